/*
 * Drives the vote-release screen. This covers content, option rows in a RecyclerView, a picture
 * per option through album, crop and upload, participants from a member picker, single or multiple
 * choice from a popup, and start and end times from date-and-time dialogs. Robolectric only
 * records started activities, so each helper takes the intent the screen started and sends a
 * result back with receiveResult. On publish, the screen checks the fields in a fixed order,
 * toasts the first problem and sends nothing until all checks pass. The posted body carries the
 * theme, member ids, is_multi, both times and the options with their image URLs.
 */
package com.app.tophr;

import static com.app.tophr.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TimePicker;

import com.app.tophr.group.activity.GroupVoteReleaseActivity;
import com.app.tophr.oa.activity.DeleteOptionsActivity;
import com.app.tophr.oa.activity.OALargeImageActivity;
import com.app.tophr.oa.bean.OAMemberListBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

/** Publishing a group vote against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupVoteTest {
    /**
     * The path that publish posts to; the validation test checks that it is never requested.
     */
    private static final String ADD = "Vote/Index/add";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    @Test
    public void publishSendsContentOptionsPictureParticipantsMethodAndTimes() throws Exception {
        // The screen opens with two option rows, as the delete test shows by counting three after
        // one add.
        GroupVoteReleaseActivity vote = Robolectric.buildActivity(GroupVoteReleaseActivity.class).setup().get();
        ((EditText) vote.findViewById(R.id.vote_et_content)).setText("周末去哪里");
        typeOption(vote, 0, "爬山");
        typeOption(vote, 1, "看海");

        // A picture for the first option: album, crop, upload.
        backend.reply("Common/Upload/images", "[{\"img\":\"http://server.example/p/1.png\"}]");
        // Uploads a picture for option 0, and the reply's img becomes that option's image in the
        // post.
        addPicture(vote, 0);

        // Participants 11 and 12 come back in this order, and the post joins them with a comma.
        chooseParticipants(vote, "11", "12");
        vote.findViewById(R.id.vote_btn_method).performClick();
        // The method popup is found as the application's latest popup window, and its multi button
        // is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_btn_multi).performClick();
        assertEquals("多选", text(vote, R.id.vote_tv_method));

        // Tomorrow, so the start time lies in the future and passes the check against the current
        // time.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickTime(vote, R.id.vote_btn_start, "start", day, 9, 30);
        pickTime(vote, R.id.vote_btn_end, "end", day, 18, 0);
        // Calendar.MONTH counts from 0, hence the +1, and month and day are zero-padded so the
        // text matches what the screen shows.
        String date = String.format("%d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        assertEquals(date + " 09:30", text(vote, R.id.vote_tv_start));
        assertEquals(date + " 18:00", text(vote, R.id.vote_tv_end));

        // The publish reply is an empty JSON string.
        backend.reply(ADD, "\"\"");
        vote.findViewById(R.id.right_tv).performClick();
        JSONObject body = new JSONObject(backend.await(ADD).body);
        assertEquals("周末去哪里", body.getString("theme"));
        // member_ids is a comma-separated list in the order the picker returned.
        assertEquals("11,12", body.getString("member_ids"));
        // The multi choice picked in the popup is sent as is_multi "1".
        assertEquals("1", body.getString("is_multi"));
        assertEquals(date + " 09:30", body.getString("time_start"));
        assertEquals(date + " 18:00", body.getString("time_end"));
        // The options keep their row order, and only the first one has an image.
        JSONArray options = body.getJSONArray("options");
        assertEquals(2, options.length());
        assertEquals("爬山", options.getJSONObject(0).getString("option"));
        assertEquals("http://server.example/p/1.png", options.getJSONObject(0).getString("image"));
        assertEquals("看海", options.getJSONObject(1).getString("option"));
        // A successful publish returns RESULT_OK to the caller and closes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(vote).getResultCode());
        assertTrue(vote.isFinishing());
    }

    @Test
    public void publishChecksEachFieldInTurnAndSendsNothingUntilValid() throws Exception {
        GroupVoteReleaseActivity vote = Robolectric.buildActivity(GroupVoteReleaseActivity.class).setup().get();
        // With nothing filled in, the content check fails first.
        submitSays(vote, "请输入投票内容");
        ((EditText) vote.findViewById(R.id.vote_et_content)).setText("周末去哪里");
        typeOption(vote, 0, "爬山");
        // One filled option is not enough; a second row must have text too.
        submitSays(vote, "投票项不能少于两项");
        typeOption(vote, 1, "看海");
        submitSays(vote, "请选择参与者");
        chooseParticipants(vote, "11");
        submitSays(vote, "请选择开始时间");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Start at 10:00 tomorrow.
        pickTime(vote, R.id.vote_btn_start, "start", tomorrow, 10, 0);
        submitSays(vote, "请选择结束时间");
        // An end at 09:00, before the 10:00 start, gives the start-after-end toast.
        pickTime(vote, R.id.vote_btn_end, "end", tomorrow, 9, 0);
        submitSays(vote, "开始时间不能大于结束时间");
        // An end equal to the start, both 10:00, has its own toast.
        pickTime(vote, R.id.vote_btn_end, "end", tomorrow, 10, 0);
        submitSays(vote, "开始时间不能等于结束时间");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // A start in the past is refused even though it is before the end.
        pickTime(vote, R.id.vote_btn_start, "start", yesterday, 10, 0);
        submitSays(vote, "开始时间不能小于当前时间");
        // After all the refusals, no publish request exists and the screen is still open.
        backend.settle();
        assertEquals(0, backend.count(ADD));
        assertFalse(vote.isFinishing());
    }

    @Test
    public void optionsAreAddedAndDeletedThroughTheDeleteScreen() throws Exception {
        GroupVoteReleaseActivity vote = Robolectric.buildActivity(GroupVoteReleaseActivity.class).setup().get();
        View delete = vote.findViewById(R.id.vote_btn_delete);
        // With only two options the delete button is hidden.
        assertEquals(View.GONE, delete.getVisibility());
        // Adding a row makes three options and shows the delete button.
        vote.findViewById(R.id.vote_btn_add).performClick();
        assertEquals(3, options(vote).getChildCount());
        assertEquals(View.VISIBLE, delete.getVisibility());
        typeOption(vote, 0, "爬山");
        typeOption(vote, 1, "看海");
        typeOption(vote, 2, "露营");

        delete.performClick();
        // The delete screen gets the current options through this intent.
        Intent toDelete = shadowOf(vote).getNextStartedActivity();
        DeleteOptionsActivity screen = Robolectric.buildActivity(DeleteOptionsActivity.class, toDelete).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        // Marks the first option for deletion; right_tv then confirms and sets the result that is
        // fed back below.
        list.performItemClick(null, 0, 0);
        screen.findViewById(R.id.right_tv).performClick();
        shadowOf(vote).receiveResult(toDelete, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        RecyclerView rows = options(vote);
        // The two remaining rows keep their order, and delete is hidden again now that only two
        // are left.
        assertEquals(2, rows.getChildCount());
        assertEquals("看海", ((EditText) rows.getChildAt(0).findViewById(R.id.item_text)).getText().toString());
        assertEquals("露营", ((EditText) rows.getChildAt(1).findViewById(R.id.item_text)).getText().toString());
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void aFailedUploadLeavesTheOptionBareAndAPictureIsTakenOffInTheLargeView() throws Exception {
        GroupVoteReleaseActivity vote = Robolectric.buildActivity(GroupVoteReleaseActivity.class).setup().get();
        // The first upload fails, so the toast shows the message and the camera placeholder stays
        // on the option.
        backend.fail("Common/Upload/images", "上传失败");
        addPicture(vote, 1);
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.oa_icon_camera_dark, picture(vote, 1));

        backend.reply("Common/Upload/images", "[{\"img\":\"http://server.example/p/2.png\"}]");
        // The same option, now with a successful upload, which replaces the placeholder.
        addPicture(vote, 1);
        assertTrue(picture(vote, 1) != R.drawable.oa_icon_camera_dark);
        // Tapping a set picture opens the large view with the option's position and image URL.
        options(vote).getChildAt(1).findViewById(R.id.item_image).performClick();
        Intent large = shadowOf(vote).getNextStartedActivity();
        assertEquals(1, large.getIntExtra("extra:position", -1));
        assertEquals("http://server.example/p/2.png", large.getStringExtra("extra:image"));
        OALargeImageActivity view = Robolectric.buildActivity(OALargeImageActivity.class, large).setup().get();
        // right_tv in the large view removes the picture, and once its result is fed back the
        // placeholder returns.
        view.findViewById(R.id.right_tv).performClick();
        shadowOf(vote).receiveResult(large, shadowOf(view).getResultCode(), shadowOf(view).getResultIntent());
        assertEquals(R.drawable.oa_icon_camera_dark, picture(vote, 1));
    }

    /** The option's picture: album, crop, then the upload that the backend answers. */
    private void addPicture(Activity vote, int position) throws Exception {
        // The row's picture slot opens a chooser dialog, and item 1 leads to the album pick.
        options(vote).getChildAt(position).findViewById(R.id.item_image).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(vote).getNextStartedActivity();
        // The picked image comes back as a content Uri, and the screen then starts the crop.
        shadowOf(vote).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(vote).getNextStartedActivity();
        // The crop intent names its output file, and the test writes an 8x8 JPEG there so the
        // screen has a file to upload.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        FileOutputStream file = new FileOutputStream(out.getPath());
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        file.close();
        // The crop result starts the upload, and the helper returns once that request has been
        // made.
        shadowOf(vote).receiveResult(crop, Activity.RESULT_OK, new Intent());
        backend.await("Common/Upload/images");
    }

    private static int picture(Activity vote, int position) {
        ImageView image = (ImageView) options(vote).getChildAt(position).findViewById(R.id.item_image);
        // Returns the resource id the current drawable was made from, which is compared with the
        // camera placeholder.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static void submitSays(Activity vote, String message) {
        // Each call taps publish once and expects the given text as the latest toast.
        vote.findViewById(R.id.right_tv).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private static RecyclerView options(Activity vote) {
        RecyclerView list = (RecyclerView) vote.findViewById(R.id.vote_list);
        // Measures at width 480 with unbounded height and then lays out, so the RecyclerView
        // creates its child views and getChildAt finds the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list;
    }

    /** A finger on the option's field, then the typing. */
    private static void typeOption(Activity vote, int position, String text) {
        EditText field = (EditText) options(vote).getChildAt(position).findViewById(R.id.item_text);
        // The touch and focus come before setText, so the text arrives the way a user's edit of a
        // focused field would.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        field.requestFocus();
        field.setText(text);
    }

    private static void chooseParticipants(Activity vote, String... ids) {
        // The participant avatars are in a RecyclerView inside vote_container, and its first child
        // opens the picker.
        RecyclerView avatars = (RecyclerView) vote.findViewById(R.id.vote_container).findViewById(R.id.list);
        Screens.reachAndTap(vote, avatars.getChildAt(0));
        Intent pick = shadowOf(vote).getNextStartedActivity();
        ArrayList<OAMemberListBean> chosen = new ArrayList<>();
        // Each id becomes a member bean with a generated name, and only the ids are checked in the
        // post.
        for (String id : ids) {
            OAMemberListBean bean = new OAMemberListBean();
            bean.id = id;
            bean.name = "成员" + id;
            chosen.add(bean);
        }
        shadowOf(vote).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra:list", chosen));
    }

    /** Picks the day and the time of day in the picker that the row opens. */
    private static void pickTime(GroupVoteReleaseActivity vote, int row, String tag, Calendar day, int hour, int minute) {
        vote.findViewById(row).performClick();
        // Runs the pending fragment transaction, so the dialog fragment can be found by its tag.
        vote.getSupportFragmentManager().executePendingTransactions();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) vote.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        // The dialog's view holds a DatePicker as child 0 and a TimePicker as child 1.
        ViewGroup both = (ViewGroup) shadowOf(dialog).getView();
        ((DatePicker) both.getChildAt(0)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) both.getChildAt(1)).setCurrentHour(hour);
        ((TimePicker) both.getChildAt(1)).setCurrentMinute(minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the button runs, then flushes fragment
        // transactions so the next pick starts from a settled state.
        shadowOf(Looper.getMainLooper()).idle();
        vote.getSupportFragmentManager().executePendingTransactions();
    }

}
