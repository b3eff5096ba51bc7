package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    @Test
    public void promotionTierIsAdded() throws Exception {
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
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void promotionTierRulesStopTheRequest() throws Exception {
        ArrayList<BusinessActivitiesAddPrenfent> tiers = new ArrayList<>();
        BusinessActivitiesAddPrenfent tier = new BusinessActivitiesAddPrenfent();
        tier.price = "100";
        tier.amount = "20";
        tiers.add(tier);
        Intent intent = new Intent().putParcelableArrayListExtra("extra:business_activity_infodata", tiers);
        MyShopEditBusinessActivitiesActivity screen = Robolectric.buildActivity(MyShopEditBusinessActivitiesActivity.class, intent).setup().get();
        type(screen, R.id.full_et, "10");
        type(screen, R.id.less_et, "20");
        screen.findViewById(R.id.save_tv).performClick();
        assertEquals("“满”金额不得小于“减”金额", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.full_et, "200");
        type(screen, R.id.less_et, "10");
        screen.findViewById(R.id.save_tv).performClick();
        assertEquals("优惠金额不能小于100元的优惠", ShadowToast.getTextOfLatestToast());
        Backend.settle();
        assertEquals(0, backend.count("Store/Activity/addPrice"));
    }

    @Test
    public void circlePickReturnsTheArea() throws Exception {
        backend.reply("Store/Index/circleList", "[{\"area_id\":\"3\",\"area_name\":\"科技园\"},{\"area_id\":\"4\",\"area_name\":\"蛇口\"}]");
        Intent intent = new Intent().putExtra("extra:logitude", "113.9").putExtra("extra:latitude", "22.5");
        MyShopGetStreetListActivity screen = Robolectric.buildActivity(MyShopGetStreetListActivity.class, intent).setup().get();
        JSONObject body = new JSONObject(backend.await("Store/Index/circleList").body);
        assertEquals("113.9", body.getString("longitude"));
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("蛇口", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        list.performItemClick(row, 1, 1);
        Area area = shadowOf(screen).getResultIntent().getParcelableExtra("extra:area_item");
        assertEquals("4", area.area_id);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void reviewTabsLoadTheirTypes() throws Exception {
        backend.reply("Store/Comment/commentList", "[{\"nickname\":\"小王\",\"comment\":\"很好\",\"appraise\":\"1\",\"add_time\":\"2026-01-02\"}]");
        Intent intent = new Intent().putExtra("extra:shop_id", "5");
        MyShopEvaluateActivity screen = Robolectric.buildActivity(MyShopEvaluateActivity.class, intent).setup().get();
        JSONObject body = new JSONObject(backend.await("Store/Comment/commentList").body);
        assertEquals("5", body.getString("store_id"));
        Backend.settle();
        ListView list = (ListView) screen.findViewById(R.id.pager_view).findViewById(R.id.list_view);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("小王", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("很好", ((TextView) row.findViewById(R.id.evaluate_content_tv)).getText().toString());
        ((android.widget.RadioButton) screen.findViewById(R.id.my_income_rb)).setChecked(true);
        Backend.until(() -> backend.count("Store/Comment/commentList") >= 3);
        assertEquals("2", new JSONObject(backend.await("Store/Comment/commentList").body).getString("type"));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
