/*
 * Shows the tracking comments of one approval in a recycler view, with pull-down refresh, pull-up
 * paging, commenting, replying and deleting. mPage holds the next page to fetch: pull-down resets
 * it to 1, and it is advanced only when a page returns data. Pull-up asks again for the current
 * mPage. onSuccess clears the list on page 1, appends the new data and hands the list to the
 * adapter together with mRefreshType. Tapping a comment by someone else opens the input screen as
 * a reply. Tapping the user's own comment offers deletion. Every successful input or delete
 * triggers the same refresh of page 1.
 */
package com.app.tophr.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.tophr.R;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.adapter.ApproveTrackListAdapter;
import com.app.tophr.oa.bean.ApproveTrackListBean;
import com.app.tophr.oa.biz.ApproveSendTrackBiz;
import com.app.tophr.oa.biz.ApproveTrackListBiz;
import com.app.tophr.oa.biz.OAAproveTrackDeleteReplyBiz;
import com.app.tophr.oa.widget.OAEmptyView;
import com.app.tophr.oa.widget.RecycleViewDivider;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核详情->事务追踪列表
 */
public class ApproveDetailTrackListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, ApproveTrackListBiz.Callback, OnRvItemClickListener {
    /**
     * 评论列表
     */
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    /**
     * Backing list of loaded comments. initialize assigns a new list, and it reaches the adapter
     * through setData.
     */
    private ArrayList<ApproveTrackListBean> mList;
    private ApproveTrackListAdapter mAdapter;
    /**
     * 存放Item条目类型
     */
    private int[] layoutIndex;
    /**
     * 分页
     */
    private int mPage;
    /**
     * 空静图
     */
    private OAEmptyView mEmptyView;
    private ApproveTrackListBiz mApproveTrackListBiz;
    private String mApproveID;
    private boolean mRefreshType = true;//true表示下拉刷新，false表示上拉刷新


    private ApproveSendTrackBiz mSendBiz;
    private TextView mReplyEt;//发布评论
    private OAAproveTrackDeleteReplyBiz mTrackDeleteReplyBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String value) {
        setContentView(R.layout.approve_detail_track_list_activity);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftImage(R.drawable.back_btn).setTitleText("事务追踪").setLeftOnClickListener(this);
    }

    @Override
    protected void findView() {
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.approve_track_list_rv);
        // BOTH enables pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh).
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));//添加条目之间的分割线
        mPullToRefreshRecyclerView.setRefreshLabel(null, null, null);
        mPullToRefreshRecyclerView.setUpLoadLabel(null, null, null);
        layoutIndex = new int[]{R.layout.approve_track_list_item_activity};
        mList = new ArrayList<>();
        mAdapter = new ApproveTrackListAdapter(this, mList, this, layoutIndex);
        mAdapter.setItemClickListener(this);
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mAdapter);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mEmptyView = new OAEmptyView(this);
        mReplyEt = (TextView) findViewById(R.id.group_discuss);
        mReplyEt.setOnClickListener(this);
    }


    @Override
    protected void initialize() {
        Intent intent = getIntent();
        // The approval id is later parsed with Integer.valueOf, so it must be a decimal integer
        // string, or a NumberFormatException is thrown.
        mApproveID = intent.getStringExtra("approve_id");
        mEmptyView = new OAEmptyView(this);
        mApproveTrackListBiz = new ApproveTrackListBiz(this);
        mList = new ArrayList<>();
        mPage = 1;
        // The first page is requested at startup with mRefreshType still true.
        mApproveTrackListBiz.request(mPage, mApproveID);

        mTrackDeleteReplyBiz = new OAAproveTrackDeleteReplyBiz(new OAAproveTrackDeleteReplyBiz.OnDeleteCallbackListener() {
            @Override
            public void onSuccess() {
                // After a delete, the list is reloaded through the same path as a pull-down.
                onPullDownToRefresh(mPullToRefreshRecyclerView);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(ApproveDetailTrackListActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.group_discuss:
                Intent intent = new Intent(this, CommentInputActivity.class);
                // Request code 304 makes a RESULT_OK return from the input screen refresh the
                // list. Type 1 is sent with both new comments and replies.
                intent.putExtra("log_id", Integer.valueOf(mApproveID));
                intent.putExtra("type", 1);
                startActivityForResult(intent, 304);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mRefreshType = true;
        mPage = 1;
        mApproveTrackListBiz.request(mPage, mApproveID);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mRefreshType = false;
        // mPage is not changed here: it already points past the last page that returned data.
        mApproveTrackListBiz.request(mPage, mApproveID);
    }

    @Override
    public void onSuccess(List<ApproveTrackListBean> data) {
        mPullToRefreshRecyclerView.onRefreshComplete();
        // A page-1 response replaces the list so refreshes do not duplicate comments.
        if (mPage == 1 && mList != null) {
            mList.clear();
        }
        if (data != null && data.size() > 0) {
            mList.addAll(data);
            mEmptyView.setVisible(false);
            mPage++;
            mAdapter.setData(mList, mRefreshType);
        } else {
            {
                // Beyond page 1, an empty result only shows a toast and the adapter keeps its
                // data. On page 1 the cleared list is pushed to the adapter so old rows disappear.
                if (mPage > 1) {
                    ToastUtil.show(this, "没有更多数据");
                } else {
                    mAdapter.setData(mList, mRefreshType);
                    // The empty view's click listener retries page 1 as a pull-down.
                    mEmptyView.setVisible(true).setFirstText("暂无事务追踪").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mEmptyView.setVisible(false);
                            mPage = 1;
                            mRefreshType = true;
                            mApproveTrackListBiz.request(mPage, mApproveID);
                        }
                    });
                    // The empty-state image is hidden, leaving only the text.
                    mEmptyView.setVisible(true).setImageVisible(false);
                }
            }
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        mPullToRefreshRecyclerView.onRefreshComplete();
        // On failure the retry also restarts from page 1 in pull-down mode.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setVisible(false);
                mRefreshType = true;
                mPage = 1;
                mApproveTrackListBiz.request(mPage, mApproveID);
            }
        });
        ToastUtil.show(this, msg);
    }

    @Override
    public void onLongClick(View view, int position, Object data) {

    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        final ApproveTrackListBean mCurrentCommentBean = mAdapter.getData(position);
        // Compares the comment's member id with the logged-in user's id. Only the user's own
        // comments can be deleted, and others' comments open a reply.
        if (!mCurrentCommentBean.getMember_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            Intent intent = new Intent(this, CommentInputActivity.class);
            intent.putExtra("log_id", Integer.valueOf(mApproveID));
            intent.putExtra("comment_id", mCurrentCommentBean.getId());
            intent.putExtra("comment_name", mCurrentCommentBean.getMember_name());
            intent.putExtra("comment_member_id", mCurrentCommentBean.getMember_id());//回复添加comment_member_id
            intent.putExtra("type", 1);
            startActivityForResult(intent, 304);
        } else {
            new CustomDialog.Builder(this).setCancelable(false).setMessage("是否删除")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The id is sent as a string, and success reloads page 1 through the
                            // delete callback.
                            mTrackDeleteReplyBiz.request(mCurrentCommentBean.getId() + "");
                            dialogInterface.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 304:
                    onPullDownToRefresh(mPullToRefreshRecyclerView);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is always returned on back, so the caller sees an OK result even when nothing
        // changed.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }
}
