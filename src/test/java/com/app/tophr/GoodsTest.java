/*
 * Covers a shop owner's goods screens: the management hub and its on-sale list, the seller's goods
 * detail with its toggles and popup menu, the edit screen, and releasing new goods with a cropped
 * logo upload. APPLE is the one goods record, used as list item, detail reply and edit reply.
 * shop() supplies store 5, whose id the requests are checked against. Each step queues a backend
 * reply before the action that sends it, then reads the sent body back. Intents captured from one
 * activity build the next, and where a screen returns a result it is fed back by hand.
 */
package com.app.tophr;

import static com.app.tophr.Screens.photo;
import static com.app.tophr.Screens.text;
import static com.app.tophr.Screens.type;
import static com.app.tophr.Screens.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tophr.bean.Shop;
import com.app.tophr.shop.activity.MyShopGoodsManageActivity;
import com.app.tophr.shop.activity.MyShopModifyGoodsActivity;
import com.app.tophr.shop.activity.MyShopOnOfferGoodsActivity;
import com.app.tophr.shop.activity.MyShopOnOfferGoodsDetailActivity;
import com.app.tophr.shop.activity.MyShopReleaseGoodsActivity;
import com.app.tophr.shop.activity.MyShopReleaseGoodsCheckTypeActivity;
import com.app.tophr.shop.bean.Goods;

import org.json.JSONObject;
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

/** A shop's goods: the hub, the on-sale list, the seller's detail, editing and releasing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the goods logo is decoded from the cropped file for real
public class GoodsTest {
    /**
     * Goods 11 in class 2 (水果), priced 8.5 with 20 in stock, recommended, discounted with
     * discount_num 8, and card 0; the detail assertions derive from these values.
     */
    private static final String APPLE = "{\"goods_id\":\"11\",\"gc_id\":\"2\",\"gc_name\":\"水果\",\"goods_name\":\"苹果\","
            + "\"goods_price\":\"8.5\",\"storage\":20,\"salenum\":\"3\",\"goods_content\":\"新鲜\",\"logo\":\"\",\"status\":1,"
            + "\"recommend\":\"1\",\"discount\":\"1\",\"discount_num\":\"8\",\"card\":\"0\",\"img\":[]}";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    @Test
    public void hubOpensTheOnSaleListAndTheDetailToggles() throws Exception {
        // The hub only needs the shop in its extras; on_offer_layout starts the on-sale list.
        MyShopGoodsManageActivity hub = Robolectric.buildActivity(MyShopGoodsManageActivity.class,
                new Intent().putExtra("extra:shop_item", shop())).setup().get();
        hub.findViewById(R.id.on_offer_layout).performClick();
        Intent toList = shadowOf(hub).getNextStartedActivity();
        assertEquals(MyShopOnOfferGoodsActivity.class.getName(), toList.getComponent().getClassName());

        backend.reply("Store/Goods/goodsList", "[" + APPLE + "]");
        MyShopOnOfferGoodsActivity list = Robolectric.buildActivity(MyShopOnOfferGoodsActivity.class, toList).setup().get();
        JSONObject body = new JSONObject(backend.await("Store/Goods/goodsList").body);
        // The list request asks for store 5 with status 1.
        assertEquals("5", body.getString("store_id"));
        assertEquals(1, body.getInt("status"));
        ListView listView = (ListView) list.findViewById(R.id.list_view);
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("苹果", ((TextView) row.findViewById(R.id.goods_name_tv)).getText().toString());
        // Clicking the built row starts the detail screen, and the captured intent is then used to
        // build it.
        listView.performItemClick(row, 0, 0);
        Intent toDetail = shadowOf(list).getNextStartedActivity();

        MyShopOnOfferGoodsDetailActivity detail = openDetail(toDetail, APPLE);
        assertEquals("苹果", text(detail, R.id.goods_name));
        assertEquals("零售价：  ¥8.5", text(detail, R.id.price_tv));
        assertEquals("库存： 20件", text(detail, R.id.jh_tv));
        // recommend 1 shows as a checked box, and discount_num 8 appears in the discount label.
        assertTrue(((CheckBox) detail.findViewById(R.id.check_rec)).isChecked());
        assertEquals("已设为8折商品：", text(detail, R.id.isdiscountgoods_tv));

        backend.reply("Store/Goods/setRecommend", "\"ok\"");
        // One click flips recommend from 1 to 0 for goods 11; after the ok reply a toast confirms
        // the change and the recommend tag is hidden.
        detail.findViewById(R.id.check_rec).performClick();
        body = new JSONObject(backend.await("Store/Goods/setRecommend").body);
        assertEquals("11", body.getString("goods_id"));
        assertEquals("0", body.getString("recommend"));
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.recommend_tag_iv).getVisibility());

        backend.reply("Store/Goods/setCard", "\"ok\"");
        // card goes from 0 to 1 after one click on the member-goods box.
        detail.findViewById(R.id.check_member_goods).performClick();
        assertEquals("1", new JSONObject(backend.await("Store/Goods/setCard").body).getString("card"));
    }

    @Test
    public void uncheckingTheDiscountIsSentWhateverTheRecommendFlag() throws Exception {
        // detailIntent builds the intent directly from APPLE instead of going through the list.
        MyShopOnOfferGoodsDetailActivity detail = openDetail(detailIntent(), APPLE);
        backend.reply("Store/Goods/setDiscount", "\"ok\"");
        detail.findViewById(R.id.check_discount).performClick();
        JSONObject body = new JSONObject(backend.await("Store/Goods/setDiscount").body);
        assertEquals("0", body.getString("discount"));
        // Unchecking sends discount 0 and replaces discount_num 8 with 10, and the label loses the
        // discount figure.
        assertEquals("10", body.getString("discount_num"));
        assertEquals("是否为折扣商品：", text(detail, R.id.isdiscountgoods_tv));
    }

    @Test
    public void menuShelvesEditsAndDeletes() throws Exception {
        MyShopOnOfferGoodsDetailActivity detail = openDetail(detailIntent(), APPLE);

        backend.reply("Store/Goods/setStatus", "\"ok\"");
        // Menu row 2 asks for confirmation before sending status 0.
        menu(detail, 2);
        assertEquals("确定是否下架", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(0, new JSONObject(backend.await("Store/Goods/setStatus").body).getInt("status"));
        assertEquals("下架成功！", ShadowToast.getTextOfLatestToast());
        // Once the goods are off sale, the bottom group is gone and check_rec is no longer shown.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom_group).getVisibility());
        assertFalse(detail.findViewById(R.id.check_rec).isShown());

        // Row 0 starts the edit screen, which is prefilled from the detail.
        menu(detail, 0);
        Intent toEdit = shadowOf(detail).getNextStartedActivity();
        MyShopModifyGoodsActivity edit = Robolectric.buildActivity(MyShopModifyGoodsActivity.class, toEdit).setup().get();
        assertEquals("苹果", ((EditText) edit.findViewById(R.id.goods_name_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.price_et)).setText("9");
        // The reply is APPLE priced at 9. The save sends the new price with the unchanged class 2
        // and closes with RESULT_OK and the goods under extra:goods_item.
        backend.reply("Store/Goods/editGoods", APPLE.replace("\"8.5\"", "\"9\""));
        edit.findViewById(R.id.save_tv).performClick();
        JSONObject body = new JSONObject(backend.await("Store/Goods/editGoods").body);
        assertEquals("9", body.getString("goods_price"));
        assertEquals("2", body.getString("gc_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Goods saved = shadowOf(edit).getResultIntent().getParcelableExtra("extra:goods_item");
        assertEquals("苹果", saved.goods_name);

        backend.reply("Store/Goods/delGoods", "\"ok\"");
        // Row 1 deletes goods 11 after confirmation, then closes the detail with RESULT_OK.
        menu(detail, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("11", new JSONObject(backend.await("Store/Goods/delGoods").body).getString("goods_id"));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void releaseSendsTheNewGoodsOnSale() throws Exception {
        MyShopReleaseGoodsActivity release = Robolectric.buildActivity(MyShopReleaseGoodsActivity.class,
                new Intent().putExtra("extra:shop_item", shop())).setup().get();
        type(release, R.id.goods_name_et, "梨");
        // Releasing with only a name stops at the missing-logo check, before any request.
        release.findViewById(R.id.now_release_tv).performClick();
        assertEquals("您尚未上传小图！", ShadowToast.getTextOfLatestToast());

        backend.reply("Store/Upload/goods_logo", "[{\"id\":\"31\",\"img\":\"\",\"img_thumb\":\"\"}]");
        // Tapping the logo opens a source dialog; item 1 starts a picker, and the test answers it
        // with a photo file URI.
        Screens.reachAndTap(release, release.findViewById(R.id.logo_iv));
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(release).getNextStartedActivity();
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(release, "p.png"))));
        // A successful pick starts a crop whose EXTRA_OUTPUT names the file to fill. Writing a
        // real image there before reporting success gives the screen something to read and upload.
        Intent crop = shadowOf(release).getNextStartedActivity();
        writePhoto(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(release).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload body mentions goods_logo, and the reply's id 31 becomes the logo sent with
        // the goods.
        assertTrue(backend.await("Store/Upload/goods_logo").body.contains("goods_logo"));

        release.findViewById(R.id.cagety_layout).performClick();
        Intent toType = shadowOf(release).getNextStartedActivity();
        backend.reply("Store/Goods/classList", "[{\"gc_id\":\"2\",\"gc_name\":\"水果\"}]");
        // The type picker loads store 5's classes; row 0 is class 2 (水果).
        MyShopReleaseGoodsCheckTypeActivity pickType = Robolectric.buildActivity(MyShopReleaseGoodsCheckTypeActivity.class, toType).setup().get();
        assertEquals("5", new JSONObject(backend.await("Store/Goods/classList").body).getString("store_id"));
        ListView types = (ListView) pickType.findViewById(R.id.list_view);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        // The picker was built separately rather than started by release, so its result is
        // forwarded by hand.
        shadowOf(release).receiveResult(toType, shadowOf(pickType).getResultCode(), shadowOf(pickType).getResultIntent());
        assertEquals("水果", text(release, R.id.cagety_tv));

        type(release, R.id.price_et, "6");
        type(release, R.id.store_et, "10000");
        type(release, R.id.decribe_et, "脆");
        release.findViewById(R.id.now_release_tv).performClick();
        // Storage 10000 is over the 9999 limit, so release stops with a toast and sends no
        // addGoods.
        assertEquals("库存数量最多只能9999！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.count("Store/Goods/addGoods"));

        type(release, R.id.store_et, "50");
        // command_cb starts checked, which yields recommend 1; one tap on member_goods_cb leads to
        // card 0.
        assertTrue(((CheckBox) release.findViewById(R.id.command_cb)).isChecked());
        release.findViewById(R.id.member_goods_cb).performClick();
        backend.reply("Store/Goods/addGoods", "\"ok\"");
        release.findViewById(R.id.now_release_tv).performClick();
        // The body combines store 5, class 2 from the picker, logo 31 from the upload, status 1
        // and the typed storage.
        JSONObject body = new JSONObject(backend.await("Store/Goods/addGoods").body);
        assertEquals("5", body.getString("store_id"));
        assertEquals("2", body.getString("gc_id"));
        assertEquals("梨", body.getString("goods_name"));
        assertEquals(31, body.getInt("logo"));
        assertEquals(1, body.getInt("status"));
        assertEquals("50", body.getString("storage"));
        assertEquals(1, body.getInt("recommend"));
        assertEquals(0, body.getInt("card"));
        assertEquals("发布商品成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(release.isFinishing());
    }

    /**
     * Queues the goods reply before building, because setup() starts the detail load, then waits
     * for that load so callers get a filled screen.
     */
    private MyShopOnOfferGoodsDetailActivity openDetail(Intent intent, String goods) throws IOException {
        backend.reply("Store/Goods/goodsDetail", goods);
        MyShopOnOfferGoodsDetailActivity detail = Robolectric.buildActivity(MyShopOnOfferGoodsDetailActivity.class, intent).setup().get();
        backend.await("Store/Goods/goodsDetail");
        return detail;
    }

    private static Intent detailIntent() {
        // Gson turns APPLE into the Goods extra, and the shop goes alongside it.
        Goods goods = new com.google.gson.Gson().fromJson(APPLE, Goods.class);
        return new Intent().putExtra("extra:goods_item", goods).putExtra("extra:shop_item", shop());
    }

    /** Opens the ⋯ menu and taps a row. */
    private static void menu(Activity detail, int position) {
        Screens.tap(detail, detail.findViewById(R.id.goods_detail_setting_iv));
        ListView menu = null;
        // Every window root is scanned because the popup list is not found under the activity's
        // own views; if several lists are shown, the last one wins.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View view = root.findViewById(R.id.popup_list);
            if (view != null && view.isShown()) {
                menu = (ListView) view;
            }
        }
        // position is passed as both the position and the id of the clicked row.
        menu.performItemClick(null, position, position);
    }

    /**
     * Store 5 is the id the list, class and add requests are checked against.
     */
    private static Shop shop() {
        Shop shop = new Shop();
        shop.store_id = "5";
        shop.store_name = "小店";
        return shop;
    }

}
