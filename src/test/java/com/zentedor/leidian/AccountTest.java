/*
 * Drives the account screens under Robolectric against the shared AppBackend server, and checks
 * what the UI shows, what local preferences hold and what the server answers afterwards. setUp
 * calls AppTestSupport.backend first, which drops SPUtil's cached preferences, the login debounce
 * and EventBus, so a stored login or a sticky event from an earlier test can't leak in. Server
 * answers arrive on other threads, so the tests wait with until, which keeps idling the main
 * Looper. Signed-in cases are seeded through AppTestSupport.signIn, which writes the same "login"
 * entry the app reads. openMine switches to the Mine tab and idles once, so that tab's views exist
 * before they are looked up.
 */
package com.zentedor.leidian;

import static com.zentedor.leidian.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zentedor.leidian.activity.AgreementActivity;
import com.zentedor.leidian.activity.LoginActivity;
import com.zentedor.leidian.activity.SettingsActivity;
import com.zentedor.leidian.entity.LoginEntity;
import com.zentedor.leidian.entity.VersionEntity;
import com.zentedor.leidian.popup.UpdateDialog;
import com.zentedor.leidian.utils.SPUtil;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.AppBackend;

/** Login, agreements, the Mine tab signed in, sign-out, cancellation, settings (A4-A6, A10-A13). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shared across all tests in the run; tests that change its public state (latestVersion,
     * unreachable) restore it in finally blocks so later tests see the defaults.
     */
    private AppBackend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
    }

    @Test
    public void smsCodeLogsIn() {
        // Each test uses its own number, so accounts and SMS codes on the shared backend never
        // collide between tests.
        String number = "13400000001";
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.wwww);
        // Seven digits fail the local check before any request is made, so the toast can be read
        // at once without waiting.
        phone.setText("1340000");
        activity.findViewById(R.id.login).performClick();
        assertEquals("请输入有效的手机号", ShadowToast.getTextOfLatestToast());

        phone.setText(number);
        activity.findViewById(R.id.login).performClick();
        // A valid number is still refused until the agreement checkbox (iv_select1) is ticked.
        assertEquals(activity.getString(R.string.check_agreement), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.iv_select1).performClick();
        activity.findViewById(R.id.login).performClick();
        TextView getCode = activity.findViewById(R.id.agren);
        // The label change shows that the code request was answered and the countdown started;
        // only after that does the backend hold a code for this number.
        until(() -> getCode.getText().toString().startsWith("重新获取"));
        String code = backend.smsCode(number);
        assertNotNull(code);

        EditText codeInput = activity.findViewById(R.id.CodeInputView);
        // Picks a wrong code that can never equal the real one: "111111" when the real code is
        // "000000", otherwise "000000". Setting the full code is enough to trigger verification,
        // without pressing a button.
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must leave no login stored.
        assertNull(SPUtil.getObject(activity, "login"));

        codeInput.setText(code);
        // Success is signalled by a sticky Intent posted on EventBus, which also survives the
        // activity finishing, so the test waits on that.
        until(() -> EventBus.getDefault().getStickyEvent(Intent.class) != null);
        assertEquals("LOGIN_SUCCESS", EventBus.getDefault().getStickyEvent(Intent.class).getAction());
        assertTrue(activity.isFinishing());
        LoginEntity login = (LoginEntity) SPUtil.getObject(activity, "login");
        assertEquals(number, login.getPhoneNumber());
        // The stored channel is "1", the same channelType that AppTestSupport.signIn sends.
        assertEquals("1", SPUtil.getString(activity, "getChannel", ""));
        // A new account has no membership, so its VIP end time is the empty string rather than
        // null.
        assertEquals("", login.getVipEndTime());
    }

    @Test
    public void oneClickLoginFromMine() {
        String number = "13400000002";
        // One-click login reads the line number, so READ_PHONE_STATE must be granted and the
        // TelephonyManager shadow given the number before MainActivity starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
        MainActivity activity = openMine();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_not_logged).getVisibility());

        // While signed out, No_login runs the one-click login; the stored id must equal the id the
        // backend gave the account.
        activity.findViewById(R.id.No_login).performClick();
        until(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(number, ((LoginEntity) SPUtil.getObject(app, "login")).getPhoneNumber());
        assertEquals(backend.account(number).id, ((LoginEntity) SPUtil.getObject(app, "login")).getId());
        assertEquals("1", SPUtil.getString(app, "getChannel", ""));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_logged_in).getVisibility());
    }

    @Test
    public void agreementsShowEachType() throws Exception {
        // Index type - 1 maps the type extra 1..4 onto this array; for example type 3 gives
        // "member" and the URL ".../thunder-api/agreement/member.html".
        String[] pages = {"user", "privacy", "member", "purchase"};
        for (int type = 1; type <= 4; type++) {
            Intent intent = new Intent(app, AgreementActivity.class).putExtra("type", type);
            AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
            String url = shadowOf((WebView) activity.findViewById(R.id.web_agreement)).getLastLoadedUrl();
            assertEquals(backend.url() + "/thunder-api/agreement/" + pages[type - 1] + ".html", url);
            String title = ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
            // Strips the backend base from the URL to get the path, fetches that page directly and
            // checks that the screen's title appears in it.
            assertTrue(AppTestSupport.request("GET", url.substring(backend.url().length()), null).contains(title));
        }
    }

    @Test
    public void mineShowsMembershipSignedIn() {
        String number = "13400000003";
        AppTestSupport.signIn(number);
        // Days are added from the backend's clock, so the end date the app shows matches the one
        // formatted here with AppBackend.format.
        backend.account(number).addSvipDays(backend.now(), 30);
        MainActivity activity = openMine();
        TextView hint = activity.findViewById(R.id.Yes_tv_vip_hint_1);
        String svipEnd = AppBackend.format(backend.account(number).svipEnd);
        // The hint is filled only after the VIP-info request answers, hence the wait.
        until(() -> hint.getText().toString().equals("到期时间: SVIP " + svipEnd));
        assertEquals(number, ((TextView) activity.findViewById(R.id.Yes_tv_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_svip).getVisibility());

        // Tapping the hint opens a PopupWindow, which the application shadow records as the latest
        // one.
        hint.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("SVIP：" + svipEnd, ((TextView) popup.getContentView().findViewById(R.id.tv_svip)).getText().toString());
    }

    @Test
    public void mineShowsAnExpiredMembership() {
        String number = "13400000004";
        AppTestSupport.signIn(number);
        // Setting vipEnd one day before the backend's "now" makes the membership expired.
        backend.account(number).vipEnd = backend.now().minusDays(1);
        MainActivity activity = openMine();
        TextView hint = activity.findViewById(R.id.Yes_tv_vip_hint_1);
        until(() -> hint.getText().toString().equals(activity.getString(R.string.vip_expired)));
        assertEquals("立即续费", ((TextView) activity.findViewById(R.id.Yes_tv_mine_vip)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_vip).getVisibility());
    }

    @Test
    public void signOutFromMineIsLocal() {
        // The token is kept so the server can be asked afterwards whether the session is still
        // valid.
        String token = AppTestSupport.signIn("13400000005").getTokenEntity().getToken();
        // The controller is kept so the activity can be paused and resumed in the middle of the
        // test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = openMine(controller);
        // While signed in, the same No_login view is shown, and tapping it asks for sign-out in an
        // AlertDialog.
        assertTrue(activity.findViewById(R.id.No_login).isShown());
        activity.findViewById(R.id.No_login).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back on the screen, Mine asks for the VIP info again; it answers after the sign-out.
        controller.pause().resume();
        // Confirming only after the resume means the VIP-info request is still in flight when the
        // sign-out clears the login.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        List<Throwable> crashes = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected here instead of being thrown;
        // the handler is reset in finally so other tests keep the default behaviour.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // There is no condition to wait on, so the test waits a fixed 2 s (within until's 10 s
        // deadline) while idling the Looper, giving the late VIP answer time to arrive.
        long answered = System.currentTimeMillis() + 2000;
        try {
            until(() -> System.currentTimeMillis() > answered);
        } finally {
            RxJavaPlugins.reset();
        }
        // The late answer must raise no error once the login is gone.
        assertEquals(List.of(), crashes);
        assertNull(SPUtil.getObject(app, "login"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_not_logged).getVisibility());
        assertEquals("LOGOUT_SUCCESS", EventBus.getDefault().getStickyEvent(Intent.class).getAction());
        // A 200 means the server still accepts the token: signing out from Mine clears only local
        // state.
        assertEquals(200, code(token));
    }

    @Test
    public void signOutFromSettingsEndsTheSession() {
        String token = AppTestSupport.signIn("13400000006").getTokenEntity().getToken();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // bt_quit1 signs out; the confirmation is a custom dialog with bt_Confirm, not an
        // AlertDialog button.
        activity.findViewById(R.id.bt_quit1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_Confirm).performClick();
        until(() -> SPUtil.getObject(app, "login") == null);
        // After sign-out, the same button shows the login label.
        assertEquals(activity.getString(R.string.login), ((TextView) activity.findViewById(R.id.bt_quit1)).getText().toString());
        // A 401 shows that this sign-out also ended the session on the server, unlike the sign-out
        // from Mine.
        assertEquals(401, code(token));
    }

    @Test
    public void cancellingTheAccountDeletesIt() {
        String number = "13400000007";
        // The id is kept to prove that signing in again creates a new account rather than reviving
        // the old one.
        int id = AppTestSupport.signIn(number).getId();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_logout).getVisibility());
        activity.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_Confirm).performClick();
        until(() -> SPUtil.getObject(app, "login") == null);
        assertEquals(activity.getString(R.string.canceled_successfully), ShadowToast.getTextOfLatestToast());
        assertNull(backend.account(number));
        assertNotEquals(id, AppTestSupport.signIn(number).getId());
    }

    @Test
    public void settingsShowsTheVersionAndOffersAnUpdate() throws Exception {
        // Registers an activity that handles ACTION_VIEW for the APK MIME type, so the install
        // intent started after a download can resolve.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer,
                new IntentFilter(Intent.ACTION_VIEW, "application/vnd.android.package-archive"));
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView version = activity.findViewById(R.id.versionTv);
        // Both the app and backend.latestVersion are at 1.4.1, so the first check only changes the
        // label and shows no UpdateDialog.
        assertEquals("1.4.1", version.getText().toString());
        activity.findViewById(R.id.tv_Version).performClick();
        until(() -> version.getText().toString().equals("最新版1.4.1"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // Raising the server's version makes the next check offer an update; finally restores both
        // shared fields even if an assertion fails.
        backend.latestVersion = "1.5.0";
        try {
            activity.findViewById(R.id.tv_Version).performClick();
            until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本 1.5.0", ((TextView) offer.findViewById(R.id.tv_update_title)).getText().toString());
            offer.findViewById(R.id.tv_cancel).performClick();
            assertFalse(offer.isShowing());

            activity.findViewById(R.id.tv_Version).performClick();
            // Until a new dialog is shown, the dismissed offer is still the latest dialog, so the
            // wait also requires a different instance.
            until(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
            // Agreeing downloads the file and then starts the install activity; peek leaves the
            // intent in place for the getNext call below.
            until(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
            // The download lands under the external cache as download/<version>.apk and holds
            // exactly the bytes the backend serves.
            File apk = new File(activity.getExternalCacheDir(), "download/1.5.0.apk");
            assertEquals("leidian 1.5.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

            // With the backend unreachable, the version check fails and shows the network error
            // toast.
            backend.unreachable = true;
            activity.findViewById(R.id.tv_Version).performClick();
            until(() -> activity.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.unreachable = false;
            backend.latestVersion = "1.4.1";
        }
    }

    @Test
    public void aFailedUpdateDownloadLetsTheUserTryAgain() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Two failure paths: a link the backend has no file for, and a real file while the backend
        // is unreachable; both must leave the button usable again.
        for (String link : new String[] {"/thunder-api/download/missing.apk", "/thunder-api/download/leidian.apk"}) {
            // Builds the offer with Gson from the same JSON fields a version answer carries.
            VersionEntity offer = new Gson().fromJson("{\"renewVersion\":\"1.5.0\",\"downloadLink\":\"" + backend.url() + link + "\"}", VersionEntity.class);
            UpdateDialog dialog = new UpdateDialog(activity, offer, true, () -> { });
            dialog.show();
            TextView start = dialog.findViewById(R.id.tv_agree);
            backend.unreachable = link.endsWith("leidian.apk");
            // Clears earlier toasts so the assertion below sees only this round's failure message.
            ShadowToast.reset();
            try {
                start.performClick();
                // The button is disabled while downloading, and enabling it again marks the end of
                // the failed attempt.
                until(start::isEnabled);
            } finally {
                backend.unreachable = false;
            }
            // The label must go back to its idle text so the user can retry.
            assertEquals("立即更新", start.getText().toString());
            assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
            dialog.dismiss();
        }
    }

    @Test
    public void anExpiredTokenEndsTheSessionAndStartsLogin() {
        AppTestSupport.signIn("13400000008");
        // Makes the server reject every current token; opening Mine then sends a VIP-info request
        // whose rejection ends the session.
        backend.expireTokens();
        openMine();
        until(() -> SPUtil.getObject(app, "login") == null);
        assertEquals("LOGOUT_SUCCESS", EventBus.getDefault().getStickyEvent(Intent.class).getAction());
        // Checks through the application shadow and with peek; the launch of LoginActivity may
        // come after the logout event, so the test waits for it.
        until(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    private static MainActivity openMine() {
        // Uses a fresh activity taken through setup, for tests that don't need the controller.
        return openMine(Robolectric.buildActivity(MainActivity.class).setup());
    }

    private static MainActivity openMine(ActivityController<MainActivity> controller) {
        MainActivity activity = controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.navigation_notifications);
        // Idling runs the tab switch's pending fragment work so the Mine views can be found.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The code the server answers a VIP-info request made with this token. */
    private static int code(String token) {
        try {
            String answer = AppTestSupport.request("POST", "/thunder-api/api/userManager/user/info", "{}", token);
            // The result is the "code" field of the JSON body, not the HTTP status; an IOException
            // from the call fails the test as an AssertionError.
            return JsonParser.parseString(answer).getAsJsonObject().get("code").getAsInt();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
