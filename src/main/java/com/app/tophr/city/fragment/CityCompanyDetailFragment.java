/*
 * Shows one store's company detail page and the actions a visitor can take from it. initBiz sends
 * a detail request for the store id taken from the host CityCompanyDetailActivity. A successful
 * reply becomes mStoreDetail, has its company id and name saved in DaoSharedPreferences, goes to
 * the optional OnGetStoreDetailListener, and is then drawn by refreshView. Most click handlers
 * read mStoreDetail and return early while it is still null; they cover adding a friend, comments,
 * the business license, jobs, joining or leaving the group, the route map, dialing, chatting with
 * the keeper and the owner's profile. Clicks in the customer-service list open a chat, subject to
 * the user's stranger-chat settings.
 */
package com.app.tophr.city.fragment;

import android.app.Activity;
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
import com.app.tophr.city.activity.CityCompanyDetailActivity;
import com.app.tophr.city.activity.LoginActivity;
import com.app.tophr.city.adapter.CityCustomServiceAdapter;
import com.app.tophr.city.adapter.CityNetFriendEvaluateAdapter;
import com.app.tophr.city.bean.Manager;
import com.app.tophr.city.bean.StoreDetail;
import com.app.tophr.city.biz.GetCityCompanyDetailBiz;
import com.app.tophr.common.EventCommon;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.group.biz.GroupQuitOrJoinBiz;
import com.app.tophr.oa.activity.ApproveReleaseActivity;
import com.app.tophr.oa.bean.OAApproveFormListBean;
import com.app.tophr.oa.hr.activity.OARecruitmentJobOfferListActivity;
import com.app.tophr.shop.activity.MemberOpenActivity;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.NameShowUtil;
import com.app.tophr.widget.AdBanner;
import com.app.tophr.widget.UnScrollListView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be attached to a CityCompanyDetailActivity that also implements
 * OnUpdateCollectStateListener, because onAttach and initBiz cast the host to both types.
 */
public class CityCompanyDetailFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private AdBanner mBanner;
    private TextView mShopName, mShopFavorable;
    private RatingBar mStarRb;
    private TextView mShopIntroduce, mShopAddress;
    private TextView mBusinessHours, mVisitorVolume;
    private TextView mLocationAddress;
    private ImageView mPhoneImg;
    private TextView mShopkepperName, mAddFriend;

    private LinearLayout mQuitOrJoinGroupView;
    private TextView mQuittv;
    private TextView mJointv;

    private TextView mClickToView;
    private LinearLayout mShopManagerLl;
    private UnScrollListView mCustomServiceLv, mEvaluateLv;
    private TextView mCheckMore;

    private CityNetFriendEvaluateAdapter mEvaluateAdapter;
    private CityCustomServiceAdapter mCityCustomServiceAdapter;

    private ApplyFriendBiz mApplyFriendBiz;
    private GetCityCompanyDetailBiz mGetCityCompanyDetailBiz;
    private GroupQuitOrJoinBiz mGroupQuitOrJoinBiz;

    private Dialog mCustomDialog;
    private StoreDetail mStoreDetail;
    /**
     * Optional; it is read when the detail reply arrives, so it must be set before that reply
     * comes back to be told of the load.
     */
    private OnGetStoreDetailListener mOnGetStoreDetailListener;
    /**
     * Filled in onAttach from the host activity, and told of each drawn detail so the host can
     * update its collect state.
     */
    private OnUpdateCollectStateListener mOnUpdateCollectStateListener;
    /**
     * Holds only the managers whose type is "2". The same list is the service adapter's data, so
     * list positions in onItemClick index into it directly.
     */
    private List<Manager> mManagers;
    private TextView mKeeperTv;
    private TextView mJobTv;
    /**
     * The last manager whose type is not "2", chosen in refreshView. The shop-manager row click
     * uses it to open a private chat.
     */
    private Manager shopKeeper;

    /**
     * Read only in findView, so setType has any effect only if it is called before the view is
     * built.
     */
    private int type = 2;

    public void setOnGetStoreDetailListener(OnGetStoreDetailListener listener) {
        mOnGetStoreDetailListener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.city_company_detail_fragment, container, false);
    }

    /**
     * Binds every view once and sends their clicks to onClick. The job count text and the group
     * buttons start from fixed labels, and the job count is filled after the detail loads.
     */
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

        mQuitOrJoinGroupView = (LinearLayout) findViewById(R.id.quit_or_join_group_ll);
        mQuittv = (TextView) findViewById(R.id.quit_group_tv);
        mJointv = (TextView) findViewById(R.id.join_group_tv);
        mJobTv = (TextView) findViewById(R.id.job_tv);
        mJobTv.setOnClickListener(this);
        if (type == 3) {
            ((TextView) findViewById(R.id.information_tag)).setText("信息");
            mQuitOrJoinGroupView.setVisibility(View.VISIBLE);
            mQuittv.setText("申请退出");
        } else {
            ((TextView) findViewById(R.id.information_tag)).setText("信息");
            mQuitOrJoinGroupView.setVisibility(View.VISIBLE);
            mQuittv.setText("申请退出");
        }

        mClickToView = (TextView) findViewById(R.id.click_to_view);
        mShopManagerLl = (LinearLayout) findViewById(R.id.shop_manager_ll);
        mCustomServiceLv = (UnScrollListView) findViewById(R.id.customer_service_lv);
        mEvaluateLv = (UnScrollListView) findViewById(R.id.evaluate_lv);
        mCheckMore = (TextView) findViewById(R.id.check_more);
        mKeeperTv = (TextView) findViewById(R.id.keeper_tv);

        mPhoneImg.setOnClickListener(this);
        mClickToView.setOnClickListener(this);
        mAddFriend.setOnClickListener(this);
        mShopManagerLl.setOnClickListener(this);
        mCheckMore.setOnClickListener(this);
        mLocationAddress.setOnClickListener(this);
        mShopkepperName.setOnClickListener(this);
        mQuittv.setOnClickListener(this);
        mJointv.setOnClickListener(this);

    }

    /**
     * initBiz runs first and sends the detail request. The two list adapters that refreshView
     * later fills are created only after that.
     */
    @Override
    protected void initialize() {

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
            public void onAddFail(String message, int reason) {
                ToastUtil.show(getActivity(), message);
            }
        });
        mGetCityCompanyDetailBiz = new GetCityCompanyDetailBiz(new GetCityCompanyDetailBiz.OnGetDetailListener() {
            @Override
            public void onSuccess(StoreDetail storeDetail) {
                // A null detail is ignored, so the views keep whatever they showed before.
                if (storeDetail != null) {
                    mStoreDetail = storeDetail;

                    // The company id and name are saved before the listener and refreshView run,
                    // so code reached from either can read the current company from the
                    // preferences.
                    DaoSharedPreferences.getInstance().setCompanyId(mStoreDetail.company_id);
                    DaoSharedPreferences.getInstance().setCompanyName(mStoreDetail.store_name);

                    if (mOnGetStoreDetailListener != null) {
                        mOnGetStoreDetailListener.OnGetStoreDetailSucess(mStoreDetail);
                    }
                    refreshView(storeDetail);
                }

            }

            @Override
            public void onFail(String message, int reason) {
                ToastUtil.show(getActivity(), message);

            }
        });

        // The store id comes from the host activity, so this cast fails with a ClassCastException
        // under any other host.
        mGetCityCompanyDetailBiz.request(((CityCompanyDetailActivity) getActivity())
                .getStoreId());


        mGroupQuitOrJoinBiz = new GroupQuitOrJoinBiz(new GroupQuitOrJoinBiz.QuitOrJoinListener() {
            @Override
            public void onSuccess() {
                // A successful join request reloads the whole detail, so the isingroup buttons are
                // redrawn from the server's new state.
                mGetCityCompanyDetailBiz.request(((CityCompanyDetailActivity) getActivity())
                        .getStoreId());
            }

            @Override
            public void onFailure(String message, int status) {
                ToastUtil.show(getActivity(), message);
            }
        });

    }

    /**
     * Fills every view from one StoreDetail and can run again on each reload. Sections with no
     * data are hidden, but a later reload that has data does not show them again.
     */
    private void refreshView(StoreDetail storeDetail) {

        mShopName.setText(TextUtils.isEmpty(storeDetail.store_name) ? "" : storeDetail.store_name);

        // The level string is parsed as the star rating, for example "4.5" gives four and a half
        // stars. An empty level gives 0, and text that is not a number throws
        // NumberFormatException.
        mStarRb.setRating(TextUtils.isEmpty(storeDetail.level) ? 0 : Float.parseFloat(storeDetail.level));
        mShopFavorable.setText("好评率 : " + storeDetail.praise);

        mShopIntroduce.setText(TextUtils.isEmpty(storeDetail.description) ? "" : storeDetail.description);
        mShopAddress.setVisibility(View.GONE);
        mBusinessHours.setText(TextUtils.isEmpty(storeDetail.business_hour) ? "" : storeDetail.business_hour);
        // An empty view count leaves just the label "访问量:". A count of "120" gives "访问量:120".
        mVisitorVolume.setText(TextUtils.isEmpty(storeDetail.viewcount) ? "访问量:" : "访问量:" + storeDetail.viewcount);

        mLocationAddress.setText(TextUtils.isEmpty(storeDetail.address) ? "" : storeDetail.address);

        if (storeDetail.owner != null) {
            mShopkepperName.setText(NameShowUtil.showName(storeDetail.owner.member_id, storeDetail.owner.name, storeDetail.owner.nickname));
        }
        // The friend flag must be exactly "1" to hide the add-friend button; a null flag or any
        // other value falls through to the owner check.
        if (storeDetail.friend != null && storeDetail.friend.equals("1")) {
            mAddFriend.setVisibility(View.GONE);
        } else {
            // A detail with no owner also hides the button, since the request needs the owner's
            // member id.
            String id = DaoSharedPreferences.getInstance().getUserId();
            if (storeDetail.owner == null || storeDetail.owner.member_id.equals(id)) {//如果是自己 则不显示添加好友
                mAddFriend.setVisibility(View.GONE);
            } else {
                mAddFriend.setVisibility(View.VISIBLE);
            }

        }

        EventCommon.showBanners(getContext(), mBanner, storeDetail.banner);
        // On a banner click, the image URLs of every banner are copied in order into a string
        // array for the pager. No "image_index" extra is put here, unlike in the license case.
        EventCommon.setOnItemClickListener(new EventCommon.OnAdBannerItemClickListener() {
            @Override
            public void onItemClick(View view, ArrayList<Banner> data) {
                Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                String[] url = new String[data.size()];
                int i = 0;
                for (Banner b : data) {
                    url[i] = data.get(i).img;
                    i++;
                }
                intent.putExtra("image_urls", url);
                getActivity().startActivity(intent);
            }
        });

        // Splits the managers by type: every "2" goes to the service list, and any other type
        // replaces shopKeeper, so with several such managers the last one wins.
        if (!CollectionUtil.isEmpty(storeDetail.manager)) {
            mManagers = new ArrayList<Manager>();
            shopKeeper = new Manager();
            for (Manager m : storeDetail.manager) {
                if (m.type.equals("2")) {
                    mManagers.add(m);
                } else {
                    shopKeeper = m;
                }
            }
            mCityCustomServiceAdapter.setDataSource(mManagers);
            // shopKeeper starts as a new Manager, so when every manager has type "2" it is the
            // member-id check that hides the keeper row.
            if (shopKeeper == null || TextUtils.isEmpty(shopKeeper.member_id)) {
                findViewById(R.id.shop_manager_ll).setVisibility(View.GONE);
            } else {
                mKeeperTv.setText(NameShowUtil.showName(shopKeeper.member_id, shopKeeper.name, shopKeeper.nickname));
            }

        } else {

            findViewById(R.id.shop_manager_ll).setVisibility(View.GONE);
        }

        // With no comments, both the list and the check-more link are hidden. Otherwise the
        // adapter gets the comments as its data.
        if (CollectionUtil.isEmpty(storeDetail.comment)) {
            mEvaluateLv.setVisibility(View.GONE);
            findViewById(R.id.check_more).setVisibility(View.GONE);
        } else {
            mEvaluateAdapter.setDataSource(storeDetail.comment);
        }

        if (mOnUpdateCollectStateListener != null) {
            mOnUpdateCollectStateListener.updateCollectState(storeDetail);
        }
        // Only 1 and 0 change the buttons. Any other isingroup value leaves them as they were
        // after the last refresh or as findView set them.
        if (storeDetail.isingroup == 1) {//isingroup  1为已加入 0为没有加入
            mJointv.setEnabled(false);
            mQuittv.setEnabled(true);
            mJointv.setText("已加入");
            mJointv.setBackgroundResource(R.drawable.quit_group_gray_btn);
            mQuittv.setBackgroundResource(R.drawable.quit_group_red_btn);
        } else if (storeDetail.isingroup == 0) {//0 为未加入
            mQuittv.setEnabled(false);
            mJointv.setEnabled(true);
            mJointv.setText("申请加入");
            mQuittv.setBackgroundResource(R.drawable.quit_group_gray_btn);
            mJointv.setBackgroundResource(R.drawable.quit_group_blue_btn);
        }
        DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
        // The owner never sees the join and quit buttons for their own store. Without an owner the
        // buttons stay as set above.
        if (pre != null && storeDetail.owner != null) {
            if (storeDetail.owner.member_id.equals(pre.getUserId())) {//自己不显示加群
                mQuitOrJoinGroupView.setVisibility(View.GONE);
            }
        }

        // mStoreDetail is the same object as storeDetail here, because onSuccess assigns it before
        // calling refreshView. For example, a job_count of 5 shows "招聘职位(5)".
        mJobTv.setText("招聘职位(" + mStoreDetail.job_count + ")");
        mJobTv.setVisibility(View.VISIBLE);

    }

    /*
     * 返回商家的介绍
     * */
    public String getStoreIntroduce() {
        return mStoreDetail.description;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Most branches do nothing until the detail has
        // loaded, and the phone, shop-manager and owner branches also check the login or the user
        // id.
        switch (v.getId()) {
            case R.id.add_friend://添加好友
                if (mStoreDetail == null) {
                    return;
                }
                // The dialog is built once and then reused, so its message keeps the store name
                // from the first time it was built, even after later reloads.
                if (mCustomDialog == null) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                    mCustomDialog = builder.setMessage("是否添加" + mStoreDetail.store_name + "为好友？")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The owner's member id is read when the button is pressed, so
                                    // the request always goes to the owner from the latest loaded
                                    // detail.
                                    mApplyFriendBiz.request(mStoreDetail.owner.member_id, "", 1, 1);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                }
                mCustomDialog.show();
                break;

            case R.id.check_more://查看更多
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
                // The license is a single image URL. It opens in the pager as a one-item array
                // starting at index 0, and an empty license shows a toast instead.
                if (TextUtils.isEmpty(mStoreDetail.business_license)) {
                    ToastUtil.show(getActivity(), "暂无信息可查看");

                } else {
                    Intent intent3 = new Intent(getActivity(), ImagePagerActivity.class);
                    intent3.putExtra("image_urls", new String[]{mStoreDetail.business_license});
                    intent3.putExtra("image_index", 0);
                    getActivity().startActivity(intent3);
                }
                break;
            case R.id.job_tv://查看招聘职位
                if (mStoreDetail != null) {
                    Intent intent1 = new Intent(getActivity(), OARecruitmentJobOfferListActivity.class);
                    intent1.putExtra("extra:company_id", mStoreDetail.company_id);
                    startActivity(intent1);
                }
                break;

            case R.id.join_group_tv:
                if (mStoreDetail == null) {
                    return;
                }
                showDialog("是否申请加入", 1);
                break;

            case R.id.location_address:

                if (mStoreDetail == null) {
                    return;
                }
                Intent yellowPageDetailIntent = new Intent(getActivity(), PoiRouteaSearchActivity.class);
                yellowPageDetailIntent.putExtra("extra:shop_detail", mStoreDetail);
                startActivity(yellowPageDetailIntent);
                break;
            case R.id.phone_icon:
                // The checks run in a set order: not logged in goes to login, then no detail shows
                // a toast, then an empty token code also goes to login. Only after all three pass
                // does the dialer open with the store's telephone.
                if (!App.getInstance().isLogined()) {
                    startIntent(LoginActivity.class);
                    return;
                }
                if (mStoreDetail == null) {
                    ToastUtil.show(getActivity(), "暂未获取到数据，请稍后！");
                    return;
                }
                String code =  DaoSharedPreferences.getInstance().getCurrentTokenCode();
                if (code.equals("")) {
                    startIntent(LoginActivity.class);
                    return;
                }
                Intent intent1 = new Intent();
                // The dialer opens with the number; it needs no permission, unlike a direct call.
                intent1.setAction("android.intent.action.DIAL");
                intent1.setData(Uri.parse("tel:" + (mStoreDetail.telephone)));
                startActivity(intent1);
                break;
            case R.id.quit_group_tv://退出
                // There is no detail check here, because the quit path in showDialog opens an
                // approval form and never reads mStoreDetail.
                showDialog("是否申请退出", 2);
                break;
            case R.id.shop_manager_ll:
                if (mStoreDetail == null) {
                    return;
                }
                if (!App.getInstance().isLogined()) {
                    startIntent(LoginActivity.class);
                    return;
                }

                // Opens a chat with the keeper chosen in refreshView, but only when RongIM returns
                // an instance.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(getActivity(), shopKeeper.member_id, shopKeeper.nickname);
                }
                break;

            case R.id.shopkeeper_name://店主
                // Tapping your own name as owner only shows a toast. Otherwise a friend flag of
                // "1" opens the friend profile, and any other value opens the stranger profile,
                // both keyed by the owner's member id.
                if (mStoreDetail == null || mStoreDetail.owner == null) {
                    return;
                }
                String name =  DaoSharedPreferences.getInstance().getUserId();
                if (mStoreDetail.owner.member_id.equals(name)) {
                    ToastUtil.show(getActivity(), "当前用户是店主");
                } else {
                    if ("1".equals(mStoreDetail.friend)) {
                        Intent intent2 = new Intent(getActivity(), RongPersonDetailActivity.class);//正常人物详情
                        intent2.putExtra("extra:member_id", mStoreDetail.owner.member_id);
                        startActivity(intent2);
                    } else {
                        Intent intent2 = new Intent(getActivity(), RongStrangerPersonDetailActivity.class);//非好友人物详情
                        intent2.putExtra("extra:member_id", mStoreDetail.owner.member_id);
                        startActivity(intent2);
                    }

                }
                break;

            default:
                break;
        }
    }

    /**
     * Type 2, used for quitting, opens an approval form with request code 0 and never shows the
     * confirm dialog. Any other type, here only 1 for joining, asks for confirmation first and
     * then sends the group request with that type.
     */
    private void showDialog(String tile, final int type) {
        if (type == 2) {
            // quitting goes through an approval form instead of the quit request
            Intent it = new Intent(getActivity(), ApproveReleaseActivity.class);
            OAApproveFormListBean.Data data = new OAApproveFormListBean.Data();
            // The form is built with id "3" and type_id 3 and keyed "离职审批", and
            // ApproveReleaseActivity receives it through the bundle.
            data.id = "3";
            data.name = "通用审批";
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra:bean", data);
            bundle.putString("extra:key", "离职审批");
            bundle.putInt("extra:type_id", 3);
            startActivityForResult(ApproveReleaseActivity.class, bundle, 0);
        } else {
            new CustomDialog.Builder(getContext()).setTitle(tile)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The company id is read from mStoreDetail when the button is pressed.
                            // The join click only reaches here after checking that mStoreDetail is
                            // not null.
                            mGroupQuitOrJoinBiz.request(mStoreDetail.company_id, "", type);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }

    }

    private void showdialog(final CallPhoneBean callPhoneBean) {
        new CustomDialog.Builder(getActivity())
                .setTitle(callPhoneBean.title)
                .setMessage(callPhoneBean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        if (callPhoneBean.type.equals("1")) {
                            intent = new Intent(getActivity(), MyPersonIdentifyActivity.class);
                        } else if (callPhoneBean.type.equals("2")) {
                            intent = new Intent(getActivity(), MyPersonIdentifyActivity.class);
                        } else if (callPhoneBean.type.equals("3")) {
                            intent = new Intent(getActivity(), MemberOpenActivity.class);
                        }
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click on a customer-service row opens a private chat with that manager. For another
        // user, the chat opens only if stranger chats are allowed locally or by the server.
        if (parent == mCustomServiceLv) {
            final Manager manager = mManagers.get(position);
            if (manager.member_id.equals(DaoSharedPreferences.getInstance().getUserId())) {
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(getActivity(), manager.member_id, manager.nickname);
                }
            } else {
                // When the local setting already accepts messages from strangers, the chat opens
                // at once without asking the server.
                if (DaoSharedPreferences.getInstance().isReceiveMsgFromStranger()) {
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().startPrivateChat(getActivity(), manager.member_id, manager.nickname);
                    }
                } else {
                    // Otherwise the server is asked about this manager. An allow_stranger value of
                    // exactly "1" opens the chat, and any other value shows a toast instead.
                    new GetIsFriendBiz(new GetIsFriendBiz.OnIsListener() {
                        @Override
                        public void onAddSuccess(String allow_stranger, String status) {
                            if ("1".equals(allow_stranger)) {
                                if (RongIM.getInstance() != null) {
                                    RongIM.getInstance().startPrivateChat(getActivity(), manager.member_id, manager.nickname);
                                }
                            } else {
                                ToastUtil.show(getActivity(), "您设置了不允许和陌生人聊天");
                            }
                        }

                        // When the check fails, nothing is shown and no chat opens.
                        @Override
                        public void onAddFail(String message, int reason) {

                        }
                    }).request(manager.member_id);
                }
            }

        } else if (parent == mEvaluateLv) {
        }

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This cast throws ClassCastException unless the host implements
        // OnUpdateCollectStateListener, so every host must implement it.
        mOnUpdateCollectStateListener = (OnUpdateCollectStateListener) activity;
    }


    /**
     * Called once for each non-null detail reply, after the company is saved to the preferences
     * and before the views are redrawn.
     */
    public interface OnGetStoreDetailListener {
        public void OnGetStoreDetailSucess(StoreDetail storeDetail);
    }


    /**
     * Called at the end of each refreshView, so the host sees the same detail that was just drawn.
     */
    public interface OnUpdateCollectStateListener {
        public void updateCollectState(StoreDetail storeDetail);
    }

}
