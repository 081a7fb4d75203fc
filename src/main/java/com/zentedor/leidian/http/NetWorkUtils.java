/*
 * Gives each server endpoint a static one-line entry point: a method asks the shared ApiService
 * proxy for the call's Observable, passing the JsonObject body or phone number through unchanged,
 * and hands it with the caller's observer to setSubscribe. setSubscribe starts the request on a
 * background scheduler and delivers onNext, onError and onComplete on the Android main thread, so
 * observers may update views directly. The proxy is built once, when the class is first used, from
 * the RetrofitServiceManager singleton, so every call shares one client, its headers and its
 * timeouts. Methods return nothing; the observer is the only way to see a result or to cancel
 * through its Disposable.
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

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class NetWorkUtils {
    /**
     * Retrofit proxy for ApiService, shared by every method below and assigned only once, by the
     * static initializer.
     */
    private static ApiService service;

    static {
        // Runs on first use of this class and so forces the RetrofitServiceManager singleton and
        // its OkHttp client to be built; if this throws, the class stays unusable for the rest of
        // the process.
        service = RetrofitServiceManager.getInstance().create(ApiService.class);
    }

    public static void getVerCode(String phone, Observer<BaseResponse<String>> subscriber) {
        // The phone number goes to the service as it is, with no format or empty check here.
        setSubscribe(service.getValidateCode(phone),subscriber);
    }
    /**
     * Each call sends a new request, because the Retrofit Observable is cold and setSubscribe
     * subscribes straight away; calling login twice logs in twice.
     */
    public static void login(JsonObject params, Observer<BaseResponse<LoginEntity>> subscriber) {
        setSubscribe(service.login(params),subscriber);
    }
    public static void getComboList(JsonObject params, Observer<BaseResponse<ComboEntity>> subscriber) {
        setSubscribe(service.getComboList(params),subscriber);
    }
    public static void getVipInfo(JsonObject params, Observer<BaseResponse<VIPEntity>> subscriber) {
        setSubscribe(service.getVipInfo(params),subscriber);
    }
    public static void quickLogin(JsonObject params, Observer<BaseResponse<LoginEntity>> subscriber) {
        setSubscribe(service.quickLogin(params),subscriber);
    }
    public static void cancelAccount(JsonObject params, Observer<BaseResponse<String>> subscriber) {
        setSubscribe(service.cancelAccount(params),subscriber);
    }
    public static void submitFeedback(JsonObject params, Observer<BaseResponse<String>> subscriber) {
        setSubscribe(service.submitFeedback(params),subscriber);
    }
    public static void shouUserinfo(Observer<BaseResponse<ShowUserInfo>> subscriber) {
        setSubscribe(service.showUser(),subscriber);
    }
    /**
     * Takes a BaseObserver instead of a plain Observer; this compiles against setSubscribe only
     * because BaseObserver<GainMember> is an Observer of the type gainMember1 emits.
     */
    public static void gainMember1(BaseObserver<GainMember> baseObserver){
        setSubscribe(service.gainMember1(),baseObserver);
    }
    public static void getOpenVPNAccount(JsonObject params,Observer<BaseResponse<OpenVPNAccountEntity>> subscriber){
        setSubscribe(service.openvpnAccount(params),subscriber);
    }
    public static void aliPayNew(JsonObject params,Observer<BaseResponse<String>> subscriber){
        setSubscribe(service.aliPayNew(params),subscriber);
    }
    public static void wxPayNew(JsonObject params,Observer<BaseResponse<WxPayEntity>> subscriber){
        setSubscribe(service.wxPayNew(params),subscriber);
    }
    /**
     * Shares the BaseListResponse wrapper with getPackageNameList, so an observer typed for this
     * wrapper cannot be reused for a BaseResponse endpoint.
     */
    public static void getSpeedLine(Observer<BaseListResponse<SpeedLineEntity>> subscriber){
        setSubscribe(service.getSpeedLine(),subscriber);
    }
    /**
     * This uses BaseArrayResponse, a separate wrapper type, so its observer cannot be swapped for
     * a BaseListResponse one.
     */
    public static void getdomainManage(JsonObject params,Observer<BaseArrayResponse<PackageNameBean>> subscriber){
        setSubscribe(service.getdomainManage(params),subscriber);
    }
    public static void getLineDelay(Observer<BaseResponse<SpeedDelayEntity>> subscriber){
        setSubscribe(service.getLineDelay(),subscriber);
    }
    public static void getVersionInfo(JsonObject params,Observer<BaseResponse<VersionBean>> subscriber){
        setSubscribe(service.getVersionInfo(params),subscriber);
    }
    /**
     * The body is parsed straight into BannerEntity, with no BaseResponse wrapper. Any status
     * fields have to be read from the entity itself. getJson, logout, getUpdate, getapplyRefund
     * and isShowWXPay work the same way.
     */
    public static void getBannerList(Observer<BannerEntity> subscriber) {
        setSubscribe(service.getBannerList(),subscriber);
    }
    public static void dau(Observer<BaseResponse<String>> subscriber) {
        setSubscribe(service.dau(),subscriber);
    }
    public static void getJson(JsonObject params,Observer<LogJsonBean> logJsonBeanObserver){
        setSubscribe(service.getJson(params),logJsonBeanObserver);
    }


    public static void getSSRConfig(JsonObject params,Observer<BaseResponse<SsrEntity>> subscriber){
        setSubscribe(service.getSSRConfig(params),subscriber);
    }

    public static void getSignInStatus(Observer<BaseResponse<SignInPopEntity>> subscriber){
        setSubscribe(service.getSignPopStatus(),subscriber);
    }
    /**
     * Gson is the only converter, so the String observer needs the body to be a JSON string value;
     * a JSON object body fails conversion and arrives at onError.
     */
    public static void logout(JsonObject params, Observer<String> subscriber) {
        setSubscribe(service.logout(params),subscriber);
    }
    public static void baiduChannel(JsonObject params, Observer<BaseResponse<ChannelEntity>> subscriber) {
        setSubscribe(service.baiduChannel(params),subscriber);
    }

    public static void launchandroid(JsonObject params, Observer<BaseResponse<launchEntity>> subscriber) {
        setSubscribe(service.launchandroid(params),subscriber);
    }
    public static void getPackageNameList(Observer<BaseListResponse<PackageNameListEntity>> subscriber) {
        setSubscribe(service.getPackageNameList(),subscriber);
    }
    public static void getScoreShow(Observer<BaseResponse<ScoreshowBean>> subscriber){
        setSubscribe(service.getScoreShow(),subscriber);
    }
    public static void getDetailOrChange(JsonObject params, Observer<BaseResponse<DetailOrChangeBean>> subscriber) {
        setSubscribe(service.getDetailOrChange(params),subscriber);
    }
    public static void getUpdate(JsonObject params, Observer<Goldupdate> subscriber){
        setSubscribe(service.getUpdate(params),subscriber);
    }
    public static void getUpdateResult(JsonObject params, Observer<BaseResponse<GoldUpdateResult>> subscriber) {
        setSubscribe(service.getUpdateResult(params),subscriber);
    }

    /**
     * Every wrapper funnels through here; the shared T ties the observer's type to the
     * Observable's, so an endpoint and an observer with different response wrappers fail to
     * compile rather than failing at parse time.
     */
    private static <T> void setSubscribe(Observable<T> observable, Observer<T> subscriber) {
        // subscribeOn keeps the HTTP call off the main thread, observeOn moves all callbacks to
        // it, and subscribe starts the request at once. Failures, including non-2xx HTTP status
        // raised by the RxJava call adapter, reach onError on the main thread.
        observable
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getorderManagerList(JsonObject params, Observer<BaseResponse<OrderManagerList>> subscriber) {
        setSubscribe(service.getorderManagerList(params),subscriber);
    }
    public static void getapplyRefund(JsonObject params, Observer<ApplyBean> subscriber) {
        setSubscribe(service.getapplyRefund(params),subscriber);
    }

    public static void getRefuseReason(JsonObject params, Observer<BaseResponse<RefuseReasonBean>> subscriber) {
        setSubscribe(service.getRefuseReason(params),subscriber);
    }

    public static void isShowWXPay(Observer<isShowWXPayBean> subscriber){
        setSubscribe(service.isShowWXPay(),subscriber);
    }

    public static void bankPreOrder(JsonObject params, Observer<BaseResponse<BankPreOrderBean>> subscriber) {
        setSubscribe(service.bankPreOrder(params),subscriber);
    }

    public static void bankPay(JsonObject params, Observer<BaseResponse<BankPayBean>> subscriber) {
        setSubscribe(service.bankPay(params),subscriber);
    }

    public static void isSubscriptioning(Observer<BaseResponse<Boolean>> subscriber) {
        setSubscribe(service.isSubscriptioning(),subscriber);
    }
    public static void unsubscribe(String orderNumber, Observer<BaseResponse<String[]>> subscriber) {
        setSubscribe(service.unsubscribe(),subscriber);
    }
}
