/*
 * Drives the approval-form screens under Robolectric as a user would, with the Backend rule
 * answering their requests. Each test stages a reply for an endpoint, acts on the views, then
 * awaits the request and checks the body it sent. openForm builds a form screen from a staged
 * Approve/Form/detail reply. choose and chooseApprover feed member lists back through the picker's
 * result. fillPhotoRow pushes album and camera photos through upload and crop on one photo row,
 * and leaves p2 and p3 behind for the submit checks. The tests cover the required-field and
 * approver checks on submit, the leave and go-out templates, the text and option editors, and the
 * attachment picker that runs through the file home, my-files and list screens.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tophr.oa.activity.OAApproveReleaseActivity;
import com.app.tophr.oa.activity.OAApproveSubmitActivity;
import com.app.tophr.oa.activity.OAApproveTextActivity;
import com.app.tophr.oa.activity.OAApproveVacateActivity;
import com.app.tophr.oa.activity.OAFileHomeActivity;
import com.app.tophr.oa.activity.OAFileListActivity;
import com.app.tophr.oa.activity.OAFileMyActivity;
import com.app.tophr.oa.bean.OAApproveFormListBean;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.bean.OASelectedFileBean;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.tophr.widget.release_moment.LocalImageHelper;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Filling and submitting an approval form, the leave/go-out template and the file picker. */
@RunWith(RobolectricTestRunner.class)
public class ApproveFormTest {
    /**
     * Each test gets its own Backend; every reply is staged before the action that sends the
     * request, and await returns what the screen sent.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Runs before every test, so each screen starts from a logged-in session.
        Backend.login();
    }

    /**
     * Member 11 becomes the only approver; the first submit test expects it back as checker_ids.
     */
    private static void chooseApprover(Activity form) {
        choose(form, R.id.approve_check, "11");
    }

    /** Picks these members in the approver or informer section, its add tile reached by finger. */
    private static void choose(Activity form, int section, String... ids) {
        // The add tile is the first child of the section's RecyclerView; tapping it starts the
        // member picker, which is read back as the next started activity.
        Screens.reachAndTap(form, ((RecyclerView) form.findViewById(section).findViewById(R.id.list)).getChildAt(0));
        Intent pick = shadowOf(form).getNextStartedActivity();
        // Only the ids are set on the picked members, since the submit bodies are checked by id
        // alone.
        ArrayList<OAMemberListBean> chosen = new ArrayList<>();
        for (String id : ids) {
            OAMemberListBean member = new OAMemberListBean();
            member.id = id;
            chosen.add(member);
        }
        // The picker's answer goes back under extra:list with RESULT_OK, as if the picker screen
        // had finished.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra:list", chosen));
    }

    /** The names of the row's views that a user sees. */
    private static String shown(View row) {
        // Each shown view adds a leading space and its resource entry name; trim then drops the
        // first space, so a row showing only its two button texts yields "button_tv_left
        // button_tv_right".
        String names = "";
        for (int id : new int[] {R.id.button_tv_left, R.id.button_tv_right, R.id.edit_et_left, R.id.edit_et_right,
                R.id.picture_tv_title, R.id.picture_grid, R.id.picture_btn_add, R.id.desc, R.id.annex_grid}) {
            names += row.findViewById(id).isShown() ? " " + row.getResources().getResourceEntryName(id) : "";
        }
        return names.trim();
    }

    /** 添加 on the photo row, then 拍摄 or 从本地相册中选择 in its popup; the request started. */
    private static Intent addPhoto(Activity form, View row, int source) {
        // The add button opens a popup window, and the source id picks the camera or album entry
        // inside its content view.
        row.findViewById(R.id.picture_btn_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(source).performClick();
        // The started intent is returned so the caller can answer that same request with
        // receiveResult.
        return shadowOf(form).getNextStartedActivity();
    }

    /**
     * On the photo row: two album photos, then a camera photo with no photo path set before (its
     * own file cropped), each uploaded under the row's id and shown; then the first one removed.
     */
    private void fillPhotoRow(Activity form, ListView rows, int row, String id) throws Exception {
        // Album route first: the picks are put in place before the album result is delivered.
        Intent album = addPhoto(form, rows.getChildAt(row), R.id.popup_local_phone);
        for (String name : new String[] {"a.png", "b.png"}) {
            // Each photo is written as a real file, and its file URI is added to
            // LocalImageHelper's checked items as if it had been picked in the album.
            String uri = "file://" + Screens.photo(form, name).getPath();
            LocalImageHelper.getInstance().getCheckedItems().add(new LocalImageHelper.LocalFile(uri, uri, 0));
        }
        // setResultOk marks the album pick as confirmed, and the two-image reply is staged before
        // the result that starts the upload.
        LocalImageHelper.getInstance().setResultOk(true);
        backend.reply("Common/Upload/images", "[{\"img\":\"p1.png\"},{\"img\":\"p2.png\"}]");
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, null);
        // Both photos go in one upload, named by the row id with an index; for row 203 the body is
        // "203[0],203[1],key".
        assertEquals(id + "[0]," + id + "[1],key", backend.await("Common/Upload/images").body);
        // The tiles appear only after the upload reply is handled, so the test polls until the
        // grid holds two.
        Backend.until(() -> photosShown(rows, row) == 2);

        // With mTempPhotoPath cleared, the camera route must choose its own output file, which the
        // test reads back from EXTRA_OUTPUT.
        CommonCropPhotoUtil.mTempPhotoPath = null;
        Intent camera = addPhoto(form, rows.getChildAt(row), R.id.popup_take_phone);
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A real image is written where the camera would save it, so the crop has a file to open.
        Screens.writePhoto(new File(shot.getPath()));
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(form).getNextStartedActivity();
        // The crop must be started on the same URI the camera wrote to.
        assertEquals(shot, crop.getData());
        backend.reply("Common/Upload/images", "[{\"img\":\"p3.png\"}]");
        // The crop returns its bitmap in the data extra; an 8x8 bitmap is enough, and its upload
        // reply p3 brings the grid to three tiles.
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        Backend.until(() -> photosShown(rows, row) == 3);

        GridView photos = (GridView) rows.getChildAt(row).findViewById(R.id.picture_grid);
        // A laid-out tile has a positive height, which reachAndTap needs to hit its delete button.
        assertTrue(photos.getChildAt(0).findViewById(R.id.item_photo).getHeight() > 0);
        // Deleting the first tile drops p1 and leaves p2 and p3, the two pictures both submit
        // tests expect.
        Screens.reachAndTap(form, photos.getChildAt(0).findViewById(R.id.item_delete));
        Backend.until(() -> photosShown(rows, row) == 2);
    }

    /** The photo tiles that the row's grid shows. */
    private static int photosShown(ListView rows, int row) {
        // Counts the grid's laid-out children, so it tracks what is on screen rather than the
        // adapter's size.
        return ((GridView) rows.getChildAt(row).findViewById(R.id.picture_grid)).getChildCount();
    }

    /** The form screen opened on form 3 with these fields. */
    private <T extends Activity> T openForm(Class<T> screen, String components) throws Exception {
        // The detail reply must be staged before the screen is built, because setup runs its
        // create path, which sends the detail request.
        backend.reply("Approve/Form/detail", "{\"components\":[" + components + "]}");
        OAApproveFormListBean.Data form = new OAApproveFormListBean.Data();
        form.id = "3";
        form.name = "请假";
        // The form bean travels under extra:bean; setup takes the screen through create, start and
        // resume.
        return Robolectric.buildActivity(screen, new Intent().putExtra("extra:bean", form)).setup().get();
    }

    @Test
    public void fillRequiredFieldChooseApproverAndSubmit() throws Exception {
        // c1 is a required type 2 field whose title comes with a unit; c2 is a type 6 row carrying
        // only a description.
        OAApproveReleaseActivity activity = openForm(OAApproveReleaseActivity.class,
                "{\"id\":\"c1\",\"type\":\"2\",\"check\":\"1\",\"title\":\"天数\",\"unit\":\"天\"},"
                + "{\"id\":\"c2\",\"type\":\"6\",\"description\":\"请如实填写\"}");
        // The detail request names form 3, the id put on the bean.
        assertEquals("3", new JSONObject(backend.await("Approve/Form/detail").body).getString("id"));
        ListView fields = (ListView) activity.findViewById(R.id.approve_list);
        View days = fields.getAdapter().getView(0, null, fields);
        // The left label joins the title and the unit as title(unit).
        assertEquals("天数(天)", ((TextView) days.findViewById(R.id.edit_et_left)).getText().toString());

        activity.findViewById(R.id.approve_btn_submit).performClick();
        // Submit checks the fields before the approvers: with days empty it toasts for the missing
        // field, and once days is filled the missing approver is reported next.
        assertEquals("请输入天数", ShadowToast.getTextOfLatestToast());
        ((EditText) days.findViewById(R.id.edit_et_right)).setText("2");
        activity.findViewById(R.id.approve_btn_submit).performClick();
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());

        chooseApprover(activity);
        // With no informer the form sends an empty notice_ids; a refused submit keeps the form open.
        backend.fail("Approve/Index/add", "稍后再试");
        activity.findViewById(R.id.approve_btn_submit).performClick();
        // The refused add still sends its body, so the empty notice_ids can be read from it.
        assertEquals("", new JSONObject(backend.await("Approve/Index/add").body).getString("notice_ids"));
        // Three informers are picked so that the third tile can be deleted below.
        choose(activity, R.id.approve_notice, "21", "22", "23");
        // Lets the informer list settle before its third tile is looked up.
        Backend.settle();
        Screens.reachAndTap(activity, ((RecyclerView) activity.findViewById(R.id.approve_notice).findViewById(R.id.list))
                .getChildAt(2).findViewById(R.id.item_delete)); // 23 removed

        // The second add is answered with an empty JSON string.
        backend.reply("Approve/Index/add", "\"\"");
        activity.findViewById(R.id.approve_btn_submit).performClick();
        // A count of two shows that the refused first add and this one both reached the backend.
        Backend.until(() -> backend.count("Approve/Index/add") == 2);
        JSONObject body = new JSONObject(backend.await("Approve/Index/add").body);
        assertEquals("3", body.getString("form_id"));
        assertEquals("11", body.getString("checker_ids"));
        assertEquals("21,22", body.getString("notice_ids"));
        // The first component's result carries the 2 typed into days.
        assertEquals("2", body.getJSONArray("components").getJSONObject(0).getString("result"));
        // An accepted add finishes the form with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void leaveAndGoOutTemplates() {
        // extra:index 0 opens the leave template, and 1 opens the go-out template below.
        OAApproveVacateActivity leave = Robolectric.buildActivity(OAApproveVacateActivity.class,
                new Intent().putExtra("extra:index", 0)).setup().get();
        assertEquals("请假模板", ((TextView) leave.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("请假天数", ((TextView) leave.findViewById(R.id.leave_days_tv)).getText().toString());
        ViewGroup type = (ViewGroup) leave.findViewById(R.id.vacate_type_ll); // the leave type row, on screen
        // The type row must be visible, laid out with a height and filled; its first child is its
        // label.
        assertTrue("leave type row empty", type.isShown() && type.getHeight() > 0 && type.getChildCount() > 0);
        assertEquals("请假类型", ((TextView) type.getChildAt(0)).getText().toString());
        OAApproveVacateActivity out = Robolectric.buildActivity(OAApproveVacateActivity.class,
                new Intent().putExtra("extra:index", 1)).setup().get();
        assertEquals("外出模板", ((TextView) out.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("外出事由", ((TextView) out.findViewById(R.id.vacate_reason_tv)).getText().toString());
    }

    @Test
    public void filesPickedForTheAttachmentRowAreUploadedAndSubmitted() throws Exception {
        // The file sits in a docs folder under the app's files dir, and that folder is handed to
        // the picker as path.
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "docs");
        root.mkdirs();
        // One non-empty file, so the browser lists exactly one entry.
        File doc = new File(root, "合同.txt");
        try (FileWriter w = new FileWriter(doc)) {
            w.write("x");
        }
        // The rows are a description, a required attachment row 201, a text row 202 and a photo
        // row 203.
        OAApproveSubmitActivity form = openForm(OAApproveSubmitActivity.class,
                "{\"id\":\"200\",\"type\":\"6\",\"description\":\"附上合同\"},{\"id\":\"201\",\"type\":\"7\",\"check\":\"1\",\"title\":\"附件\"},"
                + "{\"id\":\"202\",\"type\":\"1\",\"title\":\"事由\"},{\"id\":\"203\",\"type\":\"5\",\"title\":\"照片\"}");
        backend.await("Approve/Form/detail");
        ListView rows = (ListView) form.findViewById(R.id.approve_list);
        // Four components make four rows, and the description row counts as one of them.
        assertEquals(4, rows.getAdapter().getCount());
        // Backing out of a text editor leaves no text request pending for the files picked next.
        rows.performItemClick(null, 2, 2);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // The attachment grid starts with its add tile as child 0.
        GridView annex = (GridView) rows.getChildAt(1).findViewById(R.id.annex_grid);
        Screens.reachAndTap(form, annex.getChildAt(0)); // 添加
        Intent toPicker = shadowOf(form).getNextStartedActivity();
        // The picker request carries 258 as request, and this same intent is answered later to
        // hand the files back.
        assertEquals(258, toPicker.getIntExtra("request", 0));
        // The file home is built from the picker intent itself, with path pointing at the docs
        // folder.
        OAFileHomeActivity home = Robolectric.buildActivity(OAFileHomeActivity.class,
                toPicker.putExtra("path", root.getPath())).setup().get();
        home.findViewById(R.id.file_btn_my).performClick();
        Intent my = shadowOf(home).getNextStartedActivity();
        // The my-files button starts OAFileMyActivity with the home's path passed on as root.
        assertEquals(OAFileMyActivity.class.getName(), my.getComponent().getClassName());
        assertEquals(root.getPath(), my.getStringExtra("root"));

        // The my-files intent is used to build the list browser directly.
        OAFileListActivity browser = Robolectric.buildActivity(OAFileListActivity.class, my).setup().get();
        ListView files = (ListView) browser.findViewById(R.id.list);
        assertEquals(1, files.getAdapter().getCount());
        // Selecting the single row and then tapping the right title action confirms the pick with
        // RESULT_OK.
        files.performItemClick(null, 0, 0);
        browser.findViewById(R.id.right_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());

        // Feeding the my-files result back makes the home finish with the picked files under
        // files.
        shadowOf(home).receiveResult(my, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<File> picked = (ArrayList<File>) shadowOf(home).getResultIntent().getSerializableExtra("files");
        assertEquals(1, picked.size());
        assertEquals(doc.getPath(), picked.get(0).getPath());
        // Once the pick is handed back, the shared OASelectedFileBean.files selection is left
        // empty.
        assertTrue(OASelectedFileBean.files.isEmpty());

        backend.reply("Common/Upload/files", "[{\"name\":\"合同.txt\",\"url\":\"f/1.txt\"}]");
        // The home's result intent is forwarded to the form under the original picker request, and
        // that starts the file upload.
        shadowOf(form).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(home).getResultIntent());
        backend.await("Common/Upload/files");
        // The row shows the uploaded file beside its add tile.
        Backend.until(() -> ((GridView) rows.getChildAt(1).findViewById(R.id.annex_grid)).getAdapter().getCount() == 2);

        // The photo row is row 3, so its uploads are named after component 203.
        fillPhotoRow(form, rows, 3, "203");
        // The required row counts the uploaded file; the refused submit doesn't add it twice.
        // Below the long form, 提交 and the pickers are reached by finger.
        Screens.reachAndTap(form, form.findViewById(R.id.approve_btn_submit));
        // The required attachment row is satisfied by the uploaded file, so the first refusal is
        // for the missing approver.
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());
        chooseApprover(form);
        choose(form, R.id.approve_notice, "21", "22");
        backend.reply("Approve/Index/add", "\"\"");
        Screens.reachAndTap(form, form.findViewById(R.id.approve_btn_submit));
        JSONObject body = new JSONObject(backend.await("Approve/Index/add").body);
        // Component 1 is the attachment row; it must carry exactly one file, with the uploaded
        // url.
        JSONArray sent = body.getJSONArray("components").getJSONObject(1).getJSONArray("annex");
        assertEquals(1, sent.length());
        assertEquals("f/1.txt", sent.getJSONObject(0).getString("url"));
        // Component 3, the photo row, sends the pictures left after the delete.
        assertEquals("[\"p2.png\",\"p3.png\"]", body.getJSONArray("components").getJSONObject(3).getJSONArray("pictures").toString());
        assertEquals("21,22", body.getString("notice_ids"));
    }

    @Test
    public void textAndOptionFieldsTakeTheirAnswers() throws Exception {
        // 101 is a required text field with a prompt, 102 a required single-choice field with two
        // options, 103 a photo row and 104 an attachment row.
        OAApproveReleaseActivity activity = openForm(OAApproveReleaseActivity.class,
                "{\"id\":\"101\",\"type\":\"1\",\"check\":\"1\",\"title\":\"事由\",\"prompt\":\"请填写\"},"
                + "{\"id\":\"102\",\"type\":\"3\",\"check\":\"1\",\"title\":\"类型\",\"multi_check\":\"0\",\"options\":[\"事假\",\"病假\"]},"
                + "{\"id\":\"103\",\"type\":\"5\",\"title\":\"照片\"},{\"id\":\"104\",\"type\":\"7\",\"title\":\"附件\"}");
        backend.await("Approve/Form/detail");
        ListView fields = (ListView) activity.findViewById(R.id.approve_list);
        // Each row shows only the views of its own type.
        assertEquals("button_tv_left button_tv_right", shown(fields.getChildAt(0)));
        assertEquals("button_tv_left button_tv_right", shown(fields.getChildAt(1)));
        // The photo row shows its title, grid and add button, while the attachment row shows only
        // its grid.
        assertEquals("picture_tv_title picture_grid picture_btn_add", shown(fields.getChildAt(2)));
        assertEquals("annex_grid", shown(fields.getChildAt(3)));

        // A cancelled text editor leaves the photos that follow to the photo row.
        fields.performItemClick(null, 0, 0);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // The photo row is row 2, so its uploads are named after component 103.
        fillPhotoRow(activity, fields, 2, "103");

        // The text field opens the text editor, whose answer fills the row.
        fields.performItemClick(null, 0, 0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(OAApproveTextActivity.class.getName(), edit.getComponent().getClassName());
        // The field's prompt is passed to the editor as extra:prompt.
        assertEquals("请填写", edit.getStringExtra("extra:prompt"));
        OAApproveTextActivity text = Robolectric.buildActivity(OAApproveTextActivity.class, edit).setup().get();
        ((EditText) text.findViewById(R.id.edit_content)).setText("回老家");
        // The right title action confirms, and the editor's result intent carries the text back to
        // the form.
        text.findViewById(R.id.right_tv).performClick();
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        // getView with no convertView rebuilds the row from the adapter's data, so it shows the
        // stored answer rather than a stale child.
        View row = fields.getAdapter().getView(0, null, fields);
        assertEquals("回老家", ((TextView) row.findViewById(R.id.button_tv_right)).getText().toString());

        activity.findViewById(R.id.approve_btn_submit).performClick();
        // With the text filled, the next required field, the option, is the one reported.
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        fields.performItemClick(null, 1, 1);
        // Tapping the option row opens a popup list, and its item 1 is the second option.
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popup_list);
        choices.performItemClick(null, 1, 1);
        row = fields.getAdapter().getView(1, null, fields);
        assertEquals("病假", ((TextView) row.findViewById(R.id.button_tv_right)).getText().toString());

        // Below the long form, the pickers and 提交 are reached by finger; the photos are sent.
        chooseApprover(activity);
        choose(activity, R.id.approve_notice, "21");
        backend.reply("Approve/Index/add", "\"\"");
        Screens.reachAndTap(activity, activity.findViewById(R.id.approve_btn_submit));
        JSONObject body = new JSONObject(backend.await("Approve/Index/add").body);
        // Component 2, the photo row, sends p2 and p3.
        assertEquals("[\"p2.png\",\"p3.png\"]", body.getJSONArray("components").getJSONObject(2).getJSONArray("pictures").toString());
    }
}
