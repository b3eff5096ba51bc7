/*
 * Shows one meeting's details and lets the user act on it according to the meeting's type and
 * status. initialize reads a list bean from the intent extras and lays out the screen from its
 * type (1 through initLaunch, 2 through initPart) and status. It then wires the adapters and
 * requests the full details. onSuccess(OAMeetingDetailsBean) re-reads status, member_status and
 * comment_count, redraws the buttons and sections, refills the participant, picture and attachment
 * lists, and finally requests the comment list. Sign-in, record writing, commenting, replying,
 * reply deletion and notice sending each end, on success, by requesting the details again, either
 * in a callback or in onActivityResult, so one load path refreshes the whole screen.
 */
package com.app.tophr.oa.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.app.tophr.oa.adapter.OAMeetingPartAdapter;
import com.app.tophr.oa.adapter.OAPictureAdapter;
import com.app.tophr.oa.bean.OAAnnexBean;
import com.app.tophr.oa.bean.OACommentListBean;
import com.app.tophr.oa.bean.OAMeetingDetailsBean;
import com.app.tophr.oa.bean.OAMeetingListBean;
import com.app.tophr.oa.bean.OAMeetingPartBean;
import com.app.tophr.oa.biz.OAAnnouncementCommentReplyBiz;
import com.app.tophr.oa.biz.OAMeetingCommentListBiz;
import com.app.tophr.oa.biz.OAMeetingCommentReleaseBiz;
import com.app.tophr.oa.biz.OAMeetingDeleteBiz;
import com.app.tophr.oa.biz.OAMeetingDeleteReplyBiz;
import com.app.tophr.oa.biz.OAMeetingDetailsBiz;
import com.app.tophr.oa.biz.OAMeetingSignInBiz;
import com.app.tophr.oa.util.DownloadUtil;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.shop.activity.MyShopSelectNoticeListActivity;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.BelowView;
import com.app.tophr.widget.UnScrollGridView;
import com.app.tophr.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:会议详情
 */
public class OAMeetingDetailsActivity extends BaseActivity implements View.OnClickListener,
        OAMeetingDetailsBiz.OnCallbackListener, OAMeetingSignInBiz.OnCallbackListener,
        OAMeetingCommentListBiz.OnCallbackListener,OAMeetingCommentReleaseBiz.OnCallbackListener,
        OAMeetingDeleteBiz.OnCallbackListener,AdapterView.OnItemClickListener{

    private TextView mTvTitle;
    private TextView mTvStatus;
    private TextView mTvContent;
    private TextView mTvTime;
    private TextView mTvPublisher;
    private UnScrollGridView mGridPicture;
    private UnScrollListView mListAnnex;
    private UnScrollGridView mGridPart;
    private LinearLayout mLayoutRecord;
    private TextView mTvRecord;
    private UnScrollGridView mGridRecord;
    private UnScrollListView mListRecord;
    private LinearLayout mLayoutComment;
    private TextView mTvComment;
    private UnScrollListView mListComment;
    private LinearLayout mBottomBtn;
    private TextView mBtnLeft;
    private TextView mBtnRight;
    private LinearLayout mBottomComment;
    private TextView mEtComment;

    private Resources mResources;
    private TitleBuilder mTitleBuilder;
    private BelowView mBelowView;

    private OAMeetingListBean mMeetingListBean;
    /**
     * Built on first use by showDeleteDialog and reused for every later tap on the delete icon.
     */
    private Dialog mCustomDialog;
    private OAMeetingDetailsBean mDetialBean;
    private OAMeetingDetailsBiz mMeetingDetailsBiz;
    private OAMeetingSignInBiz mMeetingSignInBiz;
    private OAMeetingCommentListBiz mCommentListBiz;
    private OAMeetingCommentReleaseBiz mCommentReleaseBiz;
    private OAMeetingDeleteBiz mMeetingDeleteBiz;

    private OAAnnexAdapter mAnnexAdapter;
    private OAPictureAdapter mPictureAdapter;
    private ArrayList<OAAnnexBean> mAnnexDatas;
    private ArrayList<String> mPictureDatas;
    private OAMeetingPartAdapter mPartAdapter;
    private ArrayList<OAMeetingPartBean> mPartDatas;
    private OAPictureAdapter mRecordPictureAdapter;
    private OAAnnexAdapter mRecordAnnexAdapter;
    private ArrayList<OAAnnexBean> mRecordAnnexDatas;
    private ArrayList<String> mRecordPictureDatas;
    private OACommentListAdapter mCommentAddapter;
    private ArrayList<OACommentListBean> mCommentDatas;

    /**
     * Stays -1 until initialize parses the list bean. Values 0, 1 and 2 select the not-started,
     * running and ended layouts; any other value leaves the layout as inflated.
     */
    private int status=-1;
    /**
     * Stays -1 until the first details response, so the sign-in branches in onClick, which need 0,
     * cannot fire before the details have loaded.
     */
    private int member_status=-1;
    private boolean isRecord=false;
    /**
     * Parsed from each details response and raised locally after a comment is posted; it feeds the
     * "评论( n )" header.
     */
    private int comment_count=0;
    /**
     * The value 2 suppresses the delete and more icons in the title bar; any other value shows
     * them.
     */
    private int isfromcheck=1;//是否是来自审核界面
    /**
     * 3 opens SelectMembersNoticeListActivity and 2 opens MyShopSelectNoticeListActivity from the
     * notice popup; with any other value that popup item only closes the popup.
     */
    private int institutiontype=3;
    private OACommentListBean mCurrentCommentBean;
    private OAMeetingDeleteReplyBiz meetingDeleteReplyBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String mAccountId) {
        setContentView(R.layout.oa_activity_meeting_details);
    }

    @Override
    protected void findView() {
        mTvTitle = (TextView) findViewById(R.id.meeting_tv_title);
        mTvStatus = (TextView) findViewById(R.id.meeting_tv_status);
        mTvContent = (TextView) findViewById(R.id.meeting_tv_content);
        mTvTime = (TextView) findViewById(R.id.meeting_tv_time);
        mTvPublisher = (TextView) findViewById(R.id.meeting_tv_publisher);
        mGridPicture = (UnScrollGridView) findViewById(R.id.meeting_grid_picture);
        mListAnnex = (UnScrollListView)findViewById(R.id.meeting_list_annex);
        mGridPart = (UnScrollGridView) findViewById(R.id.meeting_grid_part);
        mLayoutRecord = (LinearLayout) findViewById(R.id.meeting_layout_record);
        mTvRecord = (TextView) findViewById(R.id.meeting_tv_record);
        mGridRecord = (UnScrollGridView) findViewById(R.id.meeting_grid_record);
        mListRecord = (UnScrollListView) findViewById(R.id.meeting_list_record);
        mLayoutComment = (LinearLayout) findViewById(R.id.meeting_layout_comment);
        mTvComment = (TextView) findViewById(R.id.meeting_tv_comment);
        mListComment = (UnScrollListView) findViewById(R.id.meeting_list_comment);
        mBottomBtn = (LinearLayout) findViewById(R.id.meeting_bottom_btn);
        mBtnLeft = (TextView) findViewById(R.id.meeting_btn_left);
        mBtnRight = (TextView) findViewById(R.id.meeting_btn_right);
        mBottomComment = (LinearLayout) findViewById(R.id.meeting_bottom_comment);
        mEtComment = (TextView) findViewById(R.id.meeting_et_comment);

        // All three views share onClick, which tells them apart by view id.
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mEtComment.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mResources = getResources();
        mTitleBuilder = new TitleBuilder(this);
        // Left-icon clicks reach onClick as R.id.left_iv; the right icon is added later by
        // initLaunch or initNotice, depending on state.
        mTitleBuilder.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.meeting_details);

        Bundle bundle=getIntent().getExtras();
        setBelowView();
        isfromcheck=bundle.getInt("extra:is_check",1);//默认显示更多菜单
        mMeetingListBean = bundle.getParcelable("extra:bean");
        institutiontype=bundle.getInt("extra:type_id",3);

        // Integer.valueOf throws NumberFormatException on a null or non-numeric status, so the
        // opener must pass a numeric string.
        status = Integer.valueOf(mMeetingListBean.status);

        mTvTitle.setText(TextUtils.isEmpty(mMeetingListBean.title) ? "" : mMeetingListBean.title);
        mTvTime.setText(OATimeUtils.getTime(mMeetingListBean.time,"yyyy-MM-dd HH:mm"));

        // Only types 1 and 2 choose an initial layout; any other type keeps the inflated defaults,
        // and onSuccess also redraws only for these two types.
        switch (mMeetingListBean.type) {
        case 1:
            initLaunch(status);
            break;
        case 2:
            initPart(status);
            break;
        default:
            break;
        }

        mAnnexDatas = new ArrayList<OAAnnexBean>();
        mAnnexAdapter = new OAAnnexAdapter(this);
        mListAnnex.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setDataSource(mAnnexDatas);

        mPictureDatas= new ArrayList<String>();
        mPictureAdapter=new OAPictureAdapter(this);
        mGridPicture.setAdapter(mPictureAdapter);
        mPictureAdapter.setDataSource(mPictureDatas);

        mPartDatas = new ArrayList<OAMeetingPartBean>();
        mPartAdapter = new OAMeetingPartAdapter(this);
        mGridPart.setAdapter(mPartAdapter);
        mPartAdapter.setDataSource(mPartDatas);

        mCommentDatas = new ArrayList<OACommentListBean>();
        mCommentAddapter = new OACommentListAdapter(this);
        mListComment.setAdapter(mCommentAddapter);
        mCommentAddapter.setDataSource(mCommentDatas);

        mMeetingDetailsBiz = new OAMeetingDetailsBiz(this);
        mMeetingDetailsBiz.request(mMeetingListBean.id);
        mMeetingSignInBiz = new OAMeetingSignInBiz(this);
        mCommentListBiz = new OAMeetingCommentListBiz(this);
        mCommentReleaseBiz = new OAMeetingCommentReleaseBiz(this);
        mMeetingDeleteBiz = new OAMeetingDeleteBiz(this);

        mListAnnex.setOnItemClickListener(this);
        mRecordPictureDatas=new ArrayList<String>();
        mRecordPictureAdapter=new OAPictureAdapter(this);
        mGridRecord.setAdapter(mRecordPictureAdapter);
        mRecordPictureAdapter.setDataSource(mRecordPictureDatas);
        mRecordAnnexDatas=new ArrayList<OAAnnexBean>();
        mRecordAnnexAdapter=new OAAnnexAdapter(this);
        mListRecord.setAdapter(mRecordAnnexAdapter);
        mRecordAnnexAdapter.setRemove(0);
        mRecordAnnexAdapter.setDataSource(mRecordAnnexDatas);
        mListRecord.setOnItemClickListener(this);
        mGridPicture.setOnItemClickListener(this);
        mGridRecord.setOnItemClickListener(this);
        // Only the tap callback does anything; a long press on a comment is ignored.
        mCommentAddapter.setmLongListener(new OACommentListAdapter.onLongListener() {
            @Override
            public void onCommentLongClick(OACommentListBean data) {

            }

            @Override
            public void onCommentClick(final OACommentListBean data) {
                // Tapping someone else's comment opens a reply to it, and tapping one's own offers
                // deletion. data.member_id must not be null because equals is called on it.
                if (!data.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    //回复
                    Intent intent = new Intent(OAMeetingDetailsActivity.this, CommentInputActivity.class);
                    // Meeting and comment ids are sent as ints, so both strings must parse as
                    // integers. Type 4 and request code 304 match the new-comment path, so
                    // onActivityResult treats replies and comments alike.
                    intent.putExtra("log_id", Integer.valueOf(mMeetingListBean.id));
                    intent.putExtra("comment_id", Integer.valueOf(data.id));
                    intent.putExtra("comment_name", data.member_name);
                    intent.putExtra("type", 4);
                    startActivityForResult(intent, 304);
                } else {
                    //删除
                    new CustomDialog.Builder(OAMeetingDetailsActivity.this)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setMessage("是否删除")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    App.getInstance()
                                            .getCompanyCreater();
                                    // meetingDeleteReplyBiz is assigned further down in
                                    // initialize; it is read only when the user confirms, after
                                    // that assignment has run.
                                    meetingDeleteReplyBiz
                                            .request(data.id);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();

                }
            }
        });
        // A successful reply deletion reloads the details, which chains a comment-list reload, so
        // the removed reply disappears.
        meetingDeleteReplyBiz = new OAMeetingDeleteReplyBiz(
                new OAAnnouncementCommentReplyBiz.OnCallbackListener() {

                    @Override
                    public void onSuccess() {
                        mMeetingDetailsBiz.request(mMeetingListBean.id);
                    }

                    @Override
                    public void onFailure(String message, int statusCode) {
                        // message + "" turns a null message into the text "null" rather than
                        // passing null to the toast.
                        ToastUtil.show(OAMeetingDetailsActivity.this,
                                message + "");
                    }
                });
    }

    /** 初始化发起会议布局 */
    private void initLaunch(int status) {
        // Launcher layout: status 0 hides everything below the content and offers deletion, 1
        // offers a record-writing button, and 2 hands the ended layout to initNotice; other values
        // change nothing.
        switch (status) {
        case 0:
            mLayoutRecord.setVisibility(View.GONE);
            mLayoutComment.setVisibility(View.GONE);
            mBottomBtn.setVisibility(View.GONE);
            mBottomComment.setVisibility(View.GONE);
            mTvStatus.setText("会议未开启");
            // Screens opened with extra:is_check 2 get neither the delete icon nor the blue status
            // background.
            if (isfromcheck != 2) {
                mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_blue);
                mTitleBuilder.setRightImage(R.drawable.oa_icon_delete_dark).setRightOnClickListener(this).build();
            }
            break;
        case 1:
            mLayoutRecord.setVisibility(View.GONE);
            mLayoutComment.setVisibility(View.GONE);
            mBottomBtn.setVisibility(View.VISIBLE);
            mBottomComment.setVisibility(View.GONE);
            mTvStatus.setText("会议进行中");
            mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_green);
            mBtnLeft.setVisibility(View.VISIBLE);
            // onClick handles a press on this label only while status is 1 and type is 1, where it
            // opens OAReleaseTextActivity.
            mBtnLeft.setText("填写会议记录");
            mBtnLeft.setTextColor(mResources.getColor(R.color.oa_blue_pressed));
            mBtnRight.setVisibility(View.GONE);
            break;
        case 2:
            mLayoutRecord.setVisibility(View.VISIBLE);
            mLayoutComment.setVisibility(View.VISIBLE);
            mBottomBtn.setVisibility(View.GONE);
            mBottomComment.setVisibility(View.VISIBLE);
            mTvStatus.setText("会议已结束");
            mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_gray);
            initNotice();
            break;
        default:
            break;
        }

    }

    /** 初始化参会布局 */
    private void initPart(int status) {
        // Participant layout with the same sections as initLaunch. For statuses 0 and 1 the bottom
        // bar is shown without labels, because those depend on member_status and are filled in by
        // onSuccess through showButtonsBeforeStart or showButtonsWhileRunning.
        switch (status) {
        case 0:
            mLayoutRecord.setVisibility(View.GONE);
            mLayoutComment.setVisibility(View.GONE);
            mBottomBtn.setVisibility(View.VISIBLE);
            mBottomComment.setVisibility(View.GONE);
            mTvStatus.setText("会议未开启");
            mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_blue);

            break;
        case 1:
            mLayoutRecord.setVisibility(View.GONE);
            mLayoutComment.setVisibility(View.GONE);
            mBottomBtn.setVisibility(View.VISIBLE);
            mBottomComment.setVisibility(View.GONE);
            mTvStatus.setText("会议进行中");
            mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_green);
            break;
        case 2:
            mLayoutRecord.setVisibility(View.VISIBLE);
            mLayoutComment.setVisibility(View.VISIBLE);
            mBottomBtn.setVisibility(View.GONE);
            mBottomComment.setVisibility(View.VISIBLE);
            mTvStatus.setText("会议已结束");
            mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_gray);
            initNotice();
            break;
        default:
            break;
        }

    }

    /**
     * 初始化已结束会议的布局
     */
    private void initNotice(){
        // Ended meetings get a more icon instead of delete. onClick shows the notice popup for it
        // because it checks the list bean's status for "2", which onSuccess keeps in step.
        if (isfromcheck != 2) {
            mTitleBuilder.setRightImage(R.drawable.oa_icon_more)
                    .setRightOnClickListener(this).build();
        }
        // These steps repeat the status-2 branches of initLaunch and initPart, so calling only
        // this method from onSuccess is enough to switch a screen that opened in another state.
        mLayoutRecord.setVisibility(View.VISIBLE);
        mLayoutComment.setVisibility(View.VISIBLE);
        mBottomBtn.setVisibility(View.GONE);
        mBottomComment.setVisibility(View.VISIBLE);
        mTvStatus.setText("会议已结束");
        mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_gray);
    }

    /** 知会弹出菜单 */
    private void setBelowView() {
        // Inflates a full-screen popup holding one text item, relabelled 知会, whose click reaches
        // onClick as R.id.text.
        View contentView = LayoutInflater.from(this).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(this, contentView);
        mBelowView.setHeight(LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(LayoutParams.MATCH_PARENT);
        TextView noticeTv=(TextView) contentView.findViewById(R.id.text);
        noticeTv.setOnClickListener(this);
        noticeTv.setText("知会");
        // Touches that reach the popup's root dismiss it, and returning false leaves the event
        // unconsumed. The item's own click path dismisses the popup separately in onClick.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Title-bar icons arrive as R.id.left_iv and R.id.right_iv, the popup item as R.id.text,
        // and the rest by their layout ids.
        switch (view.getId()) {
        case R.id.left_iv:

            onBackPressed();
            break;
        case R.id.meeting_btn_left:
            // A participant is marked absent (code "2") only before the start and only while not
            // yet signed in; the launcher of a running meeting goes on to write the record
            // instead. In every other state the button does nothing, for example when it reads
            // 已确认到场 with member_status 1.
            if (status == 0
                    && member_status == 0
                    && mMeetingListBean.type == 2) {
                mMeetingSignInBiz.request(mMeetingListBean.id, "2");

            } else if (status == 1
                    && mMeetingListBean.type == 1) {
                // 填写会议记录
                Bundle bundle = new Bundle();
                bundle.putString("extra:id", mMeetingListBean.id);
                // Request code 256 makes onActivityResult reload the details once the record
                // screen returns RESULT_OK.
                startActivityForResult(OAReleaseTextActivity.class, bundle, 256);
            }
            break;
        case R.id.meeting_btn_right:

            // The right button is only visible as "确认到场" in the same state, and sends "1". These
            // codes match member_status 1 (已签到) and 2 (已缺席) in showButtonsBeforeStart.
            if (status == 0
                    && member_status == 0
                    && mMeetingListBean.type == 2) {
                // 确认到场
                mMeetingSignInBiz.request(mMeetingListBean.id, "1");
            }
            break;
        case R.id.meeting_et_comment:

            // 发表评论
            Intent intent=new Intent(this, CommentInputActivity.class);
            // No comment_id is passed here, unlike the reply path in initialize; both use request
            // code 304.
            intent.putExtra("log_id", Integer.valueOf(mMeetingListBean.id));
            intent.putExtra("type", 4);
            startActivityForResult(intent, 304);
            break;
            case R.id.right_iv:
                // Compares the list bean's status string, not the parsed field. onSuccess copies
                // "2" into the bean, so if a meeting listed as status 1 has since ended, the icon
                // shows the notice popup here instead of the delete dialog.
                if ("2".equals(mMeetingListBean.status)) {
                    mBelowView.showBelowView(view, true, 0, 0);
                }else {
                    showDeleteDialog();
                }

                break;
            case R.id.text:
                //发布会议知会
                mBelowView.dismissBelowView();
                // Both notice pickers get notice type 4 and the meeting id and return with request
                // code 264; the shop picker also gets extra:is_check false.
                if(institutiontype==3){
                    Intent intent2=new Intent(this,SelectMembersNoticeListActivity.class);
                    intent2.putExtra("extra:notice_type", 4);
                    intent2.putExtra("extra:id",mMeetingListBean.id);
                    startActivityForResult(intent2,264);
                }else if(institutiontype==2){
                    Intent intent1=new Intent(this,MyShopSelectNoticeListActivity.class);
                    intent1.putExtra("extra:notice_type", 4);
                    intent1.putExtra("extra:id",mMeetingListBean.id);
                    intent1.putExtra("extra:is_check",false);
                    startActivityForResult(intent1,264);
                }
                break;
        default:
            break;
        }
    }

    private void showDeleteDialog() {
        // Confirming sends the delete request, whose success lands in onDeleteSuccess; cancelling
        // only dismisses the dialog.
        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.de_dialog_item_metting_delete))
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            mMeetingDeleteBiz.request(mMeetingListBean.id);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        mCustomDialog.show();
    }

    @Override
    public void onSuccess(OAMeetingDetailsBean detialBean) {
        // 网络请求成功
        mDetialBean = detialBean;
        // Empty text falls back to "" and the three counters to "0"; a non-empty, non-numeric
        // value still makes Integer.valueOf throw.
        mTvContent.setText(TextUtils.isEmpty(mDetialBean.content) ? "" : mDetialBean.content);
        mTvRecord.setText(TextUtils.isEmpty(mDetialBean.record_content) ? "" : mDetialBean.record_content);
        mTvPublisher.setText(TextUtils.isEmpty(mDetialBean.member_name) ? "" : mDetialBean.member_name);
        status = Integer.valueOf(TextUtils.isEmpty(detialBean.status) ? "0" : detialBean.status);
        member_status = Integer.valueOf(TextUtils.isEmpty(detialBean.member_status) ? "0" : detialBean.member_status);
        comment_count = Integer.valueOf(TextUtils.isEmpty(detialBean.comment_count) ? "0" : detialBean.comment_count);
        mTvComment.setText("评论( " + comment_count + " )");// 评论

        // For status 2 the list bean's status is updated too, which changes what the right title
        // icon does in onClick.
        if (status == 2) {
            mMeetingListBean.status = mDetialBean.status;
           initNotice();
        }

        // Participants (type 2) get buttons by member_status, and for status 2 initNotice has
        // already hidden the bar. Launchers are redrawn only for statuses 1 and 2, so a launcher
        // screen whose server status is 0 keeps the layout from initialize.
        if (mMeetingListBean.type == 2) {
            switch (status) {
                case 0:
                    showButtonsBeforeStart(member_status);
                    break;
                case 1:
                    showButtonsWhileRunning(member_status);
                    break;
                default:
                    break;
            }

        } else if (mMeetingListBean.type == 1
                && status == 2) {

            mLayoutRecord.setVisibility(View.VISIBLE);
            mLayoutComment.setVisibility(View.VISIBLE);
            mBottomBtn.setVisibility(View.GONE);
            mBottomComment.setVisibility(View.VISIBLE);
            mTvStatus.setText("会议已结束");
            mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_gray);
        } else if (mMeetingListBean.type == 1
                && status == 1) {
            initLaunch(status);
        }

        // Participants and main attachments are replaced on every response. detialBean.members and
        // detialBean.attach must be non-null because addAll rejects null.
        if (mPartDatas != null && mPartDatas.size() > 0) {
            mPartDatas.clear();
        }
        mPartDatas.addAll(detialBean.members);
        mPartAdapter.setDataSource(mPartDatas);
        // Picture and record lists are replaced only when the response holds at least one entry,
        // so an empty or null list leaves earlier entries on screen. For example, if one response
        // had three picture URLs and a later one has an empty pic, the grid still shows three.
        if (detialBean.pic != null && !detialBean.pic.isEmpty()
                && detialBean.pic.size() > 0) {
            mPictureDatas.clear();
            for (String pic : detialBean.pic) {
                mPictureDatas.add(pic);
            }
            mPictureAdapter.setDataSource(mPictureDatas);
        }
        if (mAnnexDatas != null && mAnnexDatas.size() > 0) {
            mAnnexDatas.clear();
        }
        mAnnexDatas.addAll(detialBean.attach);
        mAnnexAdapter.setDataSource(mAnnexDatas);
        if (detialBean.record_pic!=null && !detialBean.record_pic.isEmpty()
                && detialBean.record_pic.size() > 0) {
            mRecordPictureDatas.clear();
            for (String pic : detialBean.record_pic) {
                mRecordPictureDatas.add(pic);
            }
            mRecordPictureAdapter.setDataSource(mRecordPictureDatas);
        }
        if (detialBean.record_attach!=null &&!detialBean.record_attach.isEmpty() && detialBean.record_attach.size() > 0) {
            mRecordAnnexDatas.clear();
            mRecordAnnexDatas.addAll(detialBean.record_attach);
            mRecordAnnexAdapter.setDataSource(mRecordAnnexDatas);
        }
        // Chained here, so every details reload also reloads the comments. It passes the raw
        // comment_count string, not the parsed int.
        mCommentListBiz.request(mMeetingListBean.id, detialBean.comment_count, "1");
    }

    /**
     * Before the start, 0 shows the absent/confirm pair that onClick acts on, 1 and 2 each show
     * one status label, and any other value leaves the buttons unchanged.
     */
    private void showButtonsBeforeStart(int memberStatus) {
        switch (memberStatus) {
        case 0:// 未签到
            mBtnLeft.setVisibility(View.VISIBLE);
            mBtnLeft.setText("缺席");
            mBtnLeft.setTextColor(mResources.getColor(R.color.oa_red_pressed));
            mBtnRight.setVisibility(View.VISIBLE);
            mBtnRight.setText("确认到场");
            mBtnRight.setTextColor(mResources.getColor(R.color.oa_blue_pressed));
            break;
        case 1:// 已签到
            mBtnLeft.setVisibility(View.VISIBLE);
            mBtnLeft.setText("已确认到场");
            mBtnLeft.setTextColor(mResources.getColor(R.color.oa_blue_pressed));
            mBtnRight.setVisibility(View.GONE);
            break;
        case 2:
            mBtnLeft.setVisibility(View.VISIBLE);
            mBtnLeft.setText("已缺席");
            mBtnLeft.setTextColor(mResources.getColor(R.color.oa_red_pressed));
            mBtnRight.setVisibility(View.GONE);
            break;

        default:
            break;
        }
    }

    /**
     * Once the meeting is running, not signed in (0) is shown as absent, like 2, and no action is
     * offered. onClick ignores both buttons here anyway because status is no longer 0.
     */
    private void showButtonsWhileRunning(int memberStatus) {
        switch (memberStatus) {
            case 2:// 缺席
            case 0:// 未签到
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText("已缺席");
                mBtnLeft.setTextColor(mResources.getColor(R.color.oa_red_pressed));
                mBtnRight.setVisibility(View.GONE);
                break;
            case 1:// 已签到
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText("已确认到场");
                mBtnLeft.setTextColor(mResources.getColor(R.color.oa_blue_pressed));
                mBtnRight.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onFailure(final String msg, int statusCode) {
        ToastUtil.show(this , msg + "");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (msg.contains("删除")) {
                        Thread.sleep(2000);
                        OAMeetingDetailsActivity.this.finish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
        thread.start();
    }

    @Override
    public void onSignInSuccess() {
        ToastUtil.show(this, "操作成功");
        // Reloading the details brings back the new member_status, which redraws the bottom
        // buttons.
        mMeetingDetailsBiz.request(mMeetingListBean.id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child screens that return anything but RESULT_OK change nothing. For record (256),
        // comment or reply (304) and notice (264) the details are reloaded, and 256 also sets
        // isRecord.
        if(resultCode==RESULT_OK){
            if (requestCode == 256) {
                isRecord=true;
                mMeetingDetailsBiz.request(mMeetingListBean.id);
            }else if(requestCode==304){
                mMeetingDetailsBiz.request(mMeetingListBean.id);
            }else if(requestCode==264){
                //知会返回刷新界面
                mMeetingDetailsBiz.request(mMeetingListBean.id);
            }
        }
    }

    @Override
    public void onSuccess(List<OACommentListBean> commentDatas) {
        // The comment list is replaced in full each time, never appended to.
        mCommentDatas.clear();
        mCommentDatas.addAll(commentDatas);
        mCommentAddapter.setDataSource(mCommentDatas);
    }

    @Override
    public void onSuccess() {
        // The header count is raised locally instead of being re-read. The comment list is then
        // requested with "20" and "1", and the input is cleared and the keyboard hidden.
        comment_count+=1;
        mTvComment.setText("评论( " + comment_count + " )");
        mCommentListBiz.request(mMeetingListBean.id, "20", "1");
        mEtComment.setText("");
        AppUtil.hideSoftInput(this, mEtComment);
    }

    @Override
    public void onDeleteSuccess() {
      ToastUtil.show(this,"操作成功");
        // Returns RESULT_OK to the opener and closes, the same result that back gives.
        setResult(RESULT_OK);
        finish();
    }



    @Override
    public void onBackPressed() {
        // Back always returns RESULT_OK, whether or not anything changed on this screen.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent;
        // Both attachment lists start a download by name and URL, and skip any entry missing
        // either one.
        if (adapterView==mListAnnex || adapterView==mListRecord){
            OAAnnexBean bean=(OAAnnexBean) adapterView.getItemAtPosition(i);
            if (!TextUtils.isEmpty(bean.url) &&!TextUtils.isEmpty(bean.name)){
                DownloadUtil.getInstance(this).start(bean.name,bean.url);
            }
        }else if (adapterView==mGridPicture || adapterView==mGridRecord) {
            // Both picture grids open ImagePagerActivity over an array copy of their own URL list,
            // starting at the tapped position i. For example, tapping the second of three pictures
            // passes three URLs and index 1.
            intent=new Intent(this,ImagePagerActivity.class);
            if (adapterView==mGridPicture){
                if (mPictureDatas!=null && mPictureDatas.size()>0) {
                    String[] Urls=new String[mPictureDatas.size()];
                    for (int j=0;j<mPictureDatas.size();j++){
                        Urls[j]=mPictureDatas.get(j);
                    }
                    intent.putExtra("image_urls",Urls );
                    intent.putExtra("image_index",i);
                    intent.putExtra("come_from", true);
                    this.startActivity(intent);
                }
            }else {
                if (mRecordPictureDatas!=null && mRecordPictureDatas.size()>0) {
                    String[] RecordUrls=new String[mRecordPictureDatas.size()];
                    for (int j=0;j<mRecordPictureDatas.size();j++){
                        RecordUrls[j]=mRecordPictureDatas.get(j);
                    }
                    intent.putExtra("image_urls",RecordUrls );
                    intent.putExtra("image_index",i);
                    intent.putExtra("come_from", true);
                    this.startActivity(intent);
                }
            }

        }
    }
}
