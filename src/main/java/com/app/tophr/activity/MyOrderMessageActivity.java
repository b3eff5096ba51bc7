/*
 * Lists order-related messages in a pull-to-refresh list and opens the screen that fits a tapped
 * message's type. GetMyMessageListBiz fetches through requestOrderMsg, once in initialize and
 * again on every pull. Its callback ends the refresh indicator, switches between the list and a
 * blank placeholder, and updates the count badge. The biz and adapter fields are shared by
 * initialize, onRefresh and onItemClick.
 */
package com.app.tophr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.app.tophr.adapter.MyMessageAdapter;
import com.app.tophr.app.App;
import com.app.tophr.bean.MyMessage;
import com.app.tophr.biz.GetMyMessageListBiz;
import com.app.tophr.shop.activity.MyShopOrderManageActivity;

import java.util.List;

public class MyOrderMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>{

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.my_message_activity);

	}

	@Override
	protected void findView() {
		mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.list_view);
		mAdapter = new MyMessageAdapter(this);
		// The adapter is attached once here; later results only replace its data source.
		mPullToRefreshListView.setAdapter(mAdapter);

		mPullToRefreshListView.setOnItemClickListener(this);
		mPullToRefreshListView.setOnRefreshListener(this);
		mMsgNumTv = (TextView) findViewById(R.id.msg_num_tv);
	}

	@Override
	protected void initialize() {
		mGetMyMessageListBiz = new GetMyMessageListBiz(new GetMyMessageListBiz.OnListener() {
			@Override
			public void onSuccess(List<MyMessage> mDataSource, String total) {
				// onRefreshComplete is called on both success and failure, so the pull indicator
				// is stopped whichever way the request ends.
				mPullToRefreshListView.onRefreshComplete();
				// A null or empty result hides the list and shows blank_tv; any rows show the list
				// and hide blank_tv, so only one of the two is visible.
				if(CollectionUtil.isEmpty(mDataSource)){
					mPullToRefreshListView.setVisibility(View.GONE);
					findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
				}else{
					mAdapter.setDataSource(mDataSource);
					mPullToRefreshListView.setVisibility(View.VISIBLE);
					findViewById(R.id.blank_tv).setVisibility(View.GONE);
				}
				
				// The badge is hidden for a null, empty or exactly "0" total; any other string,
				// for example "3", is shown as given.
				if(TextUtils.isEmpty(total)){
					mMsgNumTv.setVisibility(View.GONE);
				}else if(total.equals("0")){
					mMsgNumTv.setVisibility(View.GONE);
				}else{
					mMsgNumTv.setVisibility(View.VISIBLE);
					mMsgNumTv.setText(total);
				}
				
			}

			@Override
			public void onFail(String error, int errorCode) {
				mPullToRefreshListView.onRefreshComplete();
				ToastUtil.show(MyOrderMessageActivity.this, error);
			}
		});
		mGetMyMessageListBiz.requestOrderMsg();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the parent view, so the position matches what the list itself
		// reports.
		MyMessage message = (MyMessage) parent.getItemAtPosition(position);
		// Type 0 is a message between members, 1 and 2 open the buyer order list, 3 and 4 open the
		// shop order list, 10 opens a URL, and any other type does nothing.
		switch (message.message_type){
			case 0:
				// The conversation partner is whichever side is not the current user: the
				// recipient if the user sent it, the sender if the user received it; if neither id
				// matches, nothing opens.
				if(App.getInstance().getUserInfo().member_id.equals(message.from_member_id)){
					Intent intent = new Intent(this, MessageLeaveActivity.class);
					intent.putExtra("extra:member_id", message.to_member_id);
					intent.putExtra("extra:member_name", message.message_title);
					startActivity(intent);
				}else if(App.getInstance().getUserInfo().member_id.equals(message.to_member_id)){
					Intent intent = new Intent(this, MessageLeaveActivity.class);
					intent.putExtra("extra:member_id", message.from_member_id);
					intent.putExtra("extra:member_name", message.message_title);
					startActivity(intent);
				}
				
				break;

			case 1:
			case 2:
				// Both type 1 and type 2 open the buyer order screen with orderType 0.
				Intent buyerIntent = new Intent(this, MyOrderActivity.class);
				buyerIntent.putExtra("extra:orderType",0);
				startActivity(buyerIntent);
				break;
			case 3:
			case 4:
				// Types 3 and 4 open the shop's order management instead, also with orderType 0.
				Intent sellIntent = new Intent(this,MyShopOrderManageActivity.class);
				sellIntent.putExtra("extra:orderType",0);
				startActivity(sellIntent);
			
				break;

			case 10:
				// Type 10 reuses MyOrderActivity but passes the message url in place of an
				// orderType.
				Intent intent = new Intent(this, MyOrderActivity.class);
				intent.putExtra("extra:url", message.url);
				startActivity(intent);
			
				break;
			default:
				break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The old rows are cleared before the new request, so stale messages do not stay on screen
		// while it runs; the callback fills the list again.
		mAdapter.setDataSource(null);
		mGetMyMessageListBiz.requestOrderMsg();
	}

	private GetMyMessageListBiz mGetMyMessageListBiz;
	private PullToRefreshListView mPullToRefreshListView;
	private MyMessageAdapter mAdapter;
	private TextView mMsgNumTv;

}
