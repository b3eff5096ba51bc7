/*
 * Collects a personal identity check: real name, ID number, home address and four photos (front
 * and back of the ID card, and hand-held front and back). Tapping a photo slot stores the slot in
 * mType and opens a photo dialog. onActivityResult sends gallery or camera results to a 360 by 360
 * crop, and the crop result reaches mPhotoListener. That listener previews the image, saves it and
 * uploads it through FileUploadBiz, whose callback stores the returned string for the slot in
 * mType. Submit runs judgeData and then sends everything through AuthPersonBiz, which on success
 * returns RESULT_OK and finishes.
 */
package com.app.tophr.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.biz.AuthPersonBiz;
import com.app.tophr.biz.FileUploadBiz;
import com.app.tophr.common.TakePhotoDialog;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 个人认证
 */
public class MyPersonIdentifyActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Slot ids held in mType; each one picks the ImageView, saved file name, upload field name and
	 * stored string that a photo uses.
	 */
	private static final int TYPE_IC_FRONT = 0;
	private static final int TYPE_IC_BACK = 1;
	private static final int TYPE_HAND_FRONT = 2;
	private static final int TYPE_HAND_BACK = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.my_person_identify_activity);
	}

	@Override
	protected void findView() {
		mNameEt = (EditText)findViewById(R.id.name_et);
		mICEt = (EditText)findViewById(R.id.ic_et);
		mAddrEt = (EditText)findViewById(R.id.addr_et);

		findViewById(R.id.commit_btn).setOnClickListener(this);
		findViewById(R.id.ic_front_tv).setOnClickListener(this);
		findViewById(R.id.ic_back_tv).setOnClickListener(this);
		findViewById(R.id.hand_front_tv).setOnClickListener(this);
		findViewById(R.id.hand_back_tv).setOnClickListener(this);

		mIcFrontIv = (ImageView)findViewById(R.id.ic_front_iv);
		mIcBackIv = (ImageView)findViewById(R.id.ic_back_iv);
		mHandFrontIv = (ImageView)findViewById(R.id.hand_front_iv);
		mHandBackIv = (ImageView)findViewById(R.id.hand_back_iv);
	}

	@Override
	protected void initialize() {
		mFileUploadBiz = new FileUploadBiz(new FileUploadBiz.OnFileUploadListener() {

			@Override
			public void onUploadSuccess(String picString) {
				// mType is read when this callback runs, so it must still name the slot whose
				// upload started the request.
				dismissCannotTouchDialog();
				ToastUtil.show(MyPersonIdentifyActivity.this, "图片上传成功");
				switch (mType){
					case TYPE_IC_FRONT:
						mIcFrontPicString = picString;
						break;
					case TYPE_IC_BACK:
						mIcBackPicString = picString;
						break;
					case TYPE_HAND_FRONT:
						mHandFrontPicString = picString;
						break;
					case TYPE_HAND_BACK:
						mHandBackPicString = picString;
						break;
				}
			}

			@Override
			public void onUploadFail(String error, int errorCode) {
				dismissCannotTouchDialog();
				ToastUtil.show(MyPersonIdentifyActivity.this, error);
			}

		});

		mAuthPersonBiz = new AuthPersonBiz(new AuthPersonBiz.OnAddCartListener(){
			@Override
			public void onAddSuccess() {
				ToastUtil.show(MyPersonIdentifyActivity.this, "提交审核成功~");

				// RESULT_OK tells the calling screen that the check was submitted; finish then
				// closes this form.
				setResult(RESULT_OK);
				finish();
				
			}

			@Override
			public void onAddFail(String error, int errorCode) {
				ToastUtil.show(MyPersonIdentifyActivity.this, error);
			}

		});
	}

	/**
	 * The checks run in a fixed order and stop at the first gap with one toast. Text fields are
	 * trimmed, so whitespace only counts as empty. Each photo needs an uploaded string, not just a
	 * preview.
	 */
	private boolean judgeData() {
		if(mNameEt.getText().toString().trim().equals("")){
			ToastUtil.show(this , "请输入真实姓名！");
			return false;
		}
		if(mICEt.getText().toString().trim().equals("")){
			ToastUtil.show(this , "请输入身份证号！");
			return false;
		}
		if(mAddrEt.getText().toString().trim().equals("")){
			ToastUtil.show(this , "请输入家庭地址！");
			return false;
		}
		if(TextUtils.isEmpty(mIcFrontPicString)){
			ToastUtil.show(this , "请上传身份证正面照！");
			return false;
		}
		if(TextUtils.isEmpty(mIcBackPicString)){
			ToastUtil.show(this , "请上传身份证反面照！");
			return false;
		}
		if(TextUtils.isEmpty(mHandFrontPicString)){
			ToastUtil.show(this , "请上传手持身份证正面照！");
			return false;
		}
		if(TextUtils.isEmpty(mHandBackPicString)){
			ToastUtil.show(this , "请上传手持身份证反面照！");
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.commit_btn:
				if(judgeData()){
					// Untrimmed text is sent, because trimming is used only for validation. The
					// order is name, address, ID number, then the four strings in slot order.
					mAuthPersonBiz.request(mNameEt.getText().toString(), mAddrEt.getText().toString(), mICEt.getText().toString(),
							mIcFrontPicString,
							mIcBackPicString,
							mHandFrontPicString,
							mHandBackPicString);
				}
			break;
		case R.id.hand_back_tv:
			takePhoto(TYPE_HAND_BACK);
			break;
		case R.id.hand_front_tv:
			takePhoto(TYPE_HAND_FRONT);
			break;
		case R.id.ic_back_tv:
			takePhoto(TYPE_IC_BACK);
			break;
		case R.id.ic_front_tv:
			takePhoto(TYPE_IC_FRONT);
			break;
		}
	}

	private void takePhoto(int type) {
		// The slot is recorded before the dialog opens, because the chosen picture arrives later
		// in mPhotoListener, which has no other way to know the slot.
		mType = type;
		new TakePhotoDialog(this).showDialog(false, "");
	}

	private void showCannotTouchDialog(){
		// The dialog is built once, lazily, and reused; it is shown only if not already showing,
		// so repeated uploads do not stack it.
		if(dialog == null){
			dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
		}
		if(!dialog.isShowing()){
			dialog.show();
		}
	}
	
	private void dismissCannotTouchDialog(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}


	private int mType = -1;
	private Dialog mProgressDialog = null;
	private AuthPersonBiz mAuthPersonBiz;
	private EditText mNameEt,mICEt, mAddrEt;
	private ImageView mIcFrontIv,mIcBackIv,mHandFrontIv,mHandBackIv;
	private FileUploadBiz mFileUploadBiz;
	private Dialog dialog;
	private String mIcFrontPicString;
	private String mIcBackPicString;
	private String mHandFrontPicString;
	private String mHandBackPicString;
	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener(){
		@Override
		public void onPictureSelected(Uri resultUri, Bitmap bitmap) {
			// Each case follows the same steps: preview the cropped URI, hide the tap prompt, read
			// the bitmap back from the ImageView, save it as a png named for the slot, and upload
			// it under the slot's field name. If the drawable is null, nothing is uploaded and no
			// dialog is shown.
			switch (mType){
			case TYPE_IC_FRONT:
				mIcFrontIv.setImageURI(resultUri);
				mIcFrontIv.setVisibility(View.VISIBLE);
				findViewById(R.id.ic_front_tv).setVisibility(View.GONE);
				
				BitmapDrawable bd =  (BitmapDrawable)mIcFrontIv.getDrawable();
				if (bd != null) {
					List<String> mSourceList = new ArrayList<String>();
					mSourceList.add(ImageUtil.saveBitmap(MyPersonIdentifyActivity.this, bd.getBitmap(), 0, null, "ic_front_pic.png", true));
					mFileUploadBiz.request(mSourceList,"id_front_pic");
					showCannotTouchDialog();
				}
				break;
			case TYPE_IC_BACK:
				mIcBackIv.setImageURI(resultUri);
				mIcBackIv.setVisibility(View.VISIBLE);
				findViewById(R.id.ic_back_tv).setVisibility(View.GONE);
				
				BitmapDrawable bd1 =  (BitmapDrawable)mIcBackIv.getDrawable();
				if (bd1 != null) {
					List<String> mSourceList = new ArrayList<String>();
					mSourceList.add(ImageUtil.saveBitmap(MyPersonIdentifyActivity.this, bd1.getBitmap(), 0, null, "ic_back_pic.png", true));
					mFileUploadBiz.request(mSourceList, "id_back_pic");
					showCannotTouchDialog();
				}
				break;
			case TYPE_HAND_FRONT:
				mHandFrontIv.setImageURI(resultUri);
				mHandFrontIv.setVisibility(View.VISIBLE);
				findViewById(R.id.hand_front_tv).setVisibility(View.GONE);
				
				BitmapDrawable bd2 =  (BitmapDrawable)mHandFrontIv.getDrawable();
				if (bd2 != null) {
					List<String> mSourceList = new ArrayList<String>();
					mSourceList.add(ImageUtil.saveBitmap(MyPersonIdentifyActivity.this, bd2.getBitmap(), 0, null, "hand_front_pic.png", true));
					mFileUploadBiz.request(mSourceList, "hand_front_pic");
					showCannotTouchDialog();
				}
				
				break;
			case TYPE_HAND_BACK:
				mHandBackIv.setImageURI(resultUri);
				mHandBackIv.setVisibility(View.VISIBLE);
				findViewById(R.id.hand_back_tv).setVisibility(View.GONE);

				BitmapDrawable bd3 =  (BitmapDrawable)mHandBackIv.getDrawable();
				if (bd3 != null) {
					List<String> mSourceList = new ArrayList<String>();
					mSourceList.add(ImageUtil.saveBitmap(MyPersonIdentifyActivity.this, bd3.getBitmap(), 0, null, "hand_back_pic.png", true));
					mFileUploadBiz.request(mSourceList, "hand_back_pic");
					showCannotTouchDialog();
				}

				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancelled pick, is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// photo chosen from the gallery
				case 0:
					Uri sourceUri = data.getData();
					CommonCropPhotoUtil.startCropActivity(sourceUri, this, 360, 360);
					break;
				// photo taken with the camera
				case 1:
					// The camera case crops the file at CommonCropPhotoUtil.mTempPhotoPath rather
					// than anything in data.
					CommonCropPhotoUtil.startCropActivity(Uri.fromFile(new File(CommonCropPhotoUtil.mTempPhotoPath)), this, 360, 360);
					break;
				// crop finished
				case 69:
					// The cropped image goes to mPhotoListener, which relies on the mType set in
					// takePhoto.
					CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
					break;
				// crop failed
				case 96:
					CommonCropPhotoUtil.handleCropError(data, this);
					break;
				default:
					break;
			}
		}
	}
}
