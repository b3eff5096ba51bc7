/*
 * Lets the user post a shared link, with a title and thumbnail from the launching intent, as a
 * moment with their own text and an optional place. The send text stays grey and disabled until
 * the first non-empty edit, and isSentMoment blocks a second send while a request is pending. Back
 * does not leave at once: it shows a quit popup, built in initialize, whose quit button finishes
 * the activity. A map pick (request code 142) fills the place and coordinates sent with
 * requestShare, and success sets the result to RESULT_OK and finishes.
 */
package com.app.tophr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.biz.ReleaseMomentsBiz;
import com.app.tophr.widget.PopupView;
import com.app.tophr.widget.release_moment.LocalImageHelper;

public class CommunicationReleaseShareActivity extends BaseActivity implements View.OnClickListener{
	private ImageView backIv;
	private ImageView mShareLogo;
	private TextView titleTv;
	private TextView sentTv;
	private TextView mShareTitleTv;
	private ReleaseMomentsBiz mReleaseMomentsBiz;
	private EditText mContentEt;
	private PopupView mQuitView;
	private TextView mLocationTv;

	private String mLocation = "";
	private String mShareTitle;
	private String mShareContent;
	private String mShareThumbnail;
	private String mShareUrl;
	/**
	 * The coordinates are stored as float, since onActivityResult narrows the double extras; for
	 * example 116.397128 is kept as roughly 116.39713 before being sent.
	 */
	private float mLat;
	private float mLon;
	
	/**
	 * True when no share request is pending; onClick sets it false before requestShare, and both
	 * listener callbacks set it back to true.
	 */
	private boolean isSentMoment = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String initParams) {
		setContentView(R.layout.communication_release_share_activity);
	}

	@Override
	protected void findView() {
		titleTv = (TextView) findViewById(R.id.txt_title);
		titleTv.setText("发表");
		titleTv.setTextColor(getResources().getColor(R.color.black));
		sentTv = (TextView) findViewById(R.id.txt_right);
		sentTv.setText("发送");
		sentTv.setTextColor(0xFFC4C4C4);
		// Starts grey and disabled; filterContentWatcher turns it on after the first non-empty
		// edit.
		sentTv.setEnabled(false);
		backIv = (ImageView) findViewById(R.id.img_back);
		backIv.setVisibility(View.VISIBLE);
		backIv.setImageResource(R.drawable.back_btn);
		mLocationTv = (TextView) findViewById(R.id.txt_location);
		((RelativeLayout)findViewById(R.id.title_ll)).setBackgroundResource(R.color.white);

		backIv.setOnClickListener(this);
		sentTv.setOnClickListener(this);
		findViewById(R.id.txt_location).setOnClickListener(this);
		
		mContentEt = (EditText) findViewById(R.id.et_usertel);
		mContentEt.addTextChangedListener(filterContentWatcher);
		
		mShareTitleTv = (TextView) findViewById(R.id.share_title);
		mShareLogo = (ImageView) findViewById(R.id.share_logo);
	}
	
	@Override
	protected void initialize() {
		if (getIntent() == null) {
			return;
		}
		mShareUrl = getIntent().getStringExtra("extra:share_url");
		mShareThumbnail = getIntent().getStringExtra("extra:share_image_url");
		mShareTitle = getIntent().getStringExtra("extra:share_title");
		mShareContent = getIntent().getStringExtra("extra:share_content");
		new ImageLoader(this).DisplayImage(mShareThumbnail, mShareLogo, null, false, true);
		mShareTitleTv.setText(mShareTitle);
		initBiz();
		// The quit popup is built once here, so the back icon only has to show it.
		showPopupView();
	}
	
	private void initBiz() {
		mReleaseMomentsBiz = new ReleaseMomentsBiz(
				new ReleaseMomentsBiz.OnReleaseMomentsListener() {

					@Override
					public void onReleaseMomentsSuccess() {
						isSentMoment = true;
						ToastUtil.show(
								CommunicationReleaseShareActivity.this,
								"发布成功~");
						LocalImageHelper.getInstance().setCurrentSize(0);
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onReleaseMomentsFail(String msg, int errorType) {
						isSentMoment = true;
						ToastUtil.show(CommunicationReleaseShareActivity.this, msg);
					}
				});
	}

	private TextWatcher filterContentWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		// This only ever enables the button; deleting all text later leaves it enabled, which is
		// why onClick checks the trimmed content again before sending.
		public void afterTextChanged(Editable s) {
			String content = s.toString();
			if (content.length() > 0) {
				setSentBtnClickable(true);
			}
		}
	};
	
	private void setSentBtnClickable(boolean canSent) {
		if (canSent) {
			sentTv.setTextColor(0xFF45C01A);
			sentTv.setEnabled(true);
		}
		else {
			sentTv.setTextColor(0xFFC4C4C4);
			sentTv.setEnabled(false);
		}
	}
	
	/**
	 * Builds the quit popup from dialog_quit_share_circle: cancel hides it and leaves the typed
	 * text in place, while quit finishes the activity without sending.
	 */
	public void showPopupView(){
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_quit_share_circle, null);
		mQuitView = new PopupView(this, contentView);
		contentView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mQuitView.dismissView();
			}
		});

		contentView.findViewById(R.id.quit_tv).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			// The popup is anchored on the back icon instead of finishing straight away.
			mQuitView.showView(v);
			break;
		case R.id.txt_right:
			if (isSentMoment) {
				// Whitespace-only text counts as empty and gets a toast, but the untrimmed text is
				// what is sent.
				if (!TextUtils.isEmpty(mContentEt.getText().toString().trim())) {
					isSentMoment = false;
					mReleaseMomentsBiz.requestShare(mContentEt.getText().toString(), mLocation, mLat, mLon, mShareUrl, mShareTitle, mShareThumbnail);
				} else{
					ToastUtil.show(this, "发布内容不可为空");
				}
			}
			break;
		case R.id.txt_location:
			Intent intentLocation = new Intent(this,
					MapSearchAddressListActivity.class);
			startActivityForResult(intentLocation, 142);
			break;
		default:
			break;
		}
	}
	
    @Override
	protected void onDestroy() {
		// Removes the watcher added in findView before the base class tears down.
		mContentEt.removeTextChangedListener(filterContentWatcher);
		super.onDestroy();
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// address picked on the map search screen
			case 142:
				if (data != null) {
					mLon = (float) data.getDoubleExtra("extra:location_lon", 0);
					mLat = (float) data.getDoubleExtra("extra:location_lat", 0);
					mLocation = data.getStringExtra("extra:location_address");

					mLocationTv.setText(mLocation == null ? "" : mLocation);
				}
				break;
			default:
				break;
			}
		}
    }

}
