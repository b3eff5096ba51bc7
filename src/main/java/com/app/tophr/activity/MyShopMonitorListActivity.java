/*
 * Lists monitor groups and leads to creating a new one. The list holds a single entry built
 * locally and is not loaded from anywhere in this class. The add icon and the first entry of the
 * long-press menu both open the new-monitor screen, while a plain item tap does nothing.
 */
package com.app.tophr.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.tophr.R;
import com.app.tophr.adapter.MyShopMonitorListAdapter;
import com.app.tophr.bean.Monitor;
import com.app.tophr.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class MyShopMonitorListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener {
	private ListView mListView;
	private MyShopMonitorListAdapter mAdapter;
	private Dialog mDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState, String flag) {
		setContentView(R.layout.my_shop_monitor_list_activity);
	}

	@Override
	protected void findView() {
		mListView = (ListView) findViewById(R.id.list_view);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		findViewById(R.id.add_iv).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mAdapter = new MyShopMonitorListAdapter(this);
		mListView.setAdapter(mAdapter);
		List<Monitor> monitors = new ArrayList<>();
		Monitor monitor=new Monitor();
		monitor.monitor_group_name="我的视野";
		// Inserted at index 0 of an empty list, so it is the only row.
		monitors.add(0,monitor);
		mAdapter.setDataSource(monitors);

		// Built once and reused for every long press. The menu items come from a string array
		// resource, and only index 0 does anything.
		mDialog = new CustomDialog.Builder(this)
				.setItems(R.array.monitor_handle_array, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case 0:
								startIntent(MyShopNewMonitorActivity.class);
								break;
							default:
								break;
						}
					}
				})
				.setCancelable(true)
				.create();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_iv:
				startIntent(MyShopNewMonitorActivity.class);
				break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		mDialog.show();
		// Returning false leaves the long press unconsumed, so the list may still deliver an
		// ordinary item click, which does nothing here.
		return false;
	}
}
