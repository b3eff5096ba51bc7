/*
 * Shows one member's monthly log entries (request type "3") in a pull-to-refresh list loaded 50 at
 * a time. It reuses the daily log's layout and adapter and works the same way for replies, paging
 * and load callbacks. It differs at start-up: initialize skips the request the first time it runs,
 * so the first page arrives only from setRefresh, a pull-down, a set isRefresh flag on resume, or
 * a later run of initialize. The empty view is rebuilt from the fragment's root view each time the
 * empty state is shown.
 */
package com.app.tophr.oa.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.oa.adapter.OALogDetailDailyAdapter;
import com.app.tophr.oa.bean.OALogDetailListBean;
import com.app.tophr.oa.biz.OALogDetailReplyCommentBiz;
import com.app.tophr.oa.biz.OALogDetailRequestBiz;
import com.app.tophr.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 工作日志-员工日志详情-月志
 */
@SuppressLint("ValidFragment")
public class OALogDetailMonthFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener,
        OALogDetailRequestBiz.OnCallbackListener {

    /**
     * Page number sent with each request; it starts at 1, every reload sets it back to 1, and only
     * scrolling to the end advances it.
     */
    private int mPage = 1;
    /**
     * Page size and log type sent as strings with every request; static, so all instances share
     * them.
     */
    private static int sLimit = 50;
    private static String sType = "3";
    private PullToRefreshListView mPullToRefreshListView;
    private OALogDetailDailyAdapter mAdapter;
    private OAEmptyView mEmptyView;
    private ImageView emptyIcon;
    private LinearLayout mReplayll;
    private EditText mEtReply;
    private TextView mTvSendReply;
    /**
     * Id of the entry being answered, set by replyListener; onClick refuses to send while it is
     * empty.
     */
    private String sendReplyId;
    private List<OALogDetailListBean> mData = new ArrayList<>();
    private OALogDetailRequestBiz requestBiz;
    private OALogDetailReplyCommentBiz commentReleaseBiz;
    /**
     * Static flag that the next onResume of any instance checks; the first instance to resume
     * clears it and reloads page 1.
     */
    public static boolean isRefresh;
    /**
     * Chooses the empty-state text: for the user's own logs it prompts them to write a monthly
     * log, otherwise it says the other member left nothing.
     */
    private boolean isMine = false;

    /**
     * The adapter calls this for the entry the user wants to answer; it stores the id and opens
     * the reply bar with focus in the input.
     */
    private OALogDetailDailyAdapter.OnReplyListener replyListener =
            new OALogDetailDailyAdapter.OnReplyListener() {
                @Override
                public void onShowReply(String replyId) {
                    sendReplyId = replyId;
                    mReplayll.setVisibility(View.VISIBLE);
                    mEtReply.requestFocus();
                }
            };

    public void setMine(boolean mine) {
        isMine = mine;
    }

    /**
     * Stores the member id as a string under "name"; onCreateView parses it with Integer.valueOf,
     * which throws NumberFormatException for a non-numeric value.
     */
    public static OALogDetailMonthFragment newInstance(String name) {
        OALogDetailMonthFragment fragment = new OALogDetailMonthFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int memberid;

    public OALogDetailMonthFragment(int memberid) {
        this.memberid = memberid;
    }

    public OALogDetailMonthFragment() {

    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, String tag) {
        // Read after construction, so an id passed in the arguments overrides one given to the int
        // constructor.
        Bundle bundle = getArguments();
        if (bundle != null){
            memberid = Integer.valueOf(bundle.getString("name"));
        }
        return inflater.inflate(R.layout.oa_detail_daily_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
        mAdapter = new OALogDetailDailyAdapter(getActivity(),replyListener);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.removeDivider();
        mReplayll = (LinearLayout) findViewById(R.id.oa_detial_ll_bottom);
        mEtReply = (EditText) findViewById(R.id.oa_log_et_comment);
        mTvSendReply = (TextView) findViewById(R.id.oa_log_tv_send);
        mTvSendReply.setOnClickListener(this);
        emptyIcon = (ImageView)findViewById(R.id.empty_icon);
        emptyIcon.setImageResource(R.drawable.work_diary_yuezhi_img01);
    }

    @Override
    protected void initialize() {
        // Built from the activity here; the empty-state paths below replace it with one built from
        // the root view.
        mEmptyView  = new OAEmptyView(getActivity());
        requestBiz = new OALogDetailRequestBiz(this);
        // The first initialization skips the request
        if (isFirstLoad) {
            isFirstLoad = false;
        }else {
            // Later runs request the current mPage, which is 1 unless scrolling has advanced it.
            requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), sType, String.valueOf(memberid));
        }
        // After a reply is posted, reloads page 1 so the new comment appears, then empties,
        // unfocuses and hides the reply bar and closes the keyboard.
        commentReleaseBiz = new OALogDetailReplyCommentBiz(
                new OALogDetailReplyCommentBiz.OnCallbackListener() {
                    @Override
                    public void onSuccess() {
                        onRefresh(mPullToRefreshListView);
                        mEtReply.setText("");
                        mEtReply.clearFocus();
                        mReplayll.setVisibility(View.GONE);
                        AppUtil.hideSoftInput(getActivity(), mEtReply);
                    }

                    @Override
                    public void onFailure(String message, int statusCode) {
                        ToastUtil.show(getActivity(),""+message);
                    }
                });
    }
    /**
     * Starts true at construction, so only the first run of initialize skips loading.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.oa_log_tv_send:
                String content = mEtReply.getText().toString().trim();
                // Both checks return before any request: with no entry chosen, or with a comment
                // that is blank after trimming, only a toast is shown.
                if (TextUtils.isEmpty(sendReplyId)){
                    ToastUtil.show(getActivity(),"不能评论此信息");
                    return;
                }
                if (TextUtils.isEmpty(content)){
                    ToastUtil.show(getActivity(),"评论内容不能为空");
                    return;
                }
                commentReleaseBiz.request(sendReplyId,content);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Tapping any row closes the reply bar but keeps the typed text and sendReplyId.
        mReplayll.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always starts over at page 1, so onSuccess clears mData before adding the
        // result.
        mPage = 1;
        requestBiz.request(String.valueOf(sLimit),String.valueOf(mPage),sType,String.valueOf(memberid));
    }

    /**
     * Reloads page 1. It needs requestBiz from initialize, and it is one of the ways the first
     * page gets loaded, since initialize skips that load the first time.
     */
    public void setRefresh() {
        mPage = 1;
        requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), sType, String.valueOf(memberid));
    }
    @Override
    public void onLastItemVisible() {
        // The page advances before the request and is stepped back on failure.
        mPage ++;
        requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), sType, String.valueOf(memberid));
    }

    @Override
    public void onSuccess(List<OALogDetailListBean> dataSource) {
        // Stops the pull indicator first, whatever the result.
        mPullToRefreshListView.onRefreshComplete();
        // An empty result on page 1 while visible shows the empty view; on a later page the list
        // stays as it is. For example, with 50 rows shown and page 2 empty, mData still holds 50
        // rows.
        if (dataSource==null || dataSource.isEmpty()){
            if (mPage == 1 && isVisible()){
                mReplayll.setVisibility(View.GONE);
                // A fresh empty view is built from the root view each time the empty state is
                // shown.
                mEmptyView = new OAEmptyView(getView());
                if (isMine) {
                    mEmptyView.setVisible(true).setFirstText("别偷懒，写写月志吧~");
                }else mEmptyView.setVisible(true).setFirstText("TA很懒，没有留下任何信息");

            }
        }else {
            mEmptyView.setVisible(false);
            // Page 1 replaces the rows and later pages append, so two full pages of 50 leave 100
            // rows.
            if (mPage == 1){
                mData.clear();
                mData.addAll(dataSource);
            }else {
                mData.addAll(dataSource);
            }
        }
        // Hands the accumulated list to the adapter for every result, including an empty one.
        mAdapter.setDataSource(mData);
    }

    @Override
    public void onFailure(String message, int statusCode) {
        mPullToRefreshListView.onRefreshComplete();
        ToastUtil.show(getActivity(),""+message);
        // A failed first page while visible shows a rebuilt empty view, with the same choice of
        // text as onSuccess.
        if (mPage == 1 && isVisible()){
            mReplayll.setVisibility(View.GONE);
            mEmptyView = new OAEmptyView(getView());
            if (isMine) {
                mEmptyView.setVisible(true).setFirstText("别偷懒，写写月志吧~");
            }else mEmptyView.setVisible(true).setFirstText("TA很懒，没有留下任何信息");
        }
        // Steps a failed later page back: for example, a failed page 3 returns mPage to 2. Page 1
        // never goes lower.
        if (mPage > 1) {
            mPage--;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before the reload means one setting of isRefresh causes one reload.
        // This path also loads the first page when initialize has skipped it.
        if (isRefresh){
            isRefresh = false;
            mPage = 1;
            requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), sType, String.valueOf(memberid));
        }

    }
}
