/*
 * Loads a bitmap from a URL through the shared Volley queue. The result goes either to a listener
 * or, through the chain load(url).error(id).into(view), straight into an ImageView. Each call to
 * with() makes a new instance that holds only the application context. The queue is created on
 * first use if nothing has built it yet.
 */
package com.gt.sdk.share.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.gt.sdk.share.common.network.Networking;

/**
 * Fetches images through the SDK's request queue.
 */
public class ImageManager {
    private final Context context;

    private ImageManager(Context context) {
        // Keeping the application context means an Activity passed in is not held by pending
        // requests.
        this.context = context.getApplicationContext();
    }

    public static ImageManager with(Context context) {
        return new ImageManager(context);
    }

    public Request load(String url) {
        return new Request(url);
    }

    public void getBitmap(String url, final BitmapLoadedListener listener) {
        RequestQueue queue = Networking.getRequestQueue(context);
        // An empty or null URL fails synchronously, before anything is queued.
        if (TextUtils.isEmpty(url) || queue == null) {
            listener.onBitmapLoadFailed();
            return;
        }
        // A maximum width and height of 0 mean no downscaling. The image is decoded at full size
        // as ARGB_8888, which takes 4 bytes per pixel.
        queue.add(new ImageRequest(url, listener::onBitmapLoaded, 0, 0, ImageView.ScaleType.CENTER_INSIDE,
                Bitmap.Config.ARGB_8888, error -> listener.onBitmapLoadFailed()));
    }

    public interface BitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);

        void onBitmapLoadFailed();
    }

    /**
     * A non-static inner class, so it calls getBitmap on the ImageManager that created it.
     */
    public class Request {
        private final String url;
        /**
         * 0 means there is no fallback image: on failure the view keeps whatever it showed before.
         */
        private int errorResId;

        Request(String url) {
            this.url = url;
        }

        public Request error(int resId) {
            errorResId = resId;
            return this;
        }

        public void into(final ImageView imageView) {
            getBitmap(url, new BitmapLoadedListener() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // Volley delivers on the main thread, so the view can be changed directly
                    // here.
                    imageView.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapLoadFailed() {
                    if (errorResId != 0) {
                        imageView.setImageResource(errorResId);
                    }
                }
            });
        }
    }
}
