/*
 * Loads a paged approval list through OAApproveListBiz with the status from getStatus(), so a
 * subclass changes the list by overriding that one method. request records the page in mPage.
 * onSuccess uses that page to decide between replacing and appending to mList, then hands the list
 * to the adapter.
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
import com.app.tophr.oa.activity.ApproveDetailsActivity;
import com.app.tophr.oa.adapter.OAApproveListAdapter;
import com.app.tophr.oa.bean.OAApproveListBean;
import com.app.tophr.oa.biz.OAApproveListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * The approvals I have handled (20 a page, pull to reload); a tap opens the approval, and when it
 * comes back changed the host (OnRefreshCallback) reloads both tabs.
 */
public class OAUnApproveFragment extends BaseFragment implements OAApproveListBiz.OnCallbackListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Accumulates across pages and is cleared only when a response arrives while mPage is 1; the
     * adapter is given this same list each time.
     */
    private final ArrayList<OAApproveListBean> mList = new ArrayList<OAApproveListBean>();
    private PullToRefreshListView mListView;
    private OAApproveListAdapter mAdapter;
    private OAApproveListBiz mBiz;
    /**
     * Page of the most recent request, read by onSuccess when the response arrives.
     */
    private int mPage = 1;

    public static OAUnApproveFragment newInstance() {
        return new OAUnApproveFragment();
    }

    /** "1": handled; the pending tab answers "0". */
    protected String getStatus() {
        return "1";
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String userId) {
        return inflater.inflate(R.layout.oa_fragment_list, container, false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        // The item listener is set on the inner ListView, whose adapter view supplies the bean in
        // onItemClick.
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new OAApproveListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mBiz = new OAApproveListBiz(this);
        request(1);
    }

    /**
     * Stores the page before checking mBiz, so a call made before initialize still changes mPage
     * but sends nothing.
     */
    public void request(int page) {
        mPage = page;
        if (mBiz != null) {
            mBiz.request(getStatus(), page);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        request(1);
    }

    @Override
    public void onSuccess(List<OAApproveListBean> list) {
        // Ends the pull spinner whether the load came from a pull or from initialize.
        mListView.onRefreshComplete();
        // Example: request(1) followed by a response of 5 beans leaves 5 rows; request(2) followed
        // by 5 more leaves 10.
        if (mPage == 1) {
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String msg, int code) {
        mListView.onRefreshComplete();
        ToastUtil.show(getActivity(), msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAApproveListBean bean = (OAApproveListBean) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), ApproveDetailsActivity.class);
        intent.putExtra("extra:id", bean.id);
        intent.putExtra("extra:title", bean.title);
        startActivityForResult(intent, 256);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the code-256 result counts, and a host that does not implement OnRefreshCallback
        // gets no reload.
        if (requestCode == 256 && resultCode == Activity.RESULT_OK && getActivity() instanceof OnRefreshCallback) {
            ((OnRefreshCallback) getActivity()).onRefresh();
        }
    }

    /**
     * The host activity implements it; the callback carries no data, and the host decides what to
     * reload.
     */
    public interface OnRefreshCallback {
        void onRefresh();
    }
}
