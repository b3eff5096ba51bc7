/*
 * Drives the company policy screens through Robolectric, with each network request answered by a
 * reply registered on the Backend rule and read back through its recorded body. The first test
 * opens the manage list with three policies, switches it to drag mode from the popup menu, and
 * drags the first row below the last. It then saves the new order and adds a policy, after which
 * the list reloads. The second test fills in a charter, attaches eight files, removes them all by
 * finger, and publishes with no files. Touches are sent as raw MotionEvents or through Screens, so
 * the views must be laid out first.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tophr.oa.activity.OAPolicyManageActivity;
import com.app.tophr.oa.activity.OAPolicyReleaseActivity;
import com.app.tophr.oa.bean.OAPolicyListBean;
import com.app.tophr.oa.widget.drag.DragSortListView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Company policies: the list, reordering by drag and saving, a new policy, and publishing one with an attachment added and removed by finger. */
@RunWith(RobolectricTestRunner.class)
public class PolicyTest {
    /**
     * Each test registers its replies here before the click that sends the request, so that the
     * request is answered rather than left waiting.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Runs before every test so the screens start as a logged-in user.
        Backend.login();
    }

    /**
     * Fills only id and title, which are the two fields the list rows and the saved order read in
     * this test.
     */
    private static OAPolicyListBean policy(String id, String title) {
        OAPolicyListBean bean = new OAPolicyListBean();
        bean.id = id;
        bean.title = title;
        return bean;
    }

    /**
     * Down time and event time are both the current uptime, and meta state is 0. The event goes
     * straight to the view, so x and y are relative to that view and not to the window. It is
     * recycled after dispatch because obtain takes it from a shared pool.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A drag is a DOWN on a handle followed by an UP over another row, with no MOVE in between.
     */
    @Test
    public void dragToReorderSaveAndAddAPolicy() throws Exception {
        // Ids 1, 2 and 3 in this order, so the expected saved order can be traced by hand.
        ArrayList<OAPolicyListBean> list = new ArrayList<>();
        list.add(policy("1", "考勤制度"));
        list.add(policy("2", "报销制度"));
        list.add(policy("3", "保密制度"));
        // visible() attaches the window, so the later measure, layout and touches act on real
        // child views.
        OAPolicyManageActivity activity = Robolectric.buildActivity(OAPolicyManageActivity.class,
                new Intent().putParcelableArrayListExtra("extra:list", list)).setup().visible().get();
        DragSortListView policies = (DragSortListView) activity.findViewById(R.id.list);

        // "More" → manage: the rows show their drag handles.
        activity.findViewById(R.id.right_iv).performClick();
        // The menu is read from the application's most recent popup window, not from the
        // activity's own views.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popup_list);
        // Position 1 is the manage entry, which turns on the drag handles.
        menu.performItemClick(null, 1, 1);
        // A 480 by 800 exact measure and layout create the row children. Without them getChildAt
        // returns null and the handle has no position to touch.
        policies.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        policies.layout(0, 0, 480, 800);
        View first = policies.getChildAt(0);
        View handle = first.findViewById(R.id.item_drag);
        assertEquals(View.VISIBLE, handle.getVisibility());

        // Drag the first row by its handle onto the third.
        float x = handle.getLeft() + 5;
        // Both touches use the handle's x plus 5, so the DOWN lands on the handle and the drag
        // starts from it.
        touch(policies, MotionEvent.ACTION_DOWN, x, first.getTop() + 5);
        // Dropping over row 2 moves the first item to index 2: [1,2,3] with 1 taken out gives
        // [2,3], and inserting it at 2 gives [2,3,1].
        touch(policies, MotionEvent.ACTION_UP, x, policies.getChildAt(2).getTop() + 5);
        // A fresh view built for position 2 shows what the adapter now holds there, whatever the
        // on-screen rows still show.
        assertEquals("考勤制度", ((TextView) policies.getAdapter().getView(2, null, policies)
                .findViewById(R.id.item_title)).getText().toString());

        backend.reply("Rule/Index/order", "\"\"");
        activity.findViewById(R.id.right_tv).performClick();
        // The ids array follows the list's new order, matching the [2,3,1] traced above.
        assertEquals("[\"2\",\"3\",\"1\"]", new JSONObject(backend.await("Rule/Index/order").body).getJSONArray("ids").toString());

        // The menu ListView found on the first opening is reused here, and position 0 starts the
        // release screen.
        activity.findViewById(R.id.right_iv).performClick();
        menu.performItemClick(null, 0, 0);
        Intent release = shadowOf(activity).getNextStartedActivity();
        assertEquals(OAPolicyReleaseActivity.class.getName(), release.getComponent().getClassName());
        // The reload answers with a single policy, id 4.
        backend.reply("Rule/Index/lists", "{\"data_version\":\"2\",\"data\":[{\"id\":\"4\",\"title\":\"新制度\"}]}");
        // Returning RESULT_OK from the release screen triggers the reload. A count of 1 afterwards
        // shows the list was replaced by the reply; had it been added to the old three it would be
        // 4.
        shadowOf(activity).receiveResult(release, Activity.RESULT_OK, null);
        backend.await("Rule/Index/lists");
        assertEquals(1, policies.getAdapter().getCount());
    }

    @Test
    public void publishACharter() throws Exception {
        // A title extra of 4 gives the heading 章程, as the next line checks.
        OAPolicyReleaseActivity activity = Robolectric.buildActivity(OAPolicyReleaseActivity.class,
                new Intent().putExtra("extra:title", 4)).setup().get();
        assertEquals("章程", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        ((EditText) activity.findViewById(R.id.policy_title)).setText("公司章程");
        // Submitting with a title but no content only raises the 请输入内容 toast.
        activity.findViewById(R.id.submit_tv).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.policy_content)).setText("第一条");
        // 添加附件 by finger on its word; the uploaded file is removed by finger again.
        RecyclerView annex = (RecyclerView) activity.findViewById(R.id.policy_add_annex).findViewById(R.id.list);
        // Before any upload, row 0 of the attachment list is the 添加附件 cell.
        Screens.tap(activity, annex.getChildAt(0).findViewById(R.id.item_text));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertNotNull("添加附件 opens no file picker", pick);
        // The upload reply holds eight copies of the same file object joined with commas into one
        // JSON array.
        backend.reply("Common/Upload/files", "[" + String.join(",", Collections.nCopies(8, "{\"name\":\"施工范围.pdf\",\"url\":\"f/a.png\"}")) + "]");
        // The picker result carries one local photo under "files"; the eight rows shown come from
        // the upload reply, not from this list.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("files", new ArrayList<>(Collections.singletonList(Screens.photo(activity, "a.png")))));
        // Nine children means the eight files plus the 添加附件 cell after them.
        Backend.until(() -> annex.getChildCount() == 9);
        // Below eight files the form scrolls to 添加附件 again.
        Screens.reachAndTap(activity, annex.getChildAt(8).findViewById(R.id.item_text));
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // A file's name and 添加附件 each show whole.
        for (int row : new int[] {0, 8}) {
            TextView name = (TextView) annex.getChildAt(row).findViewById(R.id.item_text);
            assertTrue(name.getText() + " squeezed to " + name.getWidth() + " px", name.getWidth()
                    >= name.getTotalPaddingLeft() + name.getTotalPaddingRight() + name.getPaint().measureText(name.getText().toString()));
        }
        // Index childCount minus 2 is always the last file just before the add cell. From 9
        // children it goes 7, 6 and so on, until only the add cell is left after eight deletes.
        for (int i = 0; i < 8; i++) Screens.reachAndTap(activity, annex.getChildAt(annex.getChildCount() - 2).findViewById(R.id.item_delete));
        backend.reply("Rule/Index/add", "\"\"");
        activity.findViewById(R.id.submit_tv).performClick();
        JSONObject body = new JSONObject(backend.await("Rule/Index/add").body);
        assertEquals("公司章程", body.getString("title"));
        assertEquals("第一条", body.getString("content"));
        // With every attachment removed, the files array sent is empty.
        assertEquals(0, body.getJSONArray("files").length());
        // Once the add request succeeds, the screen sets RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
