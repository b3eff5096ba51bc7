/*
 * Lists permission dynamics in a pull-to-refresh list, fetched in pages of 20 through
 * OAPermissionDynamicBiz, which reports back via onSuccess or onFailure. The first load, a
 * pull-down and a retry from the error view all request page 1. Reaching the last row asks for
 * mPage only when the loaded rows suggest that more exist. onSuccess replaces the rows on page 1,
 * appends them on later pages, and shows the empty view when nothing has been loaded.
 */
package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.oa.adapter.OAPermissionDynamicAdapter;
import com.app.tophr.oa.bean.OAPermissionDynamicBean;
import com.app.tophr.oa.biz.OAPermissionDynamicBiz;
import com.app.tophr.oa.widget.OAEmptyView;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限中动态详情
 */

public class OAPermissionDynamicActivity extends BaseActivity implements View.OnClickListener,
		 OAPermissionDynamicBiz.OnCallbackListener, PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener {

	private PullToRefreshListView mListView;

	private OAPermissionDynamicAdapter mAdapter;

	/**
	 * This is the next page to request. It starts at 1, resets to 1 on refresh or retry, and
	 * advances when a page returns rows or when a later page returns none.
	 */
	private int mPage = 1;

	private ArrayList<OAPermissionDynamicBean> mDatas;

	private OAPermissionDynamicBiz mPermissionDynamicBiz;

	private OAEmptyView mEmptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState, String extra) {
		setContentView(R.layout.oa_activity_list);
		new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
				.setTitleText(R.string.dynamic).build();
	}

	@Override
	protected void findView() {
		mListView = (PullToRefreshListView) findViewById(R.id.list);
		mListView.setOnRefreshListener(this);
		mListView.setOnLastItemVisibleListener(this);
	}

	@Override
	protected void initialize() {
		mDatas = new ArrayList<OAPermissionDynamicBean>();
		mAdapter = new OAPermissionDynamicAdapter(this);
		mListView.setAdapter(mAdapter);
		mAdapter.setDataSource(mDatas);
		mPermissionDynamicBiz = new OAPermissionDynamicBiz(this);
		setRequest(mPage);
		mEmptyView = new OAEmptyView(this);
	}

	private void setRequest(int pageIndex) {
		// The page size is sent as the string 20, which onLastItemVisible assumes when it decides
		// whether a full page came back.
		mPermissionDynamicBiz.request("20", String.valueOf(pageIndex));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_tv:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 回调
	 */

	@Override
	public void onSuccess(List<OAPermissionDynamicBean> datas) {
		mListView.onRefreshComplete();
		// A page-1 result replaces what was shown, so a refresh does not duplicate rows.
		if(mPage == 1 && mDatas != null && mDatas.size()>0) {
			mDatas.clear();
		}
		if(datas != null && datas.size()>0) {
			mPage++;
			mDatas.addAll(datas);
			mEmptyView.setVisible(false);
		} else if (mDatas.size() > 0) {
			mPage++;
		} else {
			mEmptyView.setImage(R.drawable.manage_quanxian_dongtai_img01);
			mEmptyView.setVisible(true).setFirstText("暂无动态信息哦");
		}
		mAdapter.setDataSource(mDatas);
	}

	@Override
	public void onFailure(String errorMsg, int errorType) {
		mListView.onRefreshComplete();
		mEmptyView.setVisible(true).setFirstText("网络异常,请重新获取...").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPage = 1;
				setRequest(mPage);
			}
		});
		ToastUtil.show(this,""+errorMsg);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mPage = 1;
		setRequest(mPage);
	}

	@Override
	public void onLastItemVisible() {
		// 已加载的条数少于满页数量时说明没有更多数据，每页 20 条
		if (mDatas.size() < (mPage - 1) * 20) {
			ToastUtil.show(this, "没有更多数据");
		} else {
			setRequest(mPage);
		}
	}
}
