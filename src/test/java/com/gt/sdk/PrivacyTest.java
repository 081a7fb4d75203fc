/*
 * Checks that turning personalised ads off is stored and reported to the server as a point event.
 * It also checks where bid requests take device ids from: the host's GtCustomController when it
 * refuses access, and the device when it allows it. bidRequestWith installs a controller whose
 * three can-use answers all follow one flag, loads a native ad and returns the bid request that
 * load caused. resetPrivacy restores both singletons, whose state would otherwise carry into later
 * tests.
 */
package com.gt.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.provider.Settings;

import com.gt.sdk.api.GtCustomController;
import com.gt.sdk.base.ad.DeviceInfoProvider;
import com.gt.sdk.base.ad.PrivacyManager;
import com.gt.sdk.base.models.rtb.BidRequest;

import org.junit.After;
import org.junit.Test;

/** G6: the personalised-ads choice is kept and reported; the host's controller decides the ids sent. */
public class PrivacyTest extends SdkTestBase {

    @After
    public void resetPrivacy() {
        DeviceInfoProvider.getInstance().setCustomController(null);
        PrivacyManager.getInstance().setPersonalizedAdvertising(true, false);
    }

    /**
     * canReadIds drives all three permission answers together, while the getters always return
     * fixed host values.
     */
    private BidRequest bidRequestWith(final boolean canReadIds) {
        DeviceInfoProvider.getInstance().setCustomController(new GtCustomController() {
            public boolean canUseAndroidId() { return canReadIds; }
            public String getAndroidId() { return "host-aid"; }
            public boolean canUsePhoneState() { return canReadIds; }
            public String getImei() { return "host-imei"; }
            public String getOaid() { return "host-oaid"; }
            public boolean canReadLocation() { return canReadIds; }
            public Location getLocation() {
                Location location = new Location("host");
                location.setLatitude(30.5);
                location.setLongitude(114.25);
                return location;
            }
        });
        // Counting first means the request returned is the one this load produced, not one left
        // over from initSdk or an earlier load.
        int before = server.bidRequests().size();
        nativeAd("native-1").loadAd();
        waitFor(() -> server.bidRequests().size() > before);
        return server.bidRequests().get(before);
    }

    @Test
    public void theChoiceIsReportedAndTheControllerDecidesTheDeviceIds() {
        initSdk();
        PrivacyManager privacy = PrivacyManager.getInstance();
        privacy.setPersonalizedAdvertising(false, true);
        assertFalse(privacy.isPersonalizedAdvertisingOn());
        // The point must carry both the event type and the unpersonalised flag, so a different
        // point from the same session does not satisfy the wait.
        waitFor(() -> server.points().stream().anyMatch(p -> p.contains("\"ac_type\":\"102\"")
                && p.contains("\"is_unpersonalized\":\"1\"")));

        // Seeds a device ANDROID_ID that differs from the host's, so the test can tell which
        // source filled dpid.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "device-aid");
        BidRequest hostIds = bidRequestWith(false);
        // With every can-use answer false, the Android id, IMEI, OAID and location all come from
        // the controller's getters.
        assertFalse(hostIds.user.personalized);
        assertEquals("host-aid", hostIds.device.dpid);
        assertEquals("host-imei", hostIds.device.did);
        assertEquals("host-oaid", hostIds.device.oid);
        assertEquals(30.5, hostIds.device.geo.lat, 0);

        privacy.setPersonalizedAdvertising(true, false);
        BidRequest deviceIds = bidRequestWith(true);
        assertTrue(deviceIds.user.personalized);
        // With access allowed, dpid is the device's own ANDROID_ID and did is empty, while oid
        // still comes from the host.
        assertEquals("device-aid", deviceIds.device.dpid);
        assertEquals("", deviceIds.device.did);
        assertEquals("host-oaid", deviceIds.device.oid);
    }
}
