package com.app.tophr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.tophr.R;
import com.app.tophr.adapter.CommunicationMomentReplyAdapter;
import com.app.tophr.adapter.NewCommunicationMomentsAdapter;
import com.app.tophr.bean.Member;
import com.app.tophr.bean.Moments;
import com.app.tophr.bean.MomentsNewsDetailsBean;
import com.app.tophr.bean.RemindMsg;
import com.app.tophr.bean.Replay;
import com.app.tophr.biz.CommunicationMomentsNewsListBiz;
import com.app.tophr.biz.GetOtherMomentsListBiz;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.CommunicationMomentsList;

import java.util.List;

/**
 * The user's own moments page: hosts CommunicationMomentsList with the feed and the header
 * (loaded like a member's moments, for "extra:member_id") and the reminder of the unread
 * notifications. Replies and deletes are made on CommunicationOtherMomentsActivity, which the
 * header's avatar opens.
 */
public class CommunicationMomentsActivity extends BaseActivity implements View.OnClickListener,
        CommunicationMomentsList.OnClickHeadView, CommunicationMomentReplyAdapter.OnShowEditTextListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    private CommunicationMomentsList mList;
    private NewCommunicationMomentsAdapter mAdapter;
    private GetOtherMomentsListBiz mMomentsBiz;
    private CommunicationMomentsNewsListBiz mNewsBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.communication_moments_activity);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(title).build();
    }

    @Override
    protected void findView() {
        mList = (CommunicationMomentsList) findViewById(R.id.list_view);
    }

    @Override
    protected void initialize() {
        mAdapter = new NewCommunicationMomentsAdapter(this, this, false);
        mList.setAdapter(mAdapter);
        mList.setOnClickHeadView(this);
        mList.setOnRefreshListener(this);
        mMomentsBiz = new GetOtherMomentsListBiz(new GetOtherMomentsListBiz.OnGetOtherListener() {
            @Override
            public void onSuccess(List<Moments> data, Member member) {
                mList.onRefreshComplete();
                mList.initView(CommunicationMomentsActivity.this, member);
                mAdapter.setDataSource(data);
                mList.showEmptyView(data == null || data.isEmpty());
            }

            @Override
            public void onFail(String error, int errorCode) {
                mList.onRefreshComplete();
                ToastUtil.show(CommunicationMomentsActivity.this, error);
            }
        });
        mNewsBiz = new CommunicationMomentsNewsListBiz(new CommunicationMomentsNewsListBiz.OnRequstListener() {
            @Override
            public void onSuccess(List<MomentsNewsDetailsBean> list) {
                RemindMsg msg = new RemindMsg();
                msg.reply_num = String.valueOf(list == null ? 0 : list.size());
                msg.reply_avatar = list == null || list.isEmpty() ? null : list.get(0).getAvatar();
                mList.setRemindIsShow(msg);
            }

            @Override
            public void onFail(String error, int errorCode) {
                mList.setRemindIsShow(null);
            }
        });
        onRefresh(mList);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mMomentsBiz.request(getIntent().getStringExtra("extra:member_id"), 0);
        mNewsBiz.request("1", 0, 50);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onClickBg() {
    }

    @Override
    public void onShow(Moments moment, Replay reply) {
    }

    @Override
    public void onDeleReply(Replay reply) {
    }

    @Override
    public void onDeleMoment(String mid) {
    }

    @Override
    public void onDismiss() {
    }
}
