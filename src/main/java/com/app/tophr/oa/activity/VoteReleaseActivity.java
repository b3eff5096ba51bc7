/*
 * Collects a vote's theme, options, participants, voting method, time window and anonymity flag,
 * checks them, and hands them to OAVoteReleaseBiz. The options live in a SparseArray keyed 0..n-1
 * that this activity owns and pushes back to OAVoteOptionsAdapter after every change. The list
 * header holds the theme field and the footer holds the option, method, time and participant
 * controls. An option image goes from the photo dialog through crop, save and OAUploadPictureBiz,
 * with mIndex remembering which option waits for the upload. Deletion happens in
 * DeleteOptionsActivity, whose returned list replaces mOptions, and a successful release sets
 * RESULT_OK and finishes.
 */
package com.app.tophr.oa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.common.TakePhotoDialog;
import com.app.tophr.oa.adapter.OAVoteOptionsAdapter;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.bean.OAPictureBean;
import com.app.tophr.oa.bean.OAVoteOptionsBean;
import com.app.tophr.oa.biz.OAUploadPictureBiz;
import com.app.tophr.oa.biz.OAVoteReleaseBiz;
import com.app.tophr.oa.fragment.OAAddAvatarFragment;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.oa.widget.time.OATimePickerDialog;
import com.app.tophr.oa.widget.time.data.Type;
import com.app.tophr.oa.widget.time.listener.OnDateSetListener;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.tophr.widget.PopupView;
import com.app.tophr.widget.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 投票发起页
 */

public class VoteReleaseActivity extends BaseFragmentActivity implements View.OnClickListener, OnDateSetListener, OAVoteOptionsAdapter.OnOptionsListener, OAUploadPictureBiz.OnCallbackListener, OAVoteReleaseBiz.OnCallbackListener{

	/**是否多选*/
	private String mMulti = null;

	/**标题*/
	private EditText mEtTheme;
	/**删除选项*/
	private FrameLayout mBtnDelete;
	/**投票方式*/
	private TextView mTvMethod;
	/**开始时间*/
	private TextView mTvStart;
	/**结束时间*/
	private TextView mTvEnd;
	/**添加参与人*/
	private OAAddAvatarFragment mAddAvatarFragment;
	/**匿名投票*/
	private SwitchButton mSwitchButton;
	/**投票方法的弹出*/
	private PopupView mPopupView;
	/**布局引用*/
	private LayoutInflater mInflater;

	/**选项集合*/
	private SparseArray<OAVoteOptionsBean> mOptions;
	/**选项适配*/
	private OAVoteOptionsAdapter mAdapter;

	/**提交*/
	private TextView mSubmittv;
	/**列表*/
	private ListView mListView;
	/**时间弹出框*/
	private OATimePickerDialog mTimePickerDialog;
	/**照相*/
	private TakePhotoDialog mTakePhotoDialog;
	//----网络请求
	private OAVoteReleaseBiz mVoteReleaseBiz;
	private OAUploadPictureBiz mUploadPictureBiz;
	/**
	 * Set before a release request so repeated submit taps send only one; onFailure clears it so
	 * the user can submit again.
	 */
	private boolean isrequest=false;
	/**待设置图片的选项位置*/
	private int mIndex = -1;
	/**
	 * Blocking dialog shown while an image uploads; it is created on first use and dismissed by
	 * either upload callback.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState, String savedInstanceName) {
		setContentView(R.layout.oa_vote_release_activity);

		new TitleBuilder(this)
		.setLeftText(R.string.back)//设置左边的标题
		.setLeftOnClickListener(this)//设置左边的监听器
		.setTitleText(R.string.vote_release)//设置中间的标题
		.build();
	}

	@Override
	protected void findView() {
		mListView = (ListView) findViewById(R.id.list);
		mSubmittv = (TextView) findViewById(R.id.submit_tv);

		mSubmittv.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mTakePhotoDialog=new TakePhotoDialog(this);
		mTakePhotoDialog.setBackground(getResources().getColor(R.color.half_transparent));
		mOptions = new SparseArray<OAVoteOptionsBean>();
		// Starts with two blank options, the minimum the submit check accepts, under keys 0 and 1
		// so that each key equals its list position.
		mOptions.append(0, new OAVoteOptionsBean("", ""));
		mOptions.append(1, new OAVoteOptionsBean("", ""));
		mAdapter = new OAVoteOptionsAdapter(this);
		mListView.setAdapter(mAdapter);
		mAdapter.setData(mOptions);
		mAdapter.setOnOptionsListener(this);

		mUploadPictureBiz = new OAUploadPictureBiz(this);
		mVoteReleaseBiz = new OAVoteReleaseBiz(this);
		mInflater = LayoutInflater.from(this);
		initHeader();
		initFooter();
		initPopup();
		// One picker serves both time fields; the tag passed to show() tells onDateSet which field
		// to fill.
		mTimePickerDialog = new OATimePickerDialog.Builder()
				.setCallBack(this)
				.setType(Type.ALL)//弹出的是一整个所以时间
				.build();
	}

	/**初始化Header*/
	private void initHeader() {
		View view = mInflater.inflate(R.layout.item_vote_release_header, null);
		mEtTheme = (EditText) view.findViewById(R.id.vote_et_theme);

		mListView.addHeaderView(view);
	}

	/**初始化Footer*/
	private void initFooter() {
		View view = mInflater.inflate(R.layout.item_vote_release_footer, null);

		mBtnDelete = (FrameLayout) view.findViewById(R.id.vote_btn_delete);
		mTvMethod = (TextView) view.findViewById(R.id.vote_tv_method);
		mTvStart = (TextView) view.findViewById(R.id.vote_tv_start);
		mTvEnd = (TextView) view.findViewById(R.id.vote_tv_end);
		mSwitchButton = (SwitchButton) view.findViewById(R.id.vote_switch_button);

		mBtnDelete.setOnClickListener(this);

		view.findViewById(R.id.vote_btn_add).setOnClickListener(this);
		view.findViewById(R.id.vote_btn_method).setOnClickListener(this);
		view.findViewById(R.id.vote_btn_start).setOnClickListener(this);
		view.findViewById(R.id.vote_btn_end).setOnClickListener(this);

		mListView.addFooterView(view);

		// The participant fragment's getList() supplies the member ids read at submit time.
		addFragment();
	}

	/**添加添加参与人的Fragment*/
	private void addFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putString("extra:title", "参与人(发起人默认为参与人)");//标头
		bundle.putBoolean("extra:radio", false);//单选
		bundle.putBoolean("extra:is_self", false);//不一定要包括自己
		mAddAvatarFragment = OAAddAvatarFragment.newInstance(bundle);
		transaction.replace(R.id.vote_container, mAddAvatarFragment);
		transaction.commit();
	}

	/**初始化PopupWindow*/
	private void initPopup() {
		View child = mInflater.inflate(R.layout.oa_popup_vote_method, null);
		child.findViewById(R.id.popup_btn_radio).setOnClickListener(this);
		child.findViewById(R.id.popup_btn_multi).setOnClickListener(this);
		child.findViewById(R.id.popup_btn_cancel).setOnClickListener(this);
		// The popup's radio and multi buttons set mMulti to "0" or "1" and write the choice into
		// mTvMethod.
		mPopupView = new PopupView(this, child);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_tv://左边点击事件
			finish();
			break;
		case R.id.submit_tv://点击提交
			// Checks run in order (theme, option count, participants, times), and the first
			// failure shows a toast and returns without sending anything.
			String theme=mEtTheme.getText().toString().trim();
			if (TextUtils.isEmpty(theme)) {
				ToastUtil.show(this, "请输入投票主题");
				return;
			}
			
			// 遍历选项集合---有效个数判断
			SparseArray<OAVoteOptionsBean> array = mAdapter.getArray();
			// Only options with non-empty text are counted; texts "A", "", "B" give 2 and pass,
			// and the blank option still goes to the request inside the full array.
			int count = 0;
			for (int i = 0; i < array.size(); i++) {
				if (!TextUtils.isEmpty(array.get(i).option)) {
					count++;
				}
			}
			if (count < 2) {
				ToastUtil.show(this, "投票项不能少于两项");
				return;
			}

			ArrayList<OAMemberListBean> list = mAddAvatarFragment.getList();//参与人姓名
			if (list == null || list.size() < 1) {
				ToastUtil.show(this, "请选择参与者");
				return;
			}
			
			//遍历参与人
			StringBuilder builder = new StringBuilder();
			// Participants without an id are skipped, so a list holding only such entries is
			// rejected below like an empty one.
			for (OAMemberListBean bean : list) {
				if (TextUtils.isEmpty(bean.id)) {
					continue;
				}
				builder.append(bean.id).append(",");
			}
			if (builder.length() == 0) {
				ToastUtil.show(this, "请选择参与者");
				return;
			}
			// Drops the trailing comma: ids "12" and "34" build "12,34," and become "12,34".
			String members = builder.toString().trim().substring(0, builder.length()-1);
			
			//获取时间
			String mStart = mTvStart.getText().toString().trim(); // 开始时间
			if (TextUtils.isEmpty(mStart)) {
				ToastUtil.show(this, "请选择开始时间");
				return;
			}

			String mEnd = mTvEnd.getText().toString().trim(); // 结束时间
			if (TextUtils.isEmpty(mEnd)) {
				ToastUtil.show(this, "请选择结束时间");
				return;
			}
			// Parses with the same pattern onDateSet uses to write these fields, so the text
			// round-trips to milliseconds.
			long startTime = OATimeUtils.getTimestamp(mStart, "yyyy-MM-dd HH:mm");
			long endTime = OATimeUtils.getTimestamp(mEnd, "yyyy-MM-dd HH:mm");
			if (startTime > endTime) {
				ToastUtil.show(this, "开始时间不能大于结束时间");
				return;
			} else if (startTime < System.currentTimeMillis()) {
				ToastUtil.show(this, "开始时间不能小于当前时间");
				return;
			} else if (endTime < System.currentTimeMillis()) {
				ToastUtil.show(this, "结束时间不能小于当前时间"); 
				return;
			} else if (startTime == endTime) {
				ToastUtil.show(this, "开始时间不能等于结束时间"); 
				return;
			}
			// mMulti is sent as the popup left it, which is null if the user never picked a
			// method.
			String isAn = mSwitchButton.isChecked() ? "1" : "0";
			if (!isrequest) {
				isrequest=true;
				mVoteReleaseBiz.request(theme, members, array, mStart, mEnd, mMulti, isAn);
			}
			break;
		case R.id.vote_btn_delete:
			Bundle bundle = new Bundle();
			bundle.putSparseParcelableArray("extra:list", mOptions);
			// Request code 274 is matched in onActivityResult, where the returned list rebuilds
			// mOptions.
			startActivityForResult(DeleteOptionsActivity.class, bundle, 274);
			break;
		case R.id.vote_btn_add://添加选项
			// The new key is the current size, which keeps keys contiguous (three options get key
			// 3); the delete button appears only when there are more than two options.
			mOptions.append(mOptions.size(), new OAVoteOptionsBean("", ""));
			mAdapter.setData(mOptions);
			if (mOptions.size() > 2) {
				mBtnDelete.setVisibility(View.VISIBLE);
			} else {
				mBtnDelete.setVisibility(View.GONE);
			}
			break;
		case R.id.vote_btn_method://投票方式
			mPopupView.showView(v);
			break;
		case R.id.vote_btn_start:
			mTimePickerDialog.show(getSupportFragmentManager(), "start");
			break;
		case R.id.vote_btn_end:
			mTimePickerDialog.show(getSupportFragmentManager(), "end");
			break;
		case R.id.popup_btn_radio:
			mMulti = "0";
			mTvMethod.setText(R.string.radio);
			mPopupView.dismissView();
			break;
		case R.id.popup_btn_multi:
			mMulti = "1";
			mTvMethod.setText(R.string.multi);
			mPopupView.dismissView();
			break;
		case R.id.popup_btn_cancel:
			mPopupView.dismissView();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDateSet(OATimePickerDialog dialog, long millseconds) {
		String tag = dialog.getTag();
		String time = OATimeUtils.getTime(millseconds, "yyyy-MM-dd HH:mm");
		if ("start".equals(tag)) {
			mTvStart.setText(time);
		} else if ("end".equals(tag)) {
			mTvEnd.setText(time);
		}
	}
	
	@Override
	public void onOptionsImages(int index) {
		// An option that already has an image opens the large-image viewer, which can report a
		// removal back under code 257; otherwise the index is stored for the upload result and the
		// photo dialog opens.
		String image = mOptions.get(index).image;
		if (!TextUtils.isEmpty(image)) {
			Bundle bundle = new Bundle();
			bundle.putInt("extra:position", index);
			bundle.putString("extra:image", image);
			startActivityForResult(OALargeImageActivity.class, bundle, 257);
		} else {
			mIndex = index;
			mTakePhotoDialog.showDialog(false,null);
		}
	}

	/**
	 * Saves the cropped bitmap as pic.png, uploads it as a single-item list, and blocks touches
	 * until an upload callback dismisses the dialog.
	 */
	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
		@Override
		public void onPictureSelected(Uri fileUri, Bitmap bitmap) {
			String path = ImageUtil.saveBitmap(
					VoteReleaseActivity.this, bitmap, 0, null,
					"pic.png", true);
			ArrayList<String> list = new ArrayList<String>();
			list.add(path);
			mUploadPictureBiz.request(list, "image");
			showCannotTouchDialog();
		}
	};
	
	@Override
	public void onSuccess(List<OAPictureBean> list) {
		//设置图片
		if (mIndex < 0) {
			return;
		}
		mOptions.get(mIndex).image = list.get(0).img;
		mIndex = -1;
		mAdapter.setData(mOptions);
		dismissCannotTouchDialog();
	}

	@Override
	public void onFailure(String message, int code) {
		// Both biz objects report failures here, so this clears the pending image slot and also
		// re-enables submitting.
		if (mIndex >= 0) {
			mIndex = -1;
		}
		isrequest=false;
		ToastUtil.show(this, message);
		dismissCannotTouchDialog();
	}

	
	@Override
	public void onSuccess() {
		ToastUtil.show(this, "发布成功");
		this.setResult(RESULT_OK);
		this.finish();
	}

	private void showCannotTouchDialog() {
		if (dialog == null) {
			dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	private void dismissCannotTouchDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result returns early, so the cases below can read data.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// A picked image's Uri is cropped to 360 by 360.
		case 0:
			CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
			break;
		case 1:
			// Crops the file at CommonCropPhotoUtil.mTempPhotoPath, using the same 360 by 360
			// size.
			Uri uri = Uri.fromFile(new File(CommonCropPhotoUtil.mTempPhotoPath));
			CommonCropPhotoUtil.startCropActivity(uri, this, 360, 360);
			break;
		// Codes 69 and 96 are the crop result and crop error, both passed to CommonCropPhotoUtil;
		// a successful crop reaches mPhotoListener.
		case 69:
			CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
			break;
		case 96:
			CommonCropPhotoUtil.handleCropError(data, this);
			break;
		case 257:
			// The viewer returns the option position whose image it removed, and that option's
			// image is cleared.
			int position = data.getIntExtra("extra:position", -1);
			mOptions.get(position).image = null;
			mAdapter.setData(mOptions);
			break;
		case 274:
			ArrayList<Parcelable> list = data.getParcelableArrayListExtra("extra:list");
			// The returned list is re-keyed 0..n-1 in its order, replacing the old keys.
			mOptions.clear();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					mOptions.append(i, (OAVoteOptionsBean) list.get(i));
				}
			}
			//删除之后的样子
			if (mOptions.size() == 0) {
				mBtnDelete.setVisibility(View.GONE);
				mOptions.append(mOptions.size(), new OAVoteOptionsBean("", ""));
				mOptions.append(mOptions.size(), new OAVoteOptionsBean("", ""));
			} else if (mOptions.size() == 1) {
				mBtnDelete.setVisibility(View.GONE);
				mOptions.append(mOptions.size(), new OAVoteOptionsBean("", ""));
			} else if (mOptions.size() == 2) {
				mBtnDelete.setVisibility(View.GONE);
			} else {
				mBtnDelete.setVisibility(View.VISIBLE);
			}
			mAdapter.setData(mOptions);
			break;
		}

	}

}
