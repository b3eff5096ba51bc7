/*
 * Plays the video named by the "path" extra in a VideoView, showing the thumbnail, a loading
 * dialog and a progress ring until playback moves forward. Once prepared, the video loops;
 * buffering updates drive the ring and hide the overlays. A touch on the video or the back key
 * sets RESULT_OK and finishes. If playback fails, the same path is handed to another app through
 * ACTION_VIEW as video/mp4.
 */
package com.app.tophr.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.tophr.R;
import com.app.tophr.widget.TasksCompletedView;

public class RongVedioPlayActivity extends BaseActivity implements MediaPlayer.OnPreparedListener {
	private Runnable runnable;
	private ImageView mThumbIv;
	private VideoView mVideoView;
	private TasksCompletedView mTasksView;

	/**
	 * Thumbnail URL from extra:thumbnail, shown over the video until playback advances.
	 */
	private String mThumbString;
	/**
	 * 总进度
	 */
	private int mTotalProgress = 100;
	/**
	 * 当前进度
	 */
	private int mCurrentProgress = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		// The translucent pixel format is set before the layout is inflated.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.rong_vedio_play_activity);
	}

	@Override
	protected void findView() {
		mVideoView = (VideoView) findViewById(R.id.video_view);
		mThumbIv = (ImageView) findViewById(R.id.thumb_iv);
		mTasksView = (TasksCompletedView) findViewById(R.id.tasks_view);
	}

	@SuppressLint("NewApi")
	@Override
	protected void initialize() {
		final ImageLoader mImageLoader = new ImageLoader(RongVedioPlayActivity.this);
		Intent intent = getIntent();
		final String path = intent.getStringExtra("path");
		mThumbString = intent.getStringExtra("extra:thumbnail");
		mImageLoader.DisplayImage(mThumbString, mThumbIv, null, false, true);

		showLoadingProgressDialog();
		mThumbIv.setVisibility(View.VISIBLE);
		// Any touch-down on the video closes the screen with RESULT_OK; returning false leaves the
		// event unconsumed.
		mVideoView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					setResult(RESULT_OK);
					finish();
				}
				return false;
			}
		});

		mVideoView.setOnPreparedListener(RongVedioPlayActivity.this);

		// With an empty path no video is set, so the thumbnail and loading dialog stay until the
		// user leaves.
		if (!TextUtils.isEmpty(path)) {
			mVideoView.setMediaController(new MediaController(this));
			mVideoView.setVideoURI(Uri.parse(path));
			mVideoView.start();
			mVideoView.requestFocus();
			// This replaces the first controller with one set to INVISIBLE.
			MediaController mediaController = new MediaController(this);
			mediaController.setVisibility(View.INVISIBLE);
			mVideoView.setMediaController(mediaController);
		}

		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(path), "video/mp4");
				startActivity(intent);

				// Returning true tells VideoView the error is handled, so it shows no error dialog
				// of its own.
				return true;
			}
		});
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		mp.setLooping(true);

		mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			int currentPosition;
			int duration;
			int progrsss = 0;

			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				currentPosition = mVideoView.getCurrentPosition();
				duration = mVideoView.getDuration();
				// Playback position as a percent of the duration; for example, 1500 ms of 60000 ms
				// gives 2. Any nonzero value means playback has started, which hides the dialog,
				// thumbnail and ring.
				progrsss = currentPosition * 100 / duration;

				// The ring follows the buffering percent until the stored value reaches 100; after
				// that it is no longer updated.
				if (mCurrentProgress < mTotalProgress) {
					mCurrentProgress = percent;
					mTasksView.setProgress(mCurrentProgress);
				}
				if (progrsss != 0) {
					dismissProgressDialog();
					mThumbIv.setVisibility(View.GONE);
					mTasksView.setVisibility(View.GONE);
				}
			}
		});
	}

	// 返回键时设置结果并关闭页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets the same RESULT_OK as a tap before finishing.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
