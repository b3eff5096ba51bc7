/*
 * Shows a shop's seller-side orders. findView takes the ListView from my_order_activity, and
 * initialize attaches an empty MyShopOrderAdapter before asking GetMyShopOrderListBiz for the
 * orders. The biz answers through its listener, which either fills the adapter or toasts the
 * server message, so on failure the list stays empty.
 */
package com.app.tophr.shop.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.adapter.MyShopOrderAdapter;
import com.app.tophr.shop.bean.Order;
import com.app.tophr.shop.biz.GetMyShopOrderListBiz;

import java.util.List;

/**
 * The orders of the shop in "extra:shop_id", of the type in "extra:orderType", as seller rows.
 */
public class MyShopOrderManageActivity extends BaseActivity {
    private ListView mListView;
    private MyShopOrderAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.my_order_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list_view);
    }

    @Override
    protected void initialize() {
        mAdapter = new MyShopOrderAdapter(this);
        mListView.setAdapter(mAdapter);
        // Both extras are read when the request is made. A missing "extra:orderType" is sent as 0,
        // and a missing shop id is sent as null.
        new GetMyShopOrderListBiz(new GetMyShopOrderListBiz.OnListener() {
            @Override
            public void onSuccess(List<Order> list) {
                // Replaces the adapter's rows with the loaded list. The adapter is already
                // attached, so the ListView shows them.
                mAdapter.setDataSource(list);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(MyShopOrderManageActivity.this, msg);
            }
        }).request(getIntent().getStringExtra("extra:shop_id"), getIntent().getIntExtra("extra:orderType", 0));
    }
}
