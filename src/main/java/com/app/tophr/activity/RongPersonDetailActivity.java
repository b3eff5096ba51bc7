/*
 * Shows a member's profile, or the viewer's own. The screen loads the member's details from the
 * server for the id passed in the "extra:member_id" intent extra. When the data arrives, the
 * success callback fills in the name, nickname, phone, badges and thumbnail grids, shaped by the
 * viewer's and the member's auth flags, the blacklist state and the visibility flags. The click
 * handler reads the same mMemberDetail and mDetailInfo fields to choose between several actions:
 * open a chat, remove the member from the blacklist, dial, open the moments, album, work or card
 * screens, or show a no-permission popup. initialize uses views looked up in findView, so findView
 * must run first. Either an OK result from the settings screen (request code 147) or broadcast
 * action 73 closes the screen.
 */
package com.app.tophr.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.adapter.RongPersonMomentAdapter;
import com.app.tophr.adapter.RongPersonPhotoAdapter;
import com.app.tophr.bean.CallPhoneBean;
import com.app.tophr.bean.MemberDetail;
import com.app.tophr.bean.UserInfo;
import com.app.tophr.biz.CallPhoneBiz;
import com.app.tophr.biz.GetMemberDetailNewBiz;
import com.app.tophr.biz.RemoveBlacklistBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.util.FullyGridLayoutManager;
import com.app.tophr.setting.activity.SettingBusinessCardActivity;
import com.app.tophr.shop.activity.MemberOpenActivity;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.widget.PopupView;

import io.rong.imkit.RongIM;

/**
 * 好友信息详细页面
 */
public class RongPersonDetailActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView mTitleTv;
    private ImageView mHeadIv;
    private TextView mNameTv;
    private TextView mNickTv;
    private TextView mPhoneTv;
    private ImageView mBackIv;
    private ImageView mRightIv;
    private ImageLoader mImageLoader;
    private Button mSend;
    private GetMemberDetailNewBiz mBiz;
    /**
     * Id of the profile being shown, read once from the intent in initialize. Many branches
     * compare it with the logged-in user's id to tell one's own profile from someone else's.
     */
    private String mMemberId;
    /**
     * Stays null until the detail request succeeds. The click handlers check it so that taps made
     * before loading finishes do nothing.
     */
    private MemberDetail mMemberDetail;

    private Button mRealBtn;
    private Button mVipBtn;

    private RecyclerView mMomentRv;
    private RecyclerView mPhotoRv;

    private RongPersonMomentAdapter mMomentAdapter;
    private RongPersonPhotoAdapter mPhotoAdapter;

    private RemoveBlacklistBiz mRemoveBlacklistBiz;

    /**
     * The member object inside mMemberDetail. It is used for display, for the ids passed to other
     * screens and for the phone number, which is held in member_name.
     */
    private UserInfo mDetailInfo;

    /**
     * One popup built in noPemissionView and reused each time a restricted section is tapped
     * without permission.
     */
    private PopupView mNoPermissionView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String name) {
        setContentView(R.layout.rong_person_detail_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.txt_title);
        // The title bar is restyled here with black text on a white background and a settings icon
        // on the right. initialize later hides that icon on one's own profile.
        mTitleTv.setText("详细资料");
        mTitleTv.setTextColor(Color.BLACK);
        mBackIv = (ImageView) findViewById(R.id.img_back);
        mBackIv.setVisibility(View.VISIBLE);
        mBackIv.setImageResource(R.drawable.back_btn);
        mRightIv = (ImageView) findViewById(R.id.img_right);
        mRightIv.setImageResource(R.drawable.icon_setting);
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setOnClickListener(this);

        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleLayout.setBackgroundResource(R.color.white);


        mHeadIv = (ImageView) findViewById(R.id.avatar_iv);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mNickTv = (TextView) findViewById(R.id.nick_tv);
        mPhoneTv = (TextView) findViewById(R.id.phone_tv);
        mBackIv.setOnClickListener(this);
        mSend = (Button) this.findViewById(R.id.btn_sendmsg);
        mSend.setOnClickListener(this);
        // The send and dial buttons start disabled. onGetSuccess enables them only when the
        // response holds a member, so their handlers can assume mMemberDetail and mDetailInfo are
        // set.
        mSend.setEnabled(false);
        findViewById(R.id.add_black_btn).setEnabled(false);
        findViewById(R.id.add_black_btn).setOnClickListener(this);
        findViewById(R.id.moment_rl).setOnClickListener(this);
        findViewById(R.id.album_rl).setOnClickListener(this);
        findViewById(R.id.oa_rl).setOnClickListener(this);
        findViewById(R.id.card_rl).setOnClickListener(this);

        mRealBtn = (Button) findViewById(R.id.real_btn);
        mVipBtn = (Button) findViewById(R.id.vip_btn);
        mHeadIv.setOnClickListener(this);

        mMomentRv = (RecyclerView) findViewById(R.id.moments_rv);
        mPhotoRv = (RecyclerView) findViewById(R.id.photo_rv);

        // Each RecyclerView gets its own four-column manager, because a RecyclerView layout
        // manager cannot be attached to two views at once.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4);
        FullyGridLayoutManager manager1 = new FullyGridLayoutManager(this, 4);
        mMomentRv.setLayoutManager(manager);
        mPhotoRv.setLayoutManager(manager1);

        mMomentAdapter = new RongPersonMomentAdapter(this);
        mPhotoAdapter = new RongPersonPhotoAdapter(this);
        mMomentRv.setAdapter(mMomentAdapter);
        mPhotoRv.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void initialize() {
        // A missing extra leaves this null, and the later equals calls on it would then throw.
        mMemberId = getIntent().getStringExtra("extra:member_id");

        mImageLoader = new ImageLoader(this);
        mImageLoader.setDefaultResId(R.drawable.com_default_head_ic);

        // The listener decides all visibility and text from one MemberDetail response. It runs
        // asynchronously after mBiz.request, so no view state below it can be assumed before the
        // response arrives.
        mBiz = new GetMemberDetailNewBiz(
                new GetMemberDetailNewBiz.OnGetMemberListener() {

                    @Override
                    public void onGetSuccess(MemberDetail memberDetail) {
                        mMemberDetail = memberDetail;

                        mDetailInfo = memberDetail.member;

                        // A black_status of "1" turns the send button into a remove-from-blacklist
                        // button; onClick checks the same field to send the removal request
                        // instead of opening a chat. Any other non-empty status, or an empty one,
                        // keeps the normal buttons. The dial button is hidden on one's own
                        // profile.
                        if (mMemberDetail != null && !TextUtils.isEmpty(mMemberDetail.black_status)) {
                            if (mMemberDetail.black_status.equals("1")) {// 拉黑
                                mSend.setText("移除黑名单");
                                findViewById(R.id.add_black_btn).setVisibility(View.GONE);
                            } else {

                                // 是自己则隐藏
                                if (mDetailInfo != null && mDetailInfo.member_id.equals(DaoSharedPreferences.getInstance().getUserId())) {
                                    findViewById(R.id.add_black_btn).setVisibility(View.GONE);
                                }else{
                                    findViewById(R.id.add_black_btn).setVisibility(View.VISIBLE);
                                }
                            }
                        } else {

                            // 是自己则隐藏
                            if (mDetailInfo != null && mDetailInfo.member_id.equals(DaoSharedPreferences.getInstance().getUserId())) {
                                findViewById(R.id.add_black_btn).setVisibility(View.GONE);
                            }else{
                                findViewById(R.id.add_black_btn).setVisibility(View.VISIBLE);
                            }
                            // Only this branch forces the send button visible. The other branches
                            // leave it as the layout defines it.
                            mSend.setVisibility(View.VISIBLE);
                        }

                        if (mDetailInfo != null) {
                            mImageLoader.DisplayImage(mDetailInfo.avatar,
                                    mHeadIv, null, false, true);


                            // The real name needs three conditions: the viewer is authenticated
                            // (getAuth() == 1), the member is authenticated, and the member's
                            // friend_to_realname is 1. For example, with all three equal to 1 and
                            // an empty name, the field shows "已实名". If any condition fails, the
                            // field becomes INVISIBLE rather than GONE, so the layout keeps its
                            // space. The nickname line is shown in both branches and falls back to
                            // the bare label when empty.
                            if (DaoSharedPreferences.getInstance().getAuth() == 1) {
                                if (memberDetail.member.auth == 1) {
                                    if (mDetailInfo.friend_to_realname == 1) {
                                        mNameTv.setText(TextUtils.isEmpty(mDetailInfo.name) ? "已实名" : "实名：" + mDetailInfo.name);
                                    } else {
                                        mNameTv.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    mNameTv.setVisibility(View.INVISIBLE);
                                }
                                mNickTv.setText(TextUtils.isEmpty(mDetailInfo.nickname) ? "昵称：" : "昵称：" + mDetailInfo.nickname);

                            } else {
                                mNameTv.setVisibility(View.INVISIBLE);
                                mNickTv.setText(TextUtils.isEmpty(mDetailInfo.nickname) ? "昵称：" : "昵称：" + mDetailInfo.nickname);
                            }


                            // The viewer always sees their own number. Another member's number is
                            // shown only when is_friend_phone is "1" and the member's auth is 1.
                            // The dial handler in onClick checks the same pair, so what is shown
                            // and what can be dialled stay in step.
                            if (mMemberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                                mPhoneTv.setText(TextUtils.isEmpty(mDetailInfo.member_name) ? "手机号：" : "手机号：" + mDetailInfo.member_name);
                            } else {
                                if (!TextUtils.isEmpty(memberDetail.is_friend_phone)) {
                                    if (mMemberDetail.is_friend_phone.equals("1")&&memberDetail.member.auth==1) {// 好友
                                        mPhoneTv.setText(TextUtils.isEmpty(mDetailInfo.member_name) ? "手机号：" : "手机号：" + mDetailInfo.member_name);
                                    } else {
                                        mPhoneTv.setText("手机号：保密");
                                    }
                                } else {
                                    mPhoneTv.setText("手机号：保密");
                                }
                            }


                            // Badge styling comes straight from the member's auth and vip fields.
                            // A vip value other than 0, 1 or 2 leaves the VIP button as it was.
                            if (mDetailInfo.auth == 1) {
                                mRealBtn.setBackgroundResource(R.drawable.rong_detail_real_bg);
                                mRealBtn.setText("已实名");
                            } else {
                                mRealBtn.setBackgroundResource(R.drawable.rong_detail_no_vipl_bg);
                                mRealBtn.setText("未实名");
                            }

                            if (mDetailInfo.vip == 0) {
                                mVipBtn.setBackgroundResource(R.drawable.rong_detail_no_vipl_bg);
                                mVipBtn.setText("普通用户");
                            } else if (mDetailInfo.vip == 1) {
                                mVipBtn.setBackgroundResource(R.drawable.rong_detail_vipl_bg);
                                mVipBtn.setText("VIP会员");
                            } else if (mDetailInfo.vip == 2) {
                                mVipBtn.setBackgroundResource(R.drawable.rong_detail_vipl_bg);
                                mVipBtn.setText("超级VIP");
                            }


                            // This is the only place the two buttons are enabled, and it is
                            // reached only when a member object came back.
                            mSend.setEnabled(true);
                            findViewById(R.id.add_black_btn).setEnabled(true);
                        }

                        // Others' moment and photo thumbnails are shown only when both hasAuthLook
                        // and moment_friend_open are "0"; the click handlers use the same test to
                        // decide between opening a section and showing the no-permission popup.
                        // Each grid is hidden when its list is null or empty.
                        if (!TextUtils.isEmpty(mMemberDetail.hasAuthLook) && memberDetail.hasAuthLook.equals("0") && mMemberDetail.moment_friend_open.equals("0")) {
                            if (mMemberDetail.moment_imglist != null && memberDetail.moment_imglist.size() > 0) {
                                mMomentRv.setVisibility(View.VISIBLE);
                                mMomentAdapter.setImglist(mMemberDetail.moment_imglist);
                            } else {
                                mMomentRv.setVisibility(View.GONE);
                            }


                            if (mMemberDetail.photo_imglist != null && memberDetail.photo_imglist.size() > 0) {
                                mPhotoRv.setVisibility(View.VISIBLE);
                                mPhotoAdapter.setImglist(mMemberDetail.photo_imglist);
                            } else {
                                mPhotoRv.setVisibility(View.GONE);
                            }
                        } else {
                            // Without that permission, only one's own profile fills the grids. For
                            // another member the grids keep whatever visibility the layout gives
                            // them.
                            if (mMemberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                                mMomentRv.setVisibility(View.VISIBLE);
                                mMomentAdapter.setImglist(mMemberDetail.moment_imglist);


                                if (mMemberDetail.photo_imglist != null && memberDetail.photo_imglist.size() > 0) {
                                    mPhotoRv.setVisibility(View.VISIBLE);
                                    mPhotoAdapter.setImglist(mMemberDetail.photo_imglist);
                                } else {
                                    mPhotoRv.setVisibility(View.GONE);
                                }
                            }
                        }

                    }

                    @Override
                    public void onGetFail(String message, int code) {
                        // A failed load only shows a toast. The buttons stay disabled and
                        // mMemberDetail stays null, so the click handlers do nothing for the rest
                        // of the screen's life.
                        ToastUtil.show(RongPersonDetailActivity.this, message);
                    }
                });


        // Starts the asynchronous detail load. The code below it runs at once, without waiting for
        // the response.
        mBiz.request(mMemberId);


        // The settings icon is hidden on one's own profile, so RongPersonSettingActivity opens
        // only for other members.
        if (mMemberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            mRightIv.setVisibility(View.GONE);
        }


        // A successful removal closes the screen instead of refreshing it, so the blacklist state
        // on this screen is never redrawn.
        mRemoveBlacklistBiz = new RemoveBlacklistBiz(new RemoveBlacklistBiz.OnListener() {
            @Override
            public void onSuccess(String msg, int code) {
                ToastUtil.show(RongPersonDetailActivity.this, "成功移出黑名单");
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(RongPersonDetailActivity.this, msg);
            }
        });


        noPemissionView();
    }

    /**
     * Builds the shared no-permission popup once. Touching its content dismisses it, and returning
     * false leaves the touch event unconsumed so normal handling continues.
     */
    private void noPemissionView() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_no_permission_notice, null);
        mNoPermissionView = new PopupView(this, view);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mNoPermissionView.dismissView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sendmsg:
                // With black_status "1" the same button sends the blacklist removal for the
                // member's id. Otherwise it opens a RongIM private chat with mMemberId, using the
                // member's nickname as the chat title. Nothing happens if the member object is
                // missing.
                if (mMemberDetail != null && !TextUtils.isEmpty(mMemberDetail.black_status)) {
                    if (mMemberDetail.black_status.equals("1")) {
                        mRemoveBlacklistBiz.request(mMemberDetail.member.member_id);
                    } else {
                        if (mDetailInfo != null) {
                            String remarkName = mDetailInfo.nickname;
                            RongIM.getInstance().startPrivateChat(this, mMemberId, remarkName);
                        }
                    }
                } else {
                    if (mDetailInfo != null) {
                        String remarkName = mDetailInfo.nickname;
                        RongIM.getInstance().startPrivateChat(this, mMemberId, remarkName);
                    }
                }
                break;

            // Despite its id, this button dials the member's number, with member_name used as the
            // phone number. Calling yourself is refused here, and onGetSuccess also hides the
            // button on one's own profile. ACTION_DIAL opens the dialer and needs no permission.
            case R.id.add_black_btn:

                // The self-call check compares the intent id with the logged-in user's id. It has
                // to come first, because one's own number would otherwise pass the phone check
                // below.
                if (mMemberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    ToastUtil.show(RongPersonDetailActivity.this, "不可以拨打自己");
                    return;
                }
                // mMemberDetail and mDetailInfo can be read without null checks here, because the
                // button is only enabled after onGetSuccess has set both. The test mirrors how the
                // phone line is displayed, so a hidden number can never be dialled.
                if (!"1".equals(mMemberDetail.is_friend_phone) || mDetailInfo.auth != 1) {
                    ToastUtil.show(RongPersonDetailActivity.this, "手机号：保密");
                    return;
                }

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mDetailInfo.member_name));
                startActivity(intent);
                break;
            case R.id.moment_rl:

                // On one's own profile this opens the viewer's moments screen. Another member's
                // moments open only with the same permission pair used for the thumbnails, and the
                // extra is_friend flag is set to true. Otherwise the popup is shown anchored to
                // the tapped row.
                if (!TextUtils.isEmpty(mMemberId) && mMemberDetail != null) {
                    if (mMemberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                        Intent intent1 = new Intent(RongPersonDetailActivity.this, CommunicationMomentsActivity.class);
                        intent1.putExtra("extra:member_id", mDetailInfo.member_id);
                        startActivity(intent1);
                    } else {
                        if ("0".equals(mMemberDetail.hasAuthLook) && mMemberDetail.moment_friend_open.equals("0")) {
                            Intent intent1 = new Intent(RongPersonDetailActivity.this, CommunicationOtherMomentsActivity.class);
                            intent1.putExtra("extra:is_friend", true);
                            intent1.putExtra("extra:member_id", mDetailInfo.member_id);
                            startActivity(intent1);
                        } else {
                            mNoPermissionView.showView(view);
                        }
                    }
                }

                break;
            case R.id.album_rl:

                // The album screen is told its context through from_where: 0 for one's own album,
                // which passes no member id, and 2 for another member's, which does pass one. This
                // branch compares mDetailInfo.member_id rather than mMemberId, so it relies on the
                // member object being present.
                if (!TextUtils.isEmpty(mMemberId) && mMemberDetail != null) {
                    Intent intent2 = new Intent(RongPersonDetailActivity.this, RongAlbumActivity.class);
                    if (!mDetailInfo.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                        if ("0".equals(mMemberDetail.hasAuthLook) && mMemberDetail.moment_friend_open.equals("0")) {
                            intent2.putExtra("extra:member_id", mDetailInfo.member_id);
                            intent2.putExtra("extra:from_where", 2);
                            startActivity(intent2);
                        } else {
                            mNoPermissionView.showView(view);
                        }
                    } else {
                        intent2.putExtra("extra:from_where", 0);
                        startActivity(intent2);
                    }
                }
                break;
            case R.id.oa_rl:
                // Own work info always opens. Another member's opens under the same hasAuthLook
                // and moment_friend_open test, and both paths start RongPersonWorkActivity with
                // the same extra.
                if (!TextUtils.isEmpty(mMemberId) && mMemberDetail != null) {
                    if (mMemberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                        Intent intent1 = new Intent(RongPersonDetailActivity.this, RongPersonWorkActivity.class);
                        intent1.putExtra("extra:member_id", mDetailInfo.member_id);
                        startActivity(intent1);
                    } else {
                        if ("0".equals(mMemberDetail.hasAuthLook) && mMemberDetail.moment_friend_open.equals("0")) {
                            Intent intent1 = new Intent(RongPersonDetailActivity.this, RongPersonWorkActivity.class);
                            intent1.putExtra("extra:member_id", mDetailInfo.member_id);
                            startActivity(intent1);
                        } else {
                            mNoPermissionView.showView(view);
                        }
                    }
                }


                break;

            case R.id.card_rl:

                // Business cards follow the same pattern: always open for oneself,
                // permission-gated for others, and the popup is shown when permission is missing.
                if (!TextUtils.isEmpty(mMemberId) && mMemberDetail != null) {
                    if (mMemberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                        Intent intent3 = new Intent(RongPersonDetailActivity.this, SettingBusinessCardActivity.class);
                        intent3.putExtra("extra:member_id", mDetailInfo.member_id);
                        startActivity(intent3);
                    } else {
                        if ("0".equals(mMemberDetail.hasAuthLook) && mMemberDetail.moment_friend_open.equals("0")) {
                            Intent intent3 = new Intent(RongPersonDetailActivity.this, SettingBusinessCardActivity.class);
                            intent3.putExtra("extra:member_id", mDetailInfo.member_id);
                            startActivity(intent3);
                        } else {
                            mNoPermissionView.showView(view);
                        }
                    }
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:

                // The whole MemberDetail goes to the settings screen as an intent extra, so
                // MemberDetail must remain Serializable or Parcelable. The request code 147 must
                // match the case in onActivityResult, which closes this screen on an OK result.
                if (mMemberDetail != null) {
                    Intent intent1 = new Intent(RongPersonDetailActivity.this, RongPersonSettingActivity.class);
                    intent1.putExtra("extra:user_info", mMemberDetail);
                    startActivityForResult(intent1, 147);
                }
                break;

            case R.id.avatar_iv:
                if (mDetailInfo != null && mDetailInfo.avatar != null) {

                    // The image pager expects an array of URLs and a start index. A single-element
                    // array with index 0 shows just the avatar.
                    String[] urls = {
                            mDetailInfo.avatar};
                    Intent intent2 = new Intent(this, ImagePagerActivity.class);
                    intent2.putExtra("image_urls", urls);
                    intent2.putExtra("image_index", 0);
                    startActivity(intent2);
                }
                break;
        }

    }


    /**
     * Builds a full-screen translucent chooser from person_photo_dialog. The free-call option and
     * the title row are hidden, so only the dial option and cancel can be tapped. The dial option
     * opens the system dialer with the given number, and every choice dismisses the dialog.
     */
    private void showChoiceCall(final String tel) {
        final Dialog dialog = new Dialog(RongPersonDetailActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(RongPersonDetailActivity.this).inflate(R.layout.person_photo_dialog, null);

        TextView localPhone = (TextView) view.findViewById(R.id.local_phone);
        localPhone.setText("手机");

        TextView takePhoneTv = (TextView) view.findViewById(R.id.take_phone);

        takePhoneTv.setText("互啪免费电话");
        takePhoneTv.setVisibility(View.GONE);
        LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        titleLayout.setVisibility(View.GONE);
        // This route goes through makeCall and the server instead of the dialer. The listener
        // stays attached even though its view is hidden above.
        view.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCall(tel);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + tel));
                startActivity(intent);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * Asks the server to set up a call to tel using the current token code, but only when the
     * member detail has loaded. A response titled "ok" opens CallTempActivity. Any other title
     * shows a prompt built from the response, and a null response is ignored.
     */
    public void makeCall(String tel) {
        CallPhoneBiz biz = new CallPhoneBiz(new CallPhoneBiz.OnCallListener() {
            @Override
            public void onCallSuccess(CallPhoneBean bean) {

                if (bean != null) {

                    if (bean.title.equals("ok")) {
                        Intent intent = new Intent(RongPersonDetailActivity.this, CallTempActivity.class);
                        // The NEW_TASK flag puts the call screen into a new task rather than
                        // stacking it on this activity's task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        showdialog(bean);
                    }
                }
            }

            @Override
            public void onCallFail(String msg, int error) {
                ToastUtil.show(RongPersonDetailActivity.this, msg);
            }
        });
        if (mDetailInfo != null) {
            biz.request(DaoSharedPreferences.getInstance().getCurrentTokenCode(), tel);
        }
    }

    /**
     * Shows the server's title and message. On confirm, type "1" or "2" opens
     * MyPersonIdentifyActivity and type "3" opens MemberOpenActivity. Any other type just
     * dismisses the dialog, and the negative button always only dismisses.
     */
    private void showdialog(final CallPhoneBean callPhoneBean) {
        CustomDialog.Builder builder = new CustomDialog.Builder(RongPersonDetailActivity.this);
        builder.setTitle(callPhoneBean.title)
                .setMessage(callPhoneBean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        if (callPhoneBean.type.equals("1") || callPhoneBean.type.equals("2")) {
                            intent = new Intent(RongPersonDetailActivity.this, MyPersonIdentifyActivity.class);
                        } else if (callPhoneBean.type.equals("3")) {
                            intent = new Intent(RongPersonDetailActivity.this, MemberOpenActivity.class);
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored. Only an OK result from the settings screen
        // started with request 147 closes this profile.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 147:
                finish();
                break;
        }
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        // Broadcast action 73 closes the screen. Other actions are ignored.
        switch (action) {
            case 73:
                finish();

                break;
        }
    }

}
