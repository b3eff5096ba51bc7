/*
 * Covers the OA vote screens (create, vote, audit) and the meeting screens (lists, detail,
 * minutes, comments) against the scripted Backend rule. setUp logs in and stores a UserInfo with
 * member id 7, and the comment test depends on that id: member 7's comment offers deletion, while
 * member 9's opens a reply. Each test builds an activity with Robolectric, scripts a reply before
 * the tap that sends a request, parses the awaited request body as JSON, and follows screen
 * changes through the intents the shadow records, building the next activity from that intent. The
 * helpers fill the date/time picker dialog, search a view tree by type, and open meeting 21's
 * detail in a chosen state.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.bean.UserInfo;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.activity.OAMeetingDetailsActivity;
import com.app.tophr.oa.activity.OAMeetingStatisticalIndexActivity;
import com.app.tophr.oa.activity.OAReleaseTextActivity;
import com.app.tophr.oa.activity.OAVoteDetailsActivity;
import com.app.tophr.oa.activity.SelectMembersNoticeListActivity;
import com.app.tophr.oa.activity.OAVoteManageActivity;
import com.app.tophr.oa.activity.OAVoteManageDetailsActivity;
import com.app.tophr.oa.activity.VoteReleaseActivity;
import com.app.tophr.oa.bean.OAMeetingListBean;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.widget.time.OATimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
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

/** Votes (create, vote, audit) and meetings (lists, attend, minutes). */
@RunWith(RobolectricTestRunner.class)
public class VoteMeetingTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
        // Member id 7 matches the member_id of one scripted comment, so the detail screen treats
        // that comment as the current user's own.
        UserInfo me = new UserInfo();
        me.member_id = "7";
        me.name = "张三";
        DaoSharedPreferences.getInstance().setUserInfo(me);
    }

    /**
     * Taps the button that opens the picker, looks the fragment up by tag, sets March 1 of the
     * given year at 09:30, and confirms. The first settle is needed because DialogFragment.show
     * commits its transaction later, so findFragmentByTag right after the click would return null.
     */
    private static void pickDay(VoteReleaseActivity activity, int button, String tag, int year) {
        activity.findViewById(button).performClick();
        Backend.settle();
        OATimePickerDialog picker = (OATimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        // Calendar.MARCH is the zero-based month 2, which the screen shows as 03.
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(year, Calendar.MARCH, 1);
        TimePicker time = find(dialog.getWindow().getDecorView(), TimePicker.class);
        time.setCurrentHour(9);
        time.setCurrentMinute(30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
    }

    /**
     * Returns the first view of the type in a pre-order walk, and the root itself if it matches;
     * it returns null when there is none, so the callers' chained calls would throw.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void createAVoteWithOptionsMethodTimesAndParticipants() throws Exception {
        VoteReleaseActivity activity = Robolectric.buildActivity(VoteReleaseActivity.class, new Intent()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        ((EditText) activity.findViewById(R.id.vote_et_theme)).setText("团建去哪");
        // The option rows come after the list's header views, so first is the adapter index of the
        // first option row, not of a header.
        int first = list.getHeaderViewsCount();
        ((EditText) list.getAdapter().getView(first, null, list).findViewById(R.id.item_option)).setText("爬山");
        activity.findViewById(R.id.submit_tv).performClick();
        // With one option filled, submission is refused with the at-least-two-options toast, and
        // no request is sent.
        assertEquals("投票项不能少于两项", ShadowToast.getTextOfLatestToast());
        ((EditText) list.getAdapter().getView(first + 1, null, list).findViewById(R.id.item_option)).setText("露营");

        activity.findViewById(R.id.vote_btn_method).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_btn_multi).performClick();
        // The multi-choice entry both relabels the method and later makes the request carry
        // is_multi "1".
        assertEquals("多选", ((TextView) activity.findViewById(R.id.vote_tv_method)).getText().toString());
        // Years are taken relative to now so both times lie in the future, with the end one year
        // after the start. For example, if it is now 2030, the start shows 2031-03-01 09:30.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        pickDay(activity, R.id.vote_btn_start, "start", year + 1);
        pickDay(activity, R.id.vote_btn_end, "end", year + 2);
        assertEquals((year + 1) + "-03-01 09:30", ((TextView) activity.findViewById(R.id.vote_tv_start)).getText().toString());

        activity.findViewById(R.id.submit_tv).performClick();
        // Once the text and times are valid, the next refusal is for the missing participants.
        assertEquals("请选择参与者", ShadowToast.getTextOfLatestToast());
        RecyclerView avatars = (RecyclerView) activity.findViewById(R.id.vote_container).findViewById(R.id.list);
        Screens.reachAndTap(activity, avatars.getChildAt(0));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        ArrayList<OAMemberListBean> chosen = new ArrayList<>();
        OAMemberListBean bean = new OAMemberListBean();
        bean.id = "11";
        chosen.add(bean);
        // The picker result returns members under "extra:list"; a single member with id 11 is sent
        // as member_ids "11".
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra:list", chosen));

        backend.reply("Vote/Index/add", "\"\"");
        activity.findViewById(R.id.submit_tv).performClick();
        JSONObject body = new JSONObject(backend.await("Vote/Index/add").body);
        assertEquals("团建去哪", body.getString("theme"));
        assertEquals("11", body.getString("member_ids"));
        assertEquals("1", body.getString("is_multi"));
        assertEquals(2, body.getJSONArray("options").length());
        assertEquals("露营", body.getJSONArray("options").getJSONObject(1).getString("option"));
        // A successful add sets RESULT_OK on the create screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void voteDetailChooseAndSubmit() throws Exception {
        // The reply has eight options: two distinct ones plus six copies with id o3. The copies
        // only lengthen the list, so the confirm button ends up below the options. is_multi "0"
        // makes the subject show the single-choice suffix.
        backend.reply("Vote/Index/detail", "{\"id\":\"s1\",\"member_name\":\"李四\",\"member_id\":\"9\",\"friend\":\"1\","
                + "\"time_start\":\"1700000000\",\"time_end\":\"1800000000\",\"status\":\"1\",\"is_multi\":\"0\","
                + "\"subject\":\"团建去哪\",\"check\":\"1\",\"vote\":\"0\",\"vote_count\":0,\"member_in\":[\"张三\",\"李四\"],"
                + "\"options\":[{\"id\":\"o1\",\"option\":\"爬山\",\"select\":\"0\"},{\"id\":\"o2\",\"option\":\"露营\",\"select\":\"0\"}"
                + String.join("", Collections.nCopies(6, ",{\"id\":\"o3\",\"option\":\"划船\",\"select\":\"0\"}")) + "]}");
        OAVoteDetailsActivity activity = Robolectric.buildActivity(OAVoteDetailsActivity.class,
                new Intent().putExtra("extra:id", "5")).setup().get();
        // The detail request uses the intent's id "5", while the vote below uses the id "s1" from
        // the reply.
        assertEquals("5", new JSONObject(backend.await("Vote/Index/detail").body).getString("id"));
        assertEquals("团建去哪(单选)", ((TextView) activity.findViewById(R.id.vote_tv_subject)).getText().toString());
        ListView options = (ListView) activity.findViewById(R.id.vote_list);
        // performItemClick takes a null view here; position and id are what select an option.
        options.performItemClick(null, 0, 0);
        options.performItemClick(null, 1, 1); // single choice: the second replaces the first
        backend.reply("Vote/Index/vote", "\"\"");
        Screens.reachAndTap(activity, activity.findViewById(R.id.vote_btn_confirm)); // below the options
        JSONObject body = new JSONObject(backend.await("Vote/Index/vote").body);
        assertEquals("s1", body.getString("id"));
        // Single choice means only the later option, o2, is sent.
        assertEquals("o2", body.getString("option_ids"));

        activity.findViewById(R.id.left_tv).performClick(); // the title's back
        assertTrue(activity.isFinishing());
    }

    @Test
    public void voteAuditPassesAndBothTabsReload() throws Exception {
        backend.reply("Vote/Manage/lists", "[{\"id\":\"5\",\"subject\":\"团建去哪\",\"member_name\":\"李四\",\"check\":\"0\"}]");
        OAVoteManageActivity activity = Robolectric.buildActivity(OAVoteManageActivity.class, new Intent()).setup().get();
        // The screen sends two list requests when it opens; after the audit result it sends two
        // more, so four in all.
        Backend.until(() -> backend.count("Vote/Manage/lists") == 2);
        ListView waiting = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
        // The scripted item sits at adapter position 1, the same position the meeting list's title
        // check reads below.
        waiting.performItemClick(waiting.getAdapter().getView(1, null, waiting), 1, 1);
        Intent audit = shadowOf(activity).getNextStartedActivity();
        assertEquals(OAVoteManageDetailsActivity.class.getName(), audit.getComponent().getClassName());

        OAVoteManageDetailsActivity details = Robolectric.buildActivity(OAVoteManageDetailsActivity.class, audit).setup().get();
        assertEquals("团建去哪", ((TextView) details.findViewById(R.id.vote_tv_subject)).getText().toString());
        backend.reply("Vote/Manage/check", "\"\"");
        details.findViewById(R.id.vote_btn_pass).performClick();
        JSONObject body = new JSONObject(backend.await("Vote/Manage/check").body);
        assertEquals("5", body.getString("id"));
        // Pass sends check "1" for the audited id, and the details screen sets RESULT_OK.
        assertEquals("1", body.getString("check"));
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        // Handing RESULT_OK back to the manage screen is what triggers the reload.
        shadowOf(activity).receiveResult(audit, Activity.RESULT_OK, null);
        Backend.until(() -> backend.count("Vote/Manage/lists") == 4);
    }

    @Test
    public void meetingListsOpenADetailAndConfirmAttendance() throws Exception {
        // Status "0" is a meeting that has not started; the same meeting is served by both list
        // endpoints.
        String meeting = "{\"id\":\"21\",\"status\":\"0\",\"title\":\"周会\",\"time\":\"1800000000\",\"type\":2}";
        backend.reply("Meeting/Index/lists", "{\"data\":[" + meeting + "]}");
        backend.reply("Meeting/Index/partLists", "{\"data\":[" + meeting + "]}");
        OAMeetingStatisticalIndexActivity index = Robolectric.buildActivity(OAMeetingStatisticalIndexActivity.class,
                new Intent()).setup().get();
        backend.await("Meeting/Index/lists");
        backend.await("Meeting/Index/partLists");
        ListView all = ((PullToRefreshListView) index.findViewById(R.id.list)).getRefreshableView();
        // Position 1 is the scripted meeting, as the title check on this row shows.
        View row = all.getAdapter().getView(1, null, all);
        assertEquals("周会", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        all.performItemClick(row, 1, 1);
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(OAMeetingDetailsActivity.class.getName(), open.getComponent().getClassName());

        // Five attachments push the confirm button down the screen, which is why it is reached
        // with reachAndTap.
        backend.reply("Meeting/Index/detail", "{\"content\":\"本周总结\",\"member_name\":\"李四\",\"status\":\"0\","
                + "\"member_status\":\"0\",\"comment_count\":\"0\",\"members\":[{\"name\":\"张三\"}],\"attach\":["
                + String.join(",", Collections.nCopies(5, "{\"name\":\"议程.pdf\"}")) + "]}");
        backend.reply("Meeting/Comment/lists", "[]");
        OAMeetingDetailsActivity details = Robolectric.buildActivity(OAMeetingDetailsActivity.class, open).setup().get();
        backend.await("Meeting/Index/detail");
        assertEquals("本周总结", ((TextView) details.findViewById(R.id.meeting_tv_content)).getText().toString());
        // isShown is false if the view or any ancestor is not visible, so these checks hold
        // however the screen hides those sections.
        for (int hidden : new int[]{R.id.meeting_tv_record, R.id.meeting_list_comment, R.id.meeting_et_comment}) {
            assertFalse("not started: no minutes or comments", details.findViewById(hidden).isShown());
        }
        TextView confirm = (TextView) details.findViewById(R.id.meeting_btn_right);
        assertEquals("确认到场", confirm.getText().toString());
        backend.reply("Meeting/Index/sign", "\"\"");
        Screens.reachAndTap(details, confirm); // below five attachments
        JSONObject body = new JSONObject(backend.await("Meeting/Index/sign").body);
        assertEquals("21", body.getString("id"));
        // Confirming sends status "1" for meeting 21; the second detail request shows the screen
        // reloads after signing.
        assertEquals("1", body.getString("status"));
        Backend.until(() -> backend.count("Meeting/Index/detail") == 2);
    }

    /** Meeting 21's detail, opened as a list opens it (type 1 launched, 2 attended), once the detail
     * (these fields, the status, no members or attachments) and the comments have arrived. */
    static OAMeetingDetailsActivity openMeeting(Backend backend, int type, String status, String fields, String comments)
            throws Exception {
        OAMeetingListBean meeting = new OAMeetingListBean();
        meeting.id = "21";
        meeting.status = status;
        meeting.title = "周会";
        meeting.type = type;
        // fields is spliced in just before "status", so it must be empty or end with a comma.
        backend.reply("Meeting/Index/detail", "{" + fields + "\"status\":\"" + status + "\",\"members\":[],\"attach\":[]}");
        backend.reply("Meeting/Comment/lists", comments);
        OAMeetingDetailsActivity activity = Robolectric.buildActivity(OAMeetingDetailsActivity.class,
                new Intent().putExtra("extra:bean", meeting)).setup().get();
        // Only the comments request is awaited before the activity is returned.
        backend.await("Meeting/Comment/lists");
        return activity;
    }

    @Test
    public void writeTheMinutes() throws Exception {
        // Type 1 with status "1" is a running meeting the user launched, so the left button offers
        // to write the minutes.
        OAMeetingDetailsActivity details = openMeeting(backend, 1, "1", "", "[]"); // running: the launcher writes them
        TextView write = (TextView) details.findViewById(R.id.meeting_btn_left);
        assertEquals("填写会议记录", write.getText().toString());
        Screens.tap(details, write);
        OAReleaseTextActivity activity = Robolectric.buildActivity(OAReleaseTextActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("决定下周上线");
        backend.reply("Meeting/Index/record", "\"\"");
        // right_tv on the text screen submits; a success sets RESULT_OK and finishes the screen.
        activity.findViewById(R.id.right_tv).performClick();
        JSONObject body = new JSONObject(backend.await("Meeting/Index/record").body);
        assertEquals("21", body.getString("id"));
        assertEquals("决定下周上线", body.getString("content"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void endedMeetingCommentsReplyDeleteAndNotify() throws Exception {
        // Status "2" is an ended meeting. Comment 81 is by member 9 and comment 82 is by member 7,
        // the user set in setUp.
        OAMeetingDetailsActivity activity = openMeeting(backend, 1, "2", "\"record_content\":\"决定下周上线\",\"comment_count\":\"2\",",
                "[{\"id\":\"81\",\"member_id\":\"9\",\"member_name\":\"李四\",\"content\":\"好\"},"
                + "{\"id\":\"82\",\"member_id\":\"7\",\"member_name\":\"张三\",\"content\":\"收到\"}]");
        assertEquals("决定下周上线", ((TextView) activity.findViewById(R.id.meeting_tv_record)).getText().toString());
        assertFalse("ended: no button bar", activity.findViewById(R.id.meeting_btn_left).isShown());
        // Tapping the comment field opens a separate writer screen with type 4 instead of editing
        // in place.
        Screens.tap(activity, activity.findViewById(R.id.meeting_et_comment));
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
        ListView comments = (ListView) activity.findViewById(R.id.meeting_list_comment);
        comments.getAdapter().getView(0, null, comments).performClick();
        Intent reply = shadowOf(activity).getNextStartedActivity();
        // The reply intent carries the comment id as the int 81, though the reply JSON gives it as
        // a string.
        assertEquals(81, reply.getIntExtra("comment_id", 0));
        assertEquals(4, reply.getIntExtra("type", 0));

        // Tapping the user's own comment raises a confirm dialog; the delete reply is scripted
        // before its positive button sends the request.
        comments.getAdapter().getView(1, null, comments).performClick();
        backend.reply("Meeting/Comment/delete", "\"\"");
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("82", new JSONObject(backend.await("Meeting/Comment/delete").body).getString("id"));

        // The title's right icon opens a popup whose text entry starts member selection for a
        // notice, with notice type 4 and the meeting's id.
        activity.findViewById(R.id.right_iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.text).performClick();
        Intent notify = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectMembersNoticeListActivity.class.getName(), notify.getComponent().getClassName());
        assertEquals(4, notify.getIntExtra("extra:notice_type", 0));
        assertEquals("21", notify.getStringExtra("extra:id"));
    }
}
