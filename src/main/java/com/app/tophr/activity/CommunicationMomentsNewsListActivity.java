/*
 * Shows a pull-to-refresh list of moment notices, fetched as page 0 of up to 50 items with status
 * "1". The user can delete one notice by long press, clear all notices through a popup, or tap a
 * row to open its detail screen. The two biz objects are built in initialize and report back
 * through callbacks. The list callback replaces the adapter contents and builds the clear-all
 * popup, and the remove callback confirms the deletion and puts the list back into refreshing. A
 * footer link opens CommunicationMomentsNewsMoreListActivity for older notices.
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

public class CommunicationMomentsNewsListActivity extends BaseActivity implements View.OnClickListener, OnRvItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Layout resources handed to the adapter; it holds a single row layout, so data rows all use
     * the same item view.
     */
    private int[] layoutIndex;
    /**
     * Status argument sent with each list request; nothing in this class reassigns it.
     */
    private String status = "1";
    private List<MomentsNewsDetailsBean> mDataList;

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private MomentsNewsAdapter mMomentsNewsAdapter;
    private TextView mMoretv;

    private PopupView mPopupView;

    /**
     * Page index for list requests; nothing in this screen changes it, so the initial load and
     * every refresh ask for page 0.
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
        // Only pull-down is enabled, which is why onPullUpToRefresh can stay empty.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));
        // The adapter is built over this empty list; rows reach it only through the list callback
        // in initialize.
        mDataList = new ArrayList<>();
        layoutIndex = new int[]{R.layout.communication_moments_news_list_item};
        mMomentsNewsAdapter = new MomentsNewsAdapter(this, mDataList, this, layoutIndex);
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mMomentsNewsAdapter);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        // Taps are handled by the adapter's own row listener (see onBindData), so this touch
        // listener only acts on long presses.
        mPullToRefreshRecyclerView.getRefreshableView().addOnItemTouchListener(
                new OnRecyclerItemClickListener(mPullToRefreshRecyclerView.getRefreshableView()) {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder) {

                    }

                    @Override
                    public void onItemLOngClick(final RecyclerView.ViewHolder viewHolder) {
                        new CustomDialog.Builder(CommunicationMomentsNewsListActivity.this).setCancelable(false).setMessage("是否删除")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The position is read when the user confirms, not when
                                        // the dialog opens; the item's id is sent to the remove
                                        // request, whose result arrives in the remove callback.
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
        // The footer's text view doubles as the link to older notices; its id tv_name is what
        // onClick matches to open the history screen.
        mMoretv = (TextView) mMomentsNewsAdapter.setFooterView(R.layout.item_header_footer).findViewById(R.id.tv_name);
        mMoretv.setText("查看更早的消息...");
        mMoretv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The list callback has to exist before the request at the end of this method, so it is
        // built first and the request is the last step.
        mMomentsNewsListBiz = new CommunicationMomentsNewsListBiz(new CommunicationMomentsNewsListBiz.OnRequstListener() {

            @Override
            public void onSuccess(List<MomentsNewsDetailsBean> momentsBeanList) {
                // The refresh indicator is stopped on both success and failure, so the pull
                // gesture is released either way.
                mPullToRefreshRecyclerView.onRefreshComplete();
                // Both the backing list and the adapter are cleared before adding, so each
                // response replaces the shown list rather than appending to it.
                mDataList.clear();
                mMomentsNewsAdapter.clear();
                mMomentsNewsAdapter.addAll(momentsBeanList);
                // The clear-all popup is built only here, after data has arrived. The right title
                // button shows it only when the adapter holds data, and the adapter gains data
                // only in this callback, so mPopupView is set by then. Each success builds a fresh
                // popup.
                showMsgDialog();
            }

            @Override
            public void onFail(String errMsg, int statusCode) {
                mPullToRefreshRecyclerView.onRefreshComplete();
                ToastUtil.show(CommunicationMomentsNewsListActivity.this, errMsg);
            }
        });
        // Serves both the single delete from a long press and the clear-all from the popup, which
        // passes a null id.
        mMomentsRemoveNewsBiz = new CommunicationMomentsRemoveNewsBiz(new CommunicationMomentsRemoveNewsBiz.OnRequstListener() {
            @Override
            public void onSuccess() {
                mPullToRefreshRecyclerView.onRefreshComplete();
                new CustomDialog.Builder(CommunicationMomentsNewsListActivity.this).setCancelable(false).setMessage("该内容已删除")
                        .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After the user acknowledges, the list is put back into the
                                // refreshing state instead of calling the list request directly.
                                mPullToRefreshRecyclerView.setRefreshing();
                                dialog.dismiss();
                            }
                        }).create().show();
            }

            @Override
            public void onFail(String errMsg, int statusCode) {
                mPullToRefreshRecyclerView.onRefreshComplete();
                ToastUtil.show(CommunicationMomentsNewsListActivity.this, errMsg);
            }
        });
        mMomentsNewsListBiz.request(status, mCurrentPage, mPageSize);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                // Guards the popup: with no data there is nothing to clear, and the popup is not
                // built before the first successful load.
                if (mMomentsNewsAdapter.getDataSize() > 0) {
                    mPopupView.showView(v);
                } else {
                    ToastUtil.show(this, "没有待清空的消息了");
                }
                break;
            case R.id.tv_name:
                // Footer link: opens the paged screen that can load older notices.
                startActivity(new Intent(this, CommunicationMomentsNewsMoreListActivity.class));
                break;
            case R.id.left_tv:
                finish();
                break;

            case R.id.popup_take_phone:  //清空所有消息
                mPopupView.dismissView();
                mMomentsRemoveNewsBiz.request(null); //除删除外id为空
                break;
            case R.id.popup_cancel:
                mPopupView.dismissView();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int subViewIndex, Object data) {
        // data is the bean bound to the tapped row in onBindData. Its mid and member id go to the
        // detail screen under extra keys that screen must read with the same names.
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
        // Re-requests the same first page; the success callback then replaces the shown list.
        mMomentsNewsListBiz.request(status, mCurrentPage, mPageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * Builds but does not show the clear-all popup from the shared photo popup layout. The middle
     * option is hidden, and the other two keep their ids, which onClick matches as
     * popup_take_phone and popup_cancel.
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

    /**
     * Binds one notice per row and forwards row taps to the listener given at construction, here
     * the activity.
     */
    private class MomentsNewsAdapter extends EasyRVAdapter<MomentsNewsDetailsBean> {

        private OnRvItemClickListener itemClickListener;

        public MomentsNewsAdapter(Context context, List<MomentsNewsDetailsBean> dataList, OnRvItemClickListener itemClickListener, int... layoutId) {
            super(context, dataList, layoutId);
            this.itemClickListener = itemClickListener;
        }

        @Override
        protected void onBindData(final EasyRVHolder viewHolder, final int position, final MomentsNewsDetailsBean itemData) {
            if (itemData != null) {
                viewHolder.setImageUrl(R.id.head_iv, itemData.getAvatar());
                viewHolder.setText(R.id.name_tv, itemData.getNickname());
                viewHolder.setText(R.id.content, itemData.getMsg());
                viewHolder.setText(R.id.publish_time, itemData.getTime());
                // Preview precedence: a non-empty movie wins, then the first image, then the text
                // content. For example, an item with a movie and three images shows the movie
                // picture and makes imageView10 visible. An item with only images shows its first
                // image and hides imageView10.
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
                // The bound position is passed as subViewIndex; onItemClick ignores it and uses
                // only the bean.
                viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(viewHolder.getItemView(), position, itemData);
                    }
                });
            }
        }
    }

}
