/*
 * Shows one store's goods and lets the user search within them through a single GetStoreGoodsBiz.
 * Each request carries the store id and an optional keyword. The biz answers either with a
 * category menu (onMenu) or with a flat goods list (onGoods), and each answer swaps in a new
 * adapter of the matching kind. Before an adapter is built, the goods it will show are handed to
 * the cart helper, and both adapter kinds share mHandler.
 */
package com.app.tophr.city.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.city.adapter.MainSectionedAdapter;
import com.app.tophr.city.adapter.SearchGoodsAdapter;
import com.app.tophr.city.bean.GoodsClass;
import com.app.tophr.city.biz.GetStoreGoodsBiz;
import com.app.tophr.shop.bean.Goods;
import com.app.tophr.utils.CartUtilZjz;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * Hosts a store's goods menu (MainSectionedAdapter) for "extra:store_id"; a keyword typed in the
 * search box lists the goods found instead (SearchGoodsAdapter). The rows change the cart.
 */
public class CityShopGoodsActivity extends BaseActivity {
    private ListView mListView;
    private EditText mSearchEt;
    private GetStoreGoodsBiz mBiz;
    /** The rows report each cart change here; the cart itself posts it. */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.city_shop_goods_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.goods_lv);
        mSearchEt = (EditText) findViewById(R.id.search_et);
    }

    @Override
    protected void initialize() {
        // The image loader is a process-wide singleton, so it is set up with defaults only when
        // nothing has initialized it yet.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        final String storeId = getIntent().getStringExtra("extra:store_id");
        mBiz = new GetStoreGoodsBiz(new GetStoreGoodsBiz.OnGoodsListener() {
            @Override
            public void onMenu(List<GoodsClass> classes) {
                // Every category's goods go to the cart helper before the rows that show them are
                // built.
                for (GoodsClass gc : classes) {
                    CartUtilZjz.getInstance().startFromZjz(gc.goods);
                }
                // A new adapter is built per reply, so the menu fully replaces whatever list was
                // shown, including search results.
                MainSectionedAdapter adapter = new MainSectionedAdapter(CityShopGoodsActivity.this, classes);
                adapter.setHandler(mHandler);
                mListView.setAdapter(adapter);
            }

            @Override
            public void onGoods(List<Goods> goods) {
                // Search results are handed to the cart helper too, as a single list, before their
                // adapter is filled.
                CartUtilZjz.getInstance().startFromZjz(goods);
                SearchGoodsAdapter adapter = new SearchGoodsAdapter(CityShopGoodsActivity.this);
                adapter.setHandler(mHandler);
                adapter.setDataSource(goods);
                mListView.setAdapter(adapter);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(CityShopGoodsActivity.this, msg);
            }
        });
        // Any editor action triggers a request, not only a search key. Returning true consumes the
        // action.
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                String keyword = v.getText().toString().trim();
                // A blank or all-space box sends null, which is the same request as the initial
                // load.
                mBiz.request(storeId, keyword.length() == 0 ? null : keyword);
                return true;
            }
        });
        mBiz.request(storeId, null);
    }
}
