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
    static final String TYPES = "[{\"id\":\"21\",\"category_name\":\"办公用品\"},{\"id\":\"22\",\"category_name\":\"差旅\"}]";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    private static void type(Activity activity, String name) {
        ((EditText) activity.findViewById(R.id.comment_et)).setText(name);
        activity.findViewById(R.id.sure_tv).performClick();
    }

    @Test
    public void addAndRenameACategoryFromTheCategoryList() throws Exception {
        backend.reply("Oa/Finance/categoryList", TYPES);
        backend.reply("Oa/Finance/addCategory", "\"\"");
        backend.reply("Oa/Finance/editCategory", "\"\"");
        AddFinaceCheckTypeActivity types = Robolectric.buildActivity(AddFinaceCheckTypeActivity.class,
                new Intent().putExtra("extra:selectType", 2)).setup().get();
        assertEquals("2", new JSONObject(backend.await("Oa/Finance/categoryList").body).getString("type"));
        ListView list = DepartmentTest.list(types);
        assertEquals(2, list.getAdapter().getCount());

        types.findViewById(R.id.right_tv).performClick();
        OAFinanceAddCheckTypeActivity add = DepartmentTest.next(types, OAFinanceAddCheckTypeActivity.class);
        assertEquals("添加类别", ((TextView) add.findViewById(R.id.title_tv)).getText().toString());
        type(add, "差旅");
        assertEquals("该类型已存在，请重新填写！", ShadowToast.getTextOfLatestToast());
        type(add, "招待");
        JSONObject body = new JSONObject(backend.await("Oa/Finance/addCategory").body);
        assertEquals("招待", body.getString("category_name"));
        assertEquals(2, body.getInt("type"));
        assertTrue(add.isFinishing());
        DepartmentTest.returnTo(add, types);
        DepartmentTest.waitFor(backend, "Oa/Finance/categoryList", 2);

        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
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
        Intent intent = new Intent().putExtra("extra:selectType", 1).putExtra("extra:goods_id", "21");
        AddFinaceCheckTypeActivity types = Robolectric.buildActivity(AddFinaceCheckTypeActivity.class, intent)
                .setup().get();
        backend.await("Oa/Finance/categoryList");
        ListView list = DepartmentTest.list(types);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getAdapter().getView(0, null, list).findViewById(R.id.del_tv).performClick();
        assertEquals("21", new JSONObject(backend.await("Oa/Finance/delCategory").body).getString("id"));
        DepartmentTest.waitFor(backend, "Oa/Finance/categoryList", 2);
        list.performItemClick(null, 1, 1);
        Intent result = shadowOf(types).getResultIntent();
        assertTrue(result.getBooleanExtra("extra:delete", false));
        assertEquals("差旅", ((OAFinanceTypeListBean) result.getParcelableExtra("extra:goods_type")).getCategory_name());
    }

    @Test
    public void aCategoryNameMustBeFilledFreeOfEmojiAndSentOnlyWhenLoggedIn() throws Exception {
        OAFinanceAddCheckTypeActivity add = Robolectric.buildActivity(OAFinanceAddCheckTypeActivity.class).setup().get();
        type(add, "  ");
        assertEquals("请填写类型！", ShadowToast.getTextOfLatestToast());
        type(add, "午餐\uD83D\uDE00");
        assertEquals("内容不能包含表情", ShadowToast.getTextOfLatestToast());
        DaoSharedPreferences.getInstance().setCurrentTokenCode("");
        type(add, "午餐");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        Backend.settle();
        assertEquals(0, backend.count("Oa/Finance/addCategory"));
        assertFalse(add.isFinishing());
    }
}
