/*
 * Loads one shop's orders into the list and reloads them when told to. findView creates the
 * adapter, and initialize creates the loader, whose success callback fills that adapter. The same
 * shop id and 0 are sent both on start and on reload.
 */
package com.app.tophr.shop.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.shop.adapter.MyShopAllOrderAdapter;
import com.app.tophr.shop.bean.Order;
import com.app.tophr.shop.biz.GetMyShopOrderListBiz;

import java.util.List;

/**
 * All the orders of the shop in "extra:shop_id" as seller rows with their actions (hosts
 * MyShopAllOrderAdapter); the list reloads on app broadcast 40 (0x28), which the order actions send.
 */
public class MyShopAllOrderActivity extends BaseActivity {
    private MyShopAllOrderAdapter mAdapter;
    private GetMyShopOrderListBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.my_order_activity);
    }

    @Override
    protected void findView() {
        mAdapter = new MyShopAllOrderAdapter(this);
        ((ListView) findViewById(R.id.list_view)).setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        mBiz = new GetMyShopOrderListBiz(new GetMyShopOrderListBiz.OnListener() {
            @Override
            public void onSuccess(List<Order> list) {
                // Each result replaces the whole data source, while a failure only shows a toast
                // and leaves the last list in place.
                mAdapter.setDataSource(list);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(MyShopAllOrderActivity.this, msg);
            }
        });
        mBiz.request(getIntent().getStringExtra("extra:shop_id"), 0);
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        // Other broadcasts are ignored; this reload relies on mBiz having been set in initialize.
        if (action == 0x28) {
            mBiz.request(getIntent().getStringExtra("extra:shop_id"), 0);
        }
    }
}
