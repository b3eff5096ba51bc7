/*
 * Shows the user's friends in a list sorted by pinyin, with a side index bar, and returns the
 * tapped friend to the caller. findView adds a floating letter label straight to the window
 * manager for the side bar to update, and onDestroy removes it. initialize fetches the friend list
 * once; each successful reply replaces the list contents, re-sorts them and attaches a fresh
 * adapter. Picking an item packs its id, avatar and name into a UserInfo under "extra:user_info"
 * and finishes with RESULT_OK, while the add button just closes without setting a result.
 */
package com.app.tophr.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.adapter.ContactAdapter;
import com.app.tophr.bean.CommunicationUser;
import com.app.tophr.bean.UserInfo;
import com.app.tophr.biz.GetGoodFriendsListBiz;
import com.app.tophr.widget.CommunicationContactsSideBar;
import com.app.tophr.widget.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyShopMonitorFriendsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView mListView;
	private CommunicationContactsSideBar mIndexBar;
	private TextView mDialogText;
	private WindowManager mWindowManager;
	private ContactAdapter mAdapter;
	private List<CommunicationUser> mCommunicationUsers = new ArrayList<>();
	private GetGoodFriendsListBiz mBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String flag) {
		setContentView(R.layout.my_shop_monitor_friends_activity);
	}

	@Override
	protected void findView() {
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mListView = (ListView) findViewById(R.id.list_view);
		findViewById(R.id.add_tv).setOnClickListener(this);

		mListView.setOnItemClickListener(this);
		mIndexBar = (CommunicationContactsSideBar) findViewById(R.id.sideBar);
		mIndexBar.setListView(mListView);
		mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		// Not touchable and not focusable, so the overlay never takes touches or focus from the
		// list below it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// Added to the window directly rather than to the layout, so it must be removed in
		// onDestroy or the window would leak the view.
		mWindowManager.addView(mDialogText, lp);
		mIndexBar.setTextView(mDialogText);
	}

	@Override
	protected void initialize() {
		mBiz = new GetGoodFriendsListBiz(new GetGoodFriendsListBiz.OnListener() {
			@Override
			public void onSuccess(List<CommunicationUser> communicationUsers) {
				// Clearing first makes a repeated reply replace the list instead of appending
				// duplicates.
				if (!CollectionUtil.isEmpty(mCommunicationUsers)) {
					mCommunicationUsers.clear();
				}

				mCommunicationUsers.addAll(communicationUsers);

				// The adapter is built with the unsorted reply, but setDataSource then swaps in
				// the sorted list held by the activity, and that list is what is shown.
				mAdapter = new ContactAdapter(MyShopMonitorFriendsActivity.this, communicationUsers);
				Collections.sort(mCommunicationUsers, new PinyinComparator());
				mAdapter.setDataSource(mCommunicationUsers);
				mListView.setAdapter(mAdapter);
			}

			@Override
			public void onFail(String msg, int errorNo) {
				ToastUtil.show(MyShopMonitorFriendsActivity.this, msg);
			}
		});
		mBiz.request(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_tv:
				finish();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the adapter, so positions follow the sorted order.
		CommunicationUser user = (CommunicationUser) parent.getItemAtPosition(position);

		Intent intent = new Intent();
		UserInfo userInfo = new UserInfo();
		userInfo.member_id = user.getId();
		userInfo.avatar = user.getHeadUrl();
		userInfo.name = user.getUserName();

		intent.putExtra("extra:user_info", userInfo);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		mWindowManager.removeView(mDialogText);
		super.onDestroy();
	}
}
