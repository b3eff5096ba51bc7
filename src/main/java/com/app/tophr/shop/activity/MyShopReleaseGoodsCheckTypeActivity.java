/*
 * Lets the user pick one goods category of a shop. initialize reads the Shop from
 * "extra:shop_item" and asks GetGoodsClassListBiz for that store's categories. On success the list
 * is kept in mClasses and each gc_name is added to the ArrayAdapter in list order, so a row's
 * position equals its index in mClasses. A tap looks up the GoodsClass by that shared index,
 * returns it with RESULT_OK and closes the screen.
 */
package com.app.tophr.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.bean.GoodsClass;
import com.app.tophr.bean.Shop;
import com.app.tophr.shop.biz.GetGoodsClassListBiz;

import java.util.List;

/**
 * 选择商品分类: lists the shop's goods categories; a tap returns it as "extra:goods_type".
 */
public class MyShopReleaseGoodsCheckTypeActivity extends BaseActivity {
    /**
     * Set by the last successful load. Until then it is null, but the adapter is also still empty,
     * so there is no row that could be tapped.
     */
    private List<GoodsClass> mClasses;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.get_circle_list_activity);
        ((TextView) findViewById(R.id.title_tv)).setText(title);
    }

    @Override
    protected void findView() {
        // Each row is my_shop_reply_item holding one name. ArrayAdapter built without a text view
        // id needs that layout's root to be a TextView.
        mAdapter = new ArrayAdapter<String>(this, R.layout.my_shop_reply_item);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mClasses directly. This holds only because the names were added
                // in the same order as the list.
                setResult(RESULT_OK, new Intent().putExtra("extra:goods_type", mClasses.get(position)));
                finish();
            }
        });
    }

    @Override
    protected void initialize() {
        Shop shop = getIntent().getParcelableExtra("extra:shop_item");
        new GetGoodsClassListBiz(new GetGoodsClassListBiz.OnListener() {
            @Override
            public void onSuccess(List<GoodsClass> list) {
                mClasses = list;
                for (GoodsClass goodsClass : list) {
                    mAdapter.add(goodsClass.gc_name);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(MyShopReleaseGoodsCheckTypeActivity.this, error);
            }
        }).request(shop.store_id);
    }
}
