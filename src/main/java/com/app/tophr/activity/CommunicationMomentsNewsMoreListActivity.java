/*
 * Shows the full paged history of moment notices, with pull-down to reload and pull-up to load
 * further pages of 50. It offers the same long-press delete and clear-all popup as the main notice
 * list. mCurrentPage and mRefreshType are state shared by the pull handlers and the list callback.
 * A pull-down resets to page 0 and replaces the list, a pull-up advances the page and appends, and
 * a failed pull-up rolls the page back. The popup is built at startup, right after the first
 * request is sent.
 */
package com.app.tophr.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.library.widget.recyclerview.OnRecyclerItemClickListener;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.tophr.R;
import com.app.tophr.bean.MomentsNewsDetailsBean;
import com.app.tophr.biz.CommunicationMomentsNewsListBiz;
import com.app.tophr.biz.CommunicationMomentsRemoveNewsBiz;
import com.app.tophr.oa.widget.RecycleViewDivider;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

public class CommunicationMomentsNewsMoreListActivity extends BaseActivity implements View.OnClickListener, OnRvItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    private int[] layoutIndex;
    /**
     * Status argument for each list request; it is empty here, unlike the "1" used by the main
     * notice list.
     */
    private String status = "";
    /**
     * true means the next response replaces the list and false means it is appended; the pull
     * handlers set it before each request.
     */
    private boolean mRefreshType = true;//刷新类型，上拉或下拉
    private List<MomentsNewsDetailsBean> mDataList;

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private MomentsNewsAdapter mMomentsNewsAdapter;
    private TextView mMoretv;

    private PopupView mPopupView;

    /**
     * Zero-based page index: raised by each pull-up that sends a request, reset to 0 by pull-down,
     * and lowered again when a pull-up load fails.
     */
    private int mCurrentPage = 0;
    private int mPageSize = 50;

    private CommunicationMomentsNewsListBiz mMomentsNewsListBiz;
    private CommunicationMomentsRemoveNewsBiz mMomentsRemoveNewsBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.communication_moments_news_list_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).
                setTitleText("消息").setRightText(R.string.clear_all).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.moment_new_rv);
        // Both pull directions are on: pulling down reloads page 0, and pulling up requests the
        // next page.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));
        mDataList = new ArrayList<>();
        layoutIndex = new int[]{R.layout.communication_moments_news_list_item};
        mMomentsNewsAdapter = new MomentsNewsAdapter(this, mDataList, this, layoutIndex);
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mMomentsNewsAdapter);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        // Taps are handled by the adapter's row listener; this touch listener only handles long
        // press, which confirms and then deletes the notice at the pressed position.
        mPullToRefreshRecyclerView.getRefreshableView().addOnItemTouchListener(
                new OnRecyclerItemClickListener(mPullToRefreshRecyclerView.getRefreshableView()) {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder) {

                    }

                    @Override
                    public void onItemLOngClick(final RecyclerView.ViewHolder viewHolder) {
                        new CustomDialog.Builder(CommunicationMomentsNewsMoreListActivity.this).setCancelable(false).setMessage("是否删除")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The id is looked up at confirm time, from the adapter
                                        // item at the holder's current position.
                                        mMomentsRemoveNewsBiz.request(mMomentsNewsAdapter.getData(viewHolder.getPosition()).getId());
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                });
    }

    @Override
    protected void initialize() {
        // Built before the request at the end of this method, so the first response has a
        // listener.
        mMomentsNewsListBiz = new CommunicationMomentsNewsListBiz(new CommunicationMomentsNewsListBiz.OnRequstListener() {

            @Override
            public void onSuccess(List<MomentsNewsDetailsBean> momentsBeanList) {
                mPullToRefreshRecyclerView.onRefreshComplete();
                LogUtil.error(getClass(), "加载测试数据");
                // mRefreshType decides replace versus append; it still holds the value set by the
                // pull that triggered this request, or true for the initial load.
                mMomentsNewsAdapter.setData(momentsBeanList, mRefreshType);
            }

            @Override
            public void onFail(String errMsg, int statusCode) {
                mPullToRefreshRecyclerView.onRefreshComplete();
                // Undoes the page increment of a failed pull-up, so the next pull-up asks for the
                // same page again. Example: pulling up from page 0 sets page 1, and if that load
                // fails the page returns to 0. The page > 0 check keeps it from going negative.
                if (!mRefreshType && mCurrentPage > 0) {
                    mCurrentPage--;
                }
                ToastUtil.show(CommunicationMomentsNewsMoreListActivity.this, errMsg);
            }
        });
        mMomentsRemoveNewsBiz = new CommunicationMomentsRemoveNewsBiz(new CommunicationMomentsRemoveNewsBiz.OnRequstListener() {
            @Override
            public void onSuccess() {
                mPullToRefreshRecyclerView.onRefreshComplete();
                new CustomDialog.Builder(CommunicationMomentsNewsMoreListActivity.this).setMessage("该内容已删除").setCancelable(false)
                        .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Once acknowledged, the list re-enters the refreshing state
                                // instead of sending the list request directly.
                                mPullToRefreshRecyclerView.setRefreshing();
                                dialog.dismiss();
                            }
                        }).create().show();
            }

            @Override
            public void onFail(String errMsg, int statusCode) {
                mPullToRefreshRecyclerView.onRefreshComplete();
                ToastUtil.show(CommunicationMomentsNewsMoreListActivity.this, errMsg);
            }
        });
        // Initial load uses page 0 with mRefreshType still true, so the first response replaces
        // the empty list.
        mMomentsNewsListBiz.request(status, mCurrentPage, mPageSize);
        // Unlike the main list, the popup is built at startup, so it exists before any data
        // arrives; the right button still shows it only when the adapter has items.
        showMsgDialog();
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                // With no loaded items the toast is shown instead of the popup.
                if (mMomentsNewsAdapter.getDataSize() > 0) {
                    mPopupView.showView(v);
                } else {
                    ToastUtil.show(this, "没有待清空的消息了");
                }
                break;
            case R.id.left_tv:
                finish();
                break;

            case R.id.popup_take_phone:  //清空所有消息
                mPopupView.dismissView();
                // A null id is the clear-all form of the remove request; its result returns
                // through the same remove callback as a single delete.
                mMomentsRemoveNewsBiz.request(null);
                break;
            case R.id.popup_cancel:
                mPopupView.dismissView();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int subViewIndex, Object data) {
        // Same hand-off as the main list: mid and member id go to the detail screen under the
        // shared extra keys.
        MomentsNewsDetailsBean momentsBean = (MomentsNewsDetailsBean) data;
        Intent detailIntent = new Intent(this, CommunicationMomentsNewsDetailActivity.class);
        detailIntent.putExtra("extra:moments_detail_id", momentsBean.getMid());
        detailIntent.putExtra("extra:moments_detail_member_id", momentsBean.getMid_member_id());
        startActivity(detailIntent);
    }

    @Override
    public void onLongClick(View view, int subViewIndex, Object data) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resets to the first page and replace mode before requesting, so rows from earlier
        // pull-ups are dropped when the response arrives.
        mCurrentPage = 0;
        mRefreshType = true;
        mMomentsNewsListBiz.request(status, mCurrentPage, mPageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Stops when fewer items are loaded than the current page times 50. Trace: page 0 returned
        // 20 items, and a pull-up checks 20 < 0*50, which is false, so page 1 is requested. If
        // page 1 returns nothing, the next pull-up checks 20 < 1*50, which is true, and only the
        // no-more-data toast is shown.
        if(mMomentsNewsAdapter.getDataList() != null && mMomentsNewsAdapter.getDataSize()<mCurrentPage*mPageSize){
            // The indicator must be released here: no request is sent, so no callback will
            // complete it.
            mPullToRefreshRecyclerView.onRefreshComplete();
            ToastUtil.show(this,"没有更多数据了");
        }else {
            // The mode is set before the page is advanced and requested, so the callback appends
            // and onFail knows to roll the page back.
            mRefreshType = false;
            mCurrentPage++;
            mMomentsNewsListBiz.request(status, mCurrentPage, mPageSize);
        }
    }

    /**
     * Builds but does not show the clear-all popup, hiding the middle option of the shared layout
     * and routing the other two to onClick by their ids.
     */
    private void showMsgDialog() {
        View alertView = LayoutInflater.from(this).inflate(R.layout.oa_popup_take_photo, null);
        TextView takeParentView = (TextView) alertView.findViewById(R.id.popup_take_phone);
        takeParentView.setText("清空所有消息");
        TextView cancleTextView = (TextView) alertView.findViewById(R.id.popup_cancel);
        cancleTextView.setText("取消");
        alertView.findViewById(R.id.popup_local_phone).setVisibility(View.GONE);
        alertView.findViewById(R.id.popup_take_phone).setOnClickListener(this);
        alertView.findViewById(R.id.popup_cancel).setOnClickListener(this);
        mPopupView = new PopupView(this, alertView);
    }

    private class MomentsNewsAdapter extends EasyRVAdapter<MomentsNewsDetailsBean> {

        private OnRvItemClickListener itemClickListener;

        public MomentsNewsAdapter(Context context, List<MomentsNewsDetailsBean> dataList, OnRvItemClickListener itemClickListener, int... layoutId) {
            super(context, dataList, layoutId);
            this.itemClickListener = itemClickListener;
        }

        /**
         * Same preview precedence as the main list: a non-empty movie first, then the first image,
         * then the text content.
         */
        @Override
        protected void onBindData(final EasyRVHolder viewHolder, final int position, final MomentsNewsDetailsBean itemData) {
            if (itemData != null) {
                viewHolder.setImageUrl(R.id.head_iv, itemData.getAvatar());
                viewHolder.setText(R.id.name_tv, itemData.getNickname());
                viewHolder.setText(R.id.content, itemData.getMsg());
                viewHolder.setText(R.id.publish_time, itemData.getTime());
                if (itemData.getMovie() != null && !itemData.getMovie().isEmpty()) {
                    viewHolder.setVisible(R.id.moment_vedio_layout, View.VISIBLE);
                    viewHolder.setVisible(R.id.imageView10, View.VISIBLE);
                    viewHolder.setImageUrl(R.id.moment_vedio_iv, itemData.getMovie_pic());
                } else if (itemData.getImages() != null && itemData.getImages() != null && itemData.getImages().size() > 0) {
                    viewHolder.setVisible(R.id.moment_vedio_layout, View.VISIBLE);
                    viewHolder.setVisible(R.id.imageView10, View.GONE);
                    List<MomentsNewsDetailsBean.ImagesBean> mImageslist = itemData.getImages();
                    MomentsNewsDetailsBean.ImagesBean imagesBean = mImageslist.get(0);
                    viewHolder.setImageUrl(R.id.moment_vedio_iv, imagesBean.getImg());
                } else if (itemData.getContent() != null && !itemData.getContent().isEmpty()) {
                    viewHolder.setVisible(R.id.moment_vedio_layout, View.GONE);
                    viewHolder.setText(R.id.moment_content_tv, itemData.getContent());
                }
                // The bound position is passed as subViewIndex; onItemClick uses only the bean.
                viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(viewHolder.getItemView(), position, itemData);
                    }
                });
            }
        }

        /**
         * Acts on the activity's adapter field, which is this same instance, created in findView.
         * Replace mode clears first, so a pull-down shows only page 0. Append mode adds the page
         * after the rows already shown; for example, 50 rows plus a 30-item page give 80.
         */
        public void setData(List<MomentsNewsDetailsBean> dataList,boolean refreshType){
            if(refreshType){
                mMomentsNewsAdapter.clear();
                mMomentsNewsAdapter.addAll(dataList);
            }else {
                mMomentsNewsAdapter.addAll(dataList);
            }
        }
    }

}
