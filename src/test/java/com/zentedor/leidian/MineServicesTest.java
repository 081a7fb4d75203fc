/*
 * Tests of the gold-coin screen, its coin ledger and redemption history, and the customer-service
 * row, all reached from the Mine tab and run against the AppBackend that AppTestSupport returns.
 * SpeedNewsLinesTest also calls the static helpers mineTab, tapOnMine, open and row, so these
 * helpers use no instance state. A test signs in first, then opens each screen through the Intent
 * the app started. Wherever an answer comes from the backend after a click, the test polls with
 * until.
 */
package com.zentedor.leidian;

import static com.zentedor.leidian.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zentedor.leidian.activity.CoinbreakdownActivity;
import com.zentedor.leidian.activity.GoldActivity;
import com.zentedor.leidian.activity.LoginActivity;
import com.zentedor.leidian.activity.RedemptionhistoryActivity;
import com.zentedor.leidian.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.AppBackend;

/** A16 gold coins, A17 coin details and redemption history, A18 customer service: all from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineServicesTest {
    /**
     * Kept so that tests can read accounts and the backend clock directly, for example to check
     * how far a VIP end date moved.
     */
    private AppBackend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
    }

    /** Opens the main screen on its Mine tab and returns that tab's MainActivity. */
    static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.navigation_notifications);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps a row of the Mine tab and returns the screen that it starts, or null. */
    static Intent tapOnMine(MainActivity main, int id) {
        // Every added fragment is searched rather than one tag. If no MineFragment is present,
        // nothing is clicked and the method returns whatever Intent was already queued, or null.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                fragment.requireView().findViewById(id).performClick();
            }
        }
        // getNextStartedActivity removes the Intent from the queue, so a second call for the same
        // tap returns null.
        return shadowOf(main).getNextStartedActivity();
    }

    static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Checks the target class before building the activity, so a tap that opened the wrong
        // screen fails here with a clear message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View row(RecyclerView list, int position) {
        // Rows are laid out on the next frame.
        for (int i = 0; i < 100 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void goldTasksEarnCoinsThatBuyVipDaysAndTheLedgerLists() {
        String phone = "13600000001";
        AppTestSupport.signIn(phone);
        GoldActivity gold = open(tapOnMine(mineTab(), R.id.tv_free_vip), GoldActivity.class);
        TextView balance = gold.findViewById(R.id.textView40);
        RecyclerView offers = gold.findViewById(R.id.rec_rec);
        until(() -> offers.getAdapter() != null);
        // A new account sees four offers and starts with a balance of 0.
        assertEquals(4, offers.getAdapter().getItemCount());
        assertEquals("0", balance.getText().toString());

        // The first tap on imageView31 grants 100 coins and shows a dialog with that amount. A
        // second tap on the same day only shows the daily-limit toast, and the balance stays at
        // 100.
        gold.findViewById(R.id.imageView31).performClick();
        until(() -> "100".equals(balance.getText().toString()));
        assertEquals("100", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textView49));
        gold.findViewById(R.id.imageView31).performClick();
        assertEquals("今天次数已用完", ShadowToast.getTextOfLatestToast());

        // Watching a video adds 50 coins, so the balance goes from 100 to 150, and the counter
        // reads 1 of 5 views.
        gold.findViewById(R.id.bu_show).performClick();
        until(() -> "150".equals(balance.getText().toString()));
        assertEquals("1/5", text(gold.getWindow().getDecorView(), R.id.tv_index));

        // Sharing to WeChat without WeChat installed only shows a toast. Copying the link puts the
        // share URL on the clipboard and earns 50 more coins, so the balance goes from 150 to 200.
        gold.findViewById(R.id.bu_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx_friend).performClick();
        assertEquals(gold.getString(R.string.no_wechat), ShadowToast.getTextOfLatestToast());
        gold.findViewById(R.id.bu_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) gold.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(gold.getString(R.string.url_share), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        until(() -> "200".equals(balance.getText().toString()));

        // Redeeming the first offer costs 150 coins, so the balance goes from 200 to 50. The
        // account's VIP end then lies more than 23 hours past the backend clock.
        row(offers, 0).findViewById(R.id.button).performClick();
        until(() -> "50".equals(balance.getText().toString()));
        // Gives the success toast, which appears after the balance update, time to show before it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("1日会员体验兑换成功", ShadowToast.getTextOfLatestToast());
        AppBackend.Account account = backend.account(phone);
        assertTrue(account.vipEnd.isAfter(backend.now().plusHours(23)));

        // With 50 coins left, the second offer's button reads as insufficient balance. Tapping it
        // still ends in a failure toast, and the VIP end stays less than two days away, so no days
        // were added.
        View thirtyDays = row(offers, 1).findViewById(R.id.button);
        assertEquals("余额不足", ((TextView) thirtyDays).getText().toString());
        thirtyDays.performClick();
        until(() -> "金币不足，兑换失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(account.vipEnd.isBefore(backend.now().plusDays(2)));

        gold.findViewById(R.id.im_mingxi).performClick();
        // The ledger lists four entries, newest first: the −150 redemption at row 0 and the +50
        // from sharing at row 1. Together with the earlier +100 and +50 this gives 100+50+50−150 =
        // 50, which matches the header.
        CoinbreakdownActivity details = open(shadowOf(gold).getNextStartedActivity(), CoinbreakdownActivity.class);
        assertEquals("50", text(details.getWindow().getDecorView(), R.id.textView40));
        RecyclerView ledger = details.findViewById(R.id.rec);
        until(() -> ledger.getAdapter() != null);
        assertEquals(4, ledger.getAdapter().getItemCount());
        assertEquals("1日会员体验", text(row(ledger, 0), R.id.tv_detail_name));
        assertEquals("-150", text(row(ledger, 0), R.id.tv_detail_coin));
        assertEquals("+50", text(row(ledger, 1), R.id.tv_detail_coin));

        gold.findViewById(R.id.tv_exchange).performClick();
        // Redemption history lists only the one successful redemption. The refused 30-day attempt
        // leaves no entry.
        RedemptionhistoryActivity redemptions = open(shadowOf(gold).getNextStartedActivity(), RedemptionhistoryActivity.class);
        RecyclerView redeemed = redemptions.findViewById(R.id.rec);
        until(() -> redeemed.getAdapter() != null);
        assertEquals(1, redeemed.getAdapter().getItemCount());
        assertEquals("-150", text(row(redeemed, 0), R.id.tv_detail_coin));
    }

    @Test
    public void videoTapBeforeTheAdLoadsLeavesNoSpinner() {
        AppTestSupport.signIn("13600000003");
        // Only create() is run, not setup(), so the screen is never started or resumed and the
        // video is not ready when the tap comes. After idling, the dialog that the tap showed must
        // already be closed.
        GoldActivity gold = Robolectric.buildActivity(GoldActivity.class).create().get();
        gold.findViewById(R.id.bu_show).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyLedgerShowsTheEmptyViews() {
        AppTestSupport.signIn("13600000002");
        // Account 13600000002 has no coin history. Each screen must show its empty image and text
        // and hide its list.
        CoinbreakdownActivity details = Robolectric.buildActivity(CoinbreakdownActivity.class).setup().get();
        until(() -> details.findViewById(R.id.text2).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, details.findViewById(R.id.imageView32).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.rec).getVisibility());

        RedemptionhistoryActivity redemptions = Robolectric.buildActivity(RedemptionhistoryActivity.class).setup().get();
        until(() -> redemptions.findViewById(R.id.text).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, redemptions.findViewById(R.id.imageView33).getVisibility());
        assertEquals(View.GONE, redemptions.findViewById(R.id.rec).getVisibility());
    }

    @Test
    public void customerServiceNeedsLoginThenAnswersWithoutWeChat() throws Exception {
        MainActivity main = mineTab();
        // Logged out, the row starts LoginActivity once the login flow has run. After signing in,
        // the same row only toasts that WeChat is missing and opens no dialog.
        tapOnMine(main, R.id.tv_customer_service);
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.signIn("13600000003");
        tapOnMine(main, R.id.tv_customer_service);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
