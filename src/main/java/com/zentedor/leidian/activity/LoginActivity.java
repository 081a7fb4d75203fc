/*
 * Runs a phone-number and SMS-code login. The login button checks the number and the agreement
 * switch, swaps to the code panel and requests a code, which starts a 60-second resend countdown.
 * Typing the sixth code character starts the login. Until a channel lookup has once succeeded, the
 * login is preceded by that lookup, whose result is stored in preferences for later logins. The
 * isLoginCalled flag blocks further logins from the watcher until a failure path clears it. A
 * successful login stores the user's data, starts a thread that fetches VIP details, and closes
 * the screen.
 */
package com.zentedor.leidian.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zentedor.leidian.BaseActivity;
import com.zentedor.leidian.R;
import com.zentedor.leidian.entity.ChannelEntity;
import com.zentedor.leidian.entity.LoginInfoEvent;
import com.zentedor.leidian.entity.LoginEntity;
import com.zentedor.leidian.entity.VIPEntity;
import com.zentedor.leidian.http.BaseObserver;
import com.zentedor.leidian.http.BaseResponse;
import com.zentedor.leidian.http.NetWorkUtils;
import com.zentedor.leidian.utils.CodeInputView;
import com.zentedor.leidian.utils.CountDownTimerUtils;
import com.zentedor.leidian.utils.SPUtil;
import com.zentedor.leidian.utils.ScreenUtils;
import com.zentedor.leidian.utils.SysIDUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Login screen with two phases: the phone entry panel (phonePanel) is shown first, then the code
 * entry panel (codePanel) once a valid number is accepted and a code is requested.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to the full class name in initView and used as the log tag.
     */
    private String TAG;
    private EditText editText2, editText3, editText4, editText5, editText6, editText7;
    private Button loginButton;
    private TextView phoneText;
    private EditText phoneInput;
    /**
     * isSelect mirrors the agreement switch and gates the login button. isLoginCalled is set when
     * the sixth code character starts a login and is cleared only on failure paths, so after a
     * successful or blocked login it stays set until the screen closes.
     */
    private boolean isSelect = false, isLoginCalled = false;
    private TextView getCodeText;
    /**
     * Last six-character value from the code input, sent as the code field of the login request.
     */
    private String verificationCode;
    /**
     * Non-null only while a countdown runs, because onFinish sets it back to null.
     */
    private CountDownTimerUtils mCountTimer;
    private ImageView agreeSwitch;
    private TextView agreementTextView;
    private CodeInputView codeInputView;
    private ConstraintLayout phonePanel, codePanel;

    @Override
    protected void initView() {
        TAG = getClass().getName();
        setTitleText("登录");
        // The status bar is made transparent with dark icons, so the layout's content extends
        // beneath it.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init();
        mBaseTitleLayout.setVisibility(View.GONE);
        // Because the status bar is transparent, the close button gets a top margin equal to the
        // status bar height so it sits below the bar.
        ConstraintLayout.LayoutParams closeParams = (ConstraintLayout.LayoutParams) findViewById(R.id.iv_login_close).getLayoutParams();
        closeParams.setMargins(0, ScreenUtils.getInstance().getStatusBarHeight(this), 0, 0);
        loginButton = findViewById(R.id.login);

        phonePanel = findViewById(R.id.verify);
        codeInputView = findViewById(R.id.CodeInputView);
        codePanel = findViewById(R.id.Captcha);
        phoneInput = findViewById(R.id.wwww);
        agreeSwitch = findViewById(R.id.iv_select1);
        phoneText = findViewById(R.id.textView21);
        getCodeText = findViewById(R.id.agren);
        agreementTextView = findViewById(R.id.tv_agreement);
        findViewById(R.id.iv_login_close).setOnClickListener(this);
        loginButton.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        // The screen starts in the phone-entry phase, and onClick swaps the two panels once the
        // number passes its checks.
        codePanel.setVisibility(View.GONE);
        phonePanel.setVisibility(View.VISIBLE);
        //同意协议
        agreeSwitch.setOnClickListener(view -> {
            // Each tap flips the flag and swaps the switch image to match, and the login button
            // refuses to proceed while isSelect is false.
            if (isSelect) {
                isSelect = false;
                agreeSwitch.setImageResource(R.drawable.switch_1);
            } else {
                isSelect = true;
                agreeSwitch.setImageResource(R.drawable.switch_2);
            }
        });

        //设置协议
        setAgreementTextView();
        //各种监听
        setListener();

        //监听焦点变化
        codeInputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus is requested by code() once a code request returns, so this is where the
                // keyboard opens for the code panel. Losing focus closes the keyboard again.
                if (hasFocus) {
                    Log.d("焦点", "获得焦点。");
                    // 延迟显示键盘
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }
                    }, 200);

                } else {
                    Log.d("焦点", "失去焦点。");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        });

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login1;
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, "点击事件触发。");
        int id = view.getId();
        if (id == R.id.agren) {
            // Only the idle label starts a new request. While the countdown shows its remaining
            // seconds the label differs, and a toast is shown instead.
            if (getCodeText.getText().toString().equals("获取验证码")) {
                code();
            } else {
                Toast.makeText(LoginActivity.this, "不能频繁获取", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.iv_login_close) {
            finish();
        } else if (id == R.id.login) {
            // Checks run in order: empty, then format, then agreement. The first check that fails
            // shows its toast, and nothing else happens.
            String phoneNumberStr = phoneInput.getText().toString().trim();
            if (phoneNumberStr.isEmpty()) {
                // 手机号码为空
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            } else if (!isPhoneNumberValid(phoneNumberStr)) {
                // 手机号码无效
                Toast.makeText(this, "请输入有效的手机号", Toast.LENGTH_SHORT).show();
            } else if (!isSelect) {
                Toast.makeText(this, getString(R.string.check_agreement), Toast.LENGTH_SHORT).show();
            } else {
                // 手机号码有效，显示验证码输入并请求验证码
                codePanel.setVisibility(View.VISIBLE);
                phonePanel.setVisibility(View.GONE);
                phoneText.setText(phoneNumberStr);
                code();
            }
        }
    }

    /**
     * Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits. A number
     * whose second digit is 2, or one with only 10 digits, fails.
     */
    private boolean isPhoneNumberValid(String phoneNumberStr) {
        // 正则表达式验证手机号码
        String phoneNumberPattern = "^1[3-9]\\d{9}$";
        return phoneNumberStr.matches(phoneNumberPattern);
    }

    @SuppressLint("DefaultLocale")
    public void code() {
        // Sends the trimmed phone input. Success, failure and error all take the same path: each
        // calls hideLoading, starts the 60 000 ms countdown and focuses the code input, so the
        // code panel becomes usable whatever the outcome.
        NetWorkUtils.getVerCode(phoneInput.getText().toString().trim(), new BaseObserver<String>(LoginActivity.this, true) {
            @Override
            public void onSuccess(String stringBaseResponse) {
                hideLoading();
                startTimer(60 * 1000);
                codeInputView.setFocusable(true);
                codeInputView.setFocusableInTouchMode(true);
                codeInputView.requestFocus();
            }

            @Override
            public void onFail(BaseResponse<String> stringBaseResponse) {
                hideLoading();
                startTimer(60 * 1000);
                codeInputView.setFocusable(true);
                codeInputView.setFocusableInTouchMode(true);
                codeInputView.requestFocus();
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                startTimer(60 * 1000);
                codeInputView.setFocusable(true);
                codeInputView.setFocusableInTouchMode(true);
                codeInputView.requestFocus();
            }
        });

    }

    /**
     * If a timer already exists it is cancelled, given the new duration and restarted, so repeated
     * calls restart one countdown rather than stacking timers.
     */
    private void startTimer(int startTime) {
        if (null == mCountTimer) {
            mCountTimer = new CountDownTimerUtils(startTime, 1000) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    if (getCodeText != null) {
                        // Ticks come every 1000 ms and integer division truncates, so with 59 400
                        // ms left the label shows 59s.
                        getCodeText.setText("重新获取" + millisUntilFinished / 1000 + "s");
                        getCodeText.setTextColor(Color.parseColor("#999999"));
                    }
                }

                @Override
                public void onFinish() {
                    cancel();
                    getCodeText.setText(getString(R.string.get_verification_code));
                    getCodeText.setTextColor(Color.parseColor("#00DAC6"));
                    getCodeText.setEnabled(true);
                    // Clearing the field makes the next startTimer call build a fresh timer.
                    mCountTimer = null;
                }
            };
            mCountTimer.start();
        } else {
            mCountTimer.cancel();
            mCountTimer.setMillisInFuture(startTime);
            mCountTimer.start();
        }
    }

    private void setAgreementTextView() {
        String tips1 = "登录即同意";
        String userAgreement = "《用户协议》";
        String tips2 = "与";
        String privacyPolicy = "《隐私政策》";
        String tips3 = "本注册账号适用于其它设备登录";

        String char1 = tips1 + userAgreement + tips2 + privacyPolicy + tips3;
        SpannableStringBuilder spanTextBuilder = new SpannableStringBuilder();
        spanTextBuilder.append(char1);
        // The first span covers the user-agreement text. It starts at tips1.length() = 5 and ends
        // at 5 + 6 = 11, so characters 5 to 10 open AgreementActivity with type 1.
        spanTextBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, AgreementActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        }, tips1.length()
                , tips1.length() + userAgreement.length()
                , 0);

        // The second span skips the one-character tips2. It runs from 5 + 6 + 1 = 12 to 12 + 6 =
        // 18 and opens AgreementActivity with type 2.
        spanTextBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, AgreementActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        }, tips1.length() + userAgreement.length() + tips2.length()
                , tips1.length() + userAgreement.length() + tips2.length() + privacyPolicy.length()
                , 0);

        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The fully
        // transparent highlight color keeps the tapped span from being tinted.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTextView.setText(spanTextBuilder);
        agreementTextView.setHighlightColor(Color.parseColor("#00000000"));
    }


    @Override
    protected void setListener() {
        super.setListener();
        codeInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Acts only when the length is exactly 6 after a change. To retry after a failure,
                // the text must change and land on 6 characters again.
                if (s.length() == 6) {
                    // 处理输入完成的回调
                    //渠道获取
                    verificationCode = s.toString();
                    // The flag stops a second login from starting while one is pending or after a
                    // success.
                    if (!isLoginCalled) {
                        isLoginCalled = true;
                        // The preference defaults to true and is set false only when a channel
                        // lookup succeeds. Later logins reuse the stored channel, or "0" if none
                        // was saved.
                        if (SPUtil.getBoolean(LoginActivity.this, "first_channel_login", true)) {
                            baiduChannel();
                        } else {
                            SPUtil.putString(LoginActivity.this, "code1111", verificationCode);
                            login(SPUtil.getString(LoginActivity.this, "getChannel", "0"));
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sends the Android release version as ua to get a channel, then logs in with it.
     */
    private void baiduChannel() {
        JsonObject json = new JsonObject();
        json.addProperty("ua", Build.VERSION.RELEASE);
        NetWorkUtils.baiduChannel(json, new BaseObserver<ChannelEntity>(LoginActivity.this) {
            @Override
            public void onSuccess(ChannelEntity channelEntity) {
                // Marking the lookup done means later logins skip it and use the channel saved
                // below.
                SPUtil.putBoolean(LoginActivity.this, "first_channel_login", false);
                login(channelEntity.getChannel());
                SPUtil.putString(LoginActivity.this, "getChannel", channelEntity.getChannel());
            }

            @Override
            public void onFail(BaseResponse<ChannelEntity> stringBaseResponse) {
                // A failed response clears the flag and still logs in with channel "0". An error
                // only clears the flag without logging in, so the code must be entered again.
                isLoginCalled = false;
                login("0");
            }

            @Override
            public void onError(String msg) {
                isLoginCalled = false;
            }
        });
    }

    /**
     * Builds the request from the phone input, the stored six-character code and the given
     * channel. Both equipmentNo and brand carry the phone model.
     */
    private void login(String channel) {
        JsonObject json = new JsonObject();
        json.addProperty("phoneMobile", phoneInput.getText().toString().trim());
        json.addProperty("code", verificationCode);
        json.addProperty("equipmentNo", SysIDUtil.getPhoneModel());
        json.addProperty("brand", SysIDUtil.getPhoneModel());
        json.addProperty("channelType", channel);
        NetWorkUtils.login(json, new BaseObserver<LoginEntity>(LoginActivity.this, true) {
            @Override
            public void onSuccess(LoginEntity loginEntity) {
                // A multi-device flag blocks the login. Nothing is stored, isLoginCalled stays
                // set, and the dialog's buttons both close the screen.
                if (loginEntity.isMultiDevicePop()) {
                    Log.i("配置11111111111", "333333");
                    Log.i("isMultiDevicePop", loginEntity.isMultiDevicePop() + "");
                    showHintAndClose(true, "已超过两台设备同时连接上限，断开连接一分钟后尝试连接。", "确认");
                } else {
                    Log.d(TAG,"登录成功。");
                    // Stores a success flag, the whole entity under "login", the phone number,
                    // channel, token and user name. getVipInfo reads the "login" object back, so
                    // it must be written before the thread starts.
                    SPUtil.putBoolean(LoginActivity.this, "Success", true);
                    SPUtil.setObject(getApplicationContext(), "login", loginEntity);
                    SPUtil.putString(LoginActivity.this, "phone12", loginEntity.getPhoneNumber());
                    SPUtil.putInt(LoginActivity.this, "SVIP", loginEntity.getChannel());
                    SPUtil.putString(getBaseContext(), "phone", loginEntity.getPhoneNumber());
                    SPUtil.putString(getBaseContext(), "token", loginEntity.getTokenEntity().getToken());
                    SPUtil.putString(getBaseContext(), "username", loginEntity.getUserName());
                    // getVipInfo runs on a new thread, and finish() follows at once without
                    // waiting for the VIP response.
                    new Thread(() -> {
                        getVipInfo();
                    }).start();
                    finish();
                }
            }

            @Override
            public void onFail(BaseResponse<LoginEntity> stringBaseResponse) {
                Log.d(TAG,"登录失败。");
                // Clearing the flag lets the next six-character input try again.
                isLoginCalled = false;
            }

            @Override
            public void onError(String msg) {
                Log.d(TAG,"登录发生错误："+msg);
                isLoginCalled = false;
            }
        });

    }

    /**
     * Does nothing when show is false. Otherwise the confirm and cancel buttons both dismiss the
     * dialog and finish the activity.
     */
    private void showHintAndClose(boolean show, String msg, String buttonText) {
        if (!show) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }
        });
        builder.show();
    }


    /**
     * Merges the VIP fields into the stored "login" object and writes it back. A null end time is
     * stored as an empty string, and LoginInfoEvent is posted only when an end time exists.
     */
    private void getVipInfo() {
        NetWorkUtils.getVipInfo(new JsonObject(), new BaseObserver<VIPEntity>(LoginActivity.this) {
            @Override
            public void onSuccess(VIPEntity vipEntity) {
                // Reads back the entity that login() stored, updates its fields and writes it to
                // the same key. The "login" key must hold a LoginEntity for the cast.
                LoginEntity user = (LoginEntity) SPUtil.getObject(LoginActivity.this, "login");


                if (vipEntity.getVipEndTime() != null) {
                    user.setVipEndTime(vipEntity.getVipEndTime());
                    String BATTERY = vipEntity.getVipEndTime().toString();

                    LoginInfoEvent opString = new LoginInfoEvent(user.getPhoneNumber(), BATTERY);
                    EventBus.getDefault().post(opString);
                } else {
                    user.setVipEndTime("");
                }
                user.setCurrentUserStatus(vipEntity.getVipStatus());
                user.setStatus(vipEntity.getStatus());
                user.setUserFlag(vipEntity.getUserFlag());

                SPUtil.setObject(LoginActivity.this, "login", user);
                // Posted as sticky, so an EventBus subscriber that registers after this point
                // still receives the latest LOGIN_SUCCESS intent.
                Intent intent = new Intent("LOGIN_SUCCESS");
                EventBus.getDefault().postSticky(intent);
            }

            @Override
            public void onFail(BaseResponse<VIPEntity> stringBaseResponse) {

            }

            @Override
            public void onError(String msg) {
                Log.d(TAG,"获取 VIP 信息时发生错误："+msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its ticks no longer update the label of the destroyed
        // screen.
        if (mCountTimer != null) {
            mCountTimer.cancel();
        }
    }
}
