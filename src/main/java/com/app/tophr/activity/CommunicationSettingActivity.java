/*
 * Shows three privacy switches, labelled nearby, stranger and talk in the code, and keeps them in
 * step with the server. The switch states live in the DaoSharedPreferences singleton: refreshView
 * draws them, onClick flips one and sends all three through RongPersonSafeSettingBiz, and
 * GetRongPersonSettingBiz loads the server values into storage. At start the stored values are
 * drawn first and then replaced by the server copy. A failed save triggers a reload from the
 * server, so storage and switches return to the server state.
 */
package com.app.tophr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.biz.GetRongPersonSettingBiz;
import com.app.tophr.biz.RongPersonSafeSettingBiz;
import com.app.tophr.db.DaoSharedPreferences;

public class CommunicationSettingActivity extends BaseActivity implements View.OnClickListener {
	private TextView mTalkTv;
	private TextView mLookTv;
	private TextView mNearbyTv;
	
	private RongPersonSafeSettingBiz mBiz;
	private GetRongPersonSettingBiz mGetBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String initParams) {
		setContentView(R.layout.communication_setting_activity);
	}

	@Override
	protected void findView() {
		mNearbyTv = (TextView) findViewById(R.id.switch1_tv);
		mNearbyTv.setOnClickListener(this);
		mLookTv = (TextView) findViewById(R.id.switch2_tv);
		mLookTv.setOnClickListener(this);
		mTalkTv = (TextView) findViewById(R.id.switch3_tv);
		mTalkTv.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// Draws the stored flags at once, before the server copy requested below arrives.
		refreshView();
		
		mBiz = new RongPersonSafeSettingBiz(new RongPersonSafeSettingBiz.OnSettingListener() {
			@Override
			public void onSetSuccess() {
				// On success the stored flags already hold the values that were sent, so redrawing
				// from them is enough.
				refreshView();
			}
			
			@Override
			public void onSetFail(String msg, int errorType) {
				ToastUtil.show(CommunicationSettingActivity.this, msg);
				// Reload the server values so the stored flags and switches match the server again.
				mGetBiz.request();
			}
		});
		
		mGetBiz = new GetRongPersonSettingBiz(new GetRongPersonSettingBiz.OnGetSettingListener() {
			
			@Override
			public void onSetSuccess(String nearbyStatus, String strangeStatus, String say) {
				// The server sends each setting as a string: "0" means off and any other value
				// means on.
				DaoSharedPreferences.getInstance().setIsShowNearby(!nearbyStatus.equals("0"));
				DaoSharedPreferences.getInstance().setIsShowStranger(!strangeStatus.equals("0"));
				DaoSharedPreferences.getInstance().setIsTalkStranger(!say.equals("0"));
				refreshView();
			}
			
			@Override
			public void onSetFail(String msg, int errorType) {
				ToastUtil.show(CommunicationSettingActivity.this, msg);
			}
		});
		// Requested only after both bizs exist, since the failure callback of mBiz calls mGetBiz.
		mGetBiz.request();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each switch flips its stored flag first, then sends all three settings as 0/1 with the
		// other two read from storage; for example, with nearby on, stranger off and talk on, a
		// tap on switch2 sends request(1, 1, 1).
		case R.id.switch1_tv:
			if (DaoSharedPreferences.getInstance().getIsShowNearyby()) {
				DaoSharedPreferences.getInstance().setIsShowNearby(false);
				mBiz.request(0, DaoSharedPreferences.getInstance().getIsShowStranger() ? 1 : 0, DaoSharedPreferences.getInstance().getIsTalkStranger() ? 1 : 0);
				// The switch image changes before the server answers; if the save fails, the
				// reload in onSetFail redraws it from the server values.
				mNearbyTv.setBackgroundResource(R.drawable.switch_close_ic);
			} else {
				DaoSharedPreferences.getInstance().setIsShowNearby(true);
				mBiz.request(1, DaoSharedPreferences.getInstance().getIsShowStranger() ? 1 : 0, DaoSharedPreferences.getInstance().getIsTalkStranger() ? 1 : 0);
				mNearbyTv.setBackgroundResource(R.drawable.switch_open_ic);
			}
			break;
		case R.id.switch2_tv:
			if (DaoSharedPreferences.getInstance().getIsShowStranger()) {
				DaoSharedPreferences.getInstance().setIsShowStranger(false);
				mBiz.request(DaoSharedPreferences.getInstance().getIsShowNearyby() ? 1 : 0, 0, DaoSharedPreferences.getInstance().getIsTalkStranger() ? 1 : 0);
				mLookTv.setBackgroundResource(R.drawable.switch_close_ic);
			} else {
				DaoSharedPreferences.getInstance().setIsShowStranger(true);
				mBiz.request(DaoSharedPreferences.getInstance().getIsShowNearyby() ? 1 : 0, 1, DaoSharedPreferences.getInstance().getIsTalkStranger() ? 1 : 0);
				mLookTv.setBackgroundResource(R.drawable.switch_open_ic);
			}
			break;
		case R.id.switch3_tv:
			if (DaoSharedPreferences.getInstance().getIsTalkStranger()) {
				DaoSharedPreferences.getInstance().setIsTalkStranger(false);
				mBiz.request(DaoSharedPreferences.getInstance().getIsShowNearyby() ? 1 : 0, DaoSharedPreferences.getInstance().getIsShowStranger() ? 1 : 0, 0);
				mTalkTv.setBackgroundResource(R.drawable.switch_close_ic);
			} else {
				DaoSharedPreferences.getInstance().setIsTalkStranger(true);
				mBiz.request(DaoSharedPreferences.getInstance().getIsShowNearyby() ? 1 : 0, DaoSharedPreferences.getInstance().getIsShowStranger() ? 1 : 0, 1);
				mTalkTv.setBackgroundResource(R.drawable.switch_open_ic);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sets each switch image to open or closed only from the stored flags, whichever of onClick or
	 * the server load wrote them last.
	 */
	private void refreshView() {
		if (DaoSharedPreferences.getInstance().getIsShowNearyby()) {
			mNearbyTv.setBackgroundResource(R.drawable.switch_open_ic);
		} else {
			mNearbyTv.setBackgroundResource(R.drawable.switch_close_ic);
		}
		if (DaoSharedPreferences.getInstance().getIsShowStranger()) {
			mLookTv.setBackgroundResource(R.drawable.switch_open_ic);
		} else {
			mLookTv.setBackgroundResource(R.drawable.switch_close_ic);
		}
		if (DaoSharedPreferences.getInstance().getIsTalkStranger()) {
			mTalkTv.setBackgroundResource(R.drawable.switch_open_ic);
		} else {
			mTalkTv.setBackgroundResource(R.drawable.switch_close_ic);
		}
	}
}
