/*
 * Runs the screen where a user fills in an approval form, picks approvers and people to inform,
 * and submits it. initialize() reads the form from the intent extras, builds the option and photo
 * popups and the two member fragments, and requests the form's components; onSuccess(bean) fills
 * mDatas and maps each list position to its component id in mRequestCode. Tapping a row opens a
 * text activity, an option popup or a date picker by component type, and adding a photo goes
 * through the camera or album, then upload. The fields REQUEST_CODE, MULTI_ITEM, isMulti and
 * PICTURE_ITEM remember which row a pending popup, picker or result belongs to, and are set back
 * to -1 once it is handled.
 */
package com.app.tophr.oa.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.adapter.OAApprovePopupAdapter;
import com.app.tophr.oa.adapter.OAApproveReleaseAdapter;
import com.app.tophr.oa.bean.OAApproveFormDetailsBean;
import com.app.tophr.oa.bean.OAApproveFormListBean;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.bean.OAPictureBean;
import com.app.tophr.oa.biz.OAApproveFormDetailsBiz;
import com.app.tophr.oa.biz.OAApproveSubmitBiz;
import com.app.tophr.oa.biz.OAUploadPictureBiz;
import com.app.tophr.oa.fragment.OAAddAvatarFragment;
import com.app.tophr.oa.fragment.OAApproveAvatarFragment;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.oa.widget.time.OATimePickerDialog;
import com.app.tophr.oa.widget.time.data.Type;
import com.app.tophr.oa.widget.time.listener.OnDateSetListener;
import com.app.tophr.utils.TakePhotoUtil;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.tophr.widget.PopupView;
import com.app.tophr.widget.UnScrollListView;
import com.app.tophr.widget.release_moment.LocalAlbumActivity;
import com.app.tophr.widget.release_moment.LocalImageHelper;
import com.app.tophr.widget.release_moment.MomentImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance is the listener for the form list, both popups, the date picker, the adapter's
 * photo buttons and the details and submit requests, so every callback edits the same mDatas.
 */
public class OAApproveReleaseActivity extends BaseFragmentActivity implements
		View.OnClickListener, OAApproveFormDetailsBiz.OnCallBackListener,
		AdapterView.OnItemClickListener,
		OnDateSetListener,
		OAApproveReleaseAdapter.onPhotoListener,
		OAApproveSubmitBiz.OnCallbackListener {
	private UnScrollListView mListView;
	private TextView mBtnSubmit;

	private OAApproveFormDetailsBiz mFormDetailsBiz;
	private OAApproveReleaseAdapter mAdapter;
	private OAApprovePopupAdapter mPopupAdapter;
	private ListView mPopupList;
	private PopupView mPopupViewList;
	private PopupView mPopupViewPicture;
	private TextView mPopupTitle;
	private ImageView mPopupIcon;
	private TextView mBtnTake;
	private TextView mBtnLocal;
	private TextView mBtnCancel;
	/**
	 * Paths for one upload batch; it is cleared before each new camera or album batch is filled.
	 */
	private ArrayList<String> mFilePath;

	private OAApproveAvatarFragment mApproveAvatarFragment;
	private OAAddAvatarFragment mAddAvatarFragment;

	private OAApproveSubmitBiz mApproveSubmitBiz;
	private OAUploadPictureBiz mUploadPictureBiz;
	/**
	 * Form components in list order; a list position indexes both this list and mRequestCode.
	 */
	private ArrayList<OAApproveFormDetailsBean.Components> mDatas;
	/**
	 * List position to component id; the id is parsed as the request code for the text activity
	 * and used as the tag of the date picker dialog.
	 */
	private SparseArray<String> mRequestCode;

	private String approve_id;
	private Dialog dialog;

	/**
	 * Id of the component whose text entry is pending, or -1 when none is pending.
	 */
	private int REQUEST_CODE = -1;
	private boolean isMulti = false;
	/**
	 * Row whose option popup is open, or -1.
	 */
	private int MULTI_ITEM = -1;
	/**
	 * Row that is receiving photos, or -1; it must still point at that row when the upload reply
	 * arrives.
	 */
	private int PICTURE_ITEM = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState, String TAG) {
		setContentView(R.layout.oa_activity_approve_release);
	}

	@Override
	protected void findView() {
		mListView = (UnScrollListView) findViewById(R.id.approve_list);
		mBtnSubmit = (TextView) findViewById(R.id.approve_btn_submit);

		mListView.setOnItemClickListener(this);
		mBtnSubmit.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		Bundle bundle = getIntent().getExtras();
		// With no extras or no bean, nothing else is built and the screen stays empty.
		if (bundle == null) {
			return;
		}
		OAApproveFormListBean.Data bean = bundle
				.getParcelable("extra:bean");
		if (bean == null) {
			return;
		}
		approve_id = bean.id;

		TitleBuilder builder = new TitleBuilder(this);
		builder.setLeftText(R.string.back)
				.setLeftOnClickListener(this)
				.setTitleText(bean.name)
				.build();

		mDatas = new ArrayList<OAApproveFormDetailsBean.Components>();
		mRequestCode = new SparseArray<String>();

		initPopupList();
		initPopupPicture();

		mApproveAvatarFragment = OAApproveAvatarFragment.newInstance();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.approve_check, mApproveAvatarFragment).commit();

		Bundle args = new Bundle();
		args.putString("extra:title", getString(R.string.inform_people));
		args.putBoolean("extra:radio", false);
		mAddAvatarFragment = OAAddAvatarFragment.newInstance(args);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.approve_notice, mAddAvatarFragment).commit();

		mAdapter = new OAApproveReleaseAdapter(this);
		mListView.setAdapter(mAdapter);
		mAdapter.setOnPhotoListener(this);
		mAdapter.setDataSource(mDatas);

		mFormDetailsBiz = new OAApproveFormDetailsBiz(this);
		// The reply comes back in onSuccess(OAApproveFormDetailsBean), which fills the list.
		mFormDetailsBiz.request(approve_id);

		mApproveSubmitBiz = new OAApproveSubmitBiz(this);
	}

	private void initPopupPicture() {
		mFilePath = new ArrayList<String>();

		View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_take_photo, null);
		mBtnTake = (TextView) view.findViewById(R.id.popup_take_phone);
		mBtnLocal = (TextView) view.findViewById(R.id.popup_local_phone);
		mBtnCancel = (TextView) view.findViewById(R.id.popup_cancel);

		mBtnTake.setOnClickListener(this);
		mBtnLocal.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);

		mPopupViewPicture = new PopupView(this, view);

		mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
			@Override
			public void onSuccess(List<OAPictureBean> datas) {
				// Adds each non-empty returned image address to the pictures of the row held in
				// PICTURE_ITEM.
				for (OAPictureBean bean : datas) {
					if (!TextUtils.isEmpty(bean.img)) {
						mDatas.get(PICTURE_ITEM).pictures.add(bean.img);
					}
				}
				mAdapter.setDataSource(mDatas);
				PICTURE_ITEM = -1;
				dismissCannotTouchDialog();
			}

			@Override
			public void onFailure(String errorInfo, int errorNo) {
				PICTURE_ITEM = -1;
				dismissCannotTouchDialog();
				ToastUtil.show(OAApproveReleaseActivity.this, "" + errorInfo);
			}
		});
	}

	private void initPopupList() {
		View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_approve_release, null);
		mPopupTitle = (TextView) view.findViewById(R.id.popup_tv_title);
		mPopupIcon = (ImageView) view.findViewById(R.id.popup_btn_sure);
		mPopupList = (ListView) view.findViewById(R.id.popup_list);

		mPopupIcon.setOnClickListener(this);
		mPopupList.setOnItemClickListener(this);

		mPopupViewList = new PopupView(this, view);

		mPopupAdapter = new OAApprovePopupAdapter(this);
		mPopupList.setAdapter(mPopupAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_tv:
				finish();
				break;
			case R.id.popup_btn_sure:
				// In multi mode this icon commits the adapter's selection as the row's result; in
				// single mode it only closes the popup, because a single choice is already saved
				// on tap.
				if (isMulti && !TextUtils.isEmpty(mPopupAdapter.getState()))
					mDatas.get(MULTI_ITEM).result = mPopupAdapter.getState();
				mPopupViewList.dismissView();
				MULTI_ITEM = -1;
				isMulti = false;
				mAdapter.setDataSource(mDatas);
				break;
			case R.id.approve_btn_submit:
				// Only components whose check is "1" are required. Types 1 and 2 need entered
				// text, types 3 and 4 need a choice, and any other type, including a missing type
				// read as -1, passes. A non-numeric type makes Integer.valueOf throw.
				for (int i = 0; i < mDatas.size(); i++) {
					OAApproveFormDetailsBean.Components bean = mDatas.get(i);

					if (!"1".equals(bean.check))
						continue;
					int type = Integer.valueOf(TextUtils.isEmpty(bean.type) ? "-1" : bean.type);
					switch (type) {
						case 1:
						case 2:
							if (TextUtils.isEmpty(bean.result)) {
								ToastUtil.show(this, "请输入" + bean.title);
								return;
							}
							break;
						case 3:
						case 4:
							if (TextUtils.isEmpty(bean.result)) {
								ToastUtil.show(this, "请选择" + bean.title);
								return;
							}
							break;
					}
				}

				ArrayList<OAMemberListBean> selects = mApproveAvatarFragment.getDatas();
				if (selects == null || selects.size() == 0) {
					ToastUtil.show(this, "请选择审批人");
					return;
				}

				StringBuilder ids = new StringBuilder();
				for (int i = 0; i < selects.size(); i++) {
					ids.append(selects.get(i).id);
					ids.append(",");
				}
				// Drops the trailing comma; for ids 7 and 9 the builder holds "7,9," (length 4)
				// and substring(0, 3) gives "7,9".
				String userIds = ids.toString().trim().substring(0, ids.length() - 1);
				if (TextUtils.isEmpty(userIds)) {
					ToastUtil.show(this, "请选择审批人");
					return;
				}

				// Informed people are optional; with none, an empty string is sent.
				ArrayList<OAMemberListBean> notices = mAddAvatarFragment.getList();
				String noticeIds = "";
				if (notices != null && notices.size() > 0) {
					ids = new StringBuilder();
					for (int i = 0; i < notices.size(); i++) {
						ids.append(notices.get(i).id);
						ids.append(",");
					}
					noticeIds = ids.toString().trim().substring(0, ids.length() - 1);
				}
				// Sends the form id, every component with its result, the approver ids and the
				// informer ids. The reply comes back in onSuccess() or onFailure.
				mApproveSubmitBiz.request(approve_id, mDatas, userIds, noticeIds);
				break;
			case R.id.popup_take_phone:
				mPopupViewPicture.dismissView();
				// The camera writes the full photo to temp.jpg on external storage; result code 3
				// in onActivityResult picks it up for cropping.
				Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
				startActivityForResult(intent1, 3);
				break;
			case R.id.popup_local_phone:
				mPopupViewPicture.dismissView();
				// The album's picks come back through the LocalImageHelper singleton under request
				// 114.
				startActivityForResult(LocalAlbumActivity.class, new Bundle(), 114);
				break;
			case R.id.popup_cancel:
				mPopupViewPicture.dismissView();
				break;
		}
	}

	@Override
	public void onSuccess(OAApproveFormDetailsBean bean) {
		// A new details reply replaces the previous components instead of appending to them.
		if (mDatas != null && mDatas.size() > 0) {
			mDatas.clear();
		}
		ArrayList<OAApproveFormDetailsBean.Components> components = bean.components;
		// With no components the method returns before the adapter is refreshed.
		if (components == null || components.size() < 1) {
			return;
		}
		mDatas.addAll(components);

		if (mRequestCode != null && mRequestCode.size() > 0) {
			mRequestCode.clear();
		}
		// Keyed by position; components with ids "12" and "15" give {0:"12", 1:"15"}.
		for (int i = 0; i < components.size(); i++) {
			mRequestCode.append(i, components.get(i).id);
		}
		mAdapter.setDataSource(mDatas);
	}

	@Override
	public void onSuccess() {
		ToastUtil.show(this, "提交成功");
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onFailure(String errorInfo, int errorNo) {
		ToastUtil.show(this, "" + errorInfo);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == mPopupList) {
			// Multi mode only toggles the tapped option; single mode writes that option as the
			// row's result and closes the popup at once.
			if (isMulti) {
				mPopupAdapter.setState(position);
			} else {
				mDatas.get(MULTI_ITEM).result = mDatas.get(MULTI_ITEM).options.get(position);
				MULTI_ITEM = -1;
				isMulti = false;
				mPopupViewList.dismissView();
				mAdapter.setDataSource(mDatas);
			}
		} else if (parent == mListView) {
			OAApproveFormDetailsBean.Components bean = mDatas.get(position);

			// Type 1 opens the text activity, type 3 the option popup and type 4 the date picker;
			// other types do nothing on a row tap.
			int type = Integer.valueOf(TextUtils.isEmpty(bean.type) ? "-1" : bean.type);
			switch (type) {
				case 1:
					Bundle bundle = new Bundle();
					if (!TextUtils.isEmpty(bean.title)) {
						bundle.putString("extra:title", bean.title);
					}
					if (!TextUtils.isEmpty(bean.result)) {
						bundle.putString("extra:result", bean.result);
					} else if (!TextUtils.isEmpty(bean.prompt)) {
						bundle.putString("extra:prompt", bean.prompt);
					}
					if (REQUEST_CODE != -1) {
						REQUEST_CODE = -1;
					}
					// The request code is the component id itself, so id "12" gives request 12; a
					// non-numeric id makes Integer.valueOf throw.
					REQUEST_CODE = Integer.valueOf(mRequestCode.get(position));
					startActivityForResult(OAApproveTextActivity.class, bundle, REQUEST_CODE);
					break;
				case 3:
					ArrayList<String> options = bean.options;
					if (options == null || options.size() < 1) {
						return;
					}
					String name = bean.multi_check;
					mPopupAdapter.setDataSource(options);
					if (MULTI_ITEM != -1) {
						MULTI_ITEM = -1;
					}
					MULTI_ITEM = position;
					// A multi_check of "1" gives a multi-select popup whose icon confirms;
					// otherwise the icon closes the popup.
					if ("1".equals(name)) {
						isMulti = true;
						mPopupAdapter.setMulti(true);
						mPopupTitle.setText(bean.title + "(多选)");
						mPopupIcon.setImageResource(R.drawable.oa_icon_approve_sure);
					} else {
						isMulti = false;
						mPopupAdapter.setMulti(false);
						mPopupTitle.setText(bean.title);
						mPopupIcon.setImageResource(R.drawable.oa_icon_approve_cancel);
					}
					mPopupViewList.showView(mListView);
					break;
				case 4:
					String type_str = bean.date_type;
					// A date_type of "1" picks date and time; any other value picks only a date.
					// The dialog tag is the component id, so onDateSet can find the row.
					if ("1".equals(type_str)) {
						new OATimePickerDialog.Builder()
								.setCallBack(this)
								.setType(Type.ALL)
								.build()
								.show(getSupportFragmentManager(),
										mRequestCode.get(position));
					} else {
						new OATimePickerDialog.Builder()
								.setCallBack(this)
								.setType(Type.YEAR_MONTH_DAY)
								.build()
								.show(getSupportFragmentManager(),
										mRequestCode.get(position));
					}
					break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result also drops any pending text entry.
		if (resultCode != RESULT_OK) {
			REQUEST_CODE = -1;
			return;
		}
		// While a text entry is pending, any OK result is taken as its reply: the pending id is
		// matched against each component id, and the requestCode argument is not checked.
		if (REQUEST_CODE != -1) {
			for (int i = 0; i < mRequestCode.size(); i++) {
				if (REQUEST_CODE == Integer.valueOf(mRequestCode.get(i))) {
					REQUEST_CODE = -1;
					String content = data.getStringExtra("extra:content");
					if (!TextUtils.isEmpty(content)) {
						mDatas.get(i).result = content;
						mAdapter.setDataSource(mDatas);
					}
				}
			}
			return;
		}
		switch (requestCode) {
			case 3:
				// Points the crop helper at the photo the camera saved, then starts a square 360
				// by 360 crop.
				CommonCropPhotoUtil.mTempPhotoPath = new File(Environment.getExternalStorageDirectory(), "temp.jpg").getPath();
				TakePhotoUtil.resultForTakePicture(OAApproveReleaseActivity.this, 1, 1, 360, 360);
				break;
			case 2:
				// Skips the result if the photo row was reset or is out of range, e.g. after an
				// upload reply.
				if (mDatas == null || PICTURE_ITEM < 0 || PICTURE_ITEM >= mDatas.size()) {
					break;
				}
				if (mFilePath != null && mFilePath.size() > 0) {
					mFilePath.clear();
				}
				// The cropped bitmap arrives in the "data" extra; it is saved as pic.png, and that
				// single path is uploaded for the row's component id.
				Bitmap bitmap = data.getExtras().getParcelable("data");
				String path = ImageUtil.saveBitmap(this, bitmap, 0, null, "pic.png", true);
				mFilePath.add(path);
				mUploadPictureBiz.request(mFilePath, mDatas.get(PICTURE_ITEM).id);
				// Blocks touches until the upload callback dismisses the dialog.
				showCannotTouchDialog();
				mAdapter.setDataSource(mDatas);
				break;
			case 114:
				if (mFilePath != null && mFilePath.size() > 0) {
					mFilePath.clear();
				}
				final List<LocalImageHelper.LocalFile> datas;
				// The flag is reset at once so that a later result does not reuse the same album
				// picks.
				if (LocalImageHelper.getInstance().isResultOk()) {
					LocalImageHelper.getInstance().setResultOk(false);
					datas = LocalImageHelper.getInstance().getCheckedItems();
					for (LocalImageHelper.LocalFile localFile : datas) {
						mFilePath.add(MomentImageUtils.getImagePath(Uri.parse(localFile.getOriginalUri()), this));
					}
				} else {
					datas = null;
				}
				if (datas != null && datas.size() > 0) {
					datas.clear();
				}
				// The upload is sent only if the photo row is still valid; the paths stay in
				// mFilePath until the next batch clears them.
				if (PICTURE_ITEM >= 0 && PICTURE_ITEM < mDatas.size()) {
					mUploadPictureBiz.request(mFilePath, mDatas.get(PICTURE_ITEM).id);
					showCannotTouchDialog();
				}
				mAdapter.setDataSource(mDatas);
				// Clears the shared selection so the album opens with nothing checked next time.
				LocalImageHelper.getInstance().getCheckedItems().clear();
				break;
		}
	}

	/**
	 * Reads the image behind a content URI, decodes it bounded by 1000 and zooms it to 1000; any
	 * exception yields null.
	 */
	private Bitmap originalUri2Bitmap(String OriginalUri) {
		Uri uri = Uri.parse(OriginalUri);
		ContentResolver resolver = getContentResolver();
		Bitmap sourceBitmap = null;
		try {
			byte[] sourceByte = MomentImageUtils.readStream(resolver.openInputStream(uri));
			Bitmap bitmap = MomentImageUtils.getPicFromBytes(sourceByte, (double) 1000);
			sourceBitmap = bitmap != null ? MomentImageUtils.imageZoom(bitmap, 1000) : null;
		} catch (Exception e) {
		}
		return sourceBitmap;
	}

	@Override
	public void onDateSet(OATimePickerDialog timePickerDialog, long millseconds) {
		String tag = timePickerDialog.getTag();
		// Finds the row whose component id equals the dialog tag, then formats the picked time,
		// e.g. "yyyy-MM-dd HH:mm" when date_type is "1", otherwise "yyyy-MM-dd".
		for (int i = 0; i < mRequestCode.size(); i++) {
			if (mRequestCode.get(i).equals(tag)) {
				String date_type = mDatas.get(i).date_type;
				if ("1".equals(date_type)) {
					mDatas.get(i).result = OATimeUtils.getTime(millseconds, "yyyy-MM-dd HH:mm");
				} else {
					mDatas.get(i).result = OATimeUtils.getTime(millseconds, "yyyy-MM-dd");
				}
				mAdapter.setDataSource(mDatas);
			}
		}
	}

	@Override
	public void onAddPhoto(int position) {
		// Remembers the row so the camera or album result and the upload reply land on it.
		PICTURE_ITEM = position;
		mPopupViewPicture.showView(mListView);
	}

	@Override
	public void onRemovePhoto(int position, int PhotoPosition) {
		// PhotoPosition is the index inside that row's pictures list.
		mDatas.get(position).pictures.remove(PhotoPosition);
		mAdapter.setDataSource(mDatas);
	}

	private void showCannotTouchDialog() {
		// The dialog is created once and reused for later uploads.
		if (dialog == null) {
			dialog = DialogUtil.createCannotTouchDialog(this, "正在上传，请稍后...");
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	private void dismissCannotTouchDialog() {
		if (dialog == null) {
			return;
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears pending row markers so no callback arriving later targets a stale row.
		PICTURE_ITEM = -1;
		REQUEST_CODE = -1;
	}
}
