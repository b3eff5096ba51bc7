/*
 * Shows a payment QR code image, taken either from a URL passed in the launching Intent or fetched
 * from the server. initialize reads the Intent extras and then calls initBiz, which picks the
 * image source from the type extra and draws into mQrCodeImg, so it relies on findView having
 * already bound that view. Clicks on left_iv close the screen.
 */
package com.app.tophr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.bean.MyPaymentQr;
import com.app.tophr.biz.GetMyPaymentQrBiz;
import com.app.tophr.utils.TitleBuilder;
import com.bumptech.glide.Glide;

public class CommunicationPaymentActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout mQrCodell;
	private LinearLayout mUserInfoll;
	private ImageView mQrCodeImg;
	private ImageView mheadIcon;
	private TextView mPaymentName;
	private TextView mPaymentSum;
	private TextView mPaymentUserName;
	private TextView mPaymentSatus;
	private ImageView mheadImg;
	private ImageLoader mImageLoader;

	private GetMyPaymentQrBiz mGetMyPaymentQrBiz;
	private String mQrUrl;
	/**
	 * Source selector read from the Intent: 1 loads mQrUrl directly, 2 asks GetMyPaymentQrBiz, and
	 * the default 0 (extra missing) loads nothing.
	 */
	private int mType;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.communication_payment_activity);

		new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
				.setTitleText(R.string.payment).build();

		
	}

	@Override
	protected void findView() {
		mQrCodell=(LinearLayout) findViewById(R.id.qr_code_ll);
		mUserInfoll=(LinearLayout) findViewById(R.id.payment_userinfo_ll);
		mQrCodeImg=(ImageView) findViewById(R.id.qr_code_img);
		
		mheadImg=(ImageView) findViewById(R.id.payment_head_img);
		mheadIcon=(ImageView) findViewById(R.id.payment_head_icon);
		mPaymentName=(TextView) findViewById(R.id.payment_name);
		
		mPaymentSum=(TextView) findViewById(R.id.payment_sum);
		mPaymentUserName=(TextView) findViewById(R.id.payment_username);
		mPaymentSatus=(TextView) findViewById(R.id.payment_status);
		
		
	}

	@Override
	protected void initialize() {
		mImageLoader=new ImageLoader(this);
		Intent intent=getIntent();
		if(intent!=null){
			mQrUrl=intent.getStringExtra("extra:qr_url");
			mType=intent.getIntExtra("extra:jump_to_home_shop_type", 0);
		}
		initBiz();
	}
	
	private void initBiz(){
		switch (mType) {
		case 1:
			// A null or empty URL skips loading, leaving the image view as the layout defines it.
			if(mQrUrl!=null&&mQrUrl.length()>0){
				Glide.with(this).load(mQrUrl).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(mQrCodeImg);
			}
			break;
		case 2:
			// The request is asynchronous: on success the server's payqr URL is loaded into the
			// same image view with the same placeholders, and on failure the error text is shown
			// as a toast.
			mGetMyPaymentQrBiz=new GetMyPaymentQrBiz(new GetMyPaymentQrBiz.OnListener() {
				
				@Override
				public void onSuccess(MyPaymentQr response) {
					// A null response leaves the image untouched rather than loading a null URL.
					if(response!=null){
						Glide.with(CommunicationPaymentActivity.this).load(response.payqr).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(mQrCodeImg);
					}
				}
				
				@Override
				public void onFail(String errMsg, int errType) {
					ToastUtil.show(CommunicationPaymentActivity.this, errMsg);
				}
			});
			mGetMyPaymentQrBiz.request();
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.left_iv:
			finish();
			break;

		default:
			break;
		}
	}
}
