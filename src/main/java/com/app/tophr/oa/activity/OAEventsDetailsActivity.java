/*
 * Shows one news item with its read count, pictures, attachments and comments, and lets the user
 * post, reply to or delete comments. initialize() reads the item id and permission flag from the
 * extras, builds the title bar and asks OAEventsDetailsBiz for the detail. It uses the views set
 * in findView(), so findView() must run first. onEventsSuccess() fills the views and then requests
 * the comment list, whose result lands in onSuccess(List). A RESULT_OK for request 0x130, or a
 * successful comment delete, reloads the detail, which repeats that chain.
 */
package com.app.tophr.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.activity.ImagePagerActivity;
import com.app.tophr.app.App;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.adapter.OAAnnexAdapter;
import com.app.tophr.oa.adapter.OACommentListAdapter;
import com.app.tophr.oa.adapter.OAPictureAdapter;
import com.app.tophr.oa.bean.OAAnnexBean;
import com.app.tophr.oa.bean.OACommentListBean;
import com.app.tophr.oa.bean.OAEventsDetailsBean;
import com.app.tophr.oa.biz.OAAnnouncementCommentReplyBiz;
import com.app.tophr.oa.biz.OAEventCommentListBiz;
import com.app.tophr.oa.biz.OAEventCommentReleaseBiz;
import com.app.tophr.oa.biz.OAEventsDeleteReplyBiz;
import com.app.tophr.oa.biz.OAEventsDetailsBiz;
import com.app.tophr.oa.util.DownloadUtil;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.UnScrollGridView;
import com.app.tophr.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情
 */

public class OAEventsDetailsActivity extends BaseActivity implements View.OnClickListener,
        OAEventsDetailsBiz.OnEventsListener, OAEventCommentListBiz.OnCallbackListener,
        OAEventCommentReleaseBiz.OnCallbackListener, AdapterView.OnItemClickListener {

    private TextView mTvTitle;
    private TextView mTvAuthor;
    private TextView mTvContent;
    private TextView mTvNumber;
    private TextView mTvCommontNum;
    private UnScrollGridView mGridView;
    private UnScrollListView mListView;
    private UnScrollListView mListComment;
    private TextView mEtComment;

    /**
     * Item id from the "extra:id" extra. It is sent with every detail and comment request, and it
     * is parsed with Integer.valueOf for the comment input screen, so a non-numeric id throws
     * NumberFormatException there.
     */
    private String mId;
    /**
     * Set from "extra:permission", and false when absent; the title bar gets the "设置" button only
     * when it is true.
     */
    private boolean isPermission;

    private OAEventsDetailsBiz mEventsDetailBiz;
    private OACommentListAdapter mCommentAddapter;
    private OAPictureAdapter mPictureAdapter;
    private OAAnnexAdapter mAnnexAdapter;
    private OAEventCommentListBiz mCommentListBiz;
    private OAEventCommentReleaseBiz mCommentReleaseBiz;
    private ArrayList<String> mPictureDatas;
    private ArrayList<OACommentListBean> mCommentDatas;
    private ArrayList<OAAnnexBean> mAnnexDatas;
    private OAEventsDeleteReplyBiz mEventsDeleteReplyBiz;

    /**
     * Stays null until the first detail arrives, so the settings button does nothing until then.
     */
    private OAEventsDetailsBean mDetail;
    /**
     * Counts up from zero, once for each successful comment post in onSuccess(); onEventsSuccess()
     * shows detail.comment_count and leaves this field unchanged.
     */
    private int mComment_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceState2) {
        setContentView(R.layout.oa_activity_event_details);
    }

    @Override
    protected void findView() {
        mTvTitle = (TextView) findViewById(R.id.event_tv_title);
        mTvAuthor = (TextView) findViewById(R.id.event_tv_author);
        mTvContent = (TextView) findViewById(R.id.event_tv_content);
        mGridView = (UnScrollGridView) findViewById(R.id.event_grid_picture);
        mListView = (UnScrollListView) findViewById(R.id.event_list_annex);
        mTvNumber = (TextView) findViewById(R.id.event_tv_number);
        mTvCommontNum = (TextView) findViewById(R.id.event_tv_comment);
        mListComment = (UnScrollListView) findViewById(R.id.event_list_comment);

        mEtComment = (TextView) findViewById(R.id.event_et_comment);
        mGridView.setOnItemClickListener(this);
        mEtComment.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        mId = bundle.getString("extra:id");
        isPermission = bundle.getBoolean("extra:permission", false);

        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("新闻详情").build();
        if (isPermission) {
            // The right text and its listener are added to the same builder, and build() runs
            // again so the title bar shows them.
            builder.setRightText("设置").setRightOnClickListener(this).build();
        }

        mEventsDetailBiz = new OAEventsDetailsBiz(this);
        mEventsDetailBiz.request(mId);

        mPictureDatas = new ArrayList<>();
        mPictureAdapter = new OAPictureAdapter(this);
        mGridView.setAdapter(mPictureAdapter);

        mCommentDatas = new ArrayList<>();
        mCommentAddapter = new OACommentListAdapter(this);
        // A long press offers deletion only to a company creator; for anyone else it does nothing.
        mCommentAddapter.setmLongListener(new OACommentListAdapter.onLongListener() {
            @Override
            public void onCommentLongClick(final OACommentListBean bean) {

                if (App.getInstance().getCompanyCreater()) {
                    new CustomDialog.Builder(OAEventsDetailsActivity.this)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setMessage("是否删除")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The flag, "1" or "0", tells the delete request whether the
                                    // caller is a company creator. The result arrives in the
                                    // listener set up at the end of initialize().
                                    String creater = "0";

                                    if (App.getInstance().getCompanyCreater()) {
                                        creater = "1";
                                    } else {
                                        creater = "0";
                                    }

                                    mEventsDeleteReplyBiz.request(bean.id, creater);
                                    dialog.dismiss();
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
            }

            @Override
            public void onCommentClick(final OACommentListBean bean) {

                // Tapping someone else's comment opens CommentInputActivity as a reply, carrying
                // the item id, the comment id, the author's name and type 7. Tapping one's own
                // comment offers to delete it instead.
                if (!bean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    Intent intent = new Intent(OAEventsDetailsActivity.this, CommentInputActivity.class);
                    intent.putExtra("log_id", Integer.valueOf(mId));
                    intent.putExtra("comment_id", Integer.valueOf(bean.id));
                    intent.putExtra("comment_name", bean.member_name);
                    intent.putExtra("type", 7);
                    startActivityForResult(intent, 0x130);
                } else {
                    new CustomDialog.Builder(OAEventsDetailsActivity.this)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setMessage("是否删除")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    String creater = "0";

                                    // On this path a member deleting their own comment sends "0"
                                    // unless they are also a company creator.
                                    if (App.getInstance().getCompanyCreater()) {
                                        creater = "1";
                                    } else {
                                        creater = "0";
                                    }

                                    mEventsDeleteReplyBiz.request(bean.id, creater);
                                    dialog.dismiss();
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
            }
        });
        mListComment.setAdapter(mCommentAddapter);

        mCommentListBiz = new OAEventCommentListBiz(this);
        mCommentReleaseBiz = new OAEventCommentReleaseBiz(this);

        mAnnexDatas = new ArrayList<>();
        mAnnexAdapter = new OAAnnexAdapter(this);
        mListView.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setRemove(0);
        mListView.setOnItemClickListener(this);
        mListComment.setOnItemClickListener(this);

        // Delete results come through the announcement reply listener type. On success the whole
        // detail is requested again, so onEventsSuccess() rebuilds the count and the comment list.
        mEventsDeleteReplyBiz = new OAEventsDeleteReplyBiz(new OAAnnouncementCommentReplyBiz.OnCallbackListener() {

            @Override
            public void onSuccess() {
                mEventsDetailBiz.request(mId);
            }

            @Override
            public void onFailure(String message, int status) {

            }
        });
    }

    /**
     * Dispatches by view id. left_iv goes back. right_tv opens OAEventsChangeShowNewsActivity with
     * the id and current status. The comment box opens CommentInputActivity for a new top-level
     * comment, which, unlike a reply, carries no comment_id. Every launch uses request 0x130, so
     * onActivityResult() reloads afterwards.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.right_tv:
                if (mDetail == null) {
                    break;
                }

                Intent intent = new Intent(OAEventsDetailsActivity.this, OAEventsChangeShowNewsActivity.class);
                intent.putExtra("mid", mId);
                intent.putExtra("status", mDetail.status);
                startActivityForResult(intent, 0x130);
                break;
            case R.id.event_et_comment:

                Intent intentTwo = new Intent(OAEventsDetailsActivity.this, CommentInputActivity.class);
                intentTwo.putExtra("log_id", Integer.valueOf(mId));
                intentTwo.putExtra("type", 7);
                startActivityForResult(intentTwo, 0x130);

                break;
        }
    }

    /**
     * Returns RESULT_OK even when nothing changed, then finishes.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Runs again after deletes and returned results, so every list is cleared before it is
     * refilled. Null or empty text fields show as empty.
     */
    @Override
    public void onEventsSuccess(OAEventsDetailsBean detail) {
        mDetail = detail;

        mTvTitle.setText(TextUtils.isEmpty(detail.title) ? "" : detail.title);
        mTvAuthor.setText(TextUtils.isEmpty(detail.author) ? "" : detail.author);
        mTvContent.setText(TextUtils.isEmpty(detail.content) ? "" : detail.content);
        if (!TextUtils.isEmpty(detail.views)) {
            if (Integer.valueOf(detail.views) > 1000) {
                mTvNumber.setText("阅读　1000+");
            } else {
                mTvNumber.setText("阅读　" + detail.views);
            }

        }
        // Picture URLs are copied into the list the grid reuses. onItemClick() also reads this
        // list to build the pager's URL array.
        mPictureDatas.clear();

        for (String imageUrl : detail.pic) {
            mPictureDatas.add(imageUrl);
        }
        mPictureAdapter.setDataSource(mPictureDatas);

        mAnnexDatas.clear();
        mAnnexDatas.addAll(detail.file);
        mAnnexAdapter.setDataSource(mAnnexDatas);

        // Old comments are dropped at once so stale rows don't stay visible while the new list
        // loads.
        mCommentDatas.clear();
        mCommentAddapter.setDataSource(mCommentDatas);

        // Here the comment request gets detail.comment_count as its second argument, while the
        // refresh after posting in onSuccess() passes "20"; both pass "1" as the third.
        mCommentListBiz.request(mId, detail.comment_count, "1");

        mTvCommontNum.setText("评论( " + detail.comment_count + " )");
    }

    /**
     * Handles the comment list result by replacing the shown comments, so a null or empty result
     * leaves the list empty.
     */
    @Override
    public void onSuccess(List<OACommentListBean> datas) {

        if (mCommentDatas != null && mCommentDatas.size() > 0) {
            mCommentDatas.clear();
        }

        if (datas != null && datas.size() > 0) {
            mCommentDatas.addAll(datas);
        }

        mCommentAddapter.setDataSource(mCommentDatas);
    }

    /**
     * Called after a comment is posted through mCommentReleaseBiz. It bumps the local counter,
     * requests the comments again, clears the input and hides the keyboard.
     */
    @Override
    public void onSuccess() {
        mComment_count++;
        mTvCommontNum.setText("评论( " + mComment_count + " )");

        mCommentListBiz.request(mId, "20", "1");
        mEtComment.setText("");
        AppUtil.hideSoftInput(OAEventsDetailsActivity.this, mEtComment);

    }

    /**
     * Shared by the detail, comment-list and comment-release listeners, which all use this
     * signature. The message is shown as a toast. When it contains "删除", the screen finishes after
     * two seconds, and the wait runs on a new thread so the UI thread isn't blocked.
     */
    @Override
    public void onFailure(final String message, int status) {
        ToastUtil.show(this, "" + message);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (message.contains("删除")) {
                        Thread.sleep(2000);
                        finish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * An attachment row starts a download only when both its URL and its name are non-empty. A
     * picture cell opens ImagePagerActivity on all the pictures, starting at the tapped index.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (parent == mListView) {
            OAAnnexBean annexBean = (OAAnnexBean) parent.getItemAtPosition(position);

            if (TextUtils.isEmpty(annexBean.url) || TextUtils.isEmpty(annexBean.name)) {
                return;
            }
            DownloadUtil.getInstance(this).start(annexBean.name, annexBean.url);
        } else if (parent == mGridView) {
            String[] urls = mPictureDatas.toArray(new String[mPictureDatas.size()]);

            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", position);
            intent.putExtra("come_from", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data2) {
        super.onActivityResult(requestCode, resultCode, data2);
        // Any RESULT_OK for 0x130, whether from settings, a new comment or a reply, clears the
        // comments and reloads the detail.
        if (resultCode == RESULT_OK && requestCode == 0x130) {
            mCommentDatas.clear();
            mCommentAddapter.setDataSource(mCommentDatas);
            mEventsDetailBiz.request(mId);
        }
    }
}
