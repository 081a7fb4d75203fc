/*
 * Image splash creative. The constructor adds a single ScalableImageView whose layout depends on
 * the image's aspect, and accepts loads the unit's downloaded file into it. GIF bytes go to the
 * view, which is held paused, while listed still formats are decoded to a bitmap. Each successful
 * load broadcasts a play action for the unit's uuid, and resume and pause are forwarded to the
 * image view.
 */
package com.gt.sdk.base.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gt.sdk.base.adcontrol.AdBroadcastReceiver;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.base.models.rtb.Image;
import com.gt.sdk.base.view.image.ScalableImageView;
import com.gt.sdk.share.common.utils.FileUtil;
import com.gt.sdk.share.common.utils.ImageTypeUtil;
import com.gt.sdk.share.logger.AdLog;

import java.util.Arrays;
import java.util.List;

public class SplashImageView extends SplashAdView {
    private final ScalableImageView imageView;
    public SplashImageView(Context context, BaseAdUnit adUnit) {
        super(context);
        // Default stretches the image over the whole view; it is used when the unit has no image
        // info or no positive size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        imageView = new ScalableImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Image image = adUnit.getImage();
        if(image!=null) {

            Integer w = image.w;
            Integer h = image.h;

            if (w > 0 && h > 0){
                // Wider than tall, such as 1080x600, gets full width, wrapped height and
                // FIT_CENTER so the ratio is kept. Square or taller, such as 1080x1920, stays full
                // size with FIT_XY.
                if (w > h) {
                    params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }
        addView(imageView, params);
    }

    @Override
    public boolean accepts(BaseAdUnit adUnit) {
        // Returns true only when the path exists and its detected type loads. An empty detected
        // type, an unlisted type or a bitmap that fails to decode returns false without a
        // broadcast.
        if(adUnit==null||adUnit.getAdSourceFilePath()==null){
            AdLog.e("adUnit or splashFilePath is null");
            return false;
        }
        String splashFilePath = adUnit.getAdSourceFilePath();
        List<String> imgTypes = Arrays.asList("git", "jpeg", "jpg", "png", "bmp", "webp", "tif");
        String fileType = ImageTypeUtil.getFileType(splashFilePath);
        if(TextUtils.isEmpty(fileType)){
            return false;
        }
        // GIF is tested before the list so its bytes go to the image view instead of being decoded
        // into a single bitmap.
        if(fileType.equals("gif")){
            byte[] gifData = FileUtil.readBytes(splashFilePath);
            imageView.setBytes(gifData);
            // Playback stays paused after loading until resume is called on this view.
            imageView.pause();
            //开始播放
            AdBroadcastReceiver.sendBroadcast(getContext(),adUnit.getUuid(),"action.splash.play");
            return true;
        }
        if (imgTypes.contains(fileType)){
            Bitmap bitmap = BitmapFactory.decodeFile(splashFilePath);
            if(bitmap!=null){
                //开始播放
                AdBroadcastReceiver.sendBroadcast(getContext(),adUnit.getUuid(),"action.splash.play");
                imageView.setImageBitmap(bitmap);
                return true;
            }
        }
        return false;
    }

    @Override
    public void resume() {
        // Forwards to the image view, which resumes a loaded GIF that accepts left paused.
        super.resume();
        if(imageView != null){
            imageView.resume();

        }
    }

    @Override
    public void pause() {
        super.pause();
        if(imageView != null){
            imageView.pause();
        }
    }
}
