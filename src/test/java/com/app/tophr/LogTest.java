/*
 * Drives the log screens under Robolectric against the Backend rule. The manage grid opens the
 * query screen, which collects a week or a day and a member range through a popup, a date dialog
 * and the member picker; its query then opens the log list, whose request carries those choices.
 * Other tests cover the sent and received lists, including the page request made on scrolling to
 * the end, and the comment bar on one member's logs. Separately built activities are not linked,
 * so results such as the picker's are handed back with receiveResult. rowText and clickRow are
 * also used by LogTaskTest.
 */
package com.app.tophr;

import static com.app.tophr.Screens.list;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tophr.oa.activity.OALogDetailsActivity;
import com.app.tophr.oa.activity.OALogLaunchActivity;
import com.app.tophr.oa.activity.OALogListActivity;
import com.app.tophr.oa.activity.OALogManageActivity;
import com.app.tophr.oa.activity.OALogQueryActivity;
import com.app.tophr.oa.activity.OAMemberLogActivity;
import com.app.tophr.oa.activity.OASelectDeptMemberActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logs: team queries, my sent/received logs, one member's logs and a comment on one. */
@RunWith(RobolectricTestRunner.class)
public class LogTest {
    /**
     * The format arguments are the id and the title; the lists render member_name and title joined
     * by one space into text1, as the row asserts check.
     */
    private static final String ROW = "{\"id\":\"%s\",\"member_name\":\"张三\",\"title\":\"%s\",\"time\":\"2026-12-01\"}";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Every screen here sends its requests as a logged-in user.
        Backend.login();
    }

    /** The first text of data row i (the list has its pull header at position 0). */
    static String rowText(ListView list, int i) {
        // Adapter position 0 is the pull header, so data row i sits at i + 1; a null convertView
        // makes the adapter build a fresh row.
        View row = list.getAdapter().getView(i + 1, null, list);
        return ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
    }

    static void clickRow(ListView list, int i) {
        // The listener receives the header-inclusive position i + 1 and id 0, the same position a
        // real tap would report.
        list.performItemClick(list.getAdapter().getView(i + 1, null, list), i + 1, 0);
    }

    @Test
    public void weeklyQueryOfPickedMembersListsTheirLogs() throws Exception {
        // Five week ranges; the picker labels each with its ordinal and a full-width space, and
        // choosing index 1 is later sent as date "2".
        backend.reply("Oa/Log/weeks", "[\"12.01-12.07\",\"12.08-12.14\",\"12.15-12.21\",\"12.22-12.28\",\"12.29-12.31\"]");
        backend.reply("Member/Company/lists", "[{\"id\":\"5\",\"name\":\"王五\"},{\"id\":\"8\",\"name\":\"赵八\"},{\"id\":\"9\",\"name\":\"钱九\"}]");
        backend.reply("Oa/Log/lists", "[" + String.format(ROW, "31", "周志") + "]");
        OALogManageActivity manage = Robolectric.buildActivity(OALogManageActivity.class).setup().get();
        GridView grid = (GridView) manage.findViewById(R.id.log_grid);
        // Grid position 1 opens the query screen; the query it starts is sent with type "2".
        grid.performItemClick(null, 1, 0);
        OALogQueryActivity query = Robolectric.buildActivity(OALogQueryActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        backend.await("Oa/Log/weeks");
        query.findViewById(R.id.log_btn_date).performClick();
        // The week picker is a popup window, so its list is reached through the application's
        // latest popup.
        ListView weeks = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list);
        assertEquals("第二周　12.08-12.14", weeks.getAdapter().getItem(1));
        weeks.performItemClick(null, 1, 0);
        assertEquals("第二周", ((TextView) query.findViewById(R.id.log_tv_date)).getText().toString());

        // Without a member range the query is refused with a toast and no list screen is started.
        query.findViewById(R.id.log_btn_query).performClick();
        assertEquals("请选择部门或成员", ShadowToast.getTextOfLatestToast());
        query.findViewById(R.id.log_btn_range).performClick();
        Intent toPick = shadowOf(query).getNextStartedActivity();
        OASelectDeptMemberActivity pick = Robolectric.buildActivity(OASelectDeptMemberActivity.class, toPick).setup().get();
        backend.await("Member/Company/lists");
        ListView members = (ListView) pick.findViewById(R.id.member_list);
        // Checking rows 0 and 1 selects members "5" and "8"; right_tv confirms and sets the
        // picker's result.
        members.setItemChecked(0, true);
        members.setItemChecked(1, true);
        pick.findViewById(R.id.right_tv).performClick();
        // The picker's result code and intent are passed to the query screen by hand, since the
        // two activities are not linked.
        shadowOf(query).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // Names are joined by commas in the label, and the matching ids by commas in the request
        // below.
        assertEquals("王五,赵八", ((TextView) query.findViewById(R.id.log_tv_range)).getText().toString());

        query.findViewById(R.id.log_btn_query).performClick();
        OALogListActivity logs = Robolectric.buildActivity(OALogListActivity.class,
                shadowOf(query).getNextStartedActivity()).setup().get();
        JSONObject sent = new JSONObject(backend.await("Oa/Log/lists").body);
        assertEquals("2", sent.getString("date"));
        assertEquals("5,8", sent.getString("member_ids"));
        assertEquals("2", sent.getString("type"));
        // The first list request asks for page "1".
        assertEquals("1", sent.getString("page"));
        assertEquals("张三 周志", rowText(list(logs, R.id.list), 0));
        clickRow(list(logs, R.id.list), 0);
        Intent detail = shadowOf(logs).getNextStartedActivity();
        assertEquals(OALogDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("31", detail.getStringExtra("extra:id"));
    }

    @Test
    public void dailyQueryNeedsADayAndShowsThePickedOne() throws Exception {
        // extra:status 0 makes the query daily, so a date dialog takes the place of the week
        // popup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OALogQueryActivity.class).putExtra("extra:status", 0);
        OALogQueryActivity query = Robolectric.buildActivity(OALogQueryActivity.class, intent).setup().get();
        query.findViewById(R.id.log_btn_query).performClick();
        // With no day chosen the query is refused with a toast.
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        query.findViewById(R.id.log_btn_date).performClick();
        // Lets the dialog be shown before ShadowDialog is asked for the latest one.
        Backend.settle();
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 11 appears as 12 in the label, with the day
        // zero-padded to two digits.
        dialog.updateDate(2026, 11, 3);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
        assertEquals("2026-12-03", ((TextView) query.findViewById(R.id.log_tv_date)).getText().toString());
    }

    @Test
    public void pickerReturnsNothingWithoutAMember() throws Exception {
        backend.reply("Member/Company/lists", "[{\"id\":\"5\",\"name\":\"王五\"}]");
        OASelectDeptMemberActivity pick = Robolectric.buildActivity(OASelectDeptMemberActivity.class).setup().get();
        backend.await("Member/Company/lists");
        // Confirming with nothing checked is refused with a toast and the picker stays open.
        pick.findViewById(R.id.right_tv).performClick();
        assertEquals("请选择部门或成员", ShadowToast.getTextOfLatestToast());
        assertEquals(false, pick.isFinishing());
    }

    @Test
    public void sentLogsListAndOpenOne() throws Exception {
        // Sent logs come from the launch path, wrapped in a data array.
        backend.reply("Oa/Log/launch", "{\"data\":[" + String.format(ROW, "41", "日志") + "]}");
        // extra:status 0 selects the sent list and extra:title becomes the screen's title; status
        // 1 in the next test selects the received list.
        Intent intent = new Intent().putExtra("extra:title", "我发出的").putExtra("extra:status", 0);
        OALogLaunchActivity launch = Robolectric.buildActivity(OALogLaunchActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), OALogLaunchActivity.class)).setup().get();
        assertEquals("1", new JSONObject(backend.await("Oa/Log/launch").body).getString("page"));
        assertEquals("我发出的", ((TextView) launch.findViewById(R.id.title_tv)).getText().toString());
        ListView rows = list(launch, R.id.department_list);
        assertEquals("张三 日志", rowText(rows, 0));
        clickRow(rows, 0);
        // The clicked row's id is forwarded as extra:id to the detail screen.
        assertEquals("41", shadowOf(launch).getNextStartedActivity().getStringExtra("extra:id"));
    }

    @Test
    public void receivedLogsPageOnAndAFailureShowsTheMessage() throws Exception {
        StringBuilder page = new StringBuilder();
        // Builds 20 rows with a comma before each but the first; with the header the adapter then
        // counts 21.
        for (int i = 1; i <= 20; i++) {
            page.append(i > 1 ? "," : "").append(String.format(ROW, i, "日志" + i));
        }
        backend.reply("Oa/Log/receive", "{\"data\":[" + page + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OALogLaunchActivity.class)
                .putExtra("extra:title", "我收到的").putExtra("extra:status", 1);
        OALogLaunchActivity launch = Robolectric.buildActivity(OALogLaunchActivity.class, intent).setup().get();
        assertEquals("1", new JSONObject(backend.await("Oa/Log/receive").body).getString("page"));
        ListView rows = list(launch, R.id.department_list);
        // Rows arrive after the request is recorded, so the test waits on the adapter rather than
        // asserting at once.
        Backend.until(() -> rows.getAdapter().getCount() == 21);

        // Scrolled to the last row, the next page is asked for.
        backend.fail("Oa/Log/receive", "没有权限");
        // Each pass drags a finger from the list's bottom edge to its top; there are at most nine
        // passes, stopping once the last row is visible, so the loop ends even if the list will
        // not move.
        for (int drag = 0; drag < 9 && rows.getLastVisiblePosition() < rows.getCount() - 1; drag++) {
            long t = SystemClock.uptimeMillis();
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, rows.getHeight() - 1, 0));
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 50, 0, 0));
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 0, 0));
        }
        // Two requests: page 1 at start and page 2 from the scroll.
        Backend.until(() -> backend.count("Oa/Log/receive") == 2);
        assertEquals("2", new JSONObject(backend.await("Oa/Log/receive").body).getString("page"));
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentOnOneOfAMembersDailyLogs() throws Exception {
        // Member logs come back as a bare array, and the reply path is answered with an empty
        // string.
        backend.reply("Oa/Log/memberLogs", "[{\"id\":\"77\",\"content\":\"今天写了测试\",\"time\":\"12-16\"}]");
        backend.reply("Oa/Log/reply", "\"\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OAMemberLogActivity.class)
                .putExtra("extra:id", "12");
        OAMemberLogActivity host = Robolectric.buildActivity(OAMemberLogActivity.class, intent).setup().get();
        // extra:id "12" is sent as member_id, and with no extra:status the type is "1".
        JSONObject sent = new JSONObject(backend.await("Oa/Log/memberLogs").body);
        assertEquals("12", sent.getString("member_id"));
        assertEquals("1", sent.getString("type"));
        ListView rows = list(host, R.id.pull_lv);
        // Position 1 is the first log, past the pull header.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("今天写了测试", ((TextView) row.findViewById(R.id.content_tv)).getText().toString());

        // The row's reply link opens the bottom bar and binds the bar to that log's id.
        row.findViewById(R.id.reply_tv).performClick();
        assertEquals(View.VISIBLE, host.findViewById(R.id.oa_detial_ll_bottom).getVisibility());
        ((EditText) host.findViewById(R.id.oa_log_et_comment)).setText("写得好");
        Backend.settle(); // the reply bar is laid out before a finger meets it
        Screens.tap(host, host.findViewById(R.id.oa_log_tv_send));
        // The bar sends the bound log id and the typed text.
        JSONObject reply = new JSONObject(backend.await("Oa/Log/reply").body);
        assertEquals("77", reply.getString("log_id"));
        assertEquals("写得好", reply.getString("content"));
        Backend.settle();
        // On success the bar is hidden and the member logs are requested again, two requests in
        // all.
        assertEquals(View.GONE, host.findViewById(R.id.oa_detial_ll_bottom).getVisibility());
        assertEquals(2, backend.count("Oa/Log/memberLogs"));
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        backend.reply("Oa/Log/memberLogs", "[{\"id\":\"77\",\"content\":\"x\",\"time\":\"12-16\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OAMemberLogActivity.class)
                .putExtra("extra:id", "12");
        OAMemberLogActivity host = Robolectric.buildActivity(OAMemberLogActivity.class, intent).setup().get();
        backend.await("Oa/Log/memberLogs");
        // Send before any row's reply link is refused, as there is no log to comment on.
        host.findViewById(R.id.oa_log_tv_send).performClick();
        assertEquals("不能评论此信息", ShadowToast.getTextOfLatestToast());
        ListView rows = list(host, R.id.pull_lv);
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.reply_tv).performClick();
        Backend.settle();
        // Once a row is chosen, empty text is refused too, and neither case makes a reply request.
        Screens.tap(host, host.findViewById(R.id.oa_log_tv_send));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.count("Oa/Log/reply"));
    }

    @Test
    public void monthlyLogsLoadOnceTheHostAsks() throws Exception {
        backend.reply("Oa/Log/memberLogs", "[]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OAMemberLogActivity.class)
                .putExtra("extra:id", "12").putExtra("extra:status", "3");
        Robolectric.buildActivity(OAMemberLogActivity.class, intent).setup();
        assertEquals("3", new JSONObject(backend.await("Oa/Log/memberLogs").body).getString("type"));
        // Only one request is made, so the monthly load is not repeated.
        assertEquals(1, backend.count("Oa/Log/memberLogs"));
    }
}
