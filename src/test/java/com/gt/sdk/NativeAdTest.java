/*
 * Loads a native ad and checks the title, description and image URL built by the local AdServer.
 * It then binds an on-screen title view and waits for exposure after 1.2 s of looper time, for the
 * click callback, and for the click hit at the tracking endpoint. The second test only draws a
 * CircleImageView whose drawable is a plain color and passes if nothing throws.
 */
package com.gt.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.gt.sdk.api.NativeAdData;
import com.gt.sdk.base.ad.NativeAd;
import com.gt.sdk.base.nativead.CircleImageView;

import org.junit.Test;


/** G4: native ads load with their content; a bound view calls back exposure and click. */
public class NativeAdTest extends SdkTestBase {
    @Test
    public void loadsContentAndABoundViewCallsBackExposureAndClick() {
        initSdk();
        NativeAd loader = nativeAd("native-1");
        loader.loadAd();
        waitForCall("load:native-1");
        assertTrue(loader.isAdReady());
        // nativeAds is set by the load listener in SdkTestBase before "load:native-1" is added, so
        // the list is filled by now.
        NativeAdData ad = nativeAds.get(0);
        assertTrue(ad.getTitle().startsWith("Ad "));
        assertTrue(ad.getDesc().endsWith("description"));
        assertEquals(server.url() + "/img/690x388.png", ad.getImageList().get(0).getUrl());

        TextView title = bindOnScreen(ad, null);
        // Moves the looper clock 1.2 s so the delayed exposure work can run.
        advance(1200);
        waitForCall("exposed");
        title.performClick();
        // The click callback is checked at once, while the tracking hit is awaited because it
        // arrives over the network.
        assertTrue(calls.contains("clicked"));
        waitFor(() -> server.trackingHits().stream().anyMatch(hit -> hit.contains("ev=click")));
    }

    @Test
    public void anIconThatIsNoBitmapIsDrawnPlainly() {
        CircleImageView icon = new CircleImageView(app());
        icon.setImageDrawable(new ColorDrawable(Color.RED));
        icon.measure(100, 100);
        icon.layout(0, 0, 100, 100);
        icon.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }
}
