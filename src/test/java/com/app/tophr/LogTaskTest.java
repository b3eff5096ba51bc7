/*
 * Exercises the task list host and the task detail screen under Robolectric, with each request
 * answered by the Backend rule from the bodies the test registers per path. setUp logs in and
 * stores member "7" as the current user, which decides whose comments count as the user's own.
 * task builds a detail reply whose status and role array choose the visible action buttons. open
 * registers detail, status and comment replies, starts the detail screen for task "21" and waits
 * until the detail and comment requests have gone out. Each test then clicks an action and reads
 * the JSON body posted to the status path, along with the screen's refreshed state.
 */
package com.app.tophr;

import static com.app.tophr.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tophr.bean.UserInfo;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.activity.CommentInputActivity;
import com.app.tophr.oa.activity.OATaskDetailsActivity;
import com.app.tophr.oa.activity.OATaskStatisticalIndexActivity;
import com.app.tophr.oa.activity.SelectMembersNoticeListActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Tasks: the three lists in their host, and a task's detail with its role-bound actions. */
@RunWith(RobolectricTestRunner.class)
public class LogTaskTest {
    /**
     * Each path is used both to register a reply and to await or count the requests sent to it.
     */
    private static final String LISTS = "Oa/Task/lists";
    private static final String DETAIL = "Oa/Task/detail";
    private static final String STATUS = "Oa/Task/status";
    private static final String COMMENTS = "Common/Comment/lists";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Logged in before any screen is built; member id "7" matches the author of comment 52 in
        // open, so that comment is treated as the user's own.
        Backend.login();
        UserInfo me = new UserInfo();
        me.member_id = "7";
        DaoSharedPreferences.getInstance().setUserInfo(me);
    }

    /**
     * Both arguments are spliced in raw, so roles must already be quoted JSON strings: task("1",
     * "\"2\"") yields "status":"1","role":["2"]. The noticer member "9" and comment_count "2" feed
     * the notify and comment-title asserts.
     */
    private static String task(String status, String roles) {
        return "{\"title\":\"年终盘点\",\"status\":\"" + status + "\",\"role\":[" + roles + "],"
                + "\"noticer\":[{\"member_id\":\"9\",\"name\":\"王五\"}],\"partin\":[{\"member_id\":\"8\",\"name\":\"赵八\"}],"
                + "\"charger\":\"张三\",\"checker\":\"李四\",\"content\":\"清点仓库\",\"comment_count\":\"2\"}";
    }

    /**
     * fromWhere is sent as extra:from_where; 0 shows the action bar and 1 hides it. The
     * empty-string status reply lets any status change succeed until a test calls fail on that
     * path.
     */
    private OATaskDetailsActivity open(String detail, int fromWhere) throws Exception {
        backend.reply(DETAIL, detail);
        backend.reply(STATUS, "\"\"");
        // Comment 51 is by member 8 and comment 52 by member 7, the current user, so clicking one
        // answers it and clicking the other offers deletion.
        backend.reply(COMMENTS, "[{\"id\":\"51\",\"member_id\":\"8\",\"member_name\":\"赵八\",\"content\":\"已开始\"},"
                + "{\"id\":\"52\",\"member_id\":\"7\",\"member_name\":\"我\",\"content\":\"好\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OATaskDetailsActivity.class)
                .putExtra("extra:id", "21").putExtra("extra:from_where", fromWhere);
        OATaskDetailsActivity activity = Robolectric.buildActivity(OATaskDetailsActivity.class, intent).setup().get();
        // Checks that the extra:id string reaches the detail request body unchanged.
        assertEquals("21", new JSONObject(backend.await(DETAIL).body).getString("id"));
        // Waiting for the comment request keeps later asserts on the comment list from running
        // before it has been asked for.
        backend.await(COMMENTS);
        return activity;
    }

    /**
     * Returns a View visibility constant such as VISIBLE or GONE; an id missing from the layout
     * throws a NullPointerException.
     */
    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void createdTasksListMarkTheTabAndOpenOne() throws Exception {
        // One row is flagged is_new 1 and the reply has totalpage 2, the number the unread tip
        // below shows.
        backend.reply(LISTS, "{\"data\":[{\"id\":\"21\",\"title\":\"年终盘点\",\"time\":\"12-16\",\"is_new\":1}],"
                + "\"msg\":\"\",\"type\":\"1\",\"totalpage\":2}");
        OATaskStatisticalIndexActivity host = Robolectric.buildActivity(OATaskStatisticalIndexActivity.class).setup().get();
        backend.await(LISTS);
        Backend.settle();
        assertEquals(View.VISIBLE, shown(host, R.id.create_tag));
        assertEquals("2 条未读", text(host, R.id.tips_tv));
        // The tag is the one FragmentPagerAdapter gives the pager's first page, so this reaches
        // the created-tasks list.
        ListView list = Screens.list(host.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager_view + ":0").getView(), R.id.list);
        // rowText skips the pull header, and the is_new flag adds the leading marker to the title.
        assertEquals("[新] 年终盘点", LogTest.rowText(list, 0));
        LogTest.clickRow(list, 0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(OATaskDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("21", detail.getStringExtra("extra:id"));
        // The row's is_new value travels to the detail screen under extra:task_list_newdata_tag;
        // the default 0 would mean it was absent.
        assertEquals(1, detail.getIntExtra("extra:task_list_newdata_tag", 0));
    }

    @Test
    public void emptyAndFailedListsSayWhy() throws Exception {
        // With this failure message the page shows its own empty-list text rather than the server
        // message.
        backend.fail(LISTS, "暂无数据");
        OATaskStatisticalIndexActivity host = Robolectric.buildActivity(OATaskStatisticalIndexActivity.class).setup().get();
        backend.await(LISTS);
        Backend.settle();
        View page = host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_view + ":0").getView();
        TextView empty = (TextView) page.findViewById(R.id.first_empty_text);
        assertEquals("您目前暂无交办任务给别人", empty.getText().toString());

        // A different failure message switches the same view to the reload prompt, and tapping the
        // view retries the load.
        backend.fail(LISTS, "服务器忙");
        // Counting first makes the wait below look for a new request, not the one already sent at
        // setup.
        int before = backend.count(LISTS);
        empty.performClick();
        Backend.until(() -> backend.count(LISTS) > before);
        Backend.settle();
        assertEquals("加载异常,请重新加载", empty.getText().toString());
    }

    @Test
    public void principalCompletesARunningTask() throws Exception {
        // Role "2" with running status "1" shows only the complete button among the three checked
        // here.
        OATaskDetailsActivity activity = open(task("1", "\"2\""), 0);
        assertEquals("年终盘点", text(activity, R.id.task_tv_name));
        assertEquals("进行中", text(activity, R.id.task_tv_status));
        assertEquals("赵八", text(activity, R.id.task_tv_participant));
        assertEquals("王五", text(activity, R.id.noty_tv_reviewer));
        assertEquals("事务追踪( 2 )", text(activity, R.id.task_tv_comment));
        // The adapter holds exactly the two comments served by open.
        assertEquals(2, ((ListView) activity.findViewById(R.id.task_list_comment)).getAdapter().getCount());
        assertEquals(View.VISIBLE, shown(activity, R.id.task_open_complete_btn));
        assertEquals(View.GONE, shown(activity, R.id.task_open_delete_btn));
        assertEquals(View.GONE, shown(activity, R.id.task_open_pass_btn));

        // Registered before the click so the reload that follows the status change returns the
        // completed task.
        backend.reply(DETAIL, task("2", "\"2\""));
        activity.findViewById(R.id.task_open_complete_btn).performClick();
        JSONObject sent = new JSONObject(backend.await(STATUS).body);
        assertEquals("21", sent.getString("id"));
        assertEquals("2", sent.getString("status"));
        // Two detail requests: the one from open and the reload after the status post.
        Backend.until(() -> backend.count(DETAIL) == 2);
        Backend.settle();
        assertEquals("已完成", text(activity, R.id.task_tv_status));
        assertEquals(View.GONE, shown(activity, R.id.task_open_complete_btn));
    }

    @Test
    public void reviewerPassesOrRefusesACompletedTask() throws Exception {
        // Role "5" on a completed task shows pass and refuse; refuse posts status "6" and pass
        // posts "3".
        OATaskDetailsActivity activity = open(task("2", "\"5\""), 0);
        assertEquals(View.VISIBLE, shown(activity, R.id.task_open_pass_btn));
        assertEquals(View.VISIBLE, shown(activity, R.id.task_open_refuse_btn));
        activity.findViewById(R.id.task_open_refuse_btn).performClick();
        assertEquals("6", new JSONObject(backend.await(STATUS).body).getString("status"));
        activity.findViewById(R.id.task_open_pass_btn).performClick();
        // Waits until both posts are recorded before reading the second one.
        Backend.until(() -> backend.count(STATUS) == 2);
        assertEquals("3", new JSONObject(backend.await(STATUS).body).getString("status"));
    }

    @Test
    public void creatorDeletesARunningTask() throws Exception {
        OATaskDetailsActivity activity = open(task("1", "\"1\""), 0);
        assertEquals(View.VISIBLE, shown(activity, R.id.task_open_delete_btn));
        activity.findViewById(R.id.task_open_delete_btn).performClick();
        // Delete goes through a confirmation dialog; only its positive button posts status "4",
        // after which the screen finishes with RESULT_OK.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("4", new JSONObject(backend.await(STATUS).body).getString("status"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void replyNotifyAndComments() throws Exception {
        // Comment deletion uses its own path, registered before the detail screen opens.
        backend.reply("Task/Comment/delete", "\"\"");
        OATaskDetailsActivity activity = open(task("1", "\"3\""), 0);
        activity.findViewById(R.id.task_open_reply_btn).performClick();
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentInputActivity.class.getName(), reply.getComponent().getClassName());
        // The task id travels as an int extra here, parsed from the "21" string extra.
        assertEquals(21, reply.getIntExtra("log_id", 0));
        assertEquals(3, reply.getIntExtra("type", 0));
        // Returning RESULT_OK from the comment input triggers a second detail request.
        shadowOf(activity).receiveResult(reply, Activity.RESULT_OK, null);
        Backend.until(() -> backend.count(DETAIL) == 2);

        activity.findViewById(R.id.task_open_notity_btn).performClick();
        Intent notify = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectMembersNoticeListActivity.class.getName(), notify.getComponent().getClassName());
        // The noticer ids from the detail reply are passed on, so member "9" comes first.
        assertEquals("9", notify.getStringArrayListExtra("otherMemberList").get(0));
        assertEquals(3, notify.getIntExtra("extra:notice_type", 0));

        ListView comments = (ListView) activity.findViewById(R.id.task_list_comment);
        // Positions are used without a header offset here, unlike the pull lists read through
        // LogTest.rowText, so position 0 is comment 51.
        comments.performItemClick(null, 0, 0);
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(51, answer.getIntExtra("comment_id", 0));
        assertEquals("赵八", answer.getStringExtra("comment_name"));

        // Comment 52 belongs to the current user, so its click opens a confirmation whose positive
        // button posts that comment id.
        comments.performItemClick(null, 1, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("52", new JSONObject(backend.await("Task/Comment/delete").body).getString("id"));
    }

    @Test
    public void aRefusedStatusChangeKeepsTheScreen() throws Exception {
        OATaskDetailsActivity activity = open(task("1", "\"1\""), 0);
        // The failure is registered after open so the initial load is unaffected; the server
        // message is toasted and the screen stays open.
        backend.fail(STATUS, "任务已被删除");
        activity.findViewById(R.id.task_open_delete_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        backend.await(STATUS);
        assertEquals("任务已被删除", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void openedReadOnlyTheActionsStayHidden() throws Exception {
        // With fromWhere 1 the whole control bar is gone, even for the creator role.
        OATaskDetailsActivity activity = open(task("1", "\"1\""), 1);
        assertEquals(View.GONE, shown(activity, R.id.task_control_view));
    }
}
