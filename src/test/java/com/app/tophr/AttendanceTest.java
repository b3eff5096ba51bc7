/*
 * Drives the attendance screens under Robolectric. Each test first writes the reply a backend path
 * should give through the Backend rule, then reads back the request body the screen posted. The
 * shift editor opens with a list of existing shifts plus a group id, and time choices go through
 * its picker fragment. Save and delete are confirmed on the latest alert dialog. The other tests
 * re-judge one record and submit a field sign-in with an uploaded photo, checking both the posted
 * fields and the screen that opens next.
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
import android.widget.EditText;

import com.app.tophr.oa.activity.OAAttendanceShiftEditActivity;
import com.app.tophr.oa.activity.OAAttendanceSignResetActivity;
import com.app.tophr.oa.activity.OAFieldSignActivity;
import com.app.tophr.oa.activity.OASignInActivity;
import com.app.tophr.oa.bean.OAAttendanceRecordListBean;
import com.app.tophr.oa.bean.OAAttendanceShiftItemBean;
import com.app.tophr.oa.bean.OASignInMapBean;
import com.app.tophr.oa.widget.time.OATimePickerDialog;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Attendance shifts, re-judging a record and the field sign-in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    /**
     * A fresh rule for each test. It starts serving a new temporary folder before the test and,
     * afterwards, lets pending replies land before stopping.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Stores a token, user id 7 and a seen intro in shared preferences before any activity is
        // built. The re-judge test's record also uses member id 7.
        Backend.login();
    }

    /**
     * Builds a shift through Gson from hand-written JSON, so fields land under their JSON names.
     * The values are pasted in unescaped, so they must not contain quotes; type goes in as a
     * number and the others as strings.
     */
    private static OAAttendanceShiftItemBean shift(String id, String name, String stime, String etime, int type) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"stime\":\"" + stime
                + "\",\"etime\":\"" + etime + "\",\"type\":" + type + "}", OAAttendanceShiftItemBean.class);
    }

    /**
     * Clicking the row adds the picker fragment tagged all, and the first
     * executePendingTransactions makes it findable. onTimeSet is called directly with a null view,
     * and the screen checks the time there, so a rejected time leaves the label unchanged and
     * shows a toast. The final flush removes the dismissed dialog, so the next findFragmentByTag
     * does not return it.
     */
    private static void pick(OAAttendanceShiftEditActivity edit, int layout, int hour, int minute) {
        edit.findViewById(layout).performClick();
        edit.getSupportFragmentManager().executePendingTransactions();
        OATimePickerDialog dialog = (OATimePickerDialog) edit.getSupportFragmentManager().findFragmentByTag("all");
        dialog.onTimeSet(null, hour, minute);
        dialog.dismiss();
        edit.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Presses OK on the most recent alert dialog; the save, delete and re-judge requests awaited
     * afterwards follow this confirmation.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Opens the shift editor with the given shifts as nowList and group id 3, which comes back as
     * pid in the save body. setup() takes the activity through create, start and resume, so its
     * views are filled before the asserts.
     */
    private static OAAttendanceShiftEditActivity open(Intent intent, OAAttendanceShiftItemBean... now) {
        ArrayList<OAAttendanceShiftItemBean> list = new ArrayList<>();
        for (OAAttendanceShiftItemBean bean : now) {
            list.add(bean);
        }
        intent.putParcelableArrayListExtra("nowList", list).putExtra("groupId", "3");
        return Robolectric.buildActivity(OAAttendanceShiftEditActivity.class, intent).setup().get();
    }

    @Test
    public void addTheNextShiftHalfAnHourAfterTheLast() throws Exception {
        // Written before any click so the save request finds a reply in the rule's folder.
        backend.reply("Oa/Attendance/setSign", "\"\"");
        // With one shift A from 09:00 to 12:00, the new shift takes the next letter B, starts half
        // an hour after A ends (12:30) and defaults to ending at 23:59.
        OAAttendanceShiftEditActivity edit = open(new Intent().putExtra("type", 1), shift("11", "A", "09:00", "12:00", 1));
        assertEquals("B", text(edit, R.id.shiftName));
        assertEquals("12:30", text(edit, R.id.signInTime));
        assertEquals("23:59", text(edit, R.id.signOutTime));
        // 12:10 is only 10 minutes after A ends, under the 30-minute gap, so the toast asks for at
        // least half an hour and the label keeps 12:30.
        pick(edit, R.id.signinLay, 12, 10);
        assertEquals("距离上个班次时间间隔至少半小时", ShadowToast.getTextOfLatestToast());
        assertEquals("12:30", text(edit, R.id.signInTime));
        // 13:00 to 18:00 passes both the 30-minute gap after A and the one-hour span checked in
        // the next test.
        pick(edit, R.id.signinLay, 13, 0);
        pick(edit, R.id.signOutLay, 18, 0);
        edit.findViewById(R.id.saveBtn).performClick();
        confirm();
        // await returns the last setSign request and flushes its reply, which is what lets the
        // screen finish before isFinishing is checked.
        JSONObject body = new JSONObject(backend.await("Oa/Attendance/setSign").body);
        assertEquals("B", body.getString("name"));
        // The new shift is sent with type 2 while A has type 1, and pid carries the group id 3
        // given in open.
        assertEquals("2", body.getString("type"));
        assertEquals("3", body.getString("pid"));
        assertEquals("13:00", body.getString("stime"));
        assertEquals("18:00", body.getString("etime"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void signInAndOutMustBeAnHourApart() {
        // With no existing shifts the first name is A, and sign-out starts at its 23:59 default.
        OAAttendanceShiftEditActivity edit = open(new Intent().putExtra("type", 1));
        assertEquals("A", text(edit, R.id.shiftName));
        pick(edit, R.id.signinLay, 8, 0);
        // 8:00 to 8:40 is 40 minutes, under the one-hour minimum, so the toast fires and sign-out
        // stays 23:59. 9:00 is exactly one hour and is accepted, so the bound is inclusive.
        pick(edit, R.id.signOutLay, 8, 40);
        assertEquals("签到签退时间间隔至少一小时", ShadowToast.getTextOfLatestToast());
        assertEquals("23:59", text(edit, R.id.signOutTime));
        pick(edit, R.id.signOutLay, 9, 0);
        assertEquals("09:00", text(edit, R.id.signOutTime));
    }

    @Test
    public void editTheLastShiftOrDeleteIt() throws Exception {
        backend.reply("Oa/Attendance/delSign", "\"\"");
        OAAttendanceShiftItemBean a = shift("11", "A", "09:00", "12:00", 1);
        OAAttendanceShiftItemBean b = shift("12", "B", "13:00", "18:00", 2);
        // Type 2 with position 1 opens B, the second of two shifts, for editing, and the editor
        // measures its gap from A, which ends at 12:00.
        OAAttendanceShiftEditActivity edit = open(new Intent().putExtra("type", 2).putExtra("position", 1)
                .putExtra("oaAttendanceShiftBean", b), a, b);
        assertEquals("13:00", text(edit, R.id.signInTime));
        // 12:20 is 20 minutes after A ends, so the same half-hour rule is applied when editing.
        pick(edit, R.id.signinLay, 12, 20);
        assertEquals("距离上个班次时间间隔至少半小时", ShadowToast.getTextOfLatestToast());
        // In edit mode the title bar's right text is the delete action, and its confirmed request
        // sends B's id 12.
        assertEquals("删除", text(edit, R.id.right_tv));
        edit.findViewById(R.id.right_tv).performClick();
        confirm();
        JSONObject body = new JSONObject(backend.await("Oa/Attendance/delSign").body);
        assertEquals("12", body.getString("id"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void reJudgeALateSignIn() throws Exception {
        backend.reply("Oa/Attendance/changeSignRecord", "\"\"");
        OAAttendanceRecordListBean record = new Gson().fromJson("{\"member_id\":\"7\",\"set_type\":\"1\",\"pid\":\"3\","
                + "\"status\":\"1\",\"year\":\"2026\",\"mouth\":\"12\",\"day\":\"16\"}", OAAttendanceRecordListBean.class);
        OAAttendanceSignResetActivity reset = Robolectric.buildActivity(OAAttendanceSignResetActivity.class,
                new Intent().putExtra("RecordListBean", record)).setup().get();
        // For this record (set_type 1, status 1) the resetLate button is shown and resetAdvance is
        // hidden.
        assertEquals(View.VISIBLE, reset.findViewById(R.id.resetLate).getVisibility());
        assertEquals(View.GONE, reset.findViewById(R.id.resetAdvance).getVisibility());
        reset.findViewById(R.id.resetLate).performClick();
        confirm();
        JSONObject body = new JSONObject(backend.await("Oa/Attendance/changeSignRecord").body);
        assertEquals("7", body.getString("member_id"));
        assertEquals("16", body.getString("day"));
        // The body sends result 2 and echoes set_type 1 as type, along with the member and day.
        // The screen then sets RESULT_OK.
        assertEquals("2", body.getString("result"));
        assertEquals("1", body.getString("type"));
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
    }

    @Test
    public void fieldSignInSendsThePlaceAndRemarkThenShowsTheRecord() throws Exception {
        backend.reply("Oa/Attendance/fieldSign", "\"\"");
        com.app.tophr.db.DaoSharedPreferences.getInstance().setCompanyName("示例公司");
        // The time field holds Unix seconds, so the milliseconds from at(9, 5) are divided by
        // 1000, and the screen shows them back as 09:05.
        OASignInMapBean place = new Gson().fromJson("{\"time\":\"" + (OATimeUtilsHolder.at(9, 5) / 1000)
                + "\",\"address\":\"科技园1号\",\"coordinate\":\"113.9,22.5\"}", OASignInMapBean.class);
        OAFieldSignActivity sign = Robolectric.buildActivity(OAFieldSignActivity.class,
                new Intent().putExtra("extra:sign_in_map", place)).setup().get();
        assertEquals("09:05", text(sign, R.id.sign_in_time));
        assertEquals("科技园1号", text(sign, R.id.sign_in_address));
        assertEquals("示例公司", text(sign, R.id.sign_in_company));
        // Written before the picture click. The first img URL of this reply is what later goes out
        // in the pic array.
        backend.reply("Common/Upload/images", "[{\"img\":\"http://img.example/1.jpg\"}]");
        sign.findViewById(R.id.add_picture).performClick();
        // Adding a picture starts a GET_CONTENT picker for a result. The test answers it with a
        // content URI whose three-byte stream is registered on the shadow resolver, so the screen
        // can read it.
        Intent pick = shadowOf(sign).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        android.net.Uri photo = android.net.Uri.parse("content://media/external/images/1");
        shadowOf(sign.getContentResolver()).registerInputStream(photo, new java.io.ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(sign).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The recorded upload body is pic[0],key. Once its reply lands, the button label counts
        // one picture.
        assertEquals("pic[0],key", backend.await("Common/Upload/images").body);
        assertEquals("添加图片 (1)", text(sign, R.id.add_picture));
        ((EditText) sign.findViewById(R.id.sign_in_remark)).setText("拜访客户");
        sign.findViewById(R.id.sign_in_submit).performClick();
        // The submit body pairs the place bean's coordinate with the remark and the uploaded URL.
        // Afterwards the sign-in screen opens carrying the same place.
        JSONObject body = new JSONObject(backend.await("Oa/Attendance/fieldSign").body);
        assertEquals("113.9,22.5", body.getString("coordinate"));
        assertEquals("拜访客户", body.getString("remark"));
        assertEquals("http://img.example/1.jpg", body.getJSONArray("pic").getString(0));
        Intent next = shadowOf(sign).getNextStartedActivity();
        assertEquals(OASignInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("科技园1号", ((OASignInMapBean) next.getParcelableExtra("extra:sign_in_map")).getAddress());
    }

    /** Today's time of day in milliseconds. */
    static class OATimeUtilsHolder {
        /**
         * Sets only hour and minute. Seconds and milliseconds stay from the current clock, which
         * the HH:mm display ignores.
         */
        static long at(int hour, int minute) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.set(java.util.Calendar.HOUR_OF_DAY, hour);
            c.set(java.util.Calendar.MINUTE, minute);
            return c.getTimeInMillis();
        }
    }
}
