/*
 * Shows a paged, pull-to-refresh list of received reports fetched with
 * OAReportListBiz.requestSearch, and opens report details for a tapped row. Every load goes
 * through setRequest, which uses isrequest to allow one pending request at a time; both callbacks
 * clear it. Page 1 replaces the rows, later pages append, and mPage grows only after a page that
 * had data. A successful response also updates the receive tag and unread count on the hosting
 * ReportActivity, while OAEmptyView covers the empty and error states.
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
import com.app.tophr.oa.activity.OAReportDetailsActivity;
import com.app.tophr.oa.activity.ReportActivity;
import com.app.tophr.oa.activity.ReportReleaseActivity;
import com.app.tophr.oa.adapter.OAReciveReportAdapter;
import com.app.tophr.oa.bean.OAReportListBean;
import com.app.tophr.oa.biz.OAReportListBiz;
import com.app.tophr.oa.widget.OAEmptyView;

import java.util.ArrayList;

/**
 * 我收到的报告
 */
public class OAMyReceiveReportFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener,OAReportListBiz.OnCallbackListener {
    private PullToRefreshListView mListView;
    private ArrayList<OAReportListBean.Data> mList;
    private OAReciveReportAdapter mAdapter;
    private OAReportListBiz mReportListBiz;
    private OAEmptyView mEmptyView;
    private int mPage=1;
    private boolean isrequest=false;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String savedState) {
        return inflater.inflate(R.layout.oa_my_receive_report_fragment, container, false);
    }

    @Override
    protected void findView() {
        mListView =(PullToRefreshListView)findViewById(R.id.recive_list);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mList=new ArrayList<OAReportListBean.Data>();
        mAdapter=new OAReciveReportAdapter(getContext());
        mListView.setAdapter(mAdapter);

        mReportListBiz=new OAReportListBiz(this);
        // The first page is requested before mEmptyView exists, so this relies on the callbacks
        // that use it arriving after initialize returns.
        setRequest(mPage);
        // OAEmptyView is built from the fragment's root view, so getView must already return the
        // inflated layout at this point.
        mEmptyView = new OAEmptyView(getView());
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.text ) {
            // Both screens this fragment starts use request code 256.
            startActivityForResult(ReportReleaseActivity.class,256);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        OAReportListBean.Data data = (OAReportListBean.Data) parent.getItemAtPosition(position);
        bundle.putString("extra:id", data.id);
        startActivityForResult(OAReportDetailsActivity.class, bundle, 256);
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if(isrequest){
            return;
        }
        mPage=1;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // This uses the same short-page rule as the task lists. With 25 rows and mPage 3, 25 is
        // below 40, so no request is made. No pending check is needed here because setRequest
        // drops the call.
        if(mList.size()<(mPage-1)*20){
            return;
        }
        //开始加载更多
        setRequest(mPage);
    }

    /**
     * The flag is set before requestSearch is called, so any trigger during the call is ignored.
     * The page is sent as a decimal string alongside the fixed "2" and two null arguments.
     */
    public void setRequest(int page){
        if(isrequest){
            return;
        }
        isrequest=true;
        mReportListBiz.requestSearch("2",null,null,String.valueOf(page));
    }
    /**
     * 设置刷新
     */
    public void setRefresh(){
        // mPage is reset even when setRequest returns early because a request is pending, so the
        // pending response is then handled as page 1. Before initialize only the reset happens.
        mPage=1;
        if(mReportListBiz != null){
            setRequest(mPage);
        }
    }
    @Override
    public void onSuccess(OAReportListBean result) {
        mListView.onRefreshComplete();
        isrequest=false;
        // Clearing only when the page-1 response arrives keeps the old rows on screen during a
        // refresh.
        if(mPage==1&&mList!=null&&mList.size()>0){
            mList.clear();
        }
        // A response without data hides the list and shows the empty view only when nothing is loaded.
        if (result.data!=null&&result.data.size()>0) {
            mEmptyView.setVisible(false);
            mList.addAll(result.data);
            mListView.setVisibility(View.VISIBLE);
            mPage++;
        } else if (mList.isEmpty()) {
            mListView.setVisibility(View.GONE);
            mEmptyView.setFirstText("您暂无工作联络").setVisible(true);
            mEmptyView.setImage(R.drawable.baogao_img01).setImageVisible(true);
        }
        if (isAdded()) {
            // red_label "1" sets the receive tag and any other value clears it. The casts need the
            // host to be ReportActivity and are skipped once the fragment is detached.
            if(result.red_label.equals("1")){
                ((ReportActivity)getContext()).setReceiveTag(true);
            }else{
                ((ReportActivity)getContext()).setReceiveTag(false);
            }
            ((ReportActivity)getContext()).setMsgTips(result.report_unread_count);
        }
        // The adapter gets the whole accumulated list, even when the response carried no rows.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String message, int code) {
        mListView.onRefreshComplete();
        isrequest=false;
        // The error state overwrites the empty view's text. Its retry listener reloads page 1
        // through setRequest, so a tap during a pending request sends nothing.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage=1;
                setRequest(mPage);
            }
        });
        ToastUtil.show(getActivity(), message);
    }
}
