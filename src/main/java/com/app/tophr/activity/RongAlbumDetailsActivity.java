/*
 * Shows one album's photos in a paged pull-to-refresh list. Depending on intent extras, the user
 * can browse them, select and delete them, pick some to send into a chat conversation, or upload
 * new ones. initialize picks the mode from the extras and configures the title bar and adapter;
 * initBiz then wires the biz callbacks and requests page 0. Selection is held in the state fields
 * of AlbumPhoto groups and their AlbumInfo photos; adapter messages to the handler toggle it, and
 * the right title button reads it back. An upload chains a file upload into an add-to-album
 * request, and finished changes are announced with broadcast codes so listening screens reload.
 */
package com.app.tophr.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.adapter.RongAlbumDeatilsAdapter;
import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.bean.AlbumPhoto;
import com.app.tophr.biz.AlbumUploadBiz;
import com.app.tophr.biz.GetAlbumPhotoListBiz;
import com.app.tophr.biz.MyAlbumAddPhotoBiz;
import com.app.tophr.biz.MyAlbumUploadPhotoBiz;
import com.app.tophr.biz.RongRemovePhotoBiz;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.BelowView;
import com.app.tophr.widget.release_moment.LocalAlbumActivity;
import com.app.tophr.widget.release_moment.LocalImageHelper;
import com.app.tophr.widget.release_moment.MomentImageUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

public class RongAlbumDetailsActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
	private GetAlbumPhotoListBiz mBiz;
	private RongRemovePhotoBiz mRemoveBiz;

	private TitleBuilder mTitleBuilder;
	private PullToRefreshListView mListView;
	private RongAlbumDeatilsAdapter mAdapter;
	private List<AlbumPhoto> mPhotos;
	/**
	 * Page size sent with every list request; mPageNum is the index of the next page to fetch.
	 */
	private int mPageSize = 50;
	private int mPageNum = 0;
	private AlbumInfo mAlbumInfo;
	private ImageView mIvCover;
	private ImageLoader mImageLoader;

	/**
	 * Multi-select delete mode. The manage-photos menu entry turns it on by launching this same
	 * activity with the album_manage extra.
	 */
	private boolean mIsManage = false;
	private TextView mTvManage;
	private TextView mTvEdit;
	private BelowView mBelowView;
	private LayoutInflater mInflater;

	private AlbumUploadBiz mAlbumUploadBiz;

	/**
	 * mPhotoIdList and mCheckPhotoUrl are filled in the same loop, so index i in both refers to
	 * the same checked photo.
	 */
	private ArrayList<String> mPhotoIdList = new ArrayList<String>();
	private ArrayList<String> mCheckPhotoUrl = new ArrayList<String>();

	private String title;
	/**
	 * Blocking upload dialog, created lazily on first use and then reused.
	 */
	private Dialog dialog;

	private MyAlbumUploadPhotoBiz mMyAlbumUploadPhotoBiz;
	private MyAlbumAddPhotoBiz mMyAlbumAddPhotoBiz;

	private int mFromWhere = 0;// 从哪个页面进来的 0-默认 1-聊天
	private String mMemberId;
	/**
	 * Read as 0 for a private chat and any other value for a group chat when an image message is
	 * sent.
	 */
	private int mConversationType;

	@Override
	protected void onCreate(Bundle savedInstanceState, String savedInstanceStates) {
		// initialize depends on the ImageLoader created here (via setListViewHeader) and on
		// mListView from findView.
		setContentView(R.layout.rong_album_details_activity);
		mImageLoader = new ImageLoader(this);

	}

	@Override
	protected void findView() {
		mListView = (PullToRefreshListView) findViewById(R.id.album_details_list);
		mListView.setOnRefreshListener(this);
		mListView.setOnLastItemVisibleListener(this);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void initialize() {
		// 判断聊天的类型，私聊/群聊
		mConversationType = getIntent().getIntExtra("extra:rong_comversation_type", 0);

		// getExtras() must be non-null here, so the intent needs at least one extra. mAlbumInfo is
		// also read unconditionally below and must be present.
		if (getIntent().getExtras().containsKey("extra:album_manage")) {
			mIsManage = getIntent().getBooleanExtra("extra:album_manage", false);
		}

		mTitleBuilder = new TitleBuilder(this);
		mTitleBuilder.setLeftImage(R.drawable.nearby_back_ic).setTitleTextColor(Color.BLACK).setLeftOnClickListener(this).build();
		mPhotos = new ArrayList<AlbumPhoto>();
		mAdapter = new RongAlbumDeatilsAdapter(this);

		mAlbumInfo = getIntent().getParcelableExtra("extra:album_info");

		if (getIntent().getExtras().containsKey("extra:from_where")) { // 存在
			mFromWhere = getIntent().getIntExtra("extra:from_where", 0);

			// Every branch sets the title to the album name.
			if (mFromWhere == 1 || mFromWhere == 2) {
				title = mAlbumInfo.name;
			} else {
				title = mAlbumInfo.name;
			}
		} else { // 不存在
			title = mAlbumInfo.name;
		}

		// Manage mode and chat mode (1) both enable multi-select and hand the adapter the handler
		// for toggle messages. Mode 2 is read-only. Only the default mode gets the more-menu popup
		// and the cover header.
		if (mIsManage) {
			if (mFromWhere == 1) {
				mTitleBuilder.setTitleText(title).setRightText(R.string.app_send).setRightTextColor(R.color.black).setRightOnClickListener(this);
				mInflater = LayoutInflater.from(this);
				mAdapter.setMultiChoose(true);
				mMemberId = getIntent().getStringExtra("extra:member_id");
				mAdapter.setHandler(handler);
			} else {
				mTitleBuilder.setTitleText(R.string.manage_photos).setRightText(R.string.app_delete).setRightTextColor(R.color.black)
						.setRightOnClickListener(this);
				mAdapter.setMultiChoose(true);
				mAdapter.setHandler(handler);
			}
		} else {
			if (mFromWhere == 1) {
				mTitleBuilder.setTitleText(title).setRightText(R.string.app_send).setRightTextColor(android.R.color.black).setRightOnClickListener(this);
				mInflater = LayoutInflater.from(this);
				mAdapter.setMultiChoose(true);
				mMemberId = getIntent().getStringExtra("extra:member_id");
				mAdapter.setHandler(handler);

			} else if (mFromWhere == 2) {
				mTitleBuilder.setTitleText(title);
				mInflater = LayoutInflater.from(this);
				mAdapter.setMultiChoose(false);
			} else {
				mTitleBuilder.setTitleText(title).setRightImage(R.drawable.rong_icon_more_ic).setRightOnClickListener(this);
				mInflater = LayoutInflater.from(this);
				setBelowView();
				setListViewHeader();
				mAdapter.setMultiChoose(false);
			}
		}

		mListView.setAdapter(mAdapter);
		initBiz();

	}

	/**
	 * Builds all biz objects, then immediately requests the first page with mPageNum still 0.
	 */
	private void initBiz() {
		mBiz = new GetAlbumPhotoListBiz(new GetAlbumPhotoListBiz.OnGetListener() {

			@Override
			public void onSuccess(List<AlbumPhoto> data, String coverImg) {
				mListView.onRefreshComplete();
				// An empty page leaves mPageNum unchanged, so scrolling to the end again
				// re-requests the same page. After two non-empty pages mPageNum is 2 and the next
				// request asks for page 2.
				if (CollectionUtil.isEmpty(data)) {
					ToastUtil.show(RongAlbumDetailsActivity.this, "暂无更多");
				} else {
					mPageNum++;
					mPhotos.addAll(data);
				}
				mAdapter.setDataSource(mPhotos);
				// The cover view only exists when setListViewHeader ran, which is the non-manage
				// default mode.
				if (!mIsManage && mFromWhere == 0) {
					mImageLoader.DisplayImage(coverImg, mIvCover, null, false, true);
				}
				// Stores the server's cover so the manage-screen result can later be checked
				// against it.
				mAlbumInfo.img = coverImg;
			}

			@Override
			public void onFail(String error, int code) {
				mListView.onRefreshComplete();
				ToastUtil.show(RongAlbumDetailsActivity.this, error);
			}
		});
		mBiz.request(mAlbumInfo.id, mPageNum, mPageSize);

		mAlbumUploadBiz = new AlbumUploadBiz(new AlbumUploadBiz.OnFileUploadListener() {

			@Override
			public void onUploadSuccess(AlbumInfo info) {
				// Reloads from page 0 and tells listening screens (code 57) to reload too.
				onRefresh(mListView);
				sendBroadcast(57);

				dismissCannotTouchDialog();
			}

			@Override
			public void onUploadFail(String error, int code) {
				ToastUtil.show(RongAlbumDetailsActivity.this, error);
				dismissCannotTouchDialog();
			}
		});

		mRemoveBiz = new RongRemovePhotoBiz(new RongRemovePhotoBiz.OnRemoveListener() {

			@Override
			public void onRemoveSuccess() {
				ToastUtil.show(RongAlbumDetailsActivity.this, "删除成功~");
				sendBroadcast(57);
				Intent intent = new Intent();
				intent.putStringArrayListExtra("extra:list_data", mCheckPhotoUrl);
				setResult(RESULT_OK, intent);
				finish();
			}

			@Override
			public void onRemoveFail(String error, int code) {
				ToastUtil.show(RongAlbumDetailsActivity.this, error);
			}
		});

		mMyAlbumUploadPhotoBiz = new MyAlbumUploadPhotoBiz(new MyAlbumUploadPhotoBiz.OnFileUploadListener() {

			@Override
			public void onUploadFail(String error, int code) {
				dismissCannotTouchDialog();
				ToastUtil.show(RongAlbumDetailsActivity.this, error);
			}

			@Override
			public void onUploadSuccess(List<AlbumInfo> data) {
				dismissCannotTouchDialog();

				// This local list shadows the mPhotoIdList field, so the field's checked ids are
				// untouched. The ids of the uploaded files are then attached to this album.
				List<String> mPhotoIdList = new ArrayList<String>();
				for (AlbumInfo info : data) {
					mPhotoIdList.add(info.id);
				}

				mMyAlbumAddPhotoBiz.request(mPhotoIdList, mAlbumInfo.id);
			}
		});

		mMyAlbumAddPhotoBiz = new MyAlbumAddPhotoBiz(new MyAlbumAddPhotoBiz.OnAddPhotoListener() {

			@Override
			public void onSuccess(String msg, int type) {
				// Reloads the list once the uploaded photos are in the album; code 66 is broadcast
				// to other screens.
				onRefresh(mListView);
				sendBroadcast(66);
			}

			@Override
			public void onFail(String error, int code) {
				ToastUtil.show(RongAlbumDetailsActivity.this, error);
			}
		});
	}

	/**
	 * Inflates the popup used by the more button, with manage, edit and upload entries that all
	 * route to onClick.
	 */
	private void setBelowView() {
		View mView = mInflater.inflate(R.layout.rong_album_details_below_view, null);
		mBelowView = new BelowView(this, mView);
		mTvManage = (TextView) mView.findViewById(R.id.album_tv_photos);
		mTvEdit = (TextView) mView.findViewById(R.id.album_tv_edit);
		mTvManage.setOnClickListener(this);
		mTvEdit.setOnClickListener(this);

		View upload_view = mView.findViewById(R.id.album_tv_upload_photos);
		upload_view.setOnClickListener(this);
	}

	private void setListViewHeader() {
		// The header holds the cover image. It shows the default drawable until the ImageLoader
		// replaces it with mAlbumInfo.img.
		View mHeaderView = mInflater.inflate(R.layout.rong_album_details_list_header, null);
		mIvCover = (ImageView) mHeaderView.findViewById(R.id.album_iv_cover);
		mIvCover.setImageResource(R.drawable.rong_icon_default_ic);
		mListView.getRefreshableView().addHeaderView(mHeaderView);
		if (mImageLoader != null) {
			mImageLoader.DisplayImage(mAlbumInfo.img, mIvCover, null, false, true);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.album_tv_photos: // 更多界面-管理相册
			mBelowView.dismissBelowView();

			// Opens this same activity in manage mode. Request code 146 lets onActivityResult
			// react to deleted photos.
			Intent intent = new Intent(this, RongAlbumDetailsActivity.class);
			intent.putExtra("extra:album_info", mAlbumInfo);
			intent.putExtra("extra:album_manage", true);
			startActivityForResult(intent, 146);
			break;
		case R.id.album_tv_edit: // 更多界面-编辑相册
			mBelowView.dismissBelowView();
			Intent intent2 = new Intent(this, RongNewAlbumActivity.class);
			intent2.putExtra("extra:album_info", mAlbumInfo);
			startActivityForResult(intent2, 119);
			break;
		case R.id.left_iv:
			finish();
			break;
		// The right text button means send in chat mode and delete otherwise. Both first collect
		// every photo whose state is 1 across all groups.
		case R.id.right_tv:
			mPhotoIdList.clear();
			mCheckPhotoUrl.clear();
			for (AlbumPhoto albumPhoto : mPhotos) {
				for (AlbumInfo albumInfo : albumPhoto.photo) {
					if (albumInfo.state == 1) {
						mPhotoIdList.add(albumInfo.id);
						mCheckPhotoUrl.add(albumInfo.img);
					}
				}
			}

			if (mFromWhere == 1) {// 来自聊天
				// Each URL is sent with its index; initImageLoader uses that index to detect the
				// last send.
				for (int i = 0; i < mCheckPhotoUrl.size(); i++) {
					sendPhoto(mCheckPhotoUrl.get(i), i);
				}
			} else {
				// Nothing checked shows a toast and stops before the confirmation dialog.
				if (CollectionUtil.isEmpty(mPhotoIdList)) {
					ToastUtil.show(this, "请选择删除照片");
					return;
				}

				new CustomDialog.Builder(this).setTitle("删除").setMessage("是否确认删除" + mPhotoIdList.size() + "张照片？")
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// 删除照片
								mRemoveBiz.request(mPhotoIdList);
							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
			}
			break;
		case R.id.right_iv: // 更多按钮
			mPhotoIdList.clear();
			mCheckPhotoUrl.clear();
			for (AlbumPhoto albumPhoto : mPhotos) {
				for (AlbumInfo albumInfo : albumPhoto.photo) {
					if (albumInfo.state == 1) {
						mPhotoIdList.add(albumInfo.id);
						mCheckPhotoUrl.add(albumInfo.img);
					}
				}
			}

			if (mFromWhere == 1) {// 来自聊天
				for (int i = 0; i < mCheckPhotoUrl.size(); i++) {
					sendPhoto(mCheckPhotoUrl.get(i), i);
				}
			} else { // 其他情况
				// Anchors the popup to the button, shifted left by the dp_60 dimension and down by
				// dp_5.
				int w = getResources().getDimensionPixelOffset(R.dimen.dp_60);
				int h = getResources().getDimensionPixelOffset(R.dimen.dp_5);
				mBelowView.showBelowView(v, true, -w, h);
			}
			break;
		case R.id.album_tv_upload_photos:
			mBelowView.dismissBelowView();
			Intent intent3 = new Intent(this, LocalAlbumActivity.class);
			startActivityForResult(intent3, 114);

			break;
		default:
			break;
		}

	}

	private void sendPhoto(String info, int position) {

		initImageLoader(info, position);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 114 is the local picker, 119 the album editor and 146 the manage screen.
		if (requestCode == 114 && resultCode == RESULT_OK) {
			if (LocalImageHelper.getInstance().isResultOk()) {
				// Clearing the helper's flag keeps a later result from re-uploading the same
				// selection.
				LocalImageHelper.getInstance().setResultOk(false);
				List<LocalImageHelper.LocalFile> checkedItems = LocalImageHelper.getInstance().getCheckedItems();

				List<String> mImagePath = new ArrayList<String>();
				for (int i = 0; i < checkedItems.size(); i++) {
					// Turns each picked item's original URI into a file path for the upload
					// request.
					String mPath = MomentImageUtils.getImagePath(Uri.parse(checkedItems.get(i).getOriginalUri()), this);
					mImagePath.add(mPath);
				}

				if (mImagePath != null && mImagePath.size() > 0) {
					mMyAlbumUploadPhotoBiz.request(mImagePath, "img");
					// Both the returned list and the helper's list are cleared, so the picker
					// starts with nothing checked next time.
					checkedItems.clear();
					LocalImageHelper.getInstance().getCheckedItems().clear();
					showCannotTouchDialog();
				}
			}
		} else if (requestCode == 119 && resultCode == RESULT_OK) {

			// The edited album's cover and name replace the header image and title. Only the name
			// is copied back into mAlbumInfo.
			AlbumInfo mInfo = data.getParcelableExtra("extra:album_info");
			mImageLoader.DisplayImage(mInfo.img, mIvCover, null, false, true);
			mTitleBuilder.setTitleText(mInfo.name);
			mAlbumInfo.name = mInfo.name;

		} else if (requestCode == 146) {
			if (data != null) {

				ArrayList<String> mImgs = data.getStringArrayListExtra("extra:list_data");
				// If the current cover was among the deleted photos, the header falls back to the
				// default drawable.
				if (mImgs.contains(mAlbumInfo.img)) {
					mIvCover.setImageResource(R.drawable.rong_icon_default_ic);
				}

			}
		}

	}

	@Override
	protected void onReceiveBroadcast(int what) {
		super.onReceiveBroadcast(what);
		// 57 reloads the list from page 0; 64 closes this screen.
		if (what == 57) {
			onRefresh(mListView);
		} else if (what == 64) {
			finish();
		}
	}

	@Override
	public void onLastItemVisible() {
		// Fetches the next page using the current mPageNum, which onSuccess advances only after a
		// non-empty page.
		mBiz.request(mAlbumInfo.id, mPageNum, mPageSize);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clears the shown data first so stale rows disappear before page 0 arrives.
		if (!CollectionUtil.isEmpty(mPhotos)) {
			mPhotos.clear();
			mAdapter.setDataSource(mPhotos);
		}
		mPageNum = 0;
		mBiz.request(mAlbumInfo.id, mPageNum, mPageSize);
	}

	private void showCannotTouchDialog() {
		// The dialog is created once; the isShowing check keeps repeated calls from showing it
		// twice.
		if (null == dialog) {
			dialog = DialogUtil.createCannotTouchDialog(this, "正在上传，请稍后...");
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	private void dismissCannotTouchDialog() {
		// Does nothing when the dialog was never created or is already hidden.
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Receives selection toggles from the adapter. 0x65 carries a group position in arg1; 0x66
	 * carries group and photo positions in arg1 and arg2.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0x65:
				int position = msg.arg1;
				AlbumPhoto info = mPhotos.get(position);

				// 更新单个item的数据
				// 点击一级-全选或者反选
				if (info.state == 1) {
					info.state = 0;
				} else {
					info.state = 1;
				}
				int allState = info.state;
				for (int ii = 0; ii < info.photo.size(); ii++) {
					info.photo.get(ii).state = allState;
				}
				// 再次更新数据
				mAdapter.setDataSource(mPhotos);
				break;
			case 0x66:
				int first = msg.arg1;
				int second = msg.arg2;
				AlbumPhoto photos = mPhotos.get(first);
				if (photos.photo.get(second).state == 1) {
					photos.photo.get(second).state = 0;
				} else {
					photos.photo.get(second).state = 1;
				}

				// A group counts as checked only when all its photos are. In a group of 3 with 2
				// checked, checking the third gives count 3 and sets the group to 1; unchecking
				// any photo sets it back to 0.
				int count = 0;
				for (AlbumInfo albumInfo : photos.photo) {
					if (albumInfo.state == 1) {
						count = count + 1;
					}
				}

				if (count == photos.photo.size()) {
					photos.state = 1;
				} else {
					photos.state = 0;
				}

				mAdapter.setDataSource(mPhotos);

				break;
			}
		}
	};

	/**
	 * Loads the image URL through Universal Image Loader, saves it to a file, and sends it as an
	 * image message to mMemberId. A progress dialog covers the whole send.
	 */
	public void initImageLoader(final String info, final int position) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(info, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				showLoadingProgressDialog();
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				dismissProgressDialog();
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					// The full image and a 240x240 thumbnail are both saved as files. The message
					// points to them with file URIs, and its remote URI is the original URL.
					String mTempName = ImageUtil.saveBitmap(RongAlbumDetailsActivity.this, loadedImage);
					Bitmap mThumbnailBitmap = getImageThumbnail(mTempName, 240, 240);
					String mTempThumbName = ImageUtil.saveBitmap(RongAlbumDetailsActivity.this, mThumbnailBitmap);

					ImageMessage mImage = ImageMessage.obtain(Uri.parse("file://" + mTempThumbName), Uri.parse("file://" + mTempName), false);
					Log.e("---", mTempName);
					mImage.setRemoteUri(Uri.parse(imageUri));

					// 发送图片消息
					if (RongIM.getInstance().getRongIMClient() != null) {
						Log.e("LLJ", "RongPictureActivity----onActivityResult----sendImageMessage()");
						RongIM.getInstance().sendImageMessage(
								mConversationType == 0 ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.GROUP, mMemberId,
								mImage, "收到一张图片", "收到新消息", new RongIMClient.SendImageMessageCallback() {

									@Override
									public void onAttached(io.rong.imlib.model.Message arg0) {

									}

									@Override
									public void onError(io.rong.imlib.model.Message arg0, RongIMClient.ErrorCode arg1) {
										dismissProgressDialog();

									}

									@Override
									public void onProgress(io.rong.imlib.model.Message arg0, int arg1) {

									}

									@Override
									public void onSuccess(io.rong.imlib.model.Message arg0) {

										// Closes the dialog and the screen once the send for the
										// last checked index reports success.
										if (position == mPhotoIdList.size() - 1) {
											dismissProgressDialog();
											finish();
										}
									}

								});
					}
				} else {
					// A null bitmap is treated like a load failure and only dismisses the progress
					// dialog.
					onLoadingFailed(imageUri, view, null);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				dismissProgressDialog();
			}
		});
	}

	/**
	 * 解析本地图片并保存在高宽固定的图片
	 */
	private Bitmap getImageThumbnail(String path, int width, int height) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		// 设置是否需要将图片解析到内存
		bitmap = BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		// 获取这个图片的宽和高
		int h = options.outHeight;
		int w = options.outWidth;
		// The sample size is the smaller of the two integer ratios, so neither side shrinks below
		// the target. A 1000x800 image gives 800/240=3 and 1000/240=4, so the sample size is 3;
		// images smaller than 240 give 0, which becomes 1.
		int heightRatio = h / height;
		int widthRatio = w / width;
		if (widthRatio < heightRatio) {
			heightRatio = widthRatio;
		}
		options.inSampleSize = heightRatio > 0 ? heightRatio : 1;
		bitmap = BitmapFactory.decodeFile(path, options);
		// Scales and crops the sampled bitmap to exactly width by height, recycling the
		// intermediate bitmap.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}
}
