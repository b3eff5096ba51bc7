/*
 * Robolectric tests that drive the company profile, office profile, banner upload and
 * create-company screens, answering each backend path with a canned reply and then asserting on
 * both the fields shown and the request bodies sent. Most tests start through open(), which
 * registers the detail reply and waits for the detail request before returning, so field
 * assertions see loaded data. pickPlace sets static location and place fields, drives the map
 * screen, passes its result back, and then resets those fields. Whenever one screen starts
 * another, the test builds the child itself and hands the child's result code and intent back with
 * receiveResult.
 */
package com.app.tophr;

import static com.app.tophr.Screens.broadcastSent;
import static com.app.tophr.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.tophr.activity.LocationMapActivity;
import com.app.tophr.activity.MapSearchAddressListActivity;
import com.app.tophr.bean.Shop;
import com.app.tophr.city.bean.Area;
import com.app.tophr.shop.activity.CompanyDetailActivity;
import com.app.tophr.shop.activity.CompanyInitActivity;
import com.app.tophr.shop.activity.MyOpenShopActivity;
import com.app.tophr.shop.activity.MyShopGetStreetListActivity;
import com.app.tophr.shop.activity.MyShopUploadBannerActivity;
import com.app.tophr.shop.activity.OfficeDetailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Company, work-unit and group profiles, and creating a company. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest {
    /**
     * Canned detail reply for open(). The address holds space-separated parts: the first two
     * appear in the location field and the rest in the detail field. The opening hours are split
     * at the dash into a start and an end. The single banner is what makes the count label read
     * one.
     */
    private static final String DETAIL = "{\"store_name\":\"某公司\",\"telephone\":\"0755-1\",\"description\":\"做软件\","
            + "\"address\":\"深圳市 南山区 科技园1号\",\"area\":{\"area_id\":\"3\",\"area_name\":\"科技园\"},"
            + "\"business_hour\":\"09:00-18:00\",\"banner\":[{\"id\":\"b1\",\"img\":\"\"}],\"latitude\":\"22.5\","
            + "\"longitude\":\"113.9\",\"status\":\"1\"}";

    /**
     * Fresh per test: replies registered on it, and the request counts used below, start empty in
     * every test.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    @Test
    public void companyProfileShowsAndSavesItsEdits() throws Exception {
        // Kind 2 travels as the jump-type extra. The office test passes the same value.
        CompanyDetailActivity screen = open(CompanyDetailActivity.class, 2);
        assertEquals("某公司", text(screen, R.id.company_name_et));
        assertEquals("深圳市 南山区", text(screen, R.id.location_et));
        assertEquals("科技园1号", text(screen, R.id.address_detail_et));
        assertEquals("科技园", text(screen, R.id.circle_tv));
        // Only the part after the dash in "09:00-18:00" lands in the end field. The start field is
        // checked after it is edited.
        assertEquals("18:00", text(screen, R.id.bussiness_end_tv));
        assertEquals("已选择1张", text(screen, R.id.banner_tv));

        ((EditText) screen.findViewById(R.id.telephone_et)).setText("0755-2");
        // Opens the hour picker dialog, which is then read back as the latest alert dialog.
        Screens.reachAndTap(screen, screen.findViewById(R.id.bussiness_start_tv));
        AlertDialog hours = ShadowAlertDialog.getLatestAlertDialog();
        ListView hour = (ListView) hours.findViewById(R.id.hour_pv);
        // Row 8 gives "08:00" below, so in this picker the row position equals the hour.
        hour.performItemClick(null, 8, 8);
        hours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's pick reach the screen before the start field is read.
        Backend.settle();
        assertEquals("08:00", text(screen, R.id.bussiness_start_tv));

        Screens.reachAndTap(screen, screen.findViewById(R.id.circle_tv));
        // The circle picker receives the longitude from DETAIL under the extra key spelled
        // "logitude", the spelling the screen sends.
        Intent toCircle = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyShopGetStreetListActivity.class.getName(), toCircle.getComponent().getClassName());
        assertEquals("113.9", toCircle.getStringExtra("extra:logitude"));
        Area area = new Area();
        area.area_id = "4";
        area.area_name = "蛇口";
        // Returns a new area as if picked. Its id "4" is expected as area_id in the saved body.
        shadowOf(screen).receiveResult(toCircle, Activity.RESULT_OK, new Intent().putExtra("extra:area_item", area));
        assertEquals("蛇口", text(screen, R.id.circle_tv));

        // Registered before the click, because the commit sends its request straight away.
        backend.reply("Store/Company/editCompany", "\"\"");
        screen.findViewById(R.id.commit_tv).performClick();
        JSONObject body = new JSONObject(backend.await("Store/Company/editCompany").body);
        assertEquals("5", body.getString("store_id"));
        assertEquals("0755-2", body.getString("telephone"));
        // The picked start "08:00" and the loaded end "18:00" are joined with a dash.
        assertEquals("08:00-18:00", body.getString("business_hour"));
        // Location parts and detail are rejoined with spaces, giving back the loaded address
        // unchanged.
        assertEquals("深圳市 南山区 科技园1号", body.getString("address"));
        assertEquals("4", body.getString("area_id"));
        // The banner loaded with the detail is sent back by id.
        assertEquals("b1", body.getJSONArray("banner").getJSONObject(0).getString("id"));
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        // A successful save toasts, finishes the screen and must also send the broadcast that
        // broadcastSent checks.
        assertTrue(screen.isFinishing());
        assertTrue(broadcastSent(39));
    }

    @Test
    public void companyMenuClosesAndDeletes() throws Exception {
        CompanyDetailActivity screen = open(CompanyDetailActivity.class, 2);
        ListView menu = menu(screen, R.id.store_detail_setting_iv);
        // The first menu row closes the company. The second deletes it.
        assertEquals("关闭", menu.getAdapter().getItem(0));
        backend.reply("Store/Company/setStatus", "\"\"");
        menu.performItemClick(null, 0, 0);
        // Closing sends status "0". Deleting sends "-1" below.
        assertEquals("0", new JSONObject(backend.await("Store/Company/setStatus").body).getString("status"));
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());

        // A second screen is opened for the delete path, with its own detail request.
        screen = open(CompanyDetailActivity.class, 2);
        menu(screen, R.id.store_detail_setting_iv).performItemClick(null, 1, 1);
        // Delete asks for confirmation before any request goes out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The close above already made one setStatus call, so waiting for two makes the status
        // read below come from the delete.
        Backend.until(() -> backend.count("Store/Company/setStatus") == 2);
        assertEquals("-1", new JSONObject(backend.await("Store/Company/setStatus").body).getString("status"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commitNeedsTheAgreementAndThePlacePickerFillsTheLocation() throws Exception {
        CompanyDetailActivity screen = open(CompanyDetailActivity.class, 2);
        // One click on the box leads to a refusal, so the agreement starts ticked and this click
        // unticks it.
        screen.findViewById(R.id.check_box).performClick();
        screen.findViewById(R.id.commit_tv).performClick();
        assertEquals("您尚未勾选同意互啪互服务协议！", ShadowToast.getTextOfLatestToast());
        // The refused commit sends nothing.
        assertEquals(0, backend.count("Store/Company/editCompany"));

        pickPlace(screen, "海岸城");
        assertEquals("深圳市 海岸城", text(screen, R.id.location_et));
        // Picking a place on the map clears the business circle picked earlier.
        assertEquals("", text(screen, R.id.circle_tv));
    }

    @Test
    public void bannersComeBackFromTheUploadScreen() throws Exception {
        CompanyDetailActivity screen = open(CompanyDetailActivity.class, 2);
        screen.findViewById(R.id.banner_layout).performClick();
        Intent toBanners = shadowOf(screen).getNextStartedActivity();
        MyShopUploadBannerActivity banners = Robolectric.buildActivity(MyShopUploadBannerActivity.class, toBanners).setup().get();
        // Two cells: the one loaded banner plus the add cell.
        assertEquals(2, grid(banners).getAdapter().getItemCount());
        backend.reply("Store/Banner/storeBanner", "[{\"id\":\"b1\",\"img\":\"\"},{\"id\":\"b2\",\"img\":\"\"}]");
        banners.findViewById(R.id.save_tv).performClick();
        // This recorded body is the comma-joined form field names, not JSON, so only the form's
        // shape is checked.
        assertEquals("img_id[0],key,store_id", backend.await("Store/Banner/storeBanner").body);
        shadowOf(screen).receiveResult(toBanners, shadowOf(banners).getResultCode(), shadowOf(banners).getResultIntent());
        // After a return the label wording differs from the "已选择1张" shown on load. The count
        // follows the two banners in the save reply.
        assertEquals("已选2张", text(screen, R.id.banner_tv));

        screen.findViewById(R.id.banner_layout).performClick();
        toBanners = shadowOf(screen).getNextStartedActivity();
        banners = Robolectric.buildActivity(MyShopUploadBannerActivity.class, toBanners).setup().get();
        // Deletes the first banner's cell.
        grid(banners).getChildAt(0).findViewById(R.id.item_delete).performClick();
        // Still two cells: the remaining banner plus the add cell.
        assertEquals(2, grid(banners).getAdapter().getItemCount());
        backend.reply("Store/Banner/storeBanner", "[{\"id\":\"b2\",\"img\":\"\"}]");
        banners.findViewById(R.id.save_tv).performClick();
        // Second storeBanner call, counting the save above.
        Backend.until(() -> backend.count("Store/Banner/storeBanner") == 2);
        assertEquals("img_id[0],key,store_id", backend.await("Store/Banner/storeBanner").body);
        shadowOf(screen).receiveResult(toBanners, shadowOf(banners).getResultCode(), shadowOf(banners).getResultIntent());
        // One banner left, as the second save reply lists.
        assertEquals("已选1张", text(screen, R.id.banner_tv));
    }

    @Test
    public void officeProfileSavesAndOpensMyShopsAfterClosing() throws Exception {
        // The office screen is loaded from the same DETAIL reply.
        OfficeDetailActivity screen = open(OfficeDetailActivity.class, 2);
        assertEquals("某公司", text(screen, R.id.company_name_et));
        screen.findViewById(R.id.location_iv).performClick();
        Intent toPlace = shadowOf(screen).getNextStartedActivity();
        // The office screen picks its location from an address list, not from the map screen used
        // by pickPlace.
        assertEquals(MapSearchAddressListActivity.class.getName(), toPlace.getComponent().getClassName());
        shadowOf(screen).receiveResult(toPlace, Activity.RESULT_OK, new Intent().putExtra("extra:location_address", "深圳市 蛇口")
                .putExtra("extra:location_lon", 113.9d).putExtra("extra:location_lat", 22.5d));
        assertEquals("深圳市 蛇口", text(screen, R.id.location_et));

        backend.reply("Store/Company/editCompany", "\"\"");
        screen.findViewById(R.id.commit_tv).performClick();
        JSONObject body = new JSONObject(backend.await("Store/Company/editCompany").body);
        assertEquals("113.9", body.getString("longitude"));
        // The address-list pick leaves the loaded area "3" in place, unlike the map pick, which
        // clears the circle.
        assertEquals("3", body.getString("area_id"));

        screen = open(OfficeDetailActivity.class, 2);
        backend.reply("Store/Company/setStatus", "\"\"");
        menu(screen, R.id.store_detail_setting_iv).performItemClick(null, 0, 0);
        assertEquals("0", new JSONObject(backend.await("Store/Company/setStatus").body).getString("status"));
        // Closing an office opens the my-shops screen and finishes this one.
        assertEquals(MyOpenShopActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void createCompanyChecksTheNameAndSendsTheForm() throws Exception {
        // Built with no extras, so no detail is loaded.
        CompanyInitActivity screen = Robolectric.buildActivity(CompanyInitActivity.class).setup().get();
        // A reply of "0" makes the screen report that the name is taken, as the toast shows.
        backend.reply("Store/Company/checkName", "0");
        EditText name = (EditText) screen.findViewById(R.id.company_name_et);
        name.requestFocus();
        name.setText("某公司");
        // Moving focus off the name field sends the name check.
        screen.findViewById(R.id.telephone_et).requestFocus();
        assertEquals("某公司", new JSONObject(backend.await("Store/Company/checkName").body).getString("store_name"));
        assertEquals("名称已存在，请重新填写", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.commit_tv).performClick();
        // With a taken name, the commit still stops first on the missing banner. The location is
        // checked only after that.
        assertEquals("您尚未选择banner图片！", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.banner_layout).performClick();
        Intent toBanners = shadowOf(screen).getNextStartedActivity();
        MyShopUploadBannerActivity banners = Robolectric.buildActivity(MyShopUploadBannerActivity.class, toBanners).setup().get();
        RecyclerView grid = grid(banners);
        // The last cell is the add cell. Tapping its photo starts the image picker.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.item_photo).performClick();
        Intent pick = shadowOf(banners).getNextStartedActivity();
        java.io.File photo = new java.io.File(banners.getFilesDir(), "b.png");
        // A small real file, so the banner screen can open the returned Uri.
        java.nio.file.Files.write(photo.toPath(), new byte[] {1, 2, 3});
        shadowOf(banners).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        // The uploaded banner id "b9" is the one expected in the create body.
        backend.reply("Store/Banner/upload", "[{\"id\":\"b9\",\"img\":\"http://server.example/b9.png\"}]");
        banners.findViewById(R.id.save_tv).performClick();
        assertEquals("banner[0],key", backend.await("Store/Banner/upload").body);
        shadowOf(screen).receiveResult(toBanners, shadowOf(banners).getResultCode(), shadowOf(banners).getResultIntent());
        assertEquals("已选1张", text(screen, R.id.banner_tv));

        screen.findViewById(R.id.commit_tv).performClick();
        // With a banner set, the missing location is the next refusal.
        assertEquals("您尚未定位您的位置！", ShadowToast.getTextOfLatestToast());
        pickPlace(screen, "海岸城");
        ((EditText) screen.findViewById(R.id.address_detail_et)).setText("1号楼");

        backend.reply("Store/Company/addCompany", "\"\"");
        screen.findViewById(R.id.commit_tv).performClick();
        JSONObject body = new JSONObject(backend.await("Store/Company/addCompany").body);
        assertEquals("某公司", body.getString("store_name"));
        // City, place title and the typed detail are joined with spaces.
        assertEquals("深圳市 海岸城 1号楼", body.getString("address"));
        assertEquals("b9", body.getJSONArray("banner").getJSONObject(0).getString("id"));
        // This form sends create_group as "0".
        assertEquals("0", body.getString("create_group"));
        assertEquals("创建成功~", ShadowToast.getTextOfLatestToast());
        // A successful create ends with RESULT_OK for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /**
     * Builds the screen with a shop whose store_id "5" is expected in saved bodies. The detail
     * reply is registered before setup because the request fires while the screen is built. The
     * method waits for that request so callers see loaded fields.
     */
    private <T extends Activity> T open(Class<T> type, int kind) throws Exception {
        Shop shop = new Shop();
        shop.store_id = "5";
        backend.reply("Store/Company/detail", DETAIL);
        T screen = Robolectric.buildActivity(type, new Intent().putExtra("extra:shop_item", shop)
                .putExtra("extra:jump_to_home_shop_type", kind)).setup().get();
        backend.await("Store/Company/detail");
        return screen;
    }

    /** Opens the map picker from the screen's location button and picks the named place near the fix. */
    private static void pickPlace(Activity screen, String title) {
        // The place sits at the same coordinates as the fix set below, with the city name set to
        // match.
        PoiItem place = new PoiItem("p1", new LatLonPoint(22.52, 113.94), title, "深圳市南山区文心五路");
        place.setCityName("深圳市");
        // Cleared first so this place is the only entry and row 0 picks it.
        PoiSearch.sPlaces.clear();
        PoiSearch.sPlaces.add(place);
        AMapLocation fix = new AMapLocation();
        fix.latitude = 22.52;
        fix.longitude = 113.94;
        fix.city = "深圳市";
        fix.address = title;
        // Static fix used while the map screen is up. The finally block clears it.
        AMapLocationClient.sLocation = fix;
        try {
            screen.findViewById(R.id.location_iv).performClick();
            Intent toMap = shadowOf(screen).getNextStartedActivity();
            assertEquals(LocationMapActivity.class.getName(), toMap.getComponent().getClassName());
            LocationMapActivity map = Robolectric.buildActivity(LocationMapActivity.class, toMap).setup().get();
            // Lets the map screen's posted location and search work finish before its list is
            // read.
            Backend.settle();
            ListView places = (ListView) map.findViewById(R.id.sear_lv);
            places.measure(0, 0);
            // Gives the list a size before its first row view is built.
            places.layout(0, 0, 480, 2000);
            places.getAdapter().getView(0, null, places).performClick();
            // Tapping row 0 selects the place, and this button confirms the pick and sets the map
            // screen's result.
            map.findViewById(R.id.right_tv).performClick();
            shadowOf(screen).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        } finally {
            // Reset even when an assertion fails, so later tests start without this fix or place.
            AMapLocationClient.sLocation = null;
            PoiSearch.sPlaces.clear();
        }
    }

    /** The banner grid, laid out: one cell per photo, then the add cell. */
    private static RecyclerView grid(Activity banners) {
        RecyclerView grid = (RecyclerView) banners.findViewById(R.id.recycler_view);
        // Exact 480x800 bounds, so the RecyclerView creates its child cells and getChildAt works.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    /** Opens the ⋯ menu and returns its list. */
    private static ListView menu(Activity screen, int button) {
        Screens.tap(screen, screen.findViewById(button));
        // The popup sits in its own window, so every window root is searched. isShown skips lists
        // from menus already dismissed earlier in the same test.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View view = root.findViewById(R.id.popup_list);
            if (view != null && view.isShown()) {
                return (ListView) view;
            }
        }
        // Reached when no window holds a shown popup list.
        throw new AssertionError("no menu");
    }

}
