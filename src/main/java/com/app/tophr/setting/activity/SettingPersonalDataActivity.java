/*
 * Shows the signed-in user's profile (avatar, nickname, gender and verification state) loaded
 * through GetMineBiz, and sends taps on each row to the matching editing screen. Changing the
 * avatar runs as a chain: the popup starts a camera or gallery pick, onActivityResult passes the
 * picture to a 360×360 crop, and the crop result reaches mPhotoListener. That listener saves the
 * bitmap and uploads it through ModifyAvatarBiz behind a dialog that blocks touches. initialize
 * must build the popup and the upload helper before any click or crop result can use them, and
 * screens that return request code 256 cause the profile to be fetched again.
 */
package com.app.tophr.setting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.activity.RongAlbumActivity;
import com.app.tophr.bean.MyIndexBean;
import com.app.tophr.biz.GetMineBiz;
import com.app.tophr.biz.ModifyAvatarBiz;
import com.app.tophr.city.activity.CityManageGoodsAddressActivity;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.group.activity.GroupMyFileActivity;
import com.app.tophr.shop.activity.MemberCardActivity;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.tophr.widget.PopupView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置--个人资料
 */
public class SettingPersonalDataActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ImageView mHeadIv;
	// What the head view showed before the picked photo, put back if the upload is rejected.
	private Drawable mShownHead;
	private TextView mNickNameTv, mSexTv, mAuthTv;
	/**
	 * Colors the auth label had in the layout, captured in findView so states without a color of
	 * their own can return to them after a blue or red state was shown.
	 */
	private ColorStateList mAuthDefaultColors;
	private TextView mModifyHeadIcon;
	private RelativeLayout mChangeSexRela;
	private ImageLoader mImageLoader;
	private GetMineBiz mGetMineBiz;
	/**
	 * Null until the first GetMineBiz success, so clicks that need profile data do nothing before
	 * then.
	 */
	private MyIndexBean mMyIndexbean;

	@Override
	protected void onCreate(Bundle savedInstanceState, String intentName) {
		setContentView(R.layout.setting_personal_data_activity);
	}

	@Override
	protected void findView() {
		mHeadIv = (ImageView) findViewById(R.id.head_iv);
		mNickNameTv = (TextView) findViewById(R.id.nickname_tv);
		mSexTv = (TextView) findViewById(R.id.sex_tv);
		mAuthTv = (TextView) findViewById(R.id.auth_tv);
		mAuthDefaultColors = mAuthTv.getTextColors();
		mModifyHeadIcon = (TextView) findViewById(R.id.modify_head_icon);
		mChangeSexRela = (RelativeLayout) findViewById(R.id.change_sex_rela);

		findViewById(R.id.change_nickname_rela).setOnClickListener(this);
		findViewById(R.id.change_goods_rela).setOnClickListener(this);
		findViewById(R.id.real_name_rela).setOnClickListener(this);
		findViewById(R.id.my_album_rela).setOnClickListener(this);
		findViewById(R.id.my_card_rela).setOnClickListener(this);
		findViewById(R.id.my_file_rela).setOnClickListener(this);
		mHeadIv.setOnClickListener(this);
		mModifyHeadIcon.setOnClickListener(this);
		mChangeSexRela.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mImageLoader = new ImageLoader(this);
		mImageLoader.setDefaultResId(R.drawable.mine_defalut_head_ic);

		// Each success replaces the cached profile and redraws every field. A failure only shows
		// the server message and leaves the previous values on screen.
		mGetMineBiz = new GetMineBiz(new GetMineBiz.OnIndexListener() {

			@Override
			public void onListSuccess(MyIndexBean result) {
				mMyIndexbean = result;
				updateUI();
			}

			@Override
			public void onListFail(String message, int status) {
				ToastUtil.show(SettingPersonalDataActivity.this, message);
			}
		});
		// The fetch is asynchronous, so the popup and upload helper below are ready long before
		// any avatar result can arrive.
		mGetMineBiz.request();
		showPhotoView();
		uploadHeadIcon();
	}

	/**
	 * 上传头像
	 */
	private void uploadHeadIcon() {
		// Built once and reused for every upload. Its callbacks close the blocking dialog opened
		// in mPhotoListener.
		mModifyAvatarBiz = new ModifyAvatarBiz(new ModifyAvatarBiz.OnModifyListener() {

			@Override
			public void onModifySuccess(String icon) {
				dismissCannotTouchDialog();
				ToastUtil.show(SettingPersonalDataActivity.this, "头像设置成功");
				// Keeps the locally stored user info in step with the new avatar without another
				// fetch, then sends broadcast code 48.
				DaoSharedPreferences.getInstance().getUserInfo().avatar = icon;
				sendBroadcast(48);
			}

			@Override
			public void onModifyFail(String errorMsg, int statusCode) {
				dismissCannotTouchDialog();
				// Puts back the drawable saved just before the preview, so a rejected upload
				// leaves the old head shown.
				mHeadIv.setImageDrawable(mShownHead);
				ToastUtil.show(SettingPersonalDataActivity.this, errorMsg);
			}
		});
	}

	private void updateUI() {
		if (mMyIndexbean != null) {
			// Prefers the thumbnail URL and falls back to the full avatar when the thumbnail is
			// empty.
			if (!TextUtils.isEmpty(mMyIndexbean.avatar_thumb)) {
				mImageLoader.DisplayImage(mMyIndexbean.avatar_thumb, mHeadIv, null, false, false);
			} else {
				mImageLoader.DisplayImage(mMyIndexbean.avatar, mHeadIv, null, false, false);
			}

			// Codes 0, 1 and 2 map to hidden, male and female. Any other value leaves the label
			// unchanged.
			if (mMyIndexbean.gender.equals("0")) {
				mSexTv.setText("保密");
			} else if (mMyIndexbean.gender.equals("1")) {
				mSexTv.setText("男");
			} else if (mMyIndexbean.gender.equals("2")) {
				mSexTv.setText("女");
			}
			mNickNameTv.setText(mMyIndexbean.nickname);
			// Auth codes 0 to 3 map to unverified, verified, pending and rejected; only verified
			// and rejected get their own text color.
			if (mMyIndexbean.auth.equals("0")) {
				mAuthTv.setText("未认证");
				mAuthTv.setTextColor(mAuthDefaultColors);
			} else if (mMyIndexbean.auth.equals("1")) {
				mAuthTv.setText("已认证");
				mAuthTv.setTextColor(getResources().getColor(R.color.oa_blue_normal));
			} else if (mMyIndexbean.auth.equals("2")) {
				mAuthTv.setText("等待审核");
				mAuthTv.setTextColor(mAuthDefaultColors);
			} else if (mMyIndexbean.auth.equals("3")) {
				mAuthTv.setText("审核未通过");
				mAuthTv.setTextColor(getResources().getColor(R.color.red));
			}
		}
	}

	private PopupView mPopupView;
	private TextView mTakePhoto, mSelectPhoto, mCancelTv;
	private ModifyAvatarBiz mModifyAvatarBiz;

	/**
	 * 选择照片按钮
	 */
	private void showPhotoView() {
		// Inflated once. The popup's three buttons report to this activity's onClick.
		View mPopuView = LayoutInflater.from(this).inflate(R.layout.setting_popup_head_icon, null);
		mPopupView = new PopupView(this, mPopuView);
		mTakePhoto = (TextView) mPopuView.findViewById(R.id.take_photo);
		mSelectPhoto = (TextView) mPopuView.findViewById(R.id.select_photo);
		mCancelTv = (TextView) mPopuView.findViewById(R.id.cancel_tv);
		mTakePhoto.setOnClickListener(this);
		mSelectPhoto.setOnClickListener(this);
		mCancelTv.setOnClickListener(this);

		mPopuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				// Any touch on the popup background closes it. Returning false lets the touch
				// still reach the buttons underneath.
				mPopupView.dismissView();
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Only the nickname case fills this bundle.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.cancel_tv: // 取消
			if (mPopupView != null) {
				mPopupView.dismissView();
			}
			break;

		case R.id.change_goods_rela: // 收货地址
			startIntent(CityManageGoodsAddressActivity.class);
			break;

		case R.id.my_album_rela: // 圈子相册
			startIntent(RongAlbumActivity.class);
			break;

		case R.id.change_nickname_rela: // 更改昵称
			if (mMyIndexbean != null) {
				intent = new Intent(this, SettingModifyNickNameActivity.class);
				bundle.putString("extra:nickname", mMyIndexbean.nickname);
				intent.putExtras(bundle);
				startActivityForResult(intent, 256);
			}
			break;

		case R.id.change_sex_rela: // 更改性别
			if (mMyIndexbean != null) {
				// Verified users (auth "1") cannot change gender, so they get a notice instead of
				// the editor.
				if (mMyIndexbean.auth.equals("1")) {
					ToastUtil.show(this, "实名用户不能更改性别");
				} else {
					// Passes the label as currently shown, e.g. "男", so the editor can preselect
					// it.
					String mSex = mSexTv.getText().toString().trim();
					intent = new Intent(this, SettingModifySexActivity.class);
					intent.putExtra("extra:select_sex", mSex);
					startActivityForResult(intent, 143);
				}
			}
			break;

		case R.id.head_iv: // 更改头像
			if (mPopupView != null) {
				mPopupView.showView(v);
			}
			break;

		case R.id.modify_head_icon: // 设置
			if (mPopupView != null) {
				mPopupView.showView(v);
			}
			break;

		case R.id.my_card_rela: // 我的会员卡
			intent = new Intent(this, MemberCardActivity.class);
			intent.putExtra("extra:comefrom", "SettingPersonalDataActivity");
			startActivity(intent);
			break;

		case R.id.my_file_rela: // 我的文件
			startIntent(GroupMyFileActivity.class);
			break;

		case R.id.real_name_rela: // 我的认证
			if (mMyIndexbean != null) {
				intent = new Intent(this, SettingRealNameActivity.class);
				intent.putExtra("extra:check_result", mMyIndexbean.auth);
				intent.putExtra("extra:sex", mMyIndexbean.gender);
				// Shares request code 256 with the nickname editor, so returning from either one
				// reloads the whole profile.
				startActivityForResult(intent, 256);
			}
			break;

		case R.id.select_photo: // 从相册选取
			CommonCropPhotoUtil.startPickFromGallery(this);
			if (mPopupView != null) {
				mPopupView.dismissView();
			}
			break;

		case R.id.take_photo: // 照相
			CommonCropPhotoUtil.startTakePhote(this);
			mPopupView.dismissView();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results of every request are ignored, including a cancelled crop.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 143: // 更改性别
				// Applies the returned gender label at once instead of fetching the profile again.
				String mSex = data.getStringExtra("extra:sex");

				if (!TextUtils.isEmpty(mSex)) {
					mSexTv.setText(mSex);
				}
				break;

			case 256: // 更改数据
				mGetMineBiz.request();
				break;

			case 0: // 从相册选取
				// Gallery picks carry their Uri in the result Intent, and both sources are cropped
				// to 360×360.
				CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
				break;

			case 1: // 照相
				// Camera results are read from the temp file path the helper recorded when the
				// capture started.
				if (!TextUtils.isEmpty(CommonCropPhotoUtil.mTempPhotoPath)) {
					CommonCropPhotoUtil.startCropActivity(Uri.fromFile(new File(CommonCropPhotoUtil.mTempPhotoPath)), this, 360, 360);
				}
				break;

			case 69: // 裁剪图片成功
				// A successful crop ends in mPhotoListener.onPictureSelected.
				CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
				break;

			case 96: // 裁剪图片失败
				CommonCropPhotoUtil.handleCropError(data, this);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Shows the cropped image as a preview and uploads that same image as the new avatar.
	 */
	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {

		@Override
		public void onPictureSelected(Uri photoUrl, Bitmap croppedPhoto) {
			// Saved before the preview replaces it, so onModifyFail can restore it.
			mShownHead = mHeadIv.getDrawable();
			// Clearing first makes setImageURI load again even when a later crop returns the same
			// Uri as the one already set.
			mHeadIv.setImageBitmap(null);
			mHeadIv.setImageURI(photoUrl);

			// Reads the bitmap back from the view, so the upload is whatever setImageURI decoded.
			// Nothing is uploaded when decoding fails and the drawable is null.
			BitmapDrawable drawable = (BitmapDrawable) mHeadIv.getDrawable();

			if (drawable != null) {
				List<String> upload = new ArrayList<String>();
				// Writes the bitmap to a file named "avatar.png". The path it returns is the
				// single item in the upload list.
				String item = ImageUtil.saveBitmap(SettingPersonalDataActivity.this, drawable.getBitmap(), 0, null, "avatar" + ".png", true);
				upload.add(item);
				// Blocks touches until one of ModifyAvatarBiz's callbacks closes the dialog.
				showCannotTouchDialog();
				mModifyAvatarBiz.request(upload, "avatar");
			}
		}
	};

	private Dialog dialog;

	/**
	 * 加载数据对话框
	 */
	private void showCannotTouchDialog() {
		// The dialog is created once and reused, and showing it twice does nothing.
		if (dialog == null) {
			dialog = DialogUtil.createCannotTouchDialog(this, "正在上传，请稍后...");
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	private void dismissCannotTouchDialog() {
		// Safe to call before any upload started, since the dialog may still be null.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
