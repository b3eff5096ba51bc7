/*
 * Checks the camera list across its two pager pages, the received work-report list and the
 * constellation picker, each driven through Robolectric with the Backend rule. Tests queue replies
 * for the endpoints a screen calls while it is created, wait for the request, then read rows
 * through the list adapters and check started intents and activity results. firstRow reaches into
 * a pager page through the fragment tag that FragmentPagerAdapter gives it.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tophr.mine.activity.NewDevicesAddChoiceActivity;
import com.app.tophr.oa.activity.HomeOtherStarsListActivity;
import com.app.tophr.oa.activity.OAReportDetailsActivity;
import com.app.tophr.oa.activity.OaCameraListActivity;
import com.app.tophr.oa.activity.ReportActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Camera views, received reports and the constellation picker. */
@RunWith(RobolectricTestRunner.class)
public class OfficeViewsTest {
    /**
     * Endpoint for the list on the first page. SHARED feeds the second, shared-camera page.
     */
    private static final String CAMERAS = "YSY/MemberLapp/oa_device_list";
    private static final String SHARED = "YSY/MemberLapp/oa_share_device_list";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    /**
     * Finds a page's fragment by the tag FragmentPagerAdapter assigns, "android:switcher:" + pager
     * id + ":" + position, and returns the text of row 0 of its permission_list. The page must
     * already exist and each row view must itself be a TextView; otherwise the lookup or the cast
     * throws.
     */
    private static String firstRow(Activity activity, int pagerId, int page) {
        ListView list = (ListView) ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pagerId + ":" + page).getView()
                .findViewById(R.id.permission_list);
        return ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
    }

    @Test
    public void companyAndSharedCamerasAndAddingOne() throws Exception {
        backend.reply(CAMERAS, "[{\"id\":\"1\",\"name\":\"前台\"}]");
        backend.reply(SHARED, "[{\"id\":\"2\",\"name\":\"合作方仓库\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OaCameraListActivity.class)
                .putExtra("extra:permission", true).putExtra("extra:from_where", "1");
        OaCameraListActivity activity = Robolectric.buildActivity(OaCameraListActivity.class, intent).setup().get();
        // The from_where extra is sent as from_where in the list request, and the first page shows
        // the first list's cameras.
        assertEquals("1", new JSONObject(backend.await(CAMERAS).body).getString("from_where"));
        assertEquals("前台", firstRow(activity, R.id.pager_view, 0));

        // The pager may already have requested the shared page, so the count is taken before the
        // click and must grow by exactly one.
        int shared = backend.count(SHARED);
        activity.findViewById(R.id.in_share_rb).performClick();
        // Lets the page switch and the new reply reach the list before the asserts.
        Backend.settle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager_view)).getCurrentItem());
        assertEquals(shared + 1, backend.count(SHARED));
        assertEquals("合作方仓库", firstRow(activity, R.id.pager_view, 1));

        // The add action is offered because the permission extra was true.
        assertEquals("添加视野", ((TextView) activity.findViewById(R.id.right_tv)).getText().toString());
        activity.findViewById(R.id.right_tv).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDevicesAddChoiceActivity.class.getName(), add.getComponent().getClassName());
        // from_where is passed on unchanged to the add screen.
        assertEquals("1", add.getStringExtra("extra:from_where"));
    }

    @Test
    public void withoutPermissionThereIsNoAddButton() throws Exception {
        backend.reply(CAMERAS, "[]");
        // With no extras, permission is false and the add action is hidden.
        OaCameraListActivity activity = Robolectric.buildActivity(OaCameraListActivity.class).setup().get();
        backend.await(CAMERAS);
        assertEquals(View.GONE, activity.findViewById(R.id.right_tv).getVisibility());
    }

    @Test
    public void receivedReportsListUnreadCountAndOpenOne() throws Exception {
        backend.reply("Oa/Report/search", "{\"red_label\":\"1\",\"report_unread_count\":3,"
                + "\"data\":[{\"id\":\"90\",\"title\":\"周报\",\"member_name\":\"李四\",\"time\":\"12-15\"}]}");
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // The report list is requested with type "2".
        assertEquals("2", new JSONObject(backend.await("Oa/Report/search").body).getString("type"));
        // report_unread_count fills the tip, and red_label 1 shows the tag.
        assertEquals("3 条未读", ((TextView) activity.findViewById(R.id.tips_tv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.receive_tag).getVisibility());
        ListView list = Screens.list(activity, R.id.recive_list);
        // A row joins member_name and title with a space.
        assertEquals("李四 周报", LogTest.rowText(list, 0));
        LogTest.clickRow(list, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(OAReportDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The row's id is passed to the details screen.
        assertEquals("90", open.getStringExtra("extra:id"));
    }

    @Test
    public void noReportsShowsTheEmptyNotice() throws Exception {
        backend.reply("Oa/Report/search", "{\"red_label\":\"0\",\"report_unread_count\":0,\"data\":[]}");
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        backend.await("Oa/Report/search");
        // An empty data array hides the list, and red_label 0 hides the tag.
        assertEquals(View.GONE, activity.findViewById(R.id.recive_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.receive_tag).getVisibility());
        // The notice is found by its text. Its parent container is the view the screen shows or
        // hides.
        TextView notice = PermissionTest.findText(activity.findViewById(android.R.id.content), "您暂无工作联络");
        assertEquals(View.VISIBLE, ((View) notice.getParent()).getVisibility());
    }

    @Test
    public void pickedConstellationIsReturned() throws Exception {
        backend.reply("Member/Constellation/lists", "[{\"id\":3,\"name\":\"双子座\"},{\"id\":9,\"name\":\"射手座\"}]");
        ActivityController<HomeOtherStarsListActivity> controller = Robolectric.buildActivity(HomeOtherStarsListActivity.class).setup();
        backend.await("Member/Constellation/lists");
        ListView list = Screens.list(controller.get(), R.id.list_view);
        assertEquals("射手座", LogTest.rowText(list, 1));
        LogTest.clickRow(list, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        // Clicking a row sets RESULT_OK and returns that row's numeric JSON id as an int extra.
        assertEquals(9, shadowOf(controller.get()).getResultIntent().getIntExtra("extra:id", 0));
    }

    @Test
    public void constellationFailureIsShown() throws Exception {
        backend.fail("Member/Constellation/lists", "稍后再试");
        HomeOtherStarsListActivity activity = Robolectric.buildActivity(HomeOtherStarsListActivity.class).setup().get();
        backend.await("Member/Constellation/lists");
        assertEquals("稍后再试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // On failure the message is shown as a toast and no result intent is set.
        assertNull(shadowOf(activity).getResultIntent());
    }
}
