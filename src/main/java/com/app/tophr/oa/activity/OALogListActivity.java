/*
 * Lists logs filtered by a date, member ids and a type, all read from intent extras, and fetches
 * them 20 per page through OALogListBiz. The activity is itself the refresh and last-item
 * listener. Pulling down resets mPage to 1, and reaching the end requests mPage unless fewer than
 * (mPage - 1) * 20 rows have loaded. onSuccess clears the rows for page 1, appends a non-empty
 * result and advances mPage. Tapping a row opens OALogDetailsActivity by its id.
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
import com.app.tophr.oa.adapter.OALogListAdapter;
import com.app.tophr.oa.bean.OALogListBean;
import com.app.tophr.oa.biz.OALogListBiz;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OALogListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OALogListBiz.OnCallbackListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private List<OALogListBean> mDatas;
    private OALogListAdapter mAdapter;
    private int mPage = 1;
    private String mDate;
    private OALogListBiz mLogListBiz;
    private String mMember_ids;
    /**
     * Holds the "extra:status" extra as a string and is sent as the type filter.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle bundle, String TAG) {
        setContentView(R.layout.oa_activity_list);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.member_log_list).build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        mDate = bundle.getString("extra:date");
        mMember_ids = bundle.getString("extra:id");
        mType = bundle.getString("extra:status");
        mDatas = new ArrayList<>();
        mAdapter = new OALogListAdapter(this);
        // The adapter is attached before the first request, so onSuccess always has one to update.
        mListView.setAdapter(mAdapter);
        mLogListBiz = new OALogListBiz(this);
        request(mPage);
    }

    private void request(int page) {
        // Arguments go as date, member ids, type, page size "20", page number.
        mLogListBiz.request(mDate, mMember_ids, mType, "20", String.valueOf(page));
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
    public void onSuccess(List<OALogListBean> beans) {
        mListView.onRefreshComplete();
        // Rows are cleared only when page 1 returns, so a refresh replaces the list and a
        // load-more appends to it.
        if (mPage == 1 && mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        // A null or empty result keeps mPage unchanged, and the next end-of-list event asks for
        // the same page.
        if (beans != null && beans.size() > 0) {
            mPage++;
            mDatas.addAll(beans);
        }
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String msg, int code) {
        mListView.onRefreshComplete();
        ToastUtil.show(this, "" + msg);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        request(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // After one full page, mPage is 2 and 20 rows are held; 20 < 20 is false, so page 2 is
        // requested. If that page has 7 rows, then 27 < 40 and the toast shows.
        if (mDatas.size() < (mPage - 1) * 20) {
            ToastUtil.show(this, "没有更多数据了");
        } else
            request(mPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPage = 1;
    }
}
