/*
 * Checks the VIP tab of MainActivity against the backend from AppTestSupport: packages listed, the
 * agreement check, pay sheet options, orders, payment results and the free gift. Each test signs
 * in its own phone number and looks up orders and accounts by that number. openVipTab must run
 * first, because it sets main and page, which every other helper reads. Screen changes that depend
 * on server replies are awaited with until rather than asserted at once. ShadowWeChat's static
 * level, the Alipay test result and PayApi's weChatPay switch all carry state between tests, so
 * @Before and @After put them back.
 */
package com.zentedor.leidian;

import static com.zentedor.leidian.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kedang.paylib.alipay.AlipayUtils;
import com.zentedor.leidian.activity.BankPayActivity;
import com.zentedor.leidian.activity.BankPayWebActivity;
import com.zentedor.leidian.activity.LoginActivity;
import com.zentedor.leidian.adapter.VipPackageAdapter;
import com.zentedor.leidian.entity.ComboEntity;
import com.zentedor.leidian.entity.LoginEntity;
import com.zentedor.leidian.popup.PayResultDialog;
import com.zentedor.leidian.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import server.AppBackend;
import server.PayApi;

/** A7: buying VIP, SVIP and upgrades on the main screen's VIP tab (VipFragment); A9: its free VIP gift. */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {

    /** The phone's WeChat app: absent (-1), or installed with the pay API level it supports. */
    @Implements(className = "com.tencent.mm.opensdk.openapi.BaseWXApiImplV10")
    public static class ShadowWeChat {
        /**
         * Static, so a test can set it before the app asks about WeChat; -1 means not installed.
         */
        static int supportApi = -1;

        @Implementation
        protected boolean isWXAppInstalled() {
            // Any level of zero or more counts as installed.
            return supportApi >= 0;
        }

        @Implementation
        protected int getWXAppSupportAPI() {
            // Clamped so that an absent WeChat reports 0, not -1.
            return Math.max(supportApi, 0);
        }
    }

    private AppBackend backend;
    private MainActivity main;
    /**
     * Root view of the VIP fragment, set by openVipTab.
     */
    private View page;

    @Before
    public void start() {
        backend = AppTestSupport.backend();
        // The static level would otherwise carry over from an earlier test.
        ShadowWeChat.supportApi = -1;
    }

    @After
    public void reset() {
        // Tests switch the Alipay result to PAID and turn WeChat pay off on the server; this puts
        // both back, so every test starts unpaid with WeChat pay on.
        AlipayUtils.setResultForTest(AlipayUtils.UNPAID);
        PayApi.of(backend).weChatPay = true;
    }

    private void openVipTab(String... names) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.navigation_dashboard);
        // The tab's fragment exists only after the selection is processed, hence the wait.
        until(() -> main.getSupportFragmentManager().findFragmentByTag("f1") != null);
        page = main.getSupportFragmentManager().findFragmentByTag("f1").getView();
        // List.equals compares size and order, so a partly loaded or reordered list keeps the wait
        // going.
        until(() -> names().equals(List.of(names)));
    }

    private List<ComboEntity.RecordsBean> rows() {
        // Reads the adapter's data, not its views, so rows that are off screen count too.
        return ((VipPackageAdapter) ((RecyclerView) page.findViewById(R.id.recycler_vip)).getAdapter()).getData();
    }

    private List<String> names() {
        return rows().stream().map(ComboEntity.RecordsBean::getName).collect(Collectors.toList());
    }

    private View row(int position) {
        ((RecyclerView) page.findViewById(R.id.recycler_vip)).scrollToPosition(position);
        // Scrolling and idling lay the row out; findViewHolderForAdapterPosition gives null for a
        // position that has not been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) page.findViewById(R.id.recycler_vip)).findViewHolderForAdapterPosition(position).itemView;
    }

    private Dialog paySheet() {
        page.findViewById(R.id.tv_buy).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Fails at once if the buy click led to a toast or to login instead of the sheet.
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        return sheet;
    }

    private String payResult() {
        // The result dialog appears only after the payment step answers, so it is awaited before
        // its title is read.
        until(() -> ShadowDialog.getLatestDialog() instanceof PayResultDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.Tv_title)).getText().toString();
    }

    @Test
    public void tabsListPackagesAndBuyingLoggedOutGoesToLogin() {
        openVipTab("月度会员", "季度会员", "年度会员", "连续包月");
        // Switches the list from the four VIP packages to the three SVIP ones.
        page.findViewById(R.id.iv_svip).performClick();
        until(() -> names().equals(List.of("SVIP月卡", "SVIP季卡", "SVIP年卡")));

        page.findViewById(R.id.tv_buy).performClick();
        // A one-element array lets the lambda keep the intent, since a lambda may capture only
        // effectively final locals.
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void alipayOrderStaysUnpaidAndTheSheetFollowsTheServer() {
        String phone = "13500000001";
        AppTestSupport.signIn(phone);
        openVipTab("月度会员", "季度会员", "年度会员", "连续包月");
        // After this click the agreement is not accepted, so buying only shows the check_agreement
        // toast; the next click on it accepts it again.
        page.findViewById(R.id.iv_buy_agreement).performClick();
        page.findViewById(R.id.tv_buy).performClick();
        assertEquals(main.getString(R.string.check_agreement), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.iv_buy_agreement).performClick();
        // With WeChat pay off on the server, the sheet is expected to hide the WeChat option once
        // its reply arrives.
        PayApi.of(backend).weChatPay = false;
        Dialog sheet = paySheet();
        until(() -> sheet.findViewById(R.id.tv_wx_pay).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_ali_pay).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.lay_bank_pay).getVisibility());
        // The amount the sheet shows is also the amount the order below records.
        assertEquals("17.90", ((TextView) sheet.findViewById(R.id.tv_amount)).getText().toString());

        // The Alipay result is still UNPAID here, so the order stays unpaid and no VIP end is set.
        sheet.findViewById(R.id.tv_pay).performClick();
        assertEquals("购买失败", payResult());
        PayApi.Order order = PayApi.of(backend).orders(phone).get(0);
        assertEquals(PayApi.UNPAID, order.status);
        assertEquals("17.90", order.amount.toPlainString());
        assertEquals(null, backend.account(phone).vipEnd);
    }

    @Test
    public void weChatPayNeedsAWeChatThatSupportsIt() {
        String phone = "13500000002";
        AppTestSupport.signIn(phone);
        openVipTab("月度会员", "季度会员", "年度会员", "连续包月");
        // A level the app rejects: the pay click only shows the latest_version_WeChat toast.
        ShadowWeChat.supportApi = 0x21020001;
        Dialog sheet = paySheet();
        until(() -> sheet.findViewById(R.id.tv_wx_pay).getVisibility() == View.VISIBLE);
        sheet.findViewById(R.id.tv_wx_pay).performClick();
        sheet.findViewById(R.id.tv_pay).performClick();
        assertEquals(main.getString(R.string.latest_version_WeChat), ShadowToast.getTextOfLatestToast());

        // A level the app accepts; the payment then ends with the cancel title, and only one order
        // exists, so the rejected try made none.
        ShadowWeChat.supportApi = 0x27000D00;
        Dialog again = paySheet();
        again.findViewById(R.id.tv_wx_pay).performClick();
        again.findViewById(R.id.tv_pay).performClick();
        assertEquals("取消购买", payResult());
        List<PayApi.Order> orders = PayApi.of(backend).orders(phone);
        assertEquals(1, orders.size());
        assertEquals(PayApi.WECHAT, orders.get(0).payType);
        assertEquals("19.90", orders.get(0).amount.toPlainString());
    }

    @Test
    public void paidOrderRefreshesVipAndPostsRecharge() throws Exception {
        String phone = "13500000003";
        AppTestSupport.signIn(phone);
        openVipTab("月度会员", "季度会员", "年度会员", "连续包月");
        // Row 1 is the package whose price the notify below repeats and whose grant is checked to
        // exceed 89 days.
        row(1).performClick();
        AlipayUtils.setResultForTest(AlipayUtils.PAID);
        paySheet().findViewById(R.id.tv_pay).performClick();
        // Polls for up to 10 s for the order made in the background; if none comes, get(0) throws
        // and the test fails.
        long deadline = System.currentTimeMillis() + 10_000;
        while (PayApi.of(backend).orders(phone).isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        PayApi.Order order = PayApi.of(backend).orders(phone).get(0);
        // Sends the notify the payment provider would send, which marks the order paid on the
        // backend.
        AppTestSupport.request("POST", "/thunder-api/api/pay/notify", "{\"orderNumber\":\"" + order.number
                + "\",\"tradeStatus\":\"SUCCESS\",\"totalAmount\":\"49.90\"}");

        assertEquals("购买成功", payResult());
        until(() -> EventBus.getDefault().getStickyEvent(Intent.class) != null);
        // The purchase is announced as a sticky Intent with the RECHARGE_SUCCESS action.
        assertEquals("RECHARGE_SUCCESS", EventBus.getDefault().getStickyEvent(Intent.class).getAction());
        LoginEntity login = (LoginEntity) SPUtil.getObject(main, "login");
        // The saved login must hold the backend's VIP end in AppBackend.format's form, together
        // with status 1.
        assertEquals(AppBackend.format(backend.account(phone).vipEnd), login.getVipEndTime());
        assertEquals(1, login.getCurrentUserStatus());
        assertTrue(backend.account(phone).vipEnd.isAfter(backend.now().plusDays(89)));
    }

    @Test
    public void vipMemberSeesOneUpgradeListOnEachReopen() {
        String phone = "13500000004";
        AppTestSupport.signIn(phone);
        // 45 VIP days and 5 SVIP days make this account one that is offered the SVIP upgrade.
        backend.account(phone).addVipDays(backend.now(), 45);
        backend.account(phone).addSvipDays(backend.now(), 5);
        openVipTab("月度会员", "季度会员", "年度会员", "连续包月");
        ImageView svip = page.findViewById(R.id.iv_svip);
        // The upgrade is offered once the VIP info has come back.
        until(() -> shadowOf(svip.getDrawable()).getCreatedFromResId() == R.drawable.ic_svip_upgrade_text);
        svip.performClick();
        // The upgrade row comes first, ahead of the three SVIP cards.
        until(() -> names().equals(List.of("升级30天SVIP", "SVIP月卡", "SVIP季卡", "SVIP年卡")));
        ComboEntity.RecordsBean first = rows().get(0);
        page.findViewById(R.id.iv_svip).performClick();
        // A new first object with still four rows shows that the reopened list replaced the old
        // one rather than adding to it.
        until(() -> rows().get(0) != first && rows().size() == 4);

        row(0).findViewById(R.id.tv_upgrade_days).performClick();
        RecyclerView days = ShadowDialog.getLatestDialog().findViewById(R.id.rv_upgrade_days);
        // The upgrade-days dialog offers exactly one choice for this account.
        assertEquals(1, days.getAdapter().getItemCount());
    }

    @Test
    public void bankCardGoesThroughBankPayToTheBankPage() {
        String phone = "13500000005";
        AppTestSupport.signIn(phone);
        openVipTab("月度会员", "季度会员", "年度会员", "连续包月");
        // Row 3 is the last package listed; for it the sheet hides Alipay and pays by bank card.
        row(3).performClick();
        Dialog sheet = paySheet();
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_ali_pay).getVisibility());
        sheet.findViewById(R.id.tv_pay).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BankPayActivity.class.getName(), intent.getComponent().getClassName());

        BankPayActivity bankPay = Robolectric.buildActivity(BankPayActivity.class, intent).setup().get();
        RecyclerView banks = bankPay.findViewById(R.id.rv_bank);
        // Choosing a bank makes a BANK order and starts the web page with its number as orderNum.
        banks.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent[] web = new Intent[1];
        until(() -> (web[0] = shadowOf(bankPay).getNextStartedActivity()) != null);
        PayApi.Order order = PayApi.of(backend).orders(phone).get(0);
        assertEquals(PayApi.BANK, order.payType);
        assertEquals(order.number, web[0].getStringExtra("orderNum"));

        BankPayWebActivity page = Robolectric.buildActivity(BankPayWebActivity.class, web[0]).setup().get();
        WebView webView = page.findViewById(R.id.web);
        // The web page opens the backend's order jump route for that order number.
        assertEquals(backend.url() + "/#/orderjump?orderNumber=" + order.number, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void freeGiftCountsDownAndIsGrantedOnce() {
        String phone = "13500000006";
        AppTestSupport.signIn(phone);
        openVipTab("月度会员", "季度会员", "年度会员", "连续包月");
        View gift = page.findViewById(R.id.lay_free_receive);
        TextView countdown = page.findViewById(R.id.tv_free_limit_time);
        // A new account's countdown starts just under 24 hours, so it reads 23:59:something.
        until(() -> gift.getVisibility() == View.VISIBLE && countdown.getText().toString().startsWith("23:59:"));

        page.findViewById(R.id.tv_free_receive).performClick();
        until(() -> gift.getVisibility() == View.GONE);
        assertEquals(main.getString(R.string.received_successfully), ShadowToast.getTextOfLatestToast());
        LocalDateTime end = backend.account(phone).vipEnd;
        assertEquals(AppBackend.format(end), ((LoginEntity) SPUtil.getObject(main, "login")).getVipEndTime());

        // A second claim is refused by the server and leaves the VIP end unchanged.
        page.findViewById(R.id.tv_free_receive).performClick();
        until(() -> "您已领取过该福利".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(end, backend.account(phone).vipEnd);
    }

    @Test
    public void endedCountdownBlocksTheClaim() {
        String phone = "13500000007";
        AppTestSupport.signIn(phone);
        // Time left until the offer ends, 24 hours after the account was created; e.g. created 2 s
        // ago, this is 23:59:58.
        Duration offerLeft = Duration.between(backend.now(), backend.account(phone).created.plusHours(24));
        // Moves the backend clock ahead by 30 s less than that, so the server sees 30 s of offer
        // left.
        backend.clock = Clock.offset(Clock.systemDefaultZone(), offerLeft.minusSeconds(30));
        try {
            openVipTab("月度会员", "季度会员", "年度会员", "连续包月");
            until(() -> page.findViewById(R.id.lay_free_receive).getVisibility() == View.VISIBLE);
            // Runs the main Looper 31 s ahead, past the end of the offer, so the countdown hits
            // zero.
            shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS);
            assertEquals("00:00:00", ((TextView) page.findViewById(R.id.tv_free_limit_time)).getText().toString());
            page.findViewById(R.id.tv_free_receive).performClick();
            assertEquals(main.getString(R.string.unable_collect), ShadowToast.getTextOfLatestToast());
            // Lets any pending work finish before checking that nothing was granted.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(backend.account(phone).vipEnd);
        } finally {
            // Restores the real clock even if an assertion failed, so later tests see real time.
            backend.clock = Clock.systemDefaultZone();
        }
    }
}
