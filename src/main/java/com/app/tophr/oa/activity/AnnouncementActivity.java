/*
 * Shows a paged list of announcements that loads 20 items per request, with pull-to-refresh,
 * load-more, an unread-count banner and deletion. mPage is shared state: it holds the next page to
 * request, onRefresh and every successful return from another screen reset it to 1, and the list
 * callback advances it only when a page brings data. The list callback rebuilds mList and pushes
 * it into the adapter. When the permission extra is true, the title gets a publish button and
 * long-pressing an item offers deletion. A successful delete reloads page 1.
 */
package com.app.tophr.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.oa.adapter.AnnouncementAdapter;
import com.app.tophr.oa.bean.OAAnnouncementListBean;
import com.app.tophr.oa.biz.OAAnnouncementDeleteBiz;
import com.app.tophr.oa.biz.OAAnnouncementListBiz;
import com.app.tophr.oa.widget.OAEmptyView;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.BelowView;

import java.util.ArrayList;

/********************************************************
 * <p>
 * 描述:公告列表
 */
public class AnnouncementActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener,
        OAAnnouncementListBiz.OnCallbackListener,
        OAAnnouncementDeleteBiz.OnCallbackListener {
    /**
     * 上下文弹窗
     */
    private BelowView mBelowView;
    /**
     * listv
     */
    private PullToRefreshListView mListView;
    /**
     * list
     */
    private AnnouncementAdapter mAdapter;
    /**
     * 数据源
     */
    private ArrayList<OAAnnouncementListBean.Data> mList;
    /**
     * Next page to request. It starts at 1 and is incremented only after a page returns data, so
     * after two full pages it is 3.
     */
    private int mPage = 1;

    /**
     * 公告列表接口
     */
    private OAAnnouncementListBiz mListBiz;
    /**
     * 空静图
     */
    private OAEmptyView mEmptyView;
    /**
     * 删除接口
     */
    private OAAnnouncementDeleteBiz mDeleteBiz;
    /**
     * 是否有权限
     */
    private boolean mPermission = false;
    /**
     * Banner that shows the unread announcement count. Tapping it opens the new-message list.
     */
    private TextView msgtipstv;
    /**
     * Type id forwarded to the release screen. It stays 3 when the intent lacks the extra.
     */
    private int institutiontype=3;

    @Override
    protected void onCreate(Bundle savedInstanceState, String value) {
        setContentView(R.layout.oa_announcement_activity);
    }

    @Override
    protected void findView() {
        msgtipstv = (TextView) findViewById(R.id.announcement_new_tips_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.getRefreshableView().setOnItemLongClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        msgtipstv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.announcement).build();
        Intent intent = getIntent();
        if (intent != null) {
            mPermission = intent.getBooleanExtra("extra:permission", false);
            // The right title button, and so the publish action, exists only with permission.
            if (mPermission)
                builder.setRightText("发布公告").setRightOnClickListener(this).build();
            institutiontype = intent.getIntExtra("extra:type_id",3);
        }
        mList = new ArrayList<>();
        mAdapter = new AnnouncementAdapter(this);
        mListView.setAdapter(mAdapter);
        mListBiz = new OAAnnouncementListBiz(this);
        mDeleteBiz = new OAAnnouncementDeleteBiz(this);
        // The first request is sent before the empty view is built. This works because the
        // response is delivered later through onSuccess.
        setRequest(mPage);
        setBelowView();
        mEmptyView = new OAEmptyView(this);//空对象
        mEmptyView.setImage(R.drawable.tool_gonggao_img01);
        mEmptyView.setImageMargin();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //左上角按钮
            case R.id.left_tv:
                finish();
                break;
            //右上角按钮
            case R.id.right_tv:
                //发布公告
                Bundle bundle = new Bundle();
                // Forwards the type id so the release screen's receiver picker gets it.
                bundle.putInt("extra:type_id", institutiontype);
                // All three child screens use request code 256, so any RESULT_OK return reloads
                // page 1 in onActivityResult.
                startActivityForResult(AnnouncementReleaseActivity.class, bundle, 256);
                break;
            case R.id.announcement_new_tips_tv:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("extra:from_where", OANewMessageListActivity.FROM_ANNOUNCEMENT);
                bundle1.putBoolean("extra:is_member", mPermission);
                startActivityForResult(OANewMessageListActivity.class, bundle1, 256);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle mBundle = new Bundle();
        // The adapter item is cast to Data, and only its id is passed to the detail screen.
        mBundle.putString("extra:id", ((OAAnnouncementListBean.Data) parent.getItemAtPosition(position)).id);
        startActivityForResult(OAAnnouncementDetailsActivity.class, mBundle, 256);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        OAAnnouncementListBean.Data item = (OAAnnouncementListBean.Data) parent.getItemAtPosition(position);
        // Without permission the long press is still consumed (returns true) but does nothing.
        if (mPermission) //有权限就弹窗
            showDialog(item);
        return true;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Stops paging once a page came back short. Example: first page returned 15 items, mPage
        // is 2, 15 < (2-1)*20 = 20, so no request. With 20 items, 20 < 20 is false, so page 2 is
        // requested. After an empty first load mPage stays 1, the limit is 0, and page 1 is simply
        // requested again.
        if (mList.size() < (mPage - 1) * 20) {
            return;
        }
        setRequest(mPage);
    }

    public void setRequest(int cpage) {
        // Page size is fixed at 20, matching the 20 used in onLastItemVisible, and both values are
        // sent as strings.
        mListBiz.request("20", String.valueOf(cpage));
    }

    @Override
    public void onSuccess(OAAnnouncementListBean mList1) {
        // Stops the pull-to-refresh spinner before the data is applied.
        mListView.onRefreshComplete();
        if (null != mList1) {
            if (mList1.notice_unread_count > 0) {
                String msg = String.format(getResources().getString(R.string.oa_message_tips_tv), mList1.notice_unread_count);
                msgtipstv.setText(msg);
                msgtipstv.setVisibility(View.VISIBLE);
            } else {
                msgtipstv.setVisibility(View.GONE);
            }

        }
        // A page-1 response replaces the list rather than appending to it, so a refresh does not
        // duplicate items.
        if (mPage == 1 && mList != null && mList.size() > 0) { //去掉重复加载数据
            mList.clear();
        }
        if (mList1.data != null && mList1.data.size() > 0) {
            mEmptyView.setVisible(false);
            mList.addAll(mList1.data);
            // The page is advanced only when data arrived, so an empty page leaves mPage where it
            // was.
            mPage++;
        } else {
            // An empty first page shows the empty view, while an empty later page only toasts that
            // there is no more data.
            if (mPage == 1) {
                mEmptyView.setVisible(true).setFirstText("暂无公告哟~");
            } else {
                ToastUtil.show(this, "暂无更多数据");
            }
        }
        // The adapter is refreshed even when nothing was added, so a cleared page-1 result also
        // updates the view.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onSuccess() {
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onFailure(String msg, int code) {
        mListView.onRefreshComplete();
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPage = 1;
                setRequest(mPage);
            }
        });
        ToastUtil.show(this, msg);
    }

    /**
     * 设置布局文件
     */
    private void setBelowView() {
        // Inflated with no parent, so the popup's size comes from the setHeight and setWidth calls
        // that follow.
        View content = LayoutInflater.from(this).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(this, content);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        TextView text = (TextView) content.findViewById(R.id.text);
        text.setOnClickListener(this);
        text.setText("文本公告");
        // Any touch on the popup content dismisses it. Returning false lets the touch continue to
        // child views.
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    /**
     * 删除的窗口
     */
    private void showDialog(final OAAnnouncementListBean.Data data) {
        new CustomDialog.Builder(this).setTitle("提醒")
                .setMessage("是否删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed before the delete request is sent, and the
                        // result arrives in the no-argument onSuccess.
                        mDeleteBiz.request(data.id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave the list unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 256:
                mPage = 1;
                setRequest(mPage);
                break;
        }
    }


}
