/*
 * Lists the user's orders in a paged pull-to-refresh list, passing null as the second request
 * argument on every page. Pages append to mOrders, and an empty-state view appears while that list
 * is empty. After a page comes back empty, mNoMoreData stops scrolling from loading more until a
 * later page returns data. Both a row tap and the adapter's jumpToDetail callback open
 * CityOrderDetailActivity with the chosen order. A 0x28 broadcast reloads the list from the first
 * page.
 */
package com.app.tophr.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.city.adapter.CityOrderWaitPayAdapter;
import com.app.tophr.city.bean.CityOrderBean;
import com.app.tophr.city.biz.CityGetMyOrderBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 全部订单
 */
public class CityAllOrderActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {
    private CityOrderWaitPayAdapter mAdapter;
    /**
     * Zero-based index of the next page, advanced only by a non-empty page.
     */
    private int mPageNum;
    private LinearLayout mEmptyLl;
    private ArrayList<CityOrderBean> mOrders;
    private CityGetMyOrderBiz mCityGetMyOrderBiz;
    /**
     * Set by an empty page and cleared by a non-empty one; while set, onLastItemVisible sends
     * nothing.
     */
    private boolean mNoMoreData;
    private PullToRefreshListView mOrderWaitPayListview;

    @Override
    protected void onCreate(Bundle bundle, String params) {
        setContentView(R.layout.city_all_order_activity);
    }

    @Override
    protected void findView() {
        mOrderWaitPayListview = (PullToRefreshListView) findViewById(R.id.order_wait_pay_listview);
        mOrderWaitPayListview.setOnRefreshListener(this);
        mOrderWaitPayListview.setOnLastItemVisibleListener(this);
        mOrderWaitPayListview.setOnItemClickListener(this);
        mEmptyLl = (LinearLayout) findViewById(R.id.empty_ll);
    }

    @Override
    protected void initialize() {
        mOrders = new ArrayList<CityOrderBean>();
        if (mAdapter == null) {
            mAdapter = new CityOrderWaitPayAdapter(this);
            mOrderWaitPayListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        if (mAdapter != null) {
            // The adapter reports a row index into mOrders; the type argument is not used.
            mAdapter.cityUpdateOrderStatus(new CityOrderWaitPayAdapter.OrderListener() {
                @Override
                public void jumpToDetail(int pos, int type) {
                    CityOrderBean bean = mOrders.get(pos);
                    Intent intent = new Intent(CityAllOrderActivity.this, CityOrderDetailActivity.class);
                    intent.putExtra("extra:orderItem", bean);
                    startActivity(intent);
                }
            });
        }
        mCityGetMyOrderBiz = new CityGetMyOrderBiz(new CityGetMyOrderBiz.OnListener() {
            @Override
            public void onSuccess(List<CityOrderBean> data) {
                mOrderWaitPayListview.onRefreshComplete();
                // Example: after pages 0 and 1 return orders, mPageNum is 2; if page 2 is empty,
                // mNoMoreData becomes true and mPageNum stays 2.
                if (!CollectionUtil.isEmpty(data)) {
                    mOrders.addAll(data);
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    mNoMoreData = true;
                }
                // Visibility depends on the accumulated list, so an empty later page still shows
                // the orders already loaded.
                if (CollectionUtil.isEmpty(mOrders)) {
                    mEmptyLl.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLl.setVisibility(View.GONE);
                }
                // The data source is reset on every success, so a refresh that returns nothing
                // clears the visible rows.
                mAdapter.setDataSource(mOrders);
            }

            @Override
            public void onFail(String msg, int errorId) {
                mOrderWaitPayListview.onRefreshComplete();
                ToastUtil.show(CityAllOrderActivity.this, msg);
            }
        });
        mCityGetMyOrderBiz.request(mPageNum, null);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets the page and clears the list; mNoMoreData is not cleared here, but this request
        // is sent regardless and a non-empty result clears it.
        mPageNum = 0;
        if (!CollectionUtil.isEmpty(mOrders)) {
            mOrders.clear();
        }
        mCityGetMyOrderBiz.request(mPageNum, null);
    }

    @Override
    public void onLastItemVisible() {
        if (!mNoMoreData) {
            mCityGetMyOrderBiz.request(mPageNum, null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Takes the order from the list view's own item rather than indexing mOrders.
        CityOrderBean itemAtPosition = (CityOrderBean) adapterView.getItemAtPosition(i);
        Intent intent = new Intent(CityAllOrderActivity.this, CityOrderDetailActivity.class);
        intent.putExtra("extra:orderItem", itemAtPosition);
        startActivity(intent);
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        super.onReceiveBroadcast(action);
        // Action 0x28 triggers a full reload from the first page.
        if (action == 0x28) {
            onRefresh(null);
        }
    }
}
