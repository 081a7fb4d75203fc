/*
 * Checks the tracking URLs a bound native ad sends. The impression carries the price and request
 * id, and the click carries the tap's down and up points. When the close tracker gets a 500, a
 * point event reports the failure.
 */
package com.gt.sdk;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.gt.sdk.api.NativeAdData;

import org.junit.Test;

/** G5: impression and click URLs go out with their macros filled; a failing tracker is reported. */
public class TrackingTest extends SdkTestBase {

    /**
     * Passes when at least one recorded hit contains every part given and no leftover "__". A hit
     * that still has "__" means a macro was not replaced.
     */
    private boolean hit(String... parts) {
        return server.trackingHits().stream().anyMatch(hit -> {
            for (String part : parts) {
                if (!hit.contains(part)) return false;
            }
            return !hit.contains("__");
        });
    }

    @Test
    public void showAndClickSendTheirUrlsWithMacrosAndAFailureIsReported() {
        initSdk();
        nativeAd("native-1").loadAd();
        waitForCall("load:native-1");
        NativeAdData ad = nativeAds.get(0);
        View close = new View(app());
        TextView title = bindOnScreen(ad, close);
        advance(1200);
        // The impression URL must carry the ad's own price and a req parameter with every macro
        // filled.
        waitFor(() -> hit("ev=show", "price=" + ad.getPrice(), "req="));

        tap(title);
        // These coordinates are the down and up points of tap in SdkTestBase.
        waitFor(() -> hit("ev=click", "dx=12&dy=34&ux=15&uy=37"));

        // From here the tracking endpoint fails, so the close hit below is answered with 500.
        server.setTrackingStatus(500);
        close.performClick();
        // The failure report names the close event and the 500 status inside a 101 point.
        waitFor(() -> server.points().stream().anyMatch(p -> p.contains("\"ac_type\":\"101\"")
                && p.contains("\"event_type\":\"close\"") && p.contains("\"error_code\":\"500\"")));
        // The close hit is still recorded by the server even though it answered with an error.
        assertTrue(hit("ev=close"));
    }
}
