/*
 * A pull-to-refresh list for another member's moments page, with a header showing that member's
 * avatar, cover or a not-set tip, nickname and linked newspaper or store name. The constructors
 * build the header once, and initView fills it and stores the member and a friend flag for
 * onClick. When the shown member is the logged-in user, initView reveals an edit button and keeps
 * the cover tap that calls the host's OnClickHeadView. For anyone else it hides the edit button
 * and drops that tap. The avatar tap opens a friend or a stranger detail screen depending on the
 * flag.
 */
package com.app.tophr.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.activity.CommunicationCreditActivity;
import com.app.tophr.activity.CommunicationEditShopActivity;
import com.app.tophr.activity.RongPersonDetailActivity;
import com.app.tophr.activity.RongStrangerPersonDetailActivity;
import com.app.tophr.bean.Member;
import com.app.tophr.bean.Moments;
import com.app.tophr.city.activity.CityCompanyDetailActivity;
import com.app.tophr.city.activity.CityNewsDeskDetailActivity;
import com.app.tophr.city.activity.CityShopDetailActivity;
import com.app.tophr.city.bean.StoreInfo;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.shop.bean.MyShopsBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 其他人主页朋友圈
 *
 */
public class CommunicationOtherMomentsList extends PullToRefreshListView implements View.OnClickListener {

	private OnClickHeadView mOnClickHeadView;
	private ImageView mHeadBgIv;
	private ImageView mHeadIv;
	private TextView mShopNameTv;
	private TextView mCreditTv;
	private TextView mUserNameTv;
	private TextView mTipsTv;
	/**
	 * Edit button, shown only when the page belongs to the logged-in user.
	 */
	private TextView mEditIv;
	private Context mContext;
	private Member mMember;
	/**
	 * Set in initView; onClick uses it to choose between the friend and the stranger detail
	 * screens.
	 */
	private boolean mIsFriend;
	private View headView;

	private View emptyLay;
	private ImageView emptyImg;
	private TextView emptyTxt;

	public CommunicationOtherMomentsList(Context context,
					   AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initHeadView(context);
	}

	public CommunicationOtherMomentsList(Context context) {
		super(context);
		this.mContext = context;
		initHeadView(context);
	}


	public CommunicationOtherMomentsList(Context context,
					   AttributeSet attrs, int defStyle) {
		super(context, attrs);
		this.mContext = context;
		initHeadView(context);
	}

	public interface OnClickHeadView {

		public  void onClickBg();
	
	}

	public void setOnClickHeadView(OnClickHeadView listener){

		this.mOnClickHeadView=listener;
	}

	/**
	 * Same header layout as the own-moments list, but with an edit view, a different tip icon and
	 * text, and its own empty-state picture and text.
	 */
	private void initHeadView(Context context) {
		headView = LayoutInflater.from(context).inflate(
				R.layout.circle_header, null);
		this.getRefreshableView().addHeaderView(headView);
		mHeadIv = (ImageView)headView.findViewById(R.id.head_image);
		mEditIv = (TextView)headView.findViewById(R.id.edit_iv);
		mHeadIv.setOnClickListener(this);
		mHeadBgIv = (ImageView)headView.findViewById(R.id.imageView1);
		mShopNameTv = (TextView)headView.findViewById(R.id.shop_name_tv);
		mTipsTv = (TextView)headView.findViewById(R.id.tips_tv);
		Drawable drawable = getResources().getDrawable(R.drawable.moment_zanweishezhi_icon);
		drawable.setBounds( 0,  0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mTipsTv.setCompoundDrawables(null,  drawable, null, null);
		// Replaces the layout's tip text with a fixed wording for this page.
		mTipsTv.setText("暂未设置");
		mCreditTv = (TextView)headView.findViewById(R.id.credit_tv);
		mUserNameTv = (TextView)headView.findViewById(R.id.name_tv);

		emptyLay = (View)headView.findViewById(R.id.emptyLay);
		emptyImg = (ImageView)headView.findViewById(R.id.emptyImg);
		emptyImg.setBackgroundResource(R.drawable.moment_other_quesheng_icon);
		emptyTxt = (TextView)headView.findViewById(R.id.emptyTxt);
		emptyTxt.setText("这个人太懒，什么也没留下");
		// The cover tap is wired here and then removed in initView unless the shown member is the
		// logged-in user.
		headView.findViewById(R.id.imageView1).setOnClickListener(this);
		mCreditTv.setOnClickListener(this);
		mShopNameTv.setOnClickListener(this);
		// Returning true lets every frame draw; the listener removes itself once the header has a
		// measured height above zero.
		headView.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						if(headView.getMeasuredHeight() > 0){
							headView.getViewTreeObserver()
									.removeOnPreDrawListener(this);
						}
						return true;
					}
				});

		// Opaque white ARGB selector, so pressed rows turn white.
		ColorDrawable colorDrawable = new ColorDrawable(0xFFFFFFFF);

		this.getRefreshableView().setSelector(colorDrawable);
		this.getRefreshableView().setItemsCanFocus(true);
	}

	//控制emptyLay
	public void showEmptyView(boolean isShow){
		// The empty block sits inside the header, so GONE frees its space while the profile stays.
		if (isShow) {
			emptyLay.setVisibility(View.VISIBLE);
		}else {
			emptyLay.setVisibility(View.GONE);
		}
	}

	//适配器
	public void setAdapter(ArrayAdapter<Moments> adapter){
		super.setAdapter(adapter);
	}

	public void SetDataSource(List<Moments> data){
	}

	public void setHeadBg(Bitmap bitmap){
		mTipsTv.setVisibility(View.INVISIBLE);
		mHeadBgIv.setVisibility(View.VISIBLE);
		mHeadBgIv.setImageBitmap(bitmap);
	}

	/**
	 * Like the own-moments initView, it overwrites every header field. It also records isFriend
	 * for the avatar tap and sets the edit and cover-tap state by comparing ids.
	 */
	public void initView(Context context, Member member, boolean isFriend) {
		mMember = member;
		mIsFriend = isFriend;
		Glide.with(mContext)
				.load( member.avatar)
				.placeholder(R.drawable.com_default_head_ic)
				.error(R.drawable.com_default_head_ic)
				.into(mHeadIv);
		// An empty cover shows the tip and removes the image; a set cover makes the tip INVISIBLE
		// and loads the URL through Glide, using the default head drawable while loading and on
		// failure.
		if (TextUtils.isEmpty(member.moment_cover)) {
			mTipsTv.setVisibility(View.VISIBLE);
			mHeadBgIv.setVisibility(View.GONE);

		} else {
			mTipsTv.setVisibility(View.INVISIBLE);
			mHeadBgIv.setVisibility(View.VISIBLE);
			Glide.with(mContext)
					.load(member.moment_cover)
					.placeholder(R.drawable.com_default_head_ic)
					.error(R.drawable.com_default_head_ic)
					.into(mHeadBgIv);
		}
		mUserNameTv.setText(member.nickname);

		// The label follows work_type: 0 shows the newspaper name and 1 to 4 the store name, while
		// other values keep the previous text. When not enabled, the row still shows a fixed
		// label.
		if (mMember != null && !TextUtils.isEmpty(mMember.work_in_moments) && mMember.work_in_moments.equals("1")) {
			findViewById(R.id.shop_layout).setVisibility(View.VISIBLE);
			if (mMember.work_type != null) {
				switch (Integer.valueOf(mMember.work_type)) {
					case 0:
						//报纸
						if (mMember.news != null) {
							mShopNameTv.setText(mMember.news.news_name);
						}
						break;
					case 1:
					case 2:
						//店铺
					case 3:
					case 4:
						//公司社团组织
						if (mMember.store != null) {
							mShopNameTv.setText(mMember.store.store_name);
						}
						break;
				}
			}
		} else {
			findViewById(R.id.shop_layout).setVisibility(View.VISIBLE);
			mShopNameTv.setText("未开启");
		}
		//如果是自己, 大背景可以点击.
		if(!mMember.member_id.equals(DaoSharedPreferences.getInstance().getUserId())){
			mEditIv.setVisibility(View.GONE);
			headView.findViewById(R.id.imageView1).setOnClickListener(null);
		}else {
			//可以编辑

			mEditIv.setVisibility(View.VISIBLE);
			mEditIv.setOnClickListener(this);
			mShopNameTv.setOnClickListener(this);
		}

	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			// Opens the credit screen with no extras and without checking the member.
			case R.id.credit_tv:
				Intent intent = new Intent(mContext, CommunicationCreditActivity.class);
				mContext.startActivity(intent);
				break;
			case R.id.shop_name_tv:
				//进入店铺
				if (mMember == null || !"1".equals(mMember.work_in_moments )){
					return;
				}
				if (mMember.work_type != null) {
					// 0 opens the newspaper, 1 and 2 the shop, and 3 and 4 the company screen. A
					// store status of 0 stops with a toast, and any other value of work_type does
					// nothing.
					switch (Integer.valueOf(mMember.work_type)) {
						case 0:
							if (mMember.news == null) {
								return;
							}
							Intent newsIntent = new Intent(mContext, CityNewsDeskDetailActivity.class);
							newsIntent.putExtra("extra:news_id", mMember.news.news_id);
							mContext.startActivity(newsIntent);
							break;
						case 1:
						case 2:
							if (mMember.store == null) {
								return;
							}
							if(mMember.store.status == 0){
								ToastUtil.show(mContext, "店铺已关闭");
								return;
							}
							StoreInfo storeInfo = new StoreInfo();
							storeInfo.store_name = mMember.store.store_name;
							storeInfo.store_id = mMember.store.store_id;
							Intent storeIntent = new Intent(mContext, CityShopDetailActivity.class);
							storeIntent.putExtra("extra:shop_type", 1);
							storeIntent.putExtra("extra:shop_item", storeInfo);
							mContext.startActivity(storeIntent);
							break;
						case 3:
							if (mMember.store == null) {
								return;
							}
							if(mMember.store.status == 0){
								ToastUtil.show(mContext, "公司已关闭");
								return;
							}
							MyShopsBean myShopsBean = new MyShopsBean();
							myShopsBean.store_id = mMember.store.store_id;
							myShopsBean.company_id = mMember.store.company_id;
							myShopsBean.name = mMember.store.store_name;
							// Both id and name must be non-empty before the company screen opens.
							if (TextUtils.isEmpty(myShopsBean.store_id) || TextUtils.isEmpty(myShopsBean.name)) {
								ToastUtil.show(mContext, "无法获取该公司信息");
								return;
							}
							Intent companyIntent = new Intent(mContext, CityCompanyDetailActivity.class);
							companyIntent.putExtra("extra:shop_item", myShopsBean);
							mContext.startActivity(companyIntent);
							break;
						case 4:
							if (mMember.store == null) {
								return;
							}
							if(mMember.store.status == 0){
								ToastUtil.show(mContext, "社团组织已关闭");
								return;
							}
							MyShopsBean myShopsBean2 = new MyShopsBean();
							myShopsBean2.store_id = mMember.store.store_id;
							myShopsBean2.company_id = mMember.store.company_id;
							myShopsBean2.name = mMember.store.store_name;
							if (TextUtils.isEmpty(myShopsBean2.store_id) || TextUtils.isEmpty(myShopsBean2.name)) {
								ToastUtil.show(mContext, "无法获取该社团组织信息");
								return;
							}
							Intent companyIntent2 = new Intent(mContext, CityCompanyDetailActivity.class);
							// Case 4 differs from case 3 only by this extra and its toast texts.
							companyIntent2.putExtra("extra:jump_to_home_shop_type", 3);
							companyIntent2.putExtra("extra:shop_item", myShopsBean2);
							mContext.startActivity(companyIntent2);
							break;
					}
				}
				break;

			case R.id.edit_iv:
				Intent intent1 = new Intent(mContext, CommunicationEditShopActivity.class);
				// Passes the raw work_in_moments string, so the edit screen sees the same value
				// that decided the shop label.
				intent1.putExtra("extra:moments_show_store", mMember.work_in_moments);

				mContext.startActivity(intent1);
				break;

			// Reachable only on the logged-in user's own page, since initView removes this
			// listener for anyone else.
			case R.id.imageView1:
				//大背景可以点击
				mOnClickHeadView.onClickBg();
				break;

			case R.id.head_image:
				// The flag comes from initView and picks the friend detail screen or the stranger
				// one. Both receive only the member id.
				if (mIsFriend) {
					// 与当前登录用户为好友关系
					Intent detailIntent = new Intent(mContext, RongPersonDetailActivity.class);
					detailIntent.putExtra("extra:member_id", mMember.member_id);
					mContext.startActivity(detailIntent);
				}else {
					Intent detailIntent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
					detailIntent.putExtra("extra:member_id", mMember.member_id);
					mContext.startActivity(detailIntent);
				}
				break;
		}
	}
}
