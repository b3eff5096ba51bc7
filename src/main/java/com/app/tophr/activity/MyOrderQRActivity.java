/*
 * Shows a QR image loaded from the URL in the "extra:qr_url" intent extra. The loader is created
 * in onCreate because findView uses it right away to display the image, which leaves initialize
 * with nothing to do.
 */
package com.app.tophr.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.tophr.R;

public class MyOrderQRActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.my_order_qr_activity);
		mImageLoader = new ImageLoader(this);

	}

	@Override
	protected void findView() {
		mQRIv = (ImageView)findViewById(R.id.qr_iv);

		String qr_url = getIntent().getStringExtra("extra:qr_url");
		mImageLoader.DisplayImage(qr_url, mQRIv, null,false, true);

	}

	@Override
	protected void initialize() {
		
	}

	private ImageLoader mImageLoader;
	private ImageView mQRIv;

}
