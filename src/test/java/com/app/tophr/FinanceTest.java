/*
 * Exercises the finance category picker, the add/edit category form and the add/edit income or
 * expense record form, each through its real activity with backend replies queued per path. TYPES
 * is the list every picker load receives: two categories with ids 21 and 22. Tests read request
 * bodies back to check what each screen sends. Where validation or a missing login must block the
 * save, they count requests to show that nothing went out. The local helpers type, record and
 * confirm drive the forms, and helpers from DepartmentTest move between the picker and the form.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tophr.city.activity.LoginActivity;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.activity.AddFinaceCheckTypeActivity;
import com.app.tophr.oa.activity.OAFinanceAddCheckTypeActivity;
import com.app.tophr.oa.bean.OAFinanceTypeListBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Finance records and their categories against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FinanceTest {
    /**
     * Row 0 is id 21 and row 1 is id 22 (差旅); the add, edit and delete steps below rely on these
     * positions.
     */
    static final String TYPES = "[{\"id\":\"21\",\"category_name\":\"办公用品\"},{\"id\":\"22\",\"category_name\":\"差旅\"}]";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    /**
     * Fills the form's single text field and taps sure_tv, so each call is one save attempt.
     */
    private static void type(Activity activity, String name) {
        ((EditText) activity.findViewById(R.id.comment_et)).setText(name);
        activity.findViewById(R.id.sure_tv).performClick();
    }

    @Test
    public void addAndRenameACategoryFromTheCategoryList() throws Exception {
        // All three replies are queued up front because the list loads during setup() and the add
        // and edit requests come later in the same test.
        backend.reply("Oa/Finance/categoryList", TYPES);
        backend.reply("Oa/Finance/addCategory", "\"\"");
        backend.reply("Oa/Finance/editCategory", "\"\"");
        AddFinaceCheckTypeActivity types = Robolectric.buildActivity(AddFinaceCheckTypeActivity.class,
                new Intent().putExtra("extra:selectType", 2)).setup().get();
        // The selectType extra 2 is forwarded as the list request's type.
        assertEquals("2", new JSONObject(backend.await("Oa/Finance/categoryList").body).getString("type"));
        ListView list = DepartmentTest.list(types);
        assertEquals(2, list.getAdapter().getCount());

        types.findViewById(R.id.right_tv).performClick();
        OAFinanceAddCheckTypeActivity add = DepartmentTest.next(types, OAFinanceAddCheckTypeActivity.class);
        assertEquals("添加类别", ((TextView) add.findViewById(R.id.title_tv)).getText().toString());
        // 差旅 is already in TYPES, so this attempt only raises a toast, and the addCategory request
        // awaited below carries the second name.
        type(add, "差旅");
        assertEquals("该类型已存在，请重新填写！", ShadowToast.getTextOfLatestToast());
        type(add, "招待");
        JSONObject body = new JSONObject(backend.await("Oa/Finance/addCategory").body);
        assertEquals("招待", body.getString("category_name"));
        assertEquals(2, body.getInt("type"));
        assertTrue(add.isFinishing());
        // Returning from the finished form makes the picker load again, which is why a second
        // categoryList request is awaited.
        DepartmentTest.returnTo(add, types);
        DepartmentTest.waitFor(backend, "Oa/Finance/categoryList", 2);

        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Row 1 is 差旅 (id 22); its edit_tv opens the same form in edit mode with that name
        // prefilled.
        list.getAdapter().getView(1, null, list).findViewById(R.id.edit_tv).performClick();
        OAFinanceAddCheckTypeActivity edit = DepartmentTest.next(types, OAFinanceAddCheckTypeActivity.class);
        assertEquals("编辑类别", ((TextView) edit.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("差旅", ((EditText) edit.findViewById(R.id.comment_et)).getText().toString());
        type(edit, "交通");
        body = new JSONObject(backend.await("Oa/Finance/editCategory").body);
        assertEquals("22", body.getString("id"));
        assertEquals("交通", body.getString("category_name"));
    }

    @Test
    public void pickOrDeleteTheChosenCategory() throws Exception {
        backend.reply("Oa/Finance/categoryList", TYPES);
        backend.reply("Oa/Finance/delCategory", "\"\"");
        // extra:goods_id 21 names the currently chosen category, which is the row deleted below.
        Intent intent = new Intent().putExtra("extra:selectType", 1).putExtra("extra:goods_id", "21");
        AddFinaceCheckTypeActivity types = Robolectric.buildActivity(AddFinaceCheckTypeActivity.class, intent)
                .setup().get();
        backend.await("Oa/Finance/categoryList");
        ListView list = DepartmentTest.list(types);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // del_tv on row 0 sends id 21, and the list then reloads.
        list.getAdapter().getView(0, null, list).findViewById(R.id.del_tv).performClick();
        assertEquals("21", new JSONObject(backend.await("Oa/Finance/delCategory").body).getString("id"));
        DepartmentTest.waitFor(backend, "Oa/Finance/categoryList", 2);
        // Position 1 of the reloaded list is still 差旅, since the same TYPES reply serves it. The
        // result both flags the deletion and carries the picked bean.
        list.performItemClick(null, 1, 1);
        Intent result = shadowOf(types).getResultIntent();
        assertTrue(result.getBooleanExtra("extra:delete", false));
        assertEquals("差旅", ((OAFinanceTypeListBean) result.getParcelableExtra("extra:goods_type")).getCategory_name());
    }

    @Test
    public void aCategoryNameMustBeFilledFreeOfEmojiAndSentOnlyWhenLoggedIn() throws Exception {
        // Built without extras; all three checks happen before any request is made.
        OAFinanceAddCheckTypeActivity add = Robolectric.buildActivity(OAFinanceAddCheckTypeActivity.class).setup().get();
        type(add, "  ");
        assertEquals("请填写类型！", ShadowToast.getTextOfLatestToast());
        // The surrogate pair forms a single emoji character, which the form refuses.
        type(add, "午餐\uD83D\uDE00");
        assertEquals("内容不能包含表情", ShadowToast.getTextOfLatestToast());
        // An empty token counts as logged out, so saving starts LoginActivity instead of sending.
        DaoSharedPreferences.getInstance().setCurrentTokenCode("");
        type(add, "午餐");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        // settle lets pending work run first, so a late addCategory request would still be
        // counted.
        Backend.settle();
        assertEquals(0, backend.count("Oa/Finance/addCategory"));
        assertFalse(add.isFinishing());
    }

    /**
     * selectType is the one key without the extra: prefix; record(2) gives the expense form and
     * record(1) the income form, as the titles asserted below show.
     */
    private static com.app.tophr.oa.activity.OAFinanceAddActivity record(int selectType) {
        Intent intent = new Intent().putExtra("selectType", selectType).putExtra("extra:finace_year", "2026")
                .putExtra("extra:finace_month", "12");
        return Robolectric.buildActivity(com.app.tophr.oa.activity.OAFinanceAddActivity.class, intent).setup().get();
    }

    private static void confirm() {
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the positive button posted before the test reads
        // the backend.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void addAnExpenseWithItsDayCategoryAndAmount() throws Exception {
        backend.reply("Oa/Finance/addRecord", "\"\"");
        com.app.tophr.oa.activity.OAFinanceAddActivity add = record(2);
        assertEquals("添加支出", ((TextView) add.findViewById(R.id.title_tv)).getText().toString());
        add.findViewById(R.id.financeTimeLay).performClick();
        android.app.AlertDialog days = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        // December 2026 has 31 days, so the day dialog lists 31 rows.
        assertEquals(31, days.getListView().getCount());
        // Items are zero-based, so item 15 picks the 16th.
        shadowOf(days).clickOnItem(15);
        assertEquals("2026年12月16日", ((TextView) add.findViewById(R.id.financeTime)).getText().toString());

        add.findViewById(R.id.financeTypeLay).performClick();
        Intent toTypes = shadowOf(add).getNextStartedActivity();
        assertEquals(AddFinaceCheckTypeActivity.class.getName(), toTypes.getComponent().getClassName());
        // The category picker is opened with the same selectType 2 this form received.
        assertEquals(2, toTypes.getIntExtra("extra:selectType", 0));
        OAFinanceTypeListBean travel = new OAFinanceTypeListBean();
        travel.setId("22");
        travel.setCategory_name("差旅");
        // The picker screen is never built; its result is fed straight back with a bean for
        // category 22.
        shadowOf(add).receiveResult(toTypes, Activity.RESULT_OK, new Intent().putExtra("extra:goods_type", travel));
        assertEquals("差旅", ((TextView) add.findViewById(R.id.financeType)).getText().toString());

        ((EditText) add.findViewById(R.id.financeName)).setText("高铁");
        ((EditText) add.findViewById(R.id.financeContent)).setText("往返深圳");
        EditText price = (EditText) add.findViewById(R.id.financePrice);
        // The price field allows at most two decimals, so typing 12.345 leaves 12.34, which is
        // also the amount sent.
        price.setText("12.345");
        assertEquals("12.34", price.getText().toString());
        add.findViewById(R.id.submitBtn).performClick();
        confirm();
        JSONObject body = new JSONObject(backend.await("Oa/Finance/addRecord").body);
        assertEquals("2", body.getString("type"));
        assertEquals("12.34", body.getString("amount"));
        assertEquals("22", body.getString("category_id"));
        assertEquals("高铁", body.getString("title"));
        // clear() zeroes the time of day, month 11 is December because Calendar months start at 0,
        // and dividing by 1000 gives seconds. Both sides use the default time zone.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.clear();
        day.set(2026, 11, 16);
        assertEquals(String.valueOf(day.getTimeInMillis() / 1000), body.getString("time"));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void anIncomeRecordNeedsItsFieldsAPositiveAmountAndACategory() throws Exception {
        com.app.tophr.oa.activity.OAFinanceAddActivity add = record(1);
        // With nothing filled in, the date is reported first. The steps below fill one field at a
        // time to reach each later check in order: name, then an amount above 0, then the
        // category.
        add.findViewById(R.id.submitBtn).performClick();
        assertEquals("请选择收入日期", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.financeTimeLay).performClick();
        // Any day passes the date check; item 0 is the 1st.
        shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        add.findViewById(R.id.submitBtn).performClick();
        assertEquals("请输入收入名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.financeName)).setText("货款");
        ((EditText) add.findViewById(R.id.financeContent)).setText("一月");
        ((EditText) add.findViewById(R.id.financePrice)).setText("0");
        add.findViewById(R.id.submitBtn).performClick();
        assertEquals("输入的金额需要大于0", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.financePrice)).setText("8");
        add.findViewById(R.id.submitBtn).performClick();
        assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());
        // A check failed at every submit, so no addRecord request is counted even after settling.
        Backend.settle();
        assertEquals(0, backend.count("Oa/Finance/addRecord"));
    }

    @Test
    public void editAnIncomeRecordKeepsItsCategory() throws Exception {
        backend.reply("Oa/Finance/editRecord", "\"\"");
        // Gson builds the existing record from JSON: category 21, day 3 of 12/2026, amount 100.
        com.app.tophr.oa.bean.FinancialRecordInfo info = new com.google.gson.Gson().fromJson("{\"id\":\"9\","
                + "\"category_id\":\"21\",\"category_name\":\"办公用品\",\"year_id\":\"2026\",\"mouth_id\":\"12\","
                + "\"day_id\":\"3\",\"title\":\"货款\",\"content\":\"一月\",\"amount\":\"100\"}",
                com.app.tophr.oa.bean.FinancialRecordInfo.class);
        // Passing financialRecordInfo puts the form in edit mode, which shows in the edit title
        // and the prefilled fields.
        Intent intent = new Intent().putExtra("selectType", 1).putExtra("financialRecordInfo", info)
                .putExtra("extra:finace_year", "2026").putExtra("extra:finace_month", "12");
        com.app.tophr.oa.activity.OAFinanceAddActivity edit = Robolectric.buildActivity(
                com.app.tophr.oa.activity.OAFinanceAddActivity.class, intent).setup().get();
        assertEquals("编辑收入", ((TextView) edit.findViewById(R.id.title_tv)).getText().toString());
        // A stored date is shown as year.month.day, a different format from the one written after
        // picking a day.
        assertEquals("2026.12.3", ((TextView) edit.findViewById(R.id.financeTime)).getText().toString());
        assertEquals("100", ((EditText) edit.findViewById(R.id.financePrice)).getText().toString());
        ((EditText) edit.findViewById(R.id.financePrice)).setText("120.5");
        edit.findViewById(R.id.submitBtn).performClick();
        confirm();
        JSONObject body = new JSONObject(backend.await("Oa/Finance/editRecord").body);
        assertEquals("9", body.getString("id"));
        // category_id 21 is sent although no category was picked, so an edit keeps the stored
        // category.
        assertEquals("21", body.getString("category_id"));
        assertEquals("120.5", body.getString("amount"));
        assertEquals("货款", body.getString("title"));
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.clear();
        day.set(2026, 11, 3);
        assertEquals(String.valueOf(day.getTimeInMillis() / 1000), body.getString("time"));
    }
}
