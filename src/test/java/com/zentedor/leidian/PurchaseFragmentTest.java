/*
 * PurchaseFragment is hosted in the content view of a bare AppCompatActivity to check its package
 * list, its header filled from the stored login, its key handling, the free-gift row and the pay
 * sheet. The account gets 30 VIP days between two sign-ins, so only the second returned login
 * carries the new VIP end, and the header must show exactly that value. The pay tap creates an
 * order on the backend; the flow ends in the failure dialog and the order stays unpaid.
 */
package com.zentedor.leidian;

import static com.zentedor.leidian.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zentedor.leidian.adapter.VipAdapter;
import com.zentedor.leidian.entity.ComboEntity;
import com.zentedor.leidian.entity.LoginEntity;
import com.zentedor.leidian.fragment.PurchaseFragment;
import com.zentedor.leidian.popup.PayResultDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import server.AppBackend;
import server.PayApi;

/** A8: the membership page (PurchaseFragment), which nothing in the app hosts, put into an activity. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFragmentTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void packagesPaySheetGiftRowAndHeaderFromTheStoredLogin() {
        AppBackend backend = AppTestSupport.backend();
        String phone = "13500000010";
        AppTestSupport.signIn(phone);
        // VIP days are added after the first sign-in, so the login stored by the second sign-in is
        // the one that reflects them.
        backend.account(phone).addVipDays(backend.now(), 30);
        LoginEntity login = AppTestSupport.signIn(phone);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PurchaseFragment purchase = new PurchaseFragment();
        // commitNow attaches the fragment synchronously, so its views can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, purchase).commitNow();

        VipAdapter packages = (VipAdapter) ((RecyclerView) host.findViewById(R.id.rv_vip_equity)).getAdapter();
        // The packages arrive from the backend after the fragment starts. Four are expected, in
        // the order asserted below.
        until(() -> packages.getData().size() == 4);
        List<String> names = packages.getData().stream().map(ComboEntity.RecordsBean::getName).collect(Collectors.toList());
        assertEquals(List.of("月度会员", "季度会员", "年度会员", "连续包月"), names);
        assertEquals(phone, text(host.getWindow().getDecorView(), R.id.tv_user_name));
        assertEquals("已开通至", text(host.getWindow().getDecorView(), R.id.statu));
        assertEquals(login.getVipEndTime(), text(host.getWindow().getDecorView(), R.id.status));
        // A member's back key, and any other key, are left to the host.
        assertFalse(purchase.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(purchase.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        // The free-gift row appears with a countdown that starts with "23:59:", so less than a day
        // remains at that moment.
        until(() -> host.findViewById(R.id.lay_free_receive).getVisibility() == View.VISIBLE
                && text(host.getWindow().getDecorView(), R.id.tv_free_limit_time).startsWith("23:59:"));

        // The sheet opens on the first package, the monthly one. Its amount follows the chosen
        // method: 19.90 for WeChat Pay and 17.90 for Alipay.
        host.findViewById(R.id.tv_buy).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("月度会员", text(sheet.getWindow().getDecorView(), R.id.tv_combo_name));
        until(() -> sheet.findViewById(R.id.tv_wx_pay).getVisibility() == View.VISIBLE);
        sheet.findViewById(R.id.tv_wx_pay).performClick();
        assertEquals("19.90", text(sheet.getWindow().getDecorView(), R.id.tv_amount));
        sheet.findViewById(R.id.tv_ali_pay).performClick();
        assertEquals("17.90", text(sheet.getWindow().getDecorView(), R.id.tv_amount));
        sheet.findViewById(R.id.tv_pay).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof PayResultDialog);
        assertEquals("购买失败", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.Tv_title));
        // This account has no other orders, so get(0) is the order that the pay tap created.
        assertEquals(PayApi.UNPAID, PayApi.of(backend).orders(phone).get(0).status);
    }
}
