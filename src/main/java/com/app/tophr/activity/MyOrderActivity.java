/*
 * Lists the buyer's orders for one order type. initialize builds the request object and loads the
 * type from "extra:orderType", which defaults to 0. Each response builds a new adapter, chosen by
 * mOrderType, and sets it on the list. switchComment reloads with type 3. Tapping a row opens
 * MyOrderDetailActivity with that Order.
 */
package com.app.tophr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.adapter.MyOrderAdapter;
import com.app.tophr.adapter.MyOrderToAcceptAdapter;
import com.app.tophr.biz.GetMyOrderListBiz;
import com.app.tophr.shop.bean.Order;

import java.util.List;

/**
 * My orders: the buyer's orders of the type in "extra:orderType" (2, awaiting receipt, in the rows
 * with the QR); a row opens its detail.
 */
public class MyOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView mListView;
    private GetMyOrderListBiz mGetMyOrderListBiz;
    /**
     * The type of the latest request, which the response callback reads to choose an adapter.
     */
    private int mOrderType;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.my_order_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mGetMyOrderListBiz = new GetMyOrderListBiz(new GetMyOrderListBiz.OnListener() {
            @Override
            public void onSuccess(List<Order> list) {
                // Type 2 gets MyOrderToAcceptAdapter and every other type gets MyOrderAdapter; for
                // example switchComment loads 3 and so shows MyOrderAdapter.
                BaseAbsAdapter<Order> adapter = mOrderType == 2 ? new MyOrderToAcceptAdapter(MyOrderActivity.this)
                        : new MyOrderAdapter(MyOrderActivity.this);
                adapter.setDataSource(list);
                // A new adapter replaces the old one on every response, so the list always shows
                // only the latest type's orders.
                mListView.setAdapter(adapter);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(MyOrderActivity.this, msg);
            }
        });
        load(getIntent().getIntExtra("extra:orderType", 0));
    }

    private void load(int orderType) {
        // The type is stored before the request goes out, so the callback can read it when the
        // response arrives.
        mOrderType = orderType;
        mGetMyOrderListBiz.request(orderType);
    }

    /** After a receipt is confirmed: the orders awaiting review. */
    public void switchComment() {
        load(3);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MyOrderDetailActivity.class);
        // The row's Order is passed as an extra, so the detail screen gets the object and does not
        // look it up by id.
        intent.putExtra("extra:orderItem", (Order) parent.getItemAtPosition(position));
        startActivity(intent);
    }
}
