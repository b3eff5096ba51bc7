/*
 * Drives the roster screens through Robolectric: searching members, acting on a found member,
 * removing members, and picking one member from the department tree. Each request is answered by a
 * reply registered on the Backend rule, and the body sent is parsed back as JSON to check its
 * fields. Dialog choices are made by clicking views in the latest dialog, and confirm also runs
 * the main looper so that work posted by the positive button finishes. Screens opened from others
 * are built by DepartmentTest.next, and returnTo hands control back, after which the search is
 * expected to run again.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.app.tophr.activity.RongStrangerPersonDetailActivity;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.activity.OAForwardActivity;
import com.app.tophr.oa.activity.RosterChangeDepartmentActivity;
import com.app.tophr.oa.activity.SearchNewRosterActivity;
import com.app.tophr.oa.activity.SelectMemberRadioActivity;
import com.app.tophr.oa.bean.NewRosterPeopleSortModel;
import com.app.tophr.oa.bean.OAMemberListBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The company roster: member search and management, and member pickers, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RosterTest {
    /**
     * One member, id 4, in department 5 with tag 测试. The later asserts expect the dial number and
     * the kept tag to come from here.
     */
    private static final String FOUND = "[{\"id\":\"4\",\"name\":\"李四\",\"phone\":\"13800000004\",\"tag\":\"测试\","
            + "\"friend\":\"0\",\"department_id\":\"5\",\"department_name\":\"测试组\"}]";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    /**
     * Clicks the positive button of the latest dialog, then idles the main looper so anything
     * posted by that click runs before the asserts.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Registers the search reply first, opens the search with permission on and from_where "1",
     * and sends the IME search action. It then checks that the typed keyword reached the request
     * body.
     */
    private SearchNewRosterActivity search(String keyword) throws Exception {
        backend.reply("Member/Company/search", FOUND);
        Intent intent = new Intent().putExtra("extra:permission", true).putExtra("extra:from_where", "1");
        SearchNewRosterActivity search = Robolectric.buildActivity(SearchNewRosterActivity.class, intent).setup().get();
        EditText field = (EditText) search.findViewById(R.id.tvSearch);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(keyword, new JSONObject(backend.await("Member/Company/search").body).getString("keyword"));
        return search;
    }

    @Test
    public void searchAMemberOpenTheProfileAndMoveThemToADepartment() throws Exception {
        backend.reply("Oa/Department/departmentMember", DepartmentTest.ROSTER);
        backend.reply("Oa/Member/editMember", "\"\"");
        SearchNewRosterActivity search = search("李");
        ListView list = (ListView) search.findViewById(R.id.all_people_list);
        assertEquals(1, list.getAdapter().getCount());
        // The row is clicked again before each option below, so the options are always read from a
        // freshly shown dialog.
        list.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.first_tv).performClick();
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(RongStrangerPersonDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("4", profile.getStringExtra("extra:member_id"));

        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.second_tv).performClick();
        Intent call = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial Uri is built from the found member's phone.
        assertEquals("tel:13800000004", call.getDataString());

        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.forth_tv).performClick();
        RosterChangeDepartmentActivity change = DepartmentTest.next(search, RosterChangeDepartmentActivity.class);
        // The department screen loads its tree once it opens, so the tree is awaited before its
        // rows are read.
        backend.await("Oa/Department/departmentMember");
        ListView departments = DepartmentTest.list(change);
        // Two rows come from DepartmentTest.ROSTER. Picking row 0 is expected to send department
        // id "1", while the member's tag 测试 from the search is sent unchanged.
        assertEquals(2, departments.getAdapter().getCount());
        departments.performItemClick(null, 0, 0);
        JSONObject body = new JSONObject(backend.await("Oa/Member/editMember").body);
        assertEquals("4", body.getString("id"));
        assertEquals("1", body.getString("department_id"));
        assertEquals("测试", body.getString("tag"));
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        DepartmentTest.returnTo(change, search);
        // Returning from the department screen makes the search send its request a second time.
        DepartmentTest.waitFor(backend, "Member/Company/search", 2);
    }

    @Test
    public void removeAMemberFromTheDepartmentOrTheCompany() throws Exception {
        backend.reply("Oa/Department/departmentMember", DepartmentTest.ROSTER);
        backend.reply("Oa/Member/editMember", "\"\"");
        backend.reply("Store/Store/orginze_replay", "\"\"");
        backend.reply("Member/Camera/updateUser", "\"已移出\"");
        // Company 30 and current member 7 are set so that member 4 is not the user, and so that
        // the camera update can carry the company id.
        DaoSharedPreferences.getInstance().setCompanyId("30");
        com.app.tophr.bean.UserInfo me = new com.app.tophr.bean.UserInfo();
        me.member_id = "7";
        DaoSharedPreferences.getInstance().setUserInfo(me);
        NewRosterPeopleSortModel people = new NewRosterPeopleSortModel();
        people.id = 4;
        people.name = "李四";
        people.department_id = "5";
        Intent intent = new Intent().putExtra("people", people).putExtra("extra:from_where", "1");
        RosterChangeDepartmentActivity change = Robolectric.buildActivity(RosterChangeDepartmentActivity.class, intent)
                .setup().get();
        change.findViewById(R.id.remove_people_for_department).performClick();
        confirm();
        // Removing a member from their department sends department_id "0".
        assertEquals("0", new JSONObject(backend.await("Oa/Member/editMember").body).getString("department_id"));

        // A second screen is built from the same Intent for the company removal.
        change = Robolectric.buildActivity(RosterChangeDepartmentActivity.class, intent).setup().get();
        change.findViewById(R.id.remove_people_for_company).performClick();
        confirm();
        // Removal from the company sends two requests, the quit for member 4 and a camera update
        // of type delete, and then closes the screen.
        JSONObject quit = new JSONObject(backend.await("Store/Store/orginze_replay").body);
        assertEquals("4", quit.getString("member_id"));
        JSONObject camera = new JSONObject(backend.await("Member/Camera/updateUser").body);
        assertEquals("delete", camera.getString("type"));
        assertEquals("30", camera.getString("company_id"));
        assertTrue(change.isFinishing());
    }

    @Test
    public void anUnassignedMemberOrOneselfCannotBeRemoved() throws Exception {
        NewRosterPeopleSortModel people = new NewRosterPeopleSortModel();
        // Member 7 with department "0" is both unassigned and, once the user info below is set,
        // the user.
        people.id = 7;
        people.department_id = "0";
        Intent intent = new Intent().putExtra("people", people).putExtra("extra:from_where", "4");
        RosterChangeDepartmentActivity change = Robolectric.buildActivity(RosterChangeDepartmentActivity.class, intent)
                .setup().get();
        // from_where "4" changes the company-removal label to 移出社团组织.
        assertEquals("移出社团组织", ((android.widget.TextView) change.findViewById(R.id.remove_people_for_company)).getText());
        change.findViewById(R.id.remove_people_for_department).performClick();
        assertEquals("此用户是未分配人员，不能再移除部门，请选择移除公司", ShadowToast.getTextOfLatestToast());
        // The user info is set only after the screen is built, and the check still treats member 7
        // as the user when confirm runs.
        com.app.tophr.bean.UserInfo me = new com.app.tophr.bean.UserInfo();
        me.member_id = "7";
        DaoSharedPreferences.getInstance().setUserInfo(me);
        change.findViewById(R.id.remove_people_for_company).performClick();
        confirm();
        assertEquals("无法将自己移出", ShadowToast.getTextOfLatestToast());
        Backend.settle();
        // Neither refusal sends a quit request.
        assertEquals(0, backend.count("Store/Store/orginze_replay"));
    }

    @Test
    public void pickOneMemberFromTheTreeLeavingOutSelfAndThoseChosen() throws Exception {
        backend.reply("Oa/Department/departmentMember", DepartmentTest.ROSTER);
        OAMemberListBean chosen = new OAMemberListBean();
        // Member 3 is passed in as already chosen, so the tree leaves them out.
        chosen.id = "3";
        ArrayList<OAMemberListBean> list = new ArrayList<>();
        list.add(chosen);
        SelectMemberRadioActivity pick = Robolectric.buildActivity(SelectMemberRadioActivity.class,
                new Intent().putParcelableArrayListExtra("extra:list", list)).setup().get();
        backend.await("Oa/Department/departmentMember");
        ListView tree = DepartmentTest.list(pick);
        // 研发部, 测试组, 李四: 张三 was chosen before and 我 (member 7) is the user.
        assertEquals(3, tree.getAdapter().getCount());
        assertEquals("李四", DepartmentTest.row(tree, 2));
        // Row 0 is a department, so clicking it does not pick anyone and the picker stays open.
        tree.performItemClick(null, 0, 0);
        assertTrue(!pick.isFinishing());
        tree.performItemClick(null, 2, 2);
        // Picking 李四 returns the full member, including the phone, under "extra:bean".
        OAMemberListBean bean = shadowOf(pick).getResultIntent().getParcelableExtra("extra:bean");
        assertEquals("4", bean.id);
        assertEquals("13800000004", bean.phone);

        ArrayList<String> hidden = new ArrayList<>();
        // The forward picker hides only member 4, so it shows four rows with 张三 at row 1.
        hidden.add("4");
        OAForwardActivity forward = Robolectric.buildActivity(OAForwardActivity.class,
                new Intent().putStringArrayListExtra("extra:list", hidden)).setup().get();
        // This is the second tree request, because the first picker already made one.
        DepartmentTest.waitFor(backend, "Oa/Department/departmentMember", 2);
        tree = DepartmentTest.list(forward);
        assertEquals(4, tree.getAdapter().getCount());
        tree.performItemClick(null, 1, 1);
        assertEquals("张三", ((OAMemberListBean) shadowOf(forward).getResultIntent().getParcelableExtra("extra:bean")).name);
    }

    @Test
    public void transferABusinessToThePickedMember() throws Exception {
        backend.reply("Oa/Department/departmentMember", DepartmentTest.ROSTER);
        backend.reply("Oa/Crm/transferBusiness", "\"\"");
        // "extra:transfer" puts the picker in transfer mode, and "extra:id" becomes business_id in
        // the request.
        Intent intent = new Intent().putExtra("extra:transfer", 1).putExtra("extra:id", "88");
        SelectMemberRadioActivity pick = Robolectric.buildActivity(SelectMemberRadioActivity.class, intent).setup().get();
        backend.await("Oa/Department/departmentMember");
        // Row 1 is expected to be member 3, and the transfer is sent only after the dialog is
        // confirmed.
        DepartmentTest.list(pick).performItemClick(null, 1, 1);
        confirm();
        JSONObject body = new JSONObject(backend.await("Oa/Crm/transferBusiness").body);
        assertEquals("88", body.getString("business_id"));
        assertEquals("3", body.getString("member_id"));
        assertEquals("转让成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
    }

    @Test
    public void aRefusedTransferIsShownAndThePickerStays() throws Exception {
        backend.reply("Oa/Department/departmentMember", DepartmentTest.ROSTER);
        // Registers an error reply; its message becomes the toast and the picker remains open.
        backend.fail("Oa/Crm/transferBusiness", "该业务已转让");
        Intent intent = new Intent().putExtra("extra:transfer", 1).putExtra("extra:id", "88");
        SelectMemberRadioActivity pick = Robolectric.buildActivity(SelectMemberRadioActivity.class, intent).setup().get();
        backend.await("Oa/Department/departmentMember");
        DepartmentTest.list(pick).performItemClick(null, 1, 1);
        confirm();
        backend.await("Oa/Crm/transferBusiness");
        assertEquals("该业务已转让", ShadowToast.getTextOfLatestToast());
        assertTrue(!pick.isFinishing());
    }

    @Test
    public void setAMembersJobsFromTheSearch() throws Exception {
        // Two jobs are listed. The found member already holds 测试, so row 0 starts ticked.
        backend.reply("Oa/Member/jobList", "[{\"name\":\"测试\"},{\"name\":\"组长\"}]");
        backend.reply("Oa/Member/setJob", "\"\"");
        backend.reply("Member/Company/search", "[{\"id\":\"4\",\"name\":\"李四\",\"myjobclass\":[{\"name\":\"测试\"}]}]");
        Intent intent = new Intent().putExtra("extra:permission", true);
        SearchNewRosterActivity search = Robolectric.buildActivity(SearchNewRosterActivity.class, intent).setup().get();
        EditText field = (EditText) search.findViewById(R.id.tvSearch);
        field.setText("李");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        backend.await("Member/Company/search");
        ((ListView) search.findViewById(R.id.all_people_list)).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.third_tv).performClick();
        com.app.tophr.oa.activity.OARosterSelectOfficeListActivity jobs = DepartmentTest.next(search,
                com.app.tophr.oa.activity.OARosterSelectOfficeListActivity.class);
        backend.await("Oa/Member/jobList");
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) jobs.findViewById(R.id.office_list);
        // Measuring with 0, which is UNSPECIFIED, and then laying out creates the view holders
        // read below; before that findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        android.view.View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(((android.widget.CheckBox) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_select_ck)).isChecked());
        // Ticking row 1 adds 组长, so the saved jobs follow list order: 测试 then 组长.
        second.performClick();
        jobs.findViewById(R.id.right_tv).performClick();
        JSONObject body = new JSONObject(backend.await("Oa/Member/setJob").body);
        assertEquals("4", body.getString("member_id"));
        assertEquals("[\"测试\",\"组长\"]", body.getJSONArray("jobs").toString());
        // After the jobs are saved, returning makes the search reload.
        DepartmentTest.returnTo(jobs, search);
        DepartmentTest.waitFor(backend, "Member/Company/search", 2);
    }
}
