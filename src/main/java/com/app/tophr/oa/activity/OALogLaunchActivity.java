/*
 * Shows a paged, pull-to-refresh list of logs fetched through OALogLaunchBiz, 20 rows per page,
 * and picks which request to send from the integer "extra:status" extra. mPage holds the next page
 * to ask for. Pulling down resets it to 1, and reaching the last row requests it again unless the
 * last page came back short. onSuccess clears the rows when page 1 returns, appends any data,
 * advances mPage and passes the whole list to the adapter. Tapping a row opens
 * OALogDetailsActivity with that row's id.
 */
package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.oa.adapter.OALogLaunchAdapter;
import com.app.tophr.oa.bean.OALogBean;
import com.app.tophr.oa.bean.OALogListBean;
import com.app.tophr.oa.biz.OALogLaunchBiz;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;

public class OALogLaunchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OALogLaunchBiz.OnCallbackListener {

    private PullToRefreshListView mListView;
    private ArrayList<OALogListBean> mDatas;
    private OALogLaunchAdapter mAdapter;
    /**
     * Next page number to request. It starts at 1 and advances only when a response carries data.
     */
    private int mPage = 1;
    private int mStatus;
    private TitleBuilder mTitleBuilder;
    private OALogLaunchBiz mLogListBiz;

    @Override
    protected void onCreate(Bundle bundle, String TAG) {
        setContentView(R.layout.oa_activity_list2);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.department_list);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // With mPage back at 1, onSuccess drops the old rows before adding the fresh first
                // page.
                mPage = 1;
                request(mPage);
            }
        });
        mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // With full pages, mPage is 3 once 40 rows are held, and 40 < 40 is false, so page
                // 3 is requested. If page 2 held only 5 rows, 25 < 40 and the toast shows instead.
                if (mDatas.size() < (mPage - 1) * 20) {
                    ToastUtil.show(OALogLaunchActivity.this, "没有更多数据");
                } else {
                    request(mPage);
                }
            }
        });
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).build();
        // The starting intent must carry extras: the title text comes from "extra:title" and the
        // request mode from "extra:status".
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("extra:title");
        mTitleBuilder.setTitleText(title);
        mStatus = bundle.getInt("extra:status");
        mLogListBiz = new OALogLaunchBiz(this);
        mDatas = new ArrayList<>();
        request(mPage);
        mAdapter = new OALogLaunchAdapter(this);
        // mListView was set in findView, so that step has to run before this one.
        mListView.setAdapter(mAdapter);
    }

    private void request(int page) {
        // Status 0 (sent) and status 1 (received) page by the page argument; any other status
        // sends no request.
        switch (mStatus) {
            case 0:
                mLogListBiz.requestLaunch(null, "20", String.valueOf(page));
                break;
            case 1:
                mLogListBiz.requestReccive("20", String.valueOf(page));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OALogListBean item = (OALogListBean) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", item.id);
        startIntent(OALogDetailsActivity.class, bundle);
    }

    @Override
    public void onSuccess(OALogBean beans) {
        mListView.onRefreshComplete();
        // Only a page-1 response clears the list, so load-more responses keep the earlier pages.
        if (mPage == 1 && mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        // A null or empty data list leaves mPage unchanged, so the next scroll asks for the same
        // page.
        if (beans.data != null && beans.data.size() > 0) {
            mDatas.addAll(beans.data);
            mPage++;
        }
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String msg, int code) {
        // The spinner is stopped on failure as well, and mPage is unchanged, so a retry requests
        // the same page.
        mListView.onRefreshComplete();
        ToastUtil.show(this, "" + msg);
    }
}
