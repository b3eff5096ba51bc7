/*
 * Checks the permission screen's three pager tabs and the dynamics list against queued replies.
 * page switches the pager and then reaches into the fragment it created, found by the tag
 * FragmentPagerAdapter gives it. A tab's list therefore exists only after that switch and settle,
 * and each tab's request is awaited after switching to it. text and findText read rows and notices
 * by their displayed text.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tophr.oa.activity.OAPermissionActivity;
import com.app.tophr.oa.activity.OAPermissionDynamicActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The permission screen: my groups, details, jobs, the dynamics badge and the dynamics list. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    private static String text(ListView list, int i) {
        // A row is either a bare TextView or a layout holding item_name; either way it is built
        // fresh from the adapter.
        View row = list.getAdapter().getView(i, null, list);
        TextView tv = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.item_name);
        return tv.getText().toString();
    }

    private static ListView page(OAPermissionActivity activity, int i) {
        // The tag has the form android:switcher:<pager id>:<position>, and settle lets the pager
        // create the fragment before the lookup.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.department_view_pager);
        pager.setCurrentItem(i);
        Backend.settle();
        return (ListView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.department_view_pager + ":" + i).getView()
                .findViewById(R.id.permission_list);
    }

    @Test
    public void threeTabsShowMyGroupsTheDetailsAndTheJobs() throws Exception {
        backend.reply("Oa/Permission/self", "[{\"id\":\"5\",\"name\":\"公告\",\"type\":\"0\"}]");
        backend.reply("Oa/Permission/detail", "{\"mine\":[{\"id\":\"5\",\"name\":\"公告\"}],"
                + "\"all\":[{\"id\":\"5\",\"name\":\"公告\"},{\"id\":\"7\",\"name\":\"任务\"}]}");
        backend.reply("Oa/Permission/job", "{\"myjobclass\":[{\"name\":\"经理\",\"group\":[{\"id\":\"7\",\"name\":\"任务\"},"
                + "{\"id\":\"14\",\"name\":\"投票\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OAPermissionActivity.class)
                .putExtra("extra:permission", true).putExtra("extra:is_has_new_permission", 2);
        OAPermissionActivity activity = Robolectric.buildActivity(OAPermissionActivity.class, intent).setup().get();
        backend.await("Oa/Permission/self");
        assertEquals("权限", ((TextView) activity.findViewById(R.id.title_center_tv)).getText().toString());
        // is_has_new_permission 2 shows the badge, and the permission flag lets the details tab
        // list every group.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.right_new_message_tag).getVisibility());
        // Group names get 权限 appended, so 公告 shows as 公告权限.
        assertEquals("公告权限", text(page(activity, 0), 0));

        ListView details = page(activity, 1);
        backend.await("Oa/Permission/detail");
        assertEquals(2, details.getAdapter().getCount());
        // Groups in mine are marked （我）, and both groups in all are listed.
        assertEquals("公告权限（我）", text(details, 0));
        assertEquals("任务权限", text(details, 1));

        // The right tab is tapped before the third page is opened.
        activity.findViewById(R.id.office_tab_right).performClick();
        Backend.settle();
        ListView jobs = page(activity, 2);
        backend.await("Oa/Permission/job");
        // The jobs tab lists each job's groups, so 投票 sits at row 1 after 任务.
        assertEquals("投票权限", text(jobs, 1));

        activity.findViewById(R.id.right_tv).performClick();
        assertEquals(OAPermissionDynamicActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.left_tv).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void withoutTheViewPermissionDetailsShowOnlyMine() throws Exception {
        backend.reply("Oa/Permission/detail", "{\"mine\":[{\"id\":\"5\",\"name\":\"公告\"}],"
                + "\"all\":[{\"id\":\"5\",\"name\":\"公告\"},{\"id\":\"7\",\"name\":\"任务\"}]}");
        // With no extras the badge is hidden and the details tab lists only mine, one row.
        OAPermissionActivity activity = Robolectric.buildActivity(OAPermissionActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.right_new_message_tag).getVisibility());
        ListView details = page(activity, 1);
        backend.await("Oa/Permission/detail");
        assertEquals(1, details.getAdapter().getCount());
    }

    @Test
    public void dynamicsListAndRetryAfterAFailure() throws Exception {
        backend.fail("Oa/Permission/dynamic", "服务器忙");
        OAPermissionDynamicActivity activity = Robolectric.buildActivity(OAPermissionDynamicActivity.class).setup().get();
        backend.await("Oa/Permission/dynamic");
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        // The retry notice is found by its text; its parent is what takes the tap.
        TextView notice = findText(activity.findViewById(android.R.id.content), "网络异常,请重新获取...");

        backend.reply("Oa/Permission/dynamic", "[{\"content\":\"张三成为公告管理员\",\"time\":\"12-16\"}]");
        ((View) notice.getParent()).performClick();
        Backend.settle();
        assertEquals(2, backend.count("Oa/Permission/dynamic"));
        assertEquals(View.GONE, ((View) notice.getParent()).getVisibility());
        ListView list = Screens.list(activity, R.id.list);
        assertEquals("张三成为公告管理员", LogTest.rowText(list, 0));
    }

    @Test
    public void pullingDownReloadsTheFirstPageInPlace() throws Exception {
        backend.reply("Oa/Permission/dynamic", "[{\"content\":\"张三成为公告管理员\",\"time\":\"12-16\"}]");
        OAPermissionDynamicActivity activity = Robolectric.buildActivity(OAPermissionDynamicActivity.class).setup().get();
        backend.await("Oa/Permission/dynamic");
        backend.reply("Oa/Permission/dynamic", "[{\"content\":\"李四不再是任务管理员\",\"time\":\"12-17\"}]");
        View pull = activity.findViewById(R.id.list);
        // A down at y 20, a move to y 400 and an up make a pull-down gesture on the list.
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 50, 20, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 50, 400, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 50, 400, 0));
        Backend.until(() -> backend.count("Oa/Permission/dynamic") == 2);
        // The reload asks for page 1 again, and the new content comes first rather than after the
        // old row.
        assertEquals("1", new org.json.JSONObject(backend.await("Oa/Permission/dynamic").body).getString("page"));
        ListView list = Screens.list(activity, R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("李四不再是任务管理员", LogTest.rowText(list, 0));
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null when
     * none does.
     */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
