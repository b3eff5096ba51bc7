/*
 * Lets the signed-in user view and edit their profile: avatar, nickname, store name, identity
 * status and mobile number, plus entry points to password, phone binding, shop, address and
 * name-card screens. initialize creates an upload helper and a profile loader and fires the first
 * profile request. Its success callback fills the views bound in findView, so those views must
 * exist before a response arrives. Click handling reads the status cached by that callback.
 * onActivityResult uploads a cropped avatar or reloads the profile after the identity and nickname
 * screens return.
 */
package com.app.tophr.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.bean.MyModifyType;
import com.app.tophr.bean.UserInfo;
import com.app.tophr.biz.GetPersonInfoBiz;
import com.app.tophr.biz.HeadUploadBiz;
import com.app.tophr.common.TakePhotoDialog;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.NameShowUtil;
import com.app.tophr.utils.TakePhotoUtil;
import com.app.tophr.widget.CircleImageView;

import io.rong.imlib.RongIMClient;

/***
 * 个人中心 - 个人信息 - 说明： <br>
 * 1. 修改头像 2. 修改密码； 3.绑定手机号
 * 
 * 
 */
public class MyPersonInfoActivity extends BaseActivity implements
		View.OnClickListener {

	// 保存经过裁剪的图片并更新视图
	private CircleImageView mCircleImageView;
	// 头像上传
	private HeadUploadBiz mHeadUploadBiz;
	/**
	 * Created in onCreate and used only by the profile success callback to fetch the avatar.
	 */
	private ImageLoader mImageLoader;
	// 个人信息
	private GetPersonInfoBiz mGetPersonInfoBiz;
	private TextView mNickTv; // 昵称
	private TextView mShopNameTv; // 店铺名称
	private TextView mAuthTv; //是否认证
	private TextView mMobileTv;
	/**
	 * Identity status from the last successful profile load; stays -1 until the first response,
	 * which the identity click treats as "not loaded yet".
	 */
	private int mAuth = -1;

	// 图片路径
	private String mPath;
	/**
	 * Built on the first identity click that needs it and reused afterwards, so its message and
	 * buttons never change after creation.
	 */
	private Dialog mCustomDialog = null;

	/**
	 * Last loaded profile; null until the first success, which is why the nickname click checks it
	 * before reading it.
	 */
	private UserInfo mUserInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState, String name) {
		setContentView(R.layout.my_person_info_activity);
		mImageLoader = new ImageLoader(this);
	}

	@Override
	protected void findView() {
		findViewById(R.id.modify_pw_layout).setOnClickListener(this);
		findViewById(R.id.modify_pay_pw_layout).setOnClickListener(this);
		findViewById(R.id.identify_layout).setOnClickListener(this);
		findViewById(R.id.identify_phone_layout).setOnClickListener(this);
		findViewById(R.id.logout_btn).setOnClickListener(this);
		findViewById(R.id.head_layout).setOnClickListener(this);

		findViewById(R.id.profile_layout).setOnClickListener(this);

		mCircleImageView = (CircleImageView) findViewById(R.id.head_iv);
		mNickTv = (TextView) findViewById(R.id.nick_tv);

		mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
		mAuthTv = (TextView) findViewById(R.id.auth_tv);
		mMobileTv = (TextView) findViewById(R.id.mobile_tv);
		findViewById(R.id.shop_layout).setOnClickListener(this);
		findViewById(R.id.addr_layout).setOnClickListener(this);
		findViewById(R.id.nick_layout).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// On success, shows a toast and calls sendBroadcast with 37; on failure, shows the server
		// message and does not use the logout flag.
		mHeadUploadBiz = new HeadUploadBiz(
				new HeadUploadBiz.OnFileUploadListener() {

					@Override
					public void onUploadSuccess() {
						ToastUtil
								.show(MyPersonInfoActivity.this, "上传头像成功~");
						sendBroadcast(37);
					}

					@Override
					public void onUploadFail(String msg, int logout) {
						ToastUtil.show(MyPersonInfoActivity.this, msg);
					}
				});
		// Each success overwrites mUserInfo and mAuth and refreshes every profile view, so
		// repeated requests simply replace what is shown.
		mGetPersonInfoBiz = new GetPersonInfoBiz(
				new GetPersonInfoBiz.OnListener() {

					@Override
					public void onGetPersonInfoSuccess(UserInfo userInfo) {
						mUserInfo = userInfo;
						mNickTv.setText(NameShowUtil.showSelfName(
								userInfo.name, userInfo.nickname));
						// A null or empty store name shows as an empty label.
						mShopNameTv
								.setText(TextUtils.isEmpty(userInfo.store_name) ? ""
										: userInfo.store_name);
						mAuth = userInfo.auth;
						// Values outside 0 to 3 leave the label unchanged, though mAuth still
						// keeps them.
						switch (userInfo.auth) {
						case 0:
							mAuthTv.setText("未认证");
							break;
						case 1:
							mAuthTv.setText("已认证");
							break;
						case 2:
							mAuthTv.setText("待审核");
							break;
						case 3:
							mAuthTv.setText("已驳回");
							break;
						}
						mMobileTv.setText(userInfo.mobile);
						// 加载网络图片
						mCircleImageView
								.setImageResource(R.drawable.icon_exppicture);
						mImageLoader
								.DisplayImage(userInfo.avatar, mCircleImageView,
										null, false, true);
					}

					@Override
					public void onGetPersonInfoFail(String msg, int logout) {
						ToastUtil.show(MyPersonInfoActivity.this, msg);
					}
				});
		mGetPersonInfoBiz.request();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_pw_layout:
			startIntent(MyPersonModifyPasswordActivity.class);
			break;
		case R.id.modify_pay_pw_layout:
			startIntent(ResetPayPwdActivity.class);
			break;
		case R.id.identify_layout:
			// Stops here until the profile has loaded at least once, since mAuth is still -1.
			if (mAuth == -1) {
				ToastUtil.show(this, "网络不好，请稍后~");
				return;
			}
			// Every status except 1 and 2 opens the dialog, including 0, 3 and unknown values. For
			// example, status 3 shows the dialog, and its positive button starts the identity
			// screen with request code 97. An OK result for that code reloads the profile.
			if (mAuth != 1 && mAuth != 2) {
				if (mCustomDialog == null) {
					mCustomDialog = new CustomDialog.Builder(this)
							.setMessage(
									"根据您目前的账户状态，暂时无法进行取现操作，建议您进行实名认证，并绑定取现账户，以便完成取现操作。")
							.setPositiveButton(
									R.string.my_personinfo_identify,
									new android.content.DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											startActivityForResult(
													MyPersonIdentifyActivity.class,
													97);
											dialog.dismiss();
										}
									})
							.setNegativeButton(
									R.string.cancel,
									new android.content.DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).create();
				}

				mCustomDialog.show();
			} else if (mAuth == 1) {
				ToastUtil.show(this, "已认证，无需重复认证！");
			} else if (mAuth == 2) {
				ToastUtil.show(this, "审核中，请等待！");
			}
			
			break;
		case R.id.identify_phone_layout:
			startIntent(MyBindPhoneActivity.class);
			break;
		case R.id.logout_btn:
			// Both stored tokens are cleared before the broadcast and the IM logout; finish closes
			// only this screen.
			DaoSharedPreferences.getInstance().setCurrentTokenCode("");
			DaoSharedPreferences.getInstance().setRongCloudToken("");
			sendBroadcast(16);
			RongIMClient.getInstance().logout();
			finish();
	
			break;
		case R.id.head_layout:
			new TakePhotoDialog(this).showDialog(false, "");
			break;
		case R.id.nick_layout:
			// Passes the current nickname only once a profile has loaded; the type extra is always
			// sent, and request code 4 brings the edited value back.
			Intent intent = new Intent(this, PersonalModifyActivity.class);
			if (mUserInfo != null) {
				intent.putExtra("extra:modifyContent", mUserInfo.nickname);
			}
			intent.putExtra("extra:comefrom",
					MyModifyType.MODIFY_NICK_NAME.getType());
			startActivityForResult(intent, 4);
			break;
		case R.id.shop_layout:
			startIntent(MyShopAllFunctionActivity.class);
			break;
		case R.id.addr_layout:
			startIntent(AddressChoiceActivity.class);
			break;
			
		case R.id.profile_layout:
			
			Intent intent8 = new Intent(this,RongNameCardActivity.class);
			// Takes the user id from preferences rather than mUserInfo, so this works before the
			// profile loads.
			intent8.putExtra("extra:member_id", DaoSharedPreferences.getInstance().getUserId());
			startActivity(intent8);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 去图库选择图片,进行裁剪
			case 0:
				TakePhotoUtil.resultForLocalPicture(data, this, 1, 1, 360, 360);
				break;
			// 去相机选择图片,进行裁剪
			case 1:
				TakePhotoUtil.resultForTakePicture(this, 1, 1, 360, 360);
				break;
			// 经过裁剪完成后，获取数据
			case 2:
				// The bitmap is shown at once, then saved under a fixed file name, and that path
				// is what gets uploaded.
				Bitmap bitmap = TakePhotoUtil.resultForCutPicture(data, null,
						150);
				mCircleImageView.setImageBitmap(bitmap);
				mPath = ImageUtil
						.saveBitmap(this, bitmap, 0, null, "personinfo.png",
								true);
				mHeadUploadBiz.request(mPath);
				break;
			case 97:
				mGetPersonInfoBiz.request(); // 获取数据
				break;
			case 4:
				// The returned intent must carry the edited text; the label and cached nickname
				// update right away, then a full reload follows.
				String content = data.getStringExtra("extra:modifyContent");
				mNickTv.setText(content);
				DaoSharedPreferences.getInstance().getUserInfo().nickname = content;
				mGetPersonInfoBiz.request();
				break;
			}
		}
	}

}
