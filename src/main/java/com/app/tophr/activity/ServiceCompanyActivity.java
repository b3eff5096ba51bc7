/*
 * Lists service companies of the type given in the intent, one server page at a time. initialize
 * loads page 0, reaching the bottom of the list loads the next page, and pull-to-refresh starts
 * again from page 0. mIsLoading stops a second scroll load while one is pending, and mPageNum
 * counts only the non-empty pages received. Tapping a row opens the company detail screen with a
 * MyShopsBean built from that row.
 */
package com.app.tophr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.adapter.ServiceCompanyAdapter;
import com.app.tophr.bean.ServiceCompanyBean;
import com.app.tophr.biz.NearbyServiceCompanyListBiz;
import com.app.tophr.city.activity.CityCompanyDetailActivity;
import com.app.tophr.shop.bean.MyShopsBean;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务公司列表
 * 
 */
public class ServiceCompanyActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnLastItemVisibleListener {
	private TextView mEmptyView;
	private NearbyServiceCompanyListBiz mBiz;

	private PullToRefreshListView mListView;

	private ServiceCompanyAdapter mAdapter;

	/**
	 * Starts at 0 and grows only when a non-empty page arrives, so it is always the next page to
	 * ask for.
	 */
	private int mPageNum = 0; // 列表的页码

	/**
	 * Set before each request and cleared in both callbacks; onLastItemVisible skips its request
	 * while this is true.
	 */
	private boolean mIsLoading = false;

	private String mTitle;
	private int mType;

	private List<ServiceCompanyBean> mList = new ArrayList<ServiceCompanyBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.activity_service_company);
	}

	@Override
	protected void findView() {
		Intent intent = getIntent();
		if (intent != null) {
			mTitle = intent.getStringExtra("extra:title");
			// The type defaults to 0 when the extra is missing; the title is read here because the
			// title bar is built just below.
			mType = intent.getIntExtra("extra:serviceCompanyType", 0);
		}

		new TitleBuilder(ServiceCompanyActivity.this).setTitleText(mTitle).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}).build();

		mEmptyView = (TextView) findViewById(R.id.no_data_tv);
		mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnLastItemVisibleListener(this);
	}

	@Override
	protected void initialize() {
		mAdapter = new ServiceCompanyAdapter(ServiceCompanyActivity.this);
		mListView.setAdapter(mAdapter);

		mBiz = new NearbyServiceCompanyListBiz(new NearbyServiceCompanyListBiz.onServiceCompanyListener() {

			@Override
			public void onListSuccess(List<ServiceCompanyBean> data) {
				// Both callbacks clear the flag and stop the refresh indicator, so a failed page
				// can be requested again.
				mIsLoading = false;
				mListView.onRefreshComplete();

				// An empty page shows the empty view only when no earlier pages are listed. It
				// does not advance mPageNum, so the next scroll to the bottom asks for the same
				// page again.
				if (CollectionUtil.isEmpty(data)) {
					mEmptyView.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
					mAdapter.setDataSource(mList);
				} else {
					// New pages are appended to mList, and the adapter is given the whole list
					// each time.
					mList.addAll(data);
					mPageNum++;
					mEmptyView.setVisibility(View.GONE);
					mAdapter.setDataSource(mList);
				}

			}

			@Override
			public void onListFail(String message, int code) {
				mIsLoading = false;
				mListView.onRefreshComplete();
				ToastUtil.show(ServiceCompanyActivity.this, message);
			}

		});

		mIsLoading = true;
		mBiz.request(mType, mPageNum);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ServiceCompanyBean item = (ServiceCompanyBean) parent.getItemAtPosition(position);
		// Rows without a store id are ignored.
		if (item == null || item.getStore_id() == null)
			return;

		// The row's fields are copied into a MyShopsBean because the detail screen reads its shop
		// from extra:shop_item.
		MyShopsBean bean = new MyShopsBean();
		bean.name = item.getStore_name();
		bean.store_id = item.getStore_id();
		bean.logo = item.getLogo();
		bean.company_id = item.getCompany_id();
		bean.address = item.getAddress();

		Intent intent = new Intent(this, CityCompanyDetailActivity.class);
		intent.putExtra("extra:shop_item", bean);
		startActivity(intent);
	}

	@Override
	public void onLastItemVisible() { // 滑到底部后自动加载
		if (mBiz != null && !mIsLoading) {
			mIsLoading = true;
			mBiz.request(mType, mPageNum);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (mBiz != null) {
			// The list is emptied and the page number reset before the request, so the first page
			// replaces the old rows instead of being added to them.
			mPageNum = 0;
			mList.clear();
			mIsLoading = true;
			mBiz.request(mType, mPageNum);
		}
	}

}
