/*
 * Declares the backend endpoints as a Retrofit interface, so Retrofit builds the HTTP request for
 * each method at runtime. Most calls POST a Gson JsonObject as the body, which means the caller
 * chooses the field names. A few use GET with a query parameter, and some POST with no parameters
 * at all. Each method's return type sets how the reply is parsed: inside one of the three response
 * wrappers, or straight into an entity with no code or message around it.
 */
package com.zentedor.leidian.http;

import com.google.gson.JsonObject;
import com.kedang.paylib.wxpay.WxPayEntity;
import com.zentedor.leidian.entity.ApplyBean;
import com.zentedor.leidian.entity.BankPayBean;
import com.zentedor.leidian.entity.BankPreOrderBean;
import com.zentedor.leidian.entity.BannerEntity;
import com.zentedor.leidian.entity.ChannelEntity;
import com.zentedor.leidian.entity.ComboEntity;
import com.zentedor.leidian.entity.DetailOrChangeBean;
import com.zentedor.leidian.entity.GainMember;
import com.zentedor.leidian.entity.Goldupdate;
import com.zentedor.leidian.entity.GoldUpdateResult;
import com.zentedor.leidian.entity.LogJsonBean;
import com.zentedor.leidian.entity.LoginEntity;
import com.zentedor.leidian.entity.OpenVPNAccountEntity;
import com.zentedor.leidian.entity.OrderEntity;
import com.zentedor.leidian.entity.OrderManagerList;
import com.zentedor.leidian.entity.PackageNameBean;
import com.zentedor.leidian.entity.PackageNameListEntity;
import com.zentedor.leidian.entity.RefuseReasonBean;
import com.zentedor.leidian.entity.ScoreshowBean;
import com.zentedor.leidian.entity.ShowUserInfo;
import com.zentedor.leidian.entity.SignInPopEntity;
import com.zentedor.leidian.entity.SpeedDelayEntity;
import com.zentedor.leidian.entity.SpeedLineEntity;
import com.zentedor.leidian.entity.SsrEntity;
import com.zentedor.leidian.entity.VIPEntity;
import com.zentedor.leidian.entity.VersionBean;
import com.zentedor.leidian.entity.isShowWXPayBean;
import com.zentedor.leidian.entity.launchEntity;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface for the app's backend. Each call returns a cold Observable, so no request is
 * sent until something subscribes. BaseResponse pairs with BaseObserver, BaseListResponse with
 * BaseListObserver and BaseArrayResponse with BaseArrayObserver. Unwrapped return types need a
 * plain observer.
 */
public interface ApiService {




    /**
     * Sends the mobile number as the query parameter mobile on a GET, and returns the reply's data
     * as a String.
     */
    @GET("sendMsg/code")
    Observable<BaseResponse<String>> getValidateCode(@Query("mobile")String mobile);


    /**
     * Returns the same LoginEntity wrapper as quickLogin, so both login paths can feed the same
     * handling.
     */
    @POST("api/user/loginOrRegister")
    Observable<BaseResponse<LoginEntity>> login(@Body JsonObject body);

    /**
     * The reply is not wrapped in BaseResponse, so BaseObserver cannot consume it and no code
     * check or token-expiry handling applies.
     */
    @POST("api/userManager/logout")
    Observable<String> logout(@Body JsonObject body);

    /**
     * Posts to the cancellation endpoint; logout is the one that posts to the logout endpoint.
     */
    @POST("api/userManager/user/cancellation")
    Observable<BaseResponse<String>> cancelAccount(@Body JsonObject body);

    @POST("api/userManager/user/info")
    Observable<BaseResponse<VIPEntity>> getVipInfo(@Body JsonObject body);
    /**
     * Posts to the same path as getUpdateResult but parses the reply as a bare Goldupdate; use
     * whichever method matches the observer type.
     */
    @POST("api/score/update")
    Observable<Goldupdate> getUpdate(@Body JsonObject body);

    /**
     * Same endpoint as getUpdate, read here inside BaseResponse, so the code check and failure
     * toasts of BaseObserver apply.
     */
    @POST("api/score/update")
    Observable<BaseResponse<GoldUpdateResult>> getUpdateResult(@Body JsonObject body);

    @POST("api/score/detailOrChange")
    Observable<BaseResponse<DetailOrChangeBean>> getDetailOrChange(@Body JsonObject body);

    @POST("api/score/show")
    Observable<BaseResponse<ScoreshowBean>> getScoreShow();

    @POST("api/welfare/showUserInfo")
    Observable<BaseResponse<ShowUserInfo>> showUser();

    @POST("api/welfare/gainMember")
    Observable<BaseResponse<GainMember>> gainMember1();

    @POST("api/welfare/popUp")
    Observable<BaseResponse<SignInPopEntity>> getSignPopStatus();

    @POST("api/statics/add/dau")
    Observable<BaseResponse<String>> dau();

    @POST("api/orderManager/isSubscriptioning")
    Observable<BaseResponse<Boolean>> isSubscriptioning();


    /**
     * Uses GET, unlike most calls here, and its data field is read as an array of strings.
     */
    @GET("api/orderManager/onlyDeleteSign")
    Observable<BaseResponse<String[]>> unsubscribe();


    @POST("api/user/oneKeyLogin")
    Observable<BaseResponse<LoginEntity>> quickLogin(@Body JsonObject body);

    @POST("api/orderManager/list")
    Observable<BaseResponse<OrderManagerList>>  getorderManagerList(@Body JsonObject body);

    /**
     * The reply is parsed as a bare ApplyBean, with no wrapper code to check.
     */
    @POST("api/orderManager/applyRefund")
    Observable<ApplyBean> getapplyRefund(@Body JsonObject body);

    @POST("api/orderManager/getRefuseReason")
    Observable<BaseResponse<RefuseReasonBean>>  getRefuseReason(@Body JsonObject body);

    /**
     * The data field is the list itself, not an object holding records, so use BaseArrayObserver.
     */
    @POST("api/vpn/domainManage")
    Observable<BaseArrayResponse<PackageNameBean>> getdomainManage(@Body JsonObject body);

    /**
     * Its JSON body is built by the caller; VersionBean is the data inside the wrapper.
     */
    @POST("api/versionManager/platform")
    Observable<BaseResponse<VersionBean>> getVersionInfo(@Body JsonObject body);
    @POST("api/vpn/getConfigInfo")
    Observable<BaseResponse<OpenVPNAccountEntity>> openvpnAccount(@Body JsonObject requestBody);
    @POST("api/product/list")
    Observable<BaseResponse<ComboEntity>> getComboList(@Body JsonObject body);
    @POST("api/orderManager/preSubscriptionOrder")
    Observable<BaseResponse<BankPreOrderBean>> bankPreOrder(@Body JsonObject body);
    /**
     * The data field comes back as a single String.
     */
    @POST("api/aliPayUnify/order")
    Observable<BaseResponse<String>> aliPayNew(@Body JsonObject body);
    /**
     * The data is parsed into the payment library's WxPayEntity type.
     */
    @POST("api/wxPayUnify/order")
    Observable<BaseResponse<WxPayEntity>> wxPayNew(@Body JsonObject body);

    /**
     * Reads a bare isShowWXPayBean, so a plain observer is needed.
     */
    @POST("api/orderManager/isShowWXPay")
    Observable<isShowWXPayBean> isShowWXPay();
    @POST("api/orderManager/subscriptionPay")
    Observable<BaseResponse<BankPayBean>> bankPay(@Body JsonObject body);

    @POST("api/user/launch/android")
    Observable<BaseResponse<launchEntity>> launchandroid(@Body JsonObject body);

    @POST("api/user/channelRoute/android")
    Observable<BaseResponse<ChannelEntity>> baiduChannel(@Body JsonObject body);

    @POST("api/vpn/getSSRConfig")
    Observable<BaseResponse<SsrEntity>> getSSRConfig(@Body JsonObject body);
    /**
     * A GET with no parameters whose reply is a bare BannerEntity.
     */
    @GET("api/statics/UnderBanner")
    Observable<BannerEntity> getBannerList();


    /**
     * The list wrapper means BaseListObserver passes the data's records list to onSuccess.
     */
    @POST("api/routeLink/list")
    Observable<BaseListResponse<SpeedLineEntity>> getSpeedLine();

    @POST("api/routeLink/showSpeed")
    Observable<BaseResponse<SpeedDelayEntity>> getLineDelay();


    /**
     * The reply is a bare LogJsonBean, with no wrapper code.
     */
    @POST("api/vpn/heartBeatJson")
    Observable<LogJsonBean> getJson(@Body JsonObject body);

    /**
     * A list reply, so a BaseListObserver delivers the records to its onSuccess.
     */
    @POST("api/speed/spordermanage/getList")
    Observable<BaseListResponse<OrderEntity>> getOrderList(@Body JsonObject body);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL, unlike the relative paths above.
     */
    @POST("/thunder-api/api/feedback/submit")
    Observable<BaseResponse<String>> submitFeedback(@Body JsonObject body);

    /**
     * Takes no body and returns a list wrapper, read through its records.
     */
    @POST("api/routeLink/getPackageNameList")
    Observable<BaseListResponse<PackageNameListEntity>> getPackageNameList();
}
