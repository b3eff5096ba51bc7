/*
 * Shows the message box index in a pull-to-refresh list and opens one category screen per row. A
 * single MessageBoxIndexBiz request feeds the adapter. It runs in initialize, on pull to refresh,
 * in onRestart and after returning from the settings screen, and each response ends the refresh
 * animation. Leaving by the back button or the back key sends broadcast 74 before finishing.
 */
package com.app.tophr.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.city.adapter.CityMessageBoxAdpter;
import com.app.tophr.city.bean.MessageBoxIndexBean;
import com.app.tophr.city.biz.MessageBoxIndexBiz;

public class CityMessageBoxActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

	private PullToRefreshListView mPullToRefreshListView;
	private CityMessageBoxAdpter mAdapter;
	private MessageBoxIndexBiz mBiz;
	/**
	 * Last non-null response; a null response keeps the adapter's current data and only shows a
	 * toast.
	 */
	private MessageBoxIndexBean mMessageInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.city_message_box_activity);
	}

	@Override
	protected void findView() {
		findViewById(R.id.back_ib).setOnClickListener(this);
		findViewById(R.id.setting_iv).setOnClickListener(this);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
		mAdapter = new CityMessageBoxAdpter(this);
		mPullToRefreshListView.setAdapter(mAdapter);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setOnItemClickListener(this);
	}

	@Override
	protected void initialize() {
		mBiz = new MessageBoxIndexBiz(new MessageBoxIndexBiz.GeOrderMessageListListener() {

			@Override
			public void onSuccess(MessageBoxIndexBean messageInfo) {
				mPullToRefreshListView.onRefreshComplete();
				if (messageInfo != null) {
					mMessageInfo = messageInfo;
					mAdapter.setData(messageInfo);
				} else {
					ToastUtil.show(CityMessageBoxActivity.this, "暂无更多");
				}
			}

			@Override
			public void onFail(String resultMsg, int state) {
				mPullToRefreshListView.onRefreshComplete();
				ToastUtil.show(CityMessageBoxActivity.this, resultMsg);
			}
		});
		mBiz.request();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is not checked, so the list reloads even when the settings screen was
		// cancelled.
		if (requestCode == 149) {
			onRefresh(mPullToRefreshListView);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_ib:
			sendBroadcast(74);
			finish();
			break;
		case R.id.setting_iv:
			startActivityForResult(CityMessageBoxSettingActivity.class,
					149);
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mBiz.request();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads whenever the activity comes back after being stopped, such as after returning
		// from a category screen.
		mBiz.request();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 1 to 4 each open one category screen; position 0 and any other position do
		// nothing.
		switch (position) {
		case 1:
			startIntent(CityMessageBoxOrderMessageActivity.class);
			break;
		case 2:
			startIntent(CityMessageBoxNewsMessageActivity.class);
			break;
		case 3:
			startIntent(CityMessageBoxShopMessageActivity.class);
			break;
		case 4:
			startIntent(CityMessageBoxUserMessageActivity.class);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown still runs after finish, so the base class also gets the back key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sendBroadcast(74);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
