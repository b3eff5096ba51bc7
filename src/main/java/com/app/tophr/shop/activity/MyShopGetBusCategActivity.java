/*
 * Lets the user pick a business category and hands it back to the caller. initialize attaches the
 * adapter and click listener, then starts GetMyShopInitBussyTypeBiz; its callback either fills the
 * adapter or shows a blank message. A tap in onItemClick returns the chosen BussinessType with
 * RESULT_OK and closes the screen.
 */
package com.app.tophr.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.shop.adapter.MyShopGetBusCategAdapter;
import com.app.tophr.shop.bean.BussinessType;
import com.app.tophr.shop.biz.GetMyShopInitBussyTypeBiz;

import java.util.List;

/**
 * 
 *         我店的获取经营类别
 * 
 */
public class MyShopGetBusCategActivity extends BaseActivity
		implements AdapterView.OnItemClickListener {

	private ListView mListView;

	private MyShopGetBusCategAdapter mAdapter;

	// title
	private TextView mTitleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.get_circle_list_activity);
		
	}

	@Override
	protected void findView() {
		mListView = (ListView) findViewById(R.id.list_view);
		mTitleTv = (TextView) findViewById(R.id.title_tv);

		// The title is set in code because this layout is also used by the street list picker.
		mTitleTv.setText("经营类别");
	}

	@Override
	protected void initialize() {
		mAdapter = new MyShopGetBusCategAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		GetMyShopInitBussyTypeBiz biz = new GetMyShopInitBussyTypeBiz(
				new GetMyShopInitBussyTypeBiz.OnGetBussinessTypeListener() {

					@Override
					public void onGetOk(List<BussinessType> data) {
						// 没有数据显示暂无数据
						if (CollectionUtil.isEmpty(data)) {

							findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						} else {
							findViewById(R.id.blank_tv).setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							mAdapter.setDataSource(data);
						}
					}

					@Override
					public void onGetFail(String msg, int code) {
						// On failure only a toast is shown; the list and blank view keep their
						// current state and no retry is made.
						ToastUtil.show(MyShopGetBusCategActivity.this, msg);
					}
				});
		biz.request();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 获取选择的item
		BussinessType item = (BussinessType) parent.getItemAtPosition(position);
		Intent intent=new Intent();
		intent.putExtra("extra:bussinessItem", item);
		setResult(RESULT_OK, intent);
		finish();
	}
	

}
