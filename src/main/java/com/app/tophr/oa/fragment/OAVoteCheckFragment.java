/*
 * Shows a paged, pull-to-refresh list of vote items fetched through OAVoteManageListBiz with "1"
 * as its first argument, and opens a detail screen for a tapped row. initialize builds the adapter
 * over mDatas and asks for page 1. Replies come back through onSuccess or onFailure, while a
 * pull-down or reaching the last row asks for data again. mPage is the next page to fetch and
 * grows only when a reply has rows, and mLoading keeps scroll-triggered loads from overlapping.
 */
package com.app.tophr.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.oa.activity.OAVoteManageDetailsActivity;
import com.app.tophr.oa.adapter.OAVoteManageAdapter;
import com.app.tophr.oa.bean.OAVoteListBean;
import com.app.tophr.oa.biz.OAVoteManageListBiz;
import com.app.tophr.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核投票管理
 */
public class OAVoteCheckFragment extends BaseFragment implements AdapterView.OnItemClickListener, OAVoteManageListBiz.OnCallbackListener,PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener{

    private View mView;
    private PullToRefreshListView mListView;
    private OAVoteManageAdapter mAdapter;
    private ArrayList<OAVoteListBean> mDatas;
    /**
     * Next page to ask for, starting at 1; a reply while this is 1 replaces the list rather than
     * adding to it.
     */
    private int mPage = 1;
    /**
     * Set only by onLastItemVisible and cleared by either callback, so pull-down refreshes are not
     * held back by it.
     */
    private boolean mLoading = false;
    private OAEmptyView mEmptyView;
    private OAVoteManageListBiz mVoteManageListBiz;
    public static OAVoteCheckFragment newInstance() {
        return new OAVoteCheckFragment();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String mStrFuncToken) {
        // The inflated view is kept and reused, so a later onCreateView returns the same tree with
        // its list and adapter.
        if(mView == null){
            mView = inflater.inflate(R.layout.oa_vote_check_fragment, container, false);
        }
        return mView;
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) mView.findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(mView);
        mDatas = new ArrayList<>();
        mAdapter = new OAVoteManageAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDatas);
        mVoteManageListBiz = new OAVoteManageListBiz(this);
        setRequest(mPage);
    }
    private void setRequest(int page){
        // Every request from this list passes "1"; OAVoteUnCheckFragment uses the same biz with
        // "0".
        mVoteManageListBiz.request(String.valueOf(1),page);
    }

    public void onRefresh() {
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onSuccess(List<OAVoteListBean> data) {
        mListView.onRefreshComplete();
        mLoading = false;
        // On a first-page reply the old rows are dropped before the new ones are added, so a
        // refresh does not duplicate items.
        if (mPage == 1 && mDatas != null && mDatas.size() > 0){
            mDatas.clear();
            mAdapter.setDataSource(mDatas);
        }
        if (data != null && data.size() > 0) {
            // mPage advances only when rows arrive; an empty later page leaves both it and the
            // list as they are.
            mPage ++;
            mEmptyView.setVisible(false).build();
            mDatas.addAll(data);
            mAdapter.setDataSource(mDatas);
        } else {
            if (mPage == 1) {
                mEmptyView.setVisible(true).setFirstText("没有数据了").build();
            }
        }
    }

    @Override
    public void onFailure(String message, int code) {
        mListView.onRefreshComplete();
        mLoading = false;
        ToastUtil.show(getActivity(), "" + message);
        // The empty view doubles as a retry button that reloads from page 1.
        mEmptyView.setVisible(true).setFirstText("出现异常,请重新获取数据...").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 1;
                setRequest(mPage);
            }
        }).build();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra:bean",(OAVoteListBean) parent.getItemAtPosition(position));
        startIntent(OAVoteManageDetailsActivity.class,bundle);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Loading stops once the list is shorter than 20 rows per fetched page. After one full
        // page of 20, mPage is 2 and 20 < 20 is false, so page 2 is requested. If page 2 held only
        // 5 rows, mPage is 3 and 25 < 40 stops further loads.
        if (mLoading || mDatas.size() < (mPage - 1) * 20){
            return;
        }
        mLoading = true;
        setRequest(mPage);
    }
}
