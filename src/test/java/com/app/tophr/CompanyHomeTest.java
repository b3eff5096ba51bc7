/*
 * Opens the company office home with a MyShopsBean extra after queuing replies for the company
 * index, the permission list and the new-message counts. The tests then check the header, the
 * unread badge and which screen each grid item starts. The home helper waits for all three
 * requests, so the grids are read only after the permissions have been answered. The second half
 * builds the management menu screen straight from an index and a list of permission codes, checks
 * each row against those codes, and follows one row into a nested menu.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tophr.city.activity.CityCompanyDetailActivity;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.activity.AnnouncementActivity;
import com.app.tophr.oa.activity.OAHomeActivity;
import com.app.tophr.oa.activity.OALogManageActivity;
import com.app.tophr.oa.activity.OAManageActivity;
import com.app.tophr.oa.activity.OAPermissionActivity;
import com.app.tophr.oa.activity.OAPermissionManageActivity;
import com.app.tophr.oa.activity.OaCameraListActivity;
import com.app.tophr.oa.activity.ReportActivity;
import com.app.tophr.shop.activity.MyShopIndexActivity;
import com.app.tophr.shop.activity.ShareGoodsDetailActivity;
import com.app.tophr.shop.bean.MyShopsBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The company home (header, grids, share) and the management menus gated by permission codes. */
@RunWith(RobolectricTestRunner.class)
public class CompanyHomeTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    /**
     * status is copied into the bean and decides whether the company counts as open. permissions
     * is the raw JSON array that answers the permission request.
     */
    private OAHomeActivity home(String status, String permissions) throws Exception {
        backend.reply("Store/Company/index", "{\"logo\":\"l.png\",\"store_name\":\"示例公司\",\"auth\":1,\"is_bond\":0,"
                + "\"add_time\":\"1700000000\",\"viewcount\":\"12\",\"address\":\"深圳南山\",\"group_status\":\"1\"}");
        backend.reply("Oa/Permission/self", permissions);
        // notice 2 feeds the tools-grid badge, and permission 1 becomes the extra passed to the
        // permission screen.
        backend.reply("Oa/Index/newMessage", "{\"notice\":2,\"permission\":1}");
        MyShopsBean shop = new MyShopsBean();
        shop.store_id = "3";
        // company_id 30, not store_id 3, becomes the stored company id, while store_id 3 is what
        // sharing sends.
        shop.company_id = "30";
        shop.name = "示例";
        shop.type = 3;
        shop.status = status;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OAHomeActivity.class).putExtra("extra:shop_item", shop);
        OAHomeActivity activity = Robolectric.buildActivity(OAHomeActivity.class, intent).setup().get();
        backend.await("Store/Company/index");
        backend.await("Oa/Permission/self");
        backend.await("Oa/Index/newMessage");
        return activity;
    }

    /**
     * Clicks a grid item with a null view and returns the started intent, which is null when the
     * click only shows a toast.
     */
    private static Intent tap(OAHomeActivity activity, int grid, int position) {
        ((GridView) activity.findViewById(grid)).performItemClick(null, position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void headerGridsAndShare() throws Exception {
        // An open company whose permissions include an id 15 entry; with it the first service item
        // opens.
        OAHomeActivity activity = home("1", "[{\"id\":\"5\",\"type\":\"0\"},{\"id\":\"15\",\"type\":\"1\"}]");
        assertEquals("办公系统", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("示例公司", ((TextView) activity.findViewById(R.id.shop_name_tv)).getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.scan_num_tv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.auth_iv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pay_in_advance_iv).getVisibility());
        assertEquals("30", DaoSharedPreferences.getInstance().getCompanyId());
        GridView tools = (GridView) activity.findViewById(R.id.tools_grid_view);
        // Tools position 2 carries the badge showing the notice count 2 from newMessage.
        TextView badge = (TextView) tools.getAdapter().getView(2, null, tools).findViewById(R.id.unread_tv);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        Intent notices = tap(activity, R.id.tools_grid_view, 2);
        assertEquals(AnnouncementActivity.class.getName(), notices.getComponent().getClassName());
        assertTrue(notices.getBooleanExtra("extra:permission", false));
        // Unlike the notice item, the camera item gets from_where "1" and a false permission flag.
        Intent cameras = tap(activity, R.id.tools_grid_view, 5);
        assertEquals(OaCameraListActivity.class.getName(), cameras.getComponent().getClassName());
        assertEquals("1", cameras.getStringExtra("extra:from_where"));
        assertFalse(cameras.getBooleanExtra("extra:permission", true));
        assertEquals(ReportActivity.class.getName(), tap(activity, R.id.office_grid_view, 2).getComponent().getClassName());
        Intent front = tap(activity, R.id.service_grid_view, 0);
        assertEquals(MyShopIndexActivity.class.getName(), front.getComponent().getClassName());
        // The first service item opens the shop front with jump type 2.
        assertEquals(2, front.getIntExtra("extra:jump_to_home_shop_type", 0));
        Intent permission = tap(activity, R.id.service_grid_view, 1);
        assertEquals(OAPermissionActivity.class.getName(), permission.getComponent().getClassName());
        assertEquals(1, permission.getIntExtra("extra:is_has_new_permission", 0));

        activity.findViewById(R.id.right_iv).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareGoodsDetailActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("3", share.getStringExtra("extra:share_id"));
        assertEquals("深圳南山", share.getStringExtra("extra:share_content"));
        // The header layout is tapped through Screens.tap, and it opens the company detail page.
        Screens.tap(activity, activity.findViewById(R.id.shop_detail_layout));
        assertEquals(CityCompanyDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void frontDeskNeedsItsPermissionAndAClosedCompanyHasNoDetail() throws Exception {
        // A closed company (status 0) with only the id 5 entry, so the id 15 entry of the first
        // test is missing.
        OAHomeActivity activity = home("0", "[{\"id\":\"5\",\"type\":\"0\"}]");
        // The first service item now only shows a permission toast and starts nothing.
        assertNull(tap(activity, R.id.service_grid_view, 0));
        assertEquals("你没有权限...", ShadowToast.getTextOfLatestToast());
        // Tools position 6 only shows a not-yet-open toast.
        assertNull(tap(activity, R.id.tools_grid_view, 6));
        assertEquals("此功能暂未开放", ShadowToast.getTextOfLatestToast());
        // With status 0 the header shows a company-closed toast instead of opening the detail.
        Screens.tap(activity, activity.findViewById(R.id.shop_detail_layout));
        assertEquals("公司已关闭", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Builds the menu screen directly. index picks the menu, the title is fixed, and codes are the
     * permission codes the rows are checked against.
     */
    private static OAManageActivity menu(int index, String... codes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OAManageActivity.class)
                .putExtra("extra:index", index).putExtra("extra:title", "管理")
                .putStringArrayListExtra("extra:list", new ArrayList<>(Arrays.asList(codes)));
        return Robolectric.buildActivity(OAManageActivity.class, intent).setup().get();
    }

    /**
     * Clicks row i through LogTest.clickRow and returns the started intent, which is null when the
     * row is refused.
     */
    private static Intent row(OAManageActivity activity, int i) {
        LogTest.clickRow(Screens.list(activity, R.id.list), i);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void functionMenuRowsFollowThePermissionCodes() {
        // The function menu (index 1) with codes 5 and 13.
        OAManageActivity functions = menu(1, "5", "13");
        ListView list = Screens.list(functions, R.id.list);
        assertEquals("常用审批管理", LogTest.rowText(list, 0));
        // With these codes row 0 is refused with a toast.
        assertNull(row(functions, 0));
        assertEquals("您的权限不足", ShadowToast.getTextOfLatestToast());
        assertEquals(OALogManageActivity.class.getName(), row(functions, 2).getComponent().getClassName());
        // Row 3 opens the same menu screen with index 2. Starting that intent gives a menu whose
        // row 1 opens permission management for code 5.
        Intent notices = row(functions, 3);
        assertEquals(2, notices.getIntExtra("extra:index", 0));

        OAManageActivity noticeMenu = Robolectric.buildActivity(OAManageActivity.class, notices).setup().get();
        Intent group = row(noticeMenu, 1);
        assertEquals(OAPermissionManageActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("5", group.getStringExtra("extra:id"));
        assertEquals("公告发布", group.getStringExtra("extra:content"));
    }

    @Test
    public void companyMenuAndNoCodes() {
        // The company menu (index 0) with code 1: row 0 opens permissions, and row 2 opens the
        // function menu at index 1.
        OAManageActivity company = menu(0, "1");
        assertEquals(OAPermissionActivity.class.getName(), row(company, 0).getComponent().getClassName());
        Intent functions = row(company, 2);
        assertEquals(OAManageActivity.class.getName(), functions.getComponent().getClassName());
        assertEquals(1, functions.getIntExtra("extra:index", 0));

        // With no codes the menu shows a toast refusing management and sets no adapter on the
        // list.
        OAManageActivity none = menu(0);
        assertEquals("你没有管理权限", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.list(none, R.id.list).getAdapter());
    }
}
