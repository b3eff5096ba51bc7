/*
 * Tests the two-step shop verification. Step one takes the owner's name, ID card, phone and two
 * account fields plus a shop-type radio button, posts them, and on success opens the second step
 * or the shop function screen, depending on the type. Step two requires a licence number and three
 * photos; each photo goes through a chooser dialog, the camera intent, a crop intent and then an
 * upload, and the final submit sends the uploaded picture keys. The tests write real PNG files
 * where the camera and the crop would leave them, then feed OK results back to the activity in
 * that order.
 */
package com.app.tophr;

import static com.app.tophr.Screens.type;
import static com.app.tophr.Screens.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.RadioButton;

import com.app.tophr.activity.MyShopAllFunctionActivity;
import com.app.tophr.activity.MyShopIdentifyActivity;
import com.app.tophr.activity.MyShopIdentifyNextActivity;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** Shop verification: owner data and shop type, then the licence fields and three photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopIdentifyTest {
    /**
     * Endpoint path of the first verification step, shared by reply, fail, await and count.
     */
    private static final String STEP_ONE = "Store/Auth/storeAuthOne";
    /**
     * Endpoint path of the photo upload; all three uploads in step two use it.
     */
    private static final String UPLOAD = "Member/Auth/uploadPic";

    /**
     * Each test registers its replies by endpoint path on this rule before it taps.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Every screen here is for a logged-in member, so login runs before each test builds one.
     */
    @Before
    public void setUp() {
        Backend.login();
    }

    /**
     * Fills all five step-one fields, checks the given shop-type radio button and taps next; it
     * does not wait, so callers await or count the request themselves.
     */
    private MyShopIdentifyActivity stepOne(int typeRb) {
        MyShopIdentifyActivity activity = Robolectric.buildActivity(MyShopIdentifyActivity.class).setup().get();
        type(activity, R.id.person_name_et, "林雨");
        type(activity, R.id.id_card_et, "110101199001011234");
        type(activity, R.id.phone_et, "13800000000");
        type(activity, R.id.ali_et, "ali@example.com");
        type(activity, R.id.wx_et, "wx-lin");
        ((RadioButton) activity.findViewById(typeRb)).setChecked(true);
        activity.findViewById(R.id.next_tv).performClick();
        return activity;
    }

    @Test
    public void stepOneSendsOwnerDataAndLeadsOnByShopType() throws IOException {
        backend.reply(STEP_ONE, "\"\"");
        // The company radio button is expected to send type 3, open the second step and finish the
        // first screen.
        MyShopIdentifyActivity company = stepOne(R.id.company_rb);
        String body = backend.await(STEP_ONE).body;
        assertTrue(body.contains("\"name\":\"林雨\"") && body.contains("\"phone\":\"13800000000\"")
                && body.contains("\"id_card\":\"110101199001011234\"") && body.contains("\"type\":3"));
        assertEquals(MyShopIdentifyNextActivity.class.getName(),
                shadowOf(company).getNextStartedActivity().getComponent().getClassName());
        assertTrue(company.isFinishing());

        // A second pass with the own-shop radio button; waiting for the second request lets the
        // reply reach the screen before its started activity is read.
        MyShopIdentifyActivity own = stepOne(R.id.own_rb);
        Backend.until(() -> backend.count(STEP_ONE) == 2);
        Backend.settle();
        assertEquals(MyShopAllFunctionActivity.class.getName(),
                shadowOf(own).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stepOneChecksFieldsAndShowsTheBackendsError() throws IOException {
        MyShopIdentifyActivity activity = Robolectric.buildActivity(MyShopIdentifyActivity.class).setup().get();
        // Only the name is filled, so the check on the ID card stops the tap with a toast.
        type(activity, R.id.person_name_et, "林雨");
        activity.findViewById(R.id.next_tv).performClick();
        assertEquals("您尚未输入身份证号！", ShadowToast.getTextOfLatestToast());

        // From here the step-one request fails with this message, and the screen must show it as a
        // toast and stay open.
        backend.fail(STEP_ONE, "身份证号已被使用");
        activity = stepOne(R.id.self_employ_rb);
        // The self-employed radio button is expected to send type 2.
        assertTrue(backend.await(STEP_ONE).body.contains("\"type\":2"));
        assertEquals("身份证号已被使用", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void stepTwoUploadsThreePhotosAndSubmits() throws IOException {
        // Every upload gets the same key "pic-9", so each photo field of the final submit must
        // hold it.
        backend.reply(UPLOAD, "\"pic-9\"");
        backend.reply("Store/Auth/storeAuthTwo", "\"\"");
        MyShopIdentifyNextActivity activity = Robolectric.buildActivity(MyShopIdentifyNextActivity.class).setup().get();
        type(activity, R.id.licence_num_et, "91110000");
        // The licence number alone is not enough; the first missing photo is reported by a toast.
        activity.findViewById(R.id.next_tv).performClick();
        assertEquals("您尚未上传营业执照照片！", ShadowToast.getTextOfLatestToast());

        // Slots and upload field names are paired by index: the upload for slot i must have the
        // body fields[i] followed by ",key".
        int[] slots = { R.id.licence_pic_tv, R.id.tax_reg_pic_tv, R.id.organization_code_pic_tv };
        String[] fields = { "business_licence_pic", "id_front_pic", "id_back_pic" };
        for (int i = 0; i < slots.length; i++) {
            activity.findViewById(slots[i]).performClick();
            // Item 0 of the chooser dialog is the camera choice, which starts
            // MediaStore.ACTION_IMAGE_CAPTURE.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拍照
            Intent camera = shadowOf(activity).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // A PNG must exist at the camera's temp path before the OK result, because the screen
            // goes on to crop that file.
            writePhoto(new File(CommonCropPhotoUtil.mTempPhotoPath));
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
            Intent crop = shadowOf(activity).getNextStartedActivity();
            // The crop intent names its output file in EXTRA_OUTPUT; a PNG is written there before
            // the crop result is fed back, which triggers the upload.
            writePhoto(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
            shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
            // The lambda below needs a final copy of the expected upload count: 1, 2 and then 3.
            final int uploads = i + 1;
            Backend.until(() -> backend.count(UPLOAD) == uploads);
            assertEquals(fields[i] + ",key", backend.await(UPLOAD).body);
        }
        activity.findViewById(R.id.next_tv).performClick();

        String body = backend.await("Store/Auth/storeAuthTwo").body;
        // The submit uses its own names for the picture fields, such as organization_code_pic and
        // tax_registration_certificate, and each must hold the uploaded key.
        assertTrue(body.contains("\"business_licence_number\":\"91110000\"") && body.contains("\"business_licence_pic\":\"pic-9\"")
                && body.contains("\"organization_code_pic\":\"pic-9\"") && body.contains("\"tax_registration_certificate\":\"pic-9\""));
        assertEquals("您已成功完成店铺认证全部步骤,请等待审核~", ShadowToast.getTextOfLatestToast());
        assertEquals(MyShopAllFunctionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

}
