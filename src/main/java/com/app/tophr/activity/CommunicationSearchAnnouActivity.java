/*
 * Searches announcements by keyword and lists the matches in a pull-to-refresh list. Both the
 * search button and a pull gesture call SearchAnnouncementListBiz.request with the current text.
 * The listener stops the refresh indicator and either fills the adapter or clears it and shows the
 * no-data label. Tapping a row opens the announcement detail screen with that item.
 */
package com.app.tophr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.adapter.CommunicationAnnAdapter;
import com.app.tophr.bean.Announcement;
import com.app.tophr.biz.SearchAnnouncementListBiz;

import java.util.ArrayList;
import java.util.List;

public class CommunicationSearchAnnouActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

	private EditText mEditText;
	
	private PullToRefreshListView mListView;
	private CommunicationAnnAdapter mAdapter;
	private SearchAnnouncementListBiz mBiz;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String initParams) {
		setContentView(R.layout.communication_search_annou_activity);
	}

	@Override
	protected void findView() {
		mEditText = (EditText) findViewById(R.id.search_et);
		mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		
		findViewById(R.id.search_tv).setOnClickListener(this);
	}
	
	@Override
	protected void initialize() {
		mAdapter = new CommunicationAnnAdapter(this);
		mListView.setAdapter(mAdapter);
		mBiz = new SearchAnnouncementListBiz(new SearchAnnouncementListBiz.OnListener() {
			@Override
			public void onSuccess(List<Announcement> announcements) {
				mListView.onRefreshComplete();
				// An empty result clears the list and shows the no-data label.
				if (CollectionUtil.isEmpty(announcements)) {
					mAdapter.setDataSource(new ArrayList<Announcement>());
					findViewById(R.id.no_data_tv).setVisibility(View.VISIBLE);
				} else {
					mAdapter.setDataSource(announcements);
					findViewById(R.id.no_data_tv).setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onFail(String msg, int errorType) {
				// The refresh indicator is stopped on both outcomes; on failure the previous
				// results stay in the list.
				mListView.onRefreshComplete();
				ToastUtil.show(CommunicationSearchAnnouActivity.this, msg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_tv:
			// Whitespace-only input is rejected with a toast; otherwise the keyboard is hidden and
			// the untrimmed text is searched.
			if (mEditText.getText().toString().trim().equals("")) {
				ToastUtil.show(this, "请输入搜索关键字");
			} else {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
				mBiz.request(mEditText.getText().toString());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-to-refresh repeats the search with the current text and, unlike the search button,
		// does not check for empty input.
		mBiz.request(mEditText.getText().toString());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked Announcement goes to the detail screen as the "extra:announ_item" extra, so
		// it must be Serializable or Parcelable for putExtra to accept it.
		Announcement news = (Announcement) parent.getItemAtPosition(position);
		Intent intent = new Intent(this,
				CommunicationAnnouncementDetailActivity.class);
		intent.putExtra("extra:announ_item", news);
		startActivity(intent);
	}
}
