/*
 * Lets a shop owner add, edit or delete one "full X, minus Y" discount tier of a business
 * activity. initialize reads the launching Intent for the tier being edited, the edit flag, the
 * activity id and the tiers already set, and builds three request objects whose success callbacks
 * toast, set RESULT_OK and finish. onClick sends the save button through juage, which checks the
 * two amounts and tests them against the existing tiers with juageMoney. It then sends either an
 * edit request keyed by the tier id or an add request keyed by the activity id. initialize writes
 * into the EditTexts, so findView must run before it.
 */
package com.app.tophr.shop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.shop.bean.BusinessActivitiesAddPrenfent;
import com.app.tophr.shop.biz.MyShopBusinessActivitiesAddPriceBiz;
import com.app.tophr.shop.biz.MyShopBusinessActivitiesDelePriceBiz;
import com.app.tophr.shop.biz.MyShopBusinessActivitiesEditPriceBiz;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 
 *         我店的进行编辑或新增商家活动 （优惠）
 * 
 */
public class MyShopEditBusinessActivitiesActivity extends BaseActivity
		implements View.OnClickListener {

	// "满"控件
	private EditText mFullEt;
	// "减"控件
	private EditText mLessEt;

	// 满的值
	private String mFullPrice;

	// 减的值
	private String mLessPrice;
	// 接受过来的数据
	private BusinessActivitiesAddPrenfent mData;
	//活动的id
	private String mActivityId;
	// 先前已有的数据
	private ArrayList<BusinessActivitiesAddPrenfent> mInfoData;
	// true为编辑状态,false为新增状态
	private boolean isEditStatus;
	// 添加优惠
	private MyShopBusinessActivitiesAddPriceBiz mMyShopBusinessActivitiesAddPriceBiz;
	// 编辑优惠
	private MyShopBusinessActivitiesEditPriceBiz mMyShopBusinessActivitiesEditPriceBiz;
	// 删除优惠
	private MyShopBusinessActivitiesDelePriceBiz mMyShopBusinessActivitiesDelePriceBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.my_shop_edit_business_activities_activity);

	}

	@Override
	protected void findView() {
		// 满控件
		mFullEt = (EditText) findViewById(R.id.full_et);
		// 减控件
		mLessEt = (EditText) findViewById(R.id.less_et);
		// The delete area shares onClick with the save button; in add mode it just closes the
		// screen without a request.
		RelativeLayout deleRela = (RelativeLayout) findViewById(R.id.dele_rela);
		findViewById(R.id.save_tv).setOnClickListener(this);
		deleRela.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// 获取中部商家活动界面点击的信息
		mData = getIntent().getParcelableExtra("extra:business_add_preferent");

		String status = getIntent().getStringExtra("extra:business_edit_status");
		mActivityId=getIntent().getStringExtra("extra:business_activity_id");
		mInfoData = getIntent().getParcelableArrayListExtra(
				"extra:business_activity_infodata");
		// Edit mode is chosen only when the status extra is exactly "1"; a missing extra or any
		// other value means add mode.
		if (status != null && status.equals("1")) {
			isEditStatus = true;
		} else {
			isEditStatus = false;
		}
		// Prefills both fields from the passed tier so an edit starts from its current values;
		// with no tier passed the fields stay as the layout left them.
		if (mData != null) {
			mFullEt.setText(mData.price);
			mLessEt.setText(mData.amount);
		}
		// 实例化biz
		mMyShopBusinessActivitiesAddPriceBiz = new MyShopBusinessActivitiesAddPriceBiz(
				new MyShopBusinessActivitiesAddPriceBiz.OnAddListListener() {

					@Override
					public void onSuccess() {
						ToastUtil
								.show(MyShopEditBusinessActivitiesActivity.this,
										"保存成功");
						// RESULT_OK tells the caller the tiers changed; every failure callback
						// only toasts and leaves the screen open for another try.
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onListFail(String msg, int code) {
						ToastUtil.show(MyShopEditBusinessActivitiesActivity.this,msg);
					}
				});
		
		mMyShopBusinessActivitiesEditPriceBiz=new MyShopBusinessActivitiesEditPriceBiz(new MyShopBusinessActivitiesEditPriceBiz.OnEditListListener() {
			
			@Override
			public void onSuccess() {
				ToastUtil.show(MyShopEditBusinessActivitiesActivity.this,"保存成功");
				setResult(RESULT_OK);
				finish();
			}
			
			@Override
			public void onListFail(String msg, int code) {
				ToastUtil.show(MyShopEditBusinessActivitiesActivity.this,msg);
			}
		});
		
		mMyShopBusinessActivitiesDelePriceBiz=new MyShopBusinessActivitiesDelePriceBiz(new MyShopBusinessActivitiesDelePriceBiz.OnDeleListListener() {
			
			@Override
			public void onSuccess() {
				ToastUtil.show(MyShopEditBusinessActivitiesActivity.this,"删除成功");
				setResult(RESULT_OK);
				finish();
			}
			
			@Override
			public void onListFail(String msg, int code) {
				ToastUtil.show(MyShopEditBusinessActivitiesActivity.this,msg);
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.save_tv:
			if (juage()) {
				// Edit sends the passed tier's own id while add sends the activity id, so edit
				// mode relies on the tier extra having been passed.
				if (isEditStatus) {
					//调用编辑优惠接口
					mMyShopBusinessActivitiesEditPriceBiz.request(mFullPrice, mLessPrice, mData.id);
				
				} else {
					// 否则调用新增优惠接口
					mMyShopBusinessActivitiesAddPriceBiz.request(mFullPrice,
							mLessPrice, mActivityId);
				}
			}
			break;

		case R.id.dele_rela:
			//删除优惠按钮
			if (isEditStatus) {
				//调用删除优惠接口
				mMyShopBusinessActivitiesDelePriceBiz.request(mData.id);
			
		}else{
			finish();
		}
		}
	}

	/**
	 * 判断文本内容是否符合条件
	 * 
	 */
	private boolean juage() {
		// The trimmed texts are kept in fields that onClick and juageMoney read afterwards, so
		// this check must run before either request.
		mFullPrice = mFullEt.getText().toString().trim();
		mLessPrice = mLessEt.getText().toString().trim();
		if (TextUtils.isEmpty(mFullPrice) || TextUtils.isEmpty(mLessPrice)) {
			ToastUtil.show(this, "请输入完整信息");
			return false;
		}
		BigDecimal aa;
		BigDecimal bb;
		try {
			aa = new BigDecimal(mFullPrice);
			bb = new BigDecimal(mLessPrice);
		} catch (NumberFormatException e) {
			ToastUtil.show(this, "请输入完整信息");
			return false;
		}
		// BigDecimal.compareTo returns -1, 0 or 1, so -1 means full is below less; equal amounts
		// such as 50 and 50 pass this check.
		int st = aa.compareTo(bb);
		if (st == -1) {
			ToastUtil.show(this, "“满”金额不得小于“减”金额");
			return false;
		}
		//判断当前值与以前设置过的优惠是否冲突
		if (juageMoney()) {
			return false;
		}
		//判断有没有做出改变
		if(mData!=null){
			if(!TextUtils.isEmpty(mData.price)&&!TextUtils.isEmpty(mData.amount)){
				BigDecimal newFull=new BigDecimal(mFullPrice);
				BigDecimal oldFull =new BigDecimal(mData.price);
				if(newFull.compareTo(oldFull)==0){
					BigDecimal newLess=new BigDecimal(mLessPrice);
					BigDecimal oldLess=new BigDecimal(mData.amount);
					if(newLess.compareTo(oldLess)==0){
						//说明数据没有做出修改，不进行提交请求。
						finish();
						return false;
					}
				}
			}
		}
		
		return true;
	}

	/**
	 * 判断当前优惠与设置过的优惠是否冲突，冲突则提示错误
	 * 
	 * @return 如果返回true则当前优惠与之前设置的优惠冲突
	 */
	private boolean juageMoney() {

		if ((mInfoData == null || mInfoData.size() == 0)) {
			return false;

		}
		// Each existing tier must order consistently with the new one: a larger full amount needs
		// a larger reduction, and a smaller one a smaller reduction. Example with an existing tier
		// of 100 minus 10: 200 minus 5 fails the first test (200 > 100, 5 <= 10), 50 minus 20
		// fails the second (50 < 100, 20 >= 10), and a full amount equal to 100 matches neither
		// branch and passes.
		for (BusinessActivitiesAddPrenfent item : mInfoData) {
			if (Double.valueOf(mFullPrice) > Double.valueOf(item.price)
					&& Double.valueOf(mLessPrice) <= Double.valueOf(item.amount)) {
				ToastUtil.show(this,"优惠金额不能小于"+item.price+"元的优惠");
				return true;
			}else if(Double.valueOf(mFullPrice) < Double.valueOf(item.price)
					&& Double.valueOf(mLessPrice) >= Double.valueOf(item.amount))
			{
				ToastUtil.show(this,"优惠金额不能大于"+item.price+"元的优惠");
				return true;
			}
		}
		return false;

	}
}
