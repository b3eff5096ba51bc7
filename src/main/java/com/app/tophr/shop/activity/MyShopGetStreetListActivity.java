/*
 * Shows the business districts near a coordinate and returns the one the user picks. initialize
 * reads the longitude and latitude strings from the launching Intent and requests the list through
 * GetCircleListBiz. The callback either fills the adapter or shows the blank message. onItemClick
 * returns the chosen Area with RESULT_OK and closes the screen.
 */
package com.app.tophr.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.biz.GetCircleListBiz;
import com.app.tophr.city.bean.Area;
import com.app.tophr.shop.adapter.MyShopGetStreetListAdapter;

import java.util.List;

/**
 * 
 *         我店的获取当前坐标附近的商圈列表
 * 
 */
public class MyShopGetStreetListActivity extends BaseActivity
		implements AdapterView.OnItemClickListener {

	private ListView mListView;

	private MyShopGetStreetListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.get_circle_list_activity);
		
	}

	@Override
	protected void findView() {
		mListView = (ListView) findViewById(R.id.list_view);
	}

	@Override
	protected void initialize() {
		mAdapter = new MyShopGetStreetListAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		// Both coordinates arrive as strings and are passed unchanged, longitude first, to the
		// request.
		String logitude = getIntent().getStringExtra("extra:logitude");
		String latitude = getIntent().getStringExtra("extra:latitude");
		GetCircleListBiz biz = new GetCircleListBiz(new GetCircleListBiz.OnListener() {

			@Override
			public void onSuccess(List<Area> list) {
				// 没有数据显示暂无数据
				if (CollectionUtil.isEmpty(list)) {

					findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				} else {
					findViewById(R.id.blank_tv).setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					mAdapter.setDataSource(list);
				}
			}

			@Override
			public void onFail(String msg, int code) {
				// Failure only toasts; the adapter is not updated and the screen stays open.
				ToastUtil.show(MyShopGetStreetListActivity.this, msg);
			}
		});
		biz.request(logitude, latitude);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 获取选择的item
		Area item = (Area) parent.getItemAtPosition(position);
		Intent intent=new Intent();
		intent.putExtra("extra:area_item", item);
		setResult(RESULT_OK, intent);
		finish();
	}

}
