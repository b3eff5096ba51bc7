/*
 * Composes a moment post from text, up to nine photos and an optional map location, and releases
 * it through ReleaseMomentsBiz. Photos are uploaded as soon as they are picked, from the camera
 * (request 2) or the gallery picker (request 114), and the server ids returned by
 * ReleaseMomentsFileUploadBiz are appended to photoIdArray, which is what the send button submits.
 * mPhotos is the grid's model and keeps an add tile at its end until it holds nine photos.
 * Deleting a photo sets its photoIdArray slot to null instead of shifting the array, and idIndexOf
 * maps grid positions onto the non-null slots.
 */
package com.app.tophr.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.adapter.ReleaseMoodPhotoAdapter;
import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.bean.Banner;
import com.app.tophr.bean.MoodPhoto;
import com.app.tophr.biz.ReleaseMomentsBiz;
import com.app.tophr.biz.ReleaseMomentsFileUploadBiz;
import com.app.tophr.common.MomentTakePhotoDialog;
import com.app.tophr.utils.TakePhotoUtil;
import com.app.tophr.widget.release_moment.LocalImageHelper;
import com.app.tophr.widget.release_moment.MomentImageUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的发布界面
 */
public class CommunicationReleaseMomentsActivity extends BaseActivity implements View.OnClickListener{


	private ImageView backIv;
	private EditText mContentEt;
	private GridView mPhotoGv;
	private ReleaseMoodPhotoAdapter mPhotoAdapter;
	private TextView sentTv;
	private StringBuffer mBuffer;
	private List<MoodPhoto> mPhotos;
	/**
	 * Grid position of the last tapped tile, kept for the delete dialog's callback.
	 */
	private int delePosition;
	private TextView titleTv;
	private List<String> mLocalPathList=new ArrayList<String>();
	/**
	 * TYPE_LOCAL_PHOTO and TYPE_TAKE_PHOTO are values of mType telling the upload callback which
	 * source a batch came from; TYPE_ADD and TYPE_PHOTO tag MoodPhoto tiles, so the equal values
	 * never collide.
	 */
	private static final int TYPE_LOCAL_PHOTO=1;
	private static final int TYPE_TAKE_PHOTO=0;
	private static final int TYPE_ADD=1;
	private static final int TYPE_PHOTO=0;
	private Dialog mCannotTouchDialog;
	private ReleaseMomentsFileUploadBiz mFileUploadBiz;
	/**
	 * Stays -1 until the first batch is queued; with -1 the upload callback stores no ids.
	 */
	private int mType=-1;
	/**
	 * Files of the current upload batch only; cleared at the start of every camera or gallery
	 * result and capped at nine by replacing the last entry.
	 */
	private List<Banner> mPathList = new ArrayList<Banner>();
	/**
	 * Server photo ids in upload order; deleted photos become JSON null so later indexes stay put,
	 * and length() counts those nulls too.
	 */
	private JSONArray photoIdArray=new JSONArray();
	private TextView mLocationTv;
	private String mLocation = "";
	private float mLat;
	private float mLon;
	private ReleaseMomentsBiz mReleaseMomentsBiz;
	private int mSelectItemNum;
	/**
	 * True when no release request is in flight; it guards the send button against a second tap.
	 */
	private boolean isSentMoment=true;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.communication_release_moments_activity);
	}

	@Override
	protected void findView() {
		titleTv=(TextView) findViewById(R.id.txt_title);
		titleTv.setText("发娱乐");
		titleTv.setTextColor(getResources().getColor(R.color.black));
		sentTv=(TextView) findViewById(R.id.txt_right);
		sentTv.setText("发送");
		// Grey text plus disabled state, the same pair setSentBtnClickable(false) applies.
		sentTv.setTextColor(0xffc4c4c4);
		sentTv.setEnabled(false);
		backIv=(ImageView) findViewById(R.id.img_back);
		backIv.setVisibility(View.VISIBLE);
		backIv.setImageResource(R.drawable.back_btn);
		mLocationTv=(TextView) findViewById(R.id.txt_location);
		RelativeLayout title_ll=(RelativeLayout) findViewById(R.id.title_ll);
		title_ll.setBackgroundResource(R.color.white);
		backIv.setOnClickListener(this);
		sentTv.setOnClickListener(this);
		findViewById(R.id.txt_location).setOnClickListener(this);
		mPhotoGv=(GridView) findViewById(R.id.photo_gv);
		mContentEt=(EditText) findViewById(R.id.et_usertel);
		// Removed again in onDestroy.
		mContentEt.addTextChangedListener(filterContentWatcher);

	}

	@Override
	protected void initialize() {
		mBuffer = new StringBuffer();
		mPhotoAdapter=new ReleaseMoodPhotoAdapter(this);
		mPhotos=new ArrayList<MoodPhoto>();
		// The grid starts with a single add tile and no photos.
		MoodPhoto moodPhoto=new MoodPhoto();
		moodPhoto.type=TYPE_ADD;
		mPhotos.add(moodPhoto);
		mPhotoAdapter.setDataSource(mPhotos);
		mPhotoGv.setAdapter(mPhotoAdapter);
		mPhotoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stored in a field because the dialog callback runs later; idIndexOf maps it to
				// this photo's photoIdArray slot, skipping slots already nulled.
				delePosition = position;
				final MoodPhoto moodPhoto=(MoodPhoto) parent.getItemAtPosition(position);
				if(moodPhoto.type==TYPE_ADD){
					// mPhotos.size() - 1 is the number of photos already shown, since the add tile
					// is excluded.
					new MomentTakePhotoDialog(CommunicationReleaseMomentsActivity.this,mPhotos.size() - 1).showDialog(false, "", 9);
				}else{
					DialogUtil.createDialog(CommunicationReleaseMomentsActivity.this, getResources().getString(R.string.release_mood_dialog_content), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								int idIndex = idIndexOf(delePosition);
								if (idIndex >= 0) {
									photoIdArray.put(idIndex, null);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Nine photos fill the grid with no add tile, so one is appended
							// before the deleted photo is removed, letting the user add again.
							if(mPhotos.size() == 9 && mPhotos.get(8).type==TYPE_PHOTO){
								MoodPhoto moodPhoto=new MoodPhoto();
								moodPhoto.type=TYPE_ADD;
								mPhotos.add(moodPhoto);
							}
							// Removes the tapped tile by identity, so an equal-looking tile
							// elsewhere is not affected.
							Iterator<MoodPhoto> iter = mPhotos.iterator();
							while (iter.hasNext()) {
								MoodPhoto moodPhotos = iter
										.next();
								if (moodPhoto == moodPhotos) {
									iter.remove();
								}
							}
							mPhotoAdapter.setDataSource(mPhotos);
							// A size above 1 means at least one photo tile remains; otherwise the
							// button stays enabled only while the trimmed text is non-empty.
							if (mPhotos.size() > 1 || !TextUtils.isEmpty(mContentEt.getText().toString().trim())) {
								setSentBtnClickable(true);
							} else {
								if (TextUtils.isEmpty(mContentEt.getText().toString().trim()))
									setSentBtnClickable(false);
							}
							dialog.dismiss();
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}


			}
		});
		mFileUploadBiz = new ReleaseMomentsFileUploadBiz(new ReleaseMomentsFileUploadBiz.OnFileUploadListener() {

			@Override
			public void onUploadSuccess(List<AlbumInfo> response) {
				dismissCannotTouchDialog();
				mPhotoAdapter.setDataSource(mPhotos);
				try {
					if(mType==TYPE_LOCAL_PHOTO){
						// New ids go after all existing slots, nulled ones included: with three
						// slots (one null) and two ids returned, they land at indexes 3 and 4.
						int position=photoIdArray.length();
						if(position==0){
							for(int i=0;i<response.size();i++){
								photoIdArray.put(i,response.get(i).id);
							}
						}else{
							for(int i=0;i<response.size();i++){
								photoIdArray.put(position+i,response.get(i).id);
							}
						}
					}else if(mType==TYPE_TAKE_PHOTO){
						int position=photoIdArray.length();
						// A camera batch holds one file, so only the first returned id is stored.
						photoIdArray.put(position,response.get(0).id);
					}
					if(photoIdArray.length() > 0){
						setSentBtnClickable(true);
					}

                } catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onUploadFail(String errMsg, int errType) {
				dismissCannotTouchDialog();
				ToastUtil.show(CommunicationReleaseMomentsActivity.this, errMsg);
			}
		});
		// 发布动态服务
		mReleaseMomentsBiz = new ReleaseMomentsBiz(
				new ReleaseMomentsBiz.OnReleaseMomentsListener() {

					@Override
					public void onReleaseMomentsSuccess() {
						// Reset on both success and failure so a failed release can be retried.
						isSentMoment=true;
						ToastUtil.show(CommunicationReleaseMomentsActivity.this, "发布成功~");
						LocalImageHelper.getInstance().setCurrentSize(0);
						CommunicationReleaseMomentsActivity.this.setResult(RESULT_OK);
						CommunicationReleaseMomentsActivity.this.finish();
					}

					@Override
					public void onReleaseMomentsFail(String errMsg, int errType) {
						isSentMoment=true;
						ToastUtil.show(CommunicationReleaseMomentsActivity.this, errMsg);

					}
				});


	}
	/**
	 * Green text when enabled, grey when disabled; the enabled flag is what actually blocks
	 * clicks.
	 */
	private void setSentBtnClickable(boolean isClickable){
		if(isClickable){
			sentTv.setTextColor(0xff45c01a);
			sentTv.setEnabled(true);
		}else{
			sentTv.setTextColor(0xffc4c4c4);
			sentTv.setEnabled(false);
		}
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.img_back:
				finish();
				break;
			case R.id.txt_right:
				if (!isSentMoment) {
					return;
				}
				// Rejected only when the trimmed text is empty and no id slot exists; the text
				// itself is sent untrimmed.
				if(TextUtils.isEmpty(mContentEt.getText().toString().trim()) && photoIdArray.length() <= 0){
					ToastUtil.show(CommunicationReleaseMomentsActivity.this, "发布内容不可为空");
				}else{
					isSentMoment=false;
					mReleaseMomentsBiz.requestPic(mContentEt.getText().toString(), photoIdArray, mLocation, mLat, mLon);
				}
				break;
			case R.id.txt_location:
				Intent intent = new Intent(this, MapSearchAddressListActivity.class);
				// Request code 142 is handled in onActivityResult, which reads longitude, latitude
				// and place name.
				startActivityForResult(intent, 142);
				break;
			default:
				break;
		}
	}
	@Override
	protected void onDestroy() {
		mContentEt.removeTextChangedListener(filterContentWatcher);
		super.onDestroy();
	}

	private TextWatcher filterContentWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Enables on any untrimmed text or any photo tile; with no text and only the add tile
			// it disables, and in other cases leaves the button as is.
			if(s.toString().length() > 0 || mPhotos.size()>1){
				setSentBtnClickable(true);
			}else if(mPhotos.size()==1){
				setSentBtnClickable(false);
			}

		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results, including a dismissed picker, are ignored.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
				case 1://本地图库选择的图片
					TakePhotoUtil.resultForLocalPicture(data, this, 1, 1, 360, 360);
					break;
				case 2: {
					mPathList.clear();
					// The camera returns its bitmap in the "data" extra; the "moments.png" copy
					// saved below is the file that gets uploaded.
					Bitmap bitmap = data.getExtras().getParcelable("data");
					ImageUtil.saveBitmap(this, bitmap, 0, null, "pic.png", true);
					MoodPhoto moodPhoto=new MoodPhoto();
					moodPhoto.type=TYPE_PHOTO;
					moodPhoto.photo = bitmap;
					// Inserted before the add tile; at ten entries the trailing add tile is
					// dropped, e.g. eight photos plus add (9) becomes nine photos and no add tile.
					mPhotos.add(mPhotos.size() - 1, moodPhoto);
					if (mPhotos.size() == 10) {
						mPhotos.remove(mPhotos.size() - 1);
					}
					mPhotoAdapter.setDataSource(mPhotos);
					Banner banner = new Banner();
					String newPath = ImageUtil.saveBitmap(this, bitmap, 0, null, "moments.png", true);
					banner.x2 = newPath;
					int count = mPathList.size();
					if (count == 9) {
						mPathList.remove(count - 1);
						mPathList.add(count - 1, banner);
					} else {
						mPathList.add(banner);
					}
					// Set before the request so the upload callback knows to store a single id.
					mType=TYPE_TAKE_PHOTO;
					showCannotTouchDialog();
					if (mPathList.size() > 0) {
						//文件异步请求服务器的方式上传
						mFileUploadBiz.request(mPathList,"m_pic");
					}
					LocalImageHelper.getInstance().setCurrentSize(mLocalPathList.size());
					break;
				}
				case 3:
					TakePhotoUtil.resultForTakePicture(this);
					break;

				case 142:
					if (data == null) {
						return;
					}
					// The extras are doubles narrowed to float; a missing coordinate becomes 0.
					mLon = (float) data.getDoubleExtra("extra:location_lon", 0);
					mLat = (float) data.getDoubleExtra("extra:location_lat",0);
					mLocation = data.getStringExtra("extra:location_name");
					mLocationTv.setText((mLocation == null) ? "" : mLocation);
					break;
				case 114:

					if (LocalImageHelper.getInstance().isResultOk()) {
						if(LocalImageHelper.getInstance().isResultOk()){
							mPathList.clear();
							// Cleared before processing so a later 114 result without a new
							// selection is skipped.
							LocalImageHelper.getInstance().setResultOk(false);
							// 获取选中图片图片
							List<LocalImageHelper.LocalFile> checkedItems = LocalImageHelper.getInstance()
									.getCheckedItems();
							for (int i = 0; i < checkedItems.size(); i++) {
								//判断分辨率是否小于1000
								MoodPhoto moodPhoto = new MoodPhoto();
								moodPhoto.type=TYPE_PHOTO;
								moodPhoto.photo = null;
								moodPhoto.thumbnailUri = checkedItems.get(i).getThumbnailUri();
								moodPhoto.orientation = checkedItems.get(i).getOrientation();
								moodPhoto.originalUri = checkedItems.get(i).getOriginalUri();
								// Each selected picture goes before the last entry, and the add
								// tile is dropped once the list reaches ten.
								mPhotos.add(mPhotos.size() - 1, moodPhoto);

								if (mPhotos.size() == 10) {
									mPhotos.remove(mPhotos.size() - 1);
								}
								Uri uri = Uri.parse(moodPhoto.originalUri);
								ContentResolver cr = getContentResolver();
								String uploadPath = null;
								try {
									InputStream inputStream = cr.openInputStream(uri);
									byte[] bytes = MomentImageUtils.readStream(inputStream);
									// Decoded with a 1000 limit, zoomed, then written to a
									// separate cache file. That copy is queued for upload below.
									Bitmap bitmap = MomentImageUtils.getPicFromBytes(bytes, 1000);
									if(bitmap != null){
										//判断图片宽度
										bitmap=MomentImageUtils.imageZoom(bitmap, 1000);//大于1000 压缩到1000
										// File names depend only on the selection index, so each
										// batch overwrites the cache files of the previous one.
										String copyPath = new File(getCacheDir(), "moments_" + i + ".jpg").getAbsolutePath();
										MomentImageUtils.saveImageToSD(this,copyPath,bitmap, 100);
										uploadPath = copyPath;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}


								Banner banner = new Banner();
								String originalPath = MomentImageUtils.getImagePath(Uri.parse(checkedItems.get(i).getOriginalUri()), CommunicationReleaseMomentsActivity.this);

								// Falls back to the picture's own path resolved from its URI when
								// decoding or saving the reduced copy fails.
								banner.x2 = uploadPath != null ? uploadPath : originalPath;
								int count = mPathList.size();
								// Keeps at most nine paths by overwriting the ninth with the
								// newest.
								if (count == 9) {
									mPathList.remove(count - 1);
									mPathList.add(count - 1, banner);
								} else {
									mPathList.add(banner);
								}
							}
							// The blocking dialog is shown first and dismissed at once if nothing
							// was queued.
							showCannotTouchDialog();
							mType=TYPE_LOCAL_PHOTO;
							if (mPathList.size() > 0) {
								//文件异步请求服务器的方式上传
								mFileUploadBiz.request(mPathList,"m_pic");
							}else{
								dismissCannotTouchDialog();
							}
							// Both the local reference and the helper's list are cleared so the
							// selection is not reused by the next pick.
							checkedItems.clear();
							LocalImageHelper.getInstance().getCheckedItems().clear();
						}

					}

					break;
			}
		}
	}

	/**
	 * Returns the photoIdArray index of the position-th non-null slot, or -1 if there are not that
	 * many; e.g. [a, null, c, d] with position 1 skips the null and returns 2.
	 */
	private int idIndexOf(int position){
		int seen = -1;
		for (int i = 0; i < photoIdArray.length(); i++) {
			if (!photoIdArray.isNull(i) && ++seen == position) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The dialog is created once and reused, and is shown only if hidden so repeated calls do not
	 * stack it.
	 */
	private void showCannotTouchDialog(){
		if(mCannotTouchDialog==null){
			mCannotTouchDialog = DialogUtil.createCannotTouchDialog(this, R.string.upload_dialog_loading);
		}
		if(!mCannotTouchDialog.isShowing()){
			mCannotTouchDialog.show();
		}
	}

	/**
	 * Does nothing when the dialog was never created or is already hidden.
	 */
	private void dismissCannotTouchDialog(){
		if(mCannotTouchDialog!=null&&mCannotTouchDialog.isShowing()){
			mCannotTouchDialog.dismiss();
		}
	}
}
