/*
 * Shows a paged company member list with pull-to-refresh and load-more, and returns the tapped
 * member to the caller as "extra:bean". request sets mLoading and asks OAMemberListBiz for page
 * mPage in pages of 20. The callbacks clear the flag and append rows. A refresh made while a load
 * is running sets mRefreshPending, so that response is dropped and page 1 is requested again.
 */
package com.app.tophr.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.oa.adapter.MemberListAdapter;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.biz.OAMemberListBiz;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择负责人的activity
 */

public class SelectChargeActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OAMemberListBiz.OnCallbackListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private MemberListAdapter mAdapter;
    private ArrayList<OAMemberListBean> mList;
    private OAMemberListBiz mMemberListBiz;
    /**
     * The next page to request. It starts at 1 and goes up only after a non-empty page arrives.
     */
    private int mPage = 1;
    /**
     * True from request until either callback, so overlapping loads are blocked.
     */
    private boolean mLoading;
    /**
     * Set when a refresh arrives during a load; the next callback then discards its data and
     * re-requests.
     */
    private boolean mRefreshPending;

    @Override
    protected void onCreate(Bundle bundle, String s) {
        setContentView(R.layout.oa_member_list_activity);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.member_list)
                .build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);

    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        mMemberListBiz = new OAMemberListBiz();
        mMemberListBiz.setOnCallbackListener(this);
        request(mPage);
        mAdapter = new MemberListAdapter(this);
        mListView.setAdapter(mAdapter);
        // The adapter gets mList itself, so later appends and clears show up on the next
        // setDataSource call.
        mAdapter.setDataSource(mList);
    }

    private void request(int page) {
        mLoading = true;
        mMemberListBiz.requestCompanyMember("20", page);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAMemberListBean bean = (OAMemberListBean) parent.getItemAtPosition(position);
        Intent intent = getIntent();
        // Reuses the launching intent, so the caller's own extras come back along with the chosen
        // bean.
        intent.putExtra("extra:bean", bean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSuccess(List<OAMemberListBean> list) {
        mLoading = false;
        // mPage was already reset to 1 by onRefresh, so the discarded response is replaced by a
        // fresh first page.
        if (mRefreshPending) {
            mRefreshPending = false;
            request(mPage);
            return;
        }
        mListView.onRefreshComplete();
        // A page-1 response replaces the list. For example, with two pages loaded (mPage 3), a
        // refresh clears the 40 rows, adds the new page and leaves mPage at 2.
        if (mPage == 1 && mList.size() > 0) {
            mList.clear();
        }
        // An empty page does not advance mPage, so the next load-more asks for the same page
        // again.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mPage++;
        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String error, int state) {
        mLoading = false;
        if (mRefreshPending) {
            mRefreshPending = false;
            request(mPage);
            return;
        }
        mListView.onRefreshComplete();
        ToastUtil.show(this, error);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        if (mLoading) {
            mRefreshPending = true;
            return;
        }
        request(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // A short page means the end was reached. For example, mPage 3 means two pages were
        // requested; if only 35 of the expected 40 rows exist, no more are asked for. The 20 must
        // match the size sent in request.
        if (mLoading || mList.size() < (mPage - 1) * 20) {
            return;
        }
        request(mPage);
    }
}
