/*
 * Shows a paged list of meetings in a pull-to-refresh list. initialize builds the adapter and asks
 * OAMeetingListBiz for page 1, and the biz reports back through onSuccess or onFailure on this
 * fragment. mPage is the next page to fetch and advances only when a page comes back non-empty.
 * Pull-to-refresh, the retry tap on the error view and a RESULT_OK return from an activity started
 * with request code 256 all reset mPage to 1. Scrolling to the last row fetches mPage again, so
 * loading more depends on onSuccess having already advanced it.
 */
package com.app.tophr.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.oa.activity.OAMeetingDetailsActivity;
import com.app.tophr.oa.activity.OAMeetingStatisticalIndexActivity;
import com.app.tophr.oa.activity.OANewMessageListActivity;
import com.app.tophr.oa.adapter.OAMeetingListAdapter;
import com.app.tophr.oa.bean.OAMeetingListBean;
import com.app.tophr.oa.biz.OAMeetingListBiz;
import com.app.tophr.oa.widget.OAEmptyView;
import com.app.tophr.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

public class OAMeetingListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, OAMeetingListBiz.OnCallbackListener {

    /**
     * Next page to request, starting at 1; when a response arrives while this is 1, onSuccess
     * replaces the list instead of appending.
     */
    private int mPage = 1;
    private PullToRefreshListView mListView;
    private OAMeetingListAdapter mAdapter;
    private ArrayList<OAMeetingListBean> mList;
    private OAMeetingListBiz mMeetingListBiz;
    private OAEmptyView mEmptyView;
    private BelowView mBelowView;
    /**
     * Both statics are overwritten in initialize from OAMeetingStatisticalIndexActivity's static
     * fields, so they hold whatever that activity had at that moment.
     */
    public static boolean mPermission;
    public static int institutiontype = 3;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String nomeaning) {
        return inflater.inflate(R.layout.fragment_oa_meeting, null);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        // Item clicks go on the inner ListView from getRefreshableView, while the refresh and
        // end-of-list listeners go on the pull-to-refresh wrapper.
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        institutiontype = OAMeetingStatisticalIndexActivity.institutiontype;
        mPermission = OAMeetingStatisticalIndexActivity.mPermission;
        mList = new ArrayList<>();
        mAdapter = new OAMeetingListAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mMeetingListBiz = new OAMeetingListBiz(this);
        mMeetingListBiz.request(mPage);
        setBelowView();
        mEmptyView = new OAEmptyView(getActivity());
        mEmptyView.setImage(R.drawable.work_meeting_img01);
    }

    /**
     * Builds a full-screen popup from oa_popup_announcement whose text view is labelled for
     * publishing a meeting and routed to onClick; any touch on the popup root dismisses it, and
     * returning false leaves the event unconsumed.
     */
    private void setBelowView(){
        View shareView = LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_announcement,null);
        mBelowView = new BelowView(getContext(),shareView);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        TextView newMessage = (TextView) shareView.findViewById(R.id.text);
        newMessage.setOnClickListener(this);
        newMessage.setText("发布会议");
        shareView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the new-message list marked as coming from meetings, with request code 256 so
            // that a RESULT_OK return reloads page 1 in onActivityResult.
            case R.id.announcement_new_tips_tv:
                Bundle bundle = new Bundle();
                bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_MEETING);
                startActivityForResult(OANewMessageListActivity.class, bundle, 256);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The clicked row's item is cast to OAMeetingListBean and passed as a Parcelable, together
        // with the activity's static institution type.
        bundle.putParcelable("extra:bean", (OAMeetingListBean) parent.getItemAtPosition(position));
        bundle.putInt("extra:type_id", OAMeetingStatisticalIndexActivity.institutiontype);
        startActivityForResult(OAMeetingDetailsActivity.class, bundle, 256);
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        mMeetingListBiz.request(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Requests mPage as it stands: after a non-empty page N, onSuccess has already moved mPage
        // to N+1, so this fetches the next page; after an empty page it asks for the same page
        // again.
        mMeetingListBiz.request(mPage);
    }

    @Override
    public void onSuccess(String nomeaning, List<OAMeetingListBean> list) {
        mListView.onRefreshComplete();
        // The clear is decided before mPage is advanced below, so only a page-1 response replaces
        // old rows. Example: 30 rows shown, pull-to-refresh sets mPage to 1, 10 rows arrive, the
        // 30 are cleared, the 10 added and mPage becomes 2.
        if (mPage == 1 && mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyView.setVisible(false);
            mPage++;
        } else if (mPage == 1) {
            mEmptyView.setVisible(true).setFirstText("暂无会议~");
            mEmptyView.setVisible(true).setSecondText("请拥有权限者点击右上角发布会议");
        } else {
            ToastUtil.show(getContext(), "暂无更多数据");
        }
        // The adapter is refreshed on every branch, including an empty page 1, so cleared rows
        // disappear.
        mAdapter.setDataSource(mList);
    }


    @Override
    public void onFailure(String nomeaning, int nothings) {
        mListView.onRefreshComplete();
        // The error view's tap restarts from page 1; rows already in mList stay until that retry
        // succeeds and clears them.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 1;
                mMeetingListBiz.request(mPage);
            }
        });
        ToastUtil.show(getContext(), nomeaning);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; only request code 256, used by both launchers in this
        // fragment, triggers a reload from page 1.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 256:
                mPage = 1;
                mMeetingListBiz.request(mPage);
                break;
        }
    }
}
