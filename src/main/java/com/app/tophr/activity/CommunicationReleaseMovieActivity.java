/*
 * Lets the user post a video moment with text and an optional place. initialize reads the video
 * and thumbnail URLs from the launching intent, shows the thumbnail and builds a ReleaseMomentsBiz
 * whose listener finishes the screen on success or re-enables sending on failure. Tapping the send
 * text passes the typed text, the last picked place and coordinates, and both URLs to
 * requestMovie. Tapping the location text opens the map search screen, and its result under
 * request code 142 fills the place fields read by the next send. The layout also has a photo grid,
 * which findView hides while showing the video area.
 */
package com.app.tophr.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.biz.ReleaseMomentsBiz;

public class CommunicationReleaseMovieActivity extends BaseActivity implements View.OnClickListener {

	private ImageView img_back;

	private TextView txt_title;
	private TextView txt_right;

	private EditText mContentEt;

	/**
	 * The place text starts empty and the coordinates start at 0; only a map pick changes them, so
	 * a post sent without picking carries these defaults.
	 */
	private String mLocation = "";
	private double mLat;
	private double mLon;

	private ReleaseMomentsBiz mReleaseMomentsBiz;
	private TextView mLocationTv;
	private ImageView mThumbIv;

	/**
	 * Read from the "extra:url" and "extra:thumbnail" intent extras and passed straight to
	 * requestMovie and to the player screen.
	 */
	private String mMovieUrl;

	private String mMoviePicString;

	private ImageLoader mImageLoader;

	private Dialog mCannotTouchDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState, String initParams) {
		setContentView(R.layout.communication_release_moments_activity);
	}

	@Override
	protected void findView() {
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText("发表");
		txt_right = (TextView) findViewById(R.id.txt_right);
		txt_right.setText("发送");
		txt_right.setTextColor(0xFF45C01A);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		mLocationTv = (TextView) findViewById(R.id.txt_location);
		mThumbIv = (ImageView) findViewById(R.id.vedio_iv);

		img_back.setOnClickListener(this);
		txt_right.setOnClickListener(this);
		findViewById(R.id.txt_location).setOnClickListener(this);

		mContentEt = (EditText) findViewById(R.id.et_usertel);

		findViewById(R.id.vedio_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.photo_gv).setVisibility(View.GONE);
	}
	
	@Override
	protected void initialize() {
		mMovieUrl = getIntent().getStringExtra("extra:url");
		mMoviePicString = getIntent().getStringExtra("extra:thumbnail");
		mImageLoader = new ImageLoader(this);
		mImageLoader.DisplayImage(mMoviePicString, mThumbIv, null, false, true);
		mReleaseMomentsBiz = new ReleaseMomentsBiz(new ReleaseMomentsBiz.OnReleaseMomentsListener() {
			
			@Override
			public void onReleaseMomentsSuccess() {
				ToastUtil.show(CommunicationReleaseMovieActivity.this, "发布成功~");
				sendBroadcast(54);
				setResult(RESULT_OK);
				finish();
			}
			
			@Override
			public void onReleaseMomentsFail(String msg, int errorType) {
				ToastUtil.show(CommunicationReleaseMovieActivity.this, msg);
				// Only the failure path turns sending back on; success finishes the activity
				// instead.
				txt_right.setEnabled(true);
			}
		});
		
		// The thumbnail opens the player only when both the thumbnail and the video URL are
		// non-empty; otherwise tapping it does nothing.
		if (!TextUtils.isEmpty(mMoviePicString) && !TextUtils.isEmpty(mMovieUrl)) {
			mThumbIv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(CommunicationReleaseMovieActivity.this, RongVedioPlayActivity.class);
					intent.putExtra("path", mMovieUrl);
					intent.putExtra("extra:thumbnail", mMoviePicString);
					startActivityForResult(intent, 278);
				}
			});
		}
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.txt_right:
			// Disabled until the listener reports back, so repeated taps cannot start a second
			// request while one is pending.
			findViewById(R.id.txt_right).setEnabled(false);
			mReleaseMomentsBiz.requestMovie(mContentEt.getText().toString(),
					mLocation, mLat, mLon, mMovieUrl, mMoviePicString);
			break;
		case R.id.txt_location:
			Intent intentLocation = new Intent(this, MapSearchAddressListActivity.class);
			startActivityForResult(intentLocation, 142);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled, so a cancelled map pick keeps the previous place.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// address picked on the map search screen
			case 142:
				if (data != null) {
					mLon = data.getDoubleExtra("extra:location_lon", 0);
					mLat = data.getDoubleExtra("extra:location_lat", 0);
					mLocation = data.getStringExtra("extra:location_address");

					// A missing address extra shows as blank, but mLocation itself stays null and
					// is sent as null on the next post.
					mLocationTv.setText(mLocation == null ? "" : mLocation);
				}
				break;
			default:
				break;
			}
		}
	}
	
	private void showCannotTouchDialog() {
		if (mCannotTouchDialog == null) {
			mCannotTouchDialog = DialogUtil.createCannotTouchDialog(this,
					R.string.upload_dialog_loading);
		}
		if (!mCannotTouchDialog.isShowing()) {
			mCannotTouchDialog.show();
		}
	}
	
	private void dismissCannotTouchDialog() {
		if (mCannotTouchDialog != null && mCannotTouchDialog.isShowing()) {
			mCannotTouchDialog.dismiss();
		}
	}
}
