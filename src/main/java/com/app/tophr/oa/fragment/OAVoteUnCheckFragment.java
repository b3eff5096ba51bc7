/*
 * Shows the same paged vote list as OAVoteCheckFragment, but requests it from OAVoteManageListBiz
 * with "0" and reports back to its host activity. A row tap opens OAVoteManageDetailsActivity for
 * a result under code 256. An OK result calls the host's OnRefreshCallback.onRefresh rather than
 * reloading here, and onAttach makes that interface a requirement of the host. mPage and
 * mIsLoading work as in the sibling list, except that every request marks the fragment as loading.
 */
package com.app.tophr.oa.fragment;

import android.app.Activity;
import android.content.Intent;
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

public class OAVoteUnCheckFragment extends BaseFragment implements AdapterView.OnItemClickListener, OAVoteManageListBiz.OnCallbackListener,PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener{

    private View mView;
    private PullToRefreshListView mListView;
    private OAVoteManageAdapter mAdapter;
    private ArrayList<OAVoteListBean> mDatas;
    private int mPage = 1;
    private boolean mIsLoading;
    private OAEmptyView mEmptyView;
    private OAVoteManageListBiz mVoteManageListBiz;
    /**
     * Host activity, set in onAttach; it cannot stay null once attached, because any other host
     * throws.
     */
    private OnRefreshCallback mCallback;
    public static OAVoteUnCheckFragment newInstance() {
        return new OAVoteUnCheckFragment();
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String mStrFuncToken) {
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
        // Marking every request as loading, refreshes included, keeps onLastItemVisible from
        // sending a second request until a callback clears the flag.
        mIsLoading = true;
        mVoteManageListBiz.request(String.valueOf(0),page);
    }

    public void onRefresh() {
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onSuccess(List<OAVoteListBean> data) {
        mIsLoading = false;
        mListView.onRefreshComplete();
        // A page-1 reply replaces the current rows instead of adding to them, so pull-down and
        // retry do not duplicate items.
        if (mPage == 1 && mDatas != null && mDatas.size() > 0){
            mDatas.clear();
            mAdapter.setDataSource(mDatas);
        }
        if (data != null && data.size() > 0) {
            // The page moves on only when rows came back; an empty later page leaves mPage and the
            // shown rows unchanged.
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
        mIsLoading = false;
        mListView.onRefreshComplete();
        ToastUtil.show(getActivity(), "" + message);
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
        // Request code 256 is the one onActivityResult checks for.
        startActivityForResult(OAVoteManageDetailsActivity.class, bundle, 256);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Same cutoff of 20 rows per page as the check list: with mPage 3 and 30 rows, 30 < 40
        // shows the last page was short, so nothing more is requested.
        if (mIsLoading || mDatas.size() < (mPage - 1) * 20){
            return;
        }
        setRequest(mPage);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen under code 256 triggers the host's refresh; a
        // cancel or any other code changes nothing.
        if (Activity.RESULT_OK == resultCode && requestCode == 256){
            mCallback.onRefresh();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that lacks OnRefreshCallback fails at once with
        // IllegalStateException, instead of later in onActivityResult.
        if (activity instanceof OnRefreshCallback) {
            mCallback = (OnRefreshCallback) activity;
        } else {
            throw new IllegalStateException("fragment所在的Activity必须实现Callbacks接口");
        }
    }

    /**
     * 处理Fragment回调方法
     */
    public interface OnRefreshCallback {
        /**
         * Called by this fragment when a detail screen returns OK; the host decides what to
         * reload.
         */
        void onRefresh();
    }
}
