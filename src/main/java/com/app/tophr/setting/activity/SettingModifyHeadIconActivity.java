/*
 * Shows the current user's avatar, loaded through GetMineBiz, and offers a bottom BelowView popup,
 * opened from the title's right icon, whose one action saves that avatar to the gallery. The
 * popup's select-photo row is hidden and the take-photo row is relabelled as save. Saving needs
 * the profile bean from a successful request; before it arrives, the save action just closes the
 * popup.
 */
package com.app.tophr.setting.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.bean.MyIndexBean;
import com.app.tophr.biz.GetMineBiz;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.BelowView;

/**
 * Desc：设置--修改头像
 * 
 */
public class SettingModifyHeadIconActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mTakePhoto; // 保存图片
	private TextView mSelectPhoto; // 从相册中选择
	private TextView mCancelTv; // 取消
	private BelowView mBelowView; // 显示修改头像的弹出框
	private ImageView mHeadIconImg; // 头像

	private GetMineBiz mGetMineBiz;
	private MyIndexBean mMyIndexbean;
	private ImageLoader mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState, String name) {
		setContentView(R.layout.setting_modify_head_icon_activity);

		TitleBuilder titleBuilder = new TitleBuilder(this);
		titleBuilder.setLeftImage(R.drawable.nearby_back_ic)
				.setLeftOnClickListener(this)
				.setTitleText(R.string.modify_head_portrait)
				.setRightImage(R.drawable.oa_icon_more)
				.setRightOnClickListener(this).build();
	}

	@Override
	protected void findView() {
		mHeadIconImg = (ImageView) findViewById(R.id.head_icon_img);
	}

	@Override
	protected void initialize() {
		mImageLoader = new ImageLoader(this);

		// The popup is built before the profile request, so the right icon works even if the
		// request fails.
		showBelowView();

		mGetMineBiz = new GetMineBiz(new GetMineBiz.OnIndexListener() {

			@Override
			public void onListSuccess(MyIndexBean bean) {
				// The bean kept here is the only source of the avatar address used by the save
				// action.
				mMyIndexbean = bean;
				mImageLoader.DisplayImage(mMyIndexbean.avatar, mHeadIconImg,
						null, false, false);
			}

			@Override
			public void onListFail(String msg, int code) {
				ToastUtil.show(SettingModifyHeadIconActivity.this, msg);
			}
		});

		mGetMineBiz.request();
	}

	private void showBelowView() {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.setting_popup_head_icon, null);
		mBelowView = new BelowView(this, layout);
		// Making the popup fill the screen lets a touch anywhere on its layout reach the dismiss
		// listener below.
		mBelowView.setHeight(LayoutParams.MATCH_PARENT);
		mBelowView.setWidth(LayoutParams.MATCH_PARENT);

		mTakePhoto = (TextView) layout.findViewById(R.id.take_photo);
		mSelectPhoto = (TextView) layout.findViewById(R.id.select_photo);
		mCancelTv = (TextView) layout.findViewById(R.id.cancel_tv);

		mTakePhoto.setText("保存图片");
		mTakePhoto.setOnClickListener(this);
		mCancelTv.setOnClickListener(this);

		mSelectPhoto.setVisibility(View.GONE);

		// A touch handled by the popup layout itself, outside the buttons, closes it; returning
		// false leaves the event unconsumed.
		layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mBelowView.dismissBelowView();
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			finish();
			break;

		case R.id.right_iv:
			mBelowView.showBelowView(v, true, 0, 0);
			break;

		case R.id.take_photo:
			// Until the profile has loaded, there is no avatar to save, so the popup is only
			// closed.
			if (mMyIndexbean == null) {
				mBelowView.dismissBelowView();
				break;
			}
			Log.e("头像地址", mMyIndexbean.avatar);

			// The avatar is fetched as a bitmap from its address and written through ImageUtil;
			// the confirmation toast follows without checking the outcome of the save.
			ImageUtil.saveBitmap(
					this,
					ImageUtil.returnBitmap(mMyIndexbean.avatar),
					0,
					null,
					"com.dpw.app.headPortrait",
					false);
			ToastUtil.show(this, "图片已保存到相册");
			mBelowView.dismissBelowView();
			break;

		case R.id.cancel_tv:
			mBelowView.dismissBelowView();
			break;
		}
	}
}
