/*
 * Tests the cart buttons on a store's goods screen under Robolectric. Each test sets replies for
 * the menu, search and cart paths through the Backend rule, builds the screen for store 5, and
 * reads rows from the goods list after forcing a layout. Every add or remove posts to index.php.
 * assertPosted waits for that path's request count to reach an expected total before checking the
 * last body, so the expected counts build up across a test.
 */
package com.app.tophr;

import static com.app.tophr.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tophr.city.activity.CityShopGoodsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The cart: goods added and removed from a store's menu and from a search, each change posted. */
@RunWith(RobolectricTestRunner.class)
public class CityCartTest {
    private static final String MENU = "Store/Goods/goodsMenu";
    private static final String SEARCH = "Store/Goods/searchGoods";
    private static final String CART = "index.php";
    /**
     * One item: id 9 in store 5, priced 10.00, no discount, none in the cart, and a stock of 2.
     * Tests change goods_num or discount by string replace, so the replaced text must match this
     * exactly.
     */
    private static final String NOODLES = "{\"goods_id\":\"9\",\"store_id\":\"5\",\"goods_name\":\"牛肉面\","
            + "\"goods_price\":\"10.00\",\"discount\":\"0\",\"card\":\"0\",\"goods_num\":0,\"storage\":2}";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        Backend.login();
        // The cart path replies with an empty object in every test, so any number of add or remove
        // posts succeed.
        backend.reply(CART, "{}");
    }

    @Test
    public void menuAddsAndRemovesGoodsWithinTheStock() throws Exception {
        // One category holding the noodles, so list row 0 is the category header and row 1 is the
        // item.
        backend.reply(MENU, "[{\"gc_id\":\"1\",\"gc_name\":\"面食\",\"goods\":[" + NOODLES + "]}]");
        CityShopGoodsActivity screen = Robolectric.buildActivity(CityShopGoodsActivity.class,
                new Intent().putExtra("extra:store_id", "5")).setup().get();
        assertEquals("5", new JSONObject(backend.await(MENU).body).getString("store_id"));
        assertEquals("面食", text(row(screen, 0), R.id.classify_title));
        assertEquals("¥10.00", text(row(screen, 1), R.id.goods_price));

        // Adds take the count from 0 to 1 to 2, each posting the new quantity. The third add
        // exceeds the stock of 2, shows the out-of-stock toast and posts nothing. That is why the
        // next decrease is the third request, with quantity 1.
        row(screen, 1).findViewById(R.id.add_icon).performClick();
        assertPosted(1, 1);
        row(screen, 1).findViewById(R.id.add_icon).performClick();
        assertPosted(2, 2);
        assertEquals("2", text(row(screen, 1), R.id.goods_num));
        row(screen, 1).findViewById(R.id.add_icon).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(row(screen, 1), R.id.goods_num));
        row(screen, 1).findViewById(R.id.decrease_icon).performClick();
        assertPosted(3, 1);
        assertEquals("1", text(row(screen, 1), R.id.goods_num));

        // A second screen whose menu reports 2 already in the cart. The test waits for the second
        // menu request and settles, so the rows carry that count before the decrease posts request
        // 4 with quantity 1.
        backend.reply(MENU, "[{\"gc_id\":\"1\",\"gc_name\":\"面食\",\"goods\":["
                + NOODLES.replace("\"goods_num\":0", "\"goods_num\":2") + "]}]");
        screen = Robolectric.buildActivity(CityShopGoodsActivity.class,
                new Intent().putExtra("extra:store_id", "5")).setup().get();
        Backend.until(() -> backend.count(MENU) == 2);
        Backend.settle();
        row(screen, 1).findViewById(R.id.decrease_icon).performClick();
        assertPosted(4, 1);
        assertEquals("1", text(row(screen, 1), R.id.goods_num));
    }

    @Test
    public void searchListsTheGoodsFoundAndAddsToTheCart() throws Exception {
        // The menu is empty, so after the search the list holds only the search results. The found
        // item already has 1 in the cart, so one add posts quantity 2.
        backend.reply(MENU, "[]");
        backend.reply(SEARCH, "[" + NOODLES.replace("\"goods_num\":0", "\"goods_num\":1") + "]");
        CityShopGoodsActivity screen = Robolectric.buildActivity(CityShopGoodsActivity.class,
                new Intent().putExtra("extra:store_id", "5")).setup().get();
        EditText search = (EditText) screen.findViewById(R.id.search_et);
        search.setText("面");
        // Calling onEditorAction with the search action sends the query the same way the
        // keyboard's search key does.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        JSONObject asked = new JSONObject(backend.await(SEARCH).body);
        assertEquals("面", asked.getString("keyword"));
        assertEquals("牛肉面", text(row(screen, 0), R.id.goods_name));
        row(screen, 0).findViewById(R.id.add_icon).performClick();
        assertPosted(1, 2);
        assertEquals("2", text(row(screen, 0), R.id.goods_num));
    }

    @Test
    public void discountedGoodsShowTheDiscountIconAndBothPrices() throws Exception {
        // Discount 1 with a pay price of 8.00 shows 8.00 as the price and 10.00 as the original.
        // The name also gains one image span whose source is the discount drawable id written as
        // text.
        backend.reply(MENU, "[{\"gc_id\":\"1\",\"gc_name\":\"面食\",\"goods\":[" + NOODLES.replace("\"discount\":\"0\"",
                "\"discount\":\"1\",\"goods_pay_price\":\"8.00\"") + "]}]");
        CityShopGoodsActivity screen = Robolectric.buildActivity(CityShopGoodsActivity.class,
                new Intent().putExtra("extra:store_id", "5")).setup().get();
        backend.await(MENU);
        View row = row(screen, 1);
        assertEquals("¥8.00", text(row, R.id.goods_price));
        assertEquals("¥10.00", text(row, R.id.original_price));
        Spanned name = (Spanned) ((TextView) row.findViewById(R.id.goods_name)).getText();
        ImageSpan[] icons = name.getSpans(0, name.length(), ImageSpan.class);
        assertEquals(1, icons.length);
        assertEquals(R.drawable.city_discount_ic, Integer.parseInt(icons[0].getSource()));
    }

    private void assertPosted(final int requests, int quantity) throws Exception {
        Backend.until(() -> backend.count(CART) == requests);
        JSONObject sent = new JSONObject(backend.await(CART).body);
        assertEquals("9", sent.getString("goods_id"));
        assertEquals(quantity, sent.getInt("quantity"));
    }

    /**
     * Measures and lays out the list at 480 by 800 on each call so its children exist. getChildAt
     * counts visible rows, so the indexes match list positions only while nothing has scrolled.
     */
    private static View row(CityShopGoodsActivity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.goods_lv);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

}
