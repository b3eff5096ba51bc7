/*
 * Covers the moments screens under Robolectric with the Backend rule: the newest and older
 * notification lists, a member's moments page and the user's own, and posting text with photos, a
 * video or a shared link. setUp stores member "7" as the current user, so moments and replies
 * carrying that id count as the user's own and offer deletion, while others' replies are answered.
 * Lists are measured and laid out by hand before rows are read, because RecyclerView and ListView
 * only create child views during layout. Gestures go through dispatchTouchEvent or Screens so the
 * lists' pull and long-press handling runs, and dialog picks out an alert by its message because
 * several can be shown at once. Results from pickers, the camera and the crop step are handed back
 * with receiveResult.
 */
package com.app.tophr;

import static com.app.tophr.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.app.tophr.activity.CommunicationMomentsNewsDetailActivity;
import com.app.tophr.activity.CommunicationMomentsNewsListActivity;
import com.app.tophr.activity.CommunicationMomentsNewsMoreListActivity;
import com.app.tophr.activity.CommunicationMomentsActivity;
import com.app.tophr.activity.CommunicationOtherMomentsActivity;
import com.app.tophr.activity.CommunicationReleaseMomentsActivity;
import com.app.tophr.activity.CommunicationReleaseMovieActivity;
import com.app.tophr.activity.CommunicationReleaseShareActivity;
import com.app.tophr.activity.MapSearchAddressListActivity;
import com.app.tophr.activity.RongVedioPlayActivity;
import com.app.tophr.city.activity.CityShopDetailActivity;
import com.app.tophr.city.bean.StoreInfo;
import com.app.tophr.widget.CommunicationMomentsList;
import com.app.tophr.bean.UserInfo;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.widget.CommunicationOtherMomentsList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Moments: notifications, the own and a member's moments pages, posting moments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the cropped cover is decoded for real
public class MomentsTest {
    /**
     * The list path serves both the newest and the older notification screens; the delete path
     * takes one id, and the popup's clear action sends an empty one.
     */
    private static final String NEWS = "Communication/Moments/newsList";
    private static final String NEWS_DEL = "Communication/Moments/newsDel";

    @Rule
    public Backend backend = new Backend();

    /**
     * The member id must match the fixtures: reply r1 by member "7" is the user's own.
     */
    @Before
    public void setUp() {
        Backend.login();
        UserInfo me = new UserInfo();
        me.member_id = "7";
        me.nickname = "小雨";
        DaoSharedPreferences.getInstance().setUserInfo(me);
    }

    /**
     * mid is "m" plus the id, so the first row opens detail "m1".
     */
    private static String news(String id, String name) {
        return "{\"id\":\"" + id + "\",\"mid\":\"m" + id + "\",\"mid_member_id\":\"7\",\"nickname\":\"" + name
                + "\",\"msg\":\"好看\",\"time\":\"10:00\",\"content\":\"春游\"}";
    }

    /**
     * A fixed 480 by 800 layout makes the RecyclerView create its rows; the child index equals the
     * adapter position only while all rows fit.
     */
    private static View row(Activity activity, int position) {
        RecyclerView list = ((com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView)
                activity.findViewById(R.id.moment_new_rv)).getRefreshableView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    /**
     * The down event is held for two seconds of main-looper time, past the long-press timeout,
     * before the up event at the same point.
     */
    private static void longPress(View list, View row) {
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The shown alert dialog with this message (the loading dialog is an alert dialog too). */
    static android.app.AlertDialog dialog(String message) {
        // Only showing dialogs count; the message match tells the wanted alert from the loading
        // dialog, and the AssertionError names the missing message.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.AlertDialog && d.isShowing()
                    && message.equals(String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage()))) {
                return (android.app.AlertDialog) d;
            }
        }
        throw new AssertionError("no dialog " + message);
    }

    /** A finger pulls the list from its top, 17 px a move, and the feed reloads; then it scrolls
     * the list down. Returns the list's top in the window. */
    private int pullThenScroll(Activity activity, ListView list) {
        // The first drag starts 10 px below the list top and moves the finger 170 px down, so the
        // reload makes the second moments request; the second drag moves 200 px up.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        Screens.drag(activity, 160, at[1] + 10, at[1] + 180, 10);
        // Expects exactly one earlier load, the one made at setup.
        awaitCount(MOMENTS, 2);
        Screens.drag(activity, 160, at[1] + 300, at[1] + 100, 10);
        // Being able to scroll up shows the list has left its top.
        assertTrue("list scrolled", list.canScrollVertically(-1));
        return at[1];
    }

    /**
     * Uses >= so loads beyond n do not stall the wait; settle then runs before the caller reads
     * the views.
     */
    private void awaitCount(final String path, final int n) {
        Backend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.count(path) >= n;
            }
        });
        Backend.settle();
    }

    /** Taps the middle of the view through the window, as a finger does; the cover chooser opens. */
    private static void tapOpensCoverChooser(Activity activity, View view) {
        Screens.tap(activity, view);
        // The chooser is the latest alert dialog, and deleteMomentAndSetCover picks its gallery
        // item by index.
        assertTrue("no cover chooser", ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void newestNotificationsOpenDeleteAndClear() throws IOException {
        // Two notifications; the empty-string delete reply lets each delete succeed.
        backend.reply(NEWS, "[" + news("1", "阿木") + "," + news("2", "小林") + "]");
        backend.reply(NEWS_DEL, "\"\"");
        Activity activity = Robolectric.buildActivity(CommunicationMomentsNewsListActivity.class).setup().get();
        // The newest list asks with status "1"; the older list in a later test sends an empty
        // status.
        assertTrue(backend.await(NEWS).body.contains("\"status\":\"1\""));

        View first = row(activity, 0);
        assertEquals("阿木", text(first, R.id.name_tv));
        // A row click opens the moment's detail with its mid.
        first.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunicationMomentsNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1", detail.getStringExtra("extra:moments_detail_id"));

        // The RecyclerView itself receives the long press, at the second row's position.
        RecyclerView list = (RecyclerView) first.getParent();
        longPress(list, row(activity, 1));
        // The confirm dialog's positive button posts the second notification's id.
        dialog("是否删除").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(backend.await(NEWS_DEL).body.contains("\"id\":\"2\""));
        // 该内容已删除 → 我知道了 loads the list again
        dialog("该内容已删除").getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        // Two list requests: the first load and the one after the deleted-content notice is
        // dismissed.
        awaitCount(NEWS, 2);

        // right_tv opens a popup whose item sends a delete with an empty id.
        activity.findViewById(R.id.right_tv).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.popup_take_phone).performClick();
        awaitCount(NEWS_DEL, 2);
        assertTrue(backend.await(NEWS_DEL).body.contains("\"id\":\"\""));

        // Child 2, after the two items, holds the link to the older notifications.
        row(activity, 2).findViewById(R.id.tv_name).performClick();
        assertEquals(CommunicationMomentsNewsMoreListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The moments page path, whose request body carries the page owner's member_id.
     */
    private static final String MOMENTS = "Communication/Moments/memberMoments";

    /**
     * owner sets both the moment's author and the page member; the single reply r1 is by member
     * "7", the current user, and work_in_moments "0" leaves out the shop header.
     */
    private static String moments(String owner) {
        return "{\"list\":[{\"mid\":\"m1\",\"member_id\":\"" + owner + "\",\"nickname\":\"阿木\",\"content\":\"春游\","
                + "\"time\":\"昨天\",\"reply\":[{\"id\":\"r1\",\"member_id\":\"7\",\"nickname\":\"小雨\","
                + "\"content\":\"真好\"}]}],\"member\":{\"member_id\":\"" + owner + "\",\"nickname\":\"阿木\","
                + "\"work_in_moments\":\"0\"}}";
    }

    /**
     * A 4000 px height fits the header and every row; the position is offset by the header count
     * so 0 is the first moment.
     */
    private static View feedRow(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position + list.getHeaderViewsCount());
    }

    @Test
    public void memberMomentsReplyAndDeleteReply() throws IOException {
        // The replace adds a second moment m2 with no replies; addReply fails at first so the
        // bar's failure path is seen before success.
        backend.reply(MOMENTS, moments("9").replace("}]}],", "}]},{\"mid\":\"m2\",\"member_id\":\"9\",\"content\":\"秋游\",\"reply\":[]}],"));
        backend.fail("Communication/Moments/addReply", "稍后再试");
        backend.reply("Communication/Moments/delReply", "\"\"");
        Activity activity = Robolectric.buildActivity(CommunicationOtherMomentsActivity.class,
                new Intent().putExtra("extra:member_id", "9").putExtra("extra:is_friend", true)).setup().get();
        assertTrue(backend.await(MOMENTS).body.contains("\"member_id\":\"9\""));
        assertEquals("阿木", text(activity.getWindow().getDecorView(), R.id.txt_title));
        ListView list = ((CommunicationOtherMomentsList) activity.findViewById(R.id.list_view)).getRefreshableView();
        pullThenScroll(activity, list); // a friend's page
        View row = feedRow(list, 0);
        assertEquals("春游", text(row, R.id.content_tv));

        // The moment's reply link opens the bottom bar addressed to the moment itself, hence the
        // empty to_member_id below.
        row.findViewById(R.id.reply_tv).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bottom).getVisibility());
        ((EditText) activity.findViewById(R.id.group_discuss)).setText("一起去");
        activity.findViewById(R.id.group_discuss_submit).performClick();
        assertTrue(backend.await("Communication/Moments/addReply").body
                .contains("\"mid\":\"m1\",\"content\":\"一起去\",\"to_member_id\":\"\""));
        // A failed reply toasts the server message and keeps the bar open for another try.
        assertEquals("稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bottom).getVisibility());
        backend.reply("Communication/Moments/addReply", "\"\"");
        activity.findViewById(R.id.group_discuss_submit).performClick();
        // Three moments loads: setup, the pull, and the reload after the successful reply, which
        // also hides the bar.
        awaitCount(MOMENTS, 3);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_bottom).getVisibility());
        int loads = backend.count(MOMENTS);

        ((android.view.ViewGroup) feedRow(list, 0).findViewById(R.id.replies_ll)).getChildAt(0).performClick();
        // Reply r1 is the current user's, so clicking it asks to delete, and the positive button
        // posts its id.
        dialog("确定要删除该条评论吗？").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(backend.await("Communication/Moments/delReply").body.contains("\"id\":\"r1\""));
        awaitCount(MOMENTS, loads + 1);
    }

    @Test
    public void ownMomentIsDeletedAndCoverSet() throws IOException {
        // The user's own page is shown through the member screen; its cover image view opens the
        // chooser.
        backend.reply(MOMENTS, moments("7"));
        Activity activity = Robolectric.buildActivity(CommunicationOtherMomentsActivity.class,
                new Intent().putExtra("extra:member_id", "7")).setup().get();
        backend.await(MOMENTS);
        ListView list = ((CommunicationOtherMomentsList) activity.findViewById(R.id.list_view)).getRefreshableView();
        deleteMomentAndSetCover(activity, list, () -> list.findViewById(R.id.imageView1).performClick());
    }

    /** The own moment is deleted (the feed reloads) and the cover, opened by openCover, is set from the gallery and shown. */
    private void deleteMomentAndSetCover(Activity activity, ListView list, Runnable openCover) throws IOException {
        // Stubs delete, cover upload and cover set; the upload reply's id "c5" must come back as
        // img_id.
        backend.reply("Communication/Moments/delMoment", "\"\"");
        backend.reply("Communication/Moments/uploadImg", "[{\"id\":\"c5\"}]");
        backend.reply("Communication/Moments/setCover", "\"\"");
        // Counted first so the wait below asks for one more load after the delete.
        int loads = backend.count(MOMENTS);
        feedRow(list, 0).findViewById(R.id.delete_tv).performClick();
        dialog("确定要删除该条朋友圈吗？").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(backend.await("Communication/Moments/delMoment").body.contains("\"mid\":\"m1\""));
        awaitCount(MOMENTS, loads + 1);

        openCover.run();
        // Index 1 picks the gallery, which starts an ACTION_PICK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked content Uri leads to a crop intent whose EXTRA_OUTPUT names the file to fill.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes a 36 px PNG to that file, as the crop step would, so the upload has real
        // image bytes to decode.
        FileOutputStream file = new FileOutputStream(new File(out.getPath()));
        Bitmap.createBitmap(36, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file);
        file.close();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());

        assertEquals("moment_cover[0],key", backend.await("Communication/Moments/uploadImg").body);
        assertTrue(backend.await("Communication/Moments/setCover").body.contains("\"img_id\":\"c5\""));
        Backend.settle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // With a cover set the image view shows, and the no-cover tip is hidden while keeping its
        // space.
        assertEquals(View.VISIBLE, list.findViewById(R.id.imageView1).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.tips_tv).getVisibility());
    }

    private static final String RELEASE = "Communication/Moments/release";

    @Test
    public void ownMomentsPageShowsHeaderAndReminderAndRepliesDeletesAndSetsCover() throws IOException {
        // work_in_moments "1" with a store adds the shop name, and moving reply r1 to member "9"
        // makes clicking it a reply to that member rather than a delete.
        backend.reply(MOMENTS, moments("7").replace("\"work_in_moments\":\"0\"", "\"work_in_moments\":\"1\","
                + "\"work_type\":\"1\",\"store\":{\"store_name\":\"雨记小馆\",\"store_id\":\"s1\",\"status\":1}")
                .replace("\"r1\",\"member_id\":\"7\"", "\"r1\",\"member_id\":\"9\""));
        backend.reply("Communication/Moments/addReply", "\"\"");
        // Two notifications give the reminder count asserted below.
        backend.reply(NEWS, "[" + news("1", "阿木") + "," + news("2", "小林") + "]");
        Activity activity = Robolectric.buildActivity(CommunicationMomentsActivity.class,
                new Intent().putExtra("extra:member_id", "7")).setup().get();
        assertTrue(backend.await(MOMENTS).body.contains("\"member_id\":\"7\""));
        backend.await(NEWS);
        ListView list = ((CommunicationMomentsList) activity.findViewById(R.id.list_view)).getRefreshableView();
        int top = pullThenScroll(activity, list);
        Screens.drag(activity, 160, top + 100, top + 400, 10); // starts below the top: only scrolls back
        // The list is back at its top with no new request, leaving the moments count at 2.
        assertFalse(list.canScrollVertically(-1));
        Backend.settle();
        assertEquals(2, backend.count(MOMENTS));

        assertEquals("阿木", text(list, R.id.name_tv));
        assertEquals("雨记小馆", text(list, R.id.shop_name_tv));
        assertEquals("2条新消息", text(list, R.id.remind_content_tv));
        assertEquals("春游", text(feedRow(list, 0), R.id.content_tv));

        list.findViewById(R.id.shop_name_tv).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CityShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The store rides as a Parcelable StoreInfo carrying the reply's store_id.
        assertEquals("s1", ((StoreInfo) shop.getParcelableExtra("extra:shop_item")).store_id);

        list.findViewById(R.id.msg_remind_layout).performClick();
        assertEquals(CommunicationMomentsNewsListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the notifications hides the reminder.
        assertEquals(View.GONE, list.findViewById(R.id.msg_remind_layout).getVisibility());

        ((android.view.ViewGroup) feedRow(list, 0).findViewById(R.id.replies_ll)).getChildAt(0).performClick();
        ((EditText) activity.findViewById(R.id.group_discuss)).setText("谢谢");
        activity.findViewById(R.id.group_discuss_submit).performClick();
        // Replying to r1 addresses member "9", its author.
        assertTrue(backend.await("Communication/Moments/addReply").body.contains("\"to_member_id\":\"9\""));
        awaitCount(MOMENTS, 3);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_bottom).getVisibility());
        // With no cover yet, the tip is what opens the chooser.
        deleteMomentAndSetCover(activity, list, () -> tapOpensCoverChooser(activity, list.findViewById(R.id.tips_tv)));
        // After the cover is set, the image view opens it instead.
        tapOpensCoverChooser(activity, list.findViewById(R.id.imageView1)); // now with a cover
    }

    @Test
    public void textAndPhotoMomentIsPostedWithItsPlace() throws IOException {
        // The photo upload reply's id "p1" is what the release request sends in imgs.
        backend.reply("Store/MyStore/uploadPhotos", "[{\"id\":\"p1\"}]");
        backend.reply(RELEASE, "\"\"");
        Activity activity = Robolectric.buildActivity(CommunicationReleaseMomentsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_usertel)).setText("花开了");

        android.widget.GridView grid = (android.widget.GridView) activity.findViewById(R.id.photo_gv);
        // Robolectric's GridView shadow has to populate items before the add tile exists as a
        // child.
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0); // the add tile
        // Item 0 of the chooser is the camera, which starts ACTION_IMAGE_CAPTURE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拍照
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The Bitmap in the data extra is uploaded as soon as the result arrives.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(36, 36, Bitmap.Config.ARGB_8888)));
        assertEquals("m_pic[0],key", backend.await("Store/MyStore/uploadPhotos").body);

        activity.findViewById(R.id.txt_location).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The address picker is built from the intent the screen started, and its typed name
        // becomes the location once the result is passed back.
        Activity picker = Robolectric.buildActivity(MapSearchAddressListActivity.class, pick).setup().get();
        ((EditText) picker.findViewById(R.id.name_et)).setText("西湖");
        picker.findViewById(R.id.right_tv).performClick();
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("西湖", text(activity.getWindow().getDecorView(), R.id.txt_location));

        activity.findViewById(R.id.txt_right).performClick();
        // content, imgs and location are sent together in that order.
        assertTrue(backend.await(RELEASE).body.contains("\"content\":\"花开了\",\"imgs\":[\"p1\"],\"location\":\"西湖\""));
        // A successful release finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoMomentPlaysItsPreviewAndIsPosted() throws IOException {
        backend.reply(RELEASE, "\"\"");
        Activity activity = Robolectric.buildActivity(CommunicationReleaseMovieActivity.class, new Intent()
                .putExtra("extra:url", "http://server.example/v.mp4").putExtra("extra:thumbnail", "http://server.example/v.png"))
                .setup().get();
        // Tapping the preview opens the player with the video.
        Screens.tap(activity, activity.findViewById(R.id.vedio_iv));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(RongVedioPlayActivity.class.getName(), play.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(RongVedioPlayActivity.class, play).setup().get();
        // Back in the player ends it with RESULT_OK.
        player.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());

        ((EditText) activity.findViewById(R.id.et_usertel)).setText("小视频");
        activity.findViewById(R.id.txt_right).performClick();
        // org.json escapes each slash as \/, so the url appears escaped in the body.
        assertTrue(backend.await(RELEASE).body.contains("\"movie\":\"http:\\/\\/server.example\\/v.mp4\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharedLinkIsPostedOrTheEditIsQuit() throws IOException {
        backend.reply(RELEASE, "\"\"");
        Intent share = new Intent().putExtra("extra:share_url", "http://server.example/a")
                .putExtra("extra:share_title", "好文章");
        Activity activity = Robolectric.buildActivity(CommunicationReleaseShareActivity.class, share).setup().get();
        // The shared title is shown, and the url is sent as share_url.
        assertEquals("好文章", text(activity.getWindow().getDecorView(), R.id.share_title));
        ((EditText) activity.findViewById(R.id.et_usertel)).setText("推荐");
        activity.findViewById(R.id.txt_right).performClick();
        assertTrue(backend.await(RELEASE).body.contains("\"share_url\":\"http:\\/\\/server.example\\/a\""));
        assertTrue(activity.isFinishing());

        Activity quit = Robolectric.buildActivity(CommunicationReleaseShareActivity.class, share).setup().get();
        // Back on an unsent share opens a popup whose quit item finishes the screen without
        // posting.
        quit.findViewById(R.id.img_back).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.quit_tv).performClick();
        assertTrue(quit.isFinishing());
    }

    /**
     * One 200 px upward drag from y 500 to y 300, the pull-up gesture that asks for the next page.
     */
    private static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void olderNotificationsArePagedUntilAPageComesBackShort() throws IOException {
        backend.reply(NEWS, "[" + news("1", "阿木") + "," + news("2", "小林") + "]");
        Activity activity = Robolectric.buildActivity(CommunicationMomentsNewsMoreListActivity.class).setup().get();
        // The older list starts with an empty status at page 0.
        assertTrue(backend.await(NEWS).body.contains("\"status\":\"\",\"page\":0"));
        View pull = activity.findViewById(R.id.moment_new_rv);
        row(activity, 0);

        pullUp(pull);
        // The pull-up asks for page 1, whose two rows are appended after the first two.
        assertTrue(backend.await(NEWS).body.contains("\"page\":1"));
        // Laying out again creates the four children before row 3 is read.
        row(activity, 0);
        assertEquals("小林", text(row(activity, 3), R.id.name_tv)); // page 1 is appended

        pullUp(pull); // 4 rows < 1 page of 50: no more pages
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // The short page stopped paging, so no third request is sent.
        assertEquals(2, backend.count(NEWS));
    }

    @Test
    public void aMomentNeedsContentAndAFailedPostCanBeSentAgain() throws IOException {
        backend.fail(RELEASE, "发布失败");
        Activity activity = Robolectric.buildActivity(CommunicationReleaseMomentsActivity.class).setup().get();
        // The send button starts disabled while there is no content.
        assertFalse(activity.findViewById(R.id.txt_right).isEnabled());
        ((EditText) activity.findViewById(R.id.et_usertel)).setText("   ");
        // performClick runs the click listener even on a disabled view, so the handler's own check
        // treats the spaces-only text as empty.
        activity.findViewById(R.id.txt_right).performClick(); // blank text, no photo
        assertEquals("发布内容不可为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.count(RELEASE));

        ((EditText) activity.findViewById(R.id.et_usertel)).setText("花开了");
        activity.findViewById(R.id.txt_right).performClick();
        backend.await(RELEASE);
        // The failure message is toasted and the screen stays open with its content.
        assertEquals("发布失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Sending again makes a second release request.
        activity.findViewById(R.id.txt_right).performClick();
        awaitCount(RELEASE, 2);
    }
}
