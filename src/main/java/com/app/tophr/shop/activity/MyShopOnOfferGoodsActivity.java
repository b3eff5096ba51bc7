/*
 * Lists the goods of the shop passed in as "extra:shop_item", loading them through
 * GetMyShopGoodsListBiz for that shop's store_id. A non-empty reply fills the adapter and shows
 * the list, while an empty or null reply shows the no-data text instead. Tapping a row opens the
 * goods detail screen for a result, and a RESULT_OK return reloads the list. The add button opens
 * the release screen with the same shop.
 */
package com.app.tophr.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.adapter.MyShopOnOfferGoodsAdapter;
import com.app.tophr.bean.Shop;
import com.app.tophr.shop.bean.Goods;
import com.app.tophr.shop.biz.GetMyShopGoodsListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺 -> 已上架商品( 我的店铺 -> 管理商品 )
 * 
 */
public class MyShopOnOfferGoodsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView 						mListView;
	private MyShopOnOfferGoodsAdapter 		mAdapter;
	
	private GetMyShopGoodsListBiz 			mOnOfferGoodsBiz;
	
	private Shop 							mShop;
	
	/** 无商品信息时提示无数据 */
	private TextView 						mNoDataTv;

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.my_shop_on_offer_goods_activity);
	}

	@Override
	protected void findView() {
		mListView = (ListView) findViewById(R.id.list_view);
		mListView.setOnItemClickListener(this);
		findViewById(R.id.add_goods_tv).setOnClickListener(this);
		mNoDataTv = (TextView) findViewById(R.id.no_data_tv);
	}

	@Override
	protected void initialize() {
		new ArrayList<>();
		mAdapter = new MyShopOnOfferGoodsAdapter(this);
		// refreshGoodsList dereferences mShop.store_id, so this extra must be present or the first
		// load throws.
		mShop = getIntent().getParcelableExtra("extra:shop_item");
		mListView.setAdapter(mAdapter);
		mOnOfferGoodsBiz = new GetMyShopGoodsListBiz(
				new GetMyShopGoodsListBiz.OnListener() {
					@Override
					public void onSuccess(List<Goods> goodsList) {
						// The empty branch does not touch the adapter, because refreshGoodsList
						// has already cleared it before the request.
						if (!CollectionUtil.isEmpty(goodsList)) {
							mAdapter.setDataSource(goodsList);
							mNoDataTv.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
						} else {
							mNoDataTv.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFail(String msg, int code) {
						ToastUtil.show(MyShopOnOfferGoodsActivity.this,msg);
					}
				});
		// The first load must come after mOnOfferGoodsBiz is assigned, since refreshGoodsList
		// calls request on it.
		refreshGoodsList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Goods goods = (Goods) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, MyShopOnOfferGoodsDetailActivity.class);
		intent.putExtra("extra:goods_item", goods);
		intent.putExtra("extra:shop_item",mShop);
		// Request code 123 is the one onActivityResult checks before reloading.
		startActivityForResult(intent,123);
	}
	
	public void refreshGoodsList() {
		// Clearing the rows before each request keeps stale goods from staying on screen while the
		// new list loads or when the reply is empty.
		mAdapter.setDataSource(null);
		mOnOfferGoodsBiz.request(mShop.store_id,1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both conditions must hold, so a cancelled return from the detail screen leaves the list
		// as it is.
		if(resultCode == Activity.RESULT_OK && requestCode == 123){
			refreshGoodsList();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_goods_tv: {
			Intent intent = new Intent(this,MyShopReleaseGoodsActivity.class);
			intent.putExtra("extra:shop_item",mShop);
			// This is started without a request code, so coming back from the release screen does
			// not run the reload in onActivityResult.
			startActivity(intent);
		}
			break;
		}
	}
}
