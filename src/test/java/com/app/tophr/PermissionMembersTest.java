/*
 * Exercises the screens that edit who belongs to a permission group, a warehouse and the camera
 * views. Each test queues member lists and opens a manage screen, then taps grid cells that open
 * the member picker or the removal list, and checks the ids each save sends. A grid shows its
 * members followed by an add cell and a remove cell, so with two members, positions 2 and 3 are
 * those cells. Because Robolectric only records a started activity, pick and receiveResult launch
 * it and hand its result back to the opener by hand.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tophr.oa.activity.OAPermissionListActivity;
import com.app.tophr.oa.activity.OAPermissionManageActivity;
import com.app.tophr.oa.activity.OAWareHousePermissionManageActivity;
import com.app.tophr.oa.activity.OAWriteOrReadPermissionManage;
import com.app.tophr.oa.activity.SelectOAMembersActivity;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Editing the members of a permission group, of a warehouse and of the camera views. */
@RunWith(RobolectricTestRunner.class)
public class PermissionMembersTest {
    private static final String MEMBERS = "Oa/Permission/members";
    /**
     * Two members: id 7 named 我, whom the removal list refuses to delete, and id 11.
     */
    private static final String TWO = "[{\"member_id\":\"7\",\"member_name\":\"我\"},{\"member_id\":\"11\",\"member_name\":\"张三\"}]";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    /**
     * Builds a fresh cell from the adapter for position i and reads its item_name, so the text
     * reflects adapter data even for cells not laid out.
     */
    private static String name(GridView grid, int i) {
        return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_name)).getText().toString();
    }

    /**
     * Sends an item click carrying only the position, with no view and id 0.
     */
    private static void click(GridView grid, int i) {
        grid.performItemClick(null, i, 0);
    }

    /** Runs the member picker that the intent opens, checks the members at the positions, returns. */
    private void pick(Activity from, Intent toPick, int... rows) {
        // The picker loads the company list during setup, so that reply must be queued beforehand
        // and awaited here before any rows exist to check.
        SelectOAMembersActivity pick = Robolectric.buildActivity(SelectOAMembersActivity.class, toPick).setup().get();
        backend.await("Member/Company/lists");
        ListView list = (ListView) pick.findViewById(R.id.list);
        for (int row : rows) {
            list.setItemChecked(row, true);
        }
        pick.findViewById(R.id.right_tv).performClick();
        // Passing the launch intent back keeps the opener's request matched; the code and data are
        // whatever the picker set on confirm.
        shadowOf(from).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    private Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void addMembersToAGroupAndSave() throws Exception {
        backend.reply(MEMBERS, TWO);
        backend.reply("Member/Company/lists", "[{\"id\":\"11\",\"name\":\"张三\"},{\"id\":\"12\",\"name\":\"李四\"}]");
        backend.reply("Oa/Permission/addMember", "\"\"");
        OAPermissionManageActivity manage = Robolectric.buildActivity(OAPermissionManageActivity.class,
                intent(OAPermissionManageActivity.class).putExtra("extra:id", "5").putExtra("extra:content", "管理公告")).setup().get();
        assertEquals("5", new JSONObject(backend.await(MEMBERS).body).getString("group_id"));
        assertEquals("管理公告", ((TextView) manage.findViewById(R.id.permission_desc)).getText().toString());
        GridView grid = (GridView) manage.findViewById(R.id.permission_grid);
        // Two members plus the add and remove cells make four.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("张三", name(grid, 1));

        manage.findViewById(R.id.right_tv).performClick();
        // Saving before anything new was added is refused with a toast.
        assertEquals("请添加成员", ShadowToast.getTextOfLatestToast());
        click(grid, 2);
        Intent toPick = shadowOf(manage).getNextStartedActivity();
        assertEquals(SelectOAMembersActivity.class.getName(), toPick.getComponent().getClassName());
        // Row 1 of the company list is 李四, id 12. After the pick the grid grows to five, with the
        // new member at position 2, ahead of the cells.
        pick(manage, toPick, 1);
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals("李四", name(grid, 2));

        manage.findViewById(R.id.right_tv).performClick();
        JSONObject sent = new JSONObject(backend.await("Oa/Permission/addMember").body);
        assertEquals("5", sent.getString("group_id"));
        // Only 11 and 12 are sent, not 7, although the grid also shows 7.
        assertEquals("11,12", sent.getString("member_ids"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
        assertTrue(manage.isFinishing());
    }

    @Test
    public void removeAMemberButNotMyself() throws Exception {
        backend.reply(MEMBERS, TWO);
        backend.reply("Oa/Permission/delMember", "\"\"");
        OAPermissionManageActivity manage = Robolectric.buildActivity(OAPermissionManageActivity.class,
                intent(OAPermissionManageActivity.class).putExtra("extra:id", "5")).setup().get();
        backend.await(MEMBERS);
        GridView grid = (GridView) manage.findViewById(R.id.permission_grid);
        // Position 3 is the remove cell, which opens the removal list.
        click(grid, 3);
        Intent toList = shadowOf(manage).getNextStartedActivity();
        OAPermissionListActivity list = Robolectric.buildActivity(OAPermissionListActivity.class, toList).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.department_list);
        // Row 0 is member 7 and selecting it is refused; confirming with nothing selected is
        // refused too.
        rows.performItemClick(null, 0, 0);
        assertEquals("不能删除自己", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.right_tv).performClick();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        rows.performItemClick(null, 1, 0);
        list.findViewById(R.id.right_tv).performClick();
        JSONObject sent = new JSONObject(backend.await("Oa/Permission/delMember").body);
        assertEquals("11", sent.getString("member_ids"));
        assertEquals("5", sent.getString("group_id"));

        // Feeding the list's result back leaves one member plus the two cells, and the member left
        // is 7.
        shadowOf(manage).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("我", name(grid, 0));
    }

    @Test
    public void warehouseEditAndViewMembers() throws Exception {
        // Sixteen editors (11 plus fifteen copies of 12) push the view grid down the screen; the
        // view list holds only 13.
        backend.reply("Oa/Warehouse/permissionMembers", "{\"per_member_array\":[{\"member_id\":\"11\",\"member_name\":\"张三\"}"
                + String.join("", Collections.nCopies(15, ",{\"member_id\":\"12\"}")) + "],"
                + "\"view_member_array\":[{\"member_id\":\"13\",\"member_name\":\"王五\"}]}");
        backend.reply("Member/Company/lists", "[{\"id\":\"13\",\"name\":\"王五\"},{\"id\":\"14\",\"name\":\"赵六\"}]");
        backend.reply("Oa/Warehouse/setViewPermission", "\"\"");
        OAWareHousePermissionManageActivity house = Robolectric.buildActivity(OAWareHousePermissionManageActivity.class,
                intent(OAWareHousePermissionManageActivity.class).putExtra("extra:id", "18").putExtra("extra:actionItem", "24")
                        .putExtra("extra:warehouse_id", "3")).setup().get();
        assertEquals("3", new JSONObject(backend.await("Oa/Warehouse/permissionMembers").body).getString("warehouse_id"));
        GridView edit = (GridView) house.findViewById(R.id.permission_grid);
        GridView view = (GridView) house.findViewById(R.id.permission_read_grid);
        assertEquals("张三", name(edit, 0));
        assertEquals("王五", name(view, 0));

        Screens.reachAndTap(house, view.getChildAt(1)); // the add cell, below sixteen editors
        // Row 1 of the company list is 赵六, id 14, so the save sends 13 and 14.
        pick(house, shadowOf(house).getNextStartedActivity(), 1);
        assertEquals("赵六", name(view, 1));
        house.findViewById(R.id.right_tv).performClick();
        JSONObject sent = new JSONObject(backend.await("Oa/Warehouse/setViewPermission").body);
        assertEquals("13,14", sent.getString("member_ids"));
        assertEquals("3", sent.getString("warehouse_id"));
        // Only the view permission is saved; the editor list is not sent.
        assertEquals(0, backend.count("Oa/Warehouse/setPermission"));
    }

    @Test
    public void removingFromAWarehouseSendsWhoRemainsAndBackReturnsTheList() throws Exception {
        backend.reply("Oa/Warehouse/permissionMembers", "{\"per_member_array\":[{\"member_id\":\"11\",\"member_name\":\"张三\"},"
                + "{\"member_id\":\"12\",\"member_name\":\"李四\"}],\"view_member_array\":[]}");
        backend.reply("Oa/Warehouse/setPermission", "\"\"");
        OAWareHousePermissionManageActivity house = Robolectric.buildActivity(OAWareHousePermissionManageActivity.class,
                intent(OAWareHousePermissionManageActivity.class).putExtra("extra:id", "18").putExtra("extra:actionItem", "24")
                        .putExtra("extra:warehouse_id", "3")).setup().get();
        backend.await("Oa/Warehouse/permissionMembers");
        // Position 3 of the edit grid is its remove cell.
        click((GridView) house.findViewById(R.id.permission_grid), 3);
        Intent toList = shadowOf(house).getNextStartedActivity();
        // A copy taken before the list screen runs, so a second list screen can start from the
        // same extras.
        Intent again = new Intent(toList);
        OAPermissionListActivity list = Robolectric.buildActivity(OAPermissionListActivity.class, toList).setup().get();
        ((ListView) list.findViewById(R.id.department_list)).performItemClick(null, 0, 0);
        list.findViewById(R.id.right_tv).performClick();
        JSONObject sent = new JSONObject(backend.await("Oa/Warehouse/setPermission").body);
        // The save sends who remains after removing row 0, not who was removed: 12.
        assertEquals("12", sent.getString("member_ids"));
        assertEquals("3", sent.getString("warehouse_id"));

        // Backing out of an untouched list returns RESULT_OK with both original members.
        OAPermissionListActivity back = Robolectric.buildActivity(OAPermissionListActivity.class, again).setup().get();
        back.findViewById(R.id.left_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        assertEquals(2, shadowOf(back).getResultIntent().getParcelableArrayListExtra("extra:list").size());
    }

    @Test
    public void cameraViewWriteAndReadMembers() throws Exception {
        backend.reply(MEMBERS, TWO);
        backend.reply("Member/Company/lists", "[{\"id\":\"11\",\"name\":\"张三\"},{\"id\":\"15\",\"name\":\"孙七\"}]");
        backend.reply("Oa/Permission/addMember", "\"\"");
        OAWriteOrReadPermissionManage views = Robolectric.buildActivity(OAWriteOrReadPermissionManage.class,
                intent(OAWriteOrReadPermissionManage.class).putExtra("extra:id", "16").putExtra("extra:actionItem", "21")).setup().get();
        backend.await(MEMBERS);
        // The members call is made twice, once per grid, so awaiting the first is not enough;
        // settle then lets both replies reach the grids.
        Backend.until(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.count(MEMBERS) == 2;
            }
        });
        Backend.settle();
        GridView write = (GridView) views.findViewById(R.id.permission_write_grid);
        GridView read = (GridView) views.findViewById(R.id.permission_read_grid);
        // Both grids receive the same two members, plus two cells each.
        assertEquals(4, write.getAdapter().getCount());
        assertEquals(4, read.getAdapter().getCount());

        click(read, 2);
        // Row 1 here is 孙七, id 15, added to the read grid.
        pick(views, shadowOf(views).getNextStartedActivity(), 1);
        views.findViewById(R.id.right_tv).performClick();
        JSONObject sent = new JSONObject(backend.await("Oa/Permission/addMember").body);
        // The save uses the actionItem 21 as group_id rather than the id extra 16, and again sends
        // 11 and 15 but not 7.
        assertEquals("21", sent.getString("group_id"));
        assertEquals("11,15", sent.getString("member_ids"));
    }
}
