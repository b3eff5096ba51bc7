/*
 * Shows a moments feed and an unread-notification reminder by reusing the parent member-moments
 * page and swapping in a CommunicationMomentsList with its own adapter. onCreate sets the layout
 * and puts the title into the launch intent. The initMomentsList hook wires the list, builds two
 * request objects and runs a first refresh. Each refresh sends both requests: one loads the
 * moments and member for "extra:member_id" into the header and rows, the other loads the news list
 * that drives the reminder. Broadcast codes 54 and 65 rerun the same refresh.
 */
package com.app.tophr.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ListView;

import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.tophr.R;
import com.app.tophr.adapter.NewCommunicationMomentsAdapter;
import com.app.tophr.bean.Member;
import com.app.tophr.bean.Moments;
import com.app.tophr.bean.MomentsNewsDetailsBean;
import com.app.tophr.bean.RemindMsg;
import com.app.tophr.biz.CommunicationMomentsNewsListBiz;
import com.app.tophr.biz.GetOtherMomentsListBiz;
import com.app.tophr.widget.CommunicationMomentsList;

import java.util.List;

/**
 * The user's own moments page: hosts CommunicationMomentsList with the feed and the header
 * (loaded like a member's moments, for "extra:member_id") and the reminder of the unread
 * notifications. Otherwise it is a member's moments page (CommunicationOtherMomentsActivity) with
 * this list in place of that one: the title bar, the deletes, the reply bar and the cover are that
 * page's.
 */
public class CommunicationMomentsActivity extends CommunicationOtherMomentsActivity
        implements CommunicationMomentsList.OnClickHeadView {
    /**
     * Created in initMomentsList, so any method that uses it before that hook has run would hit
     * null.
     */
    private CommunicationMomentsList mList;
    private NewCommunicationMomentsAdapter mAdapter;
    /**
     * Its callback fills the header, the rows and the empty view.
     */
    private GetOtherMomentsListBiz mMomentsBiz;
    /**
     * Its callback only sets the reminder and never touches the rows.
     */
    private CommunicationMomentsNewsListBiz mNewsBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.communication_moments_activity);
        // putExtra changes the activity's own launch intent, so any later read of
        // "extra:member_name" from getIntent() returns this title.
        getIntent().putExtra("extra:member_name", title); // the title the member's page shows
    }

    @Override
    protected void initMomentsList() {
        mList = (CommunicationMomentsList) findViewById(R.id.list_view);
        // The adapter gets this activity in two roles; the false flag is passed as is.
        mAdapter = new NewCommunicationMomentsAdapter(this, this, false);
        mList.setAdapter(mAdapter);
        mList.setOnClickHeadView(this);
        mList.setOnRefreshListener(this);
        mMomentsBiz = new GetOtherMomentsListBiz(new GetOtherMomentsListBiz.OnGetOtherListener() {
            @Override
            public void onSuccess(List<Moments> data, Member member) {
                // The refresh indicator is stopped in both the success and failure callbacks, so a
                // failed pull does not leave the spinner running.
                mList.onRefreshComplete();
                // The header is rebuilt from the returned member on every successful refresh, not
                // only the first one.
                mList.initView(CommunicationMomentsActivity.this, member);
                mAdapter.setDataSource(data);
                // The empty view shows for a null list as well as an empty one.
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
                // The reminder count is the list size as text, for example three news items give
                // "3" and the first item's avatar; a null list gives "0" and a null avatar.
                msg.reply_num = String.valueOf(list == null ? 0 : list.size());
                msg.reply_avatar = list == null || list.isEmpty() ? null : list.get(0).getAvatar();
                mList.setRemindIsShow(msg);
            }

            @Override
            public void onFail(String error, int errorCode) {
                // On failure the list gets null rather than a message with a zero count.
                mList.setRemindIsShow(null);
            }
        });
        // The first load goes through onRefresh, so it follows the same path as a pull to refresh.
        onRefresh(mList);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The member id is read from the intent on every refresh, so the caller must set
        // "extra:member_id".
        mMomentsBiz.request(getIntent().getStringExtra("extra:member_id"), 0);
        mNewsBiz.request("1", 0, 50);
    }

    @Override
    protected void setHeadBg(Bitmap bitmap) {
        // The cover bitmap goes into this list's header instead of the parent's view.
        mList.setHeadBg(bitmap);
    }

    @Override
    protected void onReceiveBroadcast(int what) {
        // Only these two broadcast codes reload the page; every other code is ignored.
        if (what == 54 || what == 65) {
            onRefresh(mList);
        }
    }
}
