/*
 * Exercises the approval-template editors under Robolectric, with the Backend rule answering their
 * requests. The per-kind control screens (input box, options, date) add, edit and delete a
 * component. The common-template list opens its editor, and the new-template mock-up shows the
 * controls, photos and demo people. Each test stages a reply, acts on the screen, awaits the
 * request and checks its body, then checks the screen's result code and extras. The add screens
 * take the kind through extra:id and return the saved control as an OAAddControlBean; the template
 * editor collects such results and saves the control ids. cropAndUpload is the shared step for
 * each mock-up photo that goes through the crop and the upload.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.oa.activity.OAApproveCreateActivity;
import com.app.tophr.oa.activity.OAApproveCreateDateActivity;
import com.app.tophr.oa.activity.OAApproveCreateInputboxActivity;
import com.app.tophr.oa.activity.OAApproveCreateNumberInputboxActivity;
import com.app.tophr.oa.activity.OAApproveCreateRadioInputboxActivity;
import com.app.tophr.oa.activity.OAManageCommonUseActivity;
import com.app.tophr.oa.activity.OAManageNewTemplateActivity;
import com.app.tophr.oa.bean.OAAddControlBean;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

/** Approval templates: the controls of each kind, the common templates and the new-template mock-up. */
@RunWith(RobolectricTestRunner.class)
public class ApproveTemplateTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Runs before every test, so each screen starts from a logged-in session.
        Backend.login();
    }

    @Test
    public void addEditAndDeleteAnInputBox() throws Exception {
        // extra:id 1 opens the input box kind, which the add request sends back as type 1.
        OAApproveCreateInputboxActivity add = Robolectric.buildActivity(OAApproveCreateInputboxActivity.class,
                new Intent().putExtra("extra:id", 1)).setup().get();
        // Saving with no title is refused with a toast.
        add.findViewById(R.id.right_tv).performClick();
        assertEquals("请输入控件名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.title_edt)).setText("事由");
        ((EditText) add.findViewById(R.id.notice_edt)).setText("请填写事由");
        // The add reply "88" becomes the new control's id.
        backend.reply("Approve/Component/add", "\"88\"");
        add.findViewById(R.id.right_tv).performClick();
        JSONObject body = new JSONObject(backend.await("Approve/Component/add").body);
        assertEquals("事由", body.getString("title"));
        assertEquals(1, body.getInt("type"));
        // The add screen finishes with result code 0 and puts the control under extra:inputbox.
        assertEquals(0, shadowOf(add).getResultCode());
        OAAddControlBean added = shadowOf(add).getResultIntent().getParcelableExtra("extra:inputbox");
        assertEquals("88", added.id);

        // Passing is_edit along with the added bean opens the same screen in edit mode, prefilled
        // from the bean.
        OAApproveCreateInputboxActivity edit = Robolectric.buildActivity(OAApproveCreateInputboxActivity.class,
                new Intent().putExtra("extra:is_edit", true).putExtra("extra:approve_create", added)).setup().get();
        assertEquals("事由", ((EditText) edit.findViewById(R.id.title_edt)).getText().toString());
        ((EditText) edit.findViewById(R.id.title_edt)).setText("请假事由");
        // A refused delete leaves the control in place, so the edit saved after it is no delete.
        edit.findViewById(R.id.inputbox_delete_control_ll).performClick();
        // The failure is staged after the delete popup opens and before sure is tapped, so it is
        // this delete that is refused.
        backend.fail("Approve/Component/delete", "删除失败");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sure).performClick();
        backend.await("Approve/Component/delete");
        backend.reply("Approve/Component/edit", "\"\"");
        edit.findViewById(R.id.right_tv).performClick();
        JSONObject changed = new JSONObject(backend.await("Approve/Component/edit").body);
        assertEquals("88", changed.getString("id"));
        assertEquals("请假事由", changed.getString("title"));
        // isDelete stays false because the delete was refused.
        assertFalse(((OAAddControlBean) shadowOf(edit).getResultIntent().getParcelableExtra("extra:inputbox")).isDelete);

        // A fresh edit screen on the same bean; this time the delete is accepted and the returned
        // bean is flagged.
        OAApproveCreateInputboxActivity delete = Robolectric.buildActivity(OAApproveCreateInputboxActivity.class,
                new Intent().putExtra("extra:is_edit", true).putExtra("extra:approve_create", added)).setup().get();
        delete.findViewById(R.id.inputbox_delete_control_ll).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        backend.reply("Approve/Component/delete", "\"\"");
        popup.findViewById(R.id.sure).performClick();
        assertEquals("88", new JSONObject(backend.await("Approve/Component/delete").body).getString("id"));
        OAAddControlBean deleted = shadowOf(delete).getResultIntent().getParcelableExtra("extra:inputbox");
        assertTrue(deleted.isDelete);
    }

    @Test
    public void optionControlNeedsItsOptions() throws Exception {
        // extra:id 3 opens the option kind.
        OAApproveCreateRadioInputboxActivity add = Robolectric.buildActivity(OAApproveCreateRadioInputboxActivity.class,
                new Intent().putExtra("extra:id", 3)).setup().get();
        ((EditText) add.findViewById(R.id.radioinputbox_title_edt)).setText("类型");
        ListView options = (ListView) add.findViewById(R.id.option_lv);
        ((EditText) options.getAdapter().getView(0, null, options).findViewById(R.id.option_edt)).setText("事假");
        ((EditText) options.getAdapter().getView(1, null, options).findViewById(R.id.option_edt)).setText("病假");
        // Eight options overflow the window: the last one is reached by a swipe and typed into.
        for (int i = 0; i < 6; i++) {
            Screens.reachAndTap(add, add.findViewById(R.id.add_option_rl));
        }
        View last = options.getChildAt(7);
        Screens.reachAndTap(add, last);
        ((EditText) last.findViewById(R.id.option_edt)).setText("年假");
        backend.reply("Approve/Component/add", "\"89\"");
        add.findViewById(R.id.right_tv).performClick();
        JSONObject body = new JSONObject(backend.await("Approve/Component/add").body);
        // Only the filled options are sent: of the eight rows, the five empty ones are left out,
        // which gives three.
        assertEquals("[\"事假\",\"病假\",\"年假\"]", body.getJSONArray("options").toString());
        // This kind finishes with result code 2.
        assertEquals(2, shadowOf(add).getResultCode());
    }

    @Test
    public void dateControlIsDateAndTimeOrDateOnly() throws Exception {
        // extra:id 4 opens the date kind.
        OAApproveCreateDateActivity add = Robolectric.buildActivity(OAApproveCreateDateActivity.class,
                new Intent().putExtra("extra:id", 4)).setup().get();
        RadioButton dateOnly = (RadioButton) add.findViewById(R.id.radio_nyr);
        assertEquals("年-月-日", dateOnly.getText().toString());
        assertEquals("必填", ((TextView) add.findViewById(R.id.require_cb)).getText().toString());
        // Choosing date-only clears the date-and-time radio, so the two act as one group.
        dateOnly.performClick();
        assertFalse(((RadioButton) add.findViewById(R.id.radio_nyrsf)).isChecked());
        ((EditText) add.findViewById(R.id.date_title_edt)).setText("出发日期");
        backend.reply("Approve/Component/add", "\"90\"");
        add.findViewById(R.id.right_tv).performClick();
        // date_type 0 is what date-only sends.
        assertEquals(0, new JSONObject(backend.await("Approve/Component/add").body).getInt("date_type"));
    }

    @Test
    public void commonTemplatesListCreateAndEdit() throws Exception {
        // The list reply holds one form, whose row sits at adapter position 1, after the
        // pull-to-refresh list's header.
        backend.reply("Approve/Form/lists", "{\"data\":[{\"id\":\"3\",\"name\":\"请假\"}]}");
        OAManageCommonUseActivity list = Robolectric.buildActivity(OAManageCommonUseActivity.class, new Intent()).setup().get();
        backend.await("Approve/Form/lists");
        ListView forms = ((PullToRefreshListView) list.findViewById(R.id.approve_lv)).getRefreshableView();
        View row = forms.getAdapter().getView(1, null, forms);
        assertEquals("请假", ((TextView) row.findViewById(R.id.text)).getText().toString());
        // Tapping the row opens the template editor with the form's id as extra:id.
        forms.performItemClick(row, 1, 1);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(OAApproveCreateActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("3", edit.getStringExtra("extra:id"));

        // The editor loads the template, takes a new control from its screen and saves.
        backend.reply("Approve/Form/template", "{\"name\":\"请假\",\"components\":[{\"id\":\"88\",\"type\":1,\"title\":\"事由\"}]}");
        // The editor is built from the very intent the list started.
        OAApproveCreateActivity editor = Robolectric.buildActivity(OAApproveCreateActivity.class, edit).setup().get();
        backend.await("Approve/Form/template");
        OAAddControlBean days = new OAAddControlBean();
        days.id = "90";
        days.type = 2;
        days.title = "天数";
        // Add control opens a kind chooser, and its item 1 starts the number input screen with
        // extra:id 2.
        editor.findViewById(R.id.add_control_tv).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        Intent control = shadowOf(editor).getNextStartedActivity();
        assertEquals(OAApproveCreateNumberInputboxActivity.class.getName(), control.getComponent().getClassName());
        assertEquals(2, control.getIntExtra("extra:id", 0));
        // The number screen's answer comes back with result code 1 under extra:numberinputbox.
        shadowOf(editor).receiveResult(control, 1, new Intent().putExtra("extra:numberinputbox", days));
        backend.reply("Approve/Form/save", "\"\"");
        editor.findViewById(R.id.right_tv).performClick();
        JSONObject saved = new JSONObject(backend.await("Approve/Form/save").body);
        assertEquals("3", saved.getString("id"));
        // The saved ids list the loaded control first and then the added one, joined by commas.
        assertEquals("88,90", saved.getString("component_ids"));
        assertEquals(8, shadowOf(editor).getResultCode());

        backend.reply("Approve/Form/lists", "{\"data\":[]}");
        // Returning result code 8 to the list makes it reload, which shows up as a second lists
        // request.
        shadowOf(list).receiveResult(edit, 8, new Intent());
        Backend.until(() -> backend.count("Approve/Form/lists") == 2);
    }

    @Test
    public void newTemplateMockUpShowsControlsAndDemoApprovers() throws Exception {
        // Six components, of which only 88 is marked as required.
        backend.reply("Approve/Form/template", "{\"components\":[{\"id\":\"88\",\"type\":1,\"title\":\"事由\",\"check\":1},"
                + "{\"type\":2,\"title\":\"天数\"},{\"type\":3,\"title\":\"类型\"},{\"type\":4,\"title\":\"开始\"},"
                + "{\"type\":6,\"title\":\"说明\"},{\"id\":\"89\",\"type\":5,\"title\":\"照片\"}]}");
        OAManageNewTemplateActivity activity = Robolectric.buildActivity(OAManageNewTemplateActivity.class,
                new Intent().putExtra("extra:id", "3").putExtra("extra:title", "请假")).setup().get();
        // The template request carries the id passed as extra:id.
        assertEquals("3", new JSONObject(backend.await("Approve/Form/template").body).getString("id"));
        ListView controls = (ListView) activity.findViewById(R.id.new_template_lv);
        assertEquals(6, controls.getAdapter().getCount());
        View row = controls.getAdapter().getView(0, null, controls);
        // A required control's title gets " *" appended.
        assertEquals("事由 *", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        assertEquals("提交", Screens.text(activity, R.id.leave_btn_submit));
        // Below six controls, the demo approvers and cc people each take their own height.
        RecyclerView approvers = (RecyclerView) activity.findViewById(R.id.leave_grid_approver);
        RecyclerView people = (RecyclerView) activity.findViewById(R.id.leave_grid_people);
        assertTrue("approvers 0 px tall", approvers.getHeight() > 0 && people.getHeight() > 0);

        // A camera photo (the camera returns no data) and album photos each go through the crop to
        // the upload, and the upload dialog closes on its reply; a refused upload shows its message.
        // The photo row, the last control, is reached by finger and tapped.
        backend.reply("Common/Upload/images", "[{\"id\":\"p1\"}]");
        // Row 5 is the photo control; tapping it opens a chooser dialog.
        Screens.reachAndTap(activity, controls.getChildAt(5));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拍照
        // The camera result has no data, so cropAndUpload expects the crop to open the file at
        // mTempPhotoPath.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        cropAndUpload(activity, Uri.fromFile(new File(CommonCropPhotoUtil.mTempPhotoPath)), 1);
        // From here each upload is refused, yet every crop still reaches the upload, counted as
        // the second and the third.
        backend.fail("Common/Upload/images", "图片过大");
        for (int i = 2; i <= 3; i++) {
            Screens.reachAndTap(activity, controls.getChildAt(5));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
            // Each album pick returns its own content URI, which the crop must receive unchanged.
            Uri picked = Uri.parse("content://media/" + i);
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
            cropAndUpload(activity, picked, i);
        }
        assertEquals("图片过大", ShadowToast.getTextOfLatestToast());
        // The photo row shows the three photos, and a tap hands that list on: at nine the limit shows.
        ViewGroup shown = (ViewGroup) controls.getChildAt(5).findViewById(R.id.item_photos);
        // All three photos show, even though the last two uploads were refused.
        assertEquals(3, shown.getChildCount());
        assertTrue(shown.getChildAt(2).isShown() && shown.getChildAt(2).getHeight() > 0);
        // mPhotoDatas is the screen's own photo list; filling it to nine through reflection
        // reaches the limit without nine crops.
        ArrayList<Bitmap> photos = ReflectionHelpers.getField(activity, "mPhotoDatas");
        while (photos.size() < 9) {
            photos.add(Bitmap.createBitmap(36, 36, Bitmap.Config.ARGB_8888));
        }
        Screens.reachAndTap(activity, controls.getChildAt(5));
        assertEquals("图片最多只能是8张", ShadowToast.getTextOfLatestToast());

        // Both add tiles are reached by finger and tapped.
        Screens.reachAndTap(activity, approvers.getChildAt(5));
        Screens.reachAndTap(activity, people.getChildAt(4));
        // After the two taps the approver list counts seven items and the cc list six.
        assertEquals(7, approvers.getAdapter().getItemCount());
        assertEquals(6, people.getAdapter().getItemCount());
    }

    /** Answers the crop of photo, then waits for the uploads-th upload and sees its dialog close. */
    private void cropAndUpload(Activity activity, Uri photo, int uploads) {
        // The crop is the next started activity and must be opened on the given URI.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(photo, crop.getData());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(36, 36, Bitmap.Config.ARGB_8888)));
        // The latest dialog right after the crop result is the upload dialog, and it must be
        // showing while the request is out.
        Dialog uploading = ShadowDialog.getLatestDialog();
        assertTrue(uploading.isShowing());
        // Uploads are counted across the whole test, so uploads is the running total: 1 for the
        // camera photo, then 2 and 3 for the album ones.
        Backend.until(() -> backend.count("Common/Upload/images") == uploads);
        // Lets the reply's handling finish before checking that the dialog has closed.
        Backend.settle();
        assertFalse(uploading.isShowing());
    }
}
