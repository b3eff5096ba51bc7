/*
 * Covers the announcement screens against canned server replies, after logging in before each
 * test. The list test checks the page size, the unread tip, opening a detail, and the reload after
 * a long-press delete. The publish test picks fourteen receivers and checks the title, content and
 * comma-joined member ids sent. The detail test loads an announcement and its comments, replies to
 * another member's comment and deletes the user's own. The system-announcement test picks
 * departments, sets the title through its editor and the body as a long text, then sends. Results
 * from child screens are passed back by hand with receiveResult.
 */
package com.app.tophr;

import static com.app.tophr.Screens.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.bean.UserInfo;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.activity.AnnouncementActivity;
import com.app.tophr.oa.activity.AnnouncementReleaseActivity;
import com.app.tophr.oa.activity.CommentInputActivity;
import com.app.tophr.oa.activity.OAAnnouncementManageActivity;
import com.app.tophr.oa.activity.OAEditTextActivity;
import com.app.tophr.oa.activity.OAMultipleChoiceDepartmentActivity;
import com.app.tophr.oa.activity.OAAnnouncementDetailsActivity;
import com.app.tophr.oa.activity.SelectOAMembersActivity;
import com.app.tophr.oa.bean.OAMemberListBean;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Announcements: the list, publishing one, and its detail with comments. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {
    /**
     * One list entry with id 5, reused as the list reply so the row, the detail intent and the
     * delete request can all be matched by that id.
     */
    private static final String ONE = "{\"id\":\"5\",\"title\":\"放假通知\",\"content\":\"国庆放假七天\",\"author\":\"人事部\",\"time\":\"1700000000\",\"is_new\":1}";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    @Test
    public void listShowsAnnouncementsOpensOneAndDeletes() throws Exception {
        backend.reply("Notice/Index/lists", "{\"notice_unread_count\":2,\"data\":[" + ONE + "]}");
        AnnouncementActivity activity = Robolectric.buildActivity(AnnouncementActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        // The first list request asks for 20 items per page.
        assertEquals("20", new JSONObject(backend.await("Notice/Index/lists").body).getString("limit"));
        ListView list = list(activity, R.id.list);
        assertEquals(2, list.getAdapter().getCount()); // the pull header and one row
        // Position 1 skips the pull header and yields the announcement row.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("放假通知", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        TextView tips = (TextView) activity.findViewById(R.id.announcement_new_tips_tv);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("您有2条新消息", tips.getText().toString());

        // A row click opens the detail screen for id 5.
        list.performItemClick(row, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OAAnnouncementDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("extra:id"));

        backend.reply("Notice/Index/delete", "\"\"");
        // The long-click listener is called directly, and its confirm dialog's positive button
        // sends the delete.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("5", new JSONObject(backend.await("Notice/Index/delete").body).getString("id"));
        // A second list request proves the list reloads after the delete succeeds.
        assertEquals(2, backend.count("Notice/Index/lists"));
    }

    @Test
    public void publishSendsTitleContentAndReceivers() throws Exception {
        AnnouncementReleaseActivity activity = Robolectric.buildActivity(AnnouncementReleaseActivity.class,
                new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.announcement_et_title)).setText("开会");
        ((EditText) activity.findViewById(R.id.announcement_et_content)).setText("周一九点开会");
        // Receiver avatars sit in a RecyclerView inside the range_receiver view. With no
        // receivers, its first child opens the member picker.
        RecyclerView avatars = (RecyclerView) activity.findViewById(R.id.range_receiver).findViewById(R.id.list);
        Screens.reachAndTap(activity, avatars.getChildAt(0));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectOAMembersActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<OAMemberListBean> chosen = new ArrayList<>();
        // Ids 11 to 24 give fourteen members, enough to push the add tile out of the window.
        for (int id = 11; id <= 24; id++) {
            OAMemberListBean bean = new OAMemberListBean();
            bean.id = String.valueOf(id);
            bean.name = "员工" + id;
            chosen.add(bean);
        }
        // The picked members come back under extra:list.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra:list", chosen));
        // Fourteen receivers push the add tile below the window; the form scrolls to it.
        Backend.settle();
        // After fourteen receivers, the last child is again the tile that opens the picker.
        Screens.reachAndTap(activity, avatars.getChildAt(avatars.getChildCount() - 1));
        assertEquals(SelectOAMembersActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        backend.reply("Notice/Index/add", "\"\"");
        activity.findViewById(R.id.submit_tv).performClick();
        JSONObject body = new JSONObject(backend.await("Notice/Index/add").body);
        assertEquals("开会", body.getString("title"));
        assertEquals("周一九点开会", body.getString("content"));
        // Member ids are joined with commas in the order they were picked.
        assertEquals("11,12,13,14,15,16,17,18,19,20,21,22,23,24", body.getString("member_ids"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailShowsTheAnnouncementAndItsComments() throws Exception {
        // The detail reply has no pictures and one attached file, and a comment count of 1.
        backend.reply("Notice/Index/detail", "{\"title\":\"放假通知\",\"author\":\"人事部\",\"time\":\"1700000000\","
                + "\"content\":\"国庆放假七天\",\"views\":\"1200\",\"comment_count\":\"1\",\"pic\":[],"
                + "\"file\":[{\"name\":\"安排.pdf\",\"url\":\"http://server.example/f/1.pdf\",\"size\":\"12KB\"}]}");
        backend.reply("Notice/Comment/lists", "[{\"id\":\"31\",\"member_id\":\"9\",\"member_name\":\"王五\",\"content\":\"收到\"}]");
        OAAnnouncementDetailsActivity activity = Robolectric.buildActivity(OAAnnouncementDetailsActivity.class,
                new Intent().putExtra("extra:id", "5")).setup().get();
        // The detail is requested with the id from the intent.
        assertEquals("5", new JSONObject(backend.await("Notice/Index/detail").body).getString("id"));
        backend.await("Notice/Comment/lists");
        assertEquals("放假通知", ((TextView) activity.findViewById(R.id.announcement_tv_title)).getText().toString());
        ListView comments = ((PullToRefreshListView) activity.findViewById(R.id.announcement_list_comment)).getRefreshableView();
        // The comment is the last adapter position, after any header rows the pull-to-refresh list
        // adds.
        int last = comments.getAdapter().getCount() - 1;
        View row = comments.getAdapter().getView(last, null, comments);
        assertEquals("收到", ((TextView) row.findViewById(R.id.item_content)).getText().toString());

        row.performClick(); // someone else's comment: reply to it
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentInputActivity.class.getName(), reply.getComponent().getClassName());
        // The comment id string 31 is passed on as an int. Type 8 goes with it.
        assertEquals(31, reply.getIntExtra("comment_id", 0));
        assertEquals(8, reply.getIntExtra("type", 0));

        // A reply that went through: the count goes up and the comments reload.
        backend.reply("Notice/Comment/lists", "[{\"id\":\"31\",\"member_id\":\"9\",\"member_name\":\"王五\",\"content\":\"收到\"},"
                + "{\"id\":\"32\",\"member_id\":\"7\",\"member_name\":\"张三\",\"content\":\"好的\"}]");
        // RESULT_OK with no data is enough to trigger the reload.
        shadowOf(activity).receiveResult(reply, Activity.RESULT_OK, null);
        // Waits for the second comment load, then lets the view update.
        Backend.until(() -> backend.count("Notice/Comment/lists") == 2);
        Backend.settle();
        // The count goes from the detail's 1 to 2 after the reply.
        assertEquals("评论( 2 )", ((TextView) activity.findViewById(R.id.announcement_tv_comment)).getText().toString());

        // My own comment: delete it.
        UserInfo me = new UserInfo();
        // Member id 7 matches the author of comment 32, so tapping that comment now offers delete
        // rather than reply.
        me.member_id = "7";
        DaoSharedPreferences.getInstance().setUserInfo(me);
        // The row is rebuilt with getView so it reflects the user just set.
        comments.getAdapter().getView(comments.getAdapter().getCount() - 1, null, comments).performClick();
        // The delete reply is registered before the confirm is pressed.
        backend.reply("Notice/Comment/delete", "\"\"");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject delete = new JSONObject(backend.await("Notice/Comment/delete").body);
        assertEquals("32", delete.getString("id"));
        // The delete carries creator_flag 0 along with the comment id.
        assertEquals("0", delete.getString("creator_flag"));
    }

    @Test
    public void systemAnnouncementFormSendsDepartmentsTitleAndText() throws Exception {
        UserInfo me = new UserInfo();
        // The nickname is what the form shows as the author.
        me.nickname = "管理员";
        DaoSharedPreferences.getInstance().setUserInfo(me);
        OAAnnouncementManageActivity activity = Robolectric.buildActivity(OAAnnouncementManageActivity.class,
                new Intent()).setup().get();
        assertEquals("管理员", ((TextView) activity.findViewById(R.id.announcement_tv_author)).getText().toString());

        Screens.tap(activity, activity.findViewById(R.id.announcement_btn_department));
        Intent departments = shadowOf(activity).getNextStartedActivity();
        assertEquals(OAMultipleChoiceDepartmentActivity.class.getName(), departments.getComponent().getClassName());
        backend.reply("Oa/Department/departmentList", "[{\"id\":\"1\",\"title\":\"人事部\"},{\"id\":\"2\",\"title\":\"财务部\"}]");
        OAMultipleChoiceDepartmentActivity picker = Robolectric.buildActivity(OAMultipleChoiceDepartmentActivity.class,
                departments).setup().get();
        backend.await("Oa/Department/departmentList");
        ListView rows = (ListView) picker.findViewById(R.id.list);
        // Rows 0 and 1 are both checked, selecting both departments.
        rows.performItemClick(null, 0, 0);
        rows.performItemClick(null, 1, 1);
        picker.findViewById(R.id.right_tv).performClick();
        // The picker's result intent is handed back to the form.
        shadowOf(activity).receiveResult(departments, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Department titles are joined with commas, in list order.
        assertEquals("人事部,财务部", ((TextView) activity.findViewById(R.id.announcement_tv_department)).getText().toString());

        View send = activity.findViewById(R.id.announcement_btn_send);
        Screens.tap(activity, send);
        // Sending with no title is refused with a toast.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        Screens.tap(activity, activity.findViewById(R.id.announcement_tv_title)); // the value, inside its row
        Intent title = shadowOf(activity).getNextStartedActivity();
        // The title editor is built from the intent the form started, so its result matches what
        // the form expects.
        OAEditTextActivity editor = Robolectric.buildActivity(OAEditTextActivity.class, title).setup().get();
        ((EditText) editor.findViewById(R.id.comment_et)).setText("系统升级");
        editor.findViewById(R.id.right_tv).performClick();
        shadowOf(activity).receiveResult(title, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        Screens.tap(activity, activity.findViewById(R.id.announcement_btn_text));
        Intent text = shadowOf(activity).getNextStartedActivity();
        // Thirty copies joined by 29 newlines make a body long enough to push the send button
        // below the window.
        String lines = String.join("\n", Collections.nCopies(30, "今晚十点停机升级"));
        // The text screen is never built. Its content is delivered directly under extra:content.
        shadowOf(activity).receiveResult(text, Activity.RESULT_OK, new Intent().putExtra("extra:content", lines));

        backend.reply("Notice/Index/add", "\"\"");
        Screens.reachAndTap(activity, send); // below a long body
        JSONObject body = new JSONObject(backend.await("Notice/Index/add").body);
        assertEquals("系统升级", body.getString("title"));
        assertEquals(lines, body.getString("content"));
        // Ids of the two picked departments, comma-joined in pick order.
        assertEquals("1,2", body.getString("department_ids"));
        assertTrue(activity.isFinishing());
    }
}
