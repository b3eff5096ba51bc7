/*
 * Tests the Me tab of the main screen and the login screen under Robolectric with the Backend
 * rule. openMeTab serves the home tab's requests, builds the main screen and waits for the Me
 * tab's request; each test registers a reply or a failure for that request first. The tests check
 * the header fields drawn from that reply, the toast for a failed request, where the entries lead
 * with and without a token, and what login stores in DaoSharedPreferences.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tophr.activity.MainActivity;
import com.app.tophr.activity.MyPersonInfoActivity;
import com.app.tophr.city.activity.LoginActivity;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.mine.activity.MineWalletActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The "Me" tab and the login screen. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Callers must register a reply or failure for Member/Index/mine before calling, since this
     * waits for that request.
     */
    private Activity openMeTab() throws Exception {
        // The main screen also shows the home tab; serve it so that its requests toast nothing.
        backend.reply("Member/Index/getMasterIndex", "null");
        backend.reply("Member/WorkNews/getCount", "{\"total\":\"0\",\"unread\":\"0\"}");
        backend.reply("Member/Combo/getCount", "{\"buy_count\":0,\"open_count\":0,\"add_count\":0}");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Me tab's request is made while the main screen is set up, so it can be awaited right
        // away.
        backend.await("Member/Index/mine");
        return main;
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsTheUsersHeader() throws Exception {
        // Each test logs in for itself because the login test has to start logged out.
        Backend.login();
        backend.reply("Member/Index/mine",
                "{\"has_paypwd\":\"1\",\"gender\":\"2\",\"nickname\":\"阿青\",\"vip\":\"0\",\"auth\":\"1\"}");
        Activity main = openMeTab();
        assertEquals("阿青", text(main, R.id.name_tv));
        assertEquals("实名用户", text(main, R.id.vip_btn));
        assertEquals(View.VISIBLE, main.findViewById(R.id.sex_iv).getVisibility());
        // The mine request body carries this key.
        assertTrue(backend.await("Member/Index/mine").body.contains("\"key\":\"info-1\""));
    }

    @Test
    public void meTabShowsTheBackendsError() throws Exception {
        Backend.login();
        backend.fail("Member/Index/mine", "登录已过期");
        openMeTab();
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void entriesOpenTheirScreensAndAskForLoginWhenLoggedOut() throws Exception {
        Backend.login();
        // vip "2" gives the super VIP label.
        backend.reply("Member/Index/mine", "{\"gender\":\"0\",\"nickname\":\"n\",\"vip\":\"2\",\"auth\":\"0\"}");
        Activity main = openMeTab();
        assertEquals("超级VIP", text(main, R.id.vip_btn));
        main.findViewById(R.id.person_tv).performClick();
        assertEquals(MyPersonInfoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.wallet_tv).performClick();
        assertEquals(MineWalletActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Clearing the token code makes the same entry open login instead of the personal info
        // screen.
        DaoSharedPreferences.getInstance().setCurrentTokenCode("");
        main.findViewById(R.id.person_tv).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginStoresTheTokensAndReturnsOk() throws Exception {
        backend.reply("Member/Login/login",
                "{\"token_code\":\"c9\",\"token_info\":\"i9\",\"member\":{\"member_id\":\"42\",\"nickname\":\"阿青\"}}");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_btn).performClick();
        // An empty phone field is refused with a toast.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.phone_et)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password_et)).setText("secret");
        login.findViewById(R.id.login_btn).performClick();
        // Phone and password are sent as typed.
        String body = backend.await("Member/Login/login").body;
        assertTrue(body.contains("\"phone\":\"13800000000\"") && body.contains("\"password\":\"secret\""));
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The reply's token_code, token_info and member fields are stored, with member_id becoming
        // the user id.
        DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
        assertEquals("c9", dao.getCurrentTokenCode());
        assertEquals("i9", dao.getCurrentTokenInfo());
        assertEquals("42", dao.getUserId());
        assertEquals("阿青", dao.getUserInfo().nickname);
    }
}
