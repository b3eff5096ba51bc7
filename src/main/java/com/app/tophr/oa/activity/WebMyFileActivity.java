/*
 * Shows the user's uploaded attachments page by page through MyFileBiz, with pull-to-refresh and
 * loading more when the last item becomes visible. A long press can delete an item through
 * RemoveAnnexBiz, and the submit button returns the adapter's list to the caller. mPage holds the
 * next page to fetch: onRefresh resets it to 1, and onSuccess clears mList on page 1 and advances
 * mPage only when a non-empty page arrives. When nothing is loaded, the empty view opens a dialog
 * that copies an upload address to the clipboard.
 */
package com.app.tophr.oa.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.activity.CaptureActivity;
import com.app.tophr.group.biz.MyFileBiz;
import com.app.tophr.group.biz.RemoveAnnexBiz;
import com.app.tophr.group.entity.MyFileEntity;
import com.app.tophr.oa.adapter.WebMyFileAdapter;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的全部附件
 * 
 */

public class WebMyFileActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, MyFileBiz.Callback,
		PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
		AdapterView.OnItemLongClickListener, RemoveAnnexBiz.Callback {
	
	/**下拉刷新*/
	private PullToRefreshListView mListView;
	
	private LinearLayout mFileEmptyView;
	private TextView mSubmitTv;
	
	private WebMyFileAdapter mAdapter;
	private ArrayList<MyFileEntity> mList;
	
	/**
	 * Next page to request; after n non-empty pages it equals n + 1.
	 */
	private int mPage = 1;
	private MyFileBiz mMyFileBiz;
	private RemoveAnnexBiz mRemoveAnnexBiz;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String savedInstanceName) {
		setContentView(R.layout.activity_web_my_file);
	}

	@Override
	protected void findView() {
		mListView = (PullToRefreshListView) findViewById(R.id.list);
		mListView.getRefreshableView().setOnItemClickListener(this);
		mListView.getRefreshableView().setOnItemLongClickListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setOnLastItemVisibleListener(this);
		mSubmitTv = (TextView) findViewById(R.id.file_btn_submit);
		mSubmitTv.setOnClickListener(this);
		mFileEmptyView = (LinearLayout) this.findViewById(R.id.file_empty_view);
		//下划线
		TextView fileUrlTextView=(TextView) this.findViewById(R.id.file_url);
		fileUrlTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
	}

	@Override
	protected void initialize() {
		new TitleBuilder(this)
				.setLeftImage(R.drawable.back_btn)
				.setLeftOnClickListener(this)
				.setTitleText("查看全部")
				.setRightImage(R.drawable.home_scan).setRightOnClickListener(this)
				.build();
		mList = new ArrayList<MyFileEntity>();
		mAdapter = new WebMyFileAdapter(this);
		mListView.setAdapter(mAdapter);
		
		mMyFileBiz = new MyFileBiz(this);
		//联网请求
		mMyFileBiz.request(mPage);
		mRemoveAnnexBiz=new RemoveAnnexBiz(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			this.finish();
			break;
		case R.id.right_iv:
			Intent intent = new Intent(this, CaptureActivity.class);
			// Opens the scanner flagged for attachment upload.
			intent.putExtra("extra:is_up_file_annex", true);
			this.startActivity(intent);
			break;
		case R.id.file_btn_submit:
			Intent intent_file_id = new Intent();
			// The cast requires that the adapter's data source is the ArrayList handed to
			// setDataSource.
			intent_file_id.putParcelableArrayListExtra("files",
					(ArrayList<MyFileEntity>) mAdapter.getDataSource());
			setResult(RESULT_OK, intent_file_id);
			finish();
			break;
		}
	}

	@Override
	public void onSuccess(List<MyFileEntity> list) {
		mListView.onRefreshComplete();
		//清理数据，说明此时处于第一页
		if (mPage == 1 && mList != null && mList.size() > 0) {
			mList.clear();
		}
		if (list != null && list.size() > 0) {
			mFileEmptyView.setVisibility(View.GONE);
			mList.addAll(list);
			// mPage advances only when data arrives, so an empty later page leaves it unchanged
			// and the next scroll asks for the same page again.
			mPage++;
			mSubmitTv.setVisibility(View.VISIBLE);
		} else {
			//判断第几页
			if (mPage == 1) {
				mSubmitTv.setVisibility(View.GONE);
				mFileEmptyView.setVisibility(View.VISIBLE);
				mFileEmptyView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showCopyDialog();
					}
				});
			} else {
				ToastUtil.show(this, "没有更多数据！");
			}
		}
		mAdapter.setDataSource(mList);
	}
	
	private void showCopyDialog() {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		View view = LayoutInflater.from(this).inflate(
				R.layout.person_photo_dialog, null);
		view.findViewById(R.id.local_phone).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.take_phone)).setText("复制网址");
		view.findViewById(R.id.title_layout).setVisibility(View.GONE);
		// The dialog's first button is relabelled to copy a fixed upload address, and the toast
		// echoes the clipboard text.
		view.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//实例化
				ClipboardManager cmb = (ClipboardManager) WebMyFileActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText("http://www.files-portal.example/webupload");
				ToastUtil.show(WebMyFileActivity.this, "复制成功"+cmb.getText());
				dialog.dismiss();
			}
		});
		((TextView) view.findViewById(R.id.take_phone_cancel))
				.setTextColor(getResources().getColor(R.color.red_txt));
		view.findViewById(R.id.take_phone_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Item taps do nothing; selection is returned as a whole by the submit button.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	@Override
	public void onSuccess() {
		ToastUtil.show(this, "删除成功");
	}
	
	@Override
	public void onFailure(String message, int code) {
		// Both biz objects report failures here; the empty view shows only when nothing has been
		// loaded yet.
		mListView.onRefreshComplete();
		mFileEmptyView.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
		mFileEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCopyDialog();
			}
		});
		ToastUtil.show(this, message);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mPage = 1;
		mMyFileBiz.request(mPage);
	}

	@Override
	public void onLastItemVisible() {
		// Treats 20 items as a full page: with mPage 3, 35 items is less than 40, so the last page
		// was short and no request is made, while 40 items asks for page 3.
		if (mList.size() < (mPage - 1) * 20) {
			return;
		}
		mMyFileBiz.request(mPage);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		MyFileEntity entity = (MyFileEntity) parent
				.getItemAtPosition(position);
		if (entity != null) {
			showDialog(entity);
		}
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	private void showDialog(final MyFileEntity entity) {
		new CustomDialog.Builder(this)
				.setTitle("提醒")
				.setMessage("是否删除" + entity.name)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// The attachment is deleted by its url; a successful deletion only
								// shows a toast in onSuccess() and does not reload the list.
								mRemoveAnnexBiz.request(entity.url);
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

}
