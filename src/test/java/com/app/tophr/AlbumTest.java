/*
 * Drives the album detail screen against canned server replies. setUp logs in, writes a real 8×8
 * PNG to the cache dir, and answers the photo list with one day holding two photos; the second
 * photo points at that file. Each test builds RongAlbumDetailsActivity from an intent made by
 * album(), inspects the request bodies the backend recorded, and works the list rows that row()
 * lays out. The tests cover renaming and uploading through the popup menu, deleting in manage
 * mode, sending a picked photo to a private or group chat, and the day header toggling its photos'
 * selection.
 */
package com.app.tophr;

import static com.app.tophr.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.activity.RongAlbumDetailsActivity;
import com.app.tophr.activity.RongNewAlbumActivity;
import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.widget.release_moment.LocalAlbumActivity;
import com.app.tophr.widget.release_moment.LocalImageHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/** Album detail: photos with the cover, editing, uploading, deleting in manage mode, sending to a chat. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Path of the photo-list request. Counting its hits shows when the list has been loaded again.
     */
    private static final String PHOTOS = "Communication/Album/photoList";

    @Rule
    public Backend backend = new Backend();

    /**
     * file: URI of the PNG written in setUp. It serves as the second photo's img and as the file
     * picked for upload.
     */
    private String mPhoto;

    @Before
    public void setUp() throws IOException {
        Backend.login();
        // A real, decodable PNG is written so that the second photo and the upload pick both refer
        // to an existing image file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p2.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        mPhoto = "file://" + file.getAbsolutePath();
        backend.reply(PHOTOS, "{\"list\":[{\"time\":\"5月1日\",\"photo\":[{\"id\":\"ph1\",\"img\":\"u1\"},"
                + "{\"id\":\"ph2\",\"img\":\"" + mPhoto + "\"}]}],\"cover\":\"u1\"}");
    }

    /**
     * Builds the detail intent for album al1 named 春天. When manage is true it adds the flag that
     * opens the screen in manage mode, which shows as the 管理照片 title.
     */
    private static Intent album(boolean manage) {
        AlbumInfo info = new AlbumInfo();
        info.id = "al1";
        info.name = "春天";
        Intent intent = new Intent().putExtra("extra:album_info", info);
        return manage ? intent.putExtra("extra:album_manage", true) : intent;
    }

    /**
     * A list view has no children until it is measured and laid out. Forcing 480×2000 creates the
     * rows, and skipping getHeaderViewsCount children returns the first data row, here the single
     * day.
     */
    private static View row(Activity activity) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.album_details_list)).getRefreshableView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(list.getHeaderViewsCount());
    }

    /**
     * Content of the most recently shown popup window, which is the menu that right_iv opens.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void albumShowsPhotosIsEditedAndGetsUploads() throws IOException {
        backend.reply("Communication/Album/edit", "\"\"");
        backend.reply("Communication/Album/uploadImg", "[{\"id\":\"n1\"}]");
        backend.reply("Communication/Album/addPhoto", "\"\"");
        Activity activity = Robolectric.buildActivity(RongAlbumDetailsActivity.class, album(false)).setup().get();
        // The first load asks for page 0 of album al1.
        assertTrue(backend.await(PHOTOS).body.contains("\"album_id\":\"al1\",\"page\":0"));
        assertEquals("春天", text(activity.getWindow().getDecorView(), R.id.title_tv));
        assertEquals("5月1日", text(row(activity), R.id.time_tv));
        // Both photos of that day get a child view in photos_ll.
        assertEquals(2, ((ViewGroup) row(activity).findViewById(R.id.photos_ll)).getChildCount());

        activity.findViewById(R.id.right_iv).performClick();
        popup().findViewById(R.id.album_tv_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(RongNewAlbumActivity.class, edit).setup().get();
        ((TextView) editor.findViewById(R.id.name_et)).setText("夏天");
        editor.findViewById(R.id.right_tv).performClick();
        assertTrue(backend.await("Communication/Album/edit").body.contains("\"album_id\":\"al1\",\"name\":\"夏天\""));
        // Separately built activities do not pass results to each other automatically, so the
        // editor's result is handed back by hand before the renamed title is checked.
        shadowOf(activity).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("夏天", text(activity.getWindow().getDecorView(), R.id.title_tv));

        activity.findViewById(R.id.right_iv).performClick();
        popup().findViewById(R.id.album_tv_upload_photos).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalAlbumActivity.class.getName(), pick.getComponent().getClassName());
        // The picker screen is never built. Instead, the shared LocalImageHelper is given the
        // checked file and the ok flag, and then a RESULT_OK with no data is delivered.
        LocalImageHelper.getInstance().getCheckedItems().add(new LocalImageHelper.LocalFile(mPhoto, mPhoto, 0));
        LocalImageHelper.getInstance().setResultOk(true);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals("img[0],key", backend.await("Communication/Album/uploadImg").body);
        // The id n1 returned by uploadImg must be passed on to addPhoto together with the album
        // id.
        assertTrue(backend.await("Communication/Album/addPhoto").body.contains("\"img_ids\":[\"n1\"],\"album_id\":\"al1\""));
        // After the photos are added the list is requested a second time, so the hit count reaches
        // 2.
        Backend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.count(PHOTOS) >= 2;
            }
        });
    }

    @Test
    public void manageModeDeletesTheSelectedPhotos() throws IOException {
        backend.reply("Communication/Album/removePhoto", "\"\"");
        Activity activity = Robolectric.buildActivity(RongAlbumDetailsActivity.class, album(true)).setup().get();
        backend.await(PHOTOS);
        assertEquals("管理照片", text(activity.getWindow().getDecorView(), R.id.title_tv));

        ((ViewGroup) row(activity).findViewById(R.id.photos_ll)).getChildAt(1).performClick();
        // Lets queued UI work finish so the selection is in place before the delete action reads
        // it.
        Backend.settle();
        activity.findViewById(R.id.right_tv).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the selected photo goes in the removal request.
        assertTrue(backend.await("Communication/Album/removePhoto").body.contains("\"items\":[\"ph2\"]"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result list passed back carries the removed photo's image, here the local file URI.
        assertEquals(mPhoto, shadowOf(activity).getResultIntent().getStringArrayListExtra("extra:list_data").get(0));
    }

    @Test
    public void selectedPhotoIsSentToThePrivateChat() {
        // With from_where 1 and no conversation type extra, the message goes to a private chat
        // with member u9.
        io.rong.imlib.model.Message sent = sendSecondPhoto(album(false).putExtra("extra:from_where", 1)
                .putExtra("extra:member_id", "u9"));
        assertEquals("u9", sent.getTargetId());
        assertEquals(Conversation.ConversationType.PRIVATE, sent.getConversationType());
        // with album_manage, to a group chat
        sent = sendSecondPhoto(album(true).putExtra("extra:from_where", 1).putExtra("extra:member_id", "g1")
                .putExtra("extra:rong_comversation_type", 1));
        assertEquals("g1", sent.getTargetId());
        assertEquals(Conversation.ConversationType.GROUP, sent.getConversationType());
    }

    /** The second photo is picked and 发送 sends it, then the screen closes. */
    private io.rong.imlib.model.Message sendSecondPhoto(Intent intent) {
        // Photo-list hits add up across both sends in one test, so the wait is for the count to
        // pass its value from before this screen was built.
        final int loads = backend.count(PHOTOS);
        Activity activity = Robolectric.buildActivity(RongAlbumDetailsActivity.class, intent).setup().get();
        Backend.until(() -> backend.count(PHOTOS) > loads);
        Backend.settle();

        ((ViewGroup) row(activity).findViewById(R.id.photos_ll)).getChildAt(1).performClick();
        Backend.settle();
        // Snapshot of the sent messages. The first message after this index is the one this call
        // produced.
        final int before = RongIMClient.getInstance().sent.size();
        activity.findViewById(R.id.right_tv).performClick();
        Backend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RongIMClient.getInstance().sent.size() > before;
            }
        });
        // Sending also closes the detail screen.
        assertTrue(activity.isFinishing());
        return RongIMClient.getInstance().sent.get(before);
    }

    /**
     * Taps delete and reads the confirm dialog's message. The dialog is then dismissed so the next
     * tap opens a fresh one, and String.valueOf turns the CharSequence into a String.
     */
    private static String confirmMessage(Activity activity) {
        activity.findViewById(R.id.right_tv).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        String message = String.valueOf(shadowOf(dialog).getMessage());
        dialog.dismiss();
        return message;
    }

    @Test
    public void theDaySelectsAllItsPhotosAndOnePhotoUnselectsTheDay() {
        Activity activity = Robolectric.buildActivity(RongAlbumDetailsActivity.class, album(true)).setup().get();
        backend.await(PHOTOS);
        activity.findViewById(R.id.right_tv).performClick();
        // With nothing selected, delete only shows a toast.
        assertEquals("请选择删除照片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Tapping the day header selects every photo of that day, so the confirm count becomes 2.
        row(activity).findViewById(R.id.time_tv).performClick();
        Backend.settle();
        assertEquals("☑ 5月1日", text(row(activity), R.id.time_tv));
        assertEquals("是否确认删除2张照片？", confirmMessage(activity));

        ((ViewGroup) row(activity).findViewById(R.id.photos_ll)).getChildAt(0).performClick();
        Backend.settle();
        assertEquals("☐ 5月1日", text(row(activity), R.id.time_tv));
        assertEquals("是否确认删除1张照片？", confirmMessage(activity));
    }
}
