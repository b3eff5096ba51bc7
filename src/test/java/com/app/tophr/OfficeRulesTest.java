/*
 * Drives the office screens under Robolectric with the Backend rule and checks their rules rather
 * than their layout. It covers the percentages of an ended vote, who gets the notify action and
 * what it sends, deleting a meeting that has not started, recovering from a failed announcement
 * load, and the time checks run before a vote is published. Each test queues the replies a screen
 * needs before building or clicking it, then waits for the matching request and asserts on its
 * JSON body, the toasts and the views. setUp logs in and stores a current user that the screens
 * read.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tophr.bean.UserInfo;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.activity.AnnouncementActivity;
import com.app.tophr.oa.activity.OAMeetingDetailsActivity;
import com.app.tophr.oa.activity.OAVoteDetailsActivity;
import com.app.tophr.oa.activity.SelectMembersNoticeListActivity;
import com.app.tophr.oa.activity.VoteReleaseActivity;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.fragment.OAAddAvatarFragment;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Rules and error paths of the office screens: results arithmetic, who may notify, failures. */
@RunWith(RobolectricTestRunner.class)
public class OfficeRulesTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Backend
     * rule object.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
        // The same name is listed in member_in in the vote test, which makes the current user one
        // of that vote's participants.
        UserInfo me = new UserInfo();
        me.member_id = "7";
        me.name = "张三";
        DaoSharedPreferences.getInstance().setUserInfo(me);
    }

    /**
     * Flattens a view tree into the text of its TextViews, in depth-first child order, each
     * followed by "|", so one contains() can match neighbouring labels. For example, a row holding
     * TextViews "A" then "B" gives "A|B|". A TextView ends the walk for its branch, and a view
     * that is neither a TextView nor a ViewGroup adds nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void endedVoteShowsSharesWithAbstentionAndLetsAParticipantNotify() throws Exception {
        // Three participants, two voted: option 1 has 2 of 2 votes (2/2 x 2/3 = 66.67%), one abstained.
        backend.reply("Vote/Index/detail", "{\"id\":\"s1\",\"status\":\"2\",\"check\":\"1\",\"is_multi\":\"0\","
                + "\"subject\":\"团建\",\"vote_count\":2,\"member_in\":[\"张三\",\"李四\",\"王五\"],"
                + "\"options\":[{\"id\":\"o1\",\"option\":\"爬山\",\"count\":2},{\"id\":\"o2\",\"option\":\"露营\",\"count\":0}]}");
        OAVoteDetailsActivity activity = Robolectric.buildActivity(OAVoteDetailsActivity.class,
                new Intent().putExtra("extra:id", "5")).setup().get();
        // Wait for the detail request so its reply has reached the views before they are read.
        backend.await("Vote/Index/detail");
        // Status 2 marks the vote as ended, and the total shown matches vote_count.
        assertEquals("已结束,共2票", ((TextView) activity.findViewById(R.id.vote_tv_status)).getText().toString());
        ListView results = (ListView) activity.findViewById(R.id.vote_result_list);
        // Two option rows plus one abstention row.
        assertEquals(3, results.getAdapter().getCount());
        // Rows are labelled by position, not by the option text. The percentage is the option's
        // share of the votes times the share of participants who voted.
        assertTrue(texts(results.getAdapter().getView(0, null, results)).contains("选项1|2票,66.67%|"));
        assertTrue(texts(results.getAdapter().getView(1, null, results)).contains("0票,0.00%"));
        // One of three participants did not vote, which gives 33.33%. This row has no vote count,
        // and the gap before the percentage is a full-width space.
        assertTrue(texts(results.getAdapter().getView(2, null, results)).contains("弃权|　33.33%"));

        TextView notify = (TextView) activity.findViewById(R.id.right_tv);
        assertEquals("知会", notify.getText().toString());
        // Tapping the action opens the member picker instead of sending anything. Type 5 travels
        // with it and reappears in the later send request.
        notify.performClick();
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectMembersNoticeListActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(5, notice.getIntExtra("extra:notice_type", 0));

        // Queued before the picker is built, because building it requests the member list.
        backend.reply("Member/Company/lists", "[{\"id\":\"9\",\"name\":\"李四\"},{\"id\":\"10\",\"name\":\"王五\"}]");
        SelectMembersNoticeListActivity picker = Robolectric.buildActivity(SelectMembersNoticeListActivity.class, notice).setup().get();
        backend.await("Member/Company/lists");
        // With nobody chosen, confirming only shows a toast.
        picker.findViewById(R.id.right_tv).performClick();
        assertEquals("请选择知会人", ShadowToast.getTextOfLatestToast());
        ((ListView) picker.findViewById(R.id.list)).performItemClick(null, 1, 1);
        backend.reply("Common/Notice/send", "\"\"");
        picker.findViewById(R.id.right_tv).performClick();
        // The send body carries the notice type as a string and the ids of the chosen members.
        JSONObject body = new JSONObject(backend.await("Common/Notice/send").body);
        assertEquals("5", body.getString("notice_type"));
        assertEquals("10", body.getString("member_ids"));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    public void launcherDeletesAnUnstartedMeeting() throws Exception {
        OAMeetingDetailsActivity activity = VoteMeetingTest.openMeeting(backend, 1, "0", "\"member_status\":\"0\",", "[]");
        // Before the meeting starts, its launcher sees none of the left button, the right button
        // or the comment field.
        for (int hidden : new int[]{R.id.meeting_btn_left, R.id.meeting_btn_right, R.id.meeting_et_comment}) {
            assertFalse("launcher before the start: no bars", activity.findViewById(hidden).isShown());
        }
        // The reply is queued before the click, since confirming the dialog that follows sends the
        // delete request.
        backend.reply("Meeting/Index/delete", "\"\"");
        activity.findViewById(R.id.right_iv).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete request names meeting 21. The activity then returns RESULT_OK to its caller
        // and finishes.
        assertEquals("21", new JSONObject(backend.await("Meeting/Index/delete").body).getString("id"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedAnnouncementListOffersARetry() throws Exception {
        // The list request fails with this message; the screen shows it as a toast and swaps the
        // list for a reload prompt.
        backend.fail("Notice/Index/lists", "网络异常");
        AnnouncementActivity activity = Robolectric.buildActivity(AnnouncementActivity.class, new Intent()).setup().get();
        backend.await("Notice/Index/lists");
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        View content = activity.findViewById(android.R.id.content);
        assertTrue(texts(content).contains("加载异常,请重新加载"));
        // The empty view is the content's last child; a tap reloads page 1.
        ViewGroup root = (ViewGroup) content;
        // Queue an empty page for the retry before tapping.
        backend.reply("Notice/Index/lists", "{\"notice_unread_count\":0,\"data\":[]}");
        root.getChildAt(root.getChildCount() - 1).performClick();
        // The retry is the second list request. Wait for it, then settle so the empty reply is
        // drawn.
        Backend.until(() -> backend.count("Notice/Index/lists") == 2);
        Backend.settle();
        assertTrue(texts(content).contains("暂无公告哟~"));
        // notice_unread_count 0 keeps the new-announcements tip hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.announcement_new_tips_tv).getVisibility());
    }

    @Test
    public void voteTimesMustLieAheadAndInOrder() throws Exception {
        VoteReleaseActivity activity = Robolectric.buildActivity(VoteReleaseActivity.class, new Intent()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        ((EditText) activity.findViewById(R.id.vote_et_theme)).setText("团建");
        // The list's adapter counts header views, so the first option row comes right after them.
        int first = list.getHeaderViewsCount();
        ((EditText) list.getAdapter().getView(first, null, list).findViewById(R.id.item_option)).setText("爬山");
        ((EditText) list.getAdapter().getView(first + 1, null, list).findViewById(R.id.item_option)).setText("露营");
        OAAddAvatarFragment participants = (OAAddAvatarFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.vote_container);
        // One participant is added straight to the fragment's list, so that only the time checks
        // can reject the submit.
        OAMemberListBean member = new OAMemberListBean();
        member.id = "11";
        participants.getList().add(member);
        TextView start = (TextView) activity.findViewById(R.id.vote_tv_start);
        TextView end = (TextView) activity.findViewById(R.id.vote_tv_end);
        // Times are built from the current year Y so the test holds in any year: Y-1 is always in
        // the past and Y+1 always ahead.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);

        // The start is in the past while the end is ahead, so the past-start check fires before
        // any ordering check.
        start.setText((year - 1) + "-03-01 09:30");
        end.setText((year + 1) + "-03-01 09:30");
        activity.findViewById(R.id.submit_tv).performClick();
        assertEquals("开始时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
        // A start in Y+2 against an end in Y+1 trips the ordering check.
        start.setText((year + 2) + "-03-01 09:30");
        activity.findViewById(R.id.submit_tv).performClick();
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // A start equal to the end gets its own message.
        start.setText((year + 1) + "-03-01 09:30");
        activity.findViewById(R.id.submit_tv).performClick();
        assertEquals("开始时间不能等于结束时间", ShadowToast.getTextOfLatestToast());
        // None of the three rejected submits reached the backend.
        assertEquals(0, backend.count("Vote/Index/add"));
    }
}
