package com.app.tophr.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.activity.ImagePagerActivity;
import com.app.tophr.app.App;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.adapter.OAAnnexAdapter;
import com.app.tophr.oa.adapter.OAPictureAdapter;
import com.app.tophr.oa.adapter.OATaskCommentListAdapter;
import com.app.tophr.oa.bean.OAAnnexBean;
import com.app.tophr.oa.bean.OAAvatarBean;
import com.app.tophr.oa.bean.OACommentListBean;
import com.app.tophr.oa.bean.OATaskDetailsBean;
import com.app.tophr.oa.biz.CommentListBiz;
import com.app.tophr.oa.biz.CommentReleaseBiz;
import com.app.tophr.oa.biz.OATaskDeleteReplyBiz;
import com.app.tophr.oa.biz.OATaskDetailsBiz;
import com.app.tophr.oa.biz.OATaskStatusBiz;
import com.app.tophr.oa.biz.TaskCommentReplyReleaseBiz;
import com.app.tophr.oa.util.DownloadUtil;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.oa.widget.OAEmptyView;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.UnScrollGridView;
import com.app.tophr.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情
 *
 */
public class OATaskDetailsActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        OATaskDetailsBiz.OnCallbackListener, OATaskStatusBiz.OnModifyListener, CommentListBiz.OnCallbackListener, CommentReleaseBiz.OnCallbackListener {

    private TextView mTvName;
    private TextView mTvStatus;
    private TextView mTvStatusLeft;
    private TextView mTvStart;
    private TextView mTvEnd;
    private TextView mTvPrincipal;
    private TextView mTvParticipant;
    private TextView mTvReviewer;
    private TextView mTvContent;
    private TextView mTvComment;
    private UnScrollGridView mGridPicture;
    private UnScrollListView mListAnnex;
    private UnScrollListView mListComment;
    private LinearLayout mNotityLl;
    private TextView mTvNotityReviewer;
    private LinearLayout mControlView;
    private LinearLayout mReplyView;

    private RelativeLayout mReplyTv;
    private RelativeLayout mCompleteTv;
    private RelativeLayout mPassTv;
    private RelativeLayout mRefuseTv;
    private RelativeLayout mNotityTv;
    private RelativeLayout mDeleteTv;


    private OATaskDetailsBiz mTaskDetailsBiz;
    private OATaskStatusBiz mTaskStatusBiz;
    /**
     * 评论列表空布局
     */
    private OAEmptyView mOaEmptyView;
    private CommentListBiz mCommentListBiz;
    private ArrayList<OACommentListBean> mCommentDatas;
    private OATaskCommentListAdapter mCommentAddapter;

    private OAPictureAdapter mPictureAdapter;
    private ArrayList<String> mPictureList;

    private OAAnnexAdapter mAnnexAdapter;
    private ArrayList<OAAnnexBean> mAnnexList;
    private CommentReleaseBiz mCommentReleaseBiz;

    private TaskCommentReplyReleaseBiz mTaskCommentReplyReleaseBiz;

    private ArrayList<String> mRoleList;

    private String mTaskId;
    /**
     * Holds the status this screen last asked for, not the status the server reports. It is set
     * before each request so onModifySuccess can tell a delete apart from other changes.
     */
    private String mTaskStatus; // 2.完成 3.通过 4.删除 6.打回
    private int mTaskDataTag;


    //回复任务
    private OACommentListBean replybean;
    private boolean mStatus = false;

    private OATaskDetailsBean mDetailbean;

    private OATaskDeleteReplyBiz mTaskDeleteReplyBiz;

    private boolean iscanreply = true;

    private int fromwhere = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_task_details);
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this).setTitleText(R.string.task_details)
                .build();

    }

    @Override
    protected void findView() {
        mTvName = (TextView) findViewById(R.id.task_tv_name);
        mTvStatus = (TextView) findViewById(R.id.task_tv_status);
        mTvStatusLeft = (TextView) findViewById(R.id.item_task_status_left);
        mTvPrincipal = (TextView) findViewById(R.id.task_tv_principal);
        mTvParticipant = (TextView) findViewById(R.id.task_tv_participant);
        mTvReviewer = (TextView) findViewById(R.id.task_tv_reviewer);
        mTvContent = (TextView) findViewById(R.id.task_tv_content);
        mGridPicture = (UnScrollGridView) findViewById(R.id.task_grid_picture);
        mListAnnex = (UnScrollListView) findViewById(R.id.task_list_annex);
        mTvStart = (TextView) findViewById(R.id.task_tv_start);
        mTvEnd = (TextView) findViewById(R.id.task_tv_end);
        mTvComment = (TextView) findViewById(R.id.task_tv_comment);
        mListComment = (UnScrollListView) findViewById(R.id.task_list_comment);
        mGridPicture.setOnItemClickListener(this);
        mListAnnex.setOnItemClickListener(this);

        mNotityLl = (LinearLayout) findViewById(R.id.noty_reviewer_ll);
        mTvNotityReviewer = (TextView) findViewById(R.id.noty_tv_reviewer);
        mControlView = (LinearLayout) findViewById(R.id.task_control_view);
        mReplyView = (LinearLayout) findViewById(R.id.task_reply_view);

        mReplyTv = (RelativeLayout) findViewById(R.id.task_open_reply_btn);
        mCompleteTv = (RelativeLayout) findViewById(R.id.task_open_complete_btn);
        mPassTv = (RelativeLayout) findViewById(R.id.task_open_pass_btn);
        mRefuseTv = (RelativeLayout) findViewById(R.id.task_open_refuse_btn);
        mNotityTv = (RelativeLayout) findViewById(R.id.task_open_notity_btn);
        mDeleteTv = (RelativeLayout) findViewById(R.id.task_open_delete_btn);

        mReplyTv.setOnClickListener(this);
        mCompleteTv.setOnClickListener(this);
        mPassTv.setOnClickListener(this);
        mRefuseTv.setOnClickListener(this);
        mNotityTv.setOnClickListener(this);
        mDeleteTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {

        mOaEmptyView = new OAEmptyView(this);

        mTvComment.setText("事务追踪");
        // The intent must carry extras, and "extra:id" must hold a numeric string, because replies
        // pass it through Integer.valueOf.
        mTaskId = getIntent().getExtras().getString("extra:id");
        mTaskDataTag = getIntent().getIntExtra("extra:task_list_newdata_tag", 0);

        fromwhere = getIntent().getIntExtra("extra:from_where", 0);

        mRoleList = new ArrayList<>();

        mPictureList = new ArrayList<>();
        mAnnexList = new ArrayList<>();
        mPictureAdapter = new OAPictureAdapter(this);
        mGridPicture.setAdapter(mPictureAdapter);
        mPictureAdapter.setDataSource(mPictureList);

        mAnnexAdapter = new OAAnnexAdapter(this);
        mListAnnex.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setDataSource(mAnnexList);

        mTaskDetailsBiz = new OATaskDetailsBiz(this);
        mTaskDetailsBiz.request(mTaskId);

        mTaskStatusBiz = new OATaskStatusBiz(this);

        //评论
        mCommentAddapter = new OATaskCommentListAdapter(this);
        mListComment.setAdapter(mCommentAddapter);
        mCommentDatas = new ArrayList<>();
        mCommentListBiz = new CommentListBiz(this);
        mCommentReleaseBiz = new CommentReleaseBiz(this);

        // Both branches start with the reply and control views hidden. The control view appears
        // once details arrive and updataBottomUI runs. With fromwhere 1 the screen is read-only:
        // comments get no click handler and the bottom bar stays hidden.
        if (fromwhere == 1) {
            mReplyView.setVisibility(View.GONE);
            mControlView.setVisibility(View.GONE);
        } else {
            mReplyView.setVisibility(View.GONE);
            mControlView.setVisibility(View.GONE);
            mListComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int clickPosition, long l) {

                    final OACommentListBean bean = (OACommentListBean) mCommentAddapter.getItem(clickPosition);
                    // A tap on someone else's comment opens a reply to it. A tap on the user's own
                    // comment offers deletion instead.
                    if (!bean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                        Intent intent = new Intent(OATaskDetailsActivity.this, CommentInputActivity.class);
                        // Integer.valueOf throws NumberFormatException if the task or comment id
                        // is not numeric.
                        intent.putExtra("log_id", Integer.valueOf(mTaskId));
                        intent.putExtra("comment_id", Integer.valueOf(bean.id));
                        intent.putExtra("comment_name", bean.member_name);
                        intent.putExtra("type", 3);
                        // The result is handled in onActivityResult under the same 0X130 code as a
                        // direct task reply.
                        startActivityForResult(intent, 0X130);
                    } else {

                        // After a successful delete, the details reload, and that reload fetches
                        // the comment list again.
                        new CustomDialog.Builder(OATaskDetailsActivity.this)
                                .setCancelable(false)
                                .setTitle("提示")
                                .setMessage("是否删除")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        App.getInstance().getCompanyCreater();

                                        //讨论删除
                                        mTaskDeleteReplyBiz.request(bean.id);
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
        }

        // This is created after the click listener above is set. That listener reads the field
        // only when a comment is tapped, which happens after initialize returns.
        mTaskDeleteReplyBiz = new OATaskDeleteReplyBiz(new OATaskDeleteReplyBiz.OnDeleteCallbackListener() {
            @Override
            public void onSuccess() {
                mTaskDetailsBiz.request(mTaskId);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(OATaskDetailsActivity.this, msg);
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;
            case R.id.task_open_reply_btn://回复
                mControlView.setVisibility(View.GONE);
                Intent it = new Intent(this, CommentInputActivity.class);
                it.putExtra("log_id", Integer.valueOf(mTaskId));
                it.putExtra("type", 3);
                startActivityForResult(it, 0X130);
                break;
            case R.id.task_open_complete_btn://完成  状态
                mTaskStatus = "2";
                mTaskStatusBiz.request(mTaskId, mTaskStatus);
                break;
            case R.id.task_open_pass_btn: //通过   状态
                mTaskStatus = "3";
                mTaskStatusBiz.request(mTaskId, mTaskStatus);
                break;
            case R.id.task_open_refuse_btn://打回
                mTaskStatus = "6";
                mTaskStatusBiz.request(mTaskId, mTaskStatus);
                break;
            case R.id.task_open_notity_btn://通知接收增加人
                Intent intent = new Intent(this, SelectMembersNoticeListActivity.class);
                intent.putExtra("extra:notice_type", 3);
                intent.putExtra("extra:id", mTaskId);
                // Sends the current noticer ids so the selector knows who is already notified.
                // With no noticers the extra is left out.
                if (mDetailbean != null && mDetailbean.noticer != null && mDetailbean.noticer.size() > 0) {
                    List<String> nolist = new ArrayList<>();
                    for (OAAvatarBean avatarBean : mDetailbean.noticer) {
                        nolist.add(avatarBean.member_id);
                    }
                    if (nolist != null && nolist.size() > 0) {
                        intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) nolist);
                    }
                }
                startActivityForResult(intent, 256);
                break;
            case R.id.task_open_delete_btn://删除任务
                showDialog();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Passes the full picture list as an array along with the tapped index, so the pager opens
        // on that image.
        if (parent == mGridPicture) {
            String[] imageUrls = mPictureList
                    .toArray(new String[mPictureList.size()]);

            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls", imageUrls);
            intent.putExtra("image_index", position);
            intent.putExtra("come_from", true);
            startActivity(intent);
        }

        if (parent == mListAnnex) {
            // Attachments missing either a url or a name do nothing when tapped.
            OAAnnexBean item = (OAAnnexBean) (parent.getItemAtPosition(position));
            // 下载附件
            if (!TextUtils.isEmpty(item.url) && !TextUtils.isEmpty(item.name)) {
                String name = item.name;
                String url = item.url;
                DownloadUtil.getInstance(this).start(name, url);
            }
        }
    }

    @Override
    public void onSuccess(OATaskDetailsBean bean) {
        mDetailbean = bean;
        //界面滚动到顶部
        final ScrollView mScrollView = ((ScrollView) findViewById(R.id.scroll_view));
        // Scrolls to the top on every details load, including reloads after replies, status
        // changes and deletes.
        mScrollView.smoothScrollTo(0, 0);

        mTvName.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);

        // An empty status maps to 0 and falls to default, which leaves the status text and colours
        // unchanged from the layout or the last load.
        switch (Integer.valueOf(TextUtils.isEmpty(bean.status) ? "0" : bean.status)) {
            case 1://进行中
                mTvStatus.setText("进行中");
                mTvStatusLeft.setBackgroundColor(getResources().getColor(R.color.oa_line));
                mTvStatus.setBackgroundColor(getResources().getColor(R.color.oa_line));
                break;
            case 2://已完成
                mTvStatus.setText("已完成");
                mTvStatusLeft.setBackgroundColor(getResources().getColor(R.color.oa_blue_normal));
                mTvStatus.setBackgroundColor(getResources().getColor(R.color.oa_blue_normal));
                break;
            case 3://已通过
                mTvStatus.setText("已通过");
                mTvStatusLeft.setBackgroundColor(getResources().getColor(R.color.oa_green_normal));
                mTvStatus.setBackgroundColor(getResources().getColor(R.color.oa_green_normal));

                break;
            case 5://已超时
                mTvStatus.setText("已超时");
                mTvStatusLeft.setBackgroundColor(getResources().getColor(R.color.oa_orange_for_time_out));
                mTvStatus.setBackgroundColor(getResources().getColor(R.color.oa_orange_for_time_out));
                break;
            case 6://未通过
                mTvStatus.setText("未通过");
                mTvStatusLeft.setBackgroundColor(getResources().getColor(R.color.oa_red_for_not_pass));
                mTvStatus.setBackgroundColor(getResources().getColor(R.color.oa_red_for_not_pass));
                break;
            default:
                break;
        }

        // The bottom bar is only rebuilt when roles are present and the screen is not read-only.
        // Otherwise it keeps its earlier visibility.
        if (bean.role != null && bean.role.size() > 0) {
            if (fromwhere != 1) {
                updataBottomUI(bean.role, bean.status);
            }
        }

        //通知接收人信息
        if (bean.noticer != null && bean.noticer.size() > 0) {
            mNotityLl.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            for (OAAvatarBean avatar : bean.noticer) {
                builder.append(avatar.name);
                builder.append("、");
            }

            // The loop appends "、" after each name, so a non-empty noticer list always contains
            // one. Cutting at the last "、" turns "A、B、" into "A、B".
            mTvNotityReviewer.setText(builder.substring(0, builder.lastIndexOf("、")).toString());
        } else {
            mNotityLl.setVisibility(View.GONE);
        }


        mTvPrincipal.setText(TextUtils.isEmpty(bean.charger) ? "" : bean.charger);
        mTvReviewer.setText(TextUtils.isEmpty(bean.checker) ? "" : bean.checker);

        if (bean.partin != null && bean.partin.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (OAAvatarBean avatar : bean.partin) {
                if (!TextUtils.isEmpty(avatar.name)) {
                    builder.append(avatar.name);
                    builder.append("、");
                }
            }
            // If every participant name is empty, the text keeps whatever it showed before.
            if (builder.length() > 0) {
                // Drops the single trailing "、", so "A、B、" becomes "A、B". Empty names were skipped
                // above.
                String participant = builder.substring(0, builder.length() - 1);
                mTvParticipant.setText(TextUtils.isEmpty(participant) ? "" : participant);
            }
        } else {
            // Without participants, the whole participant row is hidden, not just the text.
            findViewById(R.id.task_participant_view).setVisibility(View.GONE);
            mTvParticipant.setVisibility(View.GONE);
        }

        mTvContent.setText(TextUtils.isEmpty(bean.content) ? "" : bean.content);

        // Start and end times are only formatted when present. Otherwise the previous text stays.
        if (!TextUtils.isEmpty(bean.start_time))
            mTvStart.setText(OATimeUtils.getTime(bean.start_time, "yyyy-MM-dd HH:mm"));

        if (!TextUtils.isEmpty(bean.end_time))
            mTvEnd.setText(OATimeUtils.getTime(bean.end_time, "yyyy-MM-dd HH:mm"));

        // These are the same list objects the adapters hold, so they are refilled in place.
        // bean.pic and bean.attach must be non-null, because addAll throws on null.
        if (mPictureList.size() > 0) {
            mPictureList.clear();
        }
        mPictureList.addAll(bean.pic);
        if (mAnnexList.size() > 0) {
            mAnnexList.clear();
        }
        mAnnexList.addAll(bean.attach);

        mPictureAdapter.setDataSource(mPictureList);
        mAnnexAdapter.setDataSource(mAnnexList);
        mTvComment.setText("事务追踪( " + bean.comment_count + " )");
        // Passes comment_count in the argument that receives "1000" after a comment is released.
        // The comment list reloads on every details load.
        mCommentListBiz.request("405", mTaskId, bean.comment_count, "1");//加载评论

    }


    // 根据角色和任务状态显示底部操作按钮
    private void updataBottomUI(ArrayList<String> roleList, String status) {
        // The bar is shown whenever this runs, even when no role below matches. In that case each
        // button keeps its previous visibility.
        mControlView.setVisibility(View.VISIBLE);
        // Roles are checked in a fixed order: "5", "4", "2", "1", then "3". The first role found
        // decides the buttons, even when the list holds several roles.
        if (roleList.contains("5")) {
            // When roles "5" and "1" are both present and the status is "1", this branch shows
            // delete. A status outside the values checked below leaves every button as it already
            // was.
            if (roleList.contains("1")) {
                //进行中
                if (status.equals("1")) {
                    mReplyTv.setVisibility(View.VISIBLE);
                    mCompleteTv.setVisibility(View.GONE);
                    mDeleteTv.setVisibility(View.VISIBLE);//删除
                    mPassTv.setVisibility(View.GONE);
                    mRefuseTv.setVisibility(View.GONE);
                    mNotityTv.setVisibility(View.VISIBLE);

                } else if (status.equals("1") || status.equals("3")
                        || status.equals("4") || status.equals("5") || status.equals("6")) {
                    mReplyTv.setVisibility(View.VISIBLE);
                    mCompleteTv.setVisibility(View.GONE);
                    mDeleteTv.setVisibility(View.GONE);
                    mPassTv.setVisibility(View.GONE);
                    mRefuseTv.setVisibility(View.GONE);
                    mNotityTv.setVisibility(View.VISIBLE);
                } else if (status.equals("2")) {
                    //审批中
                    mReplyTv.setVisibility(View.VISIBLE);
                    mCompleteTv.setVisibility(View.GONE);
                    mDeleteTv.setVisibility(View.GONE);
                    mPassTv.setVisibility(View.VISIBLE);
                    mRefuseTv.setVisibility(View.VISIBLE);
                    mNotityTv.setVisibility(View.VISIBLE);

                }
            } else {
                if (status.equals("1") || status.equals("3")
                        || status.equals("4") || status.equals("5") || status.equals("6")) {
                    mReplyTv.setVisibility(View.VISIBLE);
                    mCompleteTv.setVisibility(View.GONE);
                    mDeleteTv.setVisibility(View.GONE);
                    mPassTv.setVisibility(View.GONE);
                    mRefuseTv.setVisibility(View.GONE);
                    mNotityTv.setVisibility(View.VISIBLE);
                } else if (status.equals("2")) {
                    //审批中
                    mReplyTv.setVisibility(View.VISIBLE);
                    mCompleteTv.setVisibility(View.GONE);
                    mDeleteTv.setVisibility(View.GONE);
                    mPassTv.setVisibility(View.VISIBLE);
                    mRefuseTv.setVisibility(View.VISIBLE);
                    mNotityTv.setVisibility(View.VISIBLE);

                }
            }


        } else if (roleList.contains("4")) {
            //回复  通知
            mReplyTv.setVisibility(View.VISIBLE);
            mCompleteTv.setVisibility(View.GONE);
            mDeleteTv.setVisibility(View.GONE);
            mPassTv.setVisibility(View.GONE);
            mRefuseTv.setVisibility(View.GONE);
            mNotityTv.setVisibility(View.VISIBLE);

        } else if (roleList.contains("2")) {
            //进行中
            if (status.equals("1")) {
                //回复 完成
                mReplyTv.setVisibility(View.VISIBLE);
                mCompleteTv.setVisibility(View.VISIBLE);
                mDeleteTv.setVisibility(View.GONE);
                mPassTv.setVisibility(View.GONE);
                mRefuseTv.setVisibility(View.GONE);
                mNotityTv.setVisibility(View.VISIBLE);
            } else if (status.equals("2") || status.equals("3")
                    || status.equals("4") || status.equals("5") || status.equals("6")) {
                //回复  通知
                mReplyTv.setVisibility(View.VISIBLE);
                mCompleteTv.setVisibility(View.GONE);
                mDeleteTv.setVisibility(View.GONE);
                mPassTv.setVisibility(View.GONE);
                mRefuseTv.setVisibility(View.GONE);
                mNotityTv.setVisibility(View.VISIBLE);
            }

        } else if (roleList.contains("1")) {
            //进行中
            if (status.equals("1")) {
                //回复 删除
                mReplyTv.setVisibility(View.VISIBLE);
                mCompleteTv.setVisibility(View.GONE);
                mDeleteTv.setVisibility(View.VISIBLE);
                mPassTv.setVisibility(View.GONE);
                mRefuseTv.setVisibility(View.GONE);
                mNotityTv.setVisibility(View.VISIBLE);
            } else {
                //回复
                mReplyTv.setVisibility(View.VISIBLE);
                mCompleteTv.setVisibility(View.GONE);
                mDeleteTv.setVisibility(View.GONE);
                mPassTv.setVisibility(View.GONE);
                mRefuseTv.setVisibility(View.GONE);
                mNotityTv.setVisibility(View.VISIBLE);
            }

        } else if (roleList.contains("3")) {
            //回复  通知
            mReplyTv.setVisibility(View.VISIBLE);
            mCompleteTv.setVisibility(View.GONE);
            mDeleteTv.setVisibility(View.GONE);
            mPassTv.setVisibility(View.GONE);
            mRefuseTv.setVisibility(View.GONE);
            mNotityTv.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onSuccess(List<OACommentListBean> list) {
        // Refills the same list the adapter gets, so the incoming list must be non-null.
        mCommentDatas.clear();
        mCommentDatas.addAll(list);
        if (mCommentDatas != null && mCommentDatas.size() > 0) {
            mCommentAddapter.setDataSource(mCommentDatas);
            mListComment.setVisibility(View.VISIBLE);
            mOaEmptyView.setVisible(false);
        } else {
            mCommentAddapter.setDataSource(mCommentDatas);
            mListComment.setVisibility(View.GONE);
            // With no comments, the list is hidden and the empty view shows with no image and no
            // text.
            mOaEmptyView.setVisible(true).setImageVisible(false).setFirstText("");
        }
    }

    /**
     * Called after a comment is released: reloads comments and brings the bottom bar back.
     */
    @Override
    public void onSuccess() {
        mCommentListBiz.request("405", mTaskId, "1000", "1");
        mReplyView.setVisibility(View.GONE);
        mControlView.setVisibility(View.VISIBLE);
    }

    /**
     * This single method serves every listener interface here that declares onFailure(String,
     * int).
     */
    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, "" + msg);
    }

    @Override
    public void onModifySuccess() {
        // A delete closes the screen with RESULT_OK so the caller can refresh its list. Any other
        // status change reloads the details, which rebuilds the bottom buttons for the new status.
        if ("4".equals(mTaskStatus)) {//删除后，刷新列表
            setResult(RESULT_OK);
            finish();
        } else {
            mTaskDetailsBiz.request(mTaskId);
        }
    }

    @Override
    public void onModifyFailure(String msg, int code) {
        ToastUtil.show(this, "" + msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mStatus = false;
    }

    /**
     * The last setResult runs unconditionally, so the caller always gets RESULT_OK on back. In the
     * condition above, && binds tighter than ||, so mStatus only qualifies the "4" case.
     */
    @Override
    public void onBackPressed() {
        if ("2".equals(mTaskStatus)
                || "3".equals(mTaskStatus)
                || "4".equals(mTaskStatus) && mStatus) {
            setResult(RESULT_OK);
        }

        setResult(RESULT_OK);
        finish();
    }

    private void showDialog() {

        new CustomDialog.Builder(this)
                .setTitle("提醒")
                .setMessage("是否删除?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Must be set before the request, because onModifySuccess checks for "4"
                        // to decide whether to close the screen.
                        mTaskStatus = "4";
                        mTaskStatusBiz.request(mTaskId, mTaskStatus);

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
        switch (requestCode) {
            // Replies to the task and replies to a comment share this request code. Details reload
            // whatever the result code, so a cancelled reply also refreshes.
            case 0X130:
                mTaskDetailsBiz.request(mTaskId);
                // In read-only mode the bar stays hidden. Otherwise it is shown again while the
                // reload picks the buttons.
                if (fromwhere == 1) {
                    mReplyView.setVisibility(View.GONE);
                    mControlView.setVisibility(View.GONE);
                } else {
                    mReplyView.setVisibility(View.GONE);
                    mControlView.setVisibility(View.VISIBLE);
                }
                break;
            // Reloads so the noticer row reflects any members added.
            case 256://通知
                mTaskDetailsBiz.request(mTaskId);
                break;
        }

    }
}
