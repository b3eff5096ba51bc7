/*
 * Exercises the picture grid on the announcement form. A tap on the grid's first cell opens a
 * popup, and its album or camera entry starts an activity. The test then supplies the picture
 * file, feeds RESULT_OK back through receiveResult, and checks the upload request and the grid's
 * item count. For the album path, the picked file goes through the LocalImageHelper instance's
 * checked items and result flag, which are set before the result is delivered. Replies are
 * scripted on the Backend rule before the action that sends the request, and the sent requests are
 * read back with await.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.app.tophr.oa.activity.AnnouncementReleaseActivity;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.tophr.widget.release_moment.LocalAlbumActivity;
import com.app.tophr.widget.release_moment.LocalImageHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pictures on a form (the announcement form hosts UploadPictureFragment): picked by finger, uploaded, shown, removed, sent. */
@RunWith(RobolectricTestRunner.class)
public class UploadPictureTest {
    /**
     * As an instance field, JUnit 4 creates a new rule for each test method.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    /**
     * The grid always ends in an add cell: an empty form has one item, and one picture makes two.
     */
    private static RecyclerView grid(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.picture_recycler_view);
    }

    /**
     * Writes a blank 8×8 PNG to a fixed name in the cache dir, so each call overwrites the
     * previous file.
     */
    private static File picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Taps the add cell, chooses the album entry in the popup that appears, and returns the
     * started album intent so the caller can answer it with receiveResult.
     */
    private static Intent pickFromAlbum(AnnouncementReleaseActivity activity) {
        Screens.tap(activity, grid(activity).getChildAt(0));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_local_phone).performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalAlbumActivity.class.getName(), album.getComponent().getClassName());
        return album;
    }

    @Test
    public void albumPictureIsUploadedShownAndSentWithTheForm() throws Exception {
        AnnouncementReleaseActivity activity = Robolectric.buildActivity(AnnouncementReleaseActivity.class,
                new Intent()).setup().get();
        Intent album = pickFromAlbum(activity);
        File file = picture();
        LocalImageHelper.getInstance().getCheckedItems().add(new LocalImageHelper.LocalFile(
                "file://" + file.getPath(), "file://" + file.getPath(), 0));
        LocalImageHelper.getInstance().setResultOk(true);
        // The reply must be registered before receiveResult, because handling the result is what
        // sends the upload.
        backend.reply("Common/Upload/images", "[{\"img\":\"http://server.example/p/1.png\"}]");
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, null);
        // The recorded upload body is compared as a whole, so a second picture or an extra field
        // would change it.
        assertEquals("pic[0],key", backend.await("Common/Upload/images").body);
        assertEquals(2, grid(activity).getAdapter().getItemCount()); // the picture and the add cell

        ((EditText) activity.findViewById(R.id.announcement_et_title)).setText("通知");
        ((EditText) activity.findViewById(R.id.announcement_et_content)).setText("见图");
        backend.reply("Notice/Index/add", "\"\"");
        activity.findViewById(R.id.submit_tv).performClick();
        JSONObject body = new JSONObject(backend.await("Notice/Index/add").body);
        // The form sends the address returned by the upload reply, not the local file path.
        assertEquals("http://server.example/p/1.png", body.getJSONArray("pics").getString(0));
    }

    @Test
    public void failedUploadAddsNoPicture() throws Exception {
        AnnouncementReleaseActivity activity = Robolectric.buildActivity(AnnouncementReleaseActivity.class,
                new Intent()).setup().get();
        Intent album = pickFromAlbum(activity);
        File file = picture();
        LocalImageHelper.getInstance().getCheckedItems().add(new LocalImageHelper.LocalFile(
                "file://" + file.getPath(), "file://" + file.getPath(), 0));
        LocalImageHelper.getInstance().setResultOk(true);
        // Makes the upload fail with a message; the toast must show exactly that text and the grid
        // must keep only its add cell.
        backend.fail("Common/Upload/images", "图片过大");
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, null);
        // The await makes sure the upload was sent before the toast and the count are read.
        backend.await("Common/Upload/images");
        assertEquals("图片过大", ShadowToast.getTextOfLatestToast());
        assertEquals(1, grid(activity).getAdapter().getItemCount());
    }

    @Test
    public void cameraPhotoIsUploaded() throws Exception {
        AnnouncementReleaseActivity activity = Robolectric.buildActivity(AnnouncementReleaseActivity.class,
                new Intent()).setup().get();
        Screens.tap(activity, grid(activity).getChildAt(0));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_take_phone).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data here (null is passed below); the form reads the photo
        // from CommonCropPhotoUtil.mTempPhotoPath, so the test writes a PNG there and creates the
        // parent directory first.
        File shot = new File(CommonCropPhotoUtil.mTempPhotoPath);
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        backend.reply("Common/Upload/images", "[{\"img\":\"http://server.example/p/2.png\"}]");
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("pic[0],key", backend.await("Common/Upload/images").body);
        // The adapter count changes before the RecyclerView lays out child views, and the delete
        // tap needs a real child, so the check waits for the laid-out child count.
        Backend.until(() -> grid(activity).getChildCount() == 2); // the photo and the add cell, laid out
        Screens.tap(activity, grid(activity).getChildAt(0).findViewById(R.id.item_delete));
        // After the delete, only the add cell remains.
        assertEquals(1, grid(activity).getAdapter().getItemCount());
    }
}
