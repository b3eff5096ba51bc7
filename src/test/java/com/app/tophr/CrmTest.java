/*
 * Robolectric tests for the CRM hub screen and its three tab fragments: totals, customers and my
 * business. The tests answer each CRM path with canned replies and check the request bodies, the
 * rows and the screens started. setUp registers every reply the tabs load, so any tab can be
 * opened. Helpers find the visible fragment and lay out its list. The tests count requests per
 * path and wait on those counts, because switching tabs, filters and periods each sends a new
 * request.
 */
package com.app.tophr;

import static com.app.tophr.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.oa.newcrm.activity.OANewCRMAddCustomerActivity;
import com.app.tophr.oa.newcrm.activity.OANewCRMBusinessDetailActivity;
import com.app.tophr.oa.newcrm.activity.OANewCRMDetailActivity;
import com.app.tophr.oa.newcrm.activity.OANewCrmIndexListActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

/** The CRM hub: overview, customers and my business, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CrmTest {
    /**
     * One ranked member, so the three-slot leaderboard pads the rest. One month with a count of 2
     * gives the "2单" result.
     */
    private static final String TOTAL = "{\"total_amount\":\"10000\",\"done_amount\":\"6000\",\"customer_total_num\":\"12\","
            + "\"business_total_num\":\"5\",\"business_rank_list\":[{\"member_id\":\"3\",\"member_name\":\"张三\",\"amount\":\"6000\"}],"
            + "\"business_total_list\":[{\"year_id\":\"2025\",\"month_id\":\"1\",\"business_count\":2}]}";
    /**
     * new_count drives the new-message tip. The two customers plus the list header give three
     * rows.
     */
    private static final String CUSTOMERS = "{\"new_count\":2,\"list\":[{\"id\":\"31\",\"name\":\"甲公司\",\"contacts\":\"王\",\"status\":1},"
            + "{\"id\":\"32\",\"name\":\"乙公司\",\"contacts\":\"赵\",\"status\":0}]}";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        Backend.login();
        backend.reply("Oa/Crm/total", TOTAL);
        backend.reply("Oa/Crm/customerList", CUSTOMERS);
        // One shared reply for three lists. The item carries every list's name field, so each
        // parser finds its own.
        for (String list : new String[] {"categoryList", "sourceList", "intentionList"}) {
            backend.reply("Oa/Crm/" + list, "[{\"id\":\"1\",\"category_name\":\"大客户\",\"source_name\":\"展会\",\"intention_name\":\"强\"}]");
        }
        backend.reply("Oa/Crm/trackerList", "[{\"tracker_id\":\"3\",\"tracker_name\":\"张三\"}]");
        backend.reply("Oa/Crm/myBusiness", "[{\"id\":\"71\",\"title\":\"年度采购\",\"customer_name\":\"甲公司\"}]");
    }

    /**
     * With permission true, the customer request carries permission "1" and the title bar offers
     * to add a customer.
     */
    private static OANewCrmIndexListActivity hub() {
        Intent intent = new Intent().putExtra("extra:permission", true);
        return Robolectric.buildActivity(OANewCrmIndexListActivity.class, intent).setup().get();
    }

    /**
     * Runs pending fragment transactions first, so visibility reflects the last tab switch.
     * Returns the first visible fragment's view, or null if none is visible.
     */
    private static View shown(OANewCrmIndexListActivity hub) {
        hub.getSupportFragmentManager().executePendingTransactions();
        for (android.support.v4.app.Fragment f : hub.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getView();
            }
        }
        return null;
    }

    private static ListView list(View fragment) {
        // The id names the pull-to-refresh wrapper, and the rows live in its inner ListView.
        ListView list = ((PullToRefreshListView) fragment.findViewById(R.id.crm_list)).getRefreshableView();
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void overviewShowsTotalsTopThreeAndThePeriodThenOpensTheCustomers() throws Exception {
        OANewCrmIndexListActivity hub = hub();
        JSONObject body = new JSONObject(backend.await("Oa/Crm/total").body);
        // The first load asks for type 3 and the current year.
        assertEquals(3, body.getInt("type"));
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), body.getString("year"));
        View total = shown(hub);
        assertEquals("10000", text(total, R.id.total_all_sum_tv));
        assertEquals("6000元", text(total, R.id.total_complie_sum_tips_tv));
        assertEquals("12", text(total, R.id.total_all_customer_num_tv));
        android.widget.GridView board = (android.widget.GridView) total.findViewById(R.id.leaderboard_gv);
        // Three cells from one ranked member: rank 1 shows the member and the rest show a
        // placeholder.
        assertEquals(3, board.getAdapter().getCount());
        assertEquals("No.1 张三 6000", ((TextView) board.getAdapter().getView(0, null, board).findViewById(R.id.text)).getText());
        assertEquals("No.2 虚位以待", ((TextView) board.getAdapter().getView(1, null, board).findViewById(R.id.text)).getText());
        assertEquals("2单", text(total, R.id.total_select_choice_result_tv));

        total.findViewById(R.id.total_choice_type_tv).performClick();
        // Item 0 switches to type 1 and relabels the chooser "按年".
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        DepartmentTest.waitFor(backend, "Oa/Crm/total", 2);
        assertEquals(1, new JSONObject(backend.await("Oa/Crm/total").body).getInt("type"));
        assertEquals("按年", text(total, R.id.total_choice_type_tv));

        total.findViewById(R.id.total_choice_type_tv).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2); // 按月 asks for a year
        total.findViewById(R.id.total_select_choice_type).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1); // last year
        // Both the type pick and the year pick sent a request, taking the total count from 2 to 4.
        DepartmentTest.waitFor(backend, "Oa/Crm/total", 4);
        body = new JSONObject(backend.await("Oa/Crm/total").body);
        assertEquals(3, body.getInt("type"));
        // Item 1 in the year dialog is the year before the current one.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1), body.getString("year"));

        board.performItemClick(null, 0, 0);
        Intent member = shadowOf(hub).getNextStartedActivity();
        assertEquals(com.app.tophr.oa.newcrm.activity.OACRMCustomerListActivity.class.getName(),
                member.getComponent().getClassName());
        // A leaderboard cell opens that member's customer list by member id "3".
        assertEquals("3", member.getStringExtra("extra:id"));

        total.findViewById(R.id.total_all_customer_num_tv).performClick();
        // Runs the tab switch posted by the click, so the customers fragment becomes visible.
        shadowOf(Looper.getMainLooper()).idle();
        View customers = shown(hub);
        assertEquals(customers, hub.getSupportFragmentManager().getFragments().get(1).getView());
        assertEquals("1", new JSONObject(backend.await("Oa/Crm/customerList").body).getString("permission"));
        // The add button is looked up from the window's decor view.
        assertEquals("添加客户", text(hub.getWindow().getDecorView(), R.id.right_tv));
        hub.findViewById(R.id.right_tv).performClick();
        Intent add = shadowOf(hub).getNextStartedActivity();
        assertEquals(OANewCRMAddCustomerActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(true, add.getBooleanExtra("extra:permission", false));
    }

    @Test
    public void customersOpenDeleteAndFilter() throws Exception {
        backend.reply("Oa/Crm/delCustomer", "\"\"");
        OANewCrmIndexListActivity hub = hub();
        backend.await("Oa/Crm/total");
        hub.findViewById(R.id.customerTab).performClick();
        View customers = shown(hub);
        backend.await("Oa/Crm/customerList");
        backend.await("Oa/Crm/trackerList");
        assertEquals("您有2条新消息", text(customers, R.id.crm_index_new_tips_tv));
        ListView list = list(customers);
        // Header row plus two customers. Position 1 is therefore customer "31".
        assertEquals(3, list.getCount());
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(hub).getNextStartedActivity();
        assertEquals(OANewCRMDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("31", detail.getStringExtra("extra:user_id"));

        // The long-click listener is called directly. It opens a confirmation, and the delete is
        // sent only on the positive button.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("31", new JSONObject(backend.await("Oa/Crm/delCustomer").body).getString("id"));

        View filter = customers.findViewById(R.id.choice_type_view); // 筛选
        filter.performClick();
        assertEquals(View.VISIBLE, customers.findViewById(R.id.crm_search_type).getVisibility());
        ListView groups = (ListView) customers.findViewById(R.id.group_type_lv);
        groups.performItemClick(null, 2, 2); // 客户来源
        ListView seconds = (ListView) customers.findViewById(R.id.group_second_type_lv);
        assertEquals(2, seconds.getAdapter().getCount()); // 全部 and 展会
        // Baseline for the waits below, since earlier loads have already counted.
        int before = backend.count("Oa/Crm/customerList");
        // The next customer load fails, so the load-error notice appears.
        backend.fail("Oa/Crm/customerList", "稍后再试");
        seconds.performItemClick(null, 1, 1);
        DepartmentTest.waitFor(backend, "Oa/Crm/customerList", before + 1);
        // The source id comes from the single item in the source list reply.
        assertEquals("1", new JSONObject(backend.await("Oa/Crm/customerList").body).getString("source_id"));
        Backend.settle();
        View notice = ((android.view.ViewGroup) customers).getChildAt(4); // 加载异常,请重新加载
        Screens.tap(hub, notice); // retries
        // Tapping the notice reloads the customer list.
        DepartmentTest.waitFor(backend, "Oa/Crm/customerList", before + 2);
        // Under the notice and the tips bar, 筛选 then 清空 by finger clears the filter.
        Backend.settle();
        assertTrue(customers.findViewById(R.id.crm_index_new_tips_tv).isShown() && notice.isShown());
        Screens.tap(hub, filter);
        Screens.reachAndTap(hub, customers.findViewById(R.id.clear_search_tv));
        DepartmentTest.waitFor(backend, "Oa/Crm/customerList", before + 3);
        // optString lets an absent key and an empty one both read as "", so either passes.
        assertEquals("", new JSONObject(backend.await("Oa/Crm/customerList").body).optString("source_id"));
        assertEquals(View.GONE, customers.findViewById(R.id.crm_search_type).getVisibility());
        // With neither bar, a finger's tap on the dim area below 清空 closes the panel, asking nothing.
        backend.reply("Oa/Crm/customerList", "{\"list\":[{\"id\":\"31\",\"name\":\"甲公司\"}]}");
        Screens.tap(hub, notice);
        DepartmentTest.waitFor(backend, "Oa/Crm/customerList", before + 4);
        Backend.settle();
        assertFalse(customers.findViewById(R.id.crm_index_new_tips_tv).isShown() || notice.isShown());
        Screens.tap(hub, filter);
        assertTrue(customers.findViewById(R.id.search_type_empty).isShown());
        Screens.tap(hub, customers.findViewById(R.id.search_type_empty));
        assertEquals(View.GONE, customers.findViewById(R.id.crm_search_type).getVisibility());
        Backend.settle();
        // Closing the panel by its dim area sends no customer request.
        assertEquals(before + 4, backend.count("Oa/Crm/customerList"));
        // After a 负责人 pick and 清空, the second list is 全部 and the categories again.
        Screens.tap(hub, filter);
        Screens.tap(hub, groups.getChildAt(3)); // 负责人
        Screens.tap(hub, seconds.getChildAt(1)); // 张三
        DepartmentTest.waitFor(backend, "Oa/Crm/customerList", before + 5);
        // The tracker id comes from the tracker list reply.
        assertEquals("3", new JSONObject(backend.await("Oa/Crm/customerList").body).getString("tracker_id"));
        Backend.settle();
        Screens.tap(hub, filter);
        Screens.reachAndTap(hub, customers.findViewById(R.id.clear_search_tv));
        DepartmentTest.waitFor(backend, "Oa/Crm/customerList", before + 6);
        Backend.settle();
        Screens.tap(hub, filter);
        // After a clear, the second list shows the first group's categories again.
        assertEquals("大客户", text(seconds.getChildAt(1), R.id.finance_second_type_name_tv));
        Screens.tap(hub, seconds.getChildAt(1));
        DepartmentTest.waitFor(backend, "Oa/Crm/customerList", before + 7);
        JSONObject body = new JSONObject(backend.await("Oa/Crm/customerList").body);
        // Only the category is set, so the other three ids are empty and the joined string is
        // "1|||".
        assertEquals("1|||", body.getString("category_id") + "|" + body.getString("intention_id") + "|"
                + body.getString("source_id") + "|" + body.getString("tracker_id"));
    }

    @Test
    public void myBusinessOpensAndDeletes() throws Exception {
        backend.reply("Oa/Crm/delBusiness", "\"\"");
        OANewCrmIndexListActivity hub = hub();
        backend.await("Oa/Crm/total");
        hub.findViewById(R.id.my_businessTab).performClick();
        View business = shown(hub);
        // My business loads page 1 first.
        assertEquals(1, new JSONObject(backend.await("Oa/Crm/myBusiness").body).getInt("page"));
        ListView list = list(business);
        // Header row plus the single business.
        assertEquals(2, list.getCount());
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(hub).getNextStartedActivity();
        assertEquals(OANewCRMBusinessDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("71", detail.getStringExtra("extra:id"));
        // The delete button in the row sends the request with no confirmation.
        list.getAdapter().getView(1, null, list).findViewById(R.id.del_tv).performClick();
        assertEquals("71", new JSONObject(backend.await("Oa/Crm/delBusiness").body).getString("id"));
        // A successful delete reloads the list, giving the second myBusiness request.
        DepartmentTest.waitFor(backend, "Oa/Crm/myBusiness", 2);
    }
}
