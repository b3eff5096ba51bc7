/*
 * Drives the city order list and order detail screens through Robolectric. Each backend path is
 * scripted with backend.reply or backend.fail, and the tests then read back the JSON bodies the
 * screens sent. ORDER is filled with a buyer_status, plus an optional drawback in openDetail, so
 * one fixture covers every status. openDetail turns it into a detail screen, and assertActions
 * checks the visibility of six action rows on it. Replies are queued before the setup or click
 * that fires the request, and Backend.until and Backend.settle run before the screen is read.
 */
package com.app.tophr;

import static com.app.tophr.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.tophr.city.activity.CityAllOrderActivity;
import com.app.tophr.city.activity.CityOrderDetailActivity;
import com.app.tophr.city.bean.CityOrderBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My city orders and the order detail with its actions, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CityOrderTest {
    static final String LIST = "Member/Order/orderList";
    static final String DETAIL = "Member/Order/orderDetail";
    /**
     * Order 31 holds one line of two goods at 10.00 each, and %s takes buyer_status. The string
     * ends with the order's closing brace, which openDetail cuts when it appends a drawback.
     */
    static final String ORDER = "{\"order_id\":\"31\",\"order_sn\":\"SN031\",\"store_id\":\"5\",\"store_name\":\"小面馆\","
            + "\"buyer_status\":\"%s\",\"add_time\":\"2026-12-01 12:00\",\"total_pay_amount\":\"18.00\","
            + "\"order_amount\":\"20.00\",\"goods\":[{\"goods_id\":\"9\",\"goods_name\":\"牛肉面\",\"goods_num\":2,"
            + "\"goods_price\":\"10.00\",\"card\":\"0\"}]}";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    @Test
    public void listShowsMyOrdersAndOpensTheDetail() throws Exception {
        // Nine copies of a status-2 order give the list enough rows to scroll, and the later drags
        // depend on that.
        backend.reply(LIST, "[" + String.join(",", java.util.Collections.nCopies(9, String.format(ORDER, "2"))) + "]");
        CityAllOrderActivity list = Robolectric.buildActivity(CityAllOrderActivity.class).setup().get();
        // The first load asks for page 0.
        assertEquals(0, new JSONObject(backend.await(LIST).body).getInt("page"));
        ListView lv = (ListView) list.findViewById(android.R.id.list);
        Screens.drag(list, 160, 60, 230, 10); // a finger's pull from the top, 17 px a move, refreshes
        // The pull sends a second list request, and it again asks for page 0, so a refresh
        // restarts paging instead of loading more.
        Backend.until(() -> backend.count(LIST) == 2);
        assertEquals(0, new JSONObject(backend.await(LIST).body).getInt("page"));
        Backend.settle();
        // An upward drag of 200 px scrolls the list down, so there is room to scroll back up.
        Screens.drag(list, 160, 400, 200, 10);
        assertTrue("list scrolled", lv.canScrollVertically(-1));
        Screens.drag(list, 160, 200, 450, 10); // starts below the top: only scrolls back
        assertFalse(lv.canScrollVertically(-1));
        Backend.settle();
        // Still two requests, so the drag that only scrolled back did not refresh.
        assertEquals(2, backend.count(LIST));
        // Measuring and laying out at 480 by 800 makes the ListView create the child rows that are
        // read below.
        lv.measure(0, 0);
        lv.layout(0, 0, 480, 800);
        View row = lv.getChildAt(1);
        assertEquals("小面馆", text(row, R.id.store_name_tv));
        assertEquals("待发货", text(row, R.id.status_tv));
        // The goods line joins the item count 2 with total_pay_amount 18.00.
        assertEquals("共2件商品 合计¥18.00", text(row, R.id.goods_number_tv));
        assertEquals(View.GONE, list.findViewById(R.id.empty_ll).getVisibility());

        // The row's detail link parcels the whole CityOrderBean under extra:orderItem.
        row.findViewById(R.id.detail_tv).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CityOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("31", ((CityOrderBean) next.getParcelableExtra("extra:orderItem")).order_id);
    }

    @Test
    public void detailShowsTheOrderAndPaysWithThePassword() throws Exception {
        backend.reply(LIST, "[" + String.format(ORDER, "1") + "]");
        CityAllOrderActivity list = Robolectric.buildActivity(CityAllOrderActivity.class).setup().get();
        backend.await(LIST);
        ListView lv = (ListView) list.findViewById(android.R.id.list);
        // The row count is kept so that the list reloaded after paying can be compared with it.
        int rows = lv.getAdapter().getCount();
        CityOrderDetailActivity detail = openDetail("1");
        // The detail request is keyed by the order_id from the bean in the intent.
        assertEquals("31", new JSONObject(backend.await(DETAIL).body).getString("order_id"));
        assertEquals("待付款", text(detail.getWindow().getDecorView(), R.id.is_payed_btn));
        assertEquals("张三", text(detail.getWindow().getDecorView(), R.id.consignee_name_tv));
        assertEquals("共2件商品", text(detail.getWindow().getDecorView(), R.id.goods_number_tv));
        // The discount is order_amount 20.00 minus total_pay_amount 18.00, which gives 2.00.
        assertEquals("(优惠¥2.00)", text(detail.getWindow().getDecorView(), R.id.preferential_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.immediate_pay_rela).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.refund_order_rela).getVisibility());

        backend.reply("Member/Order/payOrder", "{}");
        detail.findViewById(R.id.immediate_pay_rela).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("123456");
        // Confirming the password dialog sends order_id and the typed pay_password in one payOrder
        // request.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject sent = new JSONObject(backend.await("Member/Order/payOrder").body);
        assertEquals("31", sent.getString("order_id"));
        assertEquals("123456", sent.getString("pay_password"));
        Backend.settle();
        assertTrue(detail.isFinishing());
        // The list reloads after the payment. Waiting for at least two requests and then checking
        // for exactly two shows that only one reload happened, and the row count stays the same
        // because the same one-order reply answers it.
        Backend.until(() -> backend.count(LIST) >= 2);
        Backend.settle();
        assertEquals(rows, lv.getAdapter().getCount());
        assertEquals(2, backend.count(LIST));
    }

    @Test
    public void listErrorsAndAnEmptyListShow() throws Exception {
        // A failed first load must show the server message as a toast and must not show the empty
        // placeholder.
        backend.fail(LIST, "网络错误");
        CityAllOrderActivity list = Robolectric.buildActivity(CityAllOrderActivity.class).setup().get();
        backend.await(LIST);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.findViewById(R.id.empty_ll).getVisibility());
        backend.reply(LIST, "[]");
        // Calling onRefresh directly reloads the list; with the empty array the placeholder
        // becomes visible.
        list.onRefresh(null);
        Backend.until(() -> backend.count(LIST) == 2);
        Backend.settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_ll).getVisibility());
    }

    @Test
    public void detailActionsFollowTheStatus() throws Exception {
        // Each call checks the status label, the cancel row's wording and exactly which action
        // rows are visible. Status 2 with drawback 2 leaves no action row visible, and status 6 is
        // opened with drawback 3.
        assertActions(openDetail("0", null), "已取消", "删除订单", R.id.pay_cancel_order_rela);
        assertActions(openDetail("1", null), "待付款", "取消订单", R.id.pay_cancel_order_rela, R.id.immediate_pay_rela);
        assertActions(openDetail("2", "2"), "待发货", "取消订单");
        assertActions(openDetail("3", null), "待收货", "取消订单", R.id.refund_order_rela, R.id.immediate_accept_rela);
        assertActions(openDetail("4", null), "待评价", "删除订单", R.id.pay_cancel_order_rela, R.id.refund_order_rela, R.id.add_pr_rela);
        assertActions(openDetail("6", "3"), "已退款", "删除订单", R.id.pay_cancel_order_rela);
        // An unknown status hides the whole status row.
        CityOrderDetailActivity unknown = openDetail("9", null);
        assertEquals(View.GONE, unknown.findViewById(R.id.order_pay_status_rela).getVisibility());
    }

    @Test
    public void deleteOrCancelByStatusAndAFailedActionKeepsTheDetail() throws Exception {
        backend.reply("Member/Order/delOrder", "{}");
        CityOrderDetailActivity done = openDetail("5", null);
        // For status 5, confirming the cancel row sends delOrder for order 31.
        confirm(done.findViewById(R.id.pay_cancel_order_rela));
        assertEquals("31", new JSONObject(backend.await("Member/Order/delOrder").body).getString("order_id"));

        // A failed cancel must show the server message, keep the cancel row enabled and leave the
        // screen open.
        backend.fail("Member/Order/cancelOrder", "订单已发货");
        CityOrderDetailActivity unpaid = openDetail("1", null);
        View cancel = unpaid.findViewById(R.id.pay_cancel_order_rela);
        confirm(cancel);
        backend.await("Member/Order/cancelOrder");
        assertEquals("订单已发货", ShadowToast.getTextOfLatestToast());
        assertTrue(cancel.isEnabled());
        assertFalse(unpaid.isFinishing());
    }

    @Test
    public void refundNeedsAReasonAndReceiptIsConfirmed() throws Exception {
        backend.reply("Member/Order/refund", "{}");
        backend.reply("Member/Order/confirmReceipt", "{}");
        CityOrderDetailActivity detail = openDetail("3");
        // Confirming the refund dialog with nothing typed only shows a toast asking for content.
        // The count of 1 below shows that this attempt sent no refund request.
        confirm(detail.findViewById(R.id.refund_order_rela));
        Backend.settle();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.refund_order_rela).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("少了一碗");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("少了一碗", new JSONObject(backend.await("Member/Order/refund").body).getString("reason"));
        assertEquals(1, backend.count("Member/Order/refund"));

        // A fresh detail screen is opened for the receipt step, using the confirmReceipt reply
        // queued at the start of the test.
        CityOrderDetailActivity next = openDetail("3");
        confirm(next.findViewById(R.id.immediate_accept_rela));
        assertEquals("31", new JSONObject(backend.await("Member/Order/confirmReceipt").body).getString("order_id"));
    }

    /**
     * Presses the positive button of the most recently shown AlertDialog, so the clicked action
     * must show one.
     */
    private static void confirm(View action) {
        action.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Checks all six action rows, not only the listed ones: a row is expected VISIBLE only if its
     * id is in shown, and GONE otherwise. close_payment_rela is in no call's list, so it is always
     * expected hidden. The failure message joins the state label and the resource entry name to
     * show which row differed.
     */
    private static void assertActions(CityOrderDetailActivity detail, String state, String cancelText, int... shown) {
        int[] all = {R.id.pay_cancel_order_rela, R.id.immediate_pay_rela, R.id.refund_order_rela,
                R.id.immediate_accept_rela, R.id.add_pr_rela, R.id.close_payment_rela};
        assertEquals(state, text(detail.getWindow().getDecorView(), R.id.is_payed_btn));
        assertEquals(cancelText, text(detail.getWindow().getDecorView(), R.id.cancel_order_tv));
        for (int id : all) {
            boolean expected = false;
            for (int s : shown) {
                expected |= s == id;
            }
            assertEquals(state + " " + detail.getResources().getResourceEntryName(id),
                    expected ? View.VISIBLE : View.GONE, detail.findViewById(id).getVisibility());
        }
    }

    private CityOrderDetailActivity openDetail(String status) throws Exception {
        return openDetail(status, null);
    }

    /**
     * Queues a detail reply made of ORDER and an address, then opens the detail with a bean that
     * holds only order_id 31. With a drawback, the order's final brace is cut and the drawback
     * object plus a closing brace are appended. For example, drawback 2 makes the order end in
     * ,"drawback":{"drawback_status":"2"}}.
     */
    private CityOrderDetailActivity openDetail(String status, String drawback) throws Exception {
        String json = String.format(ORDER, status);
        if (drawback != null) {
            json = json.substring(0, json.length() - 1) + ",\"drawback\":{\"drawback_status\":\"" + drawback + "\"}}";
        }
        backend.reply(DETAIL, "{\"order\":" + json + ",\"address\":{\"name\":\"张三\","
                + "\"phone\":\"13800000001\",\"address\":\"科技园1号\"}}");
        // The count is taken before the activity starts, so the wait ends on this screen's own
        // request even when earlier screens in the same test already fetched a detail.
        int before = backend.count(DETAIL);
        CityOrderBean order = new CityOrderBean();
        order.order_id = "31";
        Intent intent = new Intent().putExtra("extra:orderItem", order);
        CityOrderDetailActivity detail = Robolectric.buildActivity(CityOrderDetailActivity.class, intent).setup().get();
        Backend.until(() -> backend.count(DETAIL) == before + 1);
        Backend.settle();
        return detail;
    }

}
