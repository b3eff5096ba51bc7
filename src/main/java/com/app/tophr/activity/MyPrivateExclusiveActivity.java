/*
 * Shows the shop rows of a private-exclusive list. An empty adapter is attached first and one
 * request is sent; its success fills the adapter and its failure shows a toast. The list loads
 * once per creation and has no refresh.
 */
package com.app.tophr.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.adapter.MyPrivateExclusiveAdapter;
import com.app.tophr.bean.Shop;
import com.app.tophr.biz.GetMyPrivateExclusiveListBiz;

import java.util.List;

/**
 * My private exclusive services: hosts their shop rows.
 */
public class MyPrivateExclusiveActivity extends BaseActivity {
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        // Reuses the order-list layout because it provides the list_view this screen needs.
        setContentView(R.layout.my_order_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list_view);
    }

    @Override
    protected void initialize() {
        final MyPrivateExclusiveAdapter adapter = new MyPrivateExclusiveAdapter(this);
        // The adapter is attached before the request, so the list starts empty and fills when
        // setDataSource is called.
        mListView.setAdapter(adapter);
        // The request object is kept in no field; its callbacks only need the final adapter and
        // the activity.
        new GetMyPrivateExclusiveListBiz(new GetMyPrivateExclusiveListBiz.OnListener() {
            @Override
            public void onSuccess(List<Shop> list) {
                adapter.setDataSource(list);
            }

            @Override
            public void onFail(String msg, int code) {
                // On failure only a toast shows and the list stays empty.
                ToastUtil.show(MyPrivateExclusiveActivity.this, msg);
            }
        }).request();
    }
}
