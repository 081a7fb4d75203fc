package com.gt.sdk.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Describes one native ad delivered in the list passed to NativeAdLoadListener.onAdLoad. It also
 * carries the IBidding contract.
 */
public interface NativeAdData extends IBidding {

    /**
     * 广告标题
     */
    String getTitle();
    /**
     * 广告描述
     */
    String getDesc();
    /**
     * 广告图标
     */
    String getIconUrl();

    /**
     * AdPattern 广告样式
     */
    int getAdPatternType();
    /**
     * Interaction type as an int code. getCTAText returns the matching display text.
     */
    int getAdInteractiveType();

    /**
     * 创意素材列表
     */
    List<GtImage> getImageList();

    /**
     * 创意视频素材的宽度
     */
    int getVideoWidth();

    /**
     * 创意视频素材的高度
     */
    int getVideoHeight();

    /**
     * 广告AppInfo
     */
    AdAppInfo getAdAppInfo();
    /**
     * 交互类型 如：拨打电话、下载应用、查看详情
     */
    String getCTAText();

    /**
     * 广告角标
     */
    String getAdLogo();

    /**
     * 广告归属价格
     */
    int getPrice();


    /**
     * 绑定可点击的视图
     *
     * @param rootView       根视图
     * @param clickViews     要设置为可点击的视图列表
     * @param clickListener  点击时间监听
     */
    void bindViewForInteraction(View rootView, List<View> clickViews, List<View> dislikeViews, View closeView, final NativeAdEventListener clickListener);
    /**
     * Same as the overload above, but with a separate cta view passed alongside clickViews,
     * dislikeViews and closeView.
     */
    void bindViewForInteraction(View rootView, List<View> clickViews, List<View> dislikeViews, View closeView, View cta, final NativeAdEventListener clickListener);

    /**
     * 依次设置 ImageView 的 src 为 Bitmap
     * 如果 imageViews.size() < getImageList.size()，则顺序设置 imageViews.size() 个
     * 如果 imageViews.size() > getImageList.size()，则顺序设置 getImageList.size() 个
     *
     */
    void bindImageViews(List<ImageView> imageViews, int errorResId);

    /**
     * 绑定视频素材到根视图中
     *
     * @param viewGroup 包含视频素材的容器
     */
    void bindMediaView(ViewGroup viewGroup, NativeAdMediaListener listener);
    /**
     * 获取广告视图(图片、视频)
     */
    View getWidgetView(int width, int height);
    /**
     * 开始播放视频，如果视频已经播放了一部分，则需要从上次暂停位置继续播放。
     *
     */
    void startVideo();

    /**
     * 暂停视频。开发者可以在播放过程中或者播放完成后暂停视频。
     *
     */
    void pauseVideo();

    /**
     * Counterpart of pauseVideo, reported through NativeAdMediaListener.onVideoResume. After
     * stopVideo, use startVideo instead, since playback restarts from the beginning.
     */
    void resumeVideo();
    /**
     * 停止视频，停止后如果继续播放需要重头开始
     *
     */
    void stopVideo();

    /**
     * 销毁视频资源
     *
     */
    void destroy();
    /**
     *  设置具体原因的dialog监听
     */
    void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback);

    /**
     * Passed to bindMediaView. It receives video lifecycle events only for the media bound in that
     * call.
     */
    public interface NativeAdMediaListener {
        /**
         * 视频数据加载成功事件回调。
         * 调用 {@link #startVideo()}  开始播放视频素材时，会先进行视频的加载，
         * 成功加载后会回调此方法。
         */
        void onVideoLoad();

        /**
         * 视频播放错误事件回调。
         *
         */
        void onVideoError(AdError error);

        /**
         * 视频播放完成事件回调。
         * 播放结束后可根据需求调用 {@link #startVideo()} 重新开始播放。
         */
        void onVideoCompleted();

        /**
         * 视频开始播放事件回调
         */
        void onVideoStart();

        /**
         * 视频暂停播放事件回调
         */
        void onVideoPause();
        /**
         * 视频恢复播放事件回调
         */
        void onVideoResume();
    }
    /**
     * Registered through setDislikeInteractionCallback together with the Activity that hosts the
     * dialog.
     */
    public interface DislikeInteractionCallback{
        /**
         * 选择dislike的原因或者关闭dislike
         * @param position 选择的项的position
         * @param value 选择的文本内容
         * @param enforce 是否是强制dislike
         */
        void onSelected(final int position, final String value , final boolean enforce);

        /**
         * 取消了dislike的选择
         */
        void onCancel();

        /**
         * dialog的视图展示
         */
        void onShow();

    }
}
