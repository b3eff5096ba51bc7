/*
 * Shows the comments of one store in a paged pull-to-refresh list and lets the user post a new
 * comment. The store id arrives as the "extra:shop_id" intent extra. mPageNum starts at 0 and
 * advances only when a page returns data. A pull resets the page and clears the list, and reaching
 * the last row requests the current page. Posting a comment goes through CityReleaseCommentBiz,
 * and on success the list reloads from page 0.
 */
package com.app.tophr.city.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.city.adapter.CityNetFriendEvaluateAdapter;
import com.app.tophr.city.biz.CityReleaseCommentBiz;
import com.app.tophr.city.biz.CityShopGetAllCommentsBiz;
import com.app.tophr.shop.bean.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 查看全部评论
 */

public class CityAllCommentActivtiy extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Zero-based index of the next page to request.
     */
    private int mPageNum;
    private PullToRefreshListView mListview;
    private CityNetFriendEvaluateAdapter mAdapter;
    /**
     * All comments loaded so far, appended page by page and cleared on refresh.
     */
    private ArrayList<Comment> mComments;
    private CityShopGetAllCommentsBiz mCityShopGetAllCommentsBiz;
    private TextView mCommentCountTv;
    private String mStoreId;
    private EditText mCommentEt;
    private CityReleaseCommentBiz mCityReleaseCommentBiz;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle bundle, String params) {
        setContentView(R.layout.city_all_comment_activity);
    }

    @Override
    protected void findView() {
        mCommentCountTv = (TextView) findViewById(R.id.recomment_count_tv);
        mCommentEt = (EditText) findViewById(R.id.recomment_et);
        findViewById(R.id.sent_rela).setOnClickListener(this);
        mListview = (PullToRefreshListView) findViewById(R.id.listview);
        mListview.setOnRefreshListener(this);
        mListview.setOnLastItemVisibleListener(this);
        mListview.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mStoreId = getIntent().getStringExtra("extra:shop_id");
        mComments = new ArrayList<Comment>();
        if (mAdapter == null) {
            mAdapter = new CityNetFriendEvaluateAdapter(this);
            mListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mCityShopGetAllCommentsBiz = new CityShopGetAllCommentsBiz(new CityShopGetAllCommentsBiz.OnListener() {
            @Override
            public void onSuccess(List<Comment> data) {
                mListview.onRefreshComplete();
                // An empty page leaves the list, count and page number unchanged, so scrolling to
                // the end again requests the same page.
                if (!CollectionUtil.isEmpty(data)) {
                    mComments.addAll(data);
                    // Shows the number of comments loaded, not a server total; two pages of 10
                    // display "20".
                    mCommentCountTv.setText("" + mComments.size());
                    mPageNum++;
                    mAdapter.setDataSource(mComments);
                }
            }

            @Override
            public void onFail(String msg, int errorId) {
                mListview.onRefreshComplete();
                ToastUtil.show(CityAllCommentActivtiy.this, msg);
            }
        });
        // Loads the first page; mPageNum is still 0 here.
        mCityShopGetAllCommentsBiz.request(mPageNum, mStoreId);
        mCityReleaseCommentBiz = new CityReleaseCommentBiz(new CityReleaseCommentBiz.OnReleaseListener() {
            @Override
            public void onSuccess() {
                // Reloads from page 0 so the new comment shows; null is fine because onRefresh
                // does not use its argument.
                onRefresh(null);
                ToastUtil.show(CityAllCommentActivtiy.this, "评论发表成功");
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(CityAllCommentActivtiy.this, msg);
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageNum = 0;
        // Clearing before the request makes the next result replace the list instead of appending
        // to it.
        if (!CollectionUtil.isEmpty(mComments)) {
            mComments.clear();
        }
        mCityShopGetAllCommentsBiz.request(mPageNum, mStoreId);
    }

    @Override
    public void onLastItemVisible() {
        // There is no end-of-data flag, so each time the last row becomes visible the current page
        // is requested.
        mCityShopGetAllCommentsBiz.request(mPageNum, mStoreId);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sent_rela:
                // Trimmed, so input made only of whitespace counts as empty.
                String comment = mCommentEt.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtil.show(CityAllCommentActivtiy.this, "请输入评论内容");
                } else {
                    mCityReleaseCommentBiz.request(mStoreId, comment);
                }
                // The keyboard is hidden whether or not the comment was sent.
                imm.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0);
                break;
            default:
                break;
        }
    }
}
