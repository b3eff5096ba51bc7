/*
 * Shows a paged, pull-to-refresh list of tasks loaded through OATaskListBiz with request type "4",
 * and opens a task's detail screen when a row is tapped. Five paths can trigger a load:
 * initialize, pull-down, setRefresh, the retry tap on the empty text and reaching the list end.
 * They share mPage and the isrequest flag: each sends requestnew only when no request is pending,
 * and onSuccess or onFailure clears the flag. Page 1 results replace the rows, later pages append,
 * and mPage advances only after a page with rows. Each successful response also pushes a tag and a
 * count to the hosting OATaskStatisticalIndexActivity.
 */
package com.app.tophr.oa.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.app.tophr.oa.activity.OATaskDetailsActivity;
import com.app.tophr.oa.activity.OATaskStatisticalIndexActivity;
import com.app.tophr.oa.adapter.OATaskListAdapter;
import com.app.tophr.oa.bean.OATaskListBean;
import com.app.tophr.oa.biz.OATaskListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 知会(抄送)我的任务
 */
public class OAMyNotityTaskFragment extends BaseFragment implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener,OATaskListBiz.OnCallbackListener {
    private PullToRefreshListView mListView;
    private ArrayList<OATaskListBean> mList;
    private OATaskListAdapter mAdapter;
    private OATaskListBiz mTaskListBiz;
    private TextView mEmptyTv;//空视图
    private TextView mEmptysecondTv;//空视图
    /**
     * Next page to ask for; it is incremented only in onSuccess after a non-empty page, so it
     * stays one past the last page that returned rows.
     */
    private int mPage=1;
    private String mRequestType="4";
    /**
     * Set right after each requestnew call and cleared in both callbacks, so triggers that arrive
     * while a request is pending are dropped rather than queued.
     */
    private boolean isrequest=false;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String savedState) {
        return inflater.inflate(R.layout.oa_task_type_fragment, container, false);
    }

    @Override
    protected void findView() {
        mListView=(PullToRefreshListView)findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyTv=(TextView)findViewById(R.id.first_empty_text);
        // Bounds are set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, uses the drawable's current bounds, and empty bounds would draw nothing.
        Drawable drawable = getResources().getDrawable(R.drawable.work_renwu_zhihuiwode_img01);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        mEmptyTv.setCompoundDrawables(null, drawable, null, null);
        mEmptysecondTv=(TextView)findViewById(R.id.second_empty_text);
    }

    @Override
    protected void initialize() {
        mList=new ArrayList<OATaskListBean>();
        mAdapter=new OATaskListAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mTaskListBiz=new OATaskListBiz(this);
        if (!isrequest) {
            mTaskListBiz.requestnew(mPage, mRequestType);
            isrequest=true;
        }
    }
    /**
     * 设置刷新
     */
    public void setRefresh(){
        // Before initialize has created mTaskListBiz, or while a request is pending, this returns
        // without resetting mPage.
        if(mTaskListBiz == null || isrequest) return;
        mPage=1;
        mTaskListBiz.requestnew(mPage,mRequestType);
        isrequest=true;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isrequest) {
            mPage=1;
            mTaskListBiz.requestnew(mPage,mRequestType);
            isrequest=true;
        }
    }

    @Override
    public void onLastItemVisible() {
        // Stops paging after a short page. If page 1 returns 20 rows, mPage is 2 and the threshold
        // is 20, so page 2 is requested. If page 2 then returns 5 rows, the list holds 25, mPage
        // is 3 and the threshold is 40, so nothing more is sent.
        if(mList.size()<(mPage-1)*20){
            return;
        }
        //开始加载更多
        if (!isrequest) {
            mTaskListBiz.requestnew(mPage,mRequestType);
            isrequest=true;
        }
    }

    @Override
    public void onSuccess(List<OATaskListBean> list, String msg, String type, int totalpage) {
        // The flag is cleared first so a trigger after this callback can start the next request.
        isrequest=false;
        mListView.onRefreshComplete();
        //设置抄送
        if (isAdded()) {
            // Type "1" turns the host's notify tag on and any other value turns it off. The cast
            // needs the host to be OATaskStatisticalIndexActivity, and isAdded skips it once the
            // fragment is detached.
            if(type.equals("1")){
                 ((OATaskStatisticalIndexActivity)getContext()).setNotityTag(true);
            }else{
                 ((OATaskStatisticalIndexActivity)getContext()).setNotityTag(false);
            }
        }

        //设置小点消息条数
        if (isAdded()) {
            ((OATaskStatisticalIndexActivity)getContext()).setMsgTips(totalpage);
        }

        // Clearing when the page-1 response arrives, not when the refresh starts, keeps the old
        // rows visible until the new ones come in.
        if(mPage==1&&mList!=null&&mList.size()>0){
            mList.clear();
        }
        // An empty page after page 1 leaves mPage and the empty text unchanged, so the next
        // end-of-list scroll asks for the same page again.
        if (list!=null&&list.size()>0) {
            mList.addAll(list);
            mEmptyTv.setVisibility(View.GONE);
            mEmptysecondTv.setVisibility(View.GONE);
            mPage++;
        } else if(mPage==1){
            mEmptyTv.setVisibility(View.VISIBLE);
            mEmptyTv.setText("目前暂无知会我的任务");
            mEmptysecondTv.setVisibility(View.GONE);

        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String message, int code, String errorObject) {
         isrequest=false;
         mListView.onRefreshComplete();
         // Only the exact message "暂无数据" picks the string resource; any other message, including
         // one for a later page, shows the reload prompt.
         if (message.equals("暂无数据")){
             mEmptyTv.setText(R.string.empty_notify_task_info);
         }else{
             mEmptyTv.setText("加载异常,请重新加载");
         }
         // Each failure installs a fresh listener that reloads from page 1, and only if no request
         // is pending.
         mEmptyTv.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                  if (!isrequest) {
                      mPage=1;
                      mTaskListBiz.requestnew(mPage,mRequestType);
                      isrequest=true;
                  }
             }
         });
         ToastUtil.show(getContext(), message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the list view rather than by indexing mList, so the position is
        // resolved against the list's own adapter.
        OATaskListBean item = (OATaskListBean) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", item.id);
        bundle.putInt("extra:task_list_newdata_tag",item.is_new);
        startIntent(OATaskDetailsActivity.class,bundle);

    }
}
