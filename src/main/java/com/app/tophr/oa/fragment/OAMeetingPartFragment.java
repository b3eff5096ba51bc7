/*
 * Shows a pull-to-refresh list of meetings loaded through OAMeetingListBiz.requestPart with a page
 * size of 20, with results arriving in onSuccess or onFailure. mPage is advanced in
 * onLastItemVisible before the request and rolled back by onFailure, while onSuccess only decides
 * between replacing and appending. Pull-to-refresh and a RESULT_OK return from the details screen
 * under request code 256 reset mPage to 1, so the next success clears the list.
 */
package com.app.tophr.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import com.app.tophr.oa.activity.OAMeetingDetailsActivity;
import com.app.tophr.oa.adapter.OAMeetingListAdapter;
import com.app.tophr.oa.bean.OAMeetingListBean;
import com.app.tophr.oa.biz.OAMeetingListBiz;

import java.util.ArrayList;
import java.util.List;

public class OAMeetingPartFragment extends BaseFragment implements AdapterView.OnItemClickListener, OAMeetingListBiz.OnCallbackListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private View mView;

    private PullToRefreshListView mListView;

    private OAMeetingListAdapter mAdapter;

    private ArrayList<OAMeetingListBean> mDatas;

    private OAMeetingListBiz mMeetingListBiz;
    private int mPage = 1;

    /**
     * Creates the fragment with no arguments; all its state is set up in initialize.
     */
    public static OAMeetingPartFragment newInstance() {
        OAMeetingPartFragment fragment = new OAMeetingPartFragment();
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String nomeaning) {
        // The view is inflated once and reused, so a recreated fragment view returns the same
        // hierarchy and list state.
        if (null == mView) {
            mView = inflater.inflate(R.layout.oa_fragment_list, container, false);
        }
        return mView;
    }

    @Override
    protected void findView() {
        // Looks the list up in the cached mView; dividers are transparent and 10dp tall, so rows
        // are separated by gaps showing the app background color.
        mListView = (PullToRefreshListView) mView.findViewById(R.id.list);
        mListView.getRefreshableView().setDivider(new ColorDrawable(0x00000000));
        mListView.setBackgroundColor(getActivity().getResources().getColor(R.color.app_background));
        mListView.getRefreshableView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dp_10));
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mMeetingListBiz = new OAMeetingListBiz(this);
        mDatas = new ArrayList<>();
        mAdapter = new OAMeetingListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        // The adapter gets the same list instance that onSuccess later fills.
        mAdapter.setDataSource(mDatas);
        setRequest(mPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Puts the constant 1 under extra:position, not the clicked row index, alongside the
        // clicked bean.
        bundle.putInt("extra:position", 1);
        bundle.putParcelable("extra:bean", (OAMeetingListBean) parent.getItemAtPosition(position));
        startActivityForResult(OAMeetingDetailsActivity.class, bundle, 256);
    }

    /**
     * Sends page size and page number as strings; page 3 becomes requestPart("20", "3").
     */
    public void setRequest(int page) {
        mMeetingListBiz.requestPart("20", page + "");
    }


    @Override
    public void onSuccess(String nomeaning, List<OAMeetingListBean> meetingListBeans) {
        mListView.onRefreshComplete();
        // Only a page-1 response clears old rows; other pages are appended. mPage is not changed
        // here, since onLastItemVisible advances it before requesting.
        if (mPage == 1 && mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        if (meetingListBeans != null && meetingListBeans.size() > 0) {
            mDatas.addAll(meetingListBeans);
        }
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String nomeaning, int nothings) {
        mListView.onRefreshComplete();
        // Undoes the increment from onLastItemVisible so the same page is asked for next time,
        // never going below 1. Example: page 3 fails, mPage becomes 2, and the next scroll to the
        // end with 40 rows moves it back to 3.
        if (mPage > 1) {
            mPage--;
        }
        ToastUtil.show(getActivity(), "" + nomeaning);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 256:
                mPage = 1;
                // Same request as setRequest(1), sent after mPage is reset so the success clears
                // the list.
                mMeetingListBiz.requestPart("20", "1");
                break;

        }

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        setRequest(mPage);
    }

    /**
     * Example: mPage 2 with 40 rows gives 40 < 40 false, so mPage becomes 3 and page 3 is
     * requested; with 35 rows, 35 < 40 is true and only a toast appears. A last page of exactly 20
     * rows passes the check and triggers one more request.
     */
    @Override
    public void onLastItemVisible() {
        // pages hold 20 items; a short list means the last page is loaded
        if(mDatas.size() < mPage*20){
            ToastUtil.show(getActivity(),"没有更多数据");
            return;
        }else {
            mPage++;
            setRequest(mPage);
        }
    }
}
