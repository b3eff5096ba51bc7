/*
 * Exercises the structure, entry-request, join-request and my-files screens by setting replies per
 * backend path, building each screen with Robolectric and reading the JSON bodies that the screens
 * post. Most tests open the structure screen through openStructure for organisation 5 with a
 * permission flag. With the flag off, the add-child, entry and list clicks only toast. Unbind and
 * agree go through an AlertDialog that confirm accepts, while rename and decline press the
 * dialog's positive button directly. After a successful change, the screen fetches the list again,
 * and the tests check this by counting requests to the list path after settle. A failure shows the
 * backend's message and leaves the list as it was.
 */
package com.app.tophr;

import static com.app.tophr.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.group.activity.GroupEntryManagermentActivity;
import com.app.tophr.group.activity.GroupMyFileActivity;
import com.app.tophr.group.activity.GroupNewPeopleActivity;
import com.app.tophr.group.activity.GroupStructureAddActivity;
import com.app.tophr.group.activity.GroupStructureManagement;
import com.app.tophr.setting.activity.SettingPersonalDataActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The group screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    /**
     * The structure list path; the request carries the organisation id, and the reply holds that
     * organisation, its parent and its children.
     */
    private static final String STRUCTURE = "Orgnize/Store/orgnizeList";
    /**
     * The unbind path; its body names the requesting organisation, the other one and an apply
     * type.
     */
    private static final String QUIT = "Orgnize/Store/orgnizeQuit";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    @Test
    public void structureShowsParentAndChildrenAndUnbindsAChild() throws Exception {
        // Organisation 5 has parent 3 and children 8 and 9, and the rows below are checked against
        // these values.
        backend.reply(STRUCTURE, "{\"id\":\"5\",\"parent_info\":{\"id\":\"3\",\"orgnize_name\":\"总会\"},"
                + "\"child_info\":[{\"id\":\"8\",\"orgnize_name\":\"分会甲\"},{\"id\":\"9\",\"orgnize_name\":\"分会乙\"}]}");
        // The unbind reply carries no data.
        backend.reply(QUIT, "null");
        GroupStructureManagement screen = openStructure(true);
        // The list request carries the id given as orgnize_id in the intent.
        assertEquals("5", new JSONObject(backend.await(STRUCTURE).body).getString("id"));
        ListView top = (ListView) screen.findViewById(R.id.top_group_list);
        ListView children = (ListView) screen.findViewById(R.id.child_group_list);
        // The parent row offers quit and child rows offer unbind, so the button label depends on
        // which list the row belongs to.
        assertEquals("总会", text(row(top, 0), R.id.group_title));
        assertEquals("退出", text(row(top, 0), R.id.group_choice_btn));
        assertEquals(2, children.getAdapter().getCount());
        // row builds views straight from the adapter, so position 1 is the second child, 9,
        // whatever is on screen.
        assertEquals("分会乙", text(row(children, 1), R.id.group_title));
        assertEquals("解除", text(row(children, 1), R.id.group_choice_btn));

        // Clicking the second child asks for confirmation instead of acting at once, and confirm
        // presses the positive button.
        children.performItemClick(row(children, 1), 1, 1);
        confirm();
        JSONObject quit = new JSONObject(backend.await(QUIT).body);
        // apply_id is this organisation (5), accept_id is the clicked child (9), and apply_type is
        // 1 in this child case.
        assertEquals("5", quit.getString("apply_id"));
        assertEquals("9", quit.getString("accept_id"));
        assertEquals(1, quit.getInt("apply_type"));
        // After settle the count includes the refetch: one request on open plus one after the
        // unbind gives 2.
        backend.settle();
        assertEquals(2, backend.count(STRUCTURE));
    }

    @Test
    public void entryRequestsAreListedAndAgreed() throws Exception {
        // Id 21 has apply_type 2 and id 22 has apply_type 1, and the two wording assertions below
        // tie each type to its text.
        backend.reply("Orgnize/Store/orgnizeApplyList", "[{\"id\":\"21\",\"name\":\"青年会\",\"apply_type\":\"2\"},"
                + "{\"id\":\"22\",\"name\":\"读书会\",\"apply_type\":\"1\"}]");
        backend.reply("Orgnize/Store/orgnizeStatus", "null");
        // An empty parent id and no children; this test only needs the structure loaded for id 5.
        backend.reply(STRUCTURE, "{\"id\":\"5\",\"parent_info\":{\"id\":\"\"},\"child_info\":[]}");
        GroupStructureManagement structure = openStructure(true);
        // Robolectric records started activities without launching them, so the next started
        // intent is taken and the screen is built from it.
        structure.findViewById(R.id.entry_group_ll).performClick();
        Intent intent = shadowOf(structure).getNextStartedActivity();
        GroupEntryManagermentActivity screen = Robolectric.buildActivity(GroupEntryManagermentActivity.class, intent).setup().get();
        // The id the structure screen loaded is sent to the request list as orgnize_id.
        assertEquals("5", new JSONObject(backend.await("Orgnize/Store/orgnizeApplyList").body).getString("orgnize_id"));
        // These screens use a RecyclerView, so the Activity overload of row is used to bind a
        // holder by hand.
        View first = row(screen, 0);
        assertEquals("青年会", text(first, R.id.group_name_tv));
        assertEquals("请求添加您成为他的上级社团组织，是否同意?", text(first, R.id.group_request_tv));
        assertEquals("请求添加您成为他的下级社团组织，是否同意?", text(row(screen, 1), R.id.group_request_tv));

        // Agreeing to the second request, id 22, also goes through a confirmation dialog.
        row(screen, 1).findViewById(R.id.group_agree_tv).performClick();
        confirm();
        JSONObject status = new JSONObject(backend.await("Orgnize/Store/orgnizeStatus").body);
        assertEquals("22", status.getString("id"));
        // status 1 means agree, while the decline test sends 2.
        assertEquals(1, status.getInt("status"));
    }

    @Test
    public void joinRequestsAreListedAndDeclined() throws Exception {
        // The join list is keyed by the company id stored in preferences, not by an intent extra.
        DaoSharedPreferences.getInstance().setCompanyId("12");
        backend.reply("Store/Store/orginze_replay_list", "[{\"member_id\":\"31\",\"name\":\"王五\"}]");
        backend.reply("Store/Store/orginze_replay_status", "null");
        GroupNewPeopleActivity screen = Robolectric.buildActivity(GroupNewPeopleActivity.class).setup().get();
        assertEquals("12", new JSONObject(backend.await("Store/Store/orginze_replay_list").body).getString("company_id"));
        assertEquals("王五", text(row(screen, 0), R.id.name_tv));

        // Declining asks first, and the dialog message names the member from the row.
        row(screen, 0).findViewById(R.id.group_unagree_tv).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你是否确认拒绝王五加入本社团组织", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject status = new JSONObject(backend.await("Store/Store/orginze_replay_status").body);
        assertEquals("12", status.getString("company_id"));
        // status 2 means decline; replay_member_id is the row's member (31) and company_id is the
        // stored 12.
        assertEquals(2, status.getInt("status"));
        assertEquals("31", status.getString("replay_member_id"));
    }

    @Test
    public void myFilesAreListedRenamedAndDeleted() throws Exception {
        // Only the first file has a time field, so the list must also draw a row without one.
        backend.reply("1008", "[{\"id\":\"41\",\"name\":\"预算.xlsx\",\"time\":\"1700000000\"},{\"id\":\"42\",\"name\":\"合同.pdf\"}]");
        backend.reply("Oa/OaAttach/changeAttach", "null");
        backend.reply("Oa/OaAttach/delAttach", "null");
        // Opened from the Me tab's personal page.
        SettingPersonalDataActivity me = Robolectric.buildActivity(SettingPersonalDataActivity.class).setup().get();
        // The personal page starts the file screen, and its intent is reused so the screen is
        // built the way that page opens it.
        me.findViewById(R.id.my_file_rela).performClick();
        GroupMyFileActivity screen = Robolectric.buildActivity(GroupMyFileActivity.class,
                shadowOf(me).getNextStartedActivity()).setup().get();
        // This is the first list fetch, made on open; it is the first of the three counted at the
        // end.
        backend.await("1008");
        assertEquals("我的文件", text(screen.getWindow().getDecorView(), R.id.title_tv));
        ListView list = (ListView) screen.findViewById(R.id.group_file_list);
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("预算.xlsx", text(first, R.id.item_name));
        // The icon follows the extension, xlsx to the Excel icon and pdf to the PDF icon, and it
        // is read back through the resource id the drawable came from.
        assertEquals(R.drawable.icon_excel, icon(first));
        assertEquals(R.drawable.icon_pdf, icon(row(list, 1)));

        // Rename opens a dialog whose view is an EditText filled with the current name.
        first.findViewById(R.id.tvRename).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = (EditText) shadowOf(dialog).getView();
        assertEquals("预算.xlsx", name.getText().toString());
        name.setText("预算2024.xlsx");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject rename = new JSONObject(backend.await("Oa/OaAttach/changeAttach").body);
        // The rename request carries the new name and the file id, 41.
        assertEquals("预算2024.xlsx", rename.getString("newName"));
        assertEquals("41", rename.getString("id"));

        // Delete has no dialog here; the click alone sends the request with id 42.
        row(list, 1).findViewById(R.id.tvDelete).performClick();
        assertEquals("42", new JSONObject(backend.await("Oa/OaAttach/delAttach").body).getString("id"));
        backend.settle();
        // Three list requests: the first load, one after the rename and one after the delete.
        assertEquals(3, backend.count("1008"));
    }

    @Test
    public void addingAChildSearchesAndSendsTheLinkRequest() throws Exception {
        // A parent already exists, which blocks adding another one.
        backend.reply(STRUCTURE, "{\"id\":\"5\",\"parent_info\":{\"id\":\"3\",\"orgnize_name\":\"总会\"},\"child_info\":[]}");
        backend.reply("Orgnize/Store/orgnizeSearch", "[{\"id\":\"51\",\"orgnize_name\":\"摄影社\"},{\"id\":\"52\",\"orgnize_name\":\"摄影协会\"}]");
        backend.reply("Orgnize/Store/orgnizeApply", "null");
        // The controller is kept so the screen can be paused and resumed later in the test.
        ActivityController<GroupStructureManagement> controller = Robolectric.buildActivity(GroupStructureManagement.class,
                new Intent().putExtra("extra:permission", true).putExtra("orgnize_id", "5")).setup();
        GroupStructureManagement structure = controller.get();
        backend.await(STRUCTURE);
        // A parent is already there, so no second one can be added.
        structure.findViewById(R.id.add_top_group_ll).performClick();
        assertEquals("已经有上级部门，不能再添加上级部门了", ShadowToast.getTextOfLatestToast());
        // The blocked add starts no screen.
        assertNull(shadowOf(structure).getNextStartedActivity());

        structure.findViewById(R.id.add_child_group_ll).performClick();
        // The add screen is built from the intent the structure screen started.
        GroupStructureAddActivity add = Robolectric.buildActivity(GroupStructureAddActivity.class,
                shadowOf(structure).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.group_search_et)).setText("摄影");
        add.findViewById(R.id.group_search_btn).performClick();
        // The search posts the typed keyword under orgnize_name.
        assertEquals("摄影", new JSONObject(backend.await("Orgnize/Store/orgnizeSearch").body).getString("orgnize_name"));
        ListView found = (ListView) add.findViewById(R.id.group_search_list);
        assertEquals(2, found.getAdapter().getCount());
        // Position 1 picks the second hit; a null view is enough for the item click listener here.
        found.performItemClick(null, 1, 1);
        JSONObject apply = new JSONObject(backend.await("Orgnize/Store/orgnizeApply").body);
        // The apply request names the chosen organisation and sends 5 as apply_id with apply_type
        // 1, and then the add screen closes.
        assertEquals("摄影协会", apply.getString("orgnize_name"));
        assertEquals("5", apply.getString("apply_id"));
        assertEquals(1, apply.getInt("apply_type"));
        assertTrue(add.isFinishing());

        // Back on the structure screen the list is fetched again.
        controller.pause().resume();
        // The resume triggers the refetch, so after settle the count is the first load plus this
        // one.
        backend.settle();
        assertEquals(2, backend.count(STRUCTURE));
    }

    @Test
    public void withoutPermissionNothingOpensOrChanges() throws Exception {
        backend.reply(STRUCTURE, "{\"id\":\"5\",\"parent_info\":{\"id\":\"3\",\"orgnize_name\":\"总会\"},\"child_info\":[]}");
        // Without permission the screen still loads its list.
        GroupStructureManagement structure = openStructure(false);
        backend.await(STRUCTURE);
        // The add-child row and the entry row both answer with the same toast instead of starting
        // a screen.
        for (int id : new int[]{R.id.add_child_group_ll, R.id.entry_group_ll}) {
            structure.findViewById(id).performClick();
            assertEquals("您的权限不足", ShadowToast.getTextOfLatestToast());
        }
        ListView top = (ListView) structure.findViewById(R.id.top_group_list);
        // Both are reset so the checks below can't pass on a toast or dialog left from the loop.
        ShadowToast.reset();
        ShadowAlertDialog.reset();
        // Even the parent row's quit is refused, with a toast, no dialog and no started screen.
        top.performItemClick(row(top, 0), 0, 0);
        assertEquals("您的权限不足", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // None of the clicks in this test started a screen.
        assertNull(shadowOf(structure).getNextStartedActivity());
    }

    @Test
    public void failuresShowTheBackendMessage() throws Exception {
        // A failed list load shows the backend's message as a toast.
        backend.fail(STRUCTURE, "组织不存在");
        openStructure(true);
        backend.await(STRUCTURE);
        assertEquals("组织不存在", ShadowToast.getTextOfLatestToast());

        // The file list loads normally, and only the delete fails.
        backend.reply("1008", "[{\"id\":\"41\",\"name\":\"预算.xlsx\"}]");
        backend.fail("Oa/OaAttach/delAttach", "文件不存在");
        // Built directly, without the personal page, which the file list does not need.
        GroupMyFileActivity files = Robolectric.buildActivity(GroupMyFileActivity.class).setup().get();
        backend.await("1008");
        ListView list = (ListView) files.findViewById(R.id.group_file_list);
        row(list, 0).findViewById(R.id.tvDelete).performClick();
        backend.await("Oa/OaAttach/delAttach");
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        // A failed delete triggers no refetch, so the count stays at the first load and the row
        // stays in the list.
        assertEquals(1, backend.count("1008"));
        assertEquals(1, list.getAdapter().getCount());
    }

    /**
     * Opens the structure screen for organisation 5, where permission decides whether the edit
     * actions run.
     */
    private GroupStructureManagement openStructure(boolean permission) {
        Intent intent = new Intent().putExtra("extra:permission", permission).putExtra("orgnize_id", "5");
        return Robolectric.buildActivity(GroupStructureManagement.class, intent).setup().get();
    }

    /**
     * Presses the positive button of the latest dialog, so it must be called right after the click
     * that opened that dialog.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Builds a new row view from the adapter, so it shows the data even though the list was never
     * laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** A bound row of the screen's RecyclerView. */
    private static View row(Activity screen, int position) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.group_list);
        // The holder is created with view type 0 and bound by hand, so the row exists without a
        // layout pass.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int icon(View row) {
        // Returns the resource id the icon's drawable was created from, so it can be compared with
        // R.drawable values.
        return shadowOf(((ImageView) row.findViewById(R.id.item_icon)).getDrawable()).getCreatedFromResId();
    }

}
