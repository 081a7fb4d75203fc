/*
 * Sends an ad load for one placement as a protobuf POST and reports how it went to the
 * LoadAdListener. The constructor picks the timeout from the ad type and sends every transport
 * failure to onErrorResponse. Volley then calls getBody, which builds the BidRequest from the
 * AdLoadRequest, the app and the device. parseNetworkResponse decodes the reply bytes, and
 * deliverResponse turns each Bid into a BaseAdUnit. Each path ends in one listener call that
 * carries the request id and the request.
 */
package com.gt.sdk.base.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Build;
import android.util.DisplayMetrics;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.gt.sdk.GtAdSdk;
import com.gt.sdk.api.AdError;
import com.gt.sdk.base.ad.DeviceInfoProvider;
import com.gt.sdk.base.ad.PrivacyManager;
import com.gt.sdk.base.ad.SdkConfig;
import com.gt.sdk.base.adcontrol.AdLoadRequest;
import com.gt.sdk.base.models.BaseAdUnit;
import com.gt.sdk.base.models.rtb.App;
import com.gt.sdk.base.models.rtb.Bid;
import com.gt.sdk.base.models.rtb.BidRequest;
import com.gt.sdk.base.models.rtb.BidResponse;
import com.gt.sdk.base.models.rtb.Device;
import com.gt.sdk.base.models.rtb.Geo;
import com.gt.sdk.base.models.rtb.Imp;
import com.gt.sdk.base.models.rtb.User;
import com.gt.sdk.share.common.mta.DeviceContext;
import com.gt.sdk.share.common.network.AdsRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Posts one placement's BidRequest (protobuf) to the load URL and turns the BidResponse into
 * ads; a response without bids is "no fill".
 */
public class LoadAdNetworkRequest extends AdsRequest {
    private final AdLoadRequest adRequest;
    private final LoadAdRequester.LoadAdListener listener;

    public LoadAdNetworkRequest(String url, final AdLoadRequest adRequest, final LoadAdRequester.LoadAdListener listener) {
        // Any Volley error is reported as ERROR_AD_NETWORK with the error's text, including a
        // timeout or the ParseError returned by parseNetworkResponse.
        super(url, Method.POST, error -> listener.onErrorResponse(AdError.ERROR_AD_NETWORK.getErrorCode(),
                String.valueOf(error), adRequest.getRequestId(), adRequest));
        this.adRequest = adRequest;
        this.listener = listener;
        SdkConfig config = SdkConfig.getInstance();
        // Ad type 1 uses the load timeout, type 2 the interstitial timeout, and any other value
        // the native timeout.
        long timeout = adRequest.getAdType() == 1 ? config.getLoadTimeout()
                : adRequest.getAdType() == 2 ? config.getInterstitialLoadTimeout() : config.getNativeLoadTimeout();
        // Zero retries and a backoff multiplier of 1 make the timeout the limit of the single
        // attempt; the long is cast to int.
        setRetryPolicy(new DefaultRetryPolicy((int) timeout, 0, 1f));
        setShouldCache(false);
        // Tagging with the request lets the queue cancel it by that tag.
        setTag(adRequest);
    }

    @Override
    public byte[] getBody() {
        // The body is rebuilt on every call, so device values are read at send time.
        return buildBidRequest(adRequest).encode();
    }

    @Override
    public String getBodyContentType() {
        return "application/octet-stream";
    }

    @Override
    protected Response<BidResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // A body that fails to decode becomes a ParseError, which Volley routes to the error
            // listener set in the constructor.
            return Response.success(BidResponse.ADAPTER.decode(response.data), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Throwable e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        List<BaseAdUnit> adUnits = new ArrayList<>();
        for (Bid bid : ((BidResponse) response).bid) {
            adUnits.add(new BaseAdUnit(bid, adRequest));
        }
        // A response with no bids leaves the list empty, and the listener gets no fill rather than
        // an empty success.
        if (adUnits.isEmpty()) {
            listener.onErrorResponse(AdError.ERROR_AD_NO_FILL.getErrorCode(), AdError.ERROR_AD_NO_FILL.getMessage(),
                    adRequest.getRequestId(), adRequest);
        } else {
            listener.onAdsLoaded(adUnits, adRequest);
        }
    }

    static BidRequest buildBidRequest(AdLoadRequest request) {
        Context context = GtAdSdk.sharedAds().getContext();
        // A null app id is sent as "" through nz, and the name is the app's label turned into a
        // string.
        App.Builder app = new App.Builder().bundle(context.getPackageName()).id(nz(GtAdSdk.sharedAds().getAppId()))
                .name(String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
        // If the package lookup fails, ver is left unset and the request still goes out.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            app.ver(nz(info.versionName));
        } catch (Exception ignored) {
        }
        // There is always exactly one Imp, with id "1", carrying the placement, the ad type and
        // the requested size.
        Imp imp = new Imp.Builder().id("1").tagid(request.getPlacementId()).ad_type(request.getAdType())
                .w(request.getWidth()).h(request.getHeight()).build();
        User user = new User.Builder().personalized(PrivacyManager.getInstance().isPersonalizedAdvertisingOn()).build();
        return new BidRequest.Builder().app(app.build()).device(buildDevice(context)).id(request.getRequestId())
                .imp(Collections.singletonList(imp)).user(user).build();
    }

    /** The ids come from the DeviceContext, which asks the host's GtCustomController. */
    private static Device buildDevice(Context context) {
        DeviceContext ids = DeviceInfoProvider.getInstance().getDeviceContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Location location = ids.getLocation();
        int carrier = 0;
        try {
            // A null or non-numeric carrier string throws here and leaves carrier at 0.
            carrier = Integer.parseInt(ids.getCarrier());
        } catch (RuntimeException ignored) {
        }
        // Width, height and ppi come from the current display metrics, and geo stays null when no
        // location is known.
        return new Device.Builder().os(1).osv(nz(Build.VERSION.RELEASE)).make(nz(Build.MANUFACTURER)).model(nz(Build.MODEL))
                .w(dm.widthPixels).h(dm.heightPixels).ppi(dm.densityDpi).ua(nz(System.getProperty("http.agent")))
                .dpid(nz(ids.getAndroidId())).did(nz(ids.getImei())).oid(nz(ids.getOaid())).carrier(carrier)
                .geo(location != null ? new Geo(location.getLatitude(), location.getLongitude()) : null)
                .language(Locale.getDefault().getLanguage()).country(Locale.getDefault().getCountry())
                .time_zone(TimeZone.getDefault().getID()).build();
    }

    /** Wire's runtime writes no null field, so an unknown value goes as "". */
    private static String nz(String value) {
        // For example, nz(null) gives "" and nz("12") gives "12".
        return value != null ? value : "";
    }
}
