/*
 * Drives the HR screens with Robolectric against scripted server replies: the job and resume tabs,
 * the new-message reminders and the place picker. setUp logs in and sets the resume and job list
 * replies that the tab tests read. visibleList walks the whole fragment tree through allFragments
 * and returns the visible fragment whose root view is a ListView, which is how a test reads the
 * rows of the tab on screen. The place-picker test fills the static PoiSearch.sPlaces and
 * AMapLocationClient.sLocation and clears both at its end.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.oa.hr.activity.OAHRAddJobActivity;
import com.app.tophr.oa.hr.activity.OAHRManagementActivity;
import com.app.tophr.oa.hr.activity.OAHRNewMessageListActivity;
import com.app.tophr.oa.hr.activity.OAHRResumeDetailActivity;
import com.app.tophr.oa.hr.activity.OAHRStatisticalIndexActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** HR management: job and resume tabs, message reminders, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HrTest {
    /**
     * The rule takes replies by request path and gives back sent requests through await.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        Backend.login();
        // One resume and two jobs: the row text and the job count of 2 checked below come from
        // these replies.
        backend.reply("Oa/Hr/resumeList", "[{\"id\":\"1\",\"name\":\"王五\",\"job_name\":\"测试工程师\"}]");
        backend.reply("Oa/Hr/jobList", "[{\"id\":\"2\",\"name\":\"测试工程师\",\"salary\":\"8k\"},{\"id\":\"3\",\"name\":\"销售\",\"salary\":\"6k\"}]");
    }

    /** The rows of the visible tab's list. */
    private static ListView visibleList(Activity activity) {
        // Fragments are checked in manager order, each parent before its children, so tab
        // fragments nested in a child manager are found too; returns null if none is visible.
        for (android.support.v4.app.Fragment f : allFragments(((FragmentActivity) activity).getSupportFragmentManager())) {
            if (f.isVisible() && f.getView() instanceof ListView) {
                return (ListView) f.getView();
            }
        }
        return null;
    }

    /**
     * Depth-first: adds each fragment, then everything under its child manager.
     */
    private static java.util.List<android.support.v4.app.Fragment> allFragments(android.support.v4.app.FragmentManager fm) {
        java.util.List<android.support.v4.app.Fragment> all = new java.util.ArrayList<>();
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            all.add(f);
            all.addAll(allFragments(f.getChildFragmentManager()));
        }
        return all;
    }

    @Test
    public void resumesByDefaultJobsOnTheirTabAndPostAJob() throws Exception {
        // With the permission extra set, the send-job button shows on the job tab.
        Intent intent = new Intent().putExtra("extra:permission", true);
        OAHRManagementActivity hr = Robolectric.buildActivity(OAHRManagementActivity.class, intent).setup().get();
        backend.await("Oa/Hr/resumeList");
        // A resume row reads as name, two spaces, then job_name.
        assertEquals("王五  测试工程师", visibleList(hr).getAdapter().getItem(0));
        hr.findViewById(R.id.job_tv).performClick();
        // Runs the pending tab switch at once, so the job fragment is attached and visible before
        // visibleList looks for it.
        hr.getSupportFragmentManager().executePendingTransactions();
        backend.await("Oa/Hr/jobList");
        ListView jobs = visibleList(hr);
        assertEquals(2, jobs.getAdapter().getCount());
        // A job row reads as name, two spaces, then salary; row 1 is the second job, 销售.
        assertEquals("销售  6k", jobs.getAdapter().getItem(1));
        assertEquals(View.VISIBLE, hr.findViewById(R.id.send_job_tv).getVisibility());
        hr.findViewById(R.id.send_job_tv).performClick();
        Intent post = shadowOf(hr).getNextStartedActivity();
        assertEquals(OAHRAddJobActivity.class.getName(), post.getComponent().getClassName());
        // A new job is posted with is_edit false; the default true would make a missing extra fail
        // the check.
        assertEquals(false, post.getBooleanExtra("extra:is_edit", true));
    }

    @Test
    public void theEmbeddedHrPageSwitchesTabsToo() throws Exception {
        OAHRStatisticalIndexActivity home = Robolectric.buildActivity(OAHRStatisticalIndexActivity.class,
                new Intent().putExtra("extra:read_permission", true)).setup().get();
        backend.await("Oa/Hr/resumeList");
        home.findViewById(R.id.job_tv).performClick();
        // Here the tab switch is left to Backend.settle instead of executing pending transactions
        // directly.
        Backend.settle();
        backend.await("Oa/Hr/jobList");
        assertEquals(2, visibleList(home).getAdapter().getCount());
    }

    @Test
    public void messageRemindersOpenTheResumeOrCloseWhenThereAreNone() throws Exception {
        backend.reply("Oa/Hr/messageList", "[{\"send_id\":\"55\",\"content\":\"王五投递了测试工程师\"}]");
        OAHRNewMessageListActivity messages = Robolectric.buildActivity(OAHRNewMessageListActivity.class).setup().get();
        // The first request asks for page 0.
        assertEquals(0, new JSONObject(backend.await("Oa/Hr/messageList").body).getInt("page"));
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.message_lv)).getRefreshableView();
        assertEquals(2, list.getCount()); // header and one message
        // Position 1 skips the header row and taps the one message.
        list.performItemClick(null, 1, 1);
        Intent resume = shadowOf(messages).getNextStartedActivity();
        assertEquals(OAHRResumeDetailActivity.class.getName(), resume.getComponent().getClassName());
        // The resume is opened by the message's send_id, 55.
        assertEquals("55", resume.getStringExtra("extra:id"));

        backend.reply("Oa/Hr/messageList", "[]");
        OAHRNewMessageListActivity none = Robolectric.buildActivity(OAHRNewMessageListActivity.class).setup().get();
        Backend.settle();
        // The count is 2 because the first screen already sent one messageList request in this
        // test.
        DepartmentTest.waitFor(backend, "Oa/Hr/messageList", 2);
        // With an empty list, the screen finishes itself and reports RESULT_OK.
        assertTrue(none.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(none).getResultCode());
    }

    private static com.amap.api.services.core.PoiItem place(String id, double lat, double lng, String title, String address) {
        return new com.amap.api.services.core.PoiItem(id, new com.amap.api.services.core.LatLonPoint(lat, lng), title, address);
    }

    @Test
    public void pickAPlaceFoundAroundTheFixAndReturnIt() throws Exception {
        // The list is cleared first, since it is static and would keep places from earlier use.
        // 会展中心 lies several kilometres from the location, and the list shows 2 rows.
        com.amap.api.services.poisearch.PoiSearch.sPlaces.clear();
        com.amap.api.services.poisearch.PoiSearch.sPlaces.add(place("p1", 22.54, 113.95, "科技园大厦", "深圳市南山区科技园1号"));
        com.amap.api.services.poisearch.PoiSearch.sPlaces.add(place("p2", 22.55, 113.96, "科技园地铁站", "深圳市南山区科技园2号"));
        com.amap.api.services.poisearch.PoiSearch.sPlaces.add(place("p3", 22.60, 114.05, "会展中心", "深圳市福田区福华三路"));
        com.amap.api.location.AMapLocation fix = new com.amap.api.location.AMapLocation();
        fix.latitude = 22.54;
        fix.longitude = 113.95;
        // The city is what the label shows as the current place.
        fix.city = "深圳市";
        fix.address = "科技园";
        com.amap.api.location.AMapLocationClient.sLocation = fix;
        com.app.tophr.oa.hr.activity.OAHRLocationMapActivity map = Robolectric.buildActivity(
                com.app.tophr.oa.hr.activity.OAHRLocationMapActivity.class, new Intent().putExtra("isEditRule", true))
                .setup().get();
        Backend.settle();
        assertEquals("当前位置：深圳市", ((TextView) map.findViewById(R.id.locationTv)).getText().toString());
        ListView places = (ListView) map.findViewById(R.id.sear_lv);
        assertEquals(2, places.getAdapter().getCount());
        // Measuring and laying out the list gives it a size before a row view is built and
        // clicked.
        places.measure(0, 0);
        places.layout(0, 0, 480, 2000);
        // Row 1 is the second place, 科技园地铁站.
        places.getAdapter().getView(1, null, places).performClick();

        // With isEditRule set, confirming returns the picked place in the result intent and
        // finishes.
        map.findViewById(R.id.right_tv).performClick();
        com.amap.api.services.core.PoiItem picked = shadowOf(map).getResultIntent().getParcelableExtra("poiItem");
        assertEquals("科技园地铁站", picked.getTitle());
        assertEquals(22.55, picked.getLatLonPoint().getLatitude(), 1e-9);
        assertTrue(map.isFinishing());

        // Without isEditRule, the pick is stored in the LocationUtils instance instead, which the
        // checks below read.
        map = Robolectric.buildActivity(com.app.tophr.oa.hr.activity.OAHRLocationMapActivity.class).setup().get();
        Backend.settle();
        map.findViewById(R.id.locationBtn).performClick(); // searches the fix's address
        Backend.settle();
        places = (ListView) map.findViewById(R.id.sear_lv);
        places.measure(0, 0);
        places.layout(0, 0, 480, 2000);
        places.getAdapter().getView(1, null, places).performClick();
        map.findViewById(R.id.right_tv).performClick();
        assertEquals("科技园地铁站", com.app.tophr.utils.LocationUtils.getInstance(map).getAddress());
        assertEquals(22.55, com.app.tophr.utils.LocationUtils.getInstance(map).getLatitude(), 1e-9);
        // Both statics are cleared so later tests find no location and no places.
        com.amap.api.location.AMapLocationClient.sLocation = null;
        com.amap.api.services.poisearch.PoiSearch.sPlaces.clear();
    }
}
