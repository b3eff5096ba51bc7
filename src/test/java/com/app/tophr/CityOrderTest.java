package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

/** My city orders and the order detail with its actions, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CityOrderTest {
    static final String LIST = "Member/Order/orderList";
    static final String DETAIL = "Member/Order/orderDetail";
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
        backend.reply(LIST, "[" + String.format(ORDER, "2") + "]");
        CityAllOrderActivity list = Robolectric.buildActivity(CityAllOrderActivity.class).setup().get();
        assertEquals(0, new JSONObject(backend.await(LIST).body).getInt("page"));
        ListView lv = (ListView) list.findViewById(android.R.id.list);
        lv.measure(0, 0);
        lv.layout(0, 0, 480, 800);
        View row = lv.getChildAt(1);
        assertEquals("小面馆", text(row, R.id.store_name_tv));
        assertEquals("待发货", text(row, R.id.status_tv));
        assertEquals("共2件商品 合计¥18.00", text(row, R.id.goods_number_tv));
        assertEquals(View.GONE, list.findViewById(R.id.empty_ll).getVisibility());

        row.findViewById(R.id.detail_tv).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CityOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("31", ((CityOrderBean) next.getParcelableExtra("extra:orderItem")).order_id);
    }

    @Test
    public void detailShowsTheOrderAndPaysWithThePassword() throws Exception {
        CityOrderDetailActivity detail = openDetail("1");
        assertEquals("31", new JSONObject(backend.await(DETAIL).body).getString("order_id"));
        assertEquals("待付款", text(detail.getWindow().getDecorView(), R.id.is_payed_btn));
        assertEquals("张三", text(detail.getWindow().getDecorView(), R.id.consignee_name_tv));
        assertEquals("共2件商品", text(detail.getWindow().getDecorView(), R.id.goods_number_tv));
        assertEquals("(优惠¥2.00)", text(detail.getWindow().getDecorView(), R.id.preferential_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.immediate_pay_rela).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.refund_order_rela).getVisibility());

        backend.reply("Member/Order/payOrder", "{}");
        detail.findViewById(R.id.immediate_pay_rela).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("123456");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject sent = new JSONObject(backend.await("Member/Order/payOrder").body);
        assertEquals("31", sent.getString("order_id"));
        assertEquals("123456", sent.getString("pay_password"));
        Backend.settle();
        assertTrue(detail.isFinishing());
    }

    private CityOrderDetailActivity openDetail(String status) throws Exception {
        backend.reply(DETAIL, "{\"order\":" + String.format(ORDER, status) + ",\"address\":{\"name\":\"张三\","
                + "\"phone\":\"13800000001\",\"address\":\"科技园1号\"}}");
        CityOrderBean order = new CityOrderBean();
        order.order_id = "31";
        Intent intent = new Intent().putExtra("extra:orderItem", order);
        return Robolectric.buildActivity(CityOrderDetailActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
