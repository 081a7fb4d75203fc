/*
 * Lets the user sign in or out, cancel the account, open the two agreement pages and check for an
 * app update. setData reads the stored "login" object to set the sign-in button text and to decide
 * whether the cancel-account row shows. It runs from initView, onResume and after each sign-out
 * path, so the screen follows the stored state. All clicks go through onClick, which either starts
 * another screen or shows a DialogUtils confirm dialog whose positive button starts a network
 * call. Sign-out and account cancellation both wipe the stored credentials, clear the whole
 * default MMKV store and post a sticky LOGOUT_SUCCESS intent on EventBus.
 */
package com.zentedor.leidian.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.zentedor.leidian.BaseActivity;
import com.zentedor.leidian.R;
import com.zentedor.leidian.entity.LoginEntity;
import com.zentedor.leidian.entity.VersionBean;
import com.zentedor.leidian.http.BaseObserver;
import com.zentedor.leidian.http.BaseResponse;
import com.zentedor.leidian.http.NetWorkUtils;
import com.zentedor.leidian.popup.UpdateDialog;
import com.zentedor.leidian.utils.DialogUtils;
import com.zentedor.leidian.utils.DownloadUtil;
import com.zentedor.leidian.utils.LoginTypeUtils;
import com.zentedor.leidian.utils.SPUtil;
import com.zentedor.leidian.utils.SysIDUtil;
import com.tencent.mmkv.MMKV;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    private TextView versionTv;
    private DialogUtils dialog;
    private ConstraintLayout tvUserAgreement;
    private ImageView imageView13;
    private ConstraintLayout tvPrivacyAgreement;
    private ImageView imageView15;
    private ConstraintLayout tvVersion;
    private ImageView imageView16;
    private ConstraintLayout cancelAccountRow;
    private ImageView imageView17;
    private Button signInOutButton;
    private String CurVersion;
    private Intent intent;
    /**
     * Set by getVersionInfo when the server's version string differs from the installed one.
     */
    boolean isNeedUpdate = false;
    /**
     * Passed to UpdateDialog as its forced-update argument.
     */
    boolean isNeedForcedUpdate = false;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_settings111;
    }

    @Override
    protected void initView() {
        setTitleText("系统设置");
        tvUserAgreement = findViewById(R.id.tv_User_Agreement);
        imageView13 = findViewById(R.id.imageView13);
        tvPrivacyAgreement = findViewById(R.id.tv_Privacy_Agreement);
        imageView15 = findViewById(R.id.imageView15);
        tvVersion = findViewById(R.id.tv_Version);
        imageView16 = findViewById(R.id.imageView16);
        cancelAccountRow = findViewById(R.id.tv_logout);
        imageView17 = findViewById(R.id.imageView17);
        signInOutButton = findViewById(R.id.bt_quit1);
        versionTv = findViewById(R.id.versionTv);
        dialog = DialogUtils.getInstance();
        // Returning true consumes the long press, so the ordinary click handler, which starts the
        // version check, does not also fire.
        tvVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String versionName = getVersionName(SettingsActivity.this);
                int versionCode = getVersionCode(SettingsActivity.this);
                Toast.makeText(SettingsActivity.this, "版本名" + versionName + "版本号" + versionCode, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        // Shows the installed version name until a version check replaces it with the server's
        // latest version.
        String versionName = getVersionName(this);
        versionTv.setText(versionName);
        // setData writes to signInOutButton and cancelAccountRow, so it must run after both are
        // bound above.
        setData();
        // Every row and the button share onClick, which dispatches on the view id.
        findViewById(R.id.tv_User_Agreement).setOnClickListener(this);
        findViewById(R.id.tv_Privacy_Agreement).setOnClickListener(this);
        findViewById(R.id.tv_Version).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        findViewById(R.id.bt_quit1).setOnClickListener(this);
    }

    /**
     * Reads versionName of this app's own package, and returns null if the package lookup throws
     * NameNotFoundException.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Does the same lookup as getVersionName but returns the integer versionCode, or 0 if the
     * lookup fails.
     */
    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The same button signs out when a "login" object is stored and starts sign-in when it
            // is not, matching the label setData gives it.
            case R.id.bt_quit1:
                Object login = SPUtil.getObject(SettingsActivity.this, "login");
                if (login != null) {
                    dialog.showConfirmDialog(SettingsActivity.this, "确认退出登录吗？", "", R.layout.alert_dialog_defaut, R.drawable.pop_quit);
                    dialog.setOnDialogButtonClickListener(new DialogUtils.OnDialogButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick(AlertDialog alertDialog) {
                            // The logout request carries only the phone model, under equipName.
                            JsonObject req = new JsonObject();
                            req.addProperty("equipName", SysIDUtil.getPhoneModel());
                            // clearSignIn is called from onNext, onError and onComplete, so the
                            // local sign-out happens whatever the server answers.
                            NetWorkUtils.logout(req, new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(String data) {
                                    Toast.makeText(SettingsActivity.this, "退出成功", Toast.LENGTH_SHORT).show();
                                    clearSignIn();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    clearSignIn();
                                }

                                @Override
                                public void onComplete() {
                                    clearSignIn();
                                }
                            });
                            // The dialog is dismissed as soon as the request is started, without
                            // waiting for its result.
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onNegativeButtonClick(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                        }
                    });
                } else {
                    // Refreshes the button before handing off to the sign-in flow chosen by
                    // LoginTypeUtils.
                    setData();
                    LoginTypeUtils.getInstance().login(SettingsActivity.this);
                }
                break;
            case R.id.tv_Privacy_Agreement:
                // AgreementActivity receives type 2 for the privacy agreement and type 1 for the
                // user agreement; both cases reuse the intent field.
                intent = new Intent(SettingsActivity.this, AgreementActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.tv_User_Agreement:
                intent = new Intent(SettingsActivity.this, AgreementActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_Version:
                getVersionInfo();
                break;
            case R.id.tv_logout:
                // Cancellation goes through a confirm dialog, and only its positive button calls
                // cancelAccount.
                dialog.showConfirmDialog(SettingsActivity.this, "确认要注销账户吗？", "", R.layout.alert_dialog_defaut, R.drawable.pop_logout);
                dialog.setOnDialogButtonClickListener(new DialogUtils.OnDialogButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick(AlertDialog alertDialog) {
                        cancelAccount();
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onNegativeButtonClick(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Clears every locally stored sign-in value: the login object, the three vpn strings and SVIP,
     * which is set to -1. It also clears every key in the default MMKV store, which includes
     * speed_line_info and switch_svip written by SpeedLineActivity.
     */
    private void clearSignIn() {
        Toast.makeText(this, getString(R.string.exit_succeeded), Toast.LENGTH_SHORT).show();
        SPUtil.setObject(SettingsActivity.this, "login", null);
        SPUtil.putString(SettingsActivity.this, "vpn_account", "");
        SPUtil.putString(SettingsActivity.this, "vpn_password", "");
        SPUtil.putString(SettingsActivity.this, "vpn_gateway", "");
        SPUtil.putInt(SettingsActivity.this, "SVIP", -1);
        MMKV.defaultMMKV().clearAll();
        // Refreshing after the clear makes the button read as sign-in and hides the cancel row.
        setData();
        Intent intnt = new Intent();
        intnt.setAction("LOGOUT_SUCCESS");
        // The intent is posted sticky, so an EventBus subscriber that registers after this point
        // still receives LOGOUT_SUCCESS.
        EventBus.getDefault().postSticky(intnt);
    }

    /**
     * Downloads from the URL stored under "download" into a file named update.apk and passes the
     * result to installApk; a failure only shows a retry toast.
     */
    private void startDownloadAndInstall() {
        String url = SPUtil.getString(this, "download", "");
        DownloadUtil.downloadFile(this, url, "update.apk", new DownloadUtil.DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                installApk(file);
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(SettingsActivity.this, "下载失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Nothing happens if the file does not exist.
     */
    private void installApk(File apkFile) {
        if (apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority must match a FileProvider declared for this app; the content URI lets
            // the package installer read the file through that provider.
            Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // Without this grant the installer could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
    }

    /**
     * The button's visibility is set only in the signed-in branch; the signed-out branch changes
     * only its text.
     */
    private void setData() {
        LoginEntity login = (LoginEntity) SPUtil.getObject(SettingsActivity.this, "login");
        if (login != null) {
            signInOutButton.setText(getString(R.string.sign_out));
            signInOutButton.setVisibility(View.VISIBLE);
        } else {
            signInOutButton.setText(getString(R.string.login));
        }
        // A stored login whose id is 0 counts as no login here, so the cancel row shows only for
        // an account with a non-zero id.
        if (login != null && login.getId() != 0) {
            cancelAccountRow.setVisibility(View.VISIBLE);
        } else {
            cancelAccountRow.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels the account on the server. Local state is cleared only on success. Errors and
     * failures leave the sign-in data in place. Unlike clearSignIn, this path does not reset SVIP.
     */
    private void cancelAccount() {
        // The request body is an empty JsonObject.
        NetWorkUtils.cancelAccount(new JsonObject(), new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                Toast.makeText(getBaseContext(), getString(R.string.canceled_successfully), Toast.LENGTH_SHORT).show();
                SPUtil.setObject(getBaseContext(), "login", null);
                SPUtil.putString(getBaseContext(), "vpn_account", "");
                SPUtil.putString(getBaseContext(), "vpn_password", "");
                SPUtil.putString(getBaseContext(), "vpn_gateway", "");
                MMKV.defaultMMKV().clearAll();
                setData();
                // This is the same sticky LOGOUT_SUCCESS intent that clearSignIn posts, so
                // listeners treat a cancelled account as a sign-out.
                Intent intnt = new Intent();
                intnt.setAction("LOGOUT_SUCCESS");
                EventBus.getDefault().postSticky(intnt);
            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onFail(BaseResponse<String> response) {

            }
        });
    }

    /**
     * Asks the server for the latest version for platform 1 and compares it with the installed
     * version name.
     */
    private void getVersionInfo() {
        JsonObject object = new JsonObject();
        object.addProperty("platform", 1);
        NetWorkUtils.getVersionInfo(object, new BaseObserver<VersionBean>(this) {
            @Override
            public void onSuccess(VersionBean versionBean) {
                if (versionBean != null) {
                    Log.d("SettingsActivity", "VersionBean is not null");
                    Log.d("SettingsActivity", "DataDTO is not null");
                    versionTv.setText("最新版" + versionBean.getRenewVersion());
                    // Any inequality counts as an update, compared as plain strings: server
                    // "2.1.0" against installed "2.0.5" differs, so the dialog opens, while equal
                    // strings skip it. A null renewVersion also differs from a non-null installed
                    // name.
                    isNeedUpdate = !TextUtils.equals(versionBean.getRenewVersion(), getVersionName(SettingsActivity.this));
                    if (isNeedUpdate) {
                        // The last argument is an empty lambda, so this screen does nothing on
                        // that dialog callback.
                        new UpdateDialog(SettingsActivity.this, versionBean, isNeedForcedUpdate, () -> { }).show();
                    }
                } else {
                    // A null body shows a fixed version label instead of running a comparison.
                    versionTv.setText("最新版1.0.0");
                }
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(SettingsActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(BaseResponse<VersionBean> response) {
                // Server-side failures are only logged; only network errors in onError show a
                // toast.
                Log.e("Settings111Activity", "Failed to get version info: " + response.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the login on resume updates the button after the user returns from the
        // sign-in flow.
        setData();
    }
}
