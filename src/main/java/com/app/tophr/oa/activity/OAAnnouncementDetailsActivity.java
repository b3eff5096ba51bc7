/*
 * Shows one announcement and its paged comment list, and lets the user comment, reply or delete
 * comments. The detail views live in a header inflated by initheadview and attached to the
 * pull-to-refresh comment list, so the announcement and its comments scroll as one list. Details
 * arrive through onAnnouncementSuccess and fill that header and the picture and attachment
 * adapters. Comment pages are requested with mCurrentPage and mLimit and appended to
 * mCommentDatas. Writing a comment, replying, or deleting one resets to page 1 and reloads, while
 * comment_count is adjusted locally. initialize relies on the header views that findView assigns.
 */
package com.app.tophr.oa.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.activity.ImagePagerActivity;
import com.app.tophr.app.App;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.adapter.OAAnnexAdapter;
import com.app.tophr.oa.adapter.OACommentListAdapter;
import com.app.tophr.oa.adapter.OAPictureAdapter;
import com.app.tophr.oa.bean.OAAnnexBean;
import com.app.tophr.oa.bean.OAAnnouncementDetailsBean;
import com.app.tophr.oa.bean.OACommentListBean;
import com.app.tophr.oa.biz.OAAnnouncementCommentListBiz;
import com.app.tophr.oa.biz.OAAnnouncementCommentReplyBiz;
import com.app.tophr.oa.biz.OAAnnouncementDeleteReplyBiz;
import com.app.tophr.oa.biz.OAAnnouncementDetailsBiz;
import com.app.tophr.oa.util.DownloadUtil;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.UnScrollGridView;
import com.app.tophr.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告详情
 */
public class OAAnnouncementDetailsActivity extends BaseActivity implements View.OnClickListener, OAAnnouncementDetailsBiz.OnAnnouncementListener, AdapterView.OnItemClickListener {

    /**
     * 1-based page number sent with each comment list request. It is reset to 1 on pull-down,
     * after a comment or reply, and after a delete. It goes up on pull-up and is rolled back when
     * a later page fails.
     */
    private int mCurrentPage = 1;

    /**
     * Page size, sent as the string "50" with each comment list request.
     */
    private int mLimit = 50;

    /**
     * Announcement id read from the "extra:id" extra. It is also passed through Integer.valueOf as
     * "log_id" when opening CommentInputActivity, so it must be a numeric string.
     */
    private String mID;

    private TextView mTvTitle; // 标题
    private TextView mTvAuthor; // 发布人
    private TextView mTvContent;// 正文
    private TextView mTvNumber; // 阅读人数
    private TextView mTvCommontNum; // 评论数

    private UnScrollGridView mGridView; // 内容配图
    private UnScrollListView mListView; // 附件文件集合
    private TextView announcement_tv_time;

    private PullToRefreshListView mListComment;// 底部上下拉刷新listview

    /**
     * Holds every detail view, so the header scrolls inside mListComment instead of sitting in a
     * separate scroll container.
     */
    private View mHeaderview; // 添加uscrollview和下拉刷新冲突的头布局
    private OACommentListAdapter mCommentAddapter;

    private OAPictureAdapter mPictureAdapter;
    private ArrayList<String> mPictureDatas;

    private OAAnnexAdapter mAnnexAdapter;
    private ArrayList<OAAnnexBean> mAnnexDatas;
    private TextView mEtComment;
    private OAAnnouncementDetailsBiz mAnnouncementDeatilsBiz;
    private OAAnnouncementDetailsBean mDetailBean;
    private OAAnnouncementCommentListBiz mAnnouncementCommentListBiz;
    private OAAnnouncementCommentReplyBiz mAnnouncementCommentReplyBiz;
    private ArrayList<OACommentListBean> mCommentDatas;
    /**
     * Shown count in mTvCommontNum. It is seeded from the detail bean, then raised by 1 after a
     * comment or reply and lowered by 1 after a delete, without being fetched again.
     */
    private int comment_count;
    private boolean iscanReply = true;
    private OAAnnouncementDeleteReplyBiz oaAnnouncementDeleteReplyBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_announcement_details);
    }

    @Override
    protected void findView() {

        // Must run first, because mHeaderview is added to the list a few lines below and would be
        // null otherwise.
        initheadview();
        mTvTitle = (TextView) findViewById(R.id.announcement_tv_title);

        mListComment = (PullToRefreshListView) findViewById(R.id.announcement_list_comment);

        mEtComment = (TextView) findViewById(R.id.announcement_et_comment);
        mEtComment.setOnClickListener(this);

        // BOTH enables pull-down (reload from page 1) and pull-up (next page), handled by the
        // listener below.
        mListComment.setMode(PullToRefreshBase.Mode.BOTH);
        mListComment.getRefreshableView().addHeaderView(mHeaderview);
        mListComment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is emptied and the adapter told so, because onSuccess only appends;
                // without this, page 1 would be added after the old rows.
                mCurrentPage = 1;
                mCommentDatas.clear();
                mCommentAddapter.setDataSource(mCommentDatas);
                mAnnouncementCommentListBiz.request(mID, mLimit + "", mCurrentPage + "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the following page. The list callback's onFailure undoes this
                // increment, so the next pull asks for the same page again.
                mCurrentPage++;
                mAnnouncementCommentListBiz.request(mID, mLimit + "", mCurrentPage + "");
            }

        });

    }

    /**
     * 添加头布局(uscrollview上下拉刷新冲突 )
     */
    private void initheadview() {
        // Inflated with no parent; it only gets attached when addHeaderView is called in findView.
        mHeaderview = LayoutInflater.from(this).inflate(R.layout.oa_activity_announcement_detail_headr_view, null);
        mTvAuthor = (TextView) mHeaderview.findViewById(R.id.announcement_tv_author);
        announcement_tv_time = (TextView) mHeaderview.findViewById(R.id.announcement_tv_time);
        mTvContent = (TextView) mHeaderview.findViewById(R.id.announcement_tv_content);
        mGridView = (UnScrollGridView) mHeaderview.findViewById(R.id.announcement_grid_picture);
        mListView = (UnScrollListView) mHeaderview.findViewById(R.id.announcement_list_annex);
        mTvNumber = (TextView) mHeaderview.findViewById(R.id.announcement_tv_number);
        mTvCommontNum = (TextView) mHeaderview.findViewById(R.id.announcement_tv_comment);
    }

    @Override
    protected void initialize() {

        Bundle bundle = getIntent().getExtras();
        mID = bundle.getString("extra:id");
        String announcement_details = getString(R.string.announcement_details);

        mListView.setVisibility(View.VISIBLE);
        mAnnouncementDeatilsBiz = new OAAnnouncementDetailsBiz(this);
        // Results come back to this activity's onAnnouncementSuccess or onFailure. The company id
        // extra is forwarded alongside the announcement id.
        mAnnouncementDeatilsBiz.request(mID, bundle.getString("extra:company_id"));

        mAnnexDatas = new ArrayList<OAAnnexBean>();
        mAnnexAdapter = new OAAnnexAdapter(this);
        mListView.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setRemove(0);

        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).
                setLeftOnClickListener(this).setTitleText(announcement_details).build();

        mPictureDatas = new ArrayList<String>();
        mPictureAdapter = new OAPictureAdapter(this);
        mGridView.setAdapter(mPictureAdapter);

        mGridView.setOnItemClickListener(this);
        mListView.setOnItemClickListener(this);
        // Comment rows also call onItemClick, but that method only acts for mListView and
        // mGridView, so such taps do nothing there.
        mListComment.setOnItemClickListener(this);

        mCommentDatas = new ArrayList<OACommentListBean>();
        mCommentAddapter = new OACommentListAdapter(this);
        mListComment.setAdapter(mCommentAddapter);
        mCommentAddapter.setDataSource(mCommentDatas);

        mCommentAddapter.setmLongListener(new OACommentListAdapter.onLongListener() {

            @Override
            public void onCommentLongClick(final OACommentListBean bean) {

                // Delete by long press is offered only to the company creator; for anyone else a
                // long press does nothing.
                if (App.getInstance().getCompanyCreater()) {
                    new CustomDialog.Builder(OAAnnouncementDetailsActivity.this)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setMessage("是否删除")
                            .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The creator flag is sent as "1" or "0" together with the
                                    // comment id. Deletion then ends in the delete biz callback,
                                    // which reloads from page 1.
                                    String creator_flag = App.getInstance().getCompanyCreater() ? "1" : "0";
                                    oaAnnouncementDeleteReplyBiz.request(bean.id, creator_flag);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }

            }

            @Override
            public void onCommentClick(final OACommentListBean bean) {

                // Tapping another member's comment opens the reply input with that comment's id
                // and author name. Tapping your own comment offers deletion instead. bean.id must
                // be numeric for Integer.valueOf.
                if (!bean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    Intent intent = new Intent(OAAnnouncementDetailsActivity.this, CommentInputActivity.class);
                    intent.putExtra("log_id", Integer.valueOf(mID));
                    intent.putExtra("comment_id", Integer.valueOf(bean.id));
                    intent.putExtra("comment_name", bean.member_name);
                    intent.putExtra("type", 8);
                    // Shares request code 304 with a new top-level comment, so both are handled by
                    // the same branch in onActivityResult.
                    startActivityForResult(intent, 304);
                } else {
                    new CustomDialog.Builder(OAAnnouncementDetailsActivity.this)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setMessage("是否删除")
                            .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String creator_flag = App.getInstance().getCompanyCreater() ? "1" : "0";
                                    oaAnnouncementDeleteReplyBiz.request(bean.id, creator_flag);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }

            }

        });

        mAnnouncementCommentListBiz = new OAAnnouncementCommentListBiz(new OAAnnouncementCommentListBiz.OnCallbackListener() {

            @Override
            public void onSuccess(List<OACommentListBean> beans) {
                // Stops the pull indicator whether or not a page came back.
                mListComment.onRefreshComplete();
                // A non-empty page is appended. An empty page after page 1 shows a "no more data"
                // toast. An empty first page just leaves the list empty with no message.
                if (beans != null && beans.size() > 0) {
                    mCommentDatas.addAll(beans);
                    mCommentAddapter.setDataSource(mCommentDatas);
                } else {
                    if (mCurrentPage > 1) {
                        ToastUtil.show(OAAnnouncementDetailsActivity.this, "没有更多数据啦！");
                    }
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                mListComment.onRefreshComplete();
                // Example: a pull-up moves from page 2 to 3 and the request fails, so the page
                // goes back to 2 and the next pull-up asks for page 3 again. Page 1 is never
                // decremented.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                ToastUtil.show(OAAnnouncementDetailsActivity.this, msg);
            }
        });
        // First load of page 1, made once the adapter and its empty list are in place.
        mAnnouncementCommentListBiz.request(mID, mLimit + "", mCurrentPage + "");

        // On success, the count goes up by one and the list reloads from page 1. Both outcomes set
        // iscanReply back to true.
        mAnnouncementCommentReplyBiz = new OAAnnouncementCommentReplyBiz(new OAAnnouncementCommentReplyBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                iscanReply = true;
                comment_count += 1;
                mTvCommontNum.setText("评论( " + comment_count + " )");
                mCurrentPage = 1;
                mCommentDatas.clear();
                mAnnouncementCommentListBiz.request(mID, mLimit + "", mCurrentPage + "");
                mEtComment.setText("");
                AppUtil.hideSoftInput(OAAnnouncementDetailsActivity.this, mEtComment);
            }

            @Override
            public void onFailure(String msg, int code) {
                iscanReply = true;
                ToastUtil.show(OAAnnouncementDetailsActivity.this, msg);
            }
        });

        // This reuses the reply biz's callback interface. A successful delete lowers the count by
        // one and reloads from page 1.
        oaAnnouncementDeleteReplyBiz = new OAAnnouncementDeleteReplyBiz(new OAAnnouncementCommentReplyBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                mCommentDatas.clear();
                mCommentAddapter.setDataSource(mCommentDatas);
                mCurrentPage = 1;
                comment_count -= 1;
                mTvCommontNum.setText("评论( " + comment_count + " )");
                mAnnouncementCommentListBiz.request(mID, mLimit + "", mCurrentPage + "");
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(OAAnnouncementDetailsActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // The title-bar back button and the system back key (onBackPressed) both return
            // RESULT_OK to the caller.
            case R.id.left_iv:
                this.setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.announcement_et_comment:
                Intent intent = new Intent(this, CommentInputActivity.class);
                // Opens the input with no comment_id, so the text is posted as a top-level comment
                // on this announcement.
                intent.putExtra("log_id", Integer.valueOf(mID));
                intent.putExtra("type", 8);
                startActivityForResult(intent, 304);
                break;
        }
    }

    @Override
    public void onAnnouncementSuccess(OAAnnouncementDetailsBean bean) {
        // A null bean leaves the header as it was.
        if (bean == null) {
            return;
        }
        mDetailBean = bean;
        mTvTitle.setText(TextUtils.isEmpty(mDetailBean.title) ? "" : mDetailBean.title);
        mTvAuthor.setText(TextUtils.isEmpty(mDetailBean.author) ? "" : mDetailBean.author);
        // The server time is reformatted by OATimeUtils as "yyyy-MM-dd HH:mm"; an empty value
        // shows blank.
        announcement_tv_time.setText(TextUtils.isEmpty(mDetailBean.time) ? "" : OATimeUtils.getTime(mDetailBean.time, "yyyy-MM-dd HH:mm"));
        mTvContent.setText(TextUtils.isEmpty(mDetailBean.content) ? "" : mDetailBean.content);
        if (!TextUtils.isEmpty(mDetailBean.views)) {
            // Example: views "1500" shows 1000+, while "1000" shows 1000 exactly. A non-empty
            // views value must be a numeric string.
            if (Integer.valueOf(mDetailBean.views) > 1000) {
                mTvNumber.setText("阅读　1000+");
            } else {
                mTvNumber.setText("阅读　" + mDetailBean.views);
            }
        }

        // An empty comment_count becomes 0; anything else must parse as an integer.
        comment_count = TextUtils.isEmpty(mDetailBean.comment_count) ? 0 : Integer.valueOf(mDetailBean.comment_count);
        mTvCommontNum.setText("评论( " + comment_count + " )");

        mPictureDatas.clear();
        // pic and file are read directly, so a bean without either list cannot be displayed. Each
        // refill clears the old items first.
        for (String item : mDetailBean.pic) {
            mPictureDatas.add(item);
        }
        mPictureAdapter.setDataSource(mPictureDatas);

        mAnnexDatas.clear();
        mAnnexDatas.addAll(mDetailBean.file);
        mAnnexAdapter.setDataSource(mAnnexDatas);

    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(final String msg, int code) {
        // Prefixing "" turns a null message into the text "null" rather than passing null to the
        // toast.
        ToastUtil.show(this, "" + msg);
        // The 2-second wait runs on a new thread so the UI thread is not blocked while the toast
        // shows.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 提示含“删除”时，2秒后关闭页面
                try {
                    if (msg.contains("删除")) {
                        Thread.sleep(2000);
                        finish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only attachments with both a non-empty name and a non-empty url are handed to
        // DownloadUtil; others are ignored.
        if (parent == mListView) {
            // 附件下载
            OAAnnexBean item = (OAAnnexBean) parent.getItemAtPosition(position);
            if (!TextUtils.isEmpty(item.url) && !TextUtils.isEmpty(item.name)) {
                DownloadUtil.getInstance(this).start(item.name, item.url);
            }
        }

        if (parent == mGridView) {
            // 图片的点击响应
            String[] urls = mPictureDatas.toArray(new String[mPictureDatas.size()]);
            Intent intentPic = new Intent(this, ImagePagerActivity.class);
            intentPic.putExtra("image_urls", urls);
            intentPic.putExtra("image_index", position);
            intentPic.putExtra("come_from", true);
            startActivity(intentPic);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply for request 304 counts. The count goes up by one and comments
        // reload from page 1 after clearing, since onSuccess appends.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 304) {
                comment_count += 1;
                mTvCommontNum.setText("评论( " + comment_count + " )");
                mCurrentPage = 1;
                mCommentDatas.clear();
                mAnnouncementCommentListBiz.request(mID, mLimit + "", mCurrentPage + "");
            }
        }

    }
}
