/*
 * Drives the main screen's home tab with Robolectric against scripted server replies. Each test
 * sets replies with backend.reply or backend.fail, builds an activity, and waits with
 * backend.await and Backend.until for requests and views. It then checks views, started intents,
 * toasts and dialogs. main() builds MainActivity and waits until a home page or the empty view is
 * shown. The sign-card helpers stand, reload, relocate and signThenMove set the device location
 * held in the static AMapLocationClient.sLocation and wait out each reload of
 * Attendance/Sign/current; tearDown clears that static after every test.
 */
package com.app.tophr;

import static com.app.tophr.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.tophr.activity.MainActivity;
import com.app.tophr.bean.UserInfo;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.activity.AnnouncementReleaseActivity;
import com.app.tophr.oa.activity.MyMasterSelectActivity;
import com.app.tophr.oa.activity.OAAnnouncementDetailsActivity;
import com.app.tophr.setting.activity.SettingRealNameActivity;
import com.app.tophr.shop.activity.CreateFeeCompanyActivity;
import com.app.tophr.shop.bean.MyShopsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab on the main screen: the saved home page, the chooser, the company and shop homes. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * The Backend rule takes replies by request path, set before the action that sends the
     * request, and gives back what was sent through await and count.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Every test starts from a logged-in user, since the home tab and its requests run as that
        // user.
        Backend.login();
    }

    @After
    public void tearDown() {
        // sLocation is static and outlives a test; clearing it keeps one test's location from
        // reaching the next.
        com.amap.api.location.AMapLocationClient.sLocation = null;
    }

    /**
     * Controller of the latest main() screen, kept so later steps can pause and resume that same
     * activity; a second main() call, as in the cached-page test, replaces it.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> screen;

    /**
     * setup() runs the activity through create, start and resume. The wait then ends on either
     * outcome of the master index request: a page view added to the fragment container, or the
     * empty view shown for a null reply.
     */
    private Activity main() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = screen.get();
        backend.await("Member/Index/getMasterIndex");
        Backend.until(() -> ((android.view.ViewGroup) main.findViewById(R.id.master_index_fragment)).getChildCount() > 0
                || main.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        Backend.settle();
        return main;
    }

    /** The shown dialog with this message (a loading dialog may have come up after it). */
    private static android.app.AlertDialog dialogSaying(String message) {
        // Scans every shown dialog rather than the latest one, because a loading dialog opened
        // afterwards would be the latest. Returns the first AlertDialog still showing with this
        // exact message, or null, so callers can poll it inside Backend.until.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.app.AlertDialog && dialog.isShowing()
                    && message.equals(String.valueOf(shadowOf((android.app.AlertDialog) dialog).getMessage()))) {
                return (android.app.AlertDialog) dialog;
            }
        }
        return null;
    }

    /** A card with one sign place (300 m about 22.54, 113.95) that signs at once. */
    private static final String SIGN_PLACE = "{\"is_set\":1,\"set_num\":1,\"is_work\":\"1\",\"maneuver_open\":\"0\","
            + "\"face_check\":\"1\",\"status\":1,\"now\":1700000000,"
            + "\"set_info\":{\"id\":\"11\",\"type\":\"1\",\"stime\":\"09:00\",\"etime\":\"18:00\"},"
            + "\"sign_detail\":[{\"set_id\":\"11\",\"type\":\"2\",\"lat\":22.54,\"lng\":113.95,"
            + "\"accuracy\":\"300\",\"address\":\"深圳,南山\"}]}";

    /** The device's fix from now on is this place. */
    private static void stand(double lat, double lng) {
        // Only latitude and longitude are set on a fresh location object; it stays in force until
        // another stand call, a null assignment or tearDown.
        com.amap.api.location.AMapLocation fix = new com.amap.api.location.AMapLocation();
        fix.latitude = lat;
        fix.longitude = lng;
        com.amap.api.location.AMapLocationClient.sLocation = fix;
    }

    /** Runs the action, then waits for the sign card to load again. */
    private void reload(Activity main, Runnable action) {
        // The request count is taken before the action so the wait is for a new card load, not one
        // already sent; with 2 loads before, it waits for a third. Waiting for signinWifi
        // afterwards means the rebuilt card's views are in place.
        int loads = backend.count("Attendance/Sign/current");
        action.run();
        Backend.until(() -> backend.count("Attendance/Sign/current") > loads);
        backend.await("Attendance/Sign/current");
        Backend.until(() -> main.findViewById(R.id.signinWifi) != null);
    }

    /** The user taps 重新定位, which the card must show. */
    private void relocate(Activity main) {
        // The button is checked shown and labelled first, so a card without it fails here at once
        // instead of timing out inside reload.
        TextView button = (TextView) main.findViewById(R.id.signinreLocationBtn);
        assertTrue(button.isShown());
        assertEquals("重新定位", button.getText().toString());
        reload(main, () -> Screens.reachAndTap(main, button));
    }

    /**
     * On a card opened in the sign place, signs there; then moves away (重新定位), back (the
     * screen resumes) and loses the fix (重新定位). Returns what the sign sent.
     */
    private String signThenMove(Activity main) {
        // The device stands at 22.5405, 113.9505, about 55 m north and 51 m east of the place at
        // 22.54, 113.95. That is roughly 75 m, inside its 300 m accuracy.
        assertEquals("已进入签到范围", text(main, R.id.signinWifi));
        int loads = backend.count("Attendance/Sign/current");
        Screens.reachAndTap(main, main.findViewById(R.id.signInTxt));
        // The sign sends the device's own coordinates, 22.5405 and 113.9505, not the place's 22.54
        // and 113.95.
        String body = backend.await("Oa/Attendance/setSignRecord").body;
        assertTrue(body, body.contains("\"lat\":22.5405") && body.contains("\"lng\":113.9505"));
        // A sign reloads the card.
        Backend.until(() -> backend.count("Attendance/Sign/current") > loads);
        Backend.until(() -> main.findViewById(R.id.signinWifi) != null);

        // Away from every sign place the button is off, and so is 重新定位; 签到异常 is offered.
        stand(23.5, 113.9505);
        relocate(main);
        assertEquals("未进入Wi-Fi或签到范围", text(main, R.id.signinWifi));
        assertTrue(!main.findViewById(R.id.signInLay).isEnabled());
        assertTrue(!main.findViewById(R.id.signinreLocationBtn).isShown());
        Screens.reachAndTap(main, main.findViewById(R.id.signinExceptionBtn));
        // The exception screen is started with status 1, which matches the card's status in the
        // reply.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("status", 0));
        stand(22.5405, 113.9505);
        // Pausing and resuming the screen is what reloads the card here; back inside the circle,
        // it is in range again.
        reload(main, () -> screen.pause().resume());
        assertEquals("已进入签到范围", text(main, R.id.signinWifi));

        // With no fix the card is not in range from the last place.
        com.amap.api.location.AMapLocationClient.sLocation = null;
        relocate(main);
        assertEquals("未进入Wi-Fi或签到范围", text(main, R.id.signinWifi));
        assertTrue(!main.findViewById(R.id.signInLay).isEnabled());
        // Only the first sign's request body is returned; the moves after it send no sign.
        return body;
    }

    /**
     * The type 4 reply is written to the saved preferences and shown as the group's home page. The
     * cache check runs before the tab switch and before the failing fetch.
     */
    @Test
    public void savedHomePageIsCachedShownAndKeptWhenTheFetchFails() throws Exception {
        backend.reply("Member/Index/getMasterIndex", "{\"type\":4,\"name\":\"羽毛球群\",\"id\":\"8\"}");
        Activity main = main();
        assertTrue(DaoSharedPreferences.getInstance().getShowMasterIndex().contains("羽毛球群"));
        assertEquals(View.GONE, main.findViewById(R.id.empty_view).getVisibility());
        TextView page = (TextView) ((android.view.ViewGroup) main.findViewById(R.id.master_index_fragment)).getChildAt(0);
        assertEquals("群组首页：羽毛球群", page.getText().toString());

        // The tabs switch by hiding and showing.
        Screens.tap(main, main.findViewById(R.id.me_tab_tv));
        Backend.settle();
        // Fragment 0 is still in the manager after switching to the me tab, only hidden, so
        // returning to home shows the same page without rebuilding it.
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0).isHidden());
        Screens.tap(main, main.findViewById(R.id.home_tab_tv));
        Backend.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.master_index_fragment).getVisibility());

        // A failed fetch rebuilds the page from the cache.
        backend.fail("Member/Index/getMasterIndex", "网络错误");
        Activity again = main();
        TextView cached = (TextView) ((android.view.ViewGroup) again.findViewById(R.id.master_index_fragment)).getChildAt(0);
        assertEquals("群组首页：羽毛球群", cached.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络错误"));
    }

    @Test
    public void noHomePageOffersToChooseOrCreate() throws Exception {
        // A null master index leaves the tab empty; the count and free-use replies serve the
        // create path tested below.
        backend.reply("Member/Index/getMasterIndex", "null");
        backend.reply("Member/Combo/getCount", "{\"buy_count\":0,\"open_count\":0,\"add_count\":0}");
        backend.reply("Store/Company/checkFreeUse", "{\"use\":1}");
        Activity main = main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());
        main.findViewById(R.id.to_choice_list).performClick();
        assertEquals(MyMasterSelectActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Without the real-name check, creating leads to it.
        main.findViewById(R.id.to_create_list).performClick();
        // A user without the real-name check sees a dialog first; its positive button leads to
        // SettingRealNameActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
        assertEquals(SettingRealNameActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Checked users may create a free company.
        UserInfo user = new UserInfo();
        // auth = 1 marks the user as checked. Saving it in the preferences is enough for the next
        // create tap to ask checkFreeUse instead.
        user.auth = 1;
        DaoSharedPreferences.getInstance().setUserInfo(user);
        main.findViewById(R.id.to_create_list).performClick();
        backend.await("Store/Company/checkFreeUse");
        // dialogSaying is used because a loading dialog may be the latest one shown when the
        // free-company prompt appears.
        Backend.until(() -> dialogSaying("您是否要快速创建免费公司进行体验？") != null);
        dialogSaying("您是否要快速创建免费公司进行体验？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
        assertEquals(CreateFeeCompanyActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chooseTheHomePage() throws Exception {
        // The shop row has unread 2, which is what makes the new-message tag show; the company row
        // with id 1 is the current home passed in the extra.
        backend.reply("Member/Index/masterList", "[{\"type\":3,\"company_id\":\"30\",\"name\":\"示例公司\",\"id\":\"1\"},"
                + "{\"type\":1,\"store_id\":\"5\",\"name\":\"示例小店\",\"id\":\"2\",\"unread\":2}]");
        backend.reply("Member/Index/setMasterIndex", "null");
        MyShopsBean current = new MyShopsBean();
        current.id = "1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMasterSelectActivity.class)
                .putExtra("extra:shop_item", current);
        MyMasterSelectActivity select = Robolectric.buildActivity(MyMasterSelectActivity.class, intent).setup().get();
        backend.await("Member/Index/masterList");
        Backend.until(() -> select.findViewById(R.id.my_create_new_message_tag).getVisibility() == View.VISIBLE);
        AdapterView<?> list = (AdapterView<?>) ((com.app.library.widget.pulltorefresh.PullToRefreshListView)
                select.findViewById(R.id.my_open_shop_listview)).getRefreshableView();
        // Rows are searched by item type and name, because the list may hold non-bean rows such as
        // headers ahead of the shops.
        int row = 0;
        while (!(list.getItemAtPosition(row) instanceof MyShopsBean)
                || !"示例小店".equals(((MyShopsBean) list.getItemAtPosition(row)).name)) {
            row++;
        }
        assertEquals(View.VISIBLE, select.findViewById(R.id.my_create_new_message_tag).getVisibility());
        list.performItemClick(null, row, 0);
        String body = backend.await("Member/Index/setMasterIndex").body;
        // The choice is sent as the row's type and its store_id 5, not the row id 2.
        assertTrue(body, body.contains("\"type\":1") && body.contains("\"id\":\"5\""));
        // Choosing a row finishes the select screen once the save request is done.
        Backend.until(select::isFinishing);
    }

    @Test
    public void companyHome() throws Exception {
        backend.reply("Member/Index/getMasterIndex", "{\"type\":3,\"name\":\"示例公司\",\"company_id\":\"30\",\"id\":\"8\"}");
        // No place for the company itself: its reply clears the map, and as the master index is
        // fetched twice it may land after the staff markers.
        backend.reply("Store/Company/index", "{\"store_name\":\"示例公司\",\"company_id\":\"30\","
                + "\"combo_info\":{\"current_member_num\":12,\"support_member_num\":10,"
                + "\"is_expire\":0,\"combo_id\":\"2\",\"combo_expire_time\":\"1\",\"latest_expire_time\":\"2027-03-01 00:00:00\"}}");
        backend.reply("Oa/Permission/mine", "{\"myallgroup\":[{\"id\":\"1000\",\"name\":\"创始人\"}],\"myjobclass\":[]}");
        backend.reply("Notice/Index/lists", "{\"data\":[{\"id\":\"41\",\"title\":\"年会通知\"}]}");
        // A place not yet located comes first; it is left off the map and skipped by a marker tap.
        backend.reply("Oa/Member/location", "[{\"id\":\"0\",\"type\":\"2\",\"name\":\"外勤\",\"image\":\"\","
                + "\"latitude\":\"\",\"longitude\":\"\",\"member_count\":1},"
                + "{\"id\":\"1\",\"type\":\"2\",\"name\":\"总部\",\"image\":\"\","
                + "\"latitude\":\"22.54\",\"longitude\":\"113.95\",\"member_count\":5}]");
        Activity main = main();
        // The company index, permissions and notices load separately; the wait below needs all
        // three shown before the numbers are read.
        backend.await("Store/Company/index");
        backend.await("Oa/Permission/mine");
        backend.await("Notice/Index/lists");
        Backend.until(() -> "示例公司".equals(text(main, R.id.shop_name_tv))
                && main.findViewById(R.id.add_people_num_tv).getVisibility() == View.VISIBLE
                && ((AdapterView<?>) main.findViewById(R.id.comment_listview)).getCount() == 1);
        // current_member_num 12 over support_member_num 10; the expiry shows only the date part of
        // latest_expire_time.
        assertEquals("12", text(main, R.id.current_people_num_tv));
        assertEquals("/10", text(main, R.id.total_people_num_tv));
        assertEquals("2027-03-01", text(main, R.id.out_time_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.add_people_num_tv).getVisibility());

        AdapterView<?> notices = (AdapterView<?>) main.findViewById(R.id.comment_listview);
        assertEquals(1, notices.getCount());
        notices.performItemClick(null, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OAAnnouncementDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The vote tab, tapped by finger, lists the votes; a row opens its vote.
        backend.reply("Vote/Index/lists", "{\"data\":[{\"id\":\"61\",\"subject\":\"团建\"}]}");
        Screens.reachAndTap(main, main.findViewById(R.id.vote_rl));
        backend.await("Vote/Index/lists");
        // The vote tab reuses the notice list, so the wait is for row 0 to become a vote item
        // before tapping it.
        Backend.until(() -> notices.getItemAtPosition(0) instanceof com.app.tophr.oa.bean.OAVoteListBean);
        notices.performItemClick(null, 0, 0);
        assertEquals("61", shadowOf(main).getNextStartedActivity().getStringExtra("extra:id"));

        // The staff map marks the base; a tap on it lists who is there.
        backend.await("Oa/Member/location");
        com.amap.api.maps.AMap map = ((com.amap.api.maps.TextureMapView) main.findViewById(R.id.oa_map)).getMap();
        // Each load of the staff places redraws the markers, so two loads in flight may leave the
        // base marked twice; every marker stands on it.
        Backend.until(() -> !map.getMapScreenMarkers().isEmpty());
        for (com.amap.api.maps.model.Marker marker : map.getMapScreenMarkers()) {
            // The first place has empty coordinates and gets no marker, so every marker must be
            // the base at 22.54, 113.95.
            assertEquals(22.54, marker.getPosition().latitude, 1e-9);
            assertEquals(113.95, marker.getPosition().longitude, 1e-9);
        }
        map.clickMarker(map.getMapScreenMarkers().get(0));
        Intent staff = shadowOf(main).getNextStartedActivity();
        // member_count 5 shows the tap picked the located base, not the unlocated first place with
        // 1 member.
        assertEquals(5, ((com.app.tophr.oa.bean.EmployeesLocationBean) staff.getParcelableExtra("extra:info")).getMember_count());

        // Over the member limit, the tools stay shut.
        ((AdapterView<?>) main.findViewById(R.id.tools_grid_view)).performItemClick(null, 0, 0);
        assertEquals("人数已超过套餐上限，需扩展人数后才能继续使用~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopHome() throws Exception {
        backend.reply("Member/Index/getMasterIndex", "{\"type\":1,\"name\":\"示例小店\",\"store_id\":\"5\",\"company_id\":\"31\",\"id\":\"9\"}");
        backend.reply("Store/Index/index", "{\"store_name\":\"示例小店\",\"store_id\":\"5\",\"company_id\":\"31\",\"payqr\":\"qr.png\",\"current_role\":1,"
                + "\"combo_info\":{\"current_member_num\":3,\"support_member_num\":10,\"is_expire\":0,\"combo_id\":\"2\"}}");
        backend.reply("Oa/Permission/mine", "{\"myallgroup\":[{\"id\":\"1000\",\"name\":\"创始人\"}],\"myjobclass\":[]}");
        // is_set 2 means no sign group today, so the first card load shows the empty card.
        backend.reply("Attendance/Sign/current", "{\"is_set\":2}");
        backend.reply("Oa/Attendance/setSignRecord", "null");
        stand(22.5405, 113.9505);
        Activity main = main();
        backend.await("Store/Index/index");
        // The permission request carries the shop's company_id 31 from the master index.
        assertTrue(backend.await("Oa/Permission/mine").body.contains("\"company_id\":\"31\""));
        Backend.until(() -> "示例小店".equals(text(main, R.id.shop_name_tv))
                && main.findViewById(R.id.add_people_num_tv).getVisibility() == View.VISIBLE);
        assertEquals("3", text(main, R.id.current_people_num_tv));
        // The shop home reads its groups in onSuccess: the founder sees the package links.
        assertEquals(View.VISIBLE, main.findViewById(R.id.add_people_num_tv).getVisibility());
        ((AdapterView<?>) main.findViewById(R.id.tools_grid_view)).performItemClick(null, 1, 0);
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals("qr.png", pay.getStringExtra("extra:qr_url"));
        // By finger the founder publishes a notice of the shop (type 2) and opens the records.
        Screens.reachAndTap(main, main.findViewById(R.id.close_ll));
        Intent publish = shadowOf(main).getNextStartedActivity();
        assertEquals(AnnouncementReleaseActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(2, publish.getIntExtra("extra:type_id", 0));
        Screens.reachAndTap(main, main.findViewById(R.id.open_more_record_rl));
        // The records screen gets the company id 31, not the store id 5.
        assertEquals("31", shadowOf(main).getNextStartedActivity().getStringExtra("extra:id"));

        // A day with no sign group shows the empty card; the next load's sign card comes back
        // and takes the device's fix.
        backend.await("Attendance/Sign/current");
        Backend.until(() -> main.findViewById(R.id.emptyView).isShown());
        // The reply is replaced before the reload, so the next load of the card gets the sign
        // place.
        backend.reply("Attendance/Sign/current", SIGN_PLACE);
        reload(main, () -> screen.pause().resume());
        signThenMove(main);
    }

    @Test
    public void signInOnTheAttendanceCardWithinTheSignPlace() throws Exception {
        backend.reply("Member/Index/getMasterIndex", "{\"type\":3,\"name\":\"示例公司\",\"company_id\":\"30\",\"id\":\"8\"}");
        backend.reply("Attendance/Sign/current", SIGN_PLACE);
        backend.reply("Oa/Attendance/setSignRecord", "null");
        stand(22.5405, 113.9505);
        Activity main = main();
        backend.await("Attendance/Sign/current");
        // The company index also reloads the card when it arrives.
        backend.await("Member/Index/getMasterIndex");
        Backend.settle();
        Backend.until(() -> main.findViewById(R.id.signinWifi) != null);
        assertEquals("签到", text(main, R.id.signInTxt));
        String body = signThenMove(main);
        // set_id and type come from the card's sign_detail entry, and status 1 from the card's
        // status.
        assertTrue(body, body.contains("\"set_id\":\"11\"") && body.contains("\"type\":\"2\"")
                && body.contains("\"status\":\"1\""));
    }

    @Test
    public void faceSignInTakesThePhotoThroughTheCameraScreenAndSendsIt() throws Exception {
        backend.reply("Member/Index/getMasterIndex", "{\"type\":3,\"name\":\"示例公司\",\"company_id\":\"30\",\"id\":\"8\"}");
        // face_check is "0" here, unlike SIGN_PLACE; with this card, the sign tap brings up a
        // dialog whose positive button opens the camera screen.
        backend.reply("Attendance/Sign/current", "{\"is_set\":1,\"set_num\":1,\"is_work\":\"1\",\"maneuver_open\":\"0\","
                + "\"face_check\":\"0\",\"status\":1,\"now\":1700000000,"
                + "\"set_info\":{\"id\":\"11\",\"type\":\"1\",\"stime\":\"09:00\",\"etime\":\"18:00\"},"
                + "\"sign_detail\":[{\"set_id\":\"11\",\"type\":\"2\",\"lat\":22.54,\"lng\":113.95,"
                + "\"accuracy\":\"300\",\"address\":\"深圳,南山\"}]}");
        backend.reply("Common/Upload/images", "[{\"img\":\"face.png\"}]");
        backend.reply("Oa/Attendance/setSignRecord", "null");
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers a front camera at index 0, which the camera screen needs to find.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, front);
        stand(22.5405, 113.9505);
        Activity main = main();
        backend.await("Attendance/Sign/current");
        Backend.settle();
        Backend.until(() -> main.findViewById(R.id.signinWifi) != null);
        Screens.reachAndTap(main, main.findViewById(R.id.signInTxt));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
        Intent toCamera = shadowOf(main).getNextStartedActivity();
        assertEquals(com.app.tophr.utils.CustomCameraActivity.class.getName(), toCamera.getComponent().getClassName());

        // The camera screen takes the photo with the system camera and hands its file back.
        Activity camera = Robolectric.buildActivity(com.app.tophr.utils.CustomCameraActivity.class, toCamera).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        // The camera screen reads the captured image from mTempPhotoPath, so an 8 by 8 PNG is
        // written there before the result comes back.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(
                com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil.mTempPhotoPath)) {
            photo.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with null data is enough, because the photo is read from the file, not from
        // the intent.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        // The camera screen's result intent is passed back to the main screen as the reply to
        // toCamera.
        shadowOf(main).receiveResult(toCamera, Activity.RESULT_OK, shadowOf(camera).getResultIntent());

        // The photo is uploaded first; the sign body then carries the name from the upload reply,
        // face.png.
        backend.await("Common/Upload/images");
        String body = backend.await("Oa/Attendance/setSignRecord").body;
        assertTrue(body, body.contains("face.png") && body.contains("\"set_id\":\"11\""));
    }
}
