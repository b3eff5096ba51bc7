/*
 * Shows the profile of a member who is not yet a friend, loaded from the server by the member id
 * in the intent. From it the user can add the member as a friend or take them off the blacklist,
 * open their moments, album, work or card pages, start a private chat, or open settings for this
 * person. initialize starts the detail request, and its success callback stores mMemberDetail and
 * mDetailInfo, which onClick reads later. Most buttons therefore do nothing, or show the
 * no-permission popup, until a load succeeds. When the settings screen returns RESULT_OK, the
 * detail is requested again and the screen is redrawn.
 */
package com.app.tophr.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.bean.MemberDetail;
import com.app.tophr.bean.UserInfo;
import com.app.tophr.biz.GetMemberDetailNewBiz;
import com.app.tophr.biz.RemoveBlacklistBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.setting.activity.SettingBusinessCardActivity;
import com.app.tophr.widget.PopupView;

import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class RongStrangerPersonDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView mTitleTv, mNickTv, mNameTv, mPhoneTv;

	/**
	 * img_right is the settings icon; it stays hidden unless the loaded detail marks the member as
	 * blacklisted.
	 */
	private ImageView mBackIv, mHeadIv,img_right;

	private CheckBox mMomentCb, mAlbumCb;

	private PopupView mNoPermissionView;

	private UserInfo mDetailInfo;

	private Button mRealBtn, mVipBtn;

	private ImageLoader mImageLoader;

	private String mMemberId;

	private GetMemberDetailNewBiz mBiz;

	private RemoveBlacklistBiz mRemoveBlacklistBiz;
	private MemberDetail mMemberDetail;

	/**
	 * Toggled by the look_cb switch and handed to the add-friend screen as extra:is_check.
	 */
	private boolean mIsCheck = false;

    private Button btnChat;
	/**
	 * Read from extra:comefrom with a default of 0; when it is 2, the settings intent also carries
	 * extra:is_from_black.
	 */
	private int mFromType;
	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.rong_stranger_person_detail_activity);
	}

	@Override
	protected void findView() {
		mTitleTv = (TextView) findViewById(R.id.txt_title);
		mTitleTv.setText("详细资料");
		mBackIv = (ImageView) findViewById(R.id.img_back);
		mBackIv.setVisibility(View.VISIBLE);
		img_right = (ImageView) findViewById(R.id.img_right);
		img_right.setImageResource(R.drawable.icon_setting);
		img_right.setOnClickListener(this);
		// Hidden at first; only a success callback with black_status "1" makes it visible.
		img_right.setVisibility(View.GONE);

		mHeadIv = (ImageView) findViewById(R.id.avatar_iv);
		mNameTv = (TextView) findViewById(R.id.name_tv);
		mNickTv = (TextView) findViewById(R.id.nick_tv);
		mPhoneTv = (TextView) findViewById(R.id.phone_tv);
		mBackIv.setOnClickListener(this);

		
		// One button serves two actions: the success callback sets its label, and onClick checks
		// black_status again to choose between removal and adding.
		findViewById(R.id.add_btn).setOnClickListener(this);

		mRealBtn = (Button) findViewById(R.id.real_btn);
		mVipBtn = (Button) findViewById(R.id.vip_btn);

		mMomentCb = (CheckBox) findViewById(R.id.look_cb);
		mAlbumCb = (CheckBox) findViewById(R.id.album_cb);

		mMomentCb.setOnClickListener(this);
		mAlbumCb.setOnClickListener(this);

		mHeadIv.setOnClickListener(this);
        
		// 不可见
		mNameTv.setVisibility(View.GONE);
		mPhoneTv.setVisibility(View.GONE);

		findViewById(R.id.moment_rl).setOnClickListener(this);
		findViewById(R.id.album_rl).setOnClickListener(this);
		findViewById(R.id.oa_rl).setOnClickListener(this);
		findViewById(R.id.card_rl).setOnClickListener(this);

		btnChat = (Button) findViewById(R.id.btnChat);
		btnChat.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mImageLoader = new ImageLoader(this);

		// This id drives the first detail request and the reload in onActivityResult.
		mMemberId = getIntent().getStringExtra("extra:member_id");
		mFromType = getIntent().getIntExtra("extra:comefrom",0);

		mBiz = new GetMemberDetailNewBiz(new GetMemberDetailNewBiz.OnGetMemberListener() {

			@Override
			public void onGetSuccess(MemberDetail detail) {

				mMemberDetail = detail;
				// Both fields may end up null here, and every onClick branch that uses them checks
				// for that first.
				mDetailInfo = detail != null ? detail.member : null;
				//是加好友还是移出黑名单
				if(detail != null && !TextUtils.isEmpty(detail.black_status)){
					if(detail.black_status.equals("1")){
						img_right.setVisibility(View.VISIBLE);
						//黑名单移除
						TextView addBtn = (TextView) findViewById(R.id.add_btn);
						addBtn.setText("移除黑名单");
					}else{
						//非黑名单，加为好友
						img_right.setVisibility(View.GONE);
						TextView addBtn = (TextView) findViewById(R.id.add_btn);
						addBtn.setText("加为好友");
					}
				}else{
					//非黑名单，加为好友
					img_right.setVisibility(View.GONE);
					TextView addBtn = (TextView) findViewById(R.id.add_btn);
					addBtn.setText("加为好友");
				}
				
				if (mDetailInfo != null) {
					
					// An empty nickname shows only the label prefix.
					mNickTv.setText(TextUtils.isEmpty(mDetailInfo.nickname) ? "昵称：" : "昵称：" + mDetailInfo.nickname);

					// The default head is set before the loader runs, so the view is not left
					// blank while the avatar loads or if it is missing.
					mHeadIv.setImageResource(R.drawable.com_default_head_ic);
					mImageLoader.DisplayImage(mDetailInfo.avatar, mHeadIv, null, false, true);

					// Only auth == 1 shows as verified; for vip, 0 means an ordinary user and any
					// other value, such as 2, shows VIP.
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
					} else {
						mVipBtn.setBackgroundResource(R.drawable.rong_detail_vipl_bg);
						mVipBtn.setText("VIP会员");
					}
				}
			}

			@Override
			public void onGetFail(String message, int code) {
				ToastUtil.show(RongStrangerPersonDetailActivity.this, message);
			}
		});

		// Sent once here; onActivityResult sends it again after settings.
		mBiz.request(mMemberId);

		//移除黑名单
		mRemoveBlacklistBiz = new RemoveBlacklistBiz(new RemoveBlacklistBiz.OnListener() {
			@Override
			public void onSuccess(String result, int code) {
				ToastUtil.show(RongStrangerPersonDetailActivity.this, "成功移出黑名单");
				// After a successful removal the screen closes instead of refreshing.
				finish();
			}
			@Override
			public void onFail(String message, int code) {
				ToastUtil.show(RongStrangerPersonDetailActivity.this, message);
			}
		});

		// The popup is built once here and reused by the four permission-gated rows.
		noPemissionView();
	}

	private void noPemissionView() {
		View PopView = LayoutInflater.from(RongStrangerPersonDetailActivity.this).inflate(R.layout.popup_no_permission_notice, null);
		mNoPermissionView = new PopupView(RongStrangerPersonDetailActivity.this, PopView);

		// Any touch on the popup content dismisses it; returning false lets the touch carry on to
		// other handlers.
		PopView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent arg1) {
				mNoPermissionView.dismissView();
				return false;
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.add_btn: //加为好友和移除黑名单
				// Before the detail has loaded, the button does nothing.
				if(mMemberDetail != null && mDetailInfo != null){
					//黑名单移除
					if(!TextUtils.isEmpty(mMemberDetail.black_status) && mMemberDetail.black_status.equals("1")){
						// The member id comes from the loaded detail, not from the intent extra.
						mRemoveBlacklistBiz.request(mMemberDetail.member.member_id);
					}else{
						//非黑名单，加为好友
						if(mMemberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
				           ToastUtil.show(this,"不能自己添加自己哦~");
				           return;
				        }
				        Intent intent = new Intent(this, RongAddFriendSayHelloActivity.class);
				        intent.putExtra("extra:member_id", mDetailInfo.member_id);
				        intent.putExtra("extra:is_check", mIsCheck);
				        startActivity(intent);
					}
				}
				break;
			case R.id.avatar_iv:
				if (mDetailInfo != null && mDetailInfo.avatar != null) {
					// A one-element array with index 0 opens the pager on the avatar alone.
					String[] urls = { 
							mDetailInfo.avatar
							 };
					Intent intent = new Intent(this, ImagePagerActivity.class);
					intent.putExtra("image_urls", urls);
					intent.putExtra("image_index", 0);
					startActivity(intent);
				}
				break;

			case R.id.look_cb:	// 是否朋友圈可看
				// The icon is set for the state being entered, then the flag flips; for example,
				// false shows the open icon and becomes true.
				if (!mIsCheck) {
					mMomentCb.setButtonDrawable(R.drawable.switch_open_ic);
				} else {
					mMomentCb.setButtonDrawable(R.drawable.switch_close_ic);
				}
				mIsCheck = !mIsCheck;
				break;

			case R.id.moment_rl: // 好友圈
				// Each gated row opens its page only when its stranger_to_* flag is exactly 1;
				// otherwise, or before the detail loads, the popup is shown at the clicked row.
				if (mDetailInfo != null && mDetailInfo.stranger_to_circle == 1) {
					Intent intent = new Intent(this, CommunicationOtherMomentsActivity.class);
					intent.putExtra("extra:member_id", mDetailInfo.member_id);
					intent.putExtra("extra:is_friend", false);
					startActivity(intent);
				}else{
					mNoPermissionView.showView(v);
				}
				break;
			case R.id.album_rl: // 相册
				if (mDetailInfo != null && mDetailInfo.stranger_to_photo == 1) {
					Intent intent = new Intent(this, RongAlbumActivity.class);
					intent.putExtra("extra:from_where", 2);
					intent.putExtra("extra:member_id", mDetailInfo.member_id);
					startActivity(intent);
				}else{
					mNoPermissionView.showView(v);
				}
				break;
			case R.id.oa_rl: // 工作
				if (mDetailInfo != null && mDetailInfo.stranger_to_work == 1) {
					Intent intent = new Intent(this, RongPersonWorkActivity.class);
					intent.putExtra("extra:member_id", mDetailInfo.member_id);
					startActivity(intent);
				}else{
					mNoPermissionView.showView(v);
				}
				break;
			
			case R.id.card_rl: // 名片
				if (mDetailInfo != null && mDetailInfo.stranger_to_card == 1) {
					Intent intent = new Intent(this, SettingBusinessCardActivity.class);
					intent.putExtra("extra:member_id", mDetailInfo.member_id);
					startActivity(intent);
				}else{
					mNoPermissionView.showView(v);
				}
				break;

			case R.id.btnChat:  //开始会话
				if (mDetailInfo != null) {
					String title = mDetailInfo.nickname;

					Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
							.appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
							.appendQueryParameter("targetId", mDetailInfo.member_id).appendQueryParameter("title", title)
							.appendQueryParameter("extra:isFriend", "0").build();

					startActivity(new Intent("android.intent.action.VIEW", uri));
				}
				break;

			case R.id.img_right:  //设置
				if(mMemberDetail != null){
					Intent intent = new Intent(RongStrangerPersonDetailActivity.this,RongPersonSettingActivity.class);
					intent.putExtra("extra:comefrom", true);
					intent.putExtra("extra:user_info", mMemberDetail);
					if(mFromType == 2){
						intent.putExtra("extra:is_from_black",true);
					}
					// Request code 147 is the one onActivityResult checks before reloading.
					startActivityForResult(intent,147);
				}
				break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK leaves the shown data as it is.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
			case 147:
				// Reloading reruns the success callback, so changes made in settings, such as
				// black status, update the label and the settings icon.
				mBiz.request(mMemberId);
				break;
		}
	}

	@Override
	protected void onReceiveBroadcast(int actionCode) {
		switch (actionCode) {
			// Broadcast action code 73 closes this screen.
			case 73:
				finish();
				break;
		}
	}
}
