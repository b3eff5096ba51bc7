/*
 * Covers the pay-password change form, the SMS-code screen shared by three flows chosen by its
 * title extra, the new-phone form, and showing and saving the avatar. Code and phone fields are
 * typed on a popup number pad, so type() clicks its keys in whichever window shows them. Tests
 * queue backend replies first, then check request bodies, toasts, button state and started
 * screens; one test advances the main looper to run out the resend countdown. Native graphics mode
 * lets a real PNG be encoded, decoded and compared pixel by pixel.
 */
package com.app.tophr;

import static com.app.tophr.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import com.app.tophr.activity.MyPersonModifyPayPwActivity;
import com.app.tophr.bean.UserInfo;
import com.app.tophr.city.activity.LoginActivity;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.setting.activity.SettingModifyBindPhoneActivity;
import com.app.tophr.setting.activity.SettingModifyHeadIconActivity;
import com.app.tophr.setting.activity.SettingPayPasswordActivity;
import com.app.tophr.setting.activity.SettingSetPayPasswordActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

/** Pay password change, SMS verification for the pay password and the bound phone, the avatar view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayPasswordTest {
    /**
     * Endpoint that sends an SMS code; the type in the body names the flow.
     */
    private static final String APPLY = "Member/Vc/phoneVc";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
        // member_name holds the bound phone number. The verify screen shows it with the middle
        // four digits masked, keeping the first three and the last four.
        UserInfo me = new UserInfo();
        me.member_id = "7";
        me.member_name = "13800001234";
        DaoSharedPreferences.getInstance().setUserInfo(me);
    }

    /** Clicks the keys (x deletes) of the number pad in the popup shown last. */
    private static void type(String keys) {
        // The index c - '0' maps a digit to its key name, so keys may hold only digits and x; any
        // other character indexes outside this array.
        String[] names = { "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine" };
        for (char c : keys.toCharArray()) {
            // Key ids are looked up by resource name in the app package.
            int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(
                    "pay_keyboard_" + (c == 'x' ? "del" : names[c - '0']), "id", "com.app.tophr");
            View key = null;
            // The pad lives in a popup, which is a separate window, so every window root is
            // searched. The last shown match wins, and if none is shown, key stays null and the
            // click throws.
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                View found = root.findViewById(id);
                key = found != null && found.isShown() ? found : key;
            }
            key.performClick();
        }
    }

    /**
     * The title extra chooses the flow: setting or recovering the pay password, or changing the
     * bound phone, as the type values in the requests show.
     */
    private SettingPayPasswordActivity verifyScreen(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingPayPasswordActivity.class)
                .putExtra("extra:title", title);
        return Robolectric.buildActivity(SettingPayPasswordActivity.class, intent).setup().get();
    }

    @Test
    public void payPasswordIsChanged() throws IOException {
        backend.reply("Member/Index/modifyPayPassword", "\"\"");
        MyPersonModifyPayPwActivity activity = Robolectric.buildActivity(MyPersonModifyPayPwActivity.class).setup().get();
        assertEquals("修改支付密码", text(activity, R.id.title_tv));
        ((EditText) activity.findViewById(R.id.current_pwd_et)).setText("111111");
        ((EditText) activity.findViewById(R.id.pwd_et)).setText("222222");
        ((EditText) activity.findViewById(R.id.pwd_again_et)).setText("333333");
        activity.findViewById(R.id.confirm_tv).performClick();
        // Different new and repeated passwords only produce a toast.
        assertEquals("请确认两次输入的密码相同", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.pwd_again_et)).setText("222222");
        activity.findViewById(R.id.confirm_tv).performClick();
        String body = backend.await("Member/Index/modifyPayPassword").body;
        // The old and new passwords go out as old_paypwd and new_paypwd.
        assertTrue(body.contains("\"new_paypwd\":\"222222\"") && body.contains("\"old_paypwd\":\"111111\""));
        assertEquals("修改成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smsCodeWithCountdownLeadsToSettingThePayPassword() throws IOException {
        backend.reply(APPLY, "\"\"");
        backend.reply("Member/Vc/vcCode", "\"\"");
        SettingPayPasswordActivity activity = verifyScreen("设置支付密码");
        assertEquals("你正在为138****1234设置支付密码", text(activity, R.id.bind_phone_number));

        activity.findViewById(R.id.get_auth_code).performClick();
        assertTrue(backend.await(APPLY).body.contains("\"type\":\"setPayPwd\""));
        assertEquals("验证码已发送至手机，请注意查收！", ShadowToast.getTextOfLatestToast());
        // The code button stays disabled while the countdown runs.
        assertFalse(activity.findViewById(R.id.get_auth_code).isEnabled());
        // 61 seconds of main-looper time run out the countdown, which re-enables the button with a
        // resend label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", text(activity, R.id.get_auth_code));
        assertTrue(activity.findViewById(R.id.get_auth_code).isEnabled());

        // Tapping the code field opens the number pad.
        activity.findViewById(R.id.input_auth_code).performClick();
        type("2468");
        assertEquals("2468", text(activity, R.id.input_auth_code));
        activity.findViewById(R.id.password_set).performClick();
        String body = backend.await("Member/Vc/vcCode").body;
        assertTrue(body.contains("\"code\":\"2468\"") && body.contains("\"type\":\"setPayPwd\""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingSetPayPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The checked code is handed on to the set-password screen, and this screen finishes.
        assertEquals("2468", next.getStringExtra("extra:code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongOrMissingCodeKeepsTheScreen() throws IOException {
        backend.fail("Member/Vc/vcCode", "验证码错误");
        SettingPayPasswordActivity activity = verifyScreen("找回支付密码");
        assertEquals("你绑定的手机为138****1234", text(activity, R.id.bind_phone_number));
        // With no code entered, the check fails on the device with a toast.
        activity.findViewById(R.id.password_set).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.input_auth_code).performClick();
        type("1111");
        activity.findViewById(R.id.password_set).performClick();
        assertTrue(backend.await("Member/Vc/vcCode").body.contains("\"type\":\"resetPayPwd\""));
        // A failed check shows the inline error and keeps the screen open.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_error_notice).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void boundPhoneIsChangedThenTheUserIsLoggedOut() throws IOException {
        backend.reply(APPLY, "\"\"");
        backend.reply("Member/Vc/vcCheck", "\"\"");
        backend.reply("Member/Vc/newPhoneVc", "\"\"");
        backend.reply("Member/Vc/newPhoneCheck", "\"\"");
        backend.reply("Member/Index/logout", "\"\"");
        SettingPayPasswordActivity verify = verifyScreen("修改绑定手机");
        verify.findViewById(R.id.get_auth_code).performClick();
        // Changing the bound phone first verifies the old number with type oldPhone.
        assertTrue(backend.await(APPLY).body.contains("\"type\":\"oldPhone\""));
        verify.findViewById(R.id.input_auth_code).performClick();
        type("1357");
        verify.findViewById(R.id.password_set).performClick();
        assertTrue(backend.await("Member/Vc/vcCheck").body.contains("\"code\":\"1357\""));
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(SettingModifyBindPhoneActivity.class.getName(), next.getComponent().getClassName());

        // The next screen is built from the intent that was started, as it would be at run time.
        SettingModifyBindPhoneActivity activity = Robolectric.buildActivity(SettingModifyBindPhoneActivity.class, next).setup().get();
        activity.findViewById(R.id.input_phone_number).performClick();
        // Entering the current bound number again is rejected before any code is requested.
        type("13800001234");
        activity.findViewById(R.id.get_auth_code).performClick();
        assertEquals("新号码与旧号码相同，请重新输入", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.input_phone_number).performClick();
        // Keys add to the field's existing text: four x keys remove the last four of the eleven
        // digits typed before, and 9999 completes a different number.
        type("xxxx9999");
        assertEquals("13800009999", text(activity, R.id.input_phone_number));
        activity.findViewById(R.id.get_auth_code).performClick();
        assertTrue(backend.await("Member/Vc/newPhoneVc").body.contains("\"phone\":\"13800009999\""));
        activity.findViewById(R.id.input_auth_code).performClick();
        type("8642");
        activity.findViewById(R.id.next_tv).performClick();
        String body = backend.await("Member/Vc/newPhoneCheck").body;
        assertTrue(body.contains("\"code\":\"8642\"") && body.contains("\"phone\":\"13800009999\""));
        // On success the form is hidden and the success panel is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.success_notice_rl).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.modify_phone_ll).getVisibility());

        // The right action logs out: the stored token is emptied, the login screen starts and this
        // screen finishes.
        activity.findViewById(R.id.right_tv).performClick();
        backend.await("Member/Index/logout");
        assertEquals("", DaoSharedPreferences.getInstance().getCurrentTokenCode());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void avatarIsShownLargeAndSavedToTheGallery() throws IOException {
        // An 8×8 bitmap of one colour is PNG-encoded and served at the path named by the avatar
        // url in the mine reply.
        Bitmap avatar = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        avatar.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
        backend.replyBytes("avatar/7.png", png.toByteArray());
        backend.reply("Member/Index/mine", "{\"avatar\":\"http://server.example/avatar/7.png\"}");
        SettingModifyHeadIconActivity activity = Robolectric.buildActivity(SettingModifyHeadIconActivity.class).setup().get();
        backend.await("Member/Index/mine");
        // Wait until the image itself has been fetched, then settle so it is decoded and shown.
        Backend.until(() -> backend.count("avatar/7.png") == 1);
        Backend.settle();
        assertEquals("我的头像", text(activity, R.id.title_tv));

        File saved = new File(activity.getFilesDir(), "com.dpw.app.headPortrait");
        // The target file already holds a different picture, so only an overwrite passes the final
        // pixel check.
        Screens.writePhoto(saved); // the picture of an earlier save
        activity.findViewById(R.id.right_iv).performClick();
        // The save option sits in a popup window, so every window root is searched for a shown
        // take_photo view.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View save = root.findViewById(R.id.take_photo);
            if (save != null && save.isShown()) {
                save.performClick();
            }
        }
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // The saved file decodes to the colour that was served.
        assertEquals(0xFF3366CC, android.graphics.BitmapFactory.decodeFile(saved.getPath()).getPixel(0, 0));
    }

    @Test
    public void newPhoneAndCodeAreCheckedBeforeSending() {
        SettingModifyBindPhoneActivity activity = Robolectric.buildActivity(SettingModifyBindPhoneActivity.class).setup().get();
        activity.findViewById(R.id.get_auth_code).performClick();
        // An empty number is rejected first.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.input_phone_number).performClick();
        // Seven digits are not accepted as a phone number.
        type("1380000");
        activity.findViewById(R.id.get_auth_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.next_tv).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // settle runs pending main-thread work, so a request sent late would still be counted.
        Backend.settle();
        assertEquals(0, backend.count("Member/Vc/newPhoneVc") + backend.count("Member/Vc/newPhoneCheck"));
    }
}
