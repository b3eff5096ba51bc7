/*
 * Shows one city shop's detail page. It requests the store by the id that the hosting
 * CityShopDetailActivity supplies, caches a few store fields in DaoSharedPreferences, and fills
 * the banner, rating, hours, address, shopkeeper, customer-service list and comment list from the
 * returned StoreDetail. The click handlers then read that stored detail to dial the shop, show the
 * license image, open route search or all comments, send a friend request, or start a RongIM
 * private chat. An optional listener is handed each loaded detail so the host can update its
 * collect state. Most handlers need the request to have succeeded first, and some check for that.
 */
package com.app.tophr.city.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.activity.ImagePagerActivity;
import com.app.tophr.activity.MyPersonIdentifyActivity;
import com.app.tophr.activity.PoiRouteaSearchActivity;
import com.app.tophr.activity.RongPersonDetailActivity;
import com.app.tophr.activity.RongStrangerPersonDetailActivity;
import com.app.tophr.app.App;
import com.app.tophr.bean.Banner;
import com.app.tophr.bean.CallPhoneBean;
import com.app.tophr.biz.ApplyFriendBiz;
import com.app.tophr.biz.GetIsFriendBiz;
import com.app.tophr.city.activity.CityAllCommentActivtiy;
import com.app.tophr.city.activity.CityShopDetailActivity;
import com.app.tophr.city.activity.LoginActivity;
import com.app.tophr.city.adapter.CityCustomServiceAdapter;
import com.app.tophr.city.adapter.CityNetFriendEvaluateAdapter;
import com.app.tophr.city.bean.Manager;
import com.app.tophr.city.bean.StoreDetail;
import com.app.tophr.city.biz.GetCityShopDetailBiz;
import com.app.tophr.common.EventCommon;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.shop.activity.MemberOpenActivity;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.NameShowUtil;
import com.app.tophr.widget.AdBanner;
import com.app.tophr.widget.UnScrollListView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class CityShopDetailFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private AdBanner mBanner;
	private TextView mShopName;
	private TextView mShopFavorable;
	private RatingBar mStarRb;
	private TextView mShopIntroduce;
	private TextView mShopAddress;
	private TextView mBusinessHours;
	private TextView mVisitorVolume;
	private TextView mLocationAddress;
	private TextView mShopkepperName;

	private TextView mAddFriend;
	private TextView mClickToView;
	private LinearLayout mShopManagerLl;
	private UnScrollListView mCustomServiceLv;
	private CityCustomServiceAdapter mCityCustomServiceAdapter;

	private UnScrollListView mEvaluateLv;
	private CityNetFriendEvaluateAdapter mEvaluateAdapter;

	private TextView mCheckMore;
	private ImageView mPhoneImg;
	private TextView mKeeperTv;
	private ScrollView mRootScrollView;

	private ApplyFriendBiz mApplyFriendBiz;
	/**
	 * Built on the first add-friend click and reused on later clicks, so its message keeps the
	 * owner names read at that first build.
	 */
	private Dialog mCustomDialog;
	private GetCityShopDetailBiz mGetCityShopDetailBiz;
	/**
	 * Detail from the last successful request, null until then, which is why several click
	 * handlers test it before use.
	 */
	private StoreDetail mStoreDetail;
	/**
	 * Optional and set by the host; when present it is called at the end of every refreshView.
	 */
	private OnUpdateCollectStateListener mOnUpdateCollectStateListener;
	/**
	 * Only managers of type "2", in server order; onItemClick indexes this list by the tapped row
	 * position, so it must hold the same rows as the customer-service adapter.
	 */
	private List<Manager> managers;
	/**
	 * The last manager whose type is not "2"; the shop_manager_ll click opens a chat with this
	 * member.
	 */
	private Manager mShopKeeper;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
			String extra) {
		return inflater.inflate(R.layout.city_shop_detail_fragment, container, false);
	}

	@Override
	protected void findView() {
		mBanner = (AdBanner) findViewById(R.id.banner_ad);
		mShopName = (TextView) findViewById(R.id.shop_name);
		mShopFavorable = (TextView) findViewById(R.id.shop_favorable);
		mStarRb = (RatingBar) findViewById(R.id.score_rb);
		mShopIntroduce = (TextView) findViewById(R.id.shop_introduce);
		mShopAddress = (TextView) findViewById(R.id.shop_address);
		mBusinessHours = (TextView) findViewById(R.id.business_hours);
		mVisitorVolume = (TextView) findViewById(R.id.visitor_volume);

		mLocationAddress = (TextView) findViewById(R.id.location_address);
		mPhoneImg = (ImageView) findViewById(R.id.phone_icon);
		mShopkepperName = (TextView) findViewById(R.id.shopkeeper_name);
		mAddFriend = (TextView) findViewById(R.id.add_friend);
		mClickToView = (TextView) findViewById(R.id.click_to_view);
		mShopManagerLl = (LinearLayout) findViewById(R.id.shop_manager_ll);
		mCustomServiceLv = (UnScrollListView) findViewById(R.id.customer_service_lv);
		mEvaluateLv = (UnScrollListView) findViewById(R.id.evaluate_lv);
		mCheckMore = (TextView) findViewById(R.id.check_more);
		mKeeperTv = (TextView) findViewById(R.id.keeper_tv);
		mRootScrollView = (ScrollView) findViewById(R.id.scroll_view);
		mRootScrollView.setFocusable(false);
		mRootScrollView.scrollTo(0, 0);

		mPhoneImg.setOnClickListener(this);
		mClickToView.setOnClickListener(this);
		mAddFriend.setOnClickListener(this);
		mShopManagerLl.setOnClickListener(this);

		mCheckMore.setOnClickListener(this);
		mLocationAddress.setOnClickListener(this);
		mShopkepperName.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// initBiz also sends the detail request, and refreshView fills the two adapters created
		// below, so they must exist by the time the success callback runs.
		initBiz();
		mCityCustomServiceAdapter = new CityCustomServiceAdapter(getActivity());
		mCustomServiceLv.setAdapter(mCityCustomServiceAdapter);
		mCustomServiceLv.setOnItemClickListener(this);
		mEvaluateAdapter = new CityNetFriendEvaluateAdapter(getActivity());
		mEvaluateLv.setAdapter(mEvaluateAdapter);
		mEvaluateLv.setOnItemClickListener(this);
	}

	private void initBiz() {
		mApplyFriendBiz = new ApplyFriendBiz(new ApplyFriendBiz.OnApplyListener() {

			@Override
			public void onAddSuccess() {
				ToastUtil.show(getActivity(), "好友申请已发送");
			}

			@Override
			public void onAddFail(String msg, int code) {
				ToastUtil.show(getActivity(), msg);
			}
		});

		mGetCityShopDetailBiz = new GetCityShopDetailBiz(new GetCityShopDetailBiz.OnGetDetailListener() {

			@Override
			public void onSuccess(StoreDetail detail) {
				// Keeps the detail for later clicks and saves its company id, store id and store
				// name in DaoSharedPreferences before drawing the views.
				mStoreDetail = detail;
				DaoSharedPreferences.getInstance().setShopcompanyId(mStoreDetail.company_id);
				DaoSharedPreferences.getInstance().setShopId(mStoreDetail.store_id);
				DaoSharedPreferences.getInstance().setShopName(mStoreDetail.store_name);
				refreshView(detail);
			}

			@Override
			public void onFail(String msg, int code) {
				ToastUtil.show(getActivity(), msg);
			}
		});
		// The cast requires the host to be CityShopDetailActivity; any other activity makes it
		// throw ClassCastException.
		mGetCityShopDetailBiz.request(((CityShopDetailActivity) getActivity()).getStoreId());

	}

	/**
	 * Reads straight from the loaded detail, so it only has a value after the first successful
	 * request.
	 */
	public String getStoreIntroduce() {
		return mStoreDetail.description;
	}

	private void refreshView(StoreDetail detail) {
		mShopName.setText(TextUtils.isEmpty(detail.store_name) ? "" : detail.store_name);
		// level arrives as text: empty gives 0 stars, and "4.5" gives 4.5 stars; text that is not
		// a number makes parseFloat throw.
		mStarRb.setRating(TextUtils.isEmpty(detail.level) ? 0 : Float.parseFloat(detail.level));
		mShopFavorable.setText("好评率 : " + detail.praise);
		mShopIntroduce.setText(TextUtils.isEmpty(detail.description) ? "" : detail.description);
		mShopAddress.setVisibility(View.GONE);// 店铺地址
		mBusinessHours.setText(TextUtils.isEmpty(detail.business_hour) ? "" : detail.business_hour);
		// The visit label always shows, and the count is appended only when viewcount is
		// non-empty, e.g. "访问量:" alone for an empty value.
		mVisitorVolume.setText(TextUtils.isEmpty(detail.viewcount) ? "访问量:" : "访问量:" + detail.viewcount);
		mLocationAddress.setText(TextUtils.isEmpty(detail.address) ? "" : detail.address);

		if (detail.owner != null) {
			mShopkepperName.setText(
					NameShowUtil.showName(detail.owner.member_id, detail.owner.name, detail.owner.nickname));
		}

		// The add-friend button hides when friend is "1", when there is no owner, or when the
		// owner is the logged-in user; otherwise it shows.
		if (detail.friend != null && detail.friend.equals("1")) {
			mAddFriend.setVisibility(View.GONE);
		} else {
			String userid = DaoSharedPreferences.getInstance().getUserId();

			if (detail.owner == null || detail.owner.member_id.equals(userid)) {
				mAddFriend.setVisibility(View.GONE);// 添加好友
			} else {
				mAddFriend.setVisibility(View.VISIBLE);
			}
		}

		EventCommon.showBanners(this, mBanner, detail.banner);
		// The listener ignores the clicked view and passes every banner's img, in list order, as
		// image_urls to ImagePagerActivity, with no start index.
		EventCommon.setOnItemClickListener(new EventCommon.OnAdBannerItemClickListener() {

			@Override
			public void onItemClick(View view, ArrayList<Banner> banners) {
				Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
				String[] urls = new String[banners.size()];
				int i = 0;
				for (Banner banner : banners) {
					urls[i] = banners.get(i).img;
					i++;
				}
				intent.putExtra("image_urls", urls);
				getActivity().startActivity(intent);
			}
		});

		// Splits the managers: type "2" entries become customer-service rows, any other non-null
		// type replaces mShopKeeper, and entries with a null type are dropped. With types "1",
		// "2", "2" the first becomes the keeper and two rows are listed. Without a keeper, or with
		// no managers at all, the whole manager row is hidden.
		if (!CollectionUtil.isEmpty(detail.manager)) {
			managers = new ArrayList<Manager>();
			mShopKeeper = null;
			if (!CollectionUtil.isEmpty(detail.manager)) {
				for (Manager m : detail.manager) {
					if(m!=null&&m.type!=null){
						if (m.type.equals("2")) {
							managers.add(m);
						} else {
							mShopKeeper = m;
						}
					}
				}
			}
			
			mCityCustomServiceAdapter.setDataSource(managers);
			if (mShopKeeper != null) {
				mKeeperTv.setText(NameShowUtil.showName(mShopKeeper.member_id, mShopKeeper.name, mShopKeeper.nickname));
			} else {
				findViewById(R.id.shop_manager_ll).setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.shop_manager_ll).setVisibility(View.GONE);
		}

		// With no comments both the comment list and the "check more" link are hidden.
		if (CollectionUtil.isEmpty(detail.comment)) {
			mEvaluateLv.setVisibility(View.GONE);
			findViewById(R.id.check_more).setVisibility(View.GONE);

		} else {
			mEvaluateAdapter.setDataSource(detail.comment);
		}

		if (mOnUpdateCollectStateListener != null) {
			mOnUpdateCollectStateListener.updateCollectState(detail);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_friend://添加好友
			// The message names the owner by nickname and name. Confirming sends a friend request
			// for the owner's member id with an empty message and the two arguments 1, 1.
			if (mCustomDialog == null) {
				
				mCustomDialog = new CustomDialog.Builder(getActivity())
						.setMessage("是否添加" + mStoreDetail.owner.nickname + "(" + mStoreDetail.owner.name + ")为好友？")
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								mApplyFriendBiz.request(mStoreDetail.owner.member_id, "", 1, 1);
								dialog.dismiss();
							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create();
			}
			mCustomDialog.show();
			break;
		case R.id.check_more://更多
			// Nothing to open until a detail has loaded.
			if (mStoreDetail == null) {
				return;
			}
			Intent intent = new Intent(getActivity(), CityAllCommentActivtiy.class);
			intent.putExtra("extra:shop_id", mStoreDetail.store_id);
			startActivity(intent);
			break;
		case R.id.click_to_view:
			if (mStoreDetail == null) {
				return;
			}

			// An empty license value shows a "no information" toast instead of opening the viewer.
			if (TextUtils.isEmpty(mStoreDetail.business_license)) {
				ToastUtil.show(getActivity(), "暂无信息可查看");
				return;
			}

			// The single license URL is opened at index 0 in the image pager.
			String[] url = { mStoreDetail.business_license };
			Intent intent1 = new Intent(getActivity(), ImagePagerActivity.class);
			intent1.putExtra("image_urls", url);
			intent1.putExtra("image_index", 0);
			getActivity().startActivity(intent1);
			break;
		case R.id.location_address:// 位置
			Intent shopAdd = new Intent(getActivity(), PoiRouteaSearchActivity.class);
			// The whole StoreDetail is passed under extra:shop_detail for the route screen.
			shopAdd.putExtra("extra:shop_detail", mStoreDetail);
			startActivity(shopAdd);
			break;
		case R.id.phone_icon:// 电话
			// Calling needs both the App login state and a non-empty current token code; failing
			// either opens LoginActivity instead of the call choice.
			if (!App.getInstance().isLogined()) {
				startIntent(LoginActivity.class);
				return;
			}
			if (mStoreDetail == null) {
				ToastUtil.show(getActivity(), "暂未获取到数据，请稍后！");
				return;
			}

			String tokencode = DaoSharedPreferences.getInstance().getCurrentTokenCode();//用户标示符
			if (tokencode.equals("")) {
				startIntent(LoginActivity.class);
			} else {
				showChoiceCall(mStoreDetail.telephone);
			}

			break;
		case R.id.shop_manager_ll:// 点击客服

			if (!App.getInstance().isLogined()) {
				startIntent(LoginActivity.class);
				return;
			}
			// The chat goes to the keeper picked out in refreshView, using its member id and
			// nickname.
			if (RongIM.getInstance() != null && mStoreDetail != null && mStoreDetail.owner != null) {
				RongIM.getInstance().startPrivateChat(getActivity(), mShopKeeper.member_id,
						mShopKeeper.nickname);
			}
			break;
		case R.id.shopkeeper_name:// 点击店主
			if (mStoreDetail != null && mStoreDetail.owner != null) {
				String id = DaoSharedPreferences.getInstance().getUserId();
				// The user's own store only shows a toast. Otherwise friend "1" opens the friend
				// detail page and any other value opens the stranger detail page, both keyed by
				// the owner's member id.
				if (mStoreDetail.owner.member_id.equals(id)) {
					ToastUtil.show(getActivity(), "当前用户是店主");
				} else {
					if ("1".equals(mStoreDetail.friend)) {
						Intent i = new Intent(getActivity(), RongPersonDetailActivity.class);
						i.putExtra("extra:member_id", mStoreDetail.owner.member_id);
						startActivity(i);
					} else {
						Intent i = new Intent(getActivity(), RongStrangerPersonDetailActivity.class);
						i.putExtra("extra:member_id", mStoreDetail.owner.member_id);
						startActivity(i);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a full-screen translucent dialog from person_photo_dialog with its title and the
	 * take_phone option hidden, so the user sees the local phone option and cancel. The local
	 * option opens the dialer with a tel: URI built from phone; the hidden option would go through
	 * makeCall. Every option dismisses the dialog.
	 */
	private void showChoiceCall(final String phone) {
		final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.person_photo_dialog, null);
		TextView local = (TextView) view.findViewById(R.id.local_phone);
		local.setText("手机");
		TextView network = (TextView) view.findViewById(R.id.take_phone);
		network.setText("互啪互免费电话");
		network.setVisibility(View.GONE);
		LinearLayout titlell = (LinearLayout) view.findViewById(R.id.title_layout);
		titlell.setVisibility(View.GONE);
		view.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				makeCall(phone);
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// ACTION_DIAL opens the dialer with the number and needs no permission.
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + phone));
				startActivity(intent);
				dialog.dismiss();

			}
		});
		view.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * 打电话
	 */
	public void makeCall(String phone) {
		// Uses ACTION_DIAL with a tel: URI, so the number is only placed in the dialer and the
		// user still places the call.
		Intent phoneIntent = new Intent();
		phoneIntent.setAction(Intent.ACTION_DIAL);
		phoneIntent.setData(Uri.parse("tel:" + phone));
		startActivity(phoneIntent);
	}

	/**
	 * Shows the bean's title and content. On confirm, type "1" or "2" opens
	 * MyPersonIdentifyActivity and type "3" opens MemberOpenActivity.
	 */
	private void showdialog(final CallPhoneBean callPhoneBean) {
		new CustomDialog.Builder(getActivity()).setTitle(callPhoneBean.title).setMessage(callPhoneBean.content)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = null;
						if (callPhoneBean.type.equals("1") || callPhoneBean.type.equals("2")) {

							intent = new Intent(getActivity(), MyPersonIdentifyActivity.class);
						} else if (callPhoneBean.type.equals("3")) {
							intent = new Intent(getActivity(), MemberOpenActivity.class);
						}
						
						startActivity(intent);
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only customer-service rows react; comment-list clicks fall through. The row position
		// picks the manager from managers.
		if (parent == mCustomServiceLv) {
			final Manager manager = managers.get(position);
			// Tapping one's own entry opens the chat directly.
			if (manager.member_id.equals(DaoSharedPreferences.getInstance().getUserId())) {
				if (RongIM.getInstance() != null) {
					RongIM.getInstance().startPrivateChat(getActivity(), manager.member_id, manager.nickname);
				}
			} else {
				// When messages from strangers are allowed the chat opens at once. Otherwise
				// GetIsFriendBiz is asked first, and only a friend value of "1" opens the chat;
				// any other value shows a toast, and a failed check does nothing.
				if (DaoSharedPreferences.getInstance().isReceiveMsgFromStranger()) {
					if (RongIM.getInstance() != null) {
						RongIM.getInstance().startPrivateChat(getActivity(), manager.member_id, manager.nickname);
					}
				} else {
					new GetIsFriendBiz(new GetIsFriendBiz.OnIsListener() {

						@Override
						public void onAddSuccess(String friend, String lastlogin) {
							if ("1".equals(friend)) {
								if (RongIM.getInstance() != null) {
									RongIM.getInstance().startPrivateChat(getActivity(), manager.member_id,
											manager.nickname);
								}
							} else {
								ToastUtil.show(getActivity(), "您设置了不允许和陌生人聊天");
							}
						}

						@Override
						public void onAddFail(String msg, int errorCode) {
						}
					}).request(manager.member_id);
				}
			}
		}
	}

	/**
	 * Implemented by the host to learn of each loaded StoreDetail, called from refreshView.
	 */
	public static interface OnUpdateCollectStateListener {
		public void updateCollectState(StoreDetail detail);
	}

	/**
	 * Replaces any earlier listener; passing null stops the updates.
	 */
	public void setmOnUpdateCollectListener(OnUpdateCollectStateListener onUpdateCollectListener) {
		this.mOnUpdateCollectStateListener = onUpdateCollectListener;
	}
}
