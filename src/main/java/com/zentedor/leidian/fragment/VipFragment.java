/*
 * Runs the membership purchase screen: it lists VIP or SVIP packages from the server, tracks which
 * one is selected, and opens a bottom sheet for choosing a payment channel. onResume loads the
 * package list, the free-claim status and, for a logged-in user, the current membership, which
 * sets VIPDaysRemaining. The svip list reads that value and adds an upgrade row only when it is 30
 * or more. Selecting a row, whether by initial load, by tapping it or by the upgrade-days popup,
 * copies the package into comboId, salePrice, originalPrice, name and choosePackage, and
 * showPayDialog and the pay button read those fields.
 */
package com.zentedor.leidian.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zentedor.leidian.BaseFragment;
import com.zentedor.leidian.R;
import com.zentedor.leidian.activity.AgreementActivity;
import com.zentedor.leidian.activity.BankPayActivity;
import com.zentedor.leidian.activity.GoldActivity;
import com.zentedor.leidian.adapter.UpgradeSvipAdapter;
import com.zentedor.leidian.adapter.VipPackageAdapter;
import com.zentedor.leidian.entity.ComboEntity;
import com.zentedor.leidian.entity.GainMember;
import com.zentedor.leidian.entity.LoginEntity;
import com.zentedor.leidian.entity.ShowUserInfo;
import com.zentedor.leidian.entity.VIPEntity;
import com.zentedor.leidian.entity.isShowWXPayBean;
import com.zentedor.leidian.http.BaseObserver;
import com.zentedor.leidian.http.BaseResponse;
import com.zentedor.leidian.http.NetWorkUtils;
import com.zentedor.leidian.popup.CustomDialog;
import com.zentedor.leidian.utils.CountDownTimerUtils;
import com.zentedor.leidian.utils.LoginTypeUtils;
import com.zentedor.leidian.utils.PayHelper;
import com.zentedor.leidian.utils.SPUtil;
import com.zentedor.leidian.utils.TimeUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VipFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mRecyclerVip;
    /**
     * Backing list shared with mAdapter, so every change here must be followed by a
     * notifyDataSetChanged call to appear on screen.
     */
    private List<ComboEntity.RecordsBean> mList = new ArrayList<>();
    private VipPackageAdapter mAdapter;
    private ImageView mIvVip, mIvSvip, mIvUpgradeVip, mIvTopUpgrade;
    private TextView mTvBuy, mTvBuyAgreement,mTvFreeLimitTime, mTvFreeReceive, mTvTitle;
    /**
     * Id of the selected package; 0 means nothing is selected yet, and the buy button refuses to
     * open the pay sheet in that case.
     */
    private int comboId;
    private ConstraintLayout mLayTopVip, mLayTopSvip, mLayTopUpgradeSvip;
    private ImageView mIvBuyAgreement;
    private VIPEntity mVIPEntity;
    private FrameLayout mLayFreeReceive;
    private ImageView ivSelected, ivBankSelect, ivCancel;/*支付渠道选中*/
    private TextView tvWxPay;/*微信支付*/
    private BigDecimal salePrice, originalPrice;/*售卖价，原价*/
    private ConstraintLayout layAliPay, layBankPay;/*支付宝支付，银行卡支付*/
    /**
     * 1 and 2 are passed straight to PayHelper as the channel, and 3 opens BankPayActivity
     * instead; showPayDialog resets it to 1 each time it opens.
     */
    private int mPayment = 1;/*支付渠道*/
    private String name = null;/*套餐名称*/
    private TextView tvPay, tvComboName, tvAmount, tvDiscount;/*支付按钮, 套餐名，金额*/
    private ComboEntity.RecordsBean choosePackage;/*选中的套餐*/
    /**
     * Set once the free-claim countdown ends, after which receiveFreeVip only shows the
     * unable-to-collect toast.
     */
    private boolean isTimeOut = false;
    private CountDownTimerUtils mCountTimer;
    private long VIPDaysRemaining = 0L;// 可升级的vip剩余天数，仅vip有效时计算，否则为0
    private List<ComboEntity.RecordsBean> upgradeList = new ArrayList<>();// 升级天数列表
    private int upgradeSelectedId;// 升级周期选中的套餐id
    private ComboEntity.RecordsBean upgradeBean;// 手动选中的升级套餐
    /**
     * Starts checked, so buying works without tapping the agreement icon; each tap on that icon
     * flips it.
     */
    private boolean isCheckAgreement = true;
    private int cancelCount = 0;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_vip;
    }

    @Override
    protected void initView(View view) {
        // The base class title bar is hidden, and the fragment's own title is pushed below the
        // status bar by a top margin equal to the status bar height.
        lay_title.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                view.findViewById(R.id.tv_vip_title).getLayoutParams();
        layoutParams.setMargins(0,ImmersionBar.getStatusBarHeight(getContext()),0,0);
        mIvTopUpgrade = view.findViewById(R.id.iv_top_upgrade);
        mLayFreeReceive = view.findViewById(R.id.lay_free_receive);
        mTvFreeReceive = view.findViewById(R.id.tv_free_receive);
        mTvFreeLimitTime = view.findViewById(R.id.tv_free_limit_time);
        mLayTopVip = view.findViewById(R.id.lay_top_vip);
        mIvSvip = view.findViewById(R.id.iv_svip);
        mLayTopSvip = view.findViewById(R.id.lay_top_svip);
        mIvUpgradeVip = view.findViewById(R.id.iv_upgrade_vip);
        mLayTopUpgradeSvip = view.findViewById(R.id.lay_top_upgrade_svip);
        mIvVip = view.findViewById(R.id.iv_vip);
        mRecyclerVip = view.findViewById(R.id.recycler_vip);
        mTvBuy = view.findViewById(R.id.tv_buy);
        mIvBuyAgreement = view.findViewById(R.id.iv_buy_agreement);
        mTvBuyAgreement = view.findViewById(R.id.tv_buy_agreement);
        // The adapter must exist before onResume's getData, whose callbacks call
        // mAdapter.notifyDataSetChanged.
        initAdapter();
        initListener();
        setAgreementTextView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The switch_svip flag is one-shot: when set it opens the svip tab once and is cleared, so
        // later resumes fall back to the vip tab.
        if(MMKV.defaultMMKV().decodeBool("switch_svip", false)) {
            getData(2);// svip
            MMKV.defaultMMKV().encode("switch_svip", false);
        } else {
           getData(1); //vip是默认
        }


        // The three requests run in parallel; the svip branch of getData reads mVIPEntity and
        // VIPDaysRemaining as they stand when its response arrives, which may still be the values
        // from an earlier resume.
        getFreeVipStatus();
        // With no cached login, every membership-derived value is reset so the svip tab shows the
        // plain open-membership icons and offers no upgrade row.
        if (SPUtil.getObject(getContext(),"login")!=null) {
            getVipInfo();
        } else {
            mVIPEntity = null;
            upgradeList.clear();
            VIPDaysRemaining = 0;
            mIvSvip.setImageResource(R.drawable.ic_svip_text);
            mIvTopUpgrade.setImageResource(R.drawable.ic_vip_top);

        }
    }

    /*获取用户的会员信息，计算出剩余天数*/
    private void getVipInfo() {

        NetWorkUtils.getVipInfo(new JsonObject(), new BaseObserver<VIPEntity>(getContext()) {
            @Override
            public void onSuccess(VIPEntity entity) {
                mVIPEntity = entity;
                // Only a valid VIP produces remaining days; with SVIP also valid the count is
                // taken between the SVIP and VIP end times, otherwise from now to the VIP end
                // time, both parsed in the yyyy-MM-dd HH:mm:ss format.
                if (mVIPEntity.getVipStatus() == 1) {//vip有效
                    if (mVIPEntity.getVipStatusSup() == 1){// svip有效
                        VIPDaysRemaining = TimeUtils.daysBetween(mVIPEntity.getVipEndTimeSup(),mVIPEntity.getVipEndTime(),
                                "yyyy-MM-dd HH:mm:ss");
                    } else {// svip 无效
                        VIPDaysRemaining = TimeUtils.daysFromNow(mVIPEntity.getVipEndTime(),"yyyy-MM-dd HH:mm:ss");
                    }
                    // svip切换图标为升级
                    mIvSvip.setImageResource(R.drawable.ic_svip_upgrade_text);
                    // 顶部也换为升级按钮
                    mIvTopUpgrade.setImageResource(R.drawable.ic_vip_upgrade_top);

                } else {// vip无效
                    VIPDaysRemaining = 0;
                    // svip，top按钮为开通状态
                    mIvSvip.setImageResource(R.drawable.ic_svip_text);
                    mIvTopUpgrade.setImageResource(R.drawable.ic_vip_top);
                }
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onFail(BaseResponse<VIPEntity> responses) {

            }
        });
    }

    private void initListener() {
        mIvVip.setOnClickListener(this);
        mIvSvip.setOnClickListener(this);
        mIvUpgradeVip.setOnClickListener(this);
        mTvBuy.setOnClickListener(this);
        mIvBuyAgreement.setOnClickListener(this);
        mTvFreeReceive.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_buy_agreement:
                // Toggles the agreement flag and swaps the icon to match; the buy button checks
                // this flag before anything else.
                if (isCheckAgreement) {
                    isCheckAgreement = false;
                    mIvBuyAgreement.setImageResource(R.drawable.ic_svip_unselect);
                } else {
                    isCheckAgreement = true;
                    mIvBuyAgreement.setImageResource(R.drawable.ic_svip_selected);
                }
                break;
            case R.id.tv_free_receive:
                /*免费领取*/
                receiveFreeVip();
                break;
            case R.id.tv_buy:
                LoginEntity object = (LoginEntity) SPUtil.getObject(getContext(), "login");
                // A cached login with a non-zero id counts as logged in; otherwise the login flow
                // starts and no pay sheet is shown.
                if (object != null && object.getId() != 0) {
                    if (!isCheckAgreement) {
                        Toast.makeText(getContext(),  getString( R.string.check_agreement),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Reached when no package list has loaded or the list came back empty, since
                    // comboId is only set when a row is selected.
                    if (comboId==0) {
                        Toast.makeText(getContext(), getString( R.string.no_package),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showPayDialog();
                } else  LoginTypeUtils.getInstance().login(getContext());
                break;
            case R.id.iv_svip:
                getData(2);// svip
                break;
            // No break here: the vip tab icon falls through to the upgrade-vip case, so both load
            // the vip list.
            case R.id.iv_vip:
                /*vip tab*/
            case R.id.iv_upgrade_vip:
                getData(1); //vip是默认
                break;
        }
    }

    private void initAdapter() {
        // The list sits inside a scrolling parent, so its own nested scrolling is turned off.
        mRecyclerVip.setNestedScrollingEnabled(false);
        mAdapter = new VipPackageAdapter(mList);
        // Shown by the adapter when mList is empty.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null, false);
        mAdapter.setEmptyView(emptyView);
        mRecyclerVip.setAdapter(mAdapter);
        mRecyclerVip.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tapping a row makes it the only selected one and copies its id, prices and name into the
        // fields showPayDialog() and the payment code read.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < mList.size(); i++) {
                if (position == i) {
                    mList.get(i).setSelect(true);
                    comboId = mList.get(i).getId();
                    salePrice = mList.get(i).getSalePrice();
                    originalPrice = mList.get(i).getOriginPrice();
                    name = mList.get(i).getName();
                    choosePackage = mList.get(i);
                } else {
                    mList.get(i).setSelect(false);
                }
                    mAdapter.notifyDataSetChanged();
            }
        });
        // 点击升级弹窗
        mAdapter.addChildClickViewIds(R.id.tv_upgrade_days);
        // Only the upgrade-days view inside a row opens the popup; that view is expected to appear
        // only on the prepended upgrade row, since upgradePopup reads upgradeBean and upgradeList.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                upgradePopup();
        });

    }

    /**
     * productType 1 shows the vip header and styles; any other value, including 3 when called from
     * the svip callback, takes the svip branch and redraws the svip header again.
     */
    private void getData(int productType) {
        /*判断是否是vip或svip*/
        if (productType == 1) {// vip
            mLayTopVip.setVisibility(View.VISIBLE);
            mLayTopSvip.setVisibility(View.GONE);
            mLayTopUpgradeSvip.setVisibility(View.GONE);
            mRecyclerVip.setBackgroundResource(R.drawable.shape_vip_vip_content_bg);
            mTvBuy.setBackgroundResource(R.drawable.shape_vip_vip_btn_bg);
        } else {// svip
            // A user with valid VIP sees the upgrade-to-SVIP header; everyone else, including a
            // logged-out user with mVIPEntity null, sees the open-SVIP header.
            if (mVIPEntity != null && mVIPEntity.getVipStatus() == 1) {
                // vip是有效状态，顶部栏为升级SVIP
                mLayTopUpgradeSvip.setVisibility(View.VISIBLE);
                mLayTopSvip.setVisibility(View.GONE);
            } else {
                mLayTopUpgradeSvip.setVisibility(View.GONE);
                mLayTopSvip.setVisibility(View.VISIBLE);
            }
            mLayTopVip.setVisibility(View.GONE);
            mRecyclerVip.setBackgroundResource(R.drawable.shape_vip_svip_content_bg);
            mTvBuy.setBackgroundResource(R.drawable.shape_vip_svip_btn_bg);
        }

        JsonObject object = new JsonObject();
        // Requests one page of up to 100 packages, so packages beyond that count are never shown.
        object.addProperty("limit", 100);
        object.addProperty("page", 1);
        object.addProperty("platform", 1);
        object.addProperty("productType", productType);//商品类型 1-vip， 2-svip， 3-升级svip列表
        NetWorkUtils.getComboList(object, new BaseObserver<ComboEntity>(getContext(),true) {
            @Override
            public void onSuccess(ComboEntity entity) {

                // The response is handled according to the productType captured by this call, not
                // the tab currently shown.
                switch (productType) {
                    case 1:
                        // vip
                        noUpgrade(entity.getRecords());
                        break;
                    case 2:
                        // svip
                        if (VIPDaysRemaining >= 30) {// 判断遗留会员天数
                            // 开通svip时，先添加svip列表，再过滤出升级套餐
                            mList.clear();
                            // With at least 30 leftover days, the svip records are kept without a
                            // default selection, and a second request for the upgrade packages
                            // (type 3) follows and adds the selected upgrade row at the top.
                            mList.addAll(entity.getRecords());
                            // 遗留天数不少于30天时拉取升级列表，筛选出升级套餐
                            getData(3);
                        } else {
                            noUpgrade(entity.getRecords());
                        }
                        break;
                    case 3:
                        // 筛选出不超过剩余天数的套餐，取第一个添加到列表首位
                        upgradeList.clear();
                        // Keeps only upgrade packages whose serviceDuration fits inside the
                        // leftover days; for example, 45 days and durations 30, 60 and 90 keep
                        // just the 30-day package.
                        for (ComboEntity.RecordsBean bean:entity.getRecords()) {
                            if (bean.getServiceDuration() <= VIPDaysRemaining) {
                                upgradeList.add(bean);
                            }
                        }
                        // When nothing fits, mList keeps the svip records unchanged and no new
                        // selection is made.
                        if (upgradeList.size()>0) {
                            upgradeList.get(0).setName("升级"+upgradeList.get(0).getServiceDuration()+"天SVIP");
                            upgradeList.get(0).setSelect(true);
                            // The first fitting package is renamed, for example to 升级30天SVIP,
                            // inserted as row 0 and made the current selection; upgradeBean
                            // records it so the popup can start from it.
                            mList.add(0,upgradeList.get(0).clone());/*拷贝第一个元素到首位*/
                            mTvBuy.setEnabled(true);
                            mList.get(0).setSelect(true);
                            comboId = mList.get(0).getId();
                            salePrice = mList.get(0).getSalePrice();
                            originalPrice = mList.get(0).getOriginPrice();
                            name = mList.get(0).getName();
                            choosePackage = mList.get(0);
                            upgradeBean = upgradeList.get(0);
                        }
                        break;
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onFail(BaseResponse<ComboEntity> responses) {

            }
        });

    }

    /*没有升级时获取套餐列表时*/
    private void noUpgrade(List<ComboEntity.RecordsBean> records){
        // Both lists are cleared, so switching tabs also drops any upgrade choices from an earlier
        // svip load.
        mList.clear();
        upgradeList.clear();
        mList.addAll(records);
        // On an empty response the previous comboId, prices, name and choosePackage are left
        // unchanged.
        if (mList.size()>0) {
            mTvBuy.setEnabled(true);
            mList.get(0).setSelect(true);
            comboId = mList.get(0).getId();
            salePrice = mList.get(0).getSalePrice();
            originalPrice = mList.get(0).getOriginPrice();
            name = mList.get(0).getName();
            // Only the final row is flagged as last, which lets the adapter style the end of the
            // list.
            for (int i = 0; i < mList.size(); i++) {
                if (i == mList.size() - 1) mList.get(i).setLastItem(true);
            }
            choosePackage = mList.get(0);
        }
    }

    /*获取秒赠状态*/
    private void getFreeVipStatus() {
        NetWorkUtils.shouUserinfo(new BaseObserver<ShowUserInfo>(getContext()) {
            @Override
            public void onSuccess(ShowUserInfo entity) {
                // A null body hides both the claim button and the countdown; a status of 1 shows
                // them and starts the countdown from the server ttl in seconds.
                if (entity == null) {
                    mLayFreeReceive.setVisibility(View.GONE);
                    mTvFreeLimitTime.setVisibility(View.GONE);
                } else if (entity.getUserGainStatus() == 1) {
                    mLayFreeReceive.setVisibility(View.VISIBLE);
                    mTvFreeLimitTime.setVisibility(View.VISIBLE);
                    startTimer(entity.getTtl());
                } else {
                    mLayFreeReceive.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onFail(BaseResponse<ShowUserInfo> responses) {

            }
        });
    }

    /*一键秒赠*/
    private void receiveFreeVip() {
        LoginEntity entity = (LoginEntity) SPUtil.getObject(getContext(), "login");
        // Claiming requires the same cached-login check as buying, and no request is made once the
        // countdown has run out.
        if (entity != null && entity.getId() != 0) {
            if (isTimeOut) {
               Toast.makeText(getContext(), getString( R.string.unable_collect),Toast.LENGTH_SHORT).show();
               return;
            }
            NetWorkUtils.gainMember1(new BaseObserver<GainMember>(getContext(), true) {
                @Override
                public void onSuccess(GainMember member) {
                    // The cached login object is updated with the new end time and status codes 2
                    // and written back, so later reads of the login see the claimed membership
                    // without another request.
                    entity.setVipEndTime(member.getVipEndTime());
                    entity.setCurrentUserStatus(2);
                    entity.setIsNewUser(2);
                    SPUtil.setObject(getContext(),"login",entity);
                    Toast.makeText(getContext(), getString(R.string.received_successfully) , Toast.LENGTH_SHORT).show();
                    mLayFreeReceive.setVisibility(View.GONE);
                }

                @Override
                public void onError(String e) {

                }

                @Override
                public void onFail(BaseResponse<GainMember> responses) {

                }
            });
        } else LoginTypeUtils.getInstance().login(getContext());

    }

    /*升级svip-选择天数的弹窗*/
    private void upgradePopup() {
        // The popup starts with the current upgrade row marked; choices made inside it only change
        // upgradeSelectedId until the confirm button is pressed.
        upgradeSelectedId = upgradeBean.getId();

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.CustomBottomSheetDialogTheme);
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.popup_vip_upgrade, null);
        bottomSheetDialog.setCanceledOnTouchOutside(false);//外部不可点击
        ImageView mIvClose = mView.findViewById(R.id.iv_close);
        TextView mTvMaxDays = mView.findViewById(R.id.tv_max_days);
        RecyclerView mRvDays = mView.findViewById(R.id.rv_upgrade_days);
        TextView mTvSure = mView.findViewById(R.id.tv_sure);
        // 最多可升级
        mTvMaxDays.setText("当前最多可升级"+upgradeList.get(upgradeList.size()-1).getServiceDuration()+"天");
        // The label above uses the last upgradeList entry, in the order the server returned, as
        // the largest number of days that can be upgraded.
        mIvClose.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
        });

        mTvSure.setOnClickListener(view -> {
            // Looks up the chosen id in upgradeList; if none matches, upgradeBean keeps its
            // previous value.
            for (ComboEntity.RecordsBean item:upgradeList){
                if (item.getId() == upgradeSelectedId) {
                    upgradeBean = item;
                    break;
                }
            }
            // The current row 0 is replaced by the chosen package, renamed the same way as in
            // getData, and becomes the only selected row with its fields copied into the purchase
            // state.
            mList.remove(0);
            upgradeBean.setName("升级"+upgradeBean.getServiceDuration()+"天SVIP");
            mList.add(0,upgradeBean);
            comboId = upgradeBean.getId();
            salePrice = upgradeBean.getSalePrice();
            originalPrice = upgradeBean.getOriginPrice();
            name = upgradeBean.getName();
            choosePackage = upgradeBean;
            for (int i = 0; i < mList.size(); i++) {
                if (i == 0) {
                    mList.get(i).setSelect(true);
                } else {
                    mList.get(i).setSelect(false);
                }
            }
            mAdapter.notifyDataSetChanged();
            bottomSheetDialog.dismiss();
        });

        // The popup list is bound to upgradeList itself and marks the entry whose id matches the
        // selection.
        UpgradeSvipAdapter adapter = new UpgradeSvipAdapter(upgradeList);
        adapter.setSelectedPackageId(upgradeSelectedId);
        mRvDays.setAdapter(adapter);
        mRvDays.setLayoutManager(new LinearLayoutManager(getContext()));
        // A tap only moves the highlight inside the popup; the main list changes only when the
        // confirm button is pressed.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            upgradeSelectedId = upgradeList.get(position).getId();
            adapter.setSelectedPackageId(upgradeSelectedId);
            adapter.notifyDataSetChanged();
        });
        bottomSheetDialog.setContentView(mView);
        bottomSheetDialog.show();


    }


    /*购买支付弹窗*/
    private void showPayDialog() {
        // Views found below are stored in fields and replaced each time the sheet opens, so the
        // channel click handlers always act on the newest sheet.
        mPayment = 1;

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.CustomBottomSheetDialogTheme);

        View mView = LayoutInflater.from(getContext()).inflate(R.layout.popup_pay_type, null);
    bottomSheetDialog.setCanceledOnTouchOutside(false);//外部不可点击
        ivCancel = mView.findViewById(R.id.tv_cancel);
        tvWxPay = mView.findViewById(R.id.tv_wx_pay);
        layAliPay = mView.findViewById(R.id.tv_ali_pay);
        layBankPay = mView.findViewById(R.id.lay_bank_pay);
        ivSelected = mView.findViewById(R.id.img_selected);
        ivBankSelect = mView.findViewById(R.id.img_bank_pay_selected);
        tvComboName = mView.findViewById(R.id.tv_combo_name);
        tvAmount = mView.findViewById(R.id.tv_amount);
        tvPay = mView.findViewById(R.id.tv_pay);
        tvDiscount = mView.findViewById(R.id.tv_discount);

        // The tvWxPay option is shown only when the server answers true; an error hides it, and
        // until a reply arrives it keeps the layout's visibility.
        NetWorkUtils.isShowWXPay(new Observer<isShowWXPayBean>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.rxjava3.annotations.NonNull isShowWXPayBean isShowWXPayBean) {
                if (isShowWXPayBean.isData()) {
                    tvWxPay.setVisibility(View.VISIBLE);
                } else tvWxPay.setVisibility(View.GONE);
            }

            @Override
            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                    tvWxPay.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }
        });

        if (comboId == 40010) {
            /*月度限定特惠，使用减免两元的金额*/
            tvDiscount.setVisibility(View.VISIBLE);
            // For package 40010 the shown amount is 2 less than salePrice; BigDecimal keeps the
            // sale price's scale, so 19.90 is shown as 17.90.
            BigDecimal discount = new BigDecimal(2);
            tvAmount.setText(""+salePrice.subtract(discount));
        } else {
            tvDiscount.setVisibility(View.GONE);
            tvAmount.setText(""+salePrice);
        }

        tvComboName.setText(""+name);

        ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                        // cancelCount counts cancels across sheets. Only the second cancel shows
                        // the gold-coin dialog, and it goes back to 0 only through that dialog's
                        // cancel callback.
                        cancelCount++;
                        if(cancelCount==2){
                            new CustomDialog(getContext(),"限时福利","领金币免费兑换会员", GoldActivity.class,new CustomDialog.CancelListener() {
                                @Override
                                public void onCancel() {
                                    cancelCount=0;
                                }
                            }).show();
                        }
                    }
                }

        );
        // Choosing tvWxPay selects channel 2 and marks only that option; for package 40010 the
        // full salePrice is shown again.
        tvWxPay.setOnClickListener(v -> {
            mPayment = 2;
            tvWxPay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_pay_wx, 0, R.drawable.icon_selected, 0);
            ivSelected.setImageResource(R.drawable.ic_pay_select);
            ivBankSelect.setImageResource(R.drawable.ic_pay_select);
            if (comboId == 40010) {
                /*微信支付使用原售卖价*/
                tvAmount.setText(""+salePrice);
            }
        });

        // Choosing layAliPay selects channel 1 and, for package 40010, shows the reduced amount
        // again.
        layAliPay.setOnClickListener(v -> {
            mPayment = 1;
            tvWxPay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_pay_wx, 0, R.drawable.ic_pay_select, 0);
            ivSelected.setImageResource(R.drawable.icon_selected);
            ivBankSelect.setImageResource(R.drawable.ic_pay_select);
            if (comboId == 40010) {
                /*月度限定特惠，使用减免两元的金额*/
            tvAmount.setText(""+(salePrice.subtract(new BigDecimal(2))));
            }
        });

        // Choosing layBankPay selects channel 3; the reduced amount for package 40010 matches the
        // other non-tvWxPay option.
        layBankPay.setOnClickListener(v -> {
            mPayment = 3;
            tvWxPay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_pay_wx, 0, R.drawable.ic_pay_select, 0);
            ivSelected.setImageResource(R.drawable.ic_pay_select);
            ivBankSelect.setImageResource(R.drawable.icon_selected);
            if (comboId == 40010) {
                /*月度限定特惠，使用减免两元的金额*/
                tvAmount.setText(""+(salePrice.subtract(new BigDecimal(2))));
            }
        });


        // Only comboId reaches PayHelper; the amount text in the sheet is for display only.
        tvPay.setOnClickListener(v -> {
            switch (mPayment){
                case 1:
                    PayHelper.getInstance().pay(getContext(), 1, comboId);
                    bottomSheetDialog.dismiss();
                    break;
                case 2:
                    PayHelper.getInstance().pay(getContext(), 2, comboId);
                    bottomSheetDialog.dismiss();
                    break;
                // The bank channel hands the whole selected package to BankPayActivity under the
                // PackageData key instead of calling PayHelper.
                case 3:
                    Intent intent = new Intent(getContext(), BankPayActivity.class);
                    intent.putExtra("PackageData",choosePackage);
                    startActivity(intent);
                    bottomSheetDialog.dismiss();
                    break;
                default:
                    Toast.makeText(getContext(), "请选择支付方式", Toast.LENGTH_SHORT).show();
            }
        });


        /*如果该商品仅支持银行卡支付，则默认选中银行卡支付*/
        if (choosePackage.getServiceType() == 2) {
            // A package with serviceType 2 offers only the bank option, and performClick runs its
            // handler so mPayment becomes 3 and the amount text is set before the sheet shows.
            layBankPay.setVisibility(View.VISIBLE);
            layAliPay.setVisibility(View.GONE);
            layBankPay.performClick();
        } else {
            layBankPay.setVisibility(View.GONE);
            layAliPay.setVisibility(View.VISIBLE);
        }

        bottomSheetDialog.setContentView(mView);
        bottomSheetDialog.show();
    }

    /*领取倒计时*/
    private void startTimer(long timeOut) {
        // A running timer is reused: it is cancelled, given the new length and restarted, while a
        // finished timer has set itself to null, so a fresh one is built.
        if (mCountTimer == null) {
            mCountTimer = new CountDownTimerUtils(timeOut * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mTvFreeLimitTime != null) {
                        // Splits the remaining time into hours, minutes and seconds; for example
                        // 3725 seconds gives 1, 2 and 5, shown as 01:02:05.
                        long totalSeconds = millisUntilFinished / 1000;
                        long seconds = totalSeconds % 60;
                        long minutes = (totalSeconds / 60) % 60;
                        long hours = totalSeconds / 3600;
                        String time = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                        mTvFreeLimitTime.setText(time);
                    }
                }

                @Override
                public void onFinish() {
                    // Once finished, the text stays at 00:00:00 and isTimeOut blocks further
                    // claims.
                    this.cancel();
                    mTvFreeLimitTime.setText("00:00:00");
                    isTimeOut = true;
                    mCountTimer = null;
                }
            };
            mCountTimer.start();
        } else {
            mCountTimer.cancel();
            mCountTimer.setMillisInFuture(timeOut * 1000);
            mCountTimer.start();
        }

    }

    /*协议*/
    private void setAgreementTextView() {
        // The clickable span runs from index 8, just after the eight-character lead-in, to the
        // end, so it covers the six characters of 《购买协议》, indices 8 to 14.
        String record = "开通即表示您同意" + "《购买协议》";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(record);

        // Tapping the span opens AgreementActivity with type 4, and the span is drawn in
        // main_color without an underline.
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AgreementActivity.class);
                intent.putExtra("type",4);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        }, 8, record.length(), 0); // 添加点击事件

        // LinkMovementMethod is needed for taps to reach the ClickableSpan at all.
        mTvBuyAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvBuyAgreement.setText(stringBuilder);


        // A fully transparent highlight stops the tapped span from showing a colored background.
        mTvBuyAgreement.setHighlightColor(Color.parseColor("#00000000"));
    }
}
