/*
 * Drives the membership purchase screen. It shows the user's VIP state from the cached "login"
 * object, a horizontal list of combos fetched from the server, a time-limited free-membership
 * offer and a bottom sheet for picking a payment method. The selected combo's id, prices and name
 * live in fields that getData, the list click handler and showPayDialog all share. showPayDialog
 * hands comboId and the chosen method to PayHelper. onResume and EventBus Intent events re-fetch
 * data and refresh labels. A countdown built from the server's ttl ends the free offer by setting
 * isTimeOut.
 */
package com.zentedor.leidian.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.zentedor.leidian.BaseFragment;
import com.zentedor.leidian.R;
import com.zentedor.leidian.activity.AgreementActivity;
import com.zentedor.leidian.activity.GoldActivity;
import com.zentedor.leidian.adapter.VipAdapter;
import com.zentedor.leidian.entity.ComboEntity;
import com.zentedor.leidian.entity.GainMember;
import com.zentedor.leidian.entity.LoginEntity;
import com.zentedor.leidian.entity.ShowUserInfo;
import com.zentedor.leidian.entity.isShowWXPayBean;
import com.zentedor.leidian.http.BaseObserver;
import com.zentedor.leidian.http.BaseResponse;
import com.zentedor.leidian.http.NetWorkUtils;
import com.zentedor.leidian.popup.CustomDialog;
import com.zentedor.leidian.utils.CountDownTimerUtils;
import com.zentedor.leidian.utils.LoginTypeUtils;
import com.zentedor.leidian.utils.PayHelper;
import com.zentedor.leidian.utils.SPUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseFragment extends BaseFragment {
    private FrameLayout layFreeReceive;
    private RecyclerView recyclerview;
    private RelativeLayout layTitle;
    private TextView textView2;
    private TextView textView3, statu;
    private ImageView imageView3;
    private TextView tvUserName;
    private TextView status;
    private TextView tvBuy;
    private ScrollView scrollView;
    private TextView textView7;
    private TextView textView14;
    private TextView textView13;
    private TextView textView12;
    private TextView textView4;
    private TextView textView11;
    private ConstraintLayout constraintLayout5;
    private ConstraintLayout constraintLayout4;
    private ConstraintLayout constraintLayout3;
    private ConstraintLayout constraintLayout2;
    private TextView tvFreeReceive;
    private TextView tvFreeLimitTime;
    private RecyclerView rvVipEquity;
    private TextView tvbuyagreement;
    private ConstraintLayout vip;
    private ConstraintLayout svip;

    private TextView tvBuyAgreement;
    /**
     * mList is only cleared and refilled, never reassigned, so the reference handed to VipAdapter
     * in initAdapter stays the list that getData and the click handler update.
     */
    private List<ComboEntity.RecordsBean> mList = new ArrayList<>();
    private VipAdapter mAdapter;
    /**
     * Stays 0 until getData preselects the first combo or the user taps one. The buy button treats
     * 0 as no package available.
     */
    private int comboId;
    /**
     * Written together with comboId, so once comboId is non-zero the pay sheet has a price to show
     * and to discount.
     */
    private BigDecimal salePrice;
    /**
     * Created lazily by startTimer and reused on later calls. onFinish sets it back to null, so
     * the next startTimer builds a fresh timer.
     */
    private CountDownTimerUtils mCountTimer;

    private ImageView tvCancel;
    private TextView tvWxPay, tvAliPay, tvAliPayText, tvComboName, tvPay, tv_discount;
    private ConstraintLayout tv_ali_pay;
    private ImageView imgSelected;
    /**
     * Selects the branch in the pay button: 1 for the tv_ali_pay row, 2 for tvWxPay. showPayDialog
     * resets it to 1 each time the sheet opens.
     */
    private int mPayment = 1;
    private TextView tvAmount;
    private String name = null;
    private BigDecimal originalPrice;
    /**
     * Becomes true when the free-offer countdown finishes and then blocks the free-receive click.
     * Nothing in this class sets it back to false.
     */
    private boolean isTimeOut = false;
    /**
     * Must be true for the buy button to go on to the comboId check. It starts true.
     */
    private boolean isSelect = true;
    private Boolean isSvip = false;

    private int cancelCount=0;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_vip;
    }

    /**
     * Set by a RECHARGE_SUCCESS event and read by onKeyDown. It is not cleared here once set.
     */
    boolean isPaySuccess = false;

    @Override
    protected void initView(View view) {
        // init must bind every view before the later steps touch them. initAdapter must run before
        // any getData call, such as the one from onResume or a RECHARGE_SUCCESS event, because
        // getData dereferences mAdapter.
        setTitleText("我的会员");
        icon(false);
        init(view);
        init(view);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Paired with the unregister in onDestroy. Events arrive as Intent objects through
        // onEventBusMainThread on the main thread.
        EventBus.getDefault().register(this);
        setAgreementTextView();
        setData();
        getFreeVipStatus();
        initAdapter();
        setListener();
        SvipView();
    }

    /**
     * Reads the stored int "SVIP". Only the value 33 switches to the svip layout and its title.
     * Any other value, including the default 0 when nothing is stored, shows the vip layout.
     */
    private void SvipView() {
        if (SPUtil.getInt(getContext(), "SVIP",0) == 33) {
            textView2.setText("跨境电商专属会员");
            vip.setVisibility(View.GONE);
            svip.setVisibility(View.VISIBLE);
        } else {
            textView2.setText("续费会员");
            vip.setVisibility(View.VISIBLE);
            svip.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        tvBuy.setOnClickListener(v -> {
            // A user counts as logged in only when a cached entity exists and its id is non-zero.
            // Otherwise the login-type chooser opens instead of the purchase flow.
            LoginEntity object = (LoginEntity) SPUtil.getObject(getContext(), "login");
            if (object != null && object.getId() != 0) {
                if (!isSelect) {
                    Toast.makeText(getContext(), getString(R.string.check_agreement), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Checked after the agreement flag, so a user with nothing selected and the flag
                // cleared sees the agreement message first.
                if (comboId == 0) {
                    Toast.makeText(getContext(), getString(R.string.no_package), Toast.LENGTH_SHORT).show();
                    return;
                }
                showPayDialog();


            } else {
                //跳转登录类型选择界面
                LoginTypeUtils.getInstance().login(getContext());
            }
        });

        //领取免费会员
        tvFreeReceive.setOnClickListener(v -> {
            // Uses the same login test as the buy button. The expired-offer check comes before the
            // network call, so no request is sent once the countdown has ended.
            LoginEntity entity = (LoginEntity) SPUtil.getObject(getContext(), "login");
            if (entity != null && entity.getId() != 0) {
                if (isTimeOut) {
                    Toast.makeText(getContext(), getString(R.string.unable_collect), Toast.LENGTH_SHORT).show();
                    return;
                }
                NetWorkUtils.gainMember1(new BaseObserver<GainMember>(getContext(), true) {
                    @Override
                    public void onSuccess(GainMember response) {
                        // Updates the cached entity itself and writes it back under "login", so
                        // setData, which reads that cache, immediately shows the new end time and
                        // the non-zero status.
                        entity.setVipEndTime(response.getVipEndTime());
                        entity.setCurrentUserStatus(2);
                        entity.setIsNewUser(2);
                        SPUtil.setObject(PurchaseFragment.this.getContext(), "login", entity);
                        Toast.makeText(PurchaseFragment.this.getContext(), getString(R.string.received_successfully), Toast.LENGTH_SHORT).show();
                        layFreeReceive.setVisibility(View.GONE);
                        setData();
                    }

                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onFail(BaseResponse<GainMember> response) {
                    }
                });
            } else {
                //跳转登录类型选择界面
                LoginTypeUtils.getInstance().login(getContext());
            }

        });

    }

    /**
     * 续费弹出流窗口
     */
    private void showPayDialog() {
        // The sheet is rebuilt on every open, so each open starts again from the first payment
        // option.
        mPayment = 1;
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.CustomBottomSheetDialogTheme);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_pay_type, null);
        // Tapping outside does not close the sheet. It is closed through tvCancel or after the pay
        // button starts a payment.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvWxPay = view.findViewById(R.id.tv_wx_pay);
        tv_ali_pay = view.findViewById(R.id.tv_ali_pay);
        tvAliPayText = view.findViewById(R.id.tv_ali_pay_text);
        imgSelected = view.findViewById(R.id.img_selected);
        tvComboName = view.findViewById(R.id.tv_combo_name);
        tvAmount = view.findViewById(R.id.tv_amount);
        tvPay = view.findViewById(R.id.tv_pay);
        tv_discount = view.findViewById(R.id.tv_discount);
        // Asynchronous: tvWxPay keeps its layout visibility until the answer arrives, becomes
        // visible only when isData() is true, and is hidden on a true result's absence or on any
        // error.
        NetWorkUtils.isShowWXPay(new Observer<isShowWXPayBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(isShowWXPayBean value) {
                if (value.isData()) {
                    tvWxPay.setVisibility(View.VISIBLE);
                } else {
                    tvWxPay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                tvWxPay.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }
        });

        // Combo 40010 with the default option shows salePrice minus 2, e.g. a sale price of 30
        // displays as 28. tvWxPay shows the full 30. The amount is display only: pay() receives
        // just the method and comboId.
        if (comboId == 40010) {
            tv_discount.setVisibility(View.VISIBLE);
            BigDecimal decimal = new BigDecimal(2);
            tvAmount.setText(salePrice.subtract(decimal)+"");
        } else {
            tv_discount.setVisibility(View.GONE);
            tvAmount.setText(salePrice + "");
        }
        // The string concatenation turns a null name into the text "null" rather than throwing.
        tvComboName.setText(name + "");

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Counts cancels across openings of the sheet. The gold prompt appears only when
                // the count is exactly 2. It goes back to 0 only through that dialog's cancel
                // callback.
                cancelCount++;
                if (cancelCount==2){
                    new CustomDialog(getContext(), "限时福利", "领金币免费兑换会员", GoldActivity.class,new CustomDialog.CancelListener(){

                        @Override
                        public void onCancel() {
                            cancelCount=0;
                        }
                    }).show();
                }
            }
        });

        // Moves the selected mark from imgSelected to tvWxPay's end drawable and, for combo 40010,
        // restores the undiscounted price.
        tvWxPay.setOnClickListener(v -> {
            mPayment = 2;
            tvWxPay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_pay_wx, 0, R.drawable.icon_selected, 0);
            imgSelected.setImageResource(R.drawable.ic_pay_unselected);

            if (comboId == 40010) {
                tvAmount.setText(salePrice+"");
            }


        });

        // Reverses the tvWxPay choice and re-applies the 2-unit reduction for combo 40010.
        // Selecting it repeatedly subtracts from salePrice each time rather than from the shown
        // text, so the figure never drops further.
        tv_ali_pay.setOnClickListener(v -> {
            mPayment = 1;
            tvWxPay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_pay_wx, 0, R.drawable.ic_pay_unselected, 0);
            imgSelected.setImageResource(R.drawable.icon_selected);
            if (comboId == 40010) {
                BigDecimal discount = new BigDecimal(2);
                tvAmount.setText(salePrice.subtract(discount)+"");
            }
        });

        // The sheet closes only once a payment has started. The default branch is reached only if
        // mPayment holds a value other than 1 or 2.
        tvPay.setOnClickListener(v -> {
            switch (mPayment) {
                //支付宝
                case 1:
                    PayHelper.getInstance().pay(getContext(), 1, comboId);
                    bottomSheetDialog.dismiss();
                    break;
                case 2:
                    PayHelper.getInstance().pay(getContext(), 2, comboId);
                    bottomSheetDialog.dismiss();
                    break;
                default:
                    Toast.makeText(getContext(), "请选择支付方式", Toast.LENGTH_SHORT).show();
                    break;
            }
        });
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Leaves scrolling to the enclosing ScrollView instead of the list.
        recyclerview.setNestedScrollingEnabled(false);
        mAdapter = new VipAdapter(mList);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null, false);
        // The empty view shows whenever mList is empty, including the gap between getData's clear
        // and its response.
        mAdapter.setEmptyView(view);
        recyclerview.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Combos are laid out side by side, one row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(manager);
        // Marks exactly one item selected and copies its id, prices and name into the fields read
        // by showPayDialog() and the buy button's comboId check.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {

            for (int j = 0; j < mList.size(); j++) {
                if (position == j) {
                    mList.get(j).setSelect(true);
                    comboId = mList.get(j).getId();
                    salePrice = mList.get(j).getSalePrice();
                    originalPrice = mList.get(j).getOriginPrice();
                    name = mList.get(j).getName();
                } else {
                    mList.get(j).setSelect(false);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * With userGainStatus 1 the offer block and its countdown appear, driven by the server's ttl.
     * Any other status hides the block but leaves tvFreeLimitTime's visibility as it was. Errors
     * and failures change nothing.
     */
    private void getFreeVipStatus() {
        NetWorkUtils.shouUserinfo(new BaseObserver<ShowUserInfo>(getContext()) {
            @Override
            public void onSuccess(ShowUserInfo response) {
                if (response == null) {
                    layFreeReceive.setVisibility(View.GONE);
                    tvFreeLimitTime.setVisibility(View.GONE);
                } else {
                    if (response.getUserGainStatus() == 1) {
                        layFreeReceive.setVisibility(View.VISIBLE);
                        tvFreeLimitTime.setVisibility(View.VISIBLE);
                        startTimer(response.getTtl());
                    } else {
                        layFreeReceive.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFail(BaseResponse<ShowUserInfo> response) {

            }
        });
    }

    private void startTimer(long ttl) {
        if (mCountTimer == null) {
            // ttl is in seconds and is multiplied to milliseconds, ticking once a second. For
            // example, ttl 3600 starts at 3,600,000 ms.
            mCountTimer = new CountDownTimerUtils(ttl * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tvFreeLimitTime != null) {
                        // Worked example: 3,725,000 ms gives totalSecond 3725, second 5, minutes
                        // 62, minute 2, hour 1, so the text is "01:02:05". Hours are not wrapped,
                        // so 90,000 seconds shows "25:00:00".
                        long totalSecond = millisUntilFinished / 1000;
                        long second = totalSecond % 60;
                        long minutes = totalSecond / 60;
                        long minute = minutes % 60;
                        long hour = totalSecond / 3600;
                        String content = String.format("%02d:%02d:%02d", hour, minute, second);
                        tvFreeLimitTime.setText(content);
                    }
                }

                @Override
                public void onFinish() {
                    // Writes a final zero display, marks the offer expired and drops the
                    // reference, so startTimer's null branch creates a new timer next time.
                    this.cancel();
                    tvFreeLimitTime.setText("00:00:00");
                    isTimeOut = true;
                    mCountTimer = null;
                }
            };
            mCountTimer.start();
        } else {
            // An existing timer is stopped and restarted with the new duration, so a refresh never
            // leaves two countdowns writing to the same label.
            mCountTimer.cancel();
            mCountTimer.setMillisInFuture(ttl * 1000);
            mCountTimer.start();
        }
    }

    private void getData() {
        // Clearing and notifying before the request removes stale combos from view while the new
        // list loads.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        JsonObject jsonObject = new JsonObject();
        // Requests the first page with up to 100 combos, so anything beyond 100 is not fetched.
        jsonObject.addProperty("limit", 100);
        jsonObject.addProperty("page", 1);
        jsonObject.addProperty("platform", 1);
        NetWorkUtils.getComboList(jsonObject, new BaseObserver<ComboEntity>(getContext(), true) {
            @Override
            public void onSuccess(ComboEntity response) {
                // Another getData may have answered since this one cleared the list.
                mList.clear();
                mList.addAll(response.getRecords());
                // On an empty response the previous comboId, price and name are left untouched,
                // and tvBuy's enabled state is unchanged.
                if (mList.size() > 0) {
                    tvBuy.setEnabled(true);
                    // The first combo is preselected and its values copied, mirroring what the
                    // item click does for a tapped position.
                    mList.get(0).setSelect(true);
                    comboId = mList.get(0).getId();
                    salePrice = mList.get(0).getSalePrice();
                    originalPrice = mList.get(0).getOriginPrice();
                    name = mList.get(0).getName();
                    // Only the final index gets setLastItem(true). For a list of three items, just
                    // index 2 is flagged.
                    for (int i = 0; i < mList.size(); i++) {
                        if (i == mList.size() - 1) {
                            mList.get(i).setLastItem(true);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFail(BaseResponse<ComboEntity> response) {

            }
        });
    }

    /**
     * Chooses among three label states: no cached login, status 0 (expired when an end time is
     * present, otherwise not opened), and any other status, which shows the trimmed end time and
     * the VIP badge.
     */
    private void setData() {
        LoginEntity object = (LoginEntity) SPUtil.getObject(getContext(), "login");
        if (object == null) {
            tvUserName.setText(getString(R.string.not_logged_in));
            status.setText("未开通");
            statu.setText("开通状态:");
            tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            tvUserName.setText("" +  object.getPhoneNumber());

            // Status 0 with a non-empty vipEndTime means a membership existed and lapsed, which is
            // why the expired text is chosen over the not-opened text.
            if (object.getCurrentUserStatus() == 0) {
                statu.setText("开通状态:");
                tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                if (!TextUtils.isEmpty(object.getVipEndTime())) {
                    status.setText(getString(R.string.vip_expired));
                } else {
                    status.setText("未开通");
                }
            } else{
                status.setText("" +  object.getVipEndTime().trim());
                Log.i("1234567", "" + object.getVipEndTime().trim());
                statu.setText("已开通至");
                tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_label_vip, 0);
            }
        }
    }


    private void setAgreementTextView() {
        // The three clickable spans below use fixed character offsets into this text: 56 to 64, 65
        // to 71 and 72 to 78. Any wording change before or inside them shifts which characters are
        // linked.
        String agreementText = "服务开通声明" +
                "\n1.本产品仅支持中国大陆地区允许访问合规的网络加速，请勿使用非法用途。\n" +
                "2.如开通会员即表示您同意" +
                "《会员服务协议》" + "、" + "《用户协议》" + "和" + "《隐私政策》";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(agreementText);
        // Each span opens AgreementActivity with a different "type" extra: 3, 1 and 2 in order.
        // updateDrawState recolours the link and removes its underline.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), AgreementActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_text));
                ds.setUnderlineText(false);
            }
        }, 56, 64, 0);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), AgreementActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_text));
                ds.setUnderlineText(false);
            }
        }, 65, 71, 0);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), AgreementActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_text));
                ds.setUnderlineText(false);
            }
        }, 72, 78, 0);
        // Without LinkMovementMethod the ClickableSpan objects would not receive taps.
        tvbuyagreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvbuyagreement.setText(spannableStringBuilder);
        // A fully transparent highlight stops the tapped link from flashing a selection colour.
        tvbuyagreement.setHighlightColor(Color.parseColor("#00000000"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in initView and stops events reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        if (mCountTimer != null) {
            // Cancelling stops further ticks from writing into tvFreeLimitTime after the fragment
            // is gone.
            mCountTimer.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMainThread(Intent intent) throws ParseException {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            String intentAction = intent.getAction();
            if ("RECHARGE_SUCCESS".equals(intentAction)) {
                isPaySuccess = true;
                getData();
                setData();
            } else if ("LOGIN_SUCCESS".equals(intentAction) || "LOGOUT_SUCCESS".equals(intentAction)) {
                getFreeVipStatus();
                setData();
            }

        }
    }

    /**
     * Every branch returns false, so this method never consumes a key and the host decides what
     * back does.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        {
            LoginEntity object = (LoginEntity) SPUtil.getObject(getContext(), "login");
            if (keyCode == KeyEvent.KEYCODE_BACK && (!isPaySuccess)) {
                if (object == null || object.getCurrentUserStatus() == 0) {


                    return false;
                } else {
                    // A fragment has no super.onKeyDown: the key is left to the host.
                    return false;
                }
            } else {
                return false;
            }
        }
    }


    @Override
    public void onResume() {
        // Each return to the screen re-fetches combos, re-reads the cached login for the labels
        // and the stored SVIP flag for the layout. The free-offer status is fetched only when a
        // login object is cached.
        super.onResume();
        getData();
        setData();
        SvipView();
        if (SPUtil.getObject(getContext(), "login") != null) {
            getFreeVipStatus();
        }
    }

    /**
     * Looks up every view by id from the inflated layout. It must run before any method here reads
     * these fields.
     */
    public void init(View view) {

        layTitle = view.findViewById(R.id.lay_title);
        imageView3 = view.findViewById(R.id.imageView3);
        tvUserName = view.findViewById(R.id.tv_user_name);
        statu = view.findViewById(R.id.statu);
        status = view.findViewById(R.id.status);
        textView2 = view.findViewById(R.id.textView2);
        textView3 = view.findViewById(R.id.textView3);
        // recyclerview and rvVipEquity are bound to the same id and so to the same view. The
        // adapter and layout manager are set through recyclerview.
        recyclerview = view.findViewById(R.id.rv_vip_equity);
        tvBuy = view.findViewById(R.id.tv_buy);
        // tvbuyagreement and tvBuyAgreement are bound to the same id. setAgreementTextView uses
        // tvbuyagreement.
        tvbuyagreement = view.findViewById(R.id.tv_buy_agreement);
        textView7 = view.findViewById(R.id.textView7);
        constraintLayout3 = view.findViewById(R.id.constraintLayout3);
        textView11 = view.findViewById(R.id.textView11);
        constraintLayout4 = view.findViewById(R.id.constraintLayout4);
        textView12 = view.findViewById(R.id.textView12);
        constraintLayout5 = view.findViewById(R.id.constraintLayout5);
        textView13 = view.findViewById(R.id.textView13);
        textView14 = view.findViewById(R.id.textView14);
        layFreeReceive = view.findViewById(R.id.lay_free_receive);
        tvFreeReceive = view.findViewById(R.id.tv_free_receive);
        tvFreeLimitTime = view.findViewById(R.id.tv_free_limit_time);
        rvVipEquity = view.findViewById(R.id.rv_vip_equity);
        tvBuyAgreement = view.findViewById(R.id.tv_buy_agreement);
        scrollView = view.findViewById(R.id.scrollView);
        vip = view.findViewById(R.id.vip);
        svip = view.findViewById(R.id.svip);


    }
}
