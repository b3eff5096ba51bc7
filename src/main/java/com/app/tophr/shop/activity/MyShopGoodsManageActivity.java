/*
 * Menu screen for a shop's goods. Each of its three entries opens a further screen (on-offer
 * goods, warehouse goods or the release page) and passes on the Shop received in the launching
 * Intent under the same "extra:shop_item" key.
 */
package com.app.tophr.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.tophr.R;
import com.app.tophr.bean.Shop;

/**
 * 
 *         我店的商品管理页面
 * 
 */

public class MyShopGoodsManageActivity extends BaseActivity
		implements View.OnClickListener {

	// 头像
	private ImageView mPicIv;
	private TextView mShopNameTv;
	private Shop mShop;
	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		 setContentView(R.layout.my_shop_goods_manage_activity);
	}

	@Override
	protected void findView() {
		findViewById(R.id.on_offer_layout).setOnClickListener(this);
		findViewById(R.id.warehouse_layout).setOnClickListener(this);
		findViewById(R.id.releace_layout).setOnClickListener(this);
		mShopNameTv=(TextView) findViewById(R.id.shop_name_tv);
	}

	

	@Override
	protected void initialize() {
		// If the extra is missing, mShop is null and that null is passed on to each target screen.
		mShop = (Shop) getIntent().getParcelableExtra("extra:shop_item");
	}

	@Override
	public void onClick(View view) {
		// Each case builds its own Intent; an unlisted view id leaves it null and starts nothing.
		Intent intent = null;
		switch (view.getId()) {
		case R.id.on_offer_layout:
			//上架商品
			intent = new Intent(this, MyShopOnOfferGoodsActivity.class);
			intent.putExtra("extra:shop_item", mShop);
			startActivity(intent);
			break;
		case R.id.warehouse_layout:
			//我店的仓库商品
			intent = new Intent(this, MyShopWarehouseGoodsActivity.class);
			intent.putExtra("extra:shop_item", mShop);
			startActivity(intent);
			break;
		case R.id.releace_layout:
			//销售发布页
			intent = new Intent(this, MyShopReleaseGoodsActivity.class);
			intent.putExtra("extra:shop_item", mShop);
			startActivity(intent);
			break;
		}	
	}
	
}
