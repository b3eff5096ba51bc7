/*
 * Covers the approval lists and the tracking thread under Robolectric, with the current user
 * stored as member 7 so the screens can tell which entries are the user's own. The tests open the
 * started-approvals list and remind the next checker by phone or SMS, show one checker's list and
 * the pending and handled tabs, reply to and delete tracking entries, and post a comment reply.
 * Each one stages a Backend reply for an endpoint, drives the screen, then awaits the request and
 * checks its body and the intents the screen starts.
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

import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.tophr.oa.activity.ApproveDetailTrackListActivity;
import com.app.tophr.oa.activity.ApproveDetailsActivity;
import com.app.tophr.oa.activity.CommentInputActivity;
import com.app.tophr.oa.activity.OAApproveLeaderActivity;
import com.app.tophr.oa.activity.OAApproveNewListActivity;
import com.app.tophr.oa.activity.OAPendingApproveListActivity;
import com.app.tophr.bean.UserInfo;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Approvals: the ones I started, one checker's, my pending and handled ones, and the tracking list. */
@RunWith(RobolectricTestRunner.class)
public class ApproveTest {
    /**
     * One approval started by member 7, reused as list data; its row title joins member_name and
     * title.
     */
    private static final String MINE = "{\"id\":\"41\",\"type\":\"1\",\"status\":\"0\",\"title\":\"的请假\","
            + "\"member_name\":\"张三\",\"member_id\":\"7\",\"time\":\"1700000000\"}";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Logs in and stores member 7 as the current user, which matches member_id in MINE and in
        // the second tracking entry.
        Backend.login();
        UserInfo me = new UserInfo();
        me.member_id = "7";
        me.name = "张三";
        DaoSharedPreferences.getInstance().setUserInfo(me);
    }

    @Test
    public void startedApprovalsListOpenAndRemindTheNextChecker() throws Exception {
        backend.reply("Approve/Index/lists", "{\"unread_count\":1,\"data\":[" + MINE + "]}");
        OAApproveNewListActivity activity = Robolectric.buildActivity(OAApproveNewListActivity.class,
                new Intent()).setup().get();
        JSONObject sent = new JSONObject(backend.await("Approve/Index/lists").body);
        // The started-approvals list asks for type 1.
        assertEquals("1", sent.getString("type"));
        // unread_count 1 fills the new-message tip.
        assertEquals("您有1条新消息", ((TextView) activity.findViewById(R.id.announcement_new_tips_tv)).getText().toString());
        ListView list = list(activity, R.id.approve_pull_lv);
        // The approval sits at adapter position 1, after the pull-to-refresh list's header.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("张三的请假", ((TextView) row.findViewById(R.id.item_title)).getText().toString());

        list.performItemClick(row, 1, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApproveDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("41", open.getStringExtra("extra:id"));

        // Checkers 3, 1 and 2 are pending (the first one has decided): the one at position 1 is next.
        backend.reply("Approve/Index/detail", "{\"checker\":[{\"status\":1,\"phone\":\"13800000000\",\"position\":0},"
                + "{\"status\":0,\"phone\":\"13800000003\",\"position\":3},{\"status\":0,\"phone\":\"13800000001\",\"position\":1},"
                + "{\"status\":0,\"phone\":\"13800000002\",\"position\":2}]}");
        // The reminder first loads the approval's detail to find its checkers.
        Screens.reachAndTap(activity, list.getChildAt(1).findViewById(R.id.item_clock)); // 催办
        assertEquals("41", new JSONObject(backend.await("Approve/Index/detail").body).getString("id"));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.phone_tv).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000001", call.getData().toString());
        popup.findViewById(R.id.sms_tv).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:13800000001", sms.getData().toString());
        // The SMS body is built from the user's name and the approval title.
        assertTrue(sms.getStringExtra("sms_body").contains("张三催您审批他的的请假"));
    }

    @Test
    public void oneCheckersApprovals() throws Exception {
        backend.reply("Approve/Index/leaderLists", "{\"data\":[" + MINE + "]}");
        OAApproveLeaderActivity activity = Robolectric.buildActivity(OAApproveLeaderActivity.class,
                new Intent().putExtra("extra:info", "李四审批的").putExtra("extra:id", "9")).setup().get();
        // extra:id goes out as checker_id, and extra:info becomes the title.
        assertEquals("9", new JSONObject(backend.await("Approve/Index/leaderLists").body).getString("checker_id"));
        assertEquals("李四审批的", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        // A count of two is the header plus the one approval.
        assertEquals(2, list(activity, R.id.approve_pull_lv).getAdapter().getCount());
    }

    @Test
    public void myApprovalsPendingAndHandledTabs() throws Exception {
        backend.reply("Approve/Index/checkLists", "[{\"id\":\"51\",\"title\":\"王五的报销\",\"time\":\"1700000000\",\"status\":\"0\"}]");
        OAPendingApproveListActivity activity = Robolectric.buildActivity(OAPendingApproveListActivity.class,
                new Intent()).setup().get();
        backend.await("Approve/Index/checkLists");
        // Two checkLists requests are awaited before the handled list is read.
        Backend.until(() -> backend.count("Approve/Index/checkLists") == 2);
        ListView handled = list(activity, R.id.list);
        assertEquals(2, handled.getAdapter().getCount());
        View row = handled.getAdapter().getView(1, null, handled);
        assertEquals("王五的报销", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void trackingListReplyAndDeleteOwnEntry() throws Exception {
        backend.reply("Approve/Track/lists", "[{\"id\":61,\"member_id\":\"9\",\"member_name\":\"李四\",\"content\":\"请补充发票\"},"
                + "{\"id\":62,\"member_id\":\"7\",\"member_name\":\"张三\",\"content\":\"已补充\"}]");
        ApproveDetailTrackListActivity activity = Robolectric.buildActivity(ApproveDetailTrackListActivity.class,
                new Intent().putExtra("approve_id", "41")).setup().get();
        assertEquals("41", new JSONObject(backend.await("Approve/Track/lists").body).getString("approve_id"));
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.approve_track_list_rv)).getRefreshableView();
        // The RecyclerView is measured and laid out by hand at 480x800 so that its children exist
        // for getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("请补充发票", ((TextView) list.getChildAt(0).findViewById(R.id.item_content)).getText().toString());

        // Tapping another member's entry opens the reply screen with that entry's id and type 1.
        list.getChildAt(0).performClick();
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentInputActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(61, reply.getIntExtra("comment_id", 0));
        assertEquals(1, reply.getIntExtra("type", 0));

        backend.reply("Approve/Track/delete", "\"\"");
        // Tapping the user's own entry, from member 7, asks for confirmation, and the positive
        // button sends its id for deletion.
        list.getChildAt(1).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("62", new JSONObject(backend.await("Approve/Track/delete").body).getString("id"));
    }

    @Test
    public void commentInputPostsAReplyAndReturnsOk() throws Exception {
        // The extras name the approval, the entry being replied to and its author.
        CommentInputActivity activity = Robolectric.buildActivity(CommentInputActivity.class, new Intent()
                .putExtra("log_id", 41).putExtra("type", 1).putExtra("comment_id", 61).putExtra("comment_name", "李四")
                .putExtra("comment_member_id", "9"))
                .setup().get();
        // comment_name sets the title as a reply to that person.
        assertEquals("回复 李四", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        ((EditText) activity.findViewById(R.id.comment_et)).setText("好的");
        backend.reply("Common/Comment/add", "\"\"");
        activity.findViewById(R.id.right_tv).performClick();
        JSONObject body = new JSONObject(backend.await("Common/Comment/add").body);
        // log_id goes out as id, while the comment id and the member id pass through as given.
        assertEquals("41", body.getString("id"));
        assertEquals("61", body.getString("comment_id"));
        assertEquals("9", body.getString("comment_member_id"));
        assertEquals("好的", body.getString("content"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
