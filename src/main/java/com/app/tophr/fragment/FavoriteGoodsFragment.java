/*
 * Shows the user's favorite goods in a grid. The adapter is attached in findView, the favorites
 * are requested once in initialize, and a successful result replaces the adapter's data while a
 * failure shows a toast.
 */
package com.app.tophr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.adapter.PullToRefreshGridViewAdapter;
import com.app.tophr.bean.Favorite;
import com.app.tophr.biz.GetMyFavoriteGoodsBiz;

import java.util.List;

/**
 * 我的-我的收藏-商品
 * 
 */
public class FavoriteGoodsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private GridView mGridView;
	private PullToRefreshGridViewAdapter mAdapter;
	private GetMyFavoriteGoodsBiz mGetMyFavoriteBiz;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String TAG) {
		
		return inflater.inflate(R.layout.favorite_goods_fragment, container, false);
	}

	@Override
	protected void findView() {
		
		mGridView = (GridView) findViewById(R.id.grid_view);
		
		// The adapter is created in findView, before initialize starts the request, so the success
		// callback always has an adapter to fill.
		mAdapter = new PullToRefreshGridViewAdapter(getActivity());
		mGridView.setAdapter(mAdapter);
	}

	@Override
	protected void initialize() {
		
		mGetMyFavoriteBiz = new GetMyFavoriteGoodsBiz(new GetMyFavoriteGoodsBiz.OnGetFavoriteListener() {
			
			@Override
			public void onGetFavoriteSuccess(List<Favorite> data) {
				
				// The whole list is handed to the adapter as its data source, replacing any
				// earlier contents.
				mAdapter.setDataSource(data);
			}
			
			@Override
			public void onGetFavoriteFail(String message, int errorCode) {
				
				ToastUtil.show(getActivity(), message);
			}
		});
		
		mGetMyFavoriteBiz.request();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The item is read back from the adapter through the AdapterView, and the method returns
		// early when the position has no item.
		Favorite item = (Favorite) parent.getItemAtPosition(position);
		if (item == null) {
			return;
		}
	}

	@Override
	public void onClick(View v) {
		
		
	}
}
