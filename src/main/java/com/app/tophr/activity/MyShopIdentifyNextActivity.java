/*
 * Second step of store certification: gathers licence and tax text fields and three document
 * photos, then submits them together. Tapping a picture label records in mType which slot is being
 * filled and opens the photo dialog. The picked or taken image comes back through
 * onActivityResult, is cropped to 360 by 360, and the crop result reaches mPhotoListener. That
 * listener previews the image, saves it as a PNG and uploads it while a touch-blocking dialog is
 * shown. The upload callback stores the returned server path in the field named by mType, and the
 * next button submits only once all three required paths are set.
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
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.biz.AuthStoreSecondStepBiz;
import com.app.tophr.biz.FileUploadBiz;
import com.app.tophr.common.TakePhotoDialog;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyShopIdentifyNextActivity extends com.app.library.activity.BaseActivity implements View.OnClickListener {
	private EditText mLicenceNumEt, mLicenceAddrEt, mLicenceLimitEt, mSphereEt;
	private EditText mOrgCodeEt, mTaxRegNumEt, mTaxPayerIdEt;
	private TextView mLicencePicTv, mTaxRegNumPicTv, mOrgCodePicTv, mTaxPayerPicTv;
	private ImageView mLicencePicIv, mTaxRegNumPicIv, mOrgCodePicIv, mTaxPayerPicIv;
	private AuthStoreSecondStepBiz mAuthStoreSecondStepBiz;
	/**
	 * Server paths returned by uploads. Each stays empty until the matching upload succeeds, and
	 * the submit requires the licence, tax-registration and organization-code ones.
	 */
	private String mLicencePicStr, mOrgCodePicStr, mTaxPayerPicStr, mTaxRegCertStr;
	private FileUploadBiz mFileUploadBiz;
	private Dialog dialog;
	/**
	 * Slot currently being filled; takePhoto sets it, and it is read both when the crop returns
	 * and when the upload answers. The value -1 matches no slot, so a result arriving before any
	 * label tap is dropped.
	 */
	private int mType = -1;
	private static final int TYPE_LICENCE_PIC = 0;
	private static final int TYPE_TAX_REG_CERT = 1;
	private static final int TYPE_ORG_CODE_PIC = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState, String flag) {
		setContentView(R.layout.my_shop_identify_next_activity);
	}

	@Override
	protected void findView() {
		mLicenceNumEt = (EditText) findViewById(R.id.licence_num_et);
		mLicenceAddrEt = (EditText) findViewById(R.id.licence_addr_et);
		mLicenceLimitEt = (EditText) findViewById(R.id.licence_limit_et);
		mSphereEt = (EditText) findViewById(R.id.sphere_et);
		mOrgCodeEt = (EditText) findViewById(R.id.organization_code_et);
		mTaxRegNumEt = (EditText) findViewById(R.id.tax_reg_num_et);
		mTaxPayerIdEt = (EditText) findViewById(R.id.taxpayer_id_et);

		mLicencePicTv = (TextView) findViewById(R.id.licence_pic_tv);
		mLicencePicTv.setOnClickListener(this);
		mTaxRegNumPicTv = (TextView) findViewById(R.id.tax_reg_pic_tv);
		mTaxRegNumPicTv.setOnClickListener(this);
		mOrgCodePicTv = (TextView) findViewById(R.id.organization_code_pic_tv);
		mOrgCodePicTv.setOnClickListener(this);
		mTaxPayerPicTv = (TextView) findViewById(R.id.general_taxpayer_pic_tv);
		mTaxPayerPicTv.setOnClickListener(this);

		mLicencePicIv = (ImageView) findViewById(R.id.licence_pic_iv);
		mTaxRegNumPicIv = (ImageView) findViewById(R.id.tax_reg_pic_iv);
		mOrgCodePicIv = (ImageView) findViewById(R.id.organization_code_pic_iv);
		mTaxPayerPicIv = (ImageView) findViewById(R.id.general_taxpayer_pic_iv);

		findViewById(R.id.next_tv).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mAuthStoreSecondStepBiz = new AuthStoreSecondStepBiz(new AuthStoreSecondStepBiz.OnAuthListener() {
			@Override
			public void onCreateOk() {
				ToastUtil.show(MyShopIdentifyNextActivity.this, "您已成功完成店铺认证全部步骤,请等待审核~");
				startIntent(MyShopAllFunctionActivity.class);
				finish();
			}

			@Override
			public void onCreateFail(String msg, int errorNo) {
				ToastUtil.show(MyShopIdentifyNextActivity.this, msg);
			}
		});
		mFileUploadBiz = new FileUploadBiz(new FileUploadBiz.OnFileUploadListener() {
			@Override
			public void onUploadSuccess(String path) {
				// The path goes to whichever slot mType names at this moment, so mType must not
				// change between picking the image and the upload completing. The touch-blocking
				// dialog shown during the upload covers that gap.
				dismissCannotTouchDialog();
				switch (mType) {
					case TYPE_LICENCE_PIC:
						mLicencePicStr = path;
						break;
					case TYPE_TAX_REG_CERT:
						mTaxRegCertStr = path;
						break;
					case TYPE_ORG_CODE_PIC:
						mOrgCodePicStr = path;
						break;
				}

			}

			@Override
			public void onUploadFail(String msg, int errorNo) {
				dismissCannotTouchDialog();
				ToastUtil.show(MyShopIdentifyNextActivity.this, msg);
			}
		});
	}

	/**
	 * Only records the slot and shows the dialog; the image arrives later through
	 * onActivityResult, not from this call.
	 */
	private void takePhoto(int type) {
		mType = type;
		TakePhotoDialog dialog = new TakePhotoDialog(this);
		dialog.showDialog(false, "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.licence_pic_tv:
				takePhoto(TYPE_LICENCE_PIC);
				break;
			case R.id.tax_reg_pic_tv:
				takePhoto(TYPE_TAX_REG_CERT);
				break;
			case R.id.organization_code_pic_tv:
				takePhoto(TYPE_ORG_CODE_PIC);
				break;
			case R.id.next_tv:
				// Only the three uploaded picture paths are required. The text fields are sent as
				// typed, including empty ones.
				if (TextUtils.isEmpty(mLicencePicStr)) {
					ToastUtil.show(MyShopIdentifyNextActivity.this, "您尚未上传营业执照照片！");
				} else if (TextUtils.isEmpty(mTaxRegCertStr)) {
					ToastUtil.show(MyShopIdentifyNextActivity.this, "您尚未上传法人身份证正面照片！");
				} else if (TextUtils.isEmpty(mOrgCodePicStr)) {
					ToastUtil.show(MyShopIdentifyNextActivity.this, "您尚未上传法人身份证反面照片！");
				} else {
					mAuthStoreSecondStepBiz.request(mLicenceNumEt.getText().toString(),
							mLicencePicStr,
							mLicenceAddrEt.getText().toString(),
							mLicenceLimitEt.getText().toString(),
							mSphereEt.getText().toString(),
							mOrgCodeEt.getText().toString(),
							mOrgCodePicStr,
							mTaxRegNumEt.getText().toString(),
							mTaxPayerIdEt.getText().toString(),
							mTaxPayerPicStr,
							mTaxRegCertStr
					);
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are ignored entirely, so a cancelled pick keeps the
		// slot's earlier upload.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// picked from gallery
				case 0:
					CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
					break;
				// taken with camera
				case 1:
					// Uses the temporary file path held by CommonCropPhotoUtil rather than the
					// returned intent.
					CommonCropPhotoUtil.startCropActivity(Uri.fromFile(new File(CommonCropPhotoUtil.mTempPhotoPath)), this, 360, 360);
					break;
				// crop finished
				case 69:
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

	/**
	 * Receives each cropped image. The three branches differ only in which views they update and
	 * in the file and field names they upload under.
	 */
	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {

		@Override
		public void onPictureSelected(Uri fileUri, Bitmap bitmap) {
			if (mType == TYPE_LICENCE_PIC) {
				// ImageView ignores a URI equal to its current one, so clearing it first forces
				// the new crop to load even when the same file path is reused.
				mLicencePicIv.setImageURI(null);
				mLicencePicIv.setImageURI(fileUri);
				mLicencePicIv.setVisibility(View.VISIBLE);
				mLicencePicTv.setVisibility(View.GONE);

				// Reads back the bitmap decoded into the view rather than the bitmap argument. If
				// the view produced no drawable, nothing is saved or uploaded and the slot stays
				// empty.
				BitmapDrawable drawable = (BitmapDrawable) mLicencePicIv.getDrawable();
				if (null != drawable) {
					List<String> paths = new ArrayList<String>();
					paths.add(ImageUtil.saveBitmap(MyShopIdentifyNextActivity.this, drawable.getBitmap(), 0, null, "business_licence_pic.png", true));
					mFileUploadBiz.request(paths, "business_licence_pic");
					showCannotTouchDialog();
				}
			} else if (mType == TYPE_TAX_REG_CERT) {
				mTaxRegNumPicIv.setImageURI(null);
				mTaxRegNumPicIv.setImageURI(fileUri);
				mTaxRegNumPicIv.setVisibility(View.VISIBLE);
				mTaxRegNumPicTv.setVisibility(View.GONE);

				BitmapDrawable drawable = (BitmapDrawable) mTaxRegNumPicIv.getDrawable();
				if (null != drawable) {
					List<String> paths = new ArrayList<String>();
					paths.add(ImageUtil.saveBitmap(MyShopIdentifyNextActivity.this, drawable.getBitmap(), 0, null, "id_front_pic.png", true));
					mFileUploadBiz.request(paths, "id_front_pic");
					showCannotTouchDialog();
				}
			} else if (mType == TYPE_ORG_CODE_PIC) {
				mOrgCodePicIv.setImageURI(null);
				mOrgCodePicIv.setImageURI(fileUri);
				mOrgCodePicIv.setVisibility(View.VISIBLE);
				mOrgCodePicTv.setVisibility(View.GONE);

				BitmapDrawable drawable = (BitmapDrawable) mOrgCodePicIv.getDrawable();
				if (null != drawable) {
					List<String> paths = new ArrayList<String>();
					paths.add(ImageUtil.saveBitmap(MyShopIdentifyNextActivity.this, drawable.getBitmap(), 0, null, "id_back_pic.png", true));
					mFileUploadBiz.request(paths, "id_back_pic");
					showCannotTouchDialog();
				}
			}
		}
	};

	/**
	 * 显示拦截触屏事件的dialog
	 */
	private void showCannotTouchDialog() {
		// Created lazily once and then reused; the isShowing check keeps repeated calls from
		// showing it twice.
		if (null == dialog) {
			dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	private void dismissCannotTouchDialog() {
		// Does nothing when the dialog was never created or is already closed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
