/*
 * Shows one member's moments feed, chosen by the "extra:member_id" intent extra, with paging,
 * pull-to-refresh, replies and deletion, plus a publish button and cover-photo change when that id
 * matches the stored user's member_id. GetOtherMomentsListBiz appends each page to mMoments, the
 * one list handed to both the list widget and its adapter. mPageNum, mNoMoreData, mLoading and
 * mRefreshPending let refresh and load-more take turns, so those two paths never overlap their
 * page requests. Deleting, replying and returning from the release screen all end in onRefresh,
 * which reloads from page 0. A picked photo goes through crop, save, header update and upload, and
 * the uploaded album id is then set as the cover.
 */
package com.app.tophr.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.tophr.R;
import com.app.tophr.adapter.CommunicationMomentReplyAdapter;
import com.app.tophr.adapter.NewCommunicationMomentsAdapter;
import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.bean.Member;
import com.app.tophr.bean.Moments;
import com.app.tophr.bean.Replay;
import com.app.tophr.biz.AddMomentReplyBiz;
import com.app.tophr.biz.DeleMomentBiz;
import com.app.tophr.biz.DeleReplyBiz;
import com.app.tophr.biz.GetOtherMomentsListBiz;
import com.app.tophr.biz.MomentFileUploadBiz;
import com.app.tophr.biz.SetMomentCoverBiz;
import com.app.tophr.common.TakePhotoDialog;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.SettingEditTextHintSize;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.tophr.widget.CommunicationOtherMomentsList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click handler, header-view callback, reply-box callback and pull-to-refresh
 * listener, so the list widget and adapter call straight back into the methods below.
 */
public class CommunicationOtherMomentsActivity extends BaseActivity implements OnClickListener,
		CommunicationOtherMomentsList.OnClickHeadView, CommunicationMomentReplyAdapter.OnShowEditTextListener,
		PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

	private CommunicationOtherMomentsList mCommunicationMomentsList;
	private NewCommunicationMomentsAdapter mAdapter;
	private TextView mTitleTv;
	private ImageView mBackIv;
	private ImageView mRightIv;
	private EditText mReplyEt;
	private RelativeLayout mCommentRela;
	private InputMethodManager mImm;

	private GetOtherMomentsListBiz mGetMomentsListBiz;
	private DeleMomentBiz mDeleMomentBiz;
	private DeleReplyBiz mDeleReplyBiz;
	private MomentFileUploadBiz mFileUploadBiz;
	private SetMomentCoverBiz mSetMomentCoverBiz;

	/**
	 * Same instance the widget and adapter receive in onSuccess; it is cleared on refresh and
	 * grows by one page per successful non-empty load.
	 */
	private List<Moments> mMoments;
	/**
	 * Zero-based index of the next page to ask for, raised only when a page returns items; after
	 * pages 0 and 1 load it is 2.
	 */
	private int mPageNum = 0;

	private Moments mSelectMoment;
	/**
	 * Null means a reply goes to the moment itself; non-null means it answers this reply's author.
	 */
	private Replay mCurrentSelectReply;
	/**
	 * Holds the moment id between opening the delete dialog and confirming it.
	 */
	private String mMid;
	/**
	 * Set when a page comes back empty, which makes onLastItemVisible show a toast instead of
	 * requesting again.
	 */
	private boolean mNoMoreData;
	/**
	 * False while a reply request is in flight, so further submits are ignored until a callback
	 * resets it.
	 */
	private boolean isReplyFinish = true;
	private Dialog mCannotTouchDialog;
	private String mMemberIdString;
	private boolean mIsFriend;
	/**
	 * True while a page request from initMomentsList, onRefresh or onLastItemVisible is
	 * outstanding.
	 */
	private boolean mLoading;
	/**
	 * A refresh asked for during a load; the load's result is dropped and the refresh runs when it
	 * returns.
	 */
	private boolean mRefreshPending;

	@Override
	protected void onCreate(Bundle savedInstanceState, String from) {
		setContentView(R.layout.communication_other_moments_activity);
	}

	@Override
	protected void findView() {
		mTitleTv = (TextView) findViewById(R.id.txt_title);
		mTitleTv.setTextColor(Color.BLACK);
		mBackIv = (ImageView) findViewById(R.id.img_back);
		mBackIv.setVisibility(View.VISIBLE);
		mBackIv.setImageResource(R.drawable.back_btn);
		mBackIv.setOnClickListener(this);

		mRightIv = (ImageView) findViewById(R.id.img_right);
		mRightIv.setImageResource(R.drawable.communic_icon_camera_black);
		mRightIv.setOnClickListener(this);
		mRightIv.setVisibility(View.GONE);

		mReplyEt = (EditText) findViewById(R.id.group_discuss);
		RelativeLayout mTitleRela = (RelativeLayout) findViewById(R.id.title_layout);
		mTitleRela.setBackgroundResource(R.color.white);

		mCommentRela = (RelativeLayout) findViewById(R.id.rl_bottom);
	}

	@Override
	protected void initialize() {
		this.mMoments = new ArrayList<Moments>();
		mMemberIdString = getIntent().getStringExtra("extra:member_id");
		mIsFriend = getIntent().getBooleanExtra("extra:is_friend", false);
		final String memberName = getIntent().getStringExtra("extra:member_name");
		mTitleTv.setText(TextUtils.isEmpty(memberName) ? "什么都知道" : memberName);
		// The null check comes first because equals is called on the extra, which may be absent.
		if (mMemberIdString != null
				&& mMemberIdString.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
			mRightIv.setVisibility(View.VISIBLE);
		} else {
			mRightIv.setVisibility(View.GONE);
		}
		// Keeps the keyboard down on entry; it appears only once onShow focuses the reply box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initMomentsList();
		initMomentActions();
	}

	/** The member's feed and its header. CommunicationMomentsActivity hosts the own feed instead. */
	protected void initMomentsList() {
		mCommunicationMomentsList = (CommunicationOtherMomentsList) findViewById(R.id.list_view);
		mCommunicationMomentsList.setOnScrollListener(mScrollListener);
		mAdapter = new NewCommunicationMomentsAdapter(this, this, true);
		mAdapter.setFriend(mIsFriend);
		mCommunicationMomentsList.setAdapter(mAdapter);
		mCommunicationMomentsList.setOnClickHeadView(this);
		mCommunicationMomentsList.setOnRefreshListener(this);
		mCommunicationMomentsList.setOnLastItemVisibleListener(this);

		// 获取朋友圈数据
		mGetMomentsListBiz = new GetOtherMomentsListBiz(new GetOtherMomentsListBiz.OnGetOtherListener() {

			@Override
			public void onSuccess(List<Moments> data, Member member) {
				// Cleared before the pending check so the replayed onRefresh is not deferred
				// again.
				mLoading = false;
				if (mRefreshPending) {
					mRefreshPending = false;
					onRefresh(mCommunicationMomentsList);
					return;
				}
				mCommunicationMomentsList.onRefreshComplete();
				// A null or empty page marks the end without advancing mPageNum; if page 2 comes
				// back empty, mPageNum stays 2 and the next scroll to the end only shows a toast.
				if (!CollectionUtil.isEmpty(data)) {
					mMoments.addAll(data);
					mPageNum++;
					mNoMoreData = false;
				} else {
					mNoMoreData = true;
				}
				// Both receive the list again after every page, including an empty one, so the
				// view matches mMoments.
				mCommunicationMomentsList.SetDataSource(mMoments);
				mAdapter.setDataSource(mMoments);
				// The empty view depends on the whole list, not the latest page, so an empty third
				// page keeps earlier moments visible.
				if (mMoments.size() > 0) {
					mCommunicationMomentsList.showEmptyView(false);
				} else {
					mCommunicationMomentsList.showEmptyView(true);
				}

				// The header is rebuilt with the returned member on every success, and the title
				// switches to the server nickname.
				mCommunicationMomentsList.initView(CommunicationOtherMomentsActivity.this, member, mIsFriend);
				mTitleTv.setText(TextUtils.isEmpty(member.nickname) ? "什么都知道" : member.nickname);
			}

			@Override
			public void onFail(String message, int errorCode) {
				// mPageNum is untouched on failure, so the next scroll to the end retries the same
				// page.
				mLoading = false;
				if (mRefreshPending) {
					mRefreshPending = false;
					onRefresh(mCommunicationMomentsList);
					return;
				}
				mCommunicationMomentsList.onRefreshComplete();
				ToastUtil.show(CommunicationOtherMomentsActivity.this, message);
			}
		});
		// Marked before the first request so a pull-to-refresh during the initial load is deferred
		// rather than run in parallel.
		mLoading = true;
		mGetMomentsListBiz.request(mMemberIdString, mPageNum);
	}

	private void initMomentActions() {
		mFileUploadBiz = new MomentFileUploadBiz(new MomentFileUploadBiz.OnFileUploadListener() {
			@Override
			public void onUploadSuccess(List<AlbumInfo> albumInfo) {
				dismissCannotTouchDialog();
				// Only the first uploaded entry's id becomes the cover.
				mSetMomentCoverBiz.request(albumInfo.get(0).id);
			}

			@Override
			public void onUploadFail(String error, int errorNo) {
				dismissCannotTouchDialog();
				ToastUtil.show(CommunicationOtherMomentsActivity.this, error);
			}
		});

		mSetMomentCoverBiz = new SetMomentCoverBiz(new SetMomentCoverBiz.OnSetListener() {
			@Override
			public void onSetSuccess(String hint) {
				ToastUtil.show(CommunicationOtherMomentsActivity.this, "设置成功");
				// Sends app broadcast 72 through BaseUtils after the cover is set.
				BaseUtils.sendBroadcast(CommunicationOtherMomentsActivity.this, 72);
			}

			@Override
			public void onSetFail(String error, int errorNo) {
				ToastUtil.show(CommunicationOtherMomentsActivity.this, error);
			}
		});

		// 删除朋友圈
		mDeleMomentBiz = new DeleMomentBiz(new DeleMomentBiz.OnDeleListener() {
			@Override
			public void onSetSuccess(String hint) {
				// Reloads from page 0 to show the deletion instead of removing the item from
				// mMoments locally.
				onRefresh(mCommunicationMomentsList);
				ToastUtil.show(CommunicationOtherMomentsActivity.this, "删除朋友圈成功");
			}

			@Override
			public void onSetFail(String error, int errorNo) {
				ToastUtil.show(CommunicationOtherMomentsActivity.this, error);
			}
		});

		mDeleReplyBiz = new DeleReplyBiz(new DeleReplyBiz.OnDeleListener() {
			@Override
			public void onSetSuccess(String hint) {
				onRefresh(mCommunicationMomentsList);
				ToastUtil.show(CommunicationOtherMomentsActivity.this, "删除成功");
			}

			@Override
			public void onSetFail(String error, int errorNo) {
				ToastUtil.show(CommunicationOtherMomentsActivity.this, error);
			}
		});

		mReplyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				// The keyboard's Done action submits exactly as the send button does.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					replyEvent();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.img_right:
				showDialog();
				break;
			default:
				break;
		}
	}

	/**
	 * Offers two publish paths; the release screen starts with request code 104, and a RESULT_OK
	 * return reloads the feed in onActivityResult.
	 */
	public void showDialog() {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		View view = getLayoutInflater().inflate(R.layout.person_photo_dialog, null);
		((TextView) view.findViewById(R.id.local_phone)).setText("图文");
		((TextView) view.findViewById(R.id.take_phone)).setText("小视频");
		((LinearLayout) view.findViewById(R.id.title_layout)).setVisibility(View.GONE);
		view.findViewById(R.id.take_phone).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommunicationOtherMomentsActivity.this, RongRecordActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.local_phone).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommunicationOtherMomentsActivity.this.startActivityForResult(CommunicationReleaseMomentsActivity.class,
						104);
				dialog.dismiss();
			}
		});

		view.findViewById(R.id.take_phone_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}

	@Override
	public void onDeleReply(Replay reply) {
		// Kept in a field because the confirm listener reads it when pressed, not when the dialog
		// is built.
		mCurrentSelectReply = reply;
		new CustomDialog.Builder(this)
				.setMessage("确定要删除该条评论吗？")
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mDeleReplyBiz.request(mCurrentSelectReply.id);
						dialog.dismiss();
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create().show();
	}

	@Override
	public void onShow(Moments moment, Replay reply) {
		mSelectMoment = moment;
		mCurrentSelectReply = reply;
		mCommentRela.setVisibility(View.VISIBLE);
		mReplyEt.setFocusableInTouchMode(true);
		mReplyEt.requestFocus();
		String name = "";
		if (reply != null) {
			name = "回复：" + reply.nickname;
		}
		SettingEditTextHintSize.SetHintSize(mReplyEt, name, 14);

		// The listener is set again on each call, but it captures nothing, since replyEvent reads
		// the fields set above.
		findViewById(R.id.group_discuss_submit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				replyEvent();
			}
		});
	}

	private void replyEvent() {
		// The choice depends only on mCurrentSelectReply as last set by onShow or onDeleReply.
		if (mCurrentSelectReply == null) {
			replyMoment();
		} else {
			replyComment();
		}
	}

	private void replyComment() {
		// Whitespace-only input is rejected, yet the untrimmed text is what gets sent.
		if (mReplyEt.getText().toString().trim().equals("")) {
			ToastUtil.show(CommunicationOtherMomentsActivity.this, "请输入内容");
			return;
		}
		if (!isReplyFinish) {
			return;
		}
		isReplyFinish = false;
		AddMomentReplyBiz replyBiz = new AddMomentReplyBiz(new AddMomentReplyBiz.OnAddListener() {
			@Override
			public void onAddSuccess() {
				isReplyFinish = true;
				// Refreshing reloads the feed from page 0 so the new reply shows; the box is then
				// emptied, hidden and the keyboard closed.
				onRefresh(mCommunicationMomentsList);
				mReplyEt.setFocusableInTouchMode(false);
				mReplyEt.setText("");
				mCommentRela.setVisibility(View.GONE);
				mImm.hideSoftInputFromWindow(mReplyEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}

			@Override
			public void onAddFail(String error, int errorNo) {
				isReplyFinish = true;
				ToastUtil.show(CommunicationOtherMomentsActivity.this, error);
			}
		});

		// The third argument is the replied-to author's member_id; replyMoment passes an empty
		// string instead.
		replyBiz.request(mSelectMoment.mid, mReplyEt.getText().toString(), mCurrentSelectReply.member_id);
	}

	private void replyMoment() {
		if (mReplyEt.getText().toString().trim().equals("")) {
			ToastUtil.show(CommunicationOtherMomentsActivity.this, "请输入内容");
			return;
		}
		if (!isReplyFinish) {
			return;
		}
		isReplyFinish = false;
		AddMomentReplyBiz replyBiz = new AddMomentReplyBiz(new AddMomentReplyBiz.OnAddListener() {
			@Override
			public void onAddSuccess() {
				isReplyFinish = true;
				onRefresh(mCommunicationMomentsList);
				mCommentRela.setVisibility(View.GONE);
				mImm.hideSoftInputFromWindow(mReplyEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				mReplyEt.setFocusableInTouchMode(false);
				mReplyEt.setText("");
			}

			@Override
			public void onAddFail(String error, int errorNo) {
				isReplyFinish = true;
				ToastUtil.show(CommunicationOtherMomentsActivity.this, error);
			}
		});

		replyBiz.request(mSelectMoment.mid, mReplyEt.getText().toString(), "");
	}

	@Override
	public void onDeleMoment(String mid) {
		mMid = mid;
		new CustomDialog.Builder(this)
				.setMessage("确定要删除该条朋友圈吗？")
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mDeleMomentBiz.request(mMid);
						dialog.dismiss();
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create().show();
	}

	@Override
	public void onDismiss() {
		// INVISIBLE keeps the bar's layout space, unlike the GONE used after a reply or on touch
		// scroll.
		mCommentRela.setVisibility(View.INVISIBLE);
		mReplyEt.setFocusableInTouchMode(false);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (mLoading) {
			mRefreshPending = true;
			return;
		}
		mNoMoreData = false;
		mPageNum = 0;
		if (!CollectionUtil.isEmpty(mMoments)) {
			mMoments.clear();
		}
		mLoading = true;
		mGetMomentsListBiz.request(mMemberIdString, mPageNum);
	}

	@Override
	public void onLastItemVisible() {
		// Load-more is skipped while any page request is outstanding, so it never overlaps a
		// refresh.
		if (mLoading) {
			return;
		}
		if (!mNoMoreData) {
			mLoading = true;
			// mPageNum already points at the next page, because onSuccess raised it after the last
			// non-empty page.
			mGetMomentsListBiz.request(mMemberIdString, mPageNum);
		} else {
			ToastUtil.show(this, "已加载全部，没有更多数据");
		}
	}

	@Override
	public void onClickBg() {
		// The dialog's picks come back through onActivityResult and into the crop flow below.
		TakePhotoDialog dialog = new TakePhotoDialog(this);
		dialog.showDialog(false, "");
	}

	/**
	 * Fling marks the adapter busy; a finger drag clears that flag and also hides the reply bar
	 * and keyboard.
	 */
	OnScrollListener mScrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
				// 停止滚动
				case OnScrollListener.SCROLL_STATE_IDLE:
					mAdapter.setFlagBusy(false);
					break;
				// 手指拖动滚动
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					mAdapter.setFlagBusy(false);
					mCommentRela.setVisibility(View.GONE);
					mImm.hideSoftInputFromWindow(mReplyEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					break;
				// 惯性滑动
				case OnScrollListener.SCROLL_STATE_FLING:
					mAdapter.setFlagBusy(true);
					break;
				default:
					break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is dropped before the switch, for every request code
		// below.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			// Codes 0 and 1 both feed an image into a 360 by 360 crop, one from the returned data,
			// the other from the temp photo path.
			case 0:
				Uri galleryUri = data.getData();
				CommonCropPhotoUtil.startCropActivity(galleryUri, this, 360, 360);
				break;
			case 1:
				Uri cameraUri = Uri.fromFile(new File(CommonCropPhotoUtil.mTempPhotoPath));
				CommonCropPhotoUtil.startCropActivity(cameraUri, this, 360, 360);
				break;
			case 69:
				// The cropped image is passed to mPhotoListener.
				CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
				break;
			case 96:
				CommonCropPhotoUtil.handleCropError(data, this);
				break;
			case 104:
				onRefresh(mCommunicationMomentsList);
				break;
			default:
				break;
		}
	}

	/**
	 * Handles a cropped cover image: a null bitmap is ignored, and otherwise the image is saved as
	 * "moments_bg.png" and uploaded as the only item with type "moment_cover".
	 */
	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
		@Override
		public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
			if (bitmap != null) {
				List<String> images = new ArrayList<>();
				images.add(ImageUtil.saveBitmap(CommunicationOtherMomentsActivity.this,
						bitmap, 0, null, "moments_bg.png", true));
				// The header shows the new picture at once, before the upload or cover request
				// finishes.
				setHeadBg(bitmap);
				mFileUploadBiz.request(images, "moment_cover");
				// Blocks touches until an upload callback dismisses the dialog.
				showCannotTouchDialog();
			}
		}
	};

	protected void setHeadBg(Bitmap bitmap) {
		mCommunicationMomentsList.setHeadBg(bitmap);
	}

	private void showCannotTouchDialog() {
		// Created on first use and reused; the isShowing check stops a second show.
		if (mCannotTouchDialog == null) {
			mCannotTouchDialog = DialogUtil.createCannotTouchDialog(this, R.string.release_dialog_loading);
		}
		if (!mCannotTouchDialog.isShowing()) {
			mCannotTouchDialog.show();
		}
	}

	private void dismissCannotTouchDialog() {
		// The null check covers a dismiss reached before the dialog was ever created.
		if (mCannotTouchDialog != null && mCannotTouchDialog.isShowing()) {
			mCannotTouchDialog.dismiss();
		}
	}

	@Override
	protected void onReceiveBroadcast(int what) {
		// Codes 54 and 65 reload page 0 directly rather than through onRefresh, so mLoading,
		// mRefreshPending and mNoMoreData are left as they were.
		switch (what) {
			case 54:
			case 65:
				mPageNum = 0;
				if (!CollectionUtil.isEmpty(mMoments)) {
					mMoments.clear();
				}
				mGetMomentsListBiz.request(mMemberIdString, mPageNum);
				break;
		}
	}
}
