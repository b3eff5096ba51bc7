/*
 * Shows a paged list of message reminders loaded by OAHRMessageListBiz. Pulling down reloads from
 * page 0, and pulling up loads the next page. Each non-empty reply advances mcurrentPage, while an
 * empty first page closes the screen. Tapping a message opens its resume detail, and every exit
 * sets RESULT_OK.
 */
package com.app.tophr.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.oa.hr.adapter.OAHRNewMessageAdapter;
import com.app.tophr.oa.hr.bean.OAHRMessageBean;
import com.app.tophr.oa.hr.biz.OAHRMessageListBiz;
import com.app.tophr.utils.TitleBuilder;

import java.util.List;

/**
 * @category   消息提醒
 */
public class OAHRNewMessageListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener, AdapterView.OnItemClickListener {
	private PullToRefreshListView mListView;
	private OAHRNewMessageAdapter mAdapter;
	private OAHRMessageListBiz messageListBiz;
	private int mcurrentPage = 0;
	/**
	 * Up to 100 messages per request.
	 */
	private int mpagesize = 100;
	/**
	 * Becomes true at the first pause and is never reset, so every later resume reloads from page
	 * 0.
	 */
	private boolean ispause = false;
	private boolean mPermission;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.activity_oa_new_message_list);
	}

	@Override
	protected void findView() {
		mListView = (PullToRefreshListView) this.findViewById(R.id.message_lv);
		mListView.getRefreshableView().setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);

		mAdapter = new OAHRNewMessageAdapter(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void initialize() {
		new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
				.setLeftOnClickListener(this).setTitleText("消息提醒").build();
		
		mPermission=getIntent().getBooleanExtra("extra:is_member", false);
		
		messageListBiz = new OAHRMessageListBiz(
				new OAHRMessageListBiz.OnCallbackListener() {
					@Override
					public void onSuccess(List<OAHRMessageBean> bean) {
						mListView.onRefreshComplete();
						// Only a non-empty page advances the counter, so a failed or empty pull-up
						// asks for the same page next time.
						if (bean != null && bean.size() > 0) {
							mAdapter.setDataSource(bean);
							mcurrentPage++;
						} else {
							// An empty reply on page 0 means there are no messages at all, so the
							// screen closes; the toast still shows.
							if (mcurrentPage == 0) {
								onBackPressed();
							}
							ToastUtil.show(OAHRNewMessageListActivity.this, "没有更多消息了");
						}
					}

					@Override
					public void onFailure(String message, int errorType) {
						mListView.onRefreshComplete();
						ToastUtil.show(OAHRNewMessageListActivity.this, message);
					}
				});
		setRequest();
	}

	public void setRequest() {
		messageListBiz.request(mcurrentPage, mpagesize);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mcurrentPage = 0;
		setRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		setRequest();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_iv:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, OAHRResumeDetailActivity.class);
		// The adapter index is position - 1, so the first message is expected at list position 1.
		intent.putExtra("extra:id",mAdapter.getItem(position - 1).getSend_id());
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Every exit through here reports RESULT_OK, including the empty-list case and the title
		// bar's back icon.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (ispause) {
			mcurrentPage = 0;
			setRequest();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ispause = true;
	}
}
