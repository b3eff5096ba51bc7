/*
 * Drives the profile and personal-data screens through Robolectric, answering each request from
 * replies registered on the Backend rule. setUp logs in and registers a member-info reply that
 * every profile test loads first; tests await that request before reading the screen. Camera,
 * gallery and crop steps are played by feeding results back to the activity with the started
 * Intent, and answerCrop writes a real photo to the crop's output file. When one screen opens
 * another, the child is built from the started Intent and its result is passed back with
 * receiveResult. Native graphics mode is set so decoded image files behave as on a device.
 */
package com.app.tophr;

import static com.app.tophr.Screens.broadcastSent;
import static com.app.tophr.Screens.photo;
import static com.app.tophr.Screens.text;
import static com.app.tophr.Screens.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import com.app.tophr.activity.MyPersonIdentifyActivity;
import com.app.tophr.activity.MyPersonInfoActivity;
import com.app.tophr.activity.MyPersonModifyPasswordActivity;
import com.app.tophr.activity.PersonalModifyActivity;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.setting.activity.SettingModifyNickNameActivity;
import com.app.tophr.setting.activity.SettingModifySexActivity;
import com.app.tophr.setting.activity.SettingRealNameActivity;
import com.app.tophr.setting.activity.SettingPersonalDataActivity;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** The profile screens: the profile, avatar, logout, passwords, verification, personal data, nickname. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // ImageView.setImageURI decodes the cropped files for real
public class ProfileTest {
    /**
     * The member-info endpoint the profile screen loads on start.
     */
    private static final String PERSON_INFO = "Member/Index/memberInfo";
    /**
     * The password endpoint. The validation test also uses it to prove that no request went out.
     */
    private static final String MODIFY_PW = "Member/Index/modifyPassword";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws IOException {
        Backend.login();
        // An auth value of 0 is what the profile shows as 未认证, and the empty avatar means no
        // picture is loaded.
        backend.reply(PERSON_INFO, "{\"member_id\":\"7\",\"name\":\"林雨\",\"nickname\":\"小雨\","
                + "\"store_name\":\"雨记小馆\",\"auth\":0,\"mobile\":\"13800000000\",\"avatar\":\"\"}");
    }

    @Test
    public void profileShowsTheUser() {
        MyPersonInfoActivity activity = Robolectric.buildActivity(MyPersonInfoActivity.class).setup().get();
        // Loading is asynchronous, so the request is awaited before any text is read.
        backend.await(PERSON_INFO);

        assertEquals("小雨", text(activity, R.id.nick_tv));
        assertEquals("雨记小馆", text(activity, R.id.shop_name_tv));
        assertEquals("未认证", text(activity, R.id.auth_tv));
        assertEquals("13800000000", text(activity, R.id.mobile_tv));
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws IOException {
        MyPersonInfoActivity activity = Robolectric.buildActivity(MyPersonInfoActivity.class).setup().get();
        backend.await(PERSON_INFO);
        // Registered before the avatar flow because the cropped image is uploaded to this path.
        backend.reply("index.php", "\"\"");

        activity.findViewById(R.id.head_layout).performClick();
        // Item 1 of the dialog is the gallery choice, so an ACTION_PICK intent follows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo(activity, "picked.png"))));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // This crop result returns the bitmap in the "data" extra, whereas answerCrop writes a
        // file and returns an empty Intent.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888)));

        // The test expects this exact upload body.
        assertEquals("avatar,key", backend.await("index.php").body);
        assertEquals("上传头像成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(broadcastSent(37));
    }

    @Test
    public void logoutClearsTokensAndCloses() {
        MyPersonInfoActivity activity = Robolectric.buildActivity(MyPersonInfoActivity.class).setup().get();
        backend.await(PERSON_INFO);

        activity.findViewById(R.id.logout_btn).performClick();

        // Logout empties the stored token rather than keeping the old one.
        assertEquals("", DaoSharedPreferences.getInstance().getCurrentTokenCode());
        assertTrue(broadcastSent(16));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nicknameIsEditedFromTheProfile() throws IOException {
        MyPersonInfoActivity info = Robolectric.buildActivity(MyPersonInfoActivity.class).setup().get();
        backend.await(PERSON_INFO);
        backend.reply("Member/Index/modifyNickname", "\"\"");

        info.findViewById(R.id.nick_layout).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        // The edit screen is built from the Intent the profile started, so the current nickname
        // reaches modify_et through that Intent's extras.
        PersonalModifyActivity modify = Robolectric.buildActivity(PersonalModifyActivity.class, edit).setup().get();
        assertEquals("小雨", text(modify, R.id.modify_et));
        ((EditText) modify.findViewById(R.id.modify_et)).setText("大雨");
        modify.findViewById(R.id.right_tv).performClick();

        assertTrue(backend.await("Member/Index/modifyNickname").body.contains("\"nickname\":\"大雨\""));
        assertTrue(modify.isFinishing());
        // The edit screen's result code and Intent are passed back so the profile updates nick_tv
        // from them.
        shadowOf(info).receiveResult(edit, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals("大雨", text(info, R.id.nick_tv));
        // The new nickname is also written into the stored user info.
        assertEquals("大雨", DaoSharedPreferences.getInstance().getUserInfo().nickname);
    }

    @Test
    public void passwordIsChanged() throws IOException {
        // Registered before the screen is built so the confirm click is answered.
        backend.reply(MODIFY_PW, "\"\"");
        MyPersonModifyPasswordActivity activity = passwordScreen("old123", "new456", "new456");

        activity.findViewById(R.id.confirm_tv).performClick();

        String body = backend.await(MODIFY_PW).body;
        assertTrue(body.contains("\"old_password\":\"old123\"") && body.contains("\"new_password\":\"new456\""));
        assertEquals("修改成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passwordFieldsAreCheckedBeforeSending() {
        // Each row holds the current, new and repeated password, then the toast expected. They
        // follow the order of the checks: empty current, empty new, empty repeat, then a mismatch.
        String[][] cases = {
                { "", "a", "a", "请输入当前密码" },
                { "o", "", "a", "请输入新密码" },
                { "o", "a", "", "请重新输入新密码" },
                { "o", "a", "b", "请确认两次输入的密码相同" } };
        for (String[] c : cases) {
            // A fresh screen is built for each case, so the fields left by one case do not affect
            // the next.
            passwordScreen(c[0], c[1], c[2]).findViewById(R.id.confirm_tv).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Pending work is allowed to finish first, so a late request would still be counted before
        // the zero check.
        Backend.settle();
        assertEquals(0, backend.count(MODIFY_PW));
    }

    @Test
    public void passwordErrorIsShownAndScreenStays() throws IOException {
        // Registers an error reply; the screen shows the server's message as the toast.
        backend.fail(MODIFY_PW, "当前密码不正确");
        MyPersonModifyPasswordActivity activity = passwordScreen("bad", "new456", "new456");

        activity.findViewById(R.id.confirm_tv).performClick();
        backend.await(MODIFY_PW);

        assertEquals("当前密码不正确", ShadowToast.getTextOfLatestToast());
        // On failure the screen stays open so the user can try again.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void identityIsVerifiedWithFourPhotos() throws IOException {
        // Every photo upload returns the same id, pic-1, which later shows up in the verification
        // body.
        backend.reply("Member/Auth/uploadPic", "\"pic-1\"");
        backend.reply("Member/Auth/personAuth", "\"\"");
        MyPersonIdentifyActivity activity = Robolectric.buildActivity(MyPersonIdentifyActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.name_et)).setText("林雨");
        ((EditText) activity.findViewById(R.id.ic_et)).setText("110101199001011234");
        ((EditText) activity.findViewById(R.id.addr_et)).setText("北京市东城区");

        // Each of the four slots goes through camera, crop and upload in that order before the
        // next slot is started.
        int[] slots = { R.id.ic_front_tv, R.id.ic_back_tv, R.id.hand_front_tv, R.id.hand_back_tv };
        for (int i = 0; i < slots.length; i++) {
            activity.findViewById(slots[i]).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拍照
            Intent camera = shadowOf(activity).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // The camera never writes the photo itself here, so it is written to the temp path the
            // crop step reads from.
            writePhoto(new File(CommonCropPhotoUtil.mTempPhotoPath));
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
            answerCrop(activity);
            // Copied into a final local because the lambda passed to until cannot capture the
            // changing loop index.
            final int uploads = i + 1;
            // Waiting for i + 1 uploads ties each pass to its own upload. Settling afterwards lets
            // the success toast be shown before it is checked.
            Backend.until(() -> backend.count("Member/Auth/uploadPic") == uploads);
            Backend.settle();
            assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
        }
        // After the loop, the latest upload request is the fourth slot's.
        assertEquals("hand_back_pic,key", backend.await("Member/Auth/uploadPic").body);
        activity.findViewById(R.id.commit_btn).performClick();

        String body = backend.await("Member/Auth/personAuth").body;
        // The submitted form carries the typed name and the id returned for the last photo.
        assertTrue(body.contains("\"name\":\"林雨\"") && body.contains("\"hand_back_pic\":\"pic-1\""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void verificationIsOfferedOnlyToUnverifiedUsers() throws IOException {
        MyPersonInfoActivity activity = Robolectric.buildActivity(MyPersonInfoActivity.class).setup().get();
        backend.await(PERSON_INFO);
        activity.findViewById(R.id.identify_layout).performClick();
        // The positive button of the dialog leads on to the verification screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
        assertEquals(MyPersonIdentifyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The next member-info request gets this reply with auth 1, so a second profile shows the
        // user as verified.
        backend.reply(PERSON_INFO, "{\"nickname\":\"小雨\",\"auth\":1}");
        MyPersonInfoActivity verified = Robolectric.buildActivity(MyPersonInfoActivity.class).setup().get();
        // A count of 2 means the second screen has made its own load.
        Backend.until(() -> backend.count(PERSON_INFO) == 2);
        Backend.settle();
        verified.findViewById(R.id.identify_layout).performClick();
        assertEquals("已认证，无需重复认证！", ShadowToast.getTextOfLatestToast());
        // A verified user gets only the toast, and no screen is started.
        assertEquals(null, shadowOf(verified).getNextStartedActivity());
    }

    @Test
    public void personalDataShowsAndChangesAvatar() throws IOException {
        // Gender "2" shows as 女 and auth "1" as 已认证, as the asserts below check.
        backend.reply("Member/Index/mine", "{\"nickname\":\"小雨\",\"gender\":\"2\",\"auth\":\"1\",\"avatar\":\"\"}");
        backend.reply("Member/Index/modifyAvatar", "\"http://server.example/avatar/7.png\"");
        SettingPersonalDataActivity activity = Robolectric.buildActivity(SettingPersonalDataActivity.class).setup().get();
        backend.await("Member/Index/mine");
        assertEquals("小雨", text(activity, R.id.nickname_tv));
        assertEquals("女", text(activity, R.id.sex_tv));
        assertEquals("已认证", text(activity, R.id.auth_tv));

        // The avatar is tapped by finger, which opens a popup whose select_photo item starts the
        // gallery pick.
        Screens.tap(activity, activity.findViewById(R.id.head_iv));
        popupView(R.id.select_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo(activity, "picked.png"))));
        answerCrop(activity);

        assertEquals("avatar,key", backend.await("Member/Index/modifyAvatar").body);
        assertEquals("头像设置成功", ShadowToast.getTextOfLatestToast());
        // The URL the upload request returned is saved as the stored user's avatar.
        assertEquals("http://server.example/avatar/7.png", DaoSharedPreferences.getInstance().getUserInfo().avatar);
        assertTrue(broadcastSent(48));
    }

    @Test
    public void genderIsChangedFromPersonalData() throws IOException {
        // The user starts as gender "2", so choosing man must send "1".
        backend.reply("Member/Index/mine", "{\"nickname\":\"小雨\",\"gender\":\"2\",\"auth\":\"0\"}");
        backend.reply("Member/Index/modifySex", "\"\"");
        SettingPersonalDataActivity activity = Robolectric.buildActivity(SettingPersonalDataActivity.class).setup().get();
        backend.await("Member/Index/mine");
        activity.findViewById(R.id.change_sex_rela).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        SettingModifySexActivity sexScreen = Robolectric.buildActivity(SettingModifySexActivity.class, pick).setup().get();

        sexScreen.findViewById(R.id.sex_man_tv).performClick();

        assertTrue(backend.await("Member/Index/modifySex").body.contains("\"gender\":\"1\""));
        // The sex screen's result is passed back so the personal-data screen relabels sex_tv.
        shadowOf(activity).receiveResult(pick, shadowOf(sexScreen).getResultCode(), shadowOf(sexScreen).getResultIntent());
        assertEquals("男", text(activity, R.id.sex_tv));
    }

    @Test
    public void verificationFromPersonalDataReloadsIt() throws IOException {
        // Auth "3" is shown on the real-name screen as 审核未通过.
        backend.reply("Member/Index/mine", "{\"nickname\":\"小雨\",\"gender\":\"2\",\"auth\":\"3\"}");
        SettingPersonalDataActivity activity = Robolectric.buildActivity(SettingPersonalDataActivity.class).setup().get();
        backend.await("Member/Index/mine");
        activity.findViewById(R.id.real_name_rela).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        SettingRealNameActivity realName = Robolectric.buildActivity(SettingRealNameActivity.class, open).setup().get();
        assertEquals("审核未通过", text(realName, R.id.state_tv));

        realName.findViewById(R.id.identify_btn).performClick();
        Intent identify = shadowOf(realName).getNextStartedActivity();
        assertEquals(MyPersonIdentifyActivity.class.getName(), identify.getComponent().getClassName());
        // Results are passed back from the inner screen first and then from the real-name screen,
        // the reverse of the order they were opened.
        shadowOf(realName).receiveResult(identify, Activity.RESULT_OK, null);
        shadowOf(activity).receiveResult(open, shadowOf(realName).getResultCode(), null);
        // A second "mine" request shows the personal-data screen reloaded after verification.
        Backend.until(() -> backend.count("Member/Index/mine") == 2);
    }

    @Test
    public void nicknameIsChangedInSettings() throws IOException {
        backend.reply("Member/Index/modifyNickname", "\"\"");
        // The current nickname goes in under "extra:nickname", and the result Intent returns the
        // new one under the same key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingModifyNickNameActivity.class)
                .putExtra("extra:nickname", "小雨");
        SettingModifyNickNameActivity activity = Robolectric.buildActivity(SettingModifyNickNameActivity.class, intent).setup().get();
        assertEquals("修改昵称", text(activity, R.id.title_tv));
        ((EditText) activity.findViewById(R.id.edit_nickname)).setText("晴天");

        activity.findViewById(R.id.right_tv).performClick();

        assertTrue(backend.await("Member/Index/modifyNickname").body.contains("\"nickname\":\"晴天\""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("晴天", shadowOf(activity).getResultIntent().getStringExtra("extra:nickname"));
        assertTrue(broadcastSent(48));
    }

    /**
     * Builds a new password screen each call and fills the current, new and repeated fields in
     * that order.
     */
    private MyPersonModifyPasswordActivity passwordScreen(String current, String fresh, String again) {
        MyPersonModifyPasswordActivity activity = Robolectric.buildActivity(MyPersonModifyPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.current_pwd_et)).setText(current);
        ((EditText) activity.findViewById(R.id.pwd_et)).setText(fresh);
        ((EditText) activity.findViewById(R.id.pwd_again_et)).setText(again);
        return activity;
    }

    /** Plays the crop screen: writes the cropped photo to the file it was asked for. */
    private static void answerCrop(Activity activity) throws IOException {
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(new File(output.getPath()));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** A view inside the popup window that is showing. */
    private static View popupView(int id) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("no popup shows view " + id);
    }

}
