/*
 * Lets the user pick a constellation from a list that GetConstellationListBiz loads. The chosen id
 * is handed back to the caller as "extra:id" with RESULT_OK. The adapter is built in findView and
 * filled when the request started in initialize succeeds; a failure only shows a toast.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.oa.adapter.OtherStarListAdapter;
import com.app.tophr.oa.bean.HomeConstellationBean;
import com.app.tophr.oa.biz.GetConstellationListBiz;
import com.app.tophr.utils.TitleBuilder;

import java.util.List;

public class HomeOtherStarsListActivity extends BaseActivity implements View.OnClickListener{

    private PullToRefreshListView mListview;
    private GetConstellationListBiz mGetConstellationListBiz;
	private OtherStarListAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState, String name) {

        setContentView(R.layout.activity_home_other_stars_list);
        new TitleBuilder(this).setTitleText("其它星座")
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
    }
    @Override
    protected void findView () {
        mListview = (PullToRefreshListView) findViewById(R.id.list_view);
        // The adapter is created here so that it exists before the request in initialize delivers
        // its list.
        mAdapter=new OtherStarListAdapter(this);
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// the pull-to-refresh header occupies position 0
				int star_id=((HomeConstellationBean) mAdapter.getItem(position-1)).getId();
				// Only the id goes back, under "extra:id", and the screen closes right after.
				Intent intent=new Intent();
				intent.putExtra("extra:id",star_id);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
    }
    @Override
    protected void initialize() {
    	mGetConstellationListBiz=new GetConstellationListBiz(new GetConstellationListBiz.OnListener() {

			@Override
			public void onSuccess(List<HomeConstellationBean> beans) {
				// Each success replaces the adapter's whole data set.
				mAdapter.setDataSource(beans);
			}

			@Override
			public void onFail(String error, int errorCode) {
				ToastUtil.show(HomeOtherStarsListActivity.this, error);
			}
		});
    	mGetConstellationListBiz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // left_iv is the back image set through setLeftImage on the title bar.
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
