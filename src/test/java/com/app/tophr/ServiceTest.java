/*
 * Covers three member screens: service companies filtered by a type, the grid of favourite goods,
 * and private exclusive shops with their consult, unlock and detail actions. Each test logs in,
 * registers canned JSON replies per endpoint path on the Backend rule, builds the activity through
 * Robolectric, then waits for the request with await or until. It then checks the request body
 * text, the adapters' rows, toasts and the intents the screen started. Replies must be registered
 * before the action that sends the request, and a reply registered later changes what the
 * following requests get.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.tophr.activity.CallTempActivity;
import com.app.tophr.activity.FavoriteGoodsActivity;
import com.app.tophr.activity.MyPrivateExclusiveActivity;
import com.app.tophr.activity.MyPrivateExclusiveDetailActivity;
import com.app.tophr.activity.ServiceCompanyActivity;
import com.app.tophr.bean.Shop;
import com.app.tophr.city.activity.CityCompanyDetailActivity;
import com.app.tophr.shop.bean.MyShopsBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Service companies by type, favourite goods, private exclusive shops. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    /**
     * Endpoint path of the company list, used for the reply, for await and for counting requests,
     * so all three refer to the same request.
     */
    private static final String COMPANIES = "Store/Company/serviceCompanyList";

    /**
     * Holds the replies and the record of requests for a single test; replies are registered by
     * path before the screen asks for them.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void serviceCompaniesOfATypeAreListedRefreshedAndOpened() throws IOException {
        Backend.login();
        // The second company has no company_id or address, so the rows must also build from
        // partial records.
        backend.reply(COMPANIES, "[{\"store_id\":\"8\",\"store_name\":\"好家政\",\"company_id\":\"80\",\"address\":\"东城区2号\"},"
                + "{\"store_id\":\"9\",\"store_name\":\"快修\"}]");
        // The title extra is expected to appear in the title bar, and the type extra 3 is expected
        // to reach the request body as "type":3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceCompanyActivity.class)
                .putExtra("extra:title", "家政服务").putExtra("extra:serviceCompanyType", 3);
        Activity activity = Robolectric.buildActivity(ServiceCompanyActivity.class, intent).setup().get();
        String body = backend.await(COMPANIES).body;
        // The body is checked as text, so the first load must carry the type from the intent and
        // page 0.
        assertTrue(body.contains("\"type\":3") && body.contains("\"page\":0"));
        assertEquals("家政服务", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());

        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The pull-to-refresh header takes adapter position 0, so the two companies sit at
        // positions 1 and 2.
        assertEquals(3, list.getAdapter().getCount()); // the pull header and two companies
        assertEquals("好家政", Screens.text(list.getAdapter().getView(1, null, list), R.id.name_tv));
        // Position 1 is the first company, because of the header, so the started intent must carry
        // store 8 and company 80.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CityCompanyDetailActivity.class.getName(), open.getComponent().getClassName());
        MyShopsBean shop = open.getParcelableExtra("extra:shop_item");
        assertEquals("8", shop.store_id);
        assertEquals("80", shop.company_id);

        // A raw DOWN and then a MOVE from y 10 to 300 on the pull view, with no UP, is enough to
        // start a refresh; the test waits for the second company request.
        View pull = activity.findViewById(R.id.refresh_list_view);
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        Backend.until(() -> backend.count(COMPANIES) == 2);
        Backend.settle();
        // The refresh gets the same two companies and the count stays at 3, so a reload replaces
        // the rows and does not add to them.
        assertEquals(3, list.getAdapter().getCount());

        // An empty array for a fresh screen from the same intent; its request is the third one,
        // after which the no-data view must be visible.
        backend.reply(COMPANIES, "[]");
        Activity empty = Robolectric.buildActivity(ServiceCompanyActivity.class, intent).setup().get();
        Backend.until(() -> backend.count(COMPANIES) == 3);
        Backend.settle();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_data_tv).getVisibility());
    }

    @Test
    public void favouriteGoodsAreShownInTheirGrid() throws IOException {
        Backend.login();
        // The price "12.50" is expected to show as "¥12.50" in the cell, so the screen adds the
        // currency sign.
        backend.reply("Member/Favorites/goodsList", "[{\"goods_id\":\"6\",\"goods_name\":\"面\",\"goods_price\":\"12.50\"}]");
        Activity activity = Robolectric.buildActivity(FavoriteGoodsActivity.class).setup().get();
        backend.await("Member/Favorites/goodsList");
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("面", Screens.text(cell, R.id.name_tv));
        assertEquals("¥12.50", Screens.text(cell, R.id.price_tv));
    }

    @Test
    public void privateExclusiveShopIsConsultedUnlockedAndOpened() throws IOException {
        Backend.login();
        // The level is 3.2, and the assertion below expects the rating bar to show 4.
        backend.reply("Member/Private/serviceList", "[{\"store_id\":\"5\",\"store_name\":\"李医生\",\"description\":\"全科\","
                + "\"level\":3.2,\"msg_count\":\"2\",\"telephone\":\"13900000000\"}]");
        // Reply type "1" with content makes the consult tap show that content as a toast; the
        // reply of type "0" registered later leads to CallTempActivity.
        backend.reply("Communication/Call/callPhone", "{\"type\":\"1\",\"content\":\"稍后来电\"}");
        // An empty JSON string is the whole reply the unlock action needs in order to report
        // success.
        backend.reply("Member/Private/unlockService", "\"\"");
        Activity activity = Robolectric.buildActivity(MyPrivateExclusiveActivity.class).setup().get();
        backend.await("Member/Private/serviceList");
        // The first row of the private shop list, taken through OrderTest's helper.
        View row = OrderTest.row(activity, R.id.list_view, 0);
        assertEquals("李医生", Screens.text(row, R.id.doctor_name_tv));
        assertEquals("2", Screens.text(row, R.id.msg_tv));
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.score_rb)).getRating(), 0f);

        row.findViewById(R.id.consult_tv).performClick();
        // The consult request must carry the shop's telephone from the list reply.
        assertTrue(backend.await("Communication/Call/callPhone").body.contains("13900000000"));
        assertEquals("稍后来电", ShadowToast.getTextOfLatestToast());
        backend.reply("Communication/Call/callPhone", "{\"type\":\"0\"}");
        row.findViewById(R.id.consult_tv).performClick();
        // Waits for the second call request before reading the started activity, since that second
        // reply decides the screen to open.
        Backend.until(() -> backend.count("Communication/Call/callPhone") == 2);
        Backend.settle();
        assertEquals(CallTempActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        row.findViewById(R.id.clause_tv).performClick();
        // Unlocking sends the store_id of the row's shop, and the success text is a fixed toast of
        // the screen.
        assertTrue(backend.await("Member/Private/unlockService").body.contains("\"store_id\":\"5\""));
        assertEquals("解除服务成功！", ShadowToast.getTextOfLatestToast());

        // The photo opens the detail screen with a Shop parcel of the same store.
        row.findViewById(R.id.photo_iv).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPrivateExclusiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", ((Shop) detail.getParcelableExtra("extra:shop_item")).store_id);
    }
}
