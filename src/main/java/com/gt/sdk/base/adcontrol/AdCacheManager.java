/*
 * Two jobs: cacheAd downloads an ad's video or image creative into a per-URL file under the app
 * cache directory and reports to a CacheListener, and a static uuid map holds ad units for
 * AdActivity to fetch. The file name is the MD5 of the URL, so each URL maps to one file and a
 * second cacheAd for the same URL finds it already present. prepareShow and storeMaterialData only
 * refresh that file's modified time.
 */
package com.gt.sdk.base.adcontrol;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.gt.sdk.GtAdSdk;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.share.common.network.Networking;
import com.gt.sdk.share.common.utils.ImageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads each ad's creative to its file before the ad is ready, and keeps the ads that an ad
 * screen shows by uuid.
 */
public class AdCacheManager {
    private static final AdCacheManager instance = new AdCacheManager();
    /**
     * Static and concurrent, so the unit cached by uuid is visible to the AdActivity that reads
     * it, whatever thread wrote it.
     */
    private static final Map<String, BaseAdUnit> adUnits = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface CacheListener {
        /** errMsg is empty when the creative is in its file. */
        void onCacheEnd(BaseAdUnit adUnit, String errMsg);
    }

    public static AdCacheManager getInstance() {
        return instance;
    }

    public File fileFor(String url) {
        try {
            // The digest is read as a positive BigInteger and printed as 32 zero-padded hex
            // digits, so a digest starting with zero bytes still gives a 32-character name.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            File dir = new File(GtAdSdk.sharedAds().getContext().getCacheDir(), "gt_ad");
            return new File(dir, String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            // Also catches a null SDK context, which getContext returns before init, so the call
            // fails as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public void cacheAd(final BaseAdUnit adUnit, final CacheListener listener) {
        final String url = adUnit.isVideoAd() ? adUnit.getVideo_url() : adUnit.getImage_url();
        RequestQueue queue = Networking.getAdRequestQueue();
        // Early answers are posted rather than called directly, so the listener never runs before
        // cacheAd has returned, and runs on the main thread.
        if (TextUtils.isEmpty(url) || queue == null) {
            mainHandler.post(() -> listener.onCacheEnd(adUnit, TextUtils.isEmpty(url) ? "no creative url" : "request queue is null"));
            return;
        }
        final File file = fileFor(url);
        // A non-empty file counts as done; the download writes to a .part file and renames it, so
        // a half-written download never reaches this name.
        if (file.length() > 0) {
            mainHandler.post(() -> listener.onCacheEnd(adUnit, ""));
            return;
        }
        Request<File> request = new Request<File>(Request.Method.GET, url,
                error -> listener.onCacheEnd(adUnit, "download " + url + " failed: " + error)) {
            @Override
            protected Response<File> parseNetworkResponse(NetworkResponse response) {
                // Runs on the queue's network thread, so the write stays off the main thread; the
                // whole body is already in response.data.
                File part = new File(file.getPath() + ".part");
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(part)) {
                    out.write(response.data);
                } catch (IOException e) {
                    return Response.error(new ParseError(e));
                }
                // A failed rename becomes an error, which reaches the error listener above with
                // the download-failed message.
                return part.renameTo(file) ? Response.success(file, null) : Response.error(new ParseError());
            }

            @Override
            protected void deliverResponse(File response) {
                listener.onCacheEnd(adUnit, "");
            }
        };
        // The file itself is the cache, so the queue's HTTP cache is not filled with a second
        // copy.
        request.setShouldCache(false);
        queue.add(request);
    }

    /** The creative about to show is marked as just used. */
    public static void prepareShow(BaseAdUnit adUnit) {
        touch(adUnit);
    }

    /** The creative just shown is marked as just used. */
    public static void storeMaterialData(BaseAdUnit adUnit) {
        touch(adUnit);
    }

    /**
     * A null unit or path is skipped; otherwise the modified time becomes now.
     */
    private static void touch(BaseAdUnit adUnit) {
        if (adUnit != null && adUnit.getAdSourceFilePath() != null) {
            new File(adUnit.getAdSourceFilePath()).setLastModified(System.currentTimeMillis());
        }
    }

    public static void cacheAdUnit(BaseAdUnit adUnit) {
        adUnits.put(adUnit.getUuid(), adUnit);
    }

    public static BaseAdUnit getAdUnit(String uuid) {
        return uuid != null ? adUnits.get(uuid) : null;
    }

    public static void removeAdUnit(String uuid) {
        adUnits.remove(uuid);
    }

    public static ImageManager getImageLoader() {
        return ImageManager.with(GtAdSdk.sharedAds().getContext());
    }
}
