/*
 * Drives the account screen, switching between a logged-in and a logged-out layout based on the
 * login object SPUtil stores under "login". setData redraws from that stored object plus the last
 * VIPEntity. getVipInfo fetches fresh VIP data, merges it into the stored login and then calls
 * setData; initView, onResume and the EventBus subscriber are what trigger these calls. Sign-out
 * clears stored credentials and MMKV, then posts a sticky LOGOUT_SUCCESS Intent. Row taps either
 * open an activity directly or first require a stored login, starting the login flow when there is
 * none.
 */
package com.zentedor.leidian.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.zentedor.leidian.BaseFragment;
import com.zentedor.leidian.R;
import com.zentedor.leidian.activity.ConcerningActivity;
import com.zentedor.leidian.activity.FQAActivity;
import com.zentedor.leidian.activity.FeedbackActivity;
import com.zentedor.leidian.activity.GoldActivity;
import com.zentedor.leidian.activity.OrderhistoryActivity;
import com.zentedor.leidian.activity.SettingsActivity;
import com.zentedor.leidian.entity.LoginEntity;
import com.zentedor.leidian.entity.VIPEntity;
import com.zentedor.leidian.http.BaseObserver;
import com.zentedor.leidian.http.BaseResponse;
import com.zentedor.leidian.http.NetWorkUtils;
import com.zentedor.leidian.popup.ShareDialog;
import com.zentedor.leidian.popup.VipSvipPopup;
import com.zentedor.leidian.utils.LoginTypeUtils;
import com.zentedor.leidian.utils.SPUtil;
import com.zentedor.leidian.utils.ScreenUtils;
import com.zentedor.leidian.utils.WxShareUtils;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import java.text.ParseException;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvSetting; // 设置
    private ConstraintLayout layLoggedIn; // 登录后的布局
    /**
     * Cache of the stored login, re-read from SPUtil each time setData runs.
     */
    private LoginEntity mLoginEntity;
    private LoginEntity entity;// 用户信息
    private ImageView Yes_iv_head;//头像
    private TextView Yes_tv_name;//用户名
    private Button Yes_tv_mine_vip;//账户续费
    private TextView Yes_hint;//到期时间
    private TextView Yes_textView14;//账户状态
    private ConstraintLayout layNotLogged; // 未登录后的布局
    private ScrollView scrollView;
    /**
     * Last successful VIP response; null until getVipInfo succeeds, and both setData and the hint
     * popup read it.
     */
    private VIPEntity mVIPEntity;
    private ImageView ivSvip; // SVIP标识图片
    private ImageView ivVip; // VIP标识图片

    @Override
    protected void initView(View view) {
        bindViews(view);
        icon(false);
        setTitleText("我的");
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        tvSetting.setOnClickListener(this);
        // onStart also registers, but only after checking isRegistered, because EventBus rejects a
        // second registration of the same subscriber.
        EventBus.getDefault().register(this);
        mLoginEntity = (LoginEntity) SPUtil.getObject(getContext(), "login");
        // With a stored login, the screen is drawn when the VIP request returns; without one, it
        // is drawn at once in its logged-out state.
        if (mLoginEntity != null) {
            getVipInfo();
        } else {
            setData();
        }
        initListener(view);

        Random random = new Random();
        // nextInt(4) gives 0 to 3, one index into the four drawables below. The pick is written to
        // "qwer" each time initView runs, so a newly built view may show a different avatar;
        // setData reads it back, with slice6 as the default.
        int number = random.nextInt(4);

        // 存放4个drawable资源的数组
        int[] drawables = {R.drawable.slice6, R.drawable.slice5, R.drawable.slice_3, R.drawable.slice4};

        // 默认始终使用随机后的
        SPUtil.putInt(getContext(), "qwer", drawables[number]);
    }

    private void initListener(View view) {
        view.findViewById(R.id.tv_setting).setOnClickListener(this);
        view.findViewById(R.id.Yes_tv_mine_vip).setOnClickListener(this);
        view.findViewById(R.id.tv_free_vip).setOnClickListener(this);
        view.findViewById(R.id.tv_customer_service).setOnClickListener(this);
        view.findViewById(R.id.No_login).setOnClickListener(this);
        view.findViewById(R.id.tv_feedback).setOnClickListener(this);
        view.findViewById(R.id.tv_question).setOnClickListener(this);
        view.findViewById(R.id.tv_about_us).setOnClickListener(this);
        view.findViewById(R.id.tv_order).setOnClickListener(this);
        view.findViewById(R.id.Yes_tv_vip_hint_1).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch reads the login fresh from SPUtil rather than from mLoginEntity, so a login
        // finished elsewhere counts at once.
        switch (v.getId()) {
            case R.id.No_login:
                // This view toggles: with a stored login it asks to sign out, otherwise it starts
                // the login flow.
                if (SPUtil.getObject(getContext(), "login") != null) {
                    signOutDialog();
                } else {
                    LoginTypeUtils.getInstance().login(getContext());
                }
                break;
            case R.id.Yes_tv_mine_vip:
                // Looks up the host activity's ViewPager2 and moves it to page 1; if the host has
                // no such view, the tap does nothing.
                ViewPager2 viewPager2 = getActivity().findViewById(R.id.viewPager);
                if (viewPager2 != null) {
                    viewPager2.setCurrentItem(1);
                }
                break;
            case R.id.Yes_tv_vip_hint_1:
                // The popup opens only when getVipStatusSup is not 0, which is also when setData
                // adds the arrow to this hint.
                if (mVIPEntity != null && mVIPEntity.getVipStatusSup() != 0) {
                    new VipSvipPopup(getContext(), mVIPEntity.getVipEndTime(), mVIPEntity.getVipEndTimeSup())
                            .showAsDropDown(Yes_hint, 150, 0);
                }
                break;
            case R.id.tv_free_vip: // 免费领VIP
                if (SPUtil.getObject(getContext(), "login") != null)
                    startActivity(new Intent(getContext(), GoldActivity.class));
                else
                    LoginTypeUtils.getInstance().login(getContext());
                break;
            case R.id.tv_feedback: // 问题反馈
                if (SPUtil.getObject(getContext(), "login") != null)
                    startActivity(new Intent(getContext(), FeedbackActivity.class));
                else
                    LoginTypeUtils.getInstance().login(getContext());
                break;
            case R.id.tv_customer_service: // 在线客服
                openCustomerService();
                break;
            case R.id.tv_question: // 常见问题
                startActivity(new Intent(getContext(), FQAActivity.class));
                break;
            case R.id.tv_setting: // 设置
                startActivity(new Intent(getContext(), SettingsActivity.class));
                break;
            case R.id.tv_about_us: // 关于我们
                startActivity(new Intent(getContext(), ConcerningActivity.class));
                break;
            case R.id.tv_order: // 购买记录
                if (SPUtil.getObject(getContext(), "login") != null)
                    startActivity(new Intent(getContext(), OrderhistoryActivity.class));
                else
                    LoginTypeUtils.getInstance().login(getContext());
                break;
        }
    }

    private void signOutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.prompt));
        builder.setMessage(getString(R.string.sign_out_hint));
        // Confirming clears the stored login and vpn_account, vpn_password and vpn_gateway, wipes
        // the default MMKV store, then redraws as logged out.
        builder.setPositiveButton(getString(R.string.sure), (dialog, which) -> {
            Toast.makeText(getContext(), getString(R.string.exit_succeeded), Toast.LENGTH_SHORT).show();
            SPUtil.setObject(getContext(), "login", null);
            SPUtil.putString(getContext(), "vpn_account", "");
            SPUtil.putString(getContext(), "vpn_password", "");
            SPUtil.putString(getContext(), "vpn_gateway", "");
            MMKV.defaultMMKV().clearAll();
            setData();
            // 用EventBus通知退出登录
            Intent intent = new Intent();
            intent.setAction("LOGOUT_SUCCESS");
            // The event is sticky, so subscribers that register later still get LOGOUT_SUCCESS;
            // this fragment is registered too and redraws once more through setData.
            EventBus.getDefault().postSticky(intent);
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private void getVipInfo() {
        // Sends an empty JsonObject as the request body.
        NetWorkUtils.getVipInfo(new JsonObject(), new BaseObserver<VIPEntity>(getContext()) {
            @Override
            public void onSuccess(VIPEntity vipEntity) {
                // Signed out or detached while the request ran: there is no stored login to merge
                // into and nothing to redraw.
                if (getContext() == null || SPUtil.getObject(getContext(), "login") == null) {
                    return;
                }
                // A non-zero vipStatus gives the hint one colour pair and leaves its text to
                // setData. Zero gives it another pair and sets the not-opened label, which setData
                // keeps only while the merged vipEndTime is empty.
                if (vipEntity.getVipStatus() != 0) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setCornerRadius(ScreenUtils.getInstance().dip2px(10)); // 设置圆角半径
                    gradientDrawable.setColor(Color.parseColor("#FFEDD3")); // 设置背景颜色
                    Yes_hint.setBackground(gradientDrawable);
                    Yes_hint.setTextColor(Color.parseColor("#7C4004"));
                    Yes_hint.setPadding(ScreenUtils.getInstance().dip2px(8), 0, ScreenUtils.getInstance().dip2px(8), 0);
                    Yes_tv_mine_vip.setText("立即续费");
                    Yes_textView14.setText("续费会员");
                } else {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setCornerRadius(ScreenUtils.getInstance().dip2px(10)); // 设置圆角半径
                    gradientDrawable.setColor(Color.parseColor("#BABABA")); // 设置背景颜色
                    Yes_hint.setBackground(gradientDrawable);
                    Yes_hint.setTextColor(Color.parseColor("#666666"));
                    Yes_hint.setPadding(ScreenUtils.getInstance().dip2px(8), 0, ScreenUtils.getInstance().dip2px(8), 0);
                    Yes_tv_mine_vip.setText("立即开通");
                    Yes_textView14.setText("开通VIP会员");
                    Yes_hint.setText("未开通");
                }
                // The response is merged into the stored login (end time, current status, status)
                // and written back, so setData and later reads see it. For example, a vipStatus of
                // 0 with a non-empty vipEndTime makes setData show the vip_expired text.
                LoginEntity loginEntity = (LoginEntity) SPUtil.getObject(MineFragment.this.getContext(), "login");
                loginEntity.setVipEndTime(vipEntity.getVipEndTime());
                loginEntity.setCurrentUserStatus(vipEntity.getVipStatus());
                loginEntity.setStatus(vipEntity.getStatus());
                SPUtil.setObject(MineFragment.this.getContext(), "login", loginEntity);
                mVIPEntity = vipEntity;
                setData();
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onFail(BaseResponse<VIPEntity> data) {

            }
        });
    }

    // 展示数据
    private void setData() {
        // The assignment refreshes mLoginEntity from storage on every call.
        if ((mLoginEntity = (LoginEntity) SPUtil.getObject(getContext(), "login")) != null) {
            layNotLogged.setVisibility(View.GONE);
            layLoggedIn.setVisibility(View.VISIBLE);

            Yes_iv_head.setImageResource(SPUtil.getInt(getContext(), "qwer", R.drawable.slice6));
            Yes_tv_name.setText(mLoginEntity.getPhoneNumber() + "");
            // A plain VIP shows the end time merged into the stored login. An SVIP shows
            // mVIPEntity's SVIP end time and adds the arrow that goes with the tap popup.
            if (mVIPEntity != null && mVIPEntity.getVipStatus() != 0) {
                Yes_tv_mine_vip.setText("立即续费");
                ivVip.setVisibility(View.VISIBLE);
                if (mVIPEntity.getVipStatusSup() == 0) {
                    Yes_hint.setText("到期时间: VIP " + mLoginEntity.getVipEndTime());
                    ivSvip.setVisibility(View.GONE); // 如果当前用户状态是VIP，隐藏SVIP图标
                    Yes_hint.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    Yes_hint.setText("到期时间: SVIP " + mVIPEntity.getVipEndTimeSup());
                    ivSvip.setVisibility(View.VISIBLE);
                    Yes_hint.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_home_vip_svip_arrow, 0);
                }
            } else {
                ivVip.setVisibility(View.GONE);
                ivSvip.setVisibility(View.GONE); // 如果当前用户状态不是VIP或SVIP，隐藏SVIP图标
                // Not a VIP now: a non-empty stored end time means the membership has lapsed, so
                // the renew label is shown. Otherwise the open label is shown, and the hint keeps
                // the text it already had.
                if (!TextUtils.isEmpty(mLoginEntity.getVipEndTime())) {
                    Yes_hint.setText(getString(R.string.vip_expired));
                    Yes_tv_mine_vip.setText("立即续费");
                } else {
                    Yes_tv_mine_vip.setText("立即开通");
                }
                Yes_hint.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            layNotLogged.setVisibility(View.VISIBLE);
            layLoggedIn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips registration when initView has already registered; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 登录、退出或充值成功后刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMainThread(Intent event) throws ParseException {
        Log.e(TAG, "Event: onEventBusMainThread " + event.getAction());
        // All three actions only redraw from storage and the cached VIPEntity; no new VIP request
        // is made here.
        if (null == event || TextUtils.isEmpty(event.getAction())) {
            return;
        }
        String action = event.getAction();
        if ("LOGIN_SUCCESS".equals(action)) {
            setData();
        } else if ("LOGOUT_SUCCESS".equals(action)) {
            setData();
        } else if ("RECHARGE_SUCCESS".equals(action)) {
            setData();
        }
    }


    private void openCustomerService() {
        entity = SPUtil.getObject(getContext(), "login");
        // Without a stored login, the login flow starts instead of the chat.
        if (entity == null) {
            LoginTypeUtils.getInstance().login(getContext());
        } else {
            IWXAPI api = WXAPIFactory.createWXAPI(requireContext(), "YOUR_WX_APP_ID"); // 替换为你的AppID
            if (!api.isWXAppInstalled()) {
                Toast.makeText(requireContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
                return;
            }

            // 检查微信版本是否支持企业微信功能
            if (api.getWXAppSupportAPI() >= 671090490) {
                serviceDialog(api);
            } else {
                Toast.makeText(requireContext(), "当前微信版本不支持客服会话", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void serviceDialog(IWXAPI api) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("即将跳转微信咨询客服，请确认");
        builder.setPositiveButton("确认", (dialog, which) -> {
            // Confirming builds a customer-service chat request with a corp id and url, and sends
            // it through the given IWXAPI.
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID"; // 替换为真实的企业ID

            // 替换为你的客服链接
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
            api.sendReq(req);
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private void share() {
        ShareDialog dialog = new ShareDialog(getContext(), target -> {
            // A target of -1 copies the url_share link to the clipboard; any other value goes to
            // WxShareUtils as the share target, once the app is known to be installed.
            if (target != -1) {
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");//替换自己的app_id
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(getContext(), getString(R.string.no_wechat), Toast.LENGTH_SHORT).show();
                    return;
                }
                WxShareUtils.getInstance().shareToWx(getContext(), getString(R.string.url_share), target);
            } else {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", getString(R.string.url_share));
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getContext(), getString(R.string.copied), Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();

    }

    /**
     * Must run first in initView, since setData and getVipInfo write to these views.
     */
    private void bindViews(View view) {
        tvSetting = view.findViewById(R.id.tv_setting);
        layLoggedIn = view.findViewById(R.id.lay_logged_in);
        layNotLogged = view.findViewById(R.id.lay_not_logged);
        Yes_iv_head = view.findViewById(R.id.Yes_iv_head);
        Yes_tv_name = view.findViewById(R.id.Yes_tv_name);
        Yes_tv_mine_vip = view.findViewById(R.id.Yes_tv_mine_vip);
        Yes_hint = view.findViewById(R.id.Yes_tv_vip_hint_1);
        Yes_textView14 = view.findViewById(R.id.Yes_textView14);
        scrollView = view.findViewById(R.id.scrollView);
        ivSvip = view.findViewById(R.id.iv_svip);
        ivVip = view.findViewById(R.id.iv_vip);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login_yes_enabled;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from stored state first, so the screen is current even if the request fails,
        // then refreshes VIP data when logged in.
        setData();
        if (SPUtil.getObject(getContext(), "login") != null) {
            getVipInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarEvent(Integer avatarResId) {
        // Any Integer posted on EventBus becomes the avatar here; it is not saved to "qwer", so a
        // later setData puts back the stored one.
        Yes_iv_head.setImageResource(avatarResId);
    }
}
