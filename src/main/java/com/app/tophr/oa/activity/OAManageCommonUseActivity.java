/*
 * Lists approval forms page by page and opens the create or edit screen for them. initBiz builds
 * one OAApproveFormListBiz whose callback appends each non-empty page to mApproveList and advances
 * page. Scrolling to the last row requests the current page. Pull-to-refresh and a qualifying
 * return from the create or edit screen clear the list and restart at page 1.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.oa.adapter.OAManageCommonUseAdapter;
import com.app.tophr.oa.bean.OAApproveFormListBean;
import com.app.tophr.oa.biz.OAApproveFormListBiz;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用审批管理
 */
public class OAManageCommonUseActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>{
    private PullToRefreshListView mApproveLv;
    private OAManageCommonUseAdapter mAdapter;
    private Intent intent;
    private List<OAApproveFormListBean.Data> mApproveList ;
    private OAApproveFormListBiz mApproveListBiz;
    /**
     * Next page to fetch. It starts at 1, is reset to 1 by refreshList and is incremented only
     * after a non-empty response.
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState, String activityTitle) {
        setContentView(R.layout.oa_activity_manage_common_use);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.manage_common_use).setRightText(R.string.add).setRightOnClickListener(this)
                .build();
    }
    @Override
    protected void findView() {
        mApproveLv= (PullToRefreshListView) findViewById(R.id.approve_lv);
        mAdapter=new OAManageCommonUseAdapter(this);
        mApproveLv.setAdapter(mAdapter);
        mApproveLv.setOnItemClickListener(this);
        mApproveLv.setOnRefreshListener(this);
        mApproveLv.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mApproveList =new ArrayList<>();
        initBiz();
    }

    private void initBiz() {
        mApproveListBiz =new OAApproveFormListBiz(new OAApproveFormListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAApproveFormListBean data) {
                mApproveLv.onRefreshComplete();
                if (CollectionUtil.isEmpty(data.data)){
                    // page is not advanced here, so the next scroll to the end asks for the same
                    // page again.
                    ToastUtil.show(OAManageCommonUseActivity.this,"暂无更多");
                }else{
                    mApproveList.addAll(data.data);
                    page++;
                    mAdapter.setDataSource(mApproveList);
                }

            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                mApproveLv.onRefreshComplete();
                ToastUtil.show(OAManageCommonUseActivity.this,errorMessage);
            }
        });
        mApproveListBiz.request("20",String.valueOf(page));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_tv:
                this.finish();
            break;
            case R.id.right_tv:
                intent =new Intent(this,OAApproveCreateActivity.class);
                startActivityForResult(intent,6);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on the result code, not the request code. The called screen must finish
        // with result code 6 or 8 and a non-null Intent; RESULT_OK alone does not refresh.
        if(data !=null && (resultCode==6 || resultCode==8)){
            refreshList();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshList();
    }
    /**
     * Clears the loaded rows and resets page before refetching, so a reload replaces the list
     * instead of appending a duplicate first page.
     */
    private void refreshList(){
        if (!CollectionUtil.isEmpty(mApproveList)){
            mApproveList.clear();
        }
        page=1;
        mApproveListBiz.request("20",String.valueOf(page));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row through the adapter view instead of indexing mApproveList by position.
        OAApproveFormListBean.Data data=(OAApproveFormListBean.Data) parent.getItemAtPosition(position);
        intent=new Intent(this,OAApproveCreateActivity.class);
        intent.putExtra("extra:id",data.id);
        intent.putExtra("extra:is_edit",true);
        // Opens the same create screen in edit mode for this form id, under request code 8.
        startActivityForResult(intent,8);
    }

    @Override
    public void onLastItemVisible() {
       // Requests the current page. A successful non-empty reply appends it and moves page on.
       mApproveListBiz.request("20",String.valueOf(page));
    }
}
