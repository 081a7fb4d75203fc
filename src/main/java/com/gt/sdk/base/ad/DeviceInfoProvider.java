/*
 * Supplies device identifiers, carrier data and location to the SDK through one lazily built
 * DeviceContext. An optional GtCustomController decides, field by field, whether a value is read
 * from ClientMetadata or taken from the controller itself. The provider is a process-wide
 * singleton that also keeps a weak reference to the last non-null Activity passed in. The
 * DeviceContext getters read the controller field on every call, so a controller set after
 * getDeviceContext() has run still takes effect.
 */
package com.gt.sdk.base.ad;

import android.app.Activity;
import android.location.Location;
import android.text.TextUtils;

import com.gt.sdk.api.GtCustomController;
import com.gt.sdk.share.common.ClientMetadata;
import com.gt.sdk.share.common.mta.DeviceContext;

import java.lang.ref.WeakReference;

public class DeviceInfoProvider {
    private static DeviceInfoProvider instance = null;
    /**
     * Static and weak, so the singleton does not keep an Activity alive; get() yields null once
     * that Activity has been collected.
     */
    private static WeakReference<Activity> activityRef;
    private DeviceContext deviceContext;
    private GtCustomController customController;

    private DeviceInfoProvider() {
    }

    public static DeviceInfoProvider getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoProvider.class) {
                if (instance == null) {
                    instance = new DeviceInfoProvider();
                }
            }
        }
        return instance;
    }

    /**
     * A null argument is ignored, which leaves any earlier Activity in place rather than clearing
     * it.
     */
    public static void setActivity(Activity activity) {
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Returns null both when no Activity was ever set and when the referenced one has been garbage
     * collected.
     */
    public static Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * May be null; with no controller, every DeviceContext getter reads straight from
     * ClientMetadata.
     */
    public void setCustomController(GtCustomController customController) {
        this.customController = customController;
    }

    /**
     * Builds the anonymous DeviceContext on the first call and returns that same object
     * afterwards. Its getters consult customController at call time rather than capturing it.
     */
    public DeviceContext getDeviceContext() {

        if (this.deviceContext != null) {
            return this.deviceContext;
        } else {
            this.deviceContext = new DeviceContext() {

                // When the controller allows it (canUseAndroidId true), the id comes from
                // ClientMetadata; when it does not, the controller's own getAndroidId() value is
                // returned instead.
                @Override
                public String getAndroidId() {
                    if (customController != null) {
                        if (customController.canUseAndroidId()) {
                            return ClientMetadata.getInstance().getAndroidId();
                        } else {
                            return customController.getAndroidId();
                        }
                    }
                    return ClientMetadata.getInstance().getAndroidId();
                }

                // Same pattern as the Android id, gated by canUsePhoneState:
                // ClientMetadata.getDeviceId() when allowed, the controller's getImei() otherwise.
                @Override
                public String getImei() {
                    if (customController != null) {
                        if (customController.canUsePhoneState()) {
                            return ClientMetadata.getInstance().getDeviceId();
                        } else {
                            return customController.getImei();
                        }
                    }
                    return ClientMetadata.getInstance().getDeviceId();
                }

                // Reads slot index 1 when phone state is allowed; otherwise it returns the
                // controller's single getImei() value, as getImei() and getImei1() also do.
                @Override
                public String getImei2() {
                    if (customController != null) {
                        if (customController.canUsePhoneState()) {
                            return ClientMetadata.getInstance().getDeviceId(1);
                        } else {
                            return customController.getImei();
                        }
                    }
                    return ClientMetadata.getInstance().getDeviceId(1);
                }

                // Slot index 0 counterpart of getImei2(), with the same fallback to the
                // controller's getImei().
                @Override
                public String getImei1() {
                    if (customController != null) {
                        if (customController.canUsePhoneState()) {
                            return ClientMetadata.getInstance().getDeviceId(0);
                        } else {
                            return customController.getImei();
                        }
                    }
                    return ClientMetadata.getInstance().getDeviceId(0);
                }

                // Not gated by a permission flag: a non-empty controller OAID wins, and an empty
                // or null one falls back to ClientMetadata.getOAID().
                @Override
                public String getOaid() {
                    if (customController != null) {
                        if (!TextUtils.isEmpty(customController.getOaid())) {
                            return customController.getOaid();
                        } else {
                            return ClientMetadata.getInstance().getOAID();
                        }
                    }
                    return ClientMetadata.getInstance().getOAID();
                }

                // Mirrors canUseAndroidId() directly; without a controller, the DeviceContext
                // default decides.
                @Override
                public boolean isCustomAndroidId() {
                    if (customController != null) {
                        return customController.canUseAndroidId();
                    }
                    return super.isCustomAndroidId();
                }

                // True when the controller supplies a non-empty OAID, matching the choice
                // getOaid() makes; otherwise the DeviceContext default decides.
                @Override
                public boolean isCustomOaId() {
                    if (customController != null && !TextUtils.isEmpty(customController.getOaid())) {
                        return true;
                    }
                    return super.isCustomOaId();
                }

                @Override
                public boolean isCustomPhoneState() {
                    // Mirrors canUsePhoneState(), the same flag that gates the IMEI and carrier
                    // getters.
                    if (customController != null) {
                        return customController.canUsePhoneState();
                    }
                    return super.isCustomPhoneState();
                }

                // When phone state is not allowed, the DeviceContext default carrier is returned
                // instead of the operator value from ClientMetadata.
                @Override
                public String getCarrier() {
                    if (customController != null) {
                        if (customController.canUsePhoneState()) {
                            return ClientMetadata.getInstance().getNetworkOperatorForUrl();
                        } else {
                            return super.getCarrier();
                        }
                    }
                    return ClientMetadata.getInstance().getNetworkOperatorForUrl();
                }

                @Override
                public String getCarrierName() {
                    if (customController != null) {
                        if (customController.canUsePhoneState()) {
                            return ClientMetadata.getInstance().getNetworkOperatorName();
                        } else {
                            return super.getCarrier();
                        }
                    }
                    return ClientMetadata.getInstance().getNetworkOperatorName();
                }

                // Gated by canReadLocation: ClientMetadata's location when allowed, the
                // controller's getLocation() otherwise.
                @Override
                public Location getLocation() {
                    if (customController != null) {
                        if (customController.canReadLocation()) {
                            return ClientMetadata.getInstance().getLocation();
                        } else {
                            return customController.getLocation();
                        }
                    }
                    return ClientMetadata.getInstance().getLocation();
                }
            };
        }
        return this.deviceContext;
    }
}
