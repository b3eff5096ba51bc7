/*
 * Robolectric tests for the address list, add, edit and region/street picker screens, run against
 * the Backend rule. Each test arranges replies for request paths, then clicks through the screens.
 * It waits for the request, checks its JSON body, and checks the toast, the finishing state and
 * the result code. Screens started by intent are built from the captured intent, and results are
 * delivered by hand with receiveResult.
 */
package com.app.tophr;

import static com.app.tophr.Screens.text;
import static com.app.tophr.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.app.tophr.city.activity.CityAddNewAddressActivity;
import com.app.tophr.city.activity.CityEditAddressActivity;
import com.app.tophr.city.activity.CityManageGoodsAddressActivity;
import com.app.tophr.city.activity.CitySelectActivity;
import com.app.tophr.city.bean.CityAddressListBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The delivery-address screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Request paths the screens call; replies, waits and counts are keyed by these.
     */
    private static final String LIST = "Member/Address/addressList";
    private static final String ADD = "Member/Address/addAddress";
    private static final String EDIT = "Member/Address/editAddress";
    private static final String DELE = "Member/Address/delAddress";
    private static final String DEFAULT = "Member/Address/setDefault";
    private static final String REGIONS = "Member/Address/districtList";
    private static final String STREETS = "Member/Address/streetList";
    /**
     * The default address, with city and street filled in.
     */
    private static final String HOME = "{\"address_id\":\"1\",\"name\":\"张三\",\"phone\":\"13800000001\","
            + "\"label\":\"家\",\"area_name\":\"广东省\",\"city_name\":\"深圳市\",\"district_name\":\"南山区\","
            + "\"district_id\":\"440305\",\"street_id\":\"11\",\"street_name\":\"粤海街道\",\"area_info\":\"科技园1号\","
            + "\"is_default\":\"1\",\"address\":\"广东省深圳市南山区粤海街道科技园1号\"}";
    /**
     * A non-default address with no city or street fields.
     */
    private static final String WORK = "{\"address_id\":\"2\",\"name\":\"李四\",\"phone\":\"13800000002\","
            + "\"label\":\"公司\",\"area_name\":\"北京市\",\"district_name\":\"朝阳区\",\"district_id\":\"110105\","
            + "\"area_info\":\"望京1号\",\"is_default\":\"0\",\"address\":\"北京市朝阳区望京1号\"}";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Logs in before each test, ahead of any screen being built.
        Backend.login();
    }

    @Test
    public void listShowsTheAddresses() throws Exception {
        CityManageGoodsAddressActivity list = openList("[" + HOME + "," + WORK + "]");
        // The list request carries key "info-1".
        assertEquals("info-1", new JSONObject(backend.await(LIST).body).getString("key"));
        assertEquals(2, listView(list).getAdapter().getCount());
        // Row 1 is the second object in the reply; its default box is unticked while row 0's is
        // ticked.
        View row = row(list, 1);
        assertEquals("李四", text(row, R.id.name_tv));
        assertEquals("13800000002", text(row, R.id.phone_tv));
        assertEquals("公司", text(row, R.id.label_tv));
        assertEquals("北京市朝阳区望京1号", text(row, R.id.address_tv));
        assertFalse(((CheckBox) row.findViewById(R.id.default_cb)).isChecked());
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.default_cb)).isChecked());
        assertEquals(View.GONE, list.findViewById(R.id.none_data).getVisibility());
    }

    @Test
    public void addSendsTheFormAndTheListReloads() throws Exception {
        CityManageGoodsAddressActivity list = openList("[" + HOME + "]");
        list.findViewById(R.id.add_tv).performClick();
        // The add button starts the add screen; building it from that intent carries over the
        // list's extras.
        Intent toAdd = shadowOf(list).getNextStartedActivity();
        CityAddNewAddressActivity add = Robolectric.buildActivity(CityAddNewAddressActivity.class, toAdd).setup().get();
        // With one address already listed, the add screen opens with the default box unticked.
        assertFalse(((CheckBox) add.findViewById(R.id.default_cb)).isChecked());
        type(add, R.id.consignee_et, "王五");
        type(add, R.id.phone_et, "13800000003");
        // The region has no city, so the address sent below joins area, district and detail only.
        pickRegion(add, region("北京市", null, "朝阳区", "110105"));
        type(add, R.id.street_detail_et, "望京2号");
        add.findViewById(R.id.label_tv).performClick();
        ListView labels = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.label_listView);
        // Picks label position 2; the label field then shows that label.
        labels.performItemClick(null, 2, 2);
        assertEquals("公司", text(add.getWindow().getDecorView(), R.id.label_tv));

        // The reply is arranged before the tap that sends the request.
        backend.reply(ADD, "{\"address_id\":\"3\"}");
        add.findViewById(R.id.sure_rela).performClick();
        JSONObject body = new JSONObject(backend.await(ADD).body);
        assertEquals("王五", body.getString("name"));
        assertEquals("13800000003", body.getString("phone"));
        assertEquals("110105", body.getString("district_id"));
        assertEquals("北京市朝阳区望京2号", body.getString("address"));
        assertEquals("公司", body.getString("label"));
        // "0" follows from the unticked default box.
        assertEquals("0", body.getString("is_default"));
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The next list reply is arranged before the OK result is delivered, so the reload that
        // result triggers gets it.
        backend.reply(LIST, "[" + HOME + "," + WORK + "]");
        shadowOf(list).receiveResult(toAdd, Activity.RESULT_OK, null);
        // A second list request proves that the result reloaded the list; settle then lets the new
        // rows reach the adapter.
        Backend.until(() -> backend.count(LIST) == 2);
        Backend.settle();
        assertEquals(2, listView(list).getAdapter().getCount());
    }

    @Test
    public void regionAndStreetPicksReturnToTheAddScreen() throws Exception {
        // Built with no intent, so no region is chosen yet.
        CityAddNewAddressActivity add = Robolectric.buildActivity(CityAddNewAddressActivity.class).setup().get();
        add.findViewById(R.id.street_tv).performClick();
        assertEquals("请先选择地区", ShadowToast.getTextOfLatestToast());
        // The toast comes without any picker being started.
        assertNull(shadowOf(add).getNextStartedActivity());

        backend.reply(REGIONS, "[{\"area_name\":\"广东省\",\"city_name\":\"深圳市\",\"district_name\":\"南山区\","
                + "\"district_id\":\"440305\"},{\"area_name\":\"北京市\",\"district_name\":\"朝阳区\",\"district_id\":\"110105\"}]");
        add.findViewById(R.id.location_tv).performClick();
        // Picking position 0 chooses the first region, whose joined name then fills the location
        // field.
        CitySelectActivity regions = answerPick(add, REGIONS, 0, "广东省深圳市南山区", "北京市朝阳区");
        assertEquals("选择地区", text(regions.getWindow().getDecorView(), R.id.city_select_title_tv));
        assertEquals("广东省深圳市南山区", text(add.getWindow().getDecorView(), R.id.location_tv));

        backend.reply(STREETS, "[{\"street_id\":\"11\",\"street_name\":\"粤海街道\"},{\"street_id\":\"12\",\"street_name\":\"南头街道\"}]");
        add.findViewById(R.id.street_tv).performClick();
        // Position 1 chooses the second street.
        answerPick(add, STREETS, 1, "粤海街道", "南头街道");
        // The street request carries the district id of the region picked above.
        assertEquals("440305", new JSONObject(backend.await(STREETS).body).getString("district_id"));
        assertEquals("南头街道", text(add.getWindow().getDecorView(), R.id.street_tv));
    }

    @Test
    public void editSendsTheChangedAddress() throws Exception {
        CityManageGoodsAddressActivity list = openList("[" + HOME + "]");
        // The edit icon on row 0 starts the edit screen with that address.
        row(list, 0).findViewById(R.id.edit_iv).performClick();
        Intent toEdit = shadowOf(list).getNextStartedActivity();
        CityEditAddressActivity edit = Robolectric.buildActivity(CityEditAddressActivity.class, toEdit).setup().get();
        View form = edit.getWindow().getDecorView();
        // The form starts filled from the address the list passed in.
        assertEquals("广东省深圳市南山区", text(form, R.id.location_tv));
        assertEquals("粤海街道", text(form, R.id.street_tv));
        assertEquals("家", text(form, R.id.label_tv));
        type(edit, R.id.phone_et, "13900000009");
        type(edit, R.id.street_detail_et, "科技园2号");

        backend.reply(EDIT, "{}");
        edit.findViewById(R.id.save_tv).performClick();
        JSONObject body = new JSONObject(backend.await(EDIT).body);
        // The id, street id and default flag carry over unchanged; the address is rebuilt with the
        // new detail.
        assertEquals("1", body.getString("address_id"));
        assertEquals("13900000009", body.getString("phone"));
        assertEquals("11", body.getString("street_id"));
        assertEquals("广东省深圳市南山区粤海街道科技园2号", body.getString("address"));
        assertEquals("1", body.getString("is_default"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void deleteAsksFirstAndTheEmptyListStartsTheNextAddAsDefault() throws Exception {
        CityManageGoodsAddressActivity list = openList("[" + WORK + "]");
        row(list, 0).findViewById(R.id.dele_iv).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认删除?", shadowOf(dialog).getMessage().toString());
        // No delete request is sent until the dialog is confirmed.
        assertEquals(0, backend.count(DELE));

        // Both replies are arranged before confirming, since the delete is followed by a list
        // reload.
        backend.reply(DELE, "{}");
        backend.reply(LIST, "[]");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("2", new JSONObject(backend.await(DELE).body).getString("address_id"));
        assertEquals("删除地址成功", ShadowToast.getTextOfLatestToast());
        // Waits for the reload after the delete; the empty reply then shows the empty-state view.
        Backend.until(() -> backend.count(LIST) == 2);
        Backend.settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.none_data).getVisibility());

        list.findViewById(R.id.add_tv).performClick();
        // With the list empty, the add screen is told there are 0 addresses.
        assertEquals(0, shadowOf(list).getNextStartedActivity().getIntExtra("extra:address_amount", -1));
    }

    @Test
    public void tickingAnotherBoxSetsTheDefault() throws Exception {
        CityManageGoodsAddressActivity list = openList("[" + HOME + "," + WORK + "]");
        backend.reply(DEFAULT, "{}");
        // Ticking the non-default row sends its id as the new default, then reloads the list.
        tap(row(list, 1).findViewById(R.id.default_cb));
        assertEquals("2", new JSONObject(backend.await(DEFAULT).body).getString("address_id"));
        assertEquals("设置默认地址成功", ShadowToast.getTextOfLatestToast());
        Backend.until(() -> backend.count(LIST) == 2);
        // Back finishes the list with RESULT_OK after a default change.
        list.findViewById(R.id.back_btn).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    @Test
    public void theDefaultCannotBeUnticked() throws Exception {
        CityManageGoodsAddressActivity list = openList("[" + HOME + "]");
        CheckBox box = (CheckBox) row(list, 0).findViewById(R.id.default_cb);
        // Tapping the only, already-ticked box leaves it ticked.
        tap(box);
        assertTrue(box.isChecked());
        assertEquals("无法取消默认设置", ShadowToast.getTextOfLatestToast());
        // Settling first ensures no delayed default request is missed by the count.
        Backend.settle();
        assertEquals(0, backend.count(DEFAULT));
    }

    @Test
    public void addScreenNamesTheFirstMissingFieldAndSendsNothing() {
        ActivityController<CityAddNewAddressActivity> controller =
                Robolectric.buildActivity(CityAddNewAddressActivity.class).setup();
        CityAddNewAddressActivity add = controller.get();
        // Opened without an intent, the add screen starts with the default box ticked.
        assertTrue(((CheckBox) add.findViewById(R.id.default_cb)).isChecked());
        View sure = add.findViewById(R.id.sure_rela);
        // Each press names the first empty field, in order: consignee, phone, region, detail,
        // label.
        sure.performClick();
        assertEquals("请添加收货人姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.consignee_et, "王五");
        sure.performClick();
        assertEquals("请填写电话号码", ShadowToast.getTextOfLatestToast());
        type(add, R.id.phone_et, "13800000003");
        sure.performClick();
        assertEquals("请选择所在区域", ShadowToast.getTextOfLatestToast());
        pickRegion(add, region("北京市", null, "朝阳区", "110105"));
        sure.performClick();
        assertEquals("请填写地址详细信息", ShadowToast.getTextOfLatestToast());
        type(add, R.id.street_detail_et, "望京2号");
        sure.performClick();
        assertEquals("请选择标签类型", ShadowToast.getTextOfLatestToast());
        Backend.settle();
        // No add request goes out while any field is missing.
        assertEquals(0, backend.count(ADD));
        controller.destroy(); // clears the picked district, which the screen keeps in a static
    }

    @Test
    public void anErrorReplyShowsItsMessageAndAddingStillWorks() throws Exception {
        backend.fail(LIST, "登录已过期");
        // No list reply is arranged; the failure set above is what the list receives.
        CityManageGoodsAddressActivity list = openList(null);
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.add_tv).performClick();
        // Adding still starts the add screen after the list failed to load.
        assertEquals(CityAddNewAddressActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    private CityManageGoodsAddressActivity openList(String results) throws Exception {
        // A null argument arranges no reply, leaving any earlier setup in force.
        if (results != null) {
            backend.reply(LIST, results);
        }
        CityManageGoodsAddressActivity list = Robolectric.buildActivity(CityManageGoodsAddressActivity.class).setup().get();
        // Building the screen sends the list request; waiting here makes callers see the loaded
        // screen.
        backend.await(LIST);
        return list;
    }

    /** Answers the picker that screen just started with the item at position of its real list. */
    private CitySelectActivity answerPick(Activity screen, String path, int position, String... rows) {
        Intent toPick = shadowOf(screen).getNextStartedActivity();
        CitySelectActivity select = Robolectric.buildActivity(CitySelectActivity.class, toPick).setup().get();
        backend.await(path);
        ListView listView = (ListView) select.findViewById(R.id.city_select_listView);
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], text(listView.getAdapter().getView(i, null, listView), R.id.label_name));
        }
        listView.performItemClick(null, position, position);
        assertTrue(select.isFinishing());
        shadowOf(screen).receiveResult(toPick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        return select;
    }

    /**
     * Delivers a region as if picked, without building the picker: the location tap only starts
     * it, and the result is handed back directly.
     */
    private static void pickRegion(Activity screen, CityAddressListBean region) {
        screen.findViewById(R.id.location_tv).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("extra:get_city_select_area_data", region));
    }

    /**
     * City may be null, as for a region that has no city level.
     */
    private static CityAddressListBean region(String area, String city, String district, String districtId) {
        CityAddressListBean bean = new CityAddressListBean();
        bean.area_name = area;
        bean.city_name = city;
        bean.district_name = district;
        bean.district_id = districtId;
        return bean;
    }

    private static ListView listView(Activity list) {
        return (ListView) list.findViewById(R.id.manage_goods_address_listView);
    }

    /**
     * Asks the adapter for a fresh row view at that position, not the one on screen.
     */
    private static View row(Activity list, int position) {
        ListView listView = listView(list);
        return listView.getAdapter().getView(position, null, listView);
    }

    /** A finger on the box, then the click. */
    private static void tap(View view) {
        // The down event reaches any touch listener on the view before the click, as a real finger
        // would.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.performClick();
    }

}
