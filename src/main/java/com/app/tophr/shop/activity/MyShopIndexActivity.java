/*
 * Shows the owner's home page for one store, company or organization, picked by the
 * "extra:jump_to_home_shop_type" extra (1, 2 or 3), and routes taps to the management screens.
 * initialize reads the launching extras and builds the request objects. It asks for the detail
 * record, then calls updateUI, which fills both grids and fires the index request for the chosen
 * type, and then asks for the unread order count. The index callbacks replace mShop and redraw the
 * header; the detail callback only replaces mShopDetail. Click handlers read mShop, mShopDetail
 * and mStoreId, and lifecycle hooks repeat the index and unread requests.
 */
package com.app.tophr.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.activity.CommunicationPaymentActivity;
import com.app.tophr.activity.MyPersonIdentifyActivity;
import com.app.tophr.activity.MyShopIdentifyNextActivity;
import com.app.tophr.adapter.MyDiscoverAdapter;
import com.app.tophr.bean.Shop;
import com.app.tophr.city.activity.CityCompanyDetailActivity;
import com.app.tophr.city.activity.CityShopDetailActivity;
import com.app.tophr.city.bean.Area;
import com.app.tophr.city.bean.StoreInfo;
import com.app.tophr.mine.bean.SellerOrderUnreadBean;
import com.app.tophr.mine.biz.GetSellerOrderUnreadCountBiz;
import com.app.tophr.shop.bean.BussinessType;
import com.app.tophr.shop.bean.MyShopsBean;
import com.app.tophr.shop.biz.GetMyCompanyIndexBiz;
import com.app.tophr.shop.biz.GetMyShopDetailBiz;
import com.app.tophr.shop.biz.GetMyShopIndexBiz;
import com.app.tophr.utils.TimeUtil;
import com.app.tophr.widget.CommunicationGridView;
import com.umeng.socialize.utils.ContextUtil;

/**
 * Serves as the click listener for the header views and as the item-click listener for both grids,
 * telling them apart by view id or by the AdapterView passed in.
 */
public class MyShopIndexActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView mTitleTv;
    private CommunicationGridView mManagerGridView, mServiceGridView;
    private LinearLayout mShopDetailLl;

    /**
     * mShop holds the latest index or company response, which feeds the header and most
     * navigation; mShopDetail holds the detail response, which only gates the detail link and
     * supplies the share text.
     */
    private Shop mShop, mShopDetail;
    private String mStoreId;
    private ImageView mLogoIv;
    private TextView mShopNameTv;
    private TextView mAddShopTv;
    private TextView mScanNumTv;
    private TextView mTypeTv;
    private TextView mDetailTv;
    private ImageView mAuthIv;

    /**
     * Chooses the branch in updateUI, onResume, onActivityResult and both click handlers; 1 is a
     * store, 2 a company and 3 an organization, and any other value matches none of the switches.
     */
    private int mJumpToHomeShopType = 1;
    private MyShopsBean mMyShopsBean;

    private GetMyShopIndexBiz mGetMyShopIndexBiz;
    private GetMyShopDetailBiz mGetMyShopDetailBiz;
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
    private GetSellerOrderUnreadCountBiz mGetSellerOrderUnreadCountBiz;

    private SellerOrderUnreadBean mSellerOrderUnreadBean;

    private ImageLoader mImageLoader;
    private boolean mPermission = false;

    private MyDiscoverAdapter mManagerAdapter, mServiceAdapter;

    /**
     * Grid positions map straight to onItemClick cases 0 to 4; the trailing empty name with
     * resource 0 is a padding cell that no case handles, so tapping it does nothing.
     */
    public String[] mManagerNames = new String[]{"商品/服务", "订单", "会员卡", "查看评价", "资金结算", ""};
    public int[] mManagerRes = new int[]{R.drawable.shangpin, R.drawable.dingdan, R.drawable.vip_shop,
            R.drawable.pingjia, R.drawable.jiesuan, 0};

    /**
     * Filled per type in updateUI, so the service grid's length and the meaning of each position
     * change with mJumpToHomeShopType.
     */
    public String[] mServiceNames;
    public int[] mServiceRes;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        // Sets the layout here because findView, called later by the base class, looks up views in
        // this layout.
        setContentView(R.layout.my_shop_activity);

        mImageLoader = new ImageLoader(this);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mManagerGridView = (CommunicationGridView) findViewById(R.id.manager_grid_view);
        mServiceGridView = (CommunicationGridView) findViewById(R.id.service_grid_view);

        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        mAuthIv = (ImageView) findViewById(R.id.auth_iv);
        // Tapping the badge only reveals verify_tv; nothing hides it again in this class.
        mAuthIv.setOnClickListener(this);
        mAddShopTv = (TextView) findViewById(R.id.time_tv);
        mScanNumTv = (TextView) findViewById(R.id.scan_num_tv);
        mTypeTv = (TextView) findViewById(R.id.type_tv);

        findViewById(R.id.more_iv).setOnClickListener(this);
        findViewById(R.id.auth_tv).setOnClickListener(this);
        findViewById(R.id.pay_in_advance_iv).setOnClickListener(this);

        // The whole header block opens the public detail page, but only once the detail record
        // reports status 1.
        findViewById(R.id.shop_detail_layout).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Blank Shop objects go in first so that handlers reading mShop or mShopDetail before any
        // response see an empty record, though a response of null later replaces them with null.
        mShop = new Shop();
        mShopDetail = new Shop();

        Bundle bundle = getIntent().getExtras();
        // With no extras the method stops before any request object exists, so every later request
        // call in this class depends on reaching the code below.
        if (bundle == null) {
            return;
        }
        // A missing shop parcel shows a toast and stops for the same reason, leaving the page
        // unloaded.
        if (!bundle.containsKey("extra:shop_item")) {
            ToastUtil.show(this, "请传入stroeId参数");
            return;
        }
        mMyShopsBean = (MyShopsBean) getIntent().getParcelableExtra("extra:shop_item");
        //1.店铺2.公司3.组织
        mJumpToHomeShopType = getIntent().getIntExtra("extra:jump_to_home_shop_type", 1);
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        // Every request in this activity uses this id, which comes from the parcel and not from
        // any server response.
        mStoreId = mMyShopsBean.store_id;

        // Renders the store header; the company callback below does exactly the same, so both
        // layouts share one header format.
        mGetMyShopIndexBiz = new GetMyShopIndexBiz(new GetMyShopIndexBiz.OnListener() {

            @Override
            public void onSuccess(Shop shop) {
                mShop = shop;
                // A null result still overwrites mShop, so later taps that check mShop for null do
                // nothing until a later response succeeds.
                if (mShop == null) {
                    return;
                }
                if (!TextUtils.isEmpty(mShop.logo)) {
                    mImageLoader.DisplayImage(shop.logo, mLogoIv, null, false, true);
                }
                mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);

                // auth 0 hides the verified badge and any other value shows it; the auth_tv
                // handler reads this same field for its own checks.
                if (shop.auth == 0) {
                    findViewById(R.id.auth_iv).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.auth_iv).setVisibility(View.VISIBLE);
                }

                // is_bond 0 hides the advance-payment badge, and the same field later chooses
                // between the margin and withdraw screens.
                if (shop.is_bond == 0) {
                    findViewById(R.id.pay_in_advance_iv).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.pay_in_advance_iv).setVisibility(View.VISIBLE);
                }

                // An empty add_time shows "- -" and is never passed to TimeUtil.covertDate.
                mAddShopTv.setText(TextUtils.isEmpty(shop.add_time) ? "- -" : TimeUtil.covertDate(shop.add_time));
                mScanNumTv.setText("" + shop.viewcount);
                mTypeTv.setText(shop.class_name);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(MyShopIndexActivity.this, error);
            }
        });

        //公司版企业详细信息
        mGetMyCompanyIndexBiz = new GetMyCompanyIndexBiz(new GetMyCompanyIndexBiz.OnListener() {
            @Override
            public void onSuccess(Shop shop) {
                mShop = shop;
                if (mShop == null) {
                    return;
                }
                if (!TextUtils.isEmpty(mShop.logo)) {
                    mImageLoader.DisplayImage(shop.logo, mLogoIv, null, false, true);
                }
                mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);

                if (shop.auth == 0) {
                    findViewById(R.id.auth_iv).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.auth_iv).setVisibility(View.VISIBLE);
                }

                if (shop.is_bond == 0) {
                    findViewById(R.id.pay_in_advance_iv).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.pay_in_advance_iv).setVisibility(View.VISIBLE);
                }

                mAddShopTv.setText(TextUtils.isEmpty(shop.add_time) ? "- -" : TimeUtil.covertDate(shop.add_time));
                mScanNumTv.setText("" + shop.viewcount);
                mTypeTv.setText(shop.class_name);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(MyShopIndexActivity.this, error);
            }
        });

        // Only the stored record changes on success; a failure is ignored, so mShopDetail keeps
        // its earlier value, which at first is the blank Shop.
        mGetMyShopDetailBiz = new GetMyShopDetailBiz(new GetMyShopDetailBiz.OnStoreDetailListener() {

            @Override
            public void onUpdateSuccess(Shop shop, Area area, BussinessType bussinessType) {
                mShopDetail = shop;
            }

            @Override
            public void onUpdateFail(String reason, int errorCode) {

            }
        });

        // Fired before updateUI so the detail request is already underway when the index request
        // starts.
        mGetMyShopDetailBiz.request(mStoreId);

        // Must run after the three request objects exist, because it calls one of them, and before
        // the unread request below, whose callback writes to the manager adapter that updateUI
        // creates.
        updateUI();

        mGetSellerOrderUnreadCountBiz = new GetSellerOrderUnreadCountBiz(new GetSellerOrderUnreadCountBiz.OnListener() {
            @Override
            public void onSuccess(SellerOrderUnreadBean sellerOrderUnreadBean) {
                // A null bean leaves the earlier unread data and badge unchanged.
                if (sellerOrderUnreadBean == null) {
                    return;
                }
                mSellerOrderUnreadBean = sellerOrderUnreadBean;
                // The total unread seller-order count goes to the grid adapter, which
                // MyDiscoverAdapter presumably shows on the order cell at position 1.
                mManagerAdapter.setOrderUnreadNum(sellerOrderUnreadBean.getSeller_order_all_count());

            }

            @Override
            public void onFail(String error, int errorCode) {

            }
        });

        // Also repeated in onResume after a pause, so the count is refreshed when the user returns
        // from the order screen.
        mGetSellerOrderUnreadCountBiz.request(mStoreId);

    }

    /**
     * Sets the title, builds fresh adapters for both grids, attaches this activity as the item
     * listener and requests the header data for the current type; for a type other than 1 to 3 it
     * does none of these.
     */
    private void updateUI() {
        switch (mJumpToHomeShopType) {
            case 1:
                mTitleTv.setText("我的店铺");

                // The store layout has five real service cells plus two blanks, with "视野" at
                // position 0, so every later service moves up one position compared with types 2
                // and 3.
                mServiceNames = new String[]{"视野", "添加店长客服", "扫描付款", "先行赔付", "商家活动", "", ""};
                mServiceRes = new int[]{R.drawable.miaoyanshop, R.drawable.kefu, R.drawable.saoma, R.drawable.peifu, R.drawable.huodong, 0, 0};

                // ContextUtil.getContext() supplies the adapter context rather than this activity;
                // the manager grid uses the same arrays for all three types.
                mManagerAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mManagerNames, mManagerRes);
                mServiceAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mServiceNames, mServiceRes);

                mManagerGridView.setAdapter(mManagerAdapter);
                mServiceGridView.setAdapter(mServiceAdapter);

                mManagerGridView.setOnItemClickListener(this);
                mServiceGridView.setOnItemClickListener(this);

                // Only the store type uses the store index endpoint.
                mGetMyShopIndexBiz.request(mStoreId);


                break;
            case 2:
                mTitleTv.setText("电商");
                // The company layout drops the first store-only cell and pads four services with
                // two blanks to six cells.
                mServiceNames = new String[]{"添加店长客服", "扫描付款", "先行赔付", "商家活动", "", ""};
                mServiceRes = new int[]{R.drawable.kefu, R.drawable.saoma, R.drawable.peifu, R.drawable.huodong, 0, 0};

                mManagerAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mManagerNames, mManagerRes);
                mServiceAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mServiceNames, mServiceRes);

                mManagerGridView.setAdapter(mManagerAdapter);
                mServiceGridView.setAdapter(mServiceAdapter);

                mManagerGridView.setOnItemClickListener(this);
                mServiceGridView.setOnItemClickListener(this);

                // Company and organization pages both load from the company endpoint with the same
                // store id.
                mGetMyCompanyIndexBiz.request(mStoreId);
                break;
            case 3:
                mTitleTv.setText("电商");

                // The organization layout uses the same four services as the company layout but
                // with no padding cells.
                mServiceNames = new String[]{"添加店长客服", "扫描付款", "先行赔付", "商家活动"};
                mServiceRes = new int[]{R.drawable.kefu, R.drawable.saoma, R.drawable.peifu, R.drawable.huodong};

                mManagerAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mManagerNames, mManagerRes);
                mServiceAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mServiceNames, mServiceRes);

                mManagerGridView.setAdapter(mManagerAdapter);
                mServiceGridView.setAdapter(mServiceAdapter);

                mManagerGridView.setOnItemClickListener(this);
                mServiceGridView.setOnItemClickListener(this);


                mGetMyCompanyIndexBiz.request(mStoreId);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.auth_iv:
                findViewById(R.id.verify_tv).setVisibility(View.VISIBLE);
                break;
            case R.id.auth_tv:
                if (mShop == null) {
                    return;
                }
                // store_type 1 opens personal verification only while auth is 0 or 3; store_type 2
                // opens company verification whatever auth is, and any other store_type does
                // nothing.
                if (mShop.store_type == 1) {
                    if (mShop.auth == 0 || mShop.auth == 3) {
                        //个人版企业认证
                        startIntent(MyPersonIdentifyActivity.class);
                    }
                } else if (mShop.store_type == 2) {
                    //公司版企业认证
                    startIntent(MyShopIdentifyNextActivity.class);
                }

                break;
            case R.id.shop_detail_layout:
                // A null detail record, or a status other than 1, shows a "closed" toast whose
                // wording follows the page type; with any other type no toast shows, and the
                // method returns.
                if (mShopDetail == null || mShopDetail.status != 1) {
                    switch (mJumpToHomeShopType) {
                        case 1:
                            ToastUtil.show(this, "店铺已关闭");
                            break;
                        case 2:
                            ToastUtil.show(this, "公司已关闭");
                            break;
                        case 3:
                            ToastUtil.show(this, "社团组织已关闭");
                            break;
                    }
                    return;
                }
                // Stores get a StoreInfo built from the index response; companies and
                // organizations pass along the MyShopsBean that launched this screen unchanged.
                switch (mJumpToHomeShopType) {
                    case 1:
                        intent = new Intent(this, CityShopDetailActivity.class);
                        StoreInfo storeInfo = new StoreInfo();
                        storeInfo.store_name = mShop.store_name;
                        storeInfo.store_id = mShop.store_id;
                        storeInfo.store_company_id = mShop.company_id;
                        intent.putExtra("extra:shop_item", storeInfo);
                        intent.putExtra("extra:shop_type", mJumpToHomeShopType);
                        startActivity(intent);
                        break;
                    case 2:
                    case 3:
                        //公司版企业和社团应该跳到公司店铺详情
                        intent = new Intent(ContextUtil.getContext(), CityCompanyDetailActivity.class);
                        intent.putExtra("extra:shop_item", mMyShopsBean);
                        startActivity(intent);
                        break;

                }

                break;
            case R.id.more_iv:
                //店铺详情跳到分享活动
                if (mShop == null) {
                    return;
                }
                intent = new Intent(this, ShareGoodsDetailActivity.class);
                intent.putExtra("extra:share_id", mShop.store_id);
                intent.putExtra("extra:share_url", "http://www.shop-download.example/Home/Paper/AppDownload");
                intent.putExtra("extra:share_image_url", mShop.logo);
                intent.putExtra("extra:share_title", mShop.store_name);
                if (mShopDetail != null) {
                    intent.putExtra("extra:share_content", mShopDetail.address);
                }
                intent.putExtra("extra:share_type", 1);
                startActivity(intent);
                // Replaces the default transition with a fade into the share screen.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.pay_in_advance_iv:
                //先行赔付
                findViewById(R.id.pay_avance_tv).setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        // On broadcast action 38 only the store index endpoint is asked again, whatever the page
        // type, and only if initialize got far enough to create it.
        if (action == 38 && mGetMyShopIndexBiz != null) {
            mGetMyShopIndexBiz.request(mStoreId);
        }
    }

    /**
     * Set on the first pause so that onResume can tell a return to this screen from the first
     * resume after creation.
     */
    private boolean isPause = false;

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume skips this block because initialize has already sent these requests;
        // the null check covers the case where initialize returned early.
        if (isPause && mGetMyShopIndexBiz != null) {
            if (mJumpToHomeShopType == 1) {
                mGetMyShopIndexBiz.request(mStoreId);
            } else if (mJumpToHomeShopType == 2) {
                mGetMyCompanyIndexBiz.request(mStoreId);
            } else if (mJumpToHomeShopType == 3) {
                mGetMyCompanyIndexBiz.request(mStoreId);
            }
            // Refreshes unread order counts on return, for example after the user has read orders.
            if (mGetSellerOrderUnreadCountBiz != null) {
                mGetSellerOrderUnreadCountBiz.request(mStoreId);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and only request code 281 leads to a refresh of
        // the header data for the current type.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 281) {
            if (mJumpToHomeShopType == 1) {
                mGetMyShopIndexBiz.request(mStoreId);
            } else if (mJumpToHomeShopType == 2) {
                mGetMyCompanyIndexBiz.request(mStoreId);
            } else if (mJumpToHomeShopType == 3) {
                mGetMyCompanyIndexBiz.request(mStoreId);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions 0 to 4 follow mManagerNames; taps on the padding cell at position 5 match no
        // case.
        if (adapterView == mManagerGridView) {
            switch (position) {
                // Each branch that reads a field of mShop first returns on null, because mShop is
                // null after an index response of null.
                case 0:
                    //商品服务
                    if (mShop == null) {
                        return;
                    }
                    Intent intent = new Intent(this, MyShopGoodsManageActivity.class);
                    intent.putExtra("extra:shop_item", mShop);
                    startActivity(intent);
                    break;
                case 1:
                    //订单管理
                    if (mShop == null) {
                        return;
                    }
                    intent = new Intent(this, MyShopOrderManageActivity.class);
                    intent.putExtra("extra:shop_id", mShop.store_id);
                    // The unread bean is passed as it stands, so it is null if no unread response
                    // has yet succeeded.
                    intent.putExtra("extra:seller_order_unread_msg", mSellerOrderUnreadBean);
                    startActivity(intent);
                    break;
                // This branch and the evaluation one use mStoreId from the launching parcel and do
                // not need mShop first.
                case 2:
                    //会员卡
                    intent = new Intent(this, MemberCardActivity.class);
                    intent.putExtra("extra:shop_id", mStoreId);
                    intent.putExtra("extra:shop_item", mShop);
                    startActivity(intent);

                    break;
                case 3:
                    intent = new Intent(this, MyShopEvaluateActivity.class);
                    intent.putExtra("extra:shop_id", mStoreId);
                    startActivity(intent);
                    break;
                case 4:
                    //资金结算
                    if (mShop == null) {
                        return;
                    }
                    intent = new Intent(this, MyShopMoneyManagementActivity.class);
                    intent.putExtra("extra:shop_id", mShop.store_id);
                    startActivity(intent);
                    break;
            }
        } else if (adapterView == mServiceGridView) {
            Intent intent;
            if (mJumpToHomeShopType == 1) {

                switch (position) {
                    case 0:
                        // The store-only "视野" cell at position 0 only shows a "not open yet"
                        // toast.
                        ToastUtil.show(this, "暂未开放");
                        break;
                    case 1:
                        //添加店长客服
                        if (mShop == null) {
                            return;
                        }
                        intent = new Intent(this, MyShopAddShopkeeperAndCustomServiceActivity.class);
                        intent.putExtra("extra:shop_id", mShop.store_id);
                        // The page type is passed on so the staff screen knows whether it came
                        // from a store, company or organization.
                        intent.putExtra("extra:from_where", mJumpToHomeShopType);
                        startActivity(intent);
                        break;
                    case 2:
                        //扫描付款
                        if (mShop == null) {
                            return;
                        }
                        intent = new Intent(this, CommunicationPaymentActivity.class);
                        intent.putExtra("extra:qr_url", mShop.payqr);
                        // The payment screen always gets type 1 here, and also in the company
                        // branch below.
                        intent.putExtra("extra:jump_to_home_shop_type", 1);
                        startActivity(intent);
                        break;
                    case 3:
                        //先行赔付
                        if (mShop == null) {
                            return;
                        }
                        // is_bond 0 opens the margin deposit screen, and any other value opens the
                        // withdraw screen; both receive the whole mShop.
                        if (mShop.is_bond == 0) {
                            intent = new Intent(this, MyShopAdvancePaymentMarginActivity.class);
                            intent.putExtra("extra:shop_item", mShop);
                            startActivity(intent);
                        } else {
                            intent = new Intent(this, MyShopAdvancePaymentWithDrawActivity.class);
                            intent.putExtra("extra:shop_item", mShop);
                            startActivity(intent);
                        }

                        break;
                    case 4:
                        //商家活动
                        intent = new Intent(this, MyShopBusinessActivitiesActivity.class);
                        intent.putExtra("extra:shop_id", mStoreId);
                        startActivity(intent);
                        break;
                }
            } else if (mJumpToHomeShopType == 2 || mJumpToHomeShopType == 3) {
                switch (position) {
                    case 0:
                        //添加店长客服
                        if (mShop == null) {
                            return;
                        }
                        intent = new Intent(this, MyShopAddShopkeeperAndCustomServiceActivity.class);
                        intent.putExtra("extra:shop_id", mShop.store_id);
                        intent.putExtra("extra:from_where", mJumpToHomeShopType);
                        startActivity(intent);
                        break;
                    case 1:
                        //扫描付款
                        if (mShop == null) {
                            return;
                        }
                        intent = new Intent(this, CommunicationPaymentActivity.class);
                        intent.putExtra("extra:qr_url", mShop.payqr);
                        intent.putExtra("extra:jump_to_home_shop_type", 1);
                        startActivity(intent);
                        break;
                    case 2:
                        //先行赔付
                        if (mShop == null) {
                            return;
                        }
                        if (mShop.is_bond == 0) {
                            intent = new Intent(this, MyShopAdvancePaymentMarginActivity.class);
                            intent.putExtra("extra:shop_item", mShop);
                            startActivity(intent);
                        } else {
                            intent = new Intent(this, MyShopAdvancePaymentWithDrawActivity.class);
                            intent.putExtra("extra:shop_item", mShop);
                            startActivity(intent);
                        }

                        break;
                    case 3:
                        //商家活动
                        intent = new Intent(this, MyShopBusinessActivitiesActivity.class);
                        intent.putExtra("extra:shop_id", mStoreId);
                        startActivity(intent);
                        break;
                    default:
                }

            }

        }
    }

}
