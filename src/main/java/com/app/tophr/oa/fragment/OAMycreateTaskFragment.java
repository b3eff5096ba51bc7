/*
 * Loads tasks for request type "1" from OATaskListBiz into a pull-to-refresh list with paging at
 * the list end, and opens task details when a row is tapped. Initial load, pull-down, setRefresh,
 * end-of-list and the empty-text retry share mPage and the isrequest flag. A request is sent only
 * when none is pending, and each callback clears the flag. A page-1 response replaces the rows and
 * later pages append, while mPage moves forward only after a non-empty page. Successful responses
 * update the create tag and tip count on the hosting OATaskStatisticalIndexActivity.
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
 * 我创建的任务
 */
public class OAMycreateTaskFragment extends BaseFragment implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener,OATaskListBiz.OnCallbackListener {
    private PullToRefreshListView mListView;
    private ArrayList<OATaskListBean> mList;
    private OATaskListAdapter mAdapter;
    private OATaskListBiz mTaskListBiz;
    private TextView mEmptyTv;//空视图
    private TextView mEmptysecondTv;//空视图
    /**
     * Holds the page the next load will ask for; it advances only after a page arrives with rows.
     */
    private int mPage=1;
    private String mRequestType="1";
    /**
     * Set after every requestnew call and cleared by both callbacks, so at most one request from
     * this fragment is pending at a time.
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
        // The bounds must be set before setCompoundDrawables, which draws the drawable at its
        // current bounds.
        Drawable drawable = getResources().getDrawable(R.drawable.work_renwu_wojiaobande_img01);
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
        // This is skipped before initialize creates mTaskListBiz and while a request is pending;
        // in both cases mPage keeps its value.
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
        // Paging ends after a short page. With 20 rows loaded, mPage is 2 and 20 is not below 20,
        // so page 2 is requested. With 33 rows, mPage is 3 and 33 is below 40, so the request is
        // skipped.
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
        // Cleared first so that any later trigger can send the next request.
        isrequest=false;
        mListView.onRefreshComplete();
        //设置小点标记
        if (type.equals("1")) {
           // Type "1" sets the host's create tag and anything else clears it. isAdded is checked
           // inside each branch, and the cast needs an OATaskStatisticalIndexActivity host.
           if (isAdded()) {
               ((OATaskStatisticalIndexActivity)getContext()).setCreateTag(true);
           }
        }else{
            if (isAdded()) {
                ((OATaskStatisticalIndexActivity)getContext()).setCreateTag(false);
            }
        }

        //设置小点消息条数
        if (isAdded()) {
            ((OATaskStatisticalIndexActivity)getContext()).setMsgTips(totalpage);
        }

        // Rows are replaced only when the page-1 response arrives, so the old ones show during a
        // refresh.
        if(mPage==1&&mList!=null&&mList.size()>0){
            mList.clear();
        }
        // When a later page comes back empty, mPage stays put and the same page is requested on
        // the next scroll to the end.
        if (list!=null&&list.size()>0) {
            mList.addAll(list);
            mEmptyTv.setVisibility(View.GONE);
            mEmptysecondTv.setVisibility(View.GONE);
            mPage++;
        } else if(mPage==1){
            mEmptyTv.setText("您目前暂无交办任务给别人");
            mEmptyTv.setVisibility(View.VISIBLE);
            mEmptysecondTv.setVisibility(View.GONE);

        }
        mAdapter.setDataSource(mList);

    }

   @Override
   public void onFailure(String message, int code, String errorObject) {
        isrequest=false;
        mListView.onRefreshComplete();
         // The string resource is used only for the exact message "暂无数据"; any other failure text
         // leads to the reload prompt.
         if (message.equals("暂无数据")){
             mEmptyTv.setText(R.string.empty_create_task_info);
         }else{
             mEmptyTv.setText("加载异常,请重新加载");
         }
         // Every failure installs a new retry listener, which reloads page 1 only when no request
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
        // The row comes from the list view's own position lookup, and its id and is_new value go
        // to the details screen.
        OATaskListBean item = (OATaskListBean) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", item.id);
        bundle.putInt("extra:task_list_newdata_tag",item.is_new);
        startIntent(OATaskDetailsActivity.class,bundle);
    }
}
