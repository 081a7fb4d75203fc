/*
 * Tests of OrderhistoryActivity against orders created through PayApi on the shared backend:
 * paging, refund requests and refusals, how failures are shown, and cancelling a bank
 * subscription. Orders are created directly through PayApi and marked paid by posting the payment
 * notify call, as a provider's server would, before the screen opens. The list loads its pages in
 * the background, so checks wait with until. Rows are read only after scrolling to them, because
 * RecyclerView binds only the positions it has laid out.
 */
package com.zentedor.leidian;

import static com.zentedor.leidian.AppTestSupport.until;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zentedor.leidian.activity.OrderhistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.PayApi;

/** A14: order history with pages and pull to refresh, refund request and refusal, cancelling auto-renew. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {
    /**
     * pay is created in start; activity and list are set by open, or directly by a test that needs
     * a different start.
     */
    private PayApi pay;
    private OrderhistoryActivity activity;
    private RecyclerView list;

    @Before
    public void start() {
        pay = PayApi.of(AppTestSupport.backend());
    }

    /** A payment provider's server reports the order paid. */
    private static void paid(PayApi.Order order) throws Exception {
        // Builds the notify body by string concatenation. The order number and amount are inserted
        // without escaping, so they must be plain values without quotes.
        AppTestSupport.request("POST", "/thunder-api/api/pay/notify", "{\"orderNumber\":\"" + order.number
                + "\",\"tradeStatus\":\"SUCCESS\",\"totalAmount\":\"" + order.amount + "\"}");
    }

    private void open(int rows) {
        activity = Robolectric.buildActivity(OrderhistoryActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view);
        // Waits until the adapter holds exactly the given number of rows, which counts what the
        // screen has loaded so far, not all orders on the server.
        until(() -> list.getAdapter().getItemCount() == rows);
    }

    private View row(int position, int id) {
        // Scrolls to the position and idles so that its holder is bound;
        // findViewHolderForAdapterPosition returns null for an unbound row.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void pullToRefresh() throws Exception {
        // Reads SwipeRefreshLayout's private mListener field through reflection and calls
        // onRefresh directly. This runs the same refresh as a pull gesture without faking touches,
        // and it relies on the library keeping that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_refresh_layout))).onRefresh();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void ordersPageAndARefundIsRequestedThenRefused() throws Exception {
        String phone = "13500000020";
        AppTestSupport.signIn(phone);
        // Eleven unpaid orders for product 40011, then one paid order for 40012, make twelve. The
        // first page shows ten rows, newest first, so row 0 is the paid annual membership and row
        // 9 is an unpaid order whose second status view is hidden. Loading the next page then
        // brings the count to 12.
        for (int i = 0; i < 11; i++) {
            pay.order(phone, 40011, PayApi.ALIPAY);
        }
        PayApi.Order order = pay.order(phone, 40012, PayApi.ALIPAY);
        paid(order);
        open(10);
        assertEquals("年度会员", text(row(0, R.id.textView35)));
        assertEquals("待支付", text(row(9, R.id.staut)));
        assertEquals(View.GONE, row(9, R.id.staut_1).getVisibility());
        until(() -> list.getAdapter().getItemCount() == 12);

        // Tapping the paid row's status opens the reason dialog. Submitting it moves the order
        // into refund review and closes the dialog. The list then reloads from page one, so the
        // count returns to 10 and row 0 shows the review state.
        row(0, R.id.staut).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.editText2)).setText("不想用了");
        reason.findViewById(R.id.button6).performClick();
        until(() -> order.status == PayApi.REFUND_REVIEW && ShadowDialog.getLatestDialog() != reason);
        until(() -> list.getAdapter().getItemCount() == 10 && "审核中".equals(text(row(0, R.id.staut))));

        // A refusal made on the server shows only after a refresh. Tapping the refused row opens a
        // dialog whose editText2 field shows the refusal reason.
        pay.refuse(order.number, "已超过退款期限");
        pullToRefresh();
        until(() -> "驳回退款".equals(text(row(0, R.id.staut))));
        row(0, R.id.staut).performClick();
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.editText2) instanceof TextView
                && "已超过退款期限".equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.editText2))));
    }

    @Test
    public void failedRequestsAreShown() throws Exception {
        String phone = "13500000022";
        AppTestSupport.signIn(phone);
        PayApi.Order order = pay.order(phone, 40011, PayApi.ALIPAY);
        paid(order);
        // unreachable makes every backend request fail. The finally block restores it even if the
        // wait fails, so later steps and tests get a working backend.
        AppTestSupport.backend().unreachable = true;
        try {
            // The subscription flag can't be read; page 1 is still asked for (and fails too).
            activity = Robolectric.buildActivity(OrderhistoryActivity.class).setup().get();
            until(() -> activity.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        } finally {
            AppTestSupport.backend().unreachable = false;
        }
        list = activity.findViewById(R.id.recycler_view);
        // With the backend reachable again, a manual refresh loads the single paid order.
        pullToRefresh();
        until(() -> list.getAdapter().getItemCount() == 1);

        // A refund the server refuses is not shown as submitted.
        row(0, R.id.staut).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.editText2)).setText(" ");
        reason.findViewById(R.id.button6).performClick();
        until(() -> "请填写退款原因".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(reason, ShadowDialog.getLatestDialog());

        // A refund request that gets no answer says so.
        AppTestSupport.backend().unreachable = true;
        try {
            row(0, R.id.staut).performClick();
            Dialog again = ShadowDialog.getLatestDialog();
            ((EditText) again.findViewById(R.id.editText2)).setText("不想用了");
            again.findViewById(R.id.button6).performClick();
            until(() -> "网络连接失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AppTestSupport.backend().unreachable = false;
        }
        assertEquals(PayApi.PAID, order.status);
    }

    @Test
    public void cancellingAutoRenewEndsTheBankSubscription() throws Exception {
        String phone = "13500000021";
        AppTestSupport.signIn(phone);
        // A paid bank order shows a cancel-subscription action. Confirming it changes the label to
        // the cancelled state and shows the same text as a toast.
        paid(pay.order(phone, 40020, PayApi.BANK));
        open(1);
        until(() -> "取消订阅".equals(text(row(0, R.id.tv_sub_status))));
        row(0, R.id.tv_sub_status).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_Confirm).performClick();
        until(() -> "已取消订阅".equals(text(row(0, R.id.tv_sub_status))));
        assertEquals("已取消订阅", ShadowToast.getTextOfLatestToast());
    }
}
