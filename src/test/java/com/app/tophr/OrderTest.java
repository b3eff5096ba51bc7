/*
 * Covers the buyer's order list and its row actions, the order detail, the order-message list and
 * the seller's shipping action, all run against the Backend rule. Each list row has two buttons,
 * to_pay_btn and cancle_btn, whose action follows the order's status. Unpaid orders can be paid or
 * cancelled, status 2 orders have their receipt confirmed, and finished orders are reviewed or
 * deleted. The tests check the request each action sends, the toast, and the row state afterwards.
 * They rebuild rows through row() so the state they read comes from the adapter's current data.
 */
package com.app.tophr;

import static com.app.tophr.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tophr.activity.CommentActivity;
import com.app.tophr.activity.MessageLeaveActivity;
import com.app.tophr.activity.MyOrderMessageActivity;
import com.app.tophr.app.App;
import com.app.tophr.shop.activity.MyShopOrderManageActivity;
import com.app.tophr.activity.MyOrderActivity;
import com.app.tophr.activity.MyOrderDetailActivity;
import com.app.tophr.activity.MyOrderQRActivity;
import com.app.tophr.activity.NearbyPayConfirmActivity;
import com.app.tophr.shop.bean.Order;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The buyer's orders: the list by type, the row actions, the detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * LIST loads the buyer's orders; STATUS changes an order's status and is also used to cancel
     * and confirm.
     */
    private static final String LIST = "Member/Order/orderList";
    private static final String STATUS = "Member/Order/changeOrderStatus";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    /**
     * Opens the buyer list for one order type and waits for its first list request. The caller
     * must queue the LIST reply or failure before calling.
     */
    private MyOrderActivity orders(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)
                .putExtra("extra:orderType", type);
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        backend.await(LIST);
        return activity;
    }

    /**
     * Builds a new row for the position from the list's adapter without a recycled view, so the
     * row reflects the adapter's current data.
     */
    static View row(Activity activity, int id, int position) {
        ListView list = (ListView) activity.findViewById(id);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void unpaidOrderIsPaidOrCancelled() throws IOException {
        backend.reply(LIST, "[{\"order_id\":\"11\",\"order_sn\":\"SN11\",\"store_id\":\"5\",\"store_name\":\"雨记\","
                + "\"order_amount\":\"25.00\",\"buyer_status\":1,\"pay_id\":\"P11\","
                + "\"goods\":[{\"goods_name\":\"面\",\"goods_num\":2,\"goods_price\":\"12.50\"}]}]");
        backend.reply(STATUS, "\"\"");
        MyOrderActivity activity = orders(1);
        // The requested type is the orderType extra, 1 here.
        assertTrue(backend.await(LIST).body.contains("\"type\":1"));
        View row = row(activity, R.id.list_view, 0);
        assertEquals("订单号：SN11", text(row, R.id.order_num_tv));
        assertEquals("等待买家付款", text(row, R.id.state_tv));
        // The paid amount is order_amount, 25.00, which equals 2 × 12.50 for the one goods line.
        assertEquals("实付：¥25.00", text(row, R.id.real_price_tv));

        // For status 1 the left button pays: it opens the pay confirmation with the order's
        // pay_id.
        row.findViewById(R.id.to_pay_btn).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(NearbyPayConfirmActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("P11", pay.getStringExtra("extra:pay_id"));

        // The right button cancels by sending status 0 along with the order and store ids.
        row.findViewById(R.id.cancle_btn).performClick();
        String body = backend.await(STATUS).body;
        assertTrue(body.contains("\"order_id\":\"11\"") && body.contains("\"status\":0") && body.contains("\"store_id\":\"5\""));
        assertEquals("订单取消成功~", ShadowToast.getTextOfLatestToast());
        // The row is rebuilt to read the state after the cancel.
        assertEquals("已取消", text(row(activity, R.id.list_view, 0), R.id.state_tv));
    }

    @Test
    public void receiptIsConfirmedThenTheOrderIsReviewedOrDeleted() throws IOException {
        backend.reply(LIST, "[{\"order_id\":\"12\",\"store_id\":\"5\",\"buyer_status\":2,\"qr\":\"http://server.example/qr/12.png\"}]");
        backend.reply(STATUS, "\"\"");
        backend.reply("Member/Order/delOrder", "\"\"");
        MyOrderActivity activity = orders(2);
        View row = row(activity, R.id.list_view, 0);
        assertEquals("待收货", text(row, R.id.state_tv));
        // For status 2 the QR image opens the QR screen with the order's qr url.
        row.findViewById(R.id.qr_iv).performClick();
        Intent qr = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrderQRActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("http://server.example/qr/12.png", qr.getStringExtra("extra:qr_url"));

        // The LIST reply is replaced before confirming, so the list reload after the confirm
        // returns the order as status 3.
        backend.reply(LIST, "[{\"order_id\":\"12\",\"store_id\":\"5\",\"buyer_status\":3}]");
        // For status 2 the same left button confirms receipt, sent as status 3.
        row.findViewById(R.id.to_pay_btn).performClick();
        assertTrue(backend.await(STATUS).body.contains("\"status\":3"));
        assertEquals("确认订单成功~", ShadowToast.getTextOfLatestToast());
        // Confirming reloads the list. Wait for that second list request, which asks for type 3.
        Backend.until(() -> backend.count(LIST) == 2);
        assertTrue(backend.await(LIST).body.contains("\"type\":3"));
        row = row(activity, R.id.list_view, 0);
        assertEquals("交易成功", text(row, R.id.state_tv));

        // For status 3 the left button opens the review screen with the order id.
        row.findViewById(R.id.to_pay_btn).performClick();
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("12", comment.getStringExtra("extra:orderId"));
        // For status 3 cancle_btn deletes with type 1, and the deleted order is removed from the
        // adapter.
        row.findViewById(R.id.cancle_btn).performClick();
        assertTrue(backend.await("Member/Order/delOrder").body.contains("\"type\":1"));
        assertEquals("删除订单成功~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) activity.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    @Test
    public void detailShowsGoodsAddressAndTotals() throws IOException {
        backend.reply("Member/Order/orderDetail", "{\"order_id\":\"12\",\"order_sn\":\"SN12\",\"order_amount\":\"25.00\","
                + "\"pay_type\":\"余额\",\"add_time\":\"2026-12-01 10:00\",\"spec_value\":\"\","
                + "\"address\":[{\"address_id\":\"3\",\"name\":\"林雨\",\"phone\":\"13800000000\",\"address\":\"东城区1号\"}],"
                + "\"goods\":[{\"goods_name\":\"面\",\"goods_num\":2,\"goods_price\":\"12.50\"}]}");
        // Only order_id is set; the detail screen requests everything else with it.
        Order order = new Order();
        order.order_id = "12";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailActivity.class)
                .putExtra("extra:orderItem", order);
        MyOrderDetailActivity activity = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup().get();
        assertTrue(backend.await("Member/Order/orderDetail").body.contains("\"order_id\":\"12\""));

        ListView list = (ListView) activity.findViewById(R.id.list_lv);
        // Three adapter rows: an address header, one goods row and a totals footer.
        assertEquals(3, list.getAdapter().getCount());
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("林雨", text(header, R.id.contact_tv));
        assertEquals("东城区1号", text(header, R.id.addr_tv));
        View goods = list.getAdapter().getView(1, null, list);
        assertEquals("面", text(goods, R.id.name_tv));
        assertEquals("25.00", text(goods, R.id.amount_tv));
        View footer = list.getAdapter().getView(2, null, list);
        // The footer total is order_amount, and the footer also shows order_sn.
        assertEquals("25.00", text(footer, R.id.total_tv));
        assertEquals("SN12", text(footer, R.id.order_num_tv));
        assertEquals(View.GONE, footer.findViewById(R.id.at_layout).getVisibility());
    }

    @Test
    public void orderMessagesAreListedCountedAndOpened() throws IOException {
        App.getInstance();
        com.app.tophr.bean.UserInfo me = new com.app.tophr.bean.UserInfo();
        me.member_id = "7";
        // Current user 7 matches to_member_id of the chat message in the reply.
        com.app.tophr.db.DaoSharedPreferences.getInstance().setUserInfo(me);
        backend.reply("Member/Message/orderMsg", "{\"total\":\"2\",\"list\":["
                + "{\"message_type\":0,\"from_member_id\":\"9\",\"to_member_id\":\"7\",\"message_title\":\"阿青\",\"msg_count\":\"1\"},"
                + "{\"message_type\":1,\"message_title\":\"订单已发货\"},{\"message_type\":3,\"message_title\":\"新订单\"}]}");
        MyOrderMessageActivity activity = Robolectric.buildActivity(MyOrderMessageActivity.class).setup().get();
        backend.await("Member/Message/orderMsg");

        // total fills the message count.
        assertEquals("2", ((TextView) activity.findViewById(R.id.msg_num_tv)).getText().toString());
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Position 0 is a header, so the first message is at position 1.
        assertEquals("阿青", text(list.getAdapter().getView(1, null, list), R.id.title_tv));
        // The screens opened for message_type 0, 1 and 3, in list order.
        String[] opens = { MessageLeaveActivity.class.getName(), MyOrderActivity.class.getName(),
                MyShopOrderManageActivity.class.getName() };
        for (int i = 0; i < 3; i++) {
            // Using i + 1 skips the header row.
            list.performItemClick(null, i + 1, i + 1);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(opens[i], intent.getComponent().getClassName());
        }
    }

    @Test
    public void sellerMarksAnOrderShipped() throws IOException {
        // seller_status 2 turns the left button into the ship action.
        backend.reply("Store/Order/orderList", "[{\"order_id\":\"21\",\"seller_status\":2}]");
        backend.reply("Store/Order/changeOrderStatus", "\"\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyShopOrderManageActivity.class)
                .putExtra("extra:orderType", 0);
        Activity activity = Robolectric.buildActivity(MyShopOrderManageActivity.class, intent).setup().get();
        backend.await("Store/Order/orderList");
        View row = row(activity, R.id.list_view, 0);
        assertEquals("去发货", text(row, R.id.to_pay_btn));

        row.findViewById(R.id.to_pay_btn).performClick();
        String body = backend.await("Store/Order/changeOrderStatus").body;
        // Shipping sends status 3 and shows the same toast as the buyer's confirm. The row then
        // shows the finished state.
        assertTrue(body.contains("\"order_id\":\"21\"") && body.contains("\"status\":3"));
        assertEquals("确认订单成功~", ShadowToast.getTextOfLatestToast());
        assertEquals("交易成功", text(row(activity, R.id.list_view, 0), R.id.state_tv));
    }

    @Test
    public void backendErrorsAreShownAndTheRowKeepsItsState() throws IOException {
        // The failure message of the list request is shown as a toast.
        backend.fail(LIST, "登录已过期");
        orders(1);
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());

        // The new LIST reply serves the second screen, while the status change is set to fail.
        backend.reply(LIST, "[{\"order_id\":\"11\",\"store_id\":\"5\",\"buyer_status\":1}]");
        backend.fail(STATUS, "订单已发货，不能取消");
        MyOrderActivity activity = orders(1);
        row(activity, R.id.list_view, 0).findViewById(R.id.cancle_btn).performClick();
        backend.await(STATUS);
        assertEquals("订单已发货，不能取消", ShadowToast.getTextOfLatestToast());
        // A failed cancel leaves the row in the unpaid state.
        assertEquals("等待买家付款", text(row(activity, R.id.list_view, 0), R.id.state_tv));
    }
}
