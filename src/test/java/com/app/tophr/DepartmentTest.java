/*
 * Robolectric tests for the department tree, department settings and member editing. Canned
 * replies answer the backend paths, and the request bodies are checked. Static helpers build the
 * next started screen from its intent, pass a child's result back, read a list row, and wait until
 * a path has been requested a given number of times. CrmTest reuses waitFor. Screens chain through
 * those helpers: tree to add or settings, settings to charger pick, member edit to department
 * pick.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tophr.oa.activity.AddDepartmentActivity;
import com.app.tophr.oa.activity.DepartmentListActivity;
import com.app.tophr.oa.activity.DepartmentSetActivity;
import com.app.tophr.oa.activity.EditMemberActivity;
import com.app.tophr.oa.activity.SelectChargeActivity;
import com.app.tophr.oa.activity.SelectDepartment2Activity;
import com.app.tophr.oa.bean.OADepartmentListBean;
import com.app.tophr.oa.bean.OAMemberListBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** Departments and members of the office suite against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentTest {
    /**
     * Two top-level departments. The first has a charger and one sub-department, used to test
     * drilling down.
     */
    static final String TREE = "[{\"id\":\"1\",\"parent_id\":\"0\",\"title\":\"研发部\",\"charger_id\":\"3\",\"charger\":\"张三\","
            + "\"sub\":[{\"id\":\"5\",\"parent_id\":\"1\",\"title\":\"测试组\",\"parent_name\":\"研发部\"}]},"
            + "{\"id\":\"2\",\"parent_id\":\"0\",\"title\":\"市场部\"}]";
    /**
     * Member roster with numeric ids, with members nested under each department and its
     * sub-department.
     */
    static final String ROSTER = "[{\"id\":1,\"parent_id\":0,\"title\":\"研发部\",\"charger_id\":3,"
            + "\"members\":[{\"id\":3,\"name\":\"张三\",\"phone\":\"13800000003\"},{\"id\":7,\"name\":\"我\"}],"
            + "\"sub\":[{\"id\":5,\"parent_id\":1,\"title\":\"测试组\",\"parent_name\":\"研发部\","
            + "\"members\":[{\"id\":4,\"name\":\"李四\",\"phone\":\"13800000004\"}]}]}]";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.list);
    }

    /**
     * Builds a fresh row view for the position, after laying out the list, and reads its text
     * cell.
     */
    static String row(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.text)).getText().toString();
    }

    /**
     * Takes the next started intent, asserts its target class, and builds that screen with the
     * same intent so it sees the caller's extras.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The child's own launch intent stands in as the request passed back to the caller, along with
     * the child's result code and data.
     */
    static void returnTo(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(),
                shadowOf(from).getResultIntent());
    }

    /**
     * Uses at least n, not exactly n, so extra requests don't stall the wait. Settles afterwards
     * so the replies are handled before the caller asserts.
     */
    static void waitFor(final Backend backend, final String path, final int n) {
        Backend.until(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.count(path) >= n;
            }
        });
        Backend.settle();
    }

    @Test
    public void browseTheTreeAddAndOpenTheSettings() throws Exception {
        backend.reply("Oa/Department/departmentList", TREE);
        backend.reply("Oa/Department/addDepartment", "\"\"");
        DepartmentListActivity tree = Robolectric.buildActivity(DepartmentListActivity.class).setup().get();
        backend.await("Oa/Department/departmentList");
        ListView list = list(tree);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("市场部", row(list, 1));
        // Tapping 研发部 drills in: the title becomes its name and the list shows its one
        // sub-department.
        list.performItemClick(null, 0, 0);
        assertEquals("研发部", ((TextView) tree.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("测试组", row(list, 0));

        // "添加子部门" under 研发部 opens the add screen with the parent's id and name.
        AddDepartmentActivity add = popupItem(tree, 0, AddDepartmentActivity.class);
        assertEquals("研发部", add.getIntent().getStringExtra("extra:parent_name"));
        ((EditText) add.findViewById(R.id.add_department_et_name)).setText("运维组");
        add.findViewById(R.id.right_tv).performClick();
        JSONObject body = new JSONObject(backend.await("Oa/Department/addDepartment").body);
        // The new department's parent is the one currently on top, id "1".
        assertEquals("1", body.getString("parent_id"));
        assertEquals("运维组", body.getString("title"));
        assertTrue(add.isFinishing());
        returnTo(add, tree);
        // Coming back from the add screen reloads the tree, giving the second departmentList
        // request.
        waitFor(backend, "Oa/Department/departmentList", 2);

        // "部门设置" opens the settings of the department on top.
        DepartmentSetActivity set = popupItem(tree, 1, DepartmentSetActivity.class);
        assertEquals("研发部", ((EditText) set.findViewById(R.id.department_et_name)).getText().toString());
        assertEquals("张三", ((TextView) set.findViewById(R.id.department_tv_leader)).getText().toString());
        // 研发部 has parent_id "0" and is shown as the top level.
        assertEquals("顶级部门", ((TextView) set.findViewById(R.id.department_tv_parent)).getText().toString());
    }

    @Test
    public void settingsSaveTheNameAndThePickedChargerOrDelete() throws Exception {
        backend.reply("Member/Company/lists", "[{\"id\":\"4\",\"name\":\"李四\"},{\"id\":\"9\",\"name\":\"王五\"}]");
        backend.reply("Oa/Department/editDepartment", "\"\"");
        backend.reply("Oa/Department/delDepartment", "\"\"");
        com.app.tophr.oa.widget.tree.DepartmentListBean bean = new com.app.tophr.oa.widget.tree.DepartmentListBean();
        bean.id = 5;
        bean.parent_id = 1;
        bean.title = "测试组";
        bean.parent_name = "研发部";
        Intent intent = new Intent().putExtra("extra:bean", bean);
        DepartmentSetActivity set = Robolectric.buildActivity(DepartmentSetActivity.class, intent).setup().get();
        // The parent label comes from the bean's parent_name.
        assertEquals("研发部", ((TextView) set.findViewById(R.id.department_tv_parent)).getText().toString());
        set.findViewById(R.id.department_btn_leader).performClick();
        SelectChargeActivity charge = next(set, SelectChargeActivity.class);
        // The charger picker loads the member list from page 1.
        assertEquals("1", new JSONObject(backend.await("Member/Company/lists").body).getString("page"));
        ListView members = ((com.app.library.widget.pulltorefresh.PullToRefreshListView) charge.findViewById(R.id.list))
                .getRefreshableView();
        members.performItemClick(null, 2, 2); // the list's header is row 0
        returnTo(charge, set);
        assertEquals("王五", ((TextView) set.findViewById(R.id.department_tv_leader)).getText().toString());
        ((EditText) set.findViewById(R.id.department_et_name)).setText("质量组");
        set.findViewById(R.id.right_tv).performClick();
        JSONObject body = new JSONObject(backend.await("Oa/Department/editDepartment").body);
        assertEquals("5", body.getString("id"));
        assertEquals("质量组", body.getString("title"));
        // Row 2 is the second member, 王五 with id "9", because row 0 is the header.
        assertEquals("9", body.getString("charger_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());

        // A new settings screen on the same intent, for the delete path.
        set = Robolectric.buildActivity(DepartmentSetActivity.class, intent).setup().get();
        set.findViewById(R.id.department_btn_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("5", new JSONObject(backend.await("Oa/Department/delDepartment").body).getString("id"));
        // The deleted department's id is returned under "deletepart".
        assertEquals(5, shadowOf(set).getResultIntent().getIntExtra("deletepart", 0));
    }

    @Test
    public void aDepartmentWithoutANameOrTheDefaultOneIsRefused() throws Exception {
        // An empty bean, with no title set, leads to both refusals below.
        com.app.tophr.oa.widget.tree.DepartmentListBean bean = new com.app.tophr.oa.widget.tree.DepartmentListBean();
        Intent intent = new Intent().putExtra("extra:bean", bean);
        DepartmentSetActivity set = Robolectric.buildActivity(DepartmentSetActivity.class, intent).setup().get();
        set.findViewById(R.id.right_tv).performClick();
        assertEquals("部门名称不能为空", ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.department_btn_delete).performClick();
        assertEquals("该部门为默认部门，不能删除", ShadowToast.getTextOfLatestToast());
        Backend.settle();
        // Neither refusal sent a request.
        assertEquals(0, backend.count("Oa/Department/editDepartment") + backend.count("Oa/Department/delDepartment"));
    }

    @Test
    public void editAMembersTagAndDepartmentOrDeleteThem() throws Exception {
        backend.reply("Oa/Department/departmentMember", ROSTER);
        backend.reply("Oa/Member/editMember", "\"\"");
        backend.reply("Oa/Member/delMember", "\"\"");
        OAMemberListBean member = new OAMemberListBean();
        member.id = "4";
        member.name = "李四";
        member.phone = "13800000004";
        member.department_id = "5";
        member.department_title = "测试组";
        Intent intent = new Intent().putExtra("extra:bean", member);
        EditMemberActivity edit = Robolectric.buildActivity(EditMemberActivity.class, intent).setup().get();
        assertEquals("13800000004", ((TextView) edit.findViewById(R.id.member_tv_phone)).getText().toString());
        edit.findViewById(R.id.member_btn_department).performClick();
        SelectDepartment2Activity pick = next(edit, SelectDepartment2Activity.class);
        // The current department label comes from the member extra.
        assertEquals("当前部门 : 测试组", ((TextView) pick.findViewById(R.id.department)).getText().toString());
        backend.await("Oa/Department/departmentMember");
        ListView list = list(pick);
        // ROSTER's three members add no rows.
        assertEquals(2, list.getAdapter().getCount()); // departments only
        list.performItemClick(null, 0, 0);
        returnTo(pick, edit);
        assertEquals("研发部", ((TextView) edit.findViewById(R.id.member_tv_department)).getText().toString());
        ((EditText) edit.findViewById(R.id.member_tag_et_department)).setText("组长");
        edit.findViewById(R.id.right_tv).performClick();
        JSONObject body = new JSONObject(backend.await("Oa/Member/editMember").body);
        // Row 0, 研发部, gives department id "1".
        assertEquals("1", body.getString("department_id"));
        assertEquals("组长", body.getString("tag"));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        edit = Robolectric.buildActivity(EditMemberActivity.class, intent).setup().get();
        edit.findViewById(R.id.member_btn_department).performClick();
        pick = next(edit, SelectDepartment2Activity.class);
        // Remove returns with no department, which empties the department field.
        pick.findViewById(R.id.remove).performClick();
        returnTo(pick, edit);
        assertEquals("", ((TextView) edit.findViewById(R.id.member_tv_department)).getText().toString());
        edit.findViewById(R.id.member_btn_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("4", new JSONObject(backend.await("Oa/Member/delMember").body).getString("id"));
        // A confirmed delete closes the edit screen.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void backendErrorsAreShownAndTheScreenStays() throws Exception {
        backend.fail("Oa/Department/departmentList", "没有权限");
        DepartmentListActivity tree = Robolectric.buildActivity(DepartmentListActivity.class).setup().get();
        backend.await("Oa/Department/departmentList");
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        // A failed load may leave no adapter, which counts as zero rows.
        assertEquals(0, list(tree).getAdapter() == null ? 0 : list(tree).getAdapter().getCount());

        backend.fail("Oa/Department/editDepartment", "名称重复");
        com.app.tophr.oa.widget.tree.DepartmentListBean bean = new com.app.tophr.oa.widget.tree.DepartmentListBean();
        bean.id = 5;
        bean.title = "测试组";
        DepartmentSetActivity set = Robolectric.buildActivity(DepartmentSetActivity.class,
                new Intent().putExtra("extra:bean", bean)).setup().get();
        set.findViewById(R.id.right_tv).performClick();
        backend.await("Oa/Department/editDepartment");
        assertEquals("名称重复", ShadowToast.getTextOfLatestToast());
        // After a save error the settings screen stays open.
        assertTrue(!set.isFinishing());
    }

    private <T extends Activity> T popupItem(DepartmentListActivity tree, int position, Class<T> cls) {
        tree.findViewById(R.id.right_iv).performClick();
        // The menu is the latest popup window, and the item is clicked on its list.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_list);
        menu.performItemClick(null, position, position);
        return next(tree, cls);
    }
}
