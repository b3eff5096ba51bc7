/*
 * Drives the shop owner's screens: promotion tiers, the business circle and category pickers,
 * reviews and replies, the shop and company home pages, money records, seller order lists and
 * details, and backend errors. Each test registers canned replies or failures by endpoint path on
 * the Backend rule, builds the activity, waits for the request and parses its JSON body, then
 * checks views, toasts, result codes and started intents. Recycled list rows get special care:
 * rows are built into other rows' views and scrolled by finger to show that no state leaks between
 * them. Three private helpers find visible labels, judge visibility up the view tree and tap grid
 * cells.
 */
package com.app.tophr;

import static com.app.tophr.Screens.text;
import static com.app.tophr.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.content.DialogInterface;
import android.widget.GridView;

import com.app.tophr.activity.CommunicationPaymentActivity;
import com.app.tophr.activity.MyShopIdentifyNextActivity;
import com.app.tophr.bean.Shop;
import com.app.tophr.city.activity.CityShopDetailActivity;
import com.app.tophr.mine.bean.SellerOrderUnreadBean;
import com.app.tophr.shop.activity.MyShopAllOrderActivity;
import com.app.tophr.shop.activity.MyShopGetBusCategActivity;
import com.app.tophr.shop.activity.MyShopGoodsManageActivity;
import com.app.tophr.shop.activity.MyShopIndexActivity;
import com.app.tophr.shop.activity.MyShopMoneyManagementActivity;
import com.app.tophr.shop.activity.MyShopOrderDetailActivity;
import com.app.tophr.shop.activity.MyShopOrderManageActivity;
import com.app.tophr.shop.bean.BussinessType;
import com.app.tophr.shop.bean.MyShopsBean;
import com.app.tophr.shop.bean.Order;
import com.app.tophr.shop.adapter.MyShopAllOrderAdapter;
import org.robolectric.shadows.ShadowAlertDialog;
import com.app.tophr.city.bean.Area;
import com.app.tophr.shop.activity.MyShopEditBusinessActivitiesActivity;
import com.app.tophr.shop.activity.MyShopEvaluateActivity;
import com.app.tophr.shop.activity.MyShopGetStreetListActivity;
import com.app.tophr.shop.bean.BusinessActivitiesAddPrenfent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The shop management screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Replies and failures are registered on this rule by endpoint path before the tap or screen
     * that sends the request.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * All shop screens need a logged-in member, so login runs before each test.
     */
    @Before
    public void setUp() {
        Backend.login();
    }

    @Test
    public void promotionTierIsAdded() throws Exception {
        // The activity id extra is expected in the addPrice body as activity_id, next to the full
        // amount as price and the less amount as amount.
        Intent intent = new Intent().putExtra("extra:business_activity_id", "9");
        MyShopEditBusinessActivitiesActivity screen = Robolectric.buildActivity(MyShopEditBusinessActivitiesActivity.class, intent).setup().get();
        type(screen, R.id.full_et, "100");
        type(screen, R.id.less_et, "20");
        backend.reply("Store/Activity/addPrice", "\"\"");
        screen.findViewById(R.id.save_tv).performClick();
        JSONObject body = new JSONObject(backend.await("Store/Activity/addPrice").body);
        assertEquals("100", body.getString("price"));
        assertEquals("20", body.getString("amount"));
        assertEquals("9", body.getString("activity_id"));
        // A successful add sets RESULT_OK and finishes, so the calling list can reload.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void promotionTierRulesStopTheRequest() throws Exception {
        // One existing tier, 100 less 20, given as the list of current tiers; the new tier is
        // checked against it.
        ArrayList<BusinessActivitiesAddPrenfent> tiers = new ArrayList<>();
        BusinessActivitiesAddPrenfent tier = new BusinessActivitiesAddPrenfent();
        tier.price = "100";
        tier.amount = "20";
        tiers.add(tier);
        Intent intent = new Intent().putParcelableArrayListExtra("extra:business_activity_infodata", tiers);
        MyShopEditBusinessActivitiesActivity screen = Robolectric.buildActivity(MyShopEditBusinessActivitiesActivity.class, intent).setup().get();
        // A full amount of 10 below a less amount of 20 breaks the first rule.
        type(screen, R.id.full_et, "10");
        type(screen, R.id.less_et, "20");
        screen.findViewById(R.id.save_tv).performClick();
        assertEquals("“满”金额不得小于“减”金额", ShadowToast.getTextOfLatestToast());
        // A higher threshold (200 over the existing 100) with a smaller discount (10 under the
        // existing 20) breaks the second rule.
        type(screen, R.id.full_et, "200");
        type(screen, R.id.less_et, "10");
        screen.findViewById(R.id.save_tv).performClick();
        assertEquals("优惠金额不能小于100元的优惠", ShadowToast.getTextOfLatestToast());
        Backend.settle();
        // Neither rejected save may reach the backend; the settle lets any stray request arrive
        // first.
        assertEquals(0, backend.count("Store/Activity/addPrice"));
    }

    @Test
    public void circlePickReturnsTheArea() throws Exception {
        backend.reply("Store/Index/circleList", "[{\"area_id\":\"3\",\"area_name\":\"科技园\"},{\"area_id\":\"4\",\"area_name\":\"蛇口\"}]");
        // The extras are named "extra:logitude" and "extra:latitude"; the longitude value must
        // come out as the longitude field of the circleList body.
        Intent intent = new Intent().putExtra("extra:logitude", "113.9").putExtra("extra:latitude", "22.5");
        MyShopGetStreetListActivity screen = Robolectric.buildActivity(MyShopGetStreetListActivity.class, intent).setup().get();
        JSONObject body = new JSONObject(backend.await("Store/Index/circleList").body);
        assertEquals("113.9", body.getString("longitude"));
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("蛇口", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        // Position 1 is the second area, so the result intent must carry area 4 with RESULT_OK.
        list.performItemClick(row, 1, 1);
        Area area = shadowOf(screen).getResultIntent().getParcelableExtra("extra:area_item");
        assertEquals("4", area.area_id);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void reviewTabsLoadTheirTypes() throws Exception {
        // The second review has no nickname, time or appraise, so rows must build from partial
        // records.
        backend.reply("Store/Comment/commentList", "[{\"comment_id\":\"11\",\"nickname\":\"小王\",\"comment\":\"很好\",\"appraise\":\"1\",\"add_time\":\"2026-01-02\"},"
                + "{\"comment_id\":\"12\",\"comment\":\"一般\"}]");
        // The shop id extra must go out as store_id.
        Intent intent = new Intent().putExtra("extra:shop_id", "5");
        MyShopEvaluateActivity screen = Robolectric.buildActivity(MyShopEvaluateActivity.class, intent).setup().get();
        JSONObject body = new JSONObject(backend.await("Store/Comment/commentList").body);
        assertEquals("5", body.getString("store_id"));
        Backend.settle();
        // The list sits inside the pager, so it is looked up within R.id.pager_view.
        ListView list = (ListView) screen.findViewById(R.id.pager_view).findViewById(R.id.list_view);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("小王", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("很好", ((TextView) row.findViewById(R.id.evaluate_content_tv)).getText().toString());
        assertEquals("回复", text(row, R.id.reply_btn));
        backend.reply("Store/Comment/replyComment", "\"\"");
        // The reload after a successful reply gets review 11 with a reply attached, and the row's
        // nested reply list then shows it.
        backend.reply("Store/Comment/commentList", "[{\"comment_id\":\"11\",\"reply\":[{\"comment\":\"谢谢\"}]},{\"comment_id\":\"12\"}]");
        assertEquals("11 谢谢", reply(list, 0, "谢谢"));
        // A successful reply reloads the list; the third list request is that reload.
        Backend.until(() -> backend.count("Store/Comment/commentList") == 3);
        assertEquals("商家回复：谢谢", firstReply(list, 0));
        // Twelve reviews with ids 11 to 22, where index i gets a reply when i is odd: i = 1 gives
        // id 12 with a reply, i = 2 gives id 13 without, so list position p has a reply exactly
        // when p is odd.
        StringBuilder twelve = new StringBuilder("[{\"comment_id\":\"11\"}"); // the odd ones have a reply
        for (int i = 1; i < 12; i++) {
            twelve.append(",{\"comment_id\":\"").append(11 + i).append(i % 2 == 1 ? "\",\"reply\":[{\"comment\":\"欢迎再来\"}]}" : "\"}");
        }
        backend.reply("Store/Comment/commentList", twelve + "]");
        // Position 1 now holds review 12, and its id and text must be what was posted.
        assertEquals("12 欢迎再来", reply(list, 1, "欢迎再来"));
        Backend.until(() -> backend.count("Store/Comment/commentList") == 4);
        assertEquals("商家回复：欢迎再来", firstReply(list, 1));
        // Six passes, each checking the rows on screen and then dragging up from y 400 to 150 at x
        // 160 in ten steps. Each visible row must show its nested reply list only for an odd
        // position, so a recycled row must not keep the reply list of the row it held before.
        for (int swipe = 0; swipe < 6; swipe++) { // the rows on screen after the reload, then scrolled by finger
            for (int i = 0; i < list.getChildCount(); i++) {
                int at = list.getFirstVisiblePosition() + i;
                assertEquals("review " + at, at % 2 == 1, shown(list.getChildAt(i).findViewById(R.id.reply_evaluate_content_listview)));
            }
            Screens.drag(screen, 160, 400, 150, 10);
        }
        // Confirming the dialog with no text must end in a toast and no request; the count of 3
        // below holds the two earlier replies and the failing one.
        list.getAdapter().getView(0, null, list).findViewById(R.id.reply_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        // From here the reply fails; the helper still returns the posted id and text, and the
        // backend's message must be shown.
        backend.fail("Store/Comment/replyComment", "回复失败");
        assertEquals("11 好", reply(list, 0, "好"));
        assertEquals("回复失败", ShadowToast.getTextOfLatestToast());
        assertEquals(3, backend.count("Store/Comment/replyComment"));
        ((android.widget.RadioButton) screen.findViewById(R.id.my_income_rb)).setChecked(true);
        Backend.until(() -> backend.count("Store/Comment/commentList") >= 5);
        assertEquals("2", new JSONObject(backend.await("Store/Comment/commentList").body).getString("type"));
    }

    /** Replies text to the review at position; gives the comment_id and text that were posted. */
    private String reply(ListView list, int position, String text) throws Exception {
        int n = backend.count("Store/Comment/replyComment");
        list.getAdapter().getView(position, null, list).findViewById(R.id.reply_btn).performClick();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.until(() -> backend.count("Store/Comment/replyComment") > n);
        JSONObject body = new JSONObject(backend.await("Store/Comment/replyComment").body);
        // Gives the posted id and text as one string, for example "11 谢谢", so a single assertion
        // checks both.
        return body.getString("comment_id") + " " + body.getString("comment");
    }

    /**
     * Settles first so the reload has reached the adapter, then builds the row and reads entry 0
     * of its nested reply list; the expected text has the prefix "商家回复：".
     */
    private static String firstReply(ListView list, int position) {
        Backend.settle();
        ListView replies = (ListView) list.getAdapter().getView(position, null, list).findViewById(R.id.reply_evaluate_content_listview);
        return ((TextView) replies.getAdapter().getView(0, null, replies)).getText().toString();
    }

    @Test
    public void shopHomeShowsItsHeaderAndOpensItsGrids() throws Exception {
        // auth 1 is expected to show the auth badge, is_bond 0 to hide the pay-in-advance badge,
        // and payqr must reach the payment screen unchanged.
        backend.reply("Store/Index/index", "{\"store_id\":\"5\",\"store_name\":\"小店\",\"auth\":1,\"is_bond\":0,"
                + "\"add_time\":\"1700000000\",\"viewcount\":\"12\",\"class_name\":\"水果\",\"payqr\":\"http://server.example/qr/5.png\"}");
        backend.reply("Store/Index/storeDetail", "{\"store_id\":\"5\",\"status\":1}");
        // The unread total 3 must appear on the orders cell, which is position 1 of the manager
        // grid, and must travel with the order screen's intent.
        backend.reply("Store/Order/unreadCount", "{\"seller_order_all_count\":3}");
        MyShopIndexActivity home = Robolectric.buildActivity(MyShopIndexActivity.class,
                new Intent().putExtra("extra:shop_item", shopsBean())).setup().get();
        // The home page is loaded with the store_id of the MyShopsBean extra.
        assertEquals("5", new JSONObject(backend.await("Store/Index/index").body).getString("store_id"));
        backend.await("Store/Index/storeDetail");
        backend.await("Store/Order/unreadCount");
        assertEquals("我的店铺", text(home, R.id.title_tv));
        assertEquals("小店", text(home, R.id.shop_name_tv));
        assertEquals("2023-11-14", text(home, R.id.time_tv));
        assertEquals("12", text(home, R.id.scan_num_tv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.auth_iv).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.pay_in_advance_iv).getVisibility());
        GridView manager = (GridView) home.findViewById(R.id.manager_grid_view);
        View orders = manager.getAdapter().getView(1, null, manager);
        assertEquals("订单", ((TextView) orders.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("3", ((TextView) orders.findViewById(R.id.unread_tv)).getText().toString());

        // Manager grid position 0 opens goods management with a Shop parcel filled from the home
        // reply, so it carries the store name.
        Intent next = tap(home, manager, 0);
        assertEquals(MyShopGoodsManageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("小店", ((Shop) next.getParcelableExtra("extra:shop_item")).store_name);
        next = tap(home, manager, 1);
        assertEquals(MyShopOrderManageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, ((SellerOrderUnreadBean) next.getSerializableExtra("extra:seller_order_unread_msg")).getSeller_order_all_count());
        // Building the order screen from the started intent sends its order list request for store
        // 5.
        Robolectric.buildActivity(MyShopOrderManageActivity.class, next).setup();
        assertEquals("5", new JSONObject(backend.await("Store/Order/orderList").body).getString("store_id"));
        // Positions 3 and 4 open reviews and a screen given the shop id; position 2 of the service
        // grid opens payment with the QR address.
        assertEquals(MyShopEvaluateActivity.class.getName(), tap(home, manager, 3).getComponent().getClassName());
        assertEquals("5", tap(home, manager, 4).getStringExtra("extra:shop_id"));
        next = tap(home, (GridView) home.findViewById(R.id.service_grid_view), 2);
        assertEquals(CommunicationPaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://server.example/qr/5.png", next.getStringExtra("extra:qr_url"));
        // These taps go through the window as a finger would, so the views must be laid out and
        // reachable; tapping the auth badge fills verify_tv.
        Screens.tap(home, home.findViewById(R.id.auth_iv));
        assertEquals("已认证", text(home, R.id.verify_tv));
        Screens.tap(home, home.findViewById(R.id.shop_detail_layout));
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(CityShopDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void companyHomeOpensIdentificationFromItsBadge() throws Exception {
        // auth 0 hides the auth badge and is_bond 1 shows the pay-in-advance badge, whose tap
        // reveals the hidden label.
        backend.reply("Store/Company/index", "{\"store_id\":\"5\",\"store_name\":\"某公司\",\"auth\":0,\"is_bond\":1,\"store_type\":2}");
        backend.fail("Store/Index/storeDetail", "店铺不存在");
        // Home shop type 2 makes the screen load Store/Company/index instead of Store/Index/index;
        // the failing storeDetail decides the detail tap below.
        MyShopIndexActivity home = Robolectric.buildActivity(MyShopIndexActivity.class, new Intent()
                .putExtra("extra:shop_item", shopsBean()).putExtra("extra:jump_to_home_shop_type", 2)).setup().get();
        backend.await("Store/Company/index");
        assertEquals("某公司", text(home, R.id.shop_name_tv));
        assertEquals(View.GONE, home.findViewById(R.id.auth_iv).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.pay_avance_tv).getVisibility());
        Screens.tap(home, home.findViewById(R.id.pay_in_advance_iv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.pay_avance_tv).getVisibility());
        assertEquals("先行赔付", text(home, R.id.pay_avance_tv));
        // The auth text of an unverified company opens the second verification step directly.
        home.findViewById(R.id.auth_tv).performClick();
        assertEquals(MyShopIdentifyNextActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(home, home.findViewById(R.id.shop_detail_layout));
        // With storeDetail failed, tapping the detail area shows the screen's own closed message,
        // not the backend's error text.
        assertEquals("公司已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moneyTabsLoadTheirRecords() throws Exception {
        // The expected row text below joins title, amount and time with two spaces each.
        backend.reply("Store/Money/moneyList", "[{\"title\":\"订单收入\",\"amount\":\"+90.00\",\"add_time\":\"2026-01-02\"}]");
        MyShopMoneyManagementActivity screen = Robolectric.buildActivity(MyShopMoneyManagementActivity.class,
                new Intent().putExtra("extra:shop_id", "5")).setup().get();
        assertEquals("5", new JSONObject(backend.await("Store/Money/moneyList").body).getString("store_id"));
        Backend.settle();
        ListView list = (ListView) screen.findViewById(R.id.pager_view).findViewById(R.id.list_view);
        // The adapter's items are plain strings, so getItem is compared with the whole joined
        // text.
        assertEquals("订单收入  +90.00  2026-01-02", list.getAdapter().getItem(0));
        ((android.widget.RadioButton) screen.findViewById(R.id.my_income_rb)).setChecked(true);
        // As with reviews, the second tab must request type 2; at least three money requests have
        // gone out by then.
        Backend.until(() -> backend.count("Store/Money/moneyList") >= 3);
        assertEquals("2", new JSONObject(backend.await("Store/Money/moneyList").body).getString("type"));
    }

    @Test
    public void sellerOrderRowRefusesARefundAndTheListReloads() throws Exception {
        // Order 81 is in refund (seller_status 5, drawback_status "1"), so the row offers refuse
        // and confirm actions.
        backend.reply("Store/Order/orderList", "[{\"order_id\":\"81\",\"order_sn\":\"SN81\",\"store_id\":\"5\",\"buyer_name\":\"小王\","
                + "\"seller_status\":5,\"buyer_status\":6,\"order_amount\":\"100\",\"pay_amount\":\"90\",\"goods\":[],"
                + "\"drawback\":{\"drawback_status\":\"1\",\"drawback_time\":\"2天\"}}]");
        MyShopAllOrderActivity screen = Robolectric.buildActivity(MyShopAllOrderActivity.class).setup().get();
        backend.await("Store/Order/orderList");
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("小王", ((TextView) row.findViewById(R.id.store_name_tv)).getText().toString());
        assertEquals("申请退款中", ((TextView) row.findViewById(R.id.pay_status_tv)).getText().toString());
        // The discount is order_amount minus pay_amount, 100 − 90, shown with two decimals.
        assertEquals("(优惠¥10.00)", ((TextView) row.findViewById(R.id.preferential_tv)).getText().toString());
        assertEquals("拒绝退款", ((TextView) row.findViewById(R.id.cancel_order_tv)).getText().toString());
        // Exactly one visible view may carry the confirm-refund label.
        assertEquals(1, shown(row, "确认退款"));
        // The confirm action fails, so only the toast changes; the same row is reused for the
        // refuse action below.
        backend.fail("Store/Order/sureRefund", "退款失败");
        row.findViewById(R.id.sure_refund_rela).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("81", new JSONObject(backend.await("Store/Order/sureRefund").body).getString("order_id"));
        assertEquals("退款失败", ShadowToast.getTextOfLatestToast());
        backend.reply("Store/Order/refuseRefund", "\"\"");
        // The reload after refusing gets eight orders with seller_status 5, 2, 3, 1, 4, 0, 6 and 7
        // at positions 0 to 7; order 81 now has drawback_status "3".
        backend.reply("Store/Order/orderList", "[{\"order_id\":\"81\",\"store_id\":\"5\",\"seller_status\":5,\"goods\":[],"
                + "\"drawback\":{\"drawback_status\":\"3\"}},{\"order_id\":\"82\",\"seller_status\":2,\"goods\":[]},"
                + "{\"order_id\":\"83\",\"seller_status\":3,\"goods\":[]},{\"order_id\":\"84\",\"seller_status\":1,\"cancel_time\":\"2小时\",\"goods\":[]},"
                + "{\"order_id\":\"85\",\"seller_status\":4,\"buyer_status\":4,\"goods\":[]},{\"order_id\":\"86\",\"seller_status\":0,\"goods\":[]},"
                + "{\"order_id\":\"87\",\"seller_status\":6,\"goods\":[],\"drawback\":{}},{\"order_id\":\"88\",\"seller_status\":7,\"goods\":[]}]");
        row.findViewById(R.id.cancel_order_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject body = new JSONObject(backend.await("Store/Order/refuseRefund").body);
        assertEquals("81", body.getString("order_id"));
        assertEquals("5", body.getString("store_id"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The refuse succeeded, so the list reloads once; the second list request is that reload,
        // and no more follow.
        Backend.until(() -> backend.count("Store/Order/orderList") == 2);
        Backend.settle();
        assertEquals(2, backend.count("Store/Order/orderList"));
        // Each position is built into the view of every other position, 64 pairs. The refund label
        // must show only for status 2 and the countdown only for status 1, so a recycled view must
        // reset both.
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                View reused = list.getAdapter().getView(i, list.getAdapter().getView(j, null, list), list);
                int status = ((Order) list.getAdapter().getItem(i)).seller_status;
                assertEquals(i + " in " + j, status == 2, shown(reused.findViewById(R.id.refund_tv)));
                assertEquals(i + " in " + j, status == 1, shown(reused.findViewById(R.id.order_last_time_tv)));
            }
        }

        // Position 4 has seller and buyer status 4 and offers viewing the review, with no confirm
        // refund.
        View finished = list.getAdapter().getView(4, null, list);
        assertEquals("查看评价", text(finished, R.id.delivery_tv));
        assertEquals(0, shown(finished, "确认退款"));
        // Position 1, status 2, is built into position 4's view and must switch to the deliver
        // action and hide the cancel one.
        View paid = list.getAdapter().getView(1, finished, list);
        assertEquals("立即发货", text(paid, R.id.delivery_tv));
        assertTrue(shown(paid.findViewById(R.id.delivery_tv)));
        assertFalse(shown(paid.findViewById(R.id.cancel_order_tv)));
        // Position 2, status 3, has no delivery action.
        assertFalse(shown(list.getAdapter().getView(2, null, list).findViewById(R.id.delivery_tv)));
        row = list.getAdapter().getView(0, null, list);
        // Order 81 with drawback_status "3" now offers delete.
        assertEquals("删除订单", text(row, R.id.cancel_order_tv));
        backend.reply("Store/Order/delOrder", "\"\"");
        row.findViewById(R.id.cancel_order_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("81", new JSONObject(backend.await("Store/Order/delOrder").body).getString("order_id"));
        // Position 3, status 1, built into the deleted row's view, must show cancel.
        assertEquals("取消订单", text(list.getAdapter().getView(3, row, list), R.id.cancel_order_tv));
    }

    @Test
    public void sellerOrderDetailDeliversAndCloses() throws Exception {
        // The intent carries only the order id; everything else comes from orderDetail.
        Order order = new Order();
        order.order_id = "81";
        // seller_status comes as the string "2" here, and amount 10 is expected as "-¥10".
        backend.reply("Store/Order/orderDetail", "{\"order_id\":\"81\",\"order_sn\":\"SN81\",\"store_id\":\"5\",\"buyer_name\":\"小王\","
                + "\"seller_status\":\"2\",\"order_amount\":\"100\",\"pay_amount\":\"90\",\"amount\":\"10\",\"add_time\":\"2026-01-02\","
                + "\"address\":{\"name\":\"王五\",\"phone\":\"13800000003\",\"address\":\"科技园1号\"},"
                + "\"goods\":[{\"goods_id\":\"11\",\"goods_name\":\"苹果\",\"goods_price\":\"9\",\"goods_num\":2}]}");
        MyShopOrderDetailActivity detail = Robolectric.buildActivity(MyShopOrderDetailActivity.class,
                new Intent().putExtra("extra:orderItem", order)).setup().get();
        assertEquals("81", new JSONObject(backend.await("Store/Order/orderDetail").body).getString("order_id"));
        assertEquals("王五", text(detail, R.id.consignee_name_tv));
        assertEquals("收货地址：科技园1号", text(detail, R.id.consignee_address_tv));
        // goods_num 2 of the single goods line gives the count of two items.
        assertEquals("共2件商品", text(detail, R.id.goods_number_tv));
        assertEquals("已付款", text(detail, R.id.is_payed_btn));
        assertEquals("-¥10", text(detail, R.id.reduce_tv));
        assertFalse(shown(detail.findViewById(R.id.member_tv)) || shown(detail.findViewById(R.id.discount_tv)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.immediate_delivery_rela).getVisibility());
        backend.reply("Store/Order/delivery", "\"\"");
        // The delivery action may lie below the window, so the helper swipes until it is fully
        // visible before tapping.
        Screens.reachAndTap(detail, detail.findViewById(R.id.immediate_delivery_rela));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("5", new JSONObject(backend.await("Store/Order/delivery").body).getString("store_id"));
        // A successful delivery finishes the detail screen.
        Backend.until(() -> detail.isFinishing());

        // each status by its branch: which of 取消/删除/退款, 立即发货, 拒绝退款, 确认收货, 查看评价, 确认退款 show
        String d = ",\"drawback\":{\"drawback_status\":";
        // Each entry is pasted raw after "seller_status": in the reply; "4,\"buyer_status\":\"5\""
        // adds buyer_status "5" to status 4.
        String[] statuses = {"0", "1", "2", "3", "4,\"buyer_status\":\"5\"", "4", "7", "5" + d + "1}", "5" + d + "2}", "5" + d + "3}", "6" + d + "2}", "6" + d + "3}"};
        // One six-digit entry per status, each followed by a space, with digits in the order of
        // actions; entry i starts at 7 * i, so i = 2 reads characters 14 to 19.
        String shows = "100000 100000 110000 000000 000010 000000 000000 001001 000000 100000 000000 100000 ";
        int[] actions = {R.id.dele_order_tv, R.id.immediate_delivery_rela, R.id.refuse_refund_rela, R.id.immediate_accept_rela, R.id.look_pr_rela, R.id.sure_refund_rela};
        for (int i = 0; i < statuses.length; i++) {
            // Order ids are "9" + i, so the cancel at i = 1 must send "91".
            backend.reply("Store/Order/orderDetail", "{\"order_id\":\"9" + i + "\",\"order_sn\":\"SN\",\"order_amount\":\"9\",\"pay_amount\":\"9\","
                    + "\"goods\":[{\"goods_num\":1}],\"seller_status\":" + statuses[i] + "}");
            MyShopOrderDetailActivity screen = Robolectric.buildActivity(MyShopOrderDetailActivity.class,
                    new Intent().putExtra("extra:orderItem", order)).setup().get();
            // The order number filled in marks the detail reply as shown, and only then are the
            // action views read.
            Backend.until(() -> text(screen, R.id.order_number_tv).length() > 0);
            String shown = "";
            for (int id : actions) {
                shown += shown(screen.findViewById(id)) ? "1" : "0";
            }
            // The status text is the failure message, so a wrong entry names its status.
            assertEquals(statuses[i], shows.substring(7 * i, 7 * i + 6), shown);
            if (i == 1) {
                assertEquals("取消订单", text(screen, R.id.dele_order_tv));
                backend.reply("Store/Order/cancelOrder", "\"\"");
                Screens.reachAndTap(screen, screen.findViewById(R.id.dele_order_tv));
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                assertEquals("91", new JSONObject(backend.await("Store/Order/cancelOrder").body).getString("order_id"));
            }
        }
        // An after-sale order whose refund record is missing still opens.
        backend.reply("Store/Order/orderDetail", "{\"order_id\":\"99\",\"order_sn\":\"SN99\",\"order_amount\":\"9\",\"pay_amount\":\"9\","
                + "\"goods\":[{\"goods_num\":1}],\"seller_status\":6}");
        MyShopOrderDetailActivity afterSale = Robolectric.buildActivity(MyShopOrderDetailActivity.class,
                new Intent().putExtra("extra:orderItem", order)).setup().get();
        Backend.until(() -> text(afterSale, R.id.order_number_tv).length() > 0);
    }

    @Test
    public void promotionTierEditWithoutChangeSendsNothingAndDeleteSendsTheTier() throws Exception {
        BusinessActivitiesAddPrenfent tier = new BusinessActivitiesAddPrenfent();
        tier.id = "7";
        tier.price = "100";
        tier.amount = "20";
        // Edit status "1" with an existing tier fills the fields from it, as the check on full_et
        // shows.
        Intent intent = new Intent().putExtra("extra:business_add_preferent", tier).putExtra("extra:business_edit_status", "1");
        MyShopEditBusinessActivitiesActivity screen = Robolectric.buildActivity(MyShopEditBusinessActivitiesActivity.class, intent).setup().get();
        assertEquals("100", ((EditText) screen.findViewById(R.id.full_et)).getText().toString());
        // Saving with nothing changed finishes the screen and sends no editPrice.
        screen.findViewById(R.id.save_tv).performClick();
        assertTrue(screen.isFinishing());
        Backend.settle();
        assertEquals(0, backend.count("Store/Activity/editPrice"));

        screen = Robolectric.buildActivity(MyShopEditBusinessActivitiesActivity.class, intent).setup().get();
        // Changing only the less amount sends an edit with the tier's id 7 and amount 30.
        type(screen, R.id.less_et, "30");
        backend.reply("Store/Activity/editPrice", "\"\"");
        screen.findViewById(R.id.save_tv).performClick();
        JSONObject body = new JSONObject(backend.await("Store/Activity/editPrice").body);
        assertEquals("7", body.getString("id"));
        assertEquals("30", body.getString("amount"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        screen = Robolectric.buildActivity(MyShopEditBusinessActivitiesActivity.class, intent).setup().get();
        backend.reply("Store/Activity/delPrice", "\"\"");
        // Delete sends the tier's id and sets RESULT_OK.
        screen.findViewById(R.id.dele_rela).performClick();
        assertEquals("7", new JSONObject(backend.await("Store/Activity/delPrice").body).getString("id"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void businessCategoryPickReturnsIt() throws Exception {
        backend.reply("Store/Index/classList", "[{\"class_name\":\"餐饮\"},{\"class_name\":\"水果\"}]");
        MyShopGetBusCategActivity screen = Robolectric.buildActivity(MyShopGetBusCategActivity.class).setup().get();
        backend.await("Store/Index/classList");
        assertEquals("经营类别", text(screen, R.id.title_tv));
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("水果", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        // Position 1 is the second category, and the result intent carries it.
        list.performItemClick(row, 1, 1);
        BussinessType type = shadowOf(screen).getResultIntent().getParcelableExtra("extra:bussinessItem");
        assertEquals("水果", type.class_name);
    }

    @Test
    public void serverErrorsAreShownAndNothingChanges() throws Exception {
        // Each of the three screens below must show the backend's error as a toast.
        backend.fail("Store/Goods/goodsList", "店铺不存在");
        Shop shop = new Shop();
        shop.store_id = "5";
        Activity list = Robolectric.buildActivity(com.app.tophr.shop.activity.MyShopOnOfferGoodsActivity.class,
                new Intent().putExtra("extra:shop_item", shop)).setup().get();
        backend.await("Store/Goods/goodsList");
        assertEquals("店铺不存在", ShadowToast.getTextOfLatestToast());

        backend.fail("Store/Activity/addPrice", "活动已结束");
        // With no extras a tier can still be saved; the failure must leave the screen open.
        MyShopEditBusinessActivitiesActivity tier = Robolectric.buildActivity(MyShopEditBusinessActivitiesActivity.class).setup().get();
        type(tier, R.id.full_et, "50");
        type(tier, R.id.less_et, "5");
        tier.findViewById(R.id.save_tv).performClick();
        backend.await("Store/Activity/addPrice");
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
        assertFalse(tier.isFinishing());

        // An empty error message for the order list, which leaves the adapter empty until an order
        // is put in by hand.
        backend.fail("Store/Order/orderList", "");
        MyShopAllOrderActivity orders = Robolectric.buildActivity(MyShopAllOrderActivity.class).setup().get();
        backend.await("Store/Order/orderList");
        backend.fail("Store/Order/cancelOrder", "订单已发货");
        Order order = new Order();
        order.order_id = "82";
        order.store_id = "5";
        order.seller_status = 1;
        order.order_amount = "10";
        order.goods = new ArrayList<>();
        ListView rows = (ListView) orders.findViewById(R.id.list_view);
        ((MyShopAllOrderAdapter) rows.getAdapter()).setDataSource(java.util.Collections.singletonList(order));
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.cancel_order_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        backend.await("Store/Order/cancelOrder");
        assertEquals("订单已发货", ShadowToast.getTextOfLatestToast());
        // After the failed cancel the button stays enabled and the list is not reloaded, so
        // orderList keeps its single request.
        assertTrue(row.findViewById(R.id.cancel_order_tv).isEnabled());
        assertEquals(1, backend.count("Store/Order/orderList"));
    }

    /** How many views showing the label the row has; hidden views are not searched. */
    private static int shown(View row, String label) {
        // A count of 0 is how the tests assert that an action is absent from a row.
        ArrayList<View> found = new ArrayList<>();
        row.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    /** Whether the view and every view above it in its row are visible. */
    private static boolean shown(View view) {
        // The walk stops at a parent that is not a View, or at null; rows built by getView with no
        // list parent therefore count only themselves and their own ancestors within the row.
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static Intent tap(Activity screen, GridView grid, int position) {
        // The freshly built cell is passed as the clicked view, with the position also used as the
        // id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Returns the intent the click started, taken off the activity's queue, so each call sees
        // only its own tap.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Only store_id "5" is set; the tests check that id in request bodies and intents.
     */
    private static MyShopsBean shopsBean() {
        MyShopsBean bean = new MyShopsBean();
        bean.store_id = "5";
        return bean;
    }

}
