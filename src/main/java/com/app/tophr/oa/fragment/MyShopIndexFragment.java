/*
 * Runs a shop's internal home page: a header with logo, name and plan member counts, two icon
 * grids that open shop and office screens, a tabbed feed of announcements, news, policies and
 * meetings cut to three rows, a member strip, a map of employee markers, and an attendance sign-in
 * card. initialize builds each request object with its callbacks and sends the first requests.
 * setmMyShopsBean sends them again, guarded by the is*request flags that every callback clears.
 * The current-attendance result picks an empty view, the normal sign card or the flexible-shift
 * card. A sign action goes to OAAttendanceBiz directly or through camera, upload and then sign,
 * and each sign success fetches attendance again. Most navigation is blocked when the member count
 * is over the plan limit or the plan has expired.
 */
package com.app.tophr.oa.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.activity.CommunicationPaymentActivity;
import com.app.tophr.adapter.MyDiscoverAdapter;
import com.app.tophr.adapter.PeopleRecordListAdapter;
import com.app.tophr.app.App;
import com.app.tophr.bean.Shop;
import com.app.tophr.city.activity.CityShopDetailActivity;
import com.app.tophr.city.bean.Area;
import com.app.tophr.city.bean.StoreInfo;
import com.app.tophr.common.LubanImageUtil.LuBanImageUtils;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.mine.activity.MineExpansionPackageBuyActivity;
import com.app.tophr.mine.activity.MineRenewFeePackageActivity;
import com.app.tophr.mine.bean.SellerOrderUnreadBean;
import com.app.tophr.mine.biz.GetSellerOrderUnreadCountBiz;
import com.app.tophr.oa.activity.AnnouncementReleaseActivity;
import com.app.tophr.oa.activity.OAAnnouncementDetailsActivity;
import com.app.tophr.oa.activity.OAAnnouncementStatisticalIndexActivity;
import com.app.tophr.oa.activity.OAApproverStatisticalIndexActivity;
import com.app.tophr.oa.activity.OAAttendanceActivity;
import com.app.tophr.oa.activity.OAAttendanceExceptionActivity;
import com.app.tophr.oa.activity.OAAttendanceGoOutActivity;
import com.app.tophr.oa.activity.OAEmpolyeesListActivity;
import com.app.tophr.oa.activity.OAEventActivity;
import com.app.tophr.oa.activity.OAEventReleaseActivity;
import com.app.tophr.oa.activity.OAEventsDetailsActivity;
import com.app.tophr.oa.activity.OAHomeRecordListActivity;
import com.app.tophr.oa.activity.OALogStatisticalIndexActivity;
import com.app.tophr.oa.activity.OAManageActivity;
import com.app.tophr.oa.activity.OAMeetingDetailsActivity;
import com.app.tophr.oa.activity.OAMeetingReleaseActivity;
import com.app.tophr.oa.activity.OAMeetingStatisticalIndexActivity;
import com.app.tophr.oa.activity.OAPolicyActivity;
import com.app.tophr.oa.activity.OAPolicyDetailsActivity;
import com.app.tophr.oa.activity.OAPolicyReleaseActivity;
import com.app.tophr.oa.activity.OAVoteDetailsActivity;
import com.app.tophr.oa.activity.OaCameraListActivity;
import com.app.tophr.oa.adapter.OAAttendanceGoOutTitleAdapter;
import com.app.tophr.oa.adapter.OAAttendanceLeaveTitleAdapter;
import com.app.tophr.oa.adapter.OAhomecommentListAdapter;
import com.app.tophr.oa.bean.EmployeesLocationBean;
import com.app.tophr.oa.bean.OAAnnouncementListBean;
import com.app.tophr.oa.bean.OAAttendanceRecordListBean;
import com.app.tophr.oa.bean.OAAttendanceSettingBean;
import com.app.tophr.oa.bean.OAAttendanceShiftBean;
import com.app.tophr.oa.bean.OAAttendenceGropBean;
import com.app.tophr.oa.bean.OACurrentAttendanceInfo;
import com.app.tophr.oa.bean.OAEventsListBean;
import com.app.tophr.oa.bean.OAHomeNoticationMessageBean;
import com.app.tophr.oa.bean.OAMeetingListBean;
import com.app.tophr.oa.bean.OAPermissionJobListBean;
import com.app.tophr.oa.bean.OAPermissionListBean;
import com.app.tophr.oa.bean.OAPictureBean;
import com.app.tophr.oa.bean.OAPolicyListBean;
import com.app.tophr.oa.bean.OAVoteListBean;
import com.app.tophr.oa.bean.PeopleRecordListBean;
import com.app.tophr.oa.bean.RestInfoBean;
import com.app.tophr.oa.bean.SignDetainBean;
import com.app.tophr.oa.biz.GetCurrentAttendanceInfoBiz;
import com.app.tophr.oa.biz.GetEmployeesLocationBiz;
import com.app.tophr.oa.biz.GetNoticationMessageBiz;
import com.app.tophr.oa.biz.GetRecordListBiz;
import com.app.tophr.oa.biz.OAAnnouncementListBiz;
import com.app.tophr.oa.biz.OAAttendanceBiz;
import com.app.tophr.oa.biz.OAAttendanceGetSignBiz;
import com.app.tophr.oa.biz.OAAttendanceGetSignRecordBiz;
import com.app.tophr.oa.biz.OAEventsListBiz;
import com.app.tophr.oa.biz.OAMeetingListBiz;
import com.app.tophr.oa.biz.OAPermissionListBiz;
import com.app.tophr.oa.biz.OAPolicyListBiz;
import com.app.tophr.oa.biz.OAUploadPictureBiz;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.oa.widget.OAEmptyView;
import com.app.tophr.shop.activity.MemberCardActivity;
import com.app.tophr.shop.activity.MyShopAddShopkeeperAndCustomServiceActivity;
import com.app.tophr.shop.activity.MyShopAdvancePaymentMarginActivity;
import com.app.tophr.shop.activity.MyShopAdvancePaymentWithDrawActivity;
import com.app.tophr.shop.activity.MyShopBusinessActivitiesActivity;
import com.app.tophr.shop.activity.MyShopDetailActivity;
import com.app.tophr.shop.activity.MyShopEvaluateActivity;
import com.app.tophr.shop.activity.MyShopGoodsManageActivity;
import com.app.tophr.shop.activity.MyShopMoneyManagementActivity;
import com.app.tophr.shop.activity.MyShopOrderManageActivity;
import com.app.tophr.shop.activity.ShareGoodsDetailActivity;
import com.app.tophr.shop.bean.BussinessType;
import com.app.tophr.shop.bean.MyShopsBean;
import com.app.tophr.shop.biz.GetMyShopDetailBiz;
import com.app.tophr.shop.biz.GetMyShopIndexBiz;
import com.app.tophr.utils.CustomCameraActivity;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.DeviceUtils;
import com.app.tophr.utils.GlideLoadUtils;
import com.app.tophr.utils.GlideRoundTransform;
import com.app.tophr.utils.LocationUtils;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.tophr.widget.CommunicationGridView;
import com.app.tophr.widget.UnScrollListView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺内部
 */
public class MyShopIndexFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener,AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener,AMapLocationListener{

    /**
     * Overwritten by each newInstance call, so it holds only the most recently created instance.
     */
    private static MyShopIndexFragment newFragment;
    /**
     * 审批、商品/服务、订单、记账、日志
     */
    private MyDiscoverAdapter mOfficeAdapter;
    /**
     * 视野、付款、理赔、评价、活动、会员、客服、详情
     */
    private MyDiscoverAdapter mToolsAdapter;
    /**
     * 我的店铺/企业应用
     */
    private CommunicationGridView mOfficeGridView;
    /**
     * 店铺服务
     */
    private CommunicationGridView mToolGridView;
    /**
     * 成员头像名称等
     */
    private CommunicationGridView mRecordGridView;

    /**
     * Office grid labels, index-parallel with mOfficeRes and with the position cases of
     * onItemClick. Positions 5 to 7 are placeholders with no case there, so tapping them starts
     * nothing.
     */
    public String[] mOfficeNames = {"审批", "商品/服务", "订单", "记账", "日志", "空白", "空白","空白"};
    public int[] mOfficeRes = {R.drawable.shop_shenpi_icon, R.drawable.shop_shangpin_icon, R.drawable.shop_dingdan_icon, R.drawable.shop_jizhang_icon, R.drawable.shop_rizhi_icon, R.drawable.shop_rizhi_icon, R.drawable.shop_rizhi_icon,R.drawable.shop_rizhi_icon};
    /**
     * Tool grid labels, index-parallel with mToolsRes. All eight positions, 0 to 7, have a case in
     * onItemClick, so reordering this array means reordering those cases too.
     */
    public String[] mToolsNames = {"视野", "付款", "理赔", "评价", "活动", "会员", "客服", "详情"};
    public int[] mToolsRes = {R.drawable.shop_shiye_icon, R.drawable.shop_fukuan_icon, R.drawable.shop_feifu_icon, R.drawable.shop_pingjia_icon, R.drawable.shop_huodong_icon, R.drawable.shop_huiyuan_icon, R.drawable.shop_kefu_icon,R.drawable.master_xiangqinh_icon};

    /**
     * Starts as an empty Shop in initialize and is replaced by each successful index response. The
     * click handlers read its role, plan info and ids, so until the index response arrives they
     * see the empty object.
     */
    private Shop mShop;

    private ImageView mLogoIv;
    private TextView mShopNameTv;
    private ImageView mAuthIv;
    public ImageView mShareview;
    /**
     * Header counters: current member count, "/" plus the supported count, plan expiry, and the
     * two underlined links that only a founder sees.
     */
    private TextView mCurrentPeoplenumtv, mTotalPeoplenumtv, mOutTimetv, mAddPeopleNumtv, mOpenMyPackagetv;
    private GetMyShopIndexBiz mGetMyShopIndexBiz;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;
    private OAHomeNoticationMessageBean mMessageBean;
    private GetRecordListBiz mGetRecordListBiz;
    private GetEmployeesLocationBiz mGetEmployeesLocationBiz;
    /**
     * Last employee-location list received. onMarkerClick searches it by coordinates to find which
     * entry a tapped marker belongs to.
     */
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    private PeopleRecordListAdapter mRecordListAdapter;

    /**
     * Its lifecycle calls (onCreate, onResume, onPause, onDestroy, onSaveInstanceState) are
     * forwarded by hand from the matching fragment callbacks.
     */
    private TextureMapView mMapView;

    // 未读订单数
    private GetSellerOrderUnreadCountBiz mGetSellerOrderUnreadCountBiz;
    //头部切换类型
    private TextView mannouncementtitletv, mnewstitletv, mpolicytitletv, mmeetingtitletv;

    //未读消息标志
    private ImageView mannouncementmsgiv, mnewsmsgiv, mpolicymsgiv, mmeetingmsgiv;

    /**
     * One request object per feed tab. selecttoptype decides which one a refresh calls, and every
     * result replaces the shared mCommentAddapter data.
     */
    private OAAnnouncementListBiz mAnnouncementListBiz;
    private OAEventsListBiz mEventListBiz;
    private OAPolicyListBiz mPolicyListBiz;
    private OAMeetingListBiz mMeetingListBiz;
    //公告列表
    private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList;
    //新闻、制度、会议列表
    private ArrayList<OAEventsListBean> mNewsList;
    private ArrayList<OAPolicyListBean> mPolicyList;
    private ArrayList<OAMeetingListBean> mMeetingList;
    /**
     * Shows the feed of whichever tab was loaded last. The row click handler works out the row
     * type with instanceof because the list can hold any of the four bean types.
     */
    private UnScrollListView mcommentlistview;
    private RelativeLayout mmoreRecordrl;//index头部成员右侧绿色布局
    private RelativeLayout mannouncementrl;
    private RelativeLayout mnewsrl, mpolicyrl, mmeetingrl;
    private LinearLayout mRecordEmptyview;//成员列表占位视图
    private RelativeLayout mopenmorerl, msendrl;
    private OAhomecommentListAdapter mCommentAddapter;
    private OAPermissionListBiz mPermissionListBiz;
    /**
     * Ids of the permissions granted to the current user, rebuilt by onSuccess. The right_tv click
     * needs at least one id and passes the whole list to the management screen.
     */
    private ArrayList<String> mDatas;
    private ArrayList<OAPermissionListBean> permissbeanList = new ArrayList<>();
    /**
     * Passed unchanged as "extra:from_where" when the customer-service tool opens.
     */
    private int mJumpToHomeShopType = 1;//店铺类型
    private GetMyShopDetailBiz mGetMyShopDetailBiz;
    /**
     * Filled by GetMyShopDetailBiz. The share action reads its address, and the logo click allows
     * the detail screen only when its status is 1.
     */
    private Shop mShopDetail;
    /**
     * Off-screen image view. Marker avatars are loaded into it and then snapshotted into bitmaps
     * for map markers.
     */
    private ImageView mmarkercachiv;//marker缓存

    /**
     * In-flight flags, one per request. Each is set true just before its request and cleared in
     * both the success and failure callbacks, so repeated setmMyShopsBean calls do not stack
     * duplicate requests.
     */
    public boolean isindexrequest = false,
            isnotiyrequest = false,
            ispermissionrequest = false, isrecordrequest = false, isemployeesrequest = false;

    public static boolean isRefresh = false;
    /**
     * 0=公告 1=新闻 2=制度 3=会议
     */
    private int selecttoptype = 0;

    /**
     * Copied from mMyShopsBean in initialize only. They stay null when no bean was set before the
     * views were built.
     */
    private String mStoreId, mStoreCompanyId;
    private AMap mAMap;
    private RestInfoBean mrestInfoBean;
    /**
     * Wraps the fragment's root view. Every feed callback turns it on for an empty result and off
     * otherwise.
     */
    private OAEmptyView mEmptyView;
    private boolean mPause;

    public MyShopsBean getmMyShopsBean() {
        return mMyShopsBean;
    }

    private MyShopsBean mMyShopsBean;

    /**
     * Stores the bean and writes its store id, name and company id to shared preferences. It then
     * re-requests each section whose request object exists. Before initialize has run all those
     * objects are null, so only the bean and the preferences change, and initialize picks the bean
     * up later. Sections with a flag skip if a request is already running. The feed for the
     * selected tab is always re-requested, because it has no flag.
     */
    public void setmMyShopsBean(MyShopsBean myShopsBean) {
        this.mMyShopsBean = myShopsBean;
        if (mMyShopsBean != null) {
            DaoSharedPreferences.getInstance().setShopId(mMyShopsBean.store_id);
            DaoSharedPreferences.getInstance().setShopName(mMyShopsBean.name);
            DaoSharedPreferences.getInstance().setShopcompanyId(mMyShopsBean.company_id);
        }
        //首页
        if (!isindexrequest && mGetMyShopIndexBiz != null) {
            isindexrequest = true;
            mGetMyShopIndexBiz.request(mMyShopsBean.store_id);
        }
        //权限列表
        if (!ispermissionrequest && mPermissionListBiz != null) {
            ispermissionrequest = true;
            permissbeanList = new ArrayList<>();
            // Uses the same arguments as the first permission request in initialize, and starts a
            // fresh permissbeanList first.
            mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.company_id, 1);
        }
        //成员
        if (!isrecordrequest && mGetRecordListBiz != null) {
            isrecordrequest = true;
            mGetRecordListBiz.request(mMyShopsBean.company_id, "", 1, 0, 10);
        }
        //地图
        if (!isemployeesrequest && mGetEmployeesLocationBiz != null && mGetMyShopIndexBiz != null) {
            // Also needs mGetMyShopIndexBiz to exist, so the map refresh runs only after
            // initialize has built the request objects.
            isemployeesrequest = true;
            mGetEmployeesLocationBiz.request(mMyShopsBean.company_id);
        }
        //未读消息
        if (!isnotiyrequest && mGetNoticationMessageBiz != null) {
            isnotiyrequest = true;
            mGetNoticationMessageBiz.request();
        }
        //公告、新闻、制度、会议
        if (selecttoptype == 0) {
            if (mAnnouncementListBiz != null) {
                mAnnouncementListBiz.request("10", "1");
            }
        } else if (selecttoptype == 1) {
            if (mEventListBiz != null) {
                mEventListBiz.requestEvents("10", 1, null);
            }
        } else if (selecttoptype == 2) {
            if (mPolicyListBiz != null) {
                mPolicyListBiz.request("10", "1");
            }
        } else if (selecttoptype == 3) {
            if (mMeetingListBiz != null) {
                mMeetingListBiz.request(1);
            }
        }

        // container is non-null once findView has run. The attendance card is reset the same way
        // after a successful sign and on a new location fix: clear the card and both record lists,
        // then fetch the current attendance, whose callback rebuilds the card.
        if (container != null){
            index = 0;
            container.removeAllViews();
            allGoOutList.clear();
            allLeaveList.clear();
            mCurrentAttendanceInfoBiz.getCurrentSign();
        }
    }

    /**
     * Creates the fragment without arguments. The shop is handed over afterwards through
     * setmMyShopsBean.
     */
    public static MyShopIndexFragment newInstance() {
        newFragment = new MyShopIndexFragment();
        return newFragment;
    }

    /**
     * Required by OAPermissionListBiz.OnCallbackListener. Detail results are ignored here.
     */
    @Override
    public void onDetailSuccess(List<OAPermissionListBean> mgrList, List<OAPermissionListBean> joinList) {

    }

    /**
     * Hides the TextureMapView while the fragment is hidden and shows it again when the fragment
     * is shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {//fragment隐藏
        super.onHiddenChanged(hidden);
        if (hidden) {
            mMapView.setVisibility(View.GONE);
        } else {
            mMapView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Rebuilds permission state from scratch. The creator flag and both founder links are reset
     * before the scan, so a list without a founder entry leaves them hidden. Each entry with a
     * non-empty id goes into mDatas, and an entry named "创始人" shows the links and sets the
     * app-wide creator flag. Example: entries {id "5", name "创始人"} and {id "", name "x"} give
     * mDatas ["5"] with the links visible. mDatas is created in initialize before this listener is
     * registered.
     */
    @Override
    public void onSuccess(List<OAPermissionListBean> list) {
        ispermissionrequest = false;
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        App.getInstance().setCompanyCreater(false);
        mAddPeopleNumtv.setVisibility(View.GONE);
        mOpenMyPackagetv.setVisibility(View.GONE);
        if (list != null && list.size() > 0) {
            permissbeanList = new ArrayList<>();
            permissbeanList.addAll(list);
            for (OAPermissionListBean oaPermissionListBean : list) {
                if (!TextUtils.isEmpty(oaPermissionListBean.id)) {
                    mDatas.add(oaPermissionListBean.id);
                }
                if (oaPermissionListBean.name.equals("创始人")) {
                    mAddPeopleNumtv.setVisibility(View.VISIBLE);
                    mOpenMyPackagetv.setVisibility(View.VISIBLE);
                    App.getInstance().setCompanyCreater(true);
                }
            }
        }
    }

    /**
     * Clears the in-flight flag so the next setmMyShopsBean can retry, then shows the server
     * message.
     */
    @Override
    public void onFailure(String message, int code) {
        ispermissionrequest = false;
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onJobSucess(OAPermissionJobListBean bean) {

    }

    /**
     * Inflates the layout and passes savedInstanceState to the map view, which needs onCreate
     * before use. It gets the AMap once and centres it on a fixed default coordinate at zoom 16
     * until shop data arrives. It also sets up a geocode search whose callbacks in this class are
     * empty.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String parentTag) {
        getArguments();

        View view = inflater.inflate(R.layout.fragment_my_shop, container, false);
        mMapView = (TextureMapView) view.findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        LatLng latLng = new LatLng(24.467559, 118.116183);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        mAMap.showMapText(true);
        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(this);
        return view;
    }

    /**
     * Binds every view and wires the listeners. Both icon grids share onItemClick, which tells
     * them apart by the parent argument. The four tab headers get their own inline handlers.
     */
    @Override
    protected void findView() {
        mmarkercachiv = (ImageView) findViewById(R.id.marker_cache_iv);
        mOfficeGridView = (CommunicationGridView) findViewById(R.id.office_grid_view);
        mToolGridView = (CommunicationGridView) findViewById(R.id.tools_grid_view);
        mRecordGridView = (CommunicationGridView) findViewById(R.id.record_grid_view);
        // A transparent selector removes the press highlight from the member grid.
        mRecordGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mRecordEmptyview = (LinearLayout) findViewById(R.id.empty_record_view);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        mAuthIv = (ImageView) findViewById(R.id.auth_iv);
        mCurrentPeoplenumtv = (TextView) findViewById(R.id.current_people_num_tv);
        mTotalPeoplenumtv = (TextView) findViewById(R.id.total_people_num_tv);
        mAddPeopleNumtv = (TextView) findViewById(R.id.add_people_num_tv);
        mOutTimetv = (TextView) findViewById(R.id.out_time_tv);
        mOpenMyPackagetv = (TextView) findViewById(R.id.open_mine_package_tv);
        // Underlines the two founder-only links so they read as links.
        mAddPeopleNumtv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mOpenMyPackagetv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //默认不可见
        mAddPeopleNumtv.setVisibility(View.GONE);
        mOpenMyPackagetv.setVisibility(View.GONE);
        mAddPeopleNumtv.setOnClickListener(this);
        mOpenMyPackagetv.setOnClickListener(this);
        findViewById(R.id.logo_iv).setOnClickListener(this);
        mShareview = (ImageView) findViewById(R.id.master_share_view);
        mOfficeAdapter = new MyDiscoverAdapter(getContext(), mOfficeNames, mOfficeRes);

        mToolsAdapter = new MyDiscoverAdapter(getContext(), mToolsNames, mToolsRes);

        mOfficeGridView.setAdapter(mOfficeAdapter);

        mToolGridView.setAdapter(mToolsAdapter);

        mOfficeGridView.setOnItemClickListener(this);

        mToolGridView.setOnItemClickListener(this);

        mRecordListAdapter = new PeopleRecordListAdapter(getContext());
        mRecordGridView.setAdapter(mRecordListAdapter);

        mmoreRecordrl = (RelativeLayout) findViewById(R.id.open_more_record_rl);
        mmoreRecordrl.setOnClickListener(this);
        mShareview.setOnClickListener(this);

        mannouncementrl = (RelativeLayout) findViewById(R.id.announcement_rl);
        mnewsrl = (RelativeLayout) findViewById(R.id.news_rl);
        mpolicyrl = (RelativeLayout) findViewById(R.id.policy_rl);

        mmeetingrl = (RelativeLayout) findViewById(R.id.meeting_rl);
        mcommentlistview = (UnScrollListView) findViewById(R.id.comment_listview);
        mopenmorerl = (RelativeLayout) findViewById(R.id.open_detail_ll);
        msendrl = (RelativeLayout) findViewById(R.id.close_ll);
        mCommentAddapter = new OAhomecommentListAdapter(getContext());
        mcommentlistview.setAdapter(mCommentAddapter);

        mannouncementtitletv = (TextView) findViewById(R.id.announcement_title_tv);
        mnewstitletv = (TextView) findViewById(R.id.news_title_tv);
        mpolicytitletv = (TextView) findViewById(R.id.policy_title_tv);
        mmeetingtitletv = (TextView) findViewById(R.id.meeting_title_tv);

        mannouncementmsgiv = (ImageView) findViewById(R.id.announcement_new_message_tag);
        mnewsmsgiv = (ImageView) findViewById(R.id.news_new_message_tag);
        mpolicymsgiv = (ImageView) findViewById(R.id.policy_new_message_tag);
        mmeetingmsgiv = (ImageView) findViewById(R.id.meeting_new_message_tag);

        mopenmorerl.setOnClickListener(this);
        msendrl.setOnClickListener(this);
        findViewById(R.id.master_attendance_tv).setOnClickListener(this);

        // Each tab header click marks its own title blue and the other three grey, stores its
        // index in selecttoptype and requests that feed with page arguments "10", "1". The result
        // then replaces the shared list content.
        mannouncementrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mannouncementtitletv.setTextColor(getResources().getColor(R.color.blue_txt));
                mnewstitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mpolicytitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mmeetingtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                selecttoptype = 0;
                mAnnouncementListBiz.request("10", "1");
            }
        });
        mnewsrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mannouncementtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mnewstitletv.setTextColor(getResources().getColor(R.color.blue_txt));
                mpolicytitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mmeetingtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                selecttoptype = 1;
                mEventListBiz.requestEvents("10", 1, null);
            }
        });
        mpolicyrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mannouncementtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mnewstitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mpolicytitletv.setTextColor(getResources().getColor(R.color.blue_txt));
                mmeetingtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                selecttoptype = 2;
                mPolicyListBiz.request("10", "1");
            }
        });
        mmeetingrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mannouncementtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mnewstitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mpolicytitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mmeetingtitletv.setTextColor(getResources().getColor(R.color.blue_txt));
                selecttoptype = 3;
                mMeetingListBiz.request(1);
            }
        });
        // Opens the detail screen that matches the runtime type of the tapped row. News rows pass
        // a permission flag that is true only for role 1 or 2. Policy rows pass title 3. Meeting
        // rows pass the whole bean as a Parcelable with type id 3.
        mcommentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mCommentAddapter.getItem(position) instanceof OAAnnouncementListBean.Data) {
                    OAAnnouncementListBean.Data bean = (OAAnnouncementListBean.Data) mCommentAddapter.getItem(position);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("extra:id", bean.id);
                    Intent mIntent = new Intent(getContext(), OAAnnouncementDetailsActivity.class);
                    mIntent.putExtras(mBundle);
                    getActivity().startActivity(mIntent);
                } else if (mCommentAddapter.getItem(position) instanceof OAEventsListBean) {
                    boolean permission;
                    if (mShop.current_role == 1 || mShop.current_role == 2) {
                        permission = true;
                    } else {
                        permission = false;
                    }
                    OAEventsListBean bean = (OAEventsListBean) mCommentAddapter.getItem(position);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("extra:id", bean.id);
                    mBundle.putBoolean("extra:permission", permission);
                    Intent mIntent = new Intent(getContext(), OAEventsDetailsActivity.class);
                    mIntent.putExtras(mBundle);
                    getActivity().startActivity(mIntent);
                } else if (mCommentAddapter.getItem(position) instanceof OAPolicyListBean) {
                    OAPolicyListBean bean = (OAPolicyListBean) mCommentAddapter.getItem(position);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("extra:id", bean.id);
                    mBundle.putInt("extra:title", 3);
                    Intent mIntent = new Intent(getContext(), OAPolicyDetailsActivity.class);
                    mIntent.putExtras(mBundle);
                    getActivity().startActivity(mIntent);
                } else if (mCommentAddapter.getItem(position) instanceof OAMeetingListBean) {
                    OAMeetingListBean bean = (OAMeetingListBean) mCommentAddapter.getItem(position);
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelable("extra:bean", bean);
                    mBundle.putInt("extra:type_id", 3);
                    Intent mIntent = new Intent(getContext(), OAMeetingDetailsActivity.class);
                    mIntent.putExtras(mBundle);
                    getActivity().startActivity(mIntent);
                } else if (mCommentAddapter.getItem(position) instanceof OAVoteListBean) {
                    OAVoteListBean bean = (OAVoteListBean) mCommentAddapter.getItem(position);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("extra:id", bean.id);
                    Intent mIntent = new Intent(getContext(), OAVoteDetailsActivity.class);
                    mIntent.putExtras(mBundle);
                    getActivity().startActivity(mIntent);
                }
            }
        });

        // Attendance section views. Both the go-out and the leave panels start hidden.
        container = (LinearLayout) findViewById(R.id.container);
        emptyView = findViewById(R.id.emptyView);
        emptyTxt = (TextView) findViewById(R.id.emptyTxt);
        goOutTimeLay = findViewById(R.id.goOutTimeLay);
        goOutTimeLay.setVisibility(View.GONE);
        leaveTimeLay = findViewById(R.id.leaveTimeLay);
        leaveTimeLay.setVisibility(View.GONE);
        goOutTitleAdapter = new OAAttendanceGoOutTitleAdapter(getActivity());
        goOutTitleLv = (UnScrollListView) findViewById(R.id.goOutTitleLv);
        goOutTitleLv.setAdapter(goOutTitleAdapter);
        // Opens the go-out screen for a tapped go-out record. The current time must lie between
        // the record's start and end, inclusive at both ends. Example: nowTimeStr "14:30" with a
        // 13:00 to 15:00 record passes; "15:01" returns early.
        goOutTitleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OAAttendanceRecordListBean recordBean = (OAAttendanceRecordListBean) goOutTitleAdapter.getDataSource().get(position);
                //仅当天且在外出时间段内可进入
                if (!isToday.equals("1")) {
                    return;
                }
                if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(recordBean.getEtime())) {
                    return;
                }
                if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(recordBean.getStime())) {
                    return;
                }
                Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                intent.putExtra("RecordListBean", recordBean);
                intent.putExtra("RuleBean", bean.getSign_pid());
                startActivity(intent);
            }
        });
        leaveTitleAdapter = new OAAttendanceLeaveTitleAdapter(getActivity());
        leaveTitleLv = (UnScrollListView) findViewById(R.id.leaveTitleLv);
        leaveTitleLv.setAdapter(leaveTitleAdapter);
        // The initial connection info. isOnSignWifi refreshes it before every range check.
        wifiInfo = ((WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
    }

    public static boolean isRefreshFillCardNum = false;

    /**
     * Fills the header from mMyShopsBean if present, then builds every request object with its
     * callbacks and sends the first requests: index, permissions, notifications, detail, unread
     * orders, announcements and employee locations. It finishes by setting up attendance. The
     * member list is only requested from setmMyShopsBean.
     */
    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(getView());
        if (mMyShopsBean != null) {
            // Gives the click handlers non-null Shop objects to read before the index and detail
            // responses arrive.
            mShop = new Shop();
            mShopDetail = new Shop();
            mStoreId = mMyShopsBean.store_id;
            mStoreCompanyId = mMyShopsBean.company_id;
            if (!TextUtils.isEmpty(mMyShopsBean.logo)) {
                Glide.with(this)
                        .load(mMyShopsBean.logo)
                        .placeholder(R.drawable.com_default_head_ic)
                        .transform(new GlideRoundTransform(getContext()))
                        .error(R.drawable.com_default_head_ic)
                        .into(mLogoIv);
            } else {
                mLogoIv.setImageResource(R.drawable.com_default_head_ic);
            }
            mShopNameTv.setText(TextUtils.isEmpty(mMyShopsBean.name) ? "- -" : mMyShopsBean.name);
        }
        // On success it stores the shop, overwrites the company and shop preferences with the
        // server values, and refreshes the map, logo, name and plan counters. Failure recentres
        // the map on the device position instead.
        mGetMyShopIndexBiz = new GetMyShopIndexBiz(new GetMyShopIndexBiz.OnListener() {
            @Override
            public void onSuccess(Shop shop) {
                isindexrequest = false;
                if (shop != null) {
                    mShop = shop;
                    DaoSharedPreferences.getInstance().setCompanyId(mShop.company_id);
                    DaoSharedPreferences.getInstance().setCompanyName(mShop.store_name);
                    DaoSharedPreferences.getInstance().setShopId(mShop.store_id);
                    DaoSharedPreferences.getInstance().setShopName(mShop.store_name);
                    DaoSharedPreferences.getInstance().setShopcompanyId(mShop.company_id);
                    // When the shop has coordinates, the markers and the map cache are cleared.
                    // The map is resumed, reloaded and centred at zoom 16 only after the cache
                    // removal finishes. Any employee markers already drawn by upmapmarker are
                    // removed by this clear as well.
                    if (!TextUtils.isEmpty(mShop.latitude) && !TextUtils.isEmpty(mShop.longitude)) {
                        final LatLng latLng = new LatLng(Double.parseDouble(mShop.latitude), Double.parseDouble(mShop.longitude));
                        mAMap.clear();
                        mAMap.removecache(new AMap.OnCacheRemoveListener() {
                            @Override
                            public void onRemoveCacheFinish(boolean b) {
                                mMapView.onResume();
                                mAMap.reloadMap();
                                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                            }
                        });
                    }
                    // Both branches set the name the same way. Only the image source differs: the
                    // shop logo, or the default head drawable under the same round transform.
                    if (!TextUtils.isEmpty(shop.logo)) {
                        Glide.with(getContext())
                                .load(shop.logo)
                                .placeholder(R.drawable.com_default_head_ic)
                                .transform(new GlideRoundTransform(getContext()))
                                .error(R.drawable.com_default_head_ic)
                                .into(mLogoIv);
                        mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                    } else {
                        Glide.with(getContext())
                                .load(R.drawable.com_default_head_ic)
                                .placeholder(R.drawable.com_default_head_ic)
                                .transform(new GlideRoundTransform(getContext()))
                                .error(R.drawable.com_default_head_ic)
                                .into(mLogoIv);
                        mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                    }
                    //套餐
                    if (shop.combo_info != null) {
                        mCurrentPeoplenumtv.setText(shop.combo_info.getCurrent_member_num() + "");
                        mTotalPeoplenumtv.setText("/" + shop.combo_info.getSupport_member_num());
                        if (shop.combo_info.getCurrent_member_num() >= shop.combo_info.getSupport_member_num()) {
                            mCurrentPeoplenumtv.setTextColor(getResources().getColor(R.color.red_txt));
                        } else {
                            mCurrentPeoplenumtv.setTextColor(getResources().getColor(R.color.blue_txt));
                        }
                        if (shop.combo_info != null && !TextUtils.isEmpty(shop.combo_info.getCombo_expire_time())) {
                            // Shows only the first ten characters of the latest expiry time.
                            mOutTimetv.setText(shop.combo_info.getLatest_expire_time().substring(0, 10));
                        }
                    }
                }
            }

            @Override
            public void onFail(String message, int code) {
                isindexrequest = false;
                // Falls back to the last position known to LocationUtils, at the closer zoom of
                // 19.
                LatLng latLng = new LatLng(LocationUtils.getInstance(getContext()).getLatitude(), LocationUtils.getInstance(getContext()).getLongitude());
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19));
                ToastUtil.show(getContext(), message);
            }
        });
        // Sends the index request right away and writes the bean's values to preferences. The
        // company name is stored as the shop name until the index response replaces it with
        // store_name.
        if (mMyShopsBean != null) {
            mGetMyShopIndexBiz.request(mMyShopsBean.store_id);
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.company_id);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
            DaoSharedPreferences.getInstance().setShopId(mMyShopsBean.store_id);
            DaoSharedPreferences.getInstance().setShopName(mMyShopsBean.name);
            DaoSharedPreferences.getInstance().setShopcompanyId(mMyShopsBean.company_id);
        }
        // Created before the permission request so onSuccess can always add to it.
        mDatas = new ArrayList<>();
        mPermissionListBiz = new OAPermissionListBiz(this);
        if (!ispermissionrequest && mMyShopsBean != null) {
            ispermissionrequest = true;
            permissbeanList = new ArrayList<>();
            mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.company_id, 1);
        }
        // Hands the unread counts to both grid adapters for their badges. Each tab shows its red
        // dot only when its count is above zero: notice, event, rule and meeting map to the four
        // tabs in order.
        mGetNoticationMessageBiz = new GetNoticationMessageBiz(new GetNoticationMessageBiz.OnNoticyMessageListener() {
            @Override
            public void onSuccess(OAHomeNoticationMessageBean bean) {
                isnotiyrequest = false;
                mMessageBean = bean;
                mOfficeAdapter.setMessageBean(mMessageBean);
                mToolsAdapter.setMessageBean(mMessageBean);
                if (mMessageBean.getNotice() > 0) {
                    mannouncementmsgiv.setVisibility(View.VISIBLE);
                } else {
                    mannouncementmsgiv.setVisibility(View.GONE);
                }
                if (mMessageBean.getEvent() > 0) {
                    mnewsmsgiv.setVisibility(View.VISIBLE);
                } else {
                    mnewsmsgiv.setVisibility(View.GONE);
                }
                if (mMessageBean.getRule() > 0) {
                    mpolicymsgiv.setVisibility(View.VISIBLE);
                } else {
                    mpolicymsgiv.setVisibility(View.GONE);
                }
                if (mMessageBean.getMeeting() > 0) {
                    mmeetingmsgiv.setVisibility(View.VISIBLE);
                } else {
                    mmeetingmsgiv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                isnotiyrequest = false;
                ToastUtil.show(getContext(), message);
            }
        });
        // Always fires the first notification request here, because the flag is still false at
        // this point.
        if (!isnotiyrequest) {
            isnotiyrequest = true;
            mGetNoticationMessageBiz.request();
        }

        // Only keeps the detail Shop. Failures are ignored, so mShopDetail stays the empty Shop
        // made above.
        mGetMyShopDetailBiz = new GetMyShopDetailBiz(new GetMyShopDetailBiz.OnStoreDetailListener() {
            @Override
            public void onUpdateSuccess(Shop shop, Area area, BussinessType bussinessType) {
                mShopDetail = shop;
            }

            @Override
            public void onUpdateFail(String message, int code) {

            }
        });
        mGetMyShopDetailBiz.request(mStoreId);

        //未读订单数
        mGetSellerOrderUnreadCountBiz = new GetSellerOrderUnreadCountBiz(new GetSellerOrderUnreadCountBiz.OnListener() {
            @Override
            public void onSuccess(SellerOrderUnreadBean data) {
                if (data != null) {
                    mOfficeAdapter.setOrderUnreadNum(data.getSeller_order_all_count());
                }
            }

            @Override
            public void onFail(String msg, int code) {

            }
        });
        mGetSellerOrderUnreadCountBiz.request(mStoreId);

        // Builds a new list on every response and toggles the announcement placeholder. Only the
        // first three items reach the adapter: 5 announcements show 3, and 2 show both. The same
        // pattern is used for news, policies and meetings below.
        mAnnouncementListBiz = new OAAnnouncementListBiz(new OAAnnouncementListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAAnnouncementListBean bean) {
                mAnnouncementList = new ArrayList<>();
                mAnnouncementList.clear();
                if (bean.data != null && bean.data.size() > 0) {
                    mEmptyView.setVisible(false);
                    mAnnouncementList.addAll(bean.data);
                } else {
                    mEmptyView.setVisible(true)
                            .setImage(R.drawable.master_quesheng_gonggao)
                            .setFirstText("暂无公告哟~");
                }
                if (mAnnouncementList != null && mAnnouncementList.size() > 3) {
                    mCommentAddapter.setDataSource(mAnnouncementList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mAnnouncementList);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(getContext(), message);
            }
        });
        // News tab result: same three-item cap as announcements, with the news placeholder image
        // and text for an empty list.
        mEventListBiz = new OAEventsListBiz(new OAEventsListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String message, List<OAEventsListBean> list) {
                mNewsList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    mNewsList.addAll(list);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView.setVisible(true)
                            .setImage(R.drawable.master_quesheng_xinwen)
                            .setFirstText("暂无新闻哟~");
                }
                if (mNewsList != null && mNewsList.size() > 3) {
                    mCommentAddapter.setDataSource(mNewsList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mNewsList);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(getContext(), message);
            }
        });
        // Policy tab result, capped at three rows like the other tabs, with the policy placeholder
        // for an empty list.
        mPolicyListBiz = new OAPolicyListBiz(new OAPolicyListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String message, List<OAPolicyListBean> list) {
                mPolicyList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    mPolicyList.addAll(list);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView.setVisible(true)
                            .setImage(R.drawable.master_qusheng_zhidu)
                            .setFirstText("暂无制度哟~");
                }
                if (mPolicyList != null && mPolicyList.size() > 3) {
                    mCommentAddapter.setDataSource(mPolicyList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mPolicyList);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(getContext(), message);
            }
        });
        // Meeting tab result, capped at three rows. A failure here is silent, unlike the other
        // three tabs, which show a toast.
        mMeetingListBiz = new OAMeetingListBiz(new OAMeetingListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String message, List<OAMeetingListBean> list) {
                mMeetingList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    mMeetingList.addAll(list);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView.setVisible(true)
                            .setImage(R.drawable.master_quesheng_huiyi)
                            .setFirstText("暂无会议哟~");
                }
                if (mMeetingList != null && mMeetingList.size() > 3) {
                    mCommentAddapter.setDataSource(mMeetingList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mMeetingList);
                }
            }

            @Override
            public void onFailure(String message, int code) {

            }
        });
        // The first announcement load uses page arguments "20", "1", whereas tab clicks use "10",
        // "1". Either way the callback shows at most three rows.
        mAnnouncementListBiz.request("20", "1");
        //成员
        mGetRecordListBiz = new GetRecordListBiz(new GetRecordListBiz.OnListener() {
            @Override
            public void onSuccess(List<PeopleRecordListBean> list) {
                isrecordrequest = false;
                if (list != null && list.size() > 0) {
                    mRecordEmptyview.setVisibility(View.GONE);
                    mRecordGridView.setVisibility(View.VISIBLE);
                } else {
                    mRecordEmptyview.setVisibility(View.VISIBLE);
                    mRecordGridView.setVisibility(View.GONE);
                }
                if (list != null && list.size() > 2) {
                    mRecordListAdapter.setDataSource(list.subList(0, 2));
                } else {
                    mRecordListAdapter.setDataSource(list);
                }

            }

            @Override
            public void onFail(String message, int code) {
                isrecordrequest = false;
                ToastUtil.show(getContext(), message);
            }
        });
        //map
        mGetEmployeesLocationBiz = new GetEmployeesLocationBiz(new GetEmployeesLocationBiz.OnListener() {
            @Override
            public void onSuccess(List<EmployeesLocationBean> list) {
                mEmployeesLocationBeanList = new ArrayList<>();
                mEmployeesLocationBeanList = list;
                isemployeesrequest = false;
                if (list != null && list.size() > 0) {
                    upmapmarker(list);
                }
            }

            @Override
            public void onFail(String message, int code) {
                isemployeesrequest = false;
                ToastUtil.show(getContext(), message);
            }
        });
        // The first location request needs a non-empty company id. This path does not set
        // isemployeesrequest.
        if (mMyShopsBean != null && !TextUtils.isEmpty(mMyShopsBean.company_id)) {
            mGetEmployeesLocationBiz.request(mMyShopsBean.company_id);
        }

        initAttendance();
    }

    //考勤
    private OAAttendanceBiz oaAttendanceBiz;
    private OACurrentAttendanceInfo mCurrentAttendanceInfo;//用于签到操作
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    private OAUploadPictureBiz mUploadPictureBiz;
    /**
     * Created in onCreateView with this fragment as listener. Both geocode callbacks are empty.
     */
    private GeocodeSearch geocodeSearch;
    private WifiInfo wifiInfo;
    /**
     * Last fix from onLocationChanged. Every sign request sends these values, and they stay 0.0
     * until the first fix arrives.
     */
    private double lat, lng;

    /**
     * Wires the three attendance request objects. The current-info result chooses the card: is_set
     * 2, set_num 0 or no sign points shows the "no group" view. Otherwise is_work "1" builds the
     * normal card; if is_work is not "1", maneuver_open "1" shows the rest-day text and "2" builds
     * the flexible-shift card. Example: set_num 1, two sign points, is_work "2", maneuver_open "2"
     * gives resetManeuverDataview. Any other combination leaves the container as it was. Fetch
     * failures are ignored.
     */
    private void initAttendance() {
        mCurrentAttendanceInfoBiz = new GetCurrentAttendanceInfoBiz(new GetCurrentAttendanceInfoBiz.Callback() {
            @Override
            public void onSuccess(OACurrentAttendanceInfo info) {
                mCurrentAttendanceInfo = info;
                if (info != null) {
                    if (info.getIs_set() == 2) {
                        showEmptyGroupView();
                    } else {
                        if (info.getSet_num() > 0) {
                            if (info.getSign_detail() != null && info.getSign_detail().size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                container.setVisibility(View.VISIBLE);
                                if (info.getIs_work().equals("1")) {
                                    resetDataView(info);
                                } else if (info.getManeuver_open().equals("1")) {
                                    container.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyTxt.setText("今天是休息日，不用签到哦！");
                                } else if (info.getManeuver_open().equals("2")) {
                                    resetManeuverDataview(info);
                                }
                            } else {
                                showEmptyGroupView();
                            }

                        } else {
                            showEmptyGroupView();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {


            }
        });
        // First attendance fetch. Later fetches come from setmMyShopsBean, location fixes, sign
        // success and the card clock.
        mCurrentAttendanceInfoBiz.getCurrentSign();

        // Runs after the camera photo is uploaded, and dismisses the blocking dialog first. It
        // sends the sign stored in siginstatus (1 in, 2 out) with the first uploaded image URL.
        // Inside a matching Wi-Fi it sends range flag "1" with the unquoted SSID, BSSID and
        // matched distance; outside it sends "2" with empty Wi-Fi fields and distance 300. Sign-in
        // on a day where maneuver_open and is_work are both "2" uses the flexible-shift call with
        // the first sign point's set id. Sign-out always uses setSignRecord.
        mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPictureBean> list) {
                dismissNotTouchDialog();
                if (siginstatus == 1) {
                    if (isOnSignWifi(mCurrentAttendanceInfo)) {
                        if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {
                            oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), list.get(0).img);
                        }else {
                            oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), list.get(0).img);
                        }
                    } else {//不在wiFi范围内
                        if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {
                            oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "2", siginstatus + "", "", lat, lng, 300, "", list.get(0).img);
                        } else {
                            oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", list.get(0).img);
                        }
                    }
                } else if (siginstatus == 2) {
                    if (isOnSignWifi(mCurrentAttendanceInfo)) {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), list.get(0).img);
                    } else {//不在wiFi范围内
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", list.get(0).img);
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {
                dismissNotTouchDialog();
                ToastUtil.show(getContext(), message);
            }
        });
        // A successful sign resets the card and both lists and fetches the attendance state again,
        // so the card redraws with the new record.
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.Callback() {
            @Override
            public void onSuccess(Object result) {
                index = 0;
                container.removeAllViews();
                allGoOutList.clear();
                allLeaveList.clear();
                mCurrentAttendanceInfoBiz.getCurrentSign();
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(getContext(), message);
            }
        });
    }

    /**
     * A fix stores lat and lng for later sign requests, then clears and re-fetches the attendance
     * state so the range checks run again. signPointsInRange itself reads LocationUtils, not these
     * fields.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            isLocationLoad = true;
            lat = location.getLatitude();
            lng = location.getLongitude();

            index = 0;
            container.removeAllViews();
            allGoOutList.clear();
            allLeaveList.clear();
            mCurrentAttendanceInfoBiz.getCurrentSign();
        }
    }

    /**
     * Set only by isOnSignWifi when it returns true. Callers read getDistance() from it only right
     * after such a true result.
     */
    private SignDetainBean okWifiDetainBean;
    private OAAttendanceShiftBean shiftBean;
    private OAAttendanceGetSignBiz oaAttendanceGetSignBiz;
    /**
     * Group bean captured when the camera is launched for a face sign.
     */
    private OAAttendenceGropBean sigingropBean;
    /**
     * Which sign the pending camera photo belongs to: 0 before any, 1 sign-in, 2 sign-out. It is
     * set when the camera starts and read by the upload callback.
     */
    private int siginstatus = 0;
    private OAAttendanceGetSignRecordBiz oaAttendanceGetSignRecordBiz;
    /**
     * Only its getSign_pid is read, as the rule extra passed by the go-out list click.
     */
    private OAAttendanceSettingBean bean;

    /*
    无考勤组
     */
    private void showEmptyGroupView() {
        emptyView.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.master_quesheng_kaoqinzu);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        emptyTxt.setCompoundDrawables(null, drawable, null, null);
        emptyTxt.setText("您未加入签到组/签到组信息不全");
        container.setVisibility(View.GONE);
    }

    /**
     * Reads the current Wi-Fi connection each time it runs, then returns true for the first sign
     * point with type "1", mac_name equal to the SSID without its surrounding quotes, and a
     * distance below 300. Example: SSID "\"Office\"" matches mac_name Office; distance 120 passes
     * and 300 does not. On true it also stores the matched point in okWifiDetainBean. No points,
     * or no match, gives false.
     */
    private boolean isOnSignWifi(OACurrentAttendanceInfo info) {
        wifiInfo = ((WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        //先获取wifi范围
        for (int i = 0; i < info.getSign_detail().size(); i++) {
            if (info.getSign_detail().get(i).getType().equals("1")) {
                if (info.getSign_detail().get(i).getMac_name().equals(wifiInfo.getSSID().replace("\"", ""))) {
                    if (info.getSign_detail().get(i).getDistance() < 300) {
                        okWifiDetainBean = info.getSign_detail().get(i);
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Collects the type "2" sign points whose distance from the LocationUtils position, rounded
     * half-up to a whole number, is strictly below the point's accuracy value. Example: 149.5
     * rounds to 150, which is not below an accuracy of "150"; 149.4 rounds to 149, which is. A
     * non-numeric accuracy string makes parseInt throw NumberFormatException. The result may be
     * empty.
     */
    private List<SignDetainBean> signPointsInRange(OACurrentAttendanceInfo info) {
        List<SignDetainBean> addressList = new ArrayList<>();
        for (int i = 0; i < info.getSign_detail().size(); i++) {
            LatLng latLng1 = new LatLng(LocationUtils.getInstance(getContext()).getLatitude(), LocationUtils.getInstance(getContext()).getLongitude());
            LatLng latLng2 = new LatLng(info.getSign_detail().get(i).getLat(), info.getSign_detail().get(i).getLng());
            double distance = LocationUtils.getInstance(getContext()).getDistance(latLng1, latLng2);
            //距离四舍五入取整
            BigDecimal bd = new BigDecimal(distance);
            BigDecimal bd1 = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
            if (info.getSign_detail().get(i).getType().equals("2")) {
                if (Integer.parseInt(bd1.toString()) < Integer.parseInt(info.getSign_detail().get(i).getAccuracy())) {
                    addressList.add(info.getSign_detail().get(i));
                }
            }
        }
        return addressList;
    }

    /**
     * The map is resumed here and also from the cache-removal callback in the index success
     * handler.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Starts location updates with this fragment as listener on every resume, which leads to
        // onLocationChanged and a fresh attendance fetch.
        LocationUtils.getInstance(getActivity()).activate(getActivity(), this);
    }

    /**
     * nowTime is the server time as HH:mm:ss when the card was built, and nowTimeStr is the same
     * time as HH:mm. missIn is the clock that the chronometer advances one second per tick.
     */
    private String nowTime = "", nowTimeStr = "", missIn = "", missOut = "";
    private LinearLayout container;
    private View emptyView;
    private TextView emptyTxt;
    private View goOutTimeLay, leaveTimeLay;
    private OAAttendanceGoOutTitleAdapter goOutTitleAdapter;
    private UnScrollListView goOutTitleLv;
    private OAAttendanceLeaveTitleAdapter leaveTitleAdapter;
    private UnScrollListView leaveTitleLv;

    /**
     * Builds a fresh normal sign card from the server state and replaces the container content
     * with it. The order matters: range status first, then the status 1 or 2 button, then a go-out
     * record or an existing record overrides the texts and visibility, and finally a ticking clock
     * that can disable the button or trigger a refetch.
     */
    private void resetDataView(OACurrentAttendanceInfo mCurrentAttendanceInfo) {
        // getNow is formatted to wall-clock time, so all later comparisons use server time, not
        // the device clock.
        nowTime = OATimeUtils.getTime(mCurrentAttendanceInfo.getNow() + "", "HH:mm:ss");
        Log.e("---", "nowTime=" + nowTime);
        nowTimeStr = OATimeUtils.resetPattern(nowTime, "HH:mm:ss", "HH:mm");
        Log.e("---", "nowTimeStr=" + nowTimeStr);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attendance_signin_lay, null);
        View signInLay = view.findViewById(R.id.signInLay);
        TextView signInTxt = (TextView) view.findViewById(R.id.signInTxt);
        TextView exceptional = (TextView) view.findViewById(R.id.signinExceptionBtn);
        exceptional.setOnClickListener(this);
        TextView goOutResult = (TextView) view.findViewById(R.id.signGoOutResult);
        TextView resign = (TextView) view.findViewById(R.id.reSignInBtn);
        TextView workingTime = (TextView) view.findViewById(R.id.workingTime);
        Chronometer time = (Chronometer) view.findViewById(R.id.signInTime);
        TextView wifi = (TextView) view.findViewById(R.id.signinWifi);
        resign.setOnClickListener(this);
        TextView signinreLocationBtn = (TextView) view.findViewById(R.id.signinreLocationBtn);
        signinreLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(), MyShopIndexFragment.this);
            }
        });

        TextView signInResult = (TextView) view.findViewById(R.id.signInResult);
        TextView signHint = (TextView) view.findViewById(R.id.signInHint);
        // The same captured info and HH:mm time serve all three buttons. Because a view keeps only
        // one click listener, these replace the earlier setOnClickListener(this) on the exception
        // and re-sign buttons.
        setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, signInLay);
        setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, resign);
        setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, exceptional);
        resign.setVisibility(View.GONE);
        signInResult.setVisibility(View.GONE);
        exceptional.setVisibility(View.GONE);
        // Becomes true when the user is inside a Wi-Fi or a geographic sign point. When false the
        // button is greyed and disabled and the exception button is shown instead.
        boolean showOperation = false;
        if (isOnSignWifi(mCurrentAttendanceInfo)) {
            wifi.setSelected(true);
            wifi.setText("已进入Wi-Fi签到范围");
            showOperation = true;
        } else if (signPointsInRange(mCurrentAttendanceInfo).size() > 0) {
            String[] strings = signPointsInRange(mCurrentAttendanceInfo).get(0).getAddress().split(",");
            wifi.setSelected(true);
            showOperation = true;
            if (strings.length > 0) {
                wifi.setText("已进入签到范围");
                //如果签到范围控件显示
                if (signInLay.getVisibility() == View.VISIBLE) {
                    signinreLocationBtn.setVisibility(View.VISIBLE);
                }
            }
        } else {
            wifi.setSelected(false);
            wifi.setText("未进入Wi-Fi或签到范围");
            signinreLocationBtn.setVisibility(View.GONE);
            signInLay.setBackgroundResource(R.drawable.gray_btn);
            signInLay.setEnabled(false);
            exceptional.setVisibility(View.VISIBLE);
        }
        // Status 1 means signing in is pending. The button turns orange once the current time
        // reaches the start time and is blue before it, and outside every range it is forced grey
        // and disabled. Status 2 mirrors this for sign-out: orange while the time is at or before
        // the end time.
        if (mCurrentAttendanceInfo.getStatus() == 1) {
            workingTime.setText("尚未签到(签到时间" + mCurrentAttendanceInfo.getSet_info().getStime() + ")");
            signHint.setText("上");
            signHint.setBackgroundResource(com.app.tophr.R.drawable.circle_grey_shap);
            if (OATimeUtils.getLongTime(nowTime) >= OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime())) {
                signInLay.setBackgroundResource(com.app.tophr.R.drawable.orange_border_bg);
            } else {
                signInLay.setBackgroundResource(com.app.tophr.R.drawable.blue_bg);
            }
            signInTxt.setText("签到");
            if (!showOperation) {
                signInLay.setBackgroundResource(com.app.tophr.R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        } else if (mCurrentAttendanceInfo.getStatus() == 2) {
            workingTime.setText("尚未签退(签退时间" + mCurrentAttendanceInfo.getSet_info().getEtime() + ")");
            signHint.setText("下");
            signHint.setBackgroundResource(com.app.tophr.R.drawable.circle_grey_shap);
            if (OATimeUtils.getLongTime(nowTime) <= OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime())) {
                signInLay.setBackgroundResource(com.app.tophr.R.drawable.orange_border_bg);
            } else {
                signInLay.setBackgroundResource(com.app.tophr.R.drawable.blue_bg);
            }
            signInTxt.setText("签退");
            if (!showOperation) {
                signInLay.setBackgroundResource(com.app.tophr.R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        }


        //外出时间区间
        if (mCurrentAttendanceInfo.getOut_record_info() != null) {
            OAAttendanceRecordListBean bean = mCurrentAttendanceInfo.getOut_record_info();
            workingTime.setText("外出时间(" + bean.getStime() + " - " + bean.getEtime() + ")");
            signHint.setText("外");
            signHint.setBackgroundResource(com.app.tophr.R.drawable.circle_green_shap);
            goOutResult.setText("外出");
            goOutResult.setBackgroundResource(com.app.tophr.R.drawable.green_border_bg);
            goOutResult.setVisibility(View.VISIBLE);
            wifi.setVisibility(View.GONE);
            signinreLocationBtn.setVisibility(View.GONE);
            resign.setText("更新签到");
            resign.setVisibility(View.VISIBLE);
            signInLay.setBackgroundResource(com.app.tophr.R.drawable.goout_green_sign);
            signInTxt.setText("签到");
            if (!TextUtils.isEmpty(bean.getExplain())) {
                signInLay.setVisibility(View.GONE);
                resign.setVisibility(View.VISIBLE);
            } else {
                signHint.setBackgroundResource(com.app.tophr.R.drawable.circle_grey_shap);
                goOutResult.setVisibility(View.GONE);
                signInLay.setVisibility(View.VISIBLE);
                resign.setVisibility(View.GONE);
            }
            signInLay.setEnabled(true);
        } else if (mCurrentAttendanceInfo.getRecord_info() != null) {
            signInLay.setVisibility(View.GONE);
            wifi.setVisibility(View.GONE);
            signinreLocationBtn.setVisibility(View.GONE);
            OAAttendanceRecordListBean bean = mCurrentAttendanceInfo.getRecord_info();
            workingTime.setText("尚未签到(签到时间" + bean.getStime() + ")");
            signHint.setBackgroundResource(getBgColor(bean.getIs_normal()));

            if (bean.getStatus().equals("1")) {
                workingTime.setText("已签到" + OATimeUtils.resetPattern(bean.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "(签到时间" + bean.getStime() + ")");
                signHint.setText("上");
                signInTxt.setText("签到");
            } else if (bean.getStatus().equals("2")) {
                workingTime.setText("已签退" + OATimeUtils.resetPattern(bean.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "(签退时间" + bean.getEtime() + ")");
                signHint.setText("下");
                signInTxt.setText("签退");
            }
            signHint.setBackgroundResource(com.app.tophr.R.drawable.circle_blue_shap);
            signInLay.setEnabled(true);
            if (bean.getIs_normal().equals("1")) {//是否正常(1正常、2迟到、3早退、4缺卡、5请假、6旷工、7异常、8补卡、9外出)
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("正常");
                signInResult.setBackgroundResource(com.app.tophr.R.drawable.blue_border_bg);
                exceptional.setVisibility(View.GONE);
                signHint.setBackgroundResource(com.app.tophr.R.drawable.circle_blue_shap);
            } else if (bean.getIs_normal().equals("2")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("迟到");
                signInResult.setBackgroundResource(com.app.tophr.R.drawable.orange_border_bg);
                exceptional.setVisibility(View.GONE);
                signHint.setBackgroundResource(com.app.tophr.R.drawable.circle_orange_shap);
            } else if (bean.getIs_normal().equals("3")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("早退");
                signInResult.setBackgroundResource(com.app.tophr.R.drawable.orange_border_bg);
                exceptional.setVisibility(View.GONE);
                signHint.setBackgroundResource(com.app.tophr.R.drawable.circle_orange_shap);
            } else if (bean.getIs_normal().equals("4")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("缺卡");
                signInResult.setBackgroundResource(com.app.tophr.R.drawable.orange_border_bg);
                resign.setVisibility(View.VISIBLE);
                exceptional.setVisibility(View.GONE);
                signHint.setBackgroundResource(com.app.tophr.R.drawable.circle_orange_shap);
            } else if (bean.getIs_normal().equals("5")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("请假");
                signInResult.setBackgroundResource(com.app.tophr.R.drawable.orange_border_bg);
                exceptional.setVisibility(View.GONE);
                signHint.setBackgroundResource(com.app.tophr.R.drawable.circle_orange_shap);
                signInLay.setVisibility(View.GONE);
                wifi.setVisibility(View.GONE);
                signinreLocationBtn.setVisibility(View.GONE);
            } else if (bean.getIs_normal().equals("6")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("旷工");
                signInResult.setBackgroundResource(com.app.tophr.R.drawable.red_border_bg);
                exceptional.setVisibility(View.GONE);
                signHint.setBackgroundResource(com.app.tophr.R.drawable.circle_orange_shap);
            } else if (bean.getIs_normal().equals("7")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("异常");
                signInResult.setBackgroundResource(com.app.tophr.R.drawable.green_border_bg);
                exceptional.setVisibility(View.GONE);
                signHint.setBackgroundResource(com.app.tophr.R.drawable.circle_green_shap);
            } else if (bean.getIs_normal().equals("8")) {
                signInResult.setText("补卡");
                signInResult.setBackgroundResource(com.app.tophr.R.drawable.green_border_bg);
                exceptional.setVisibility(View.GONE);
            } else if (bean.getIs_normal().equals("9")) {
                signInResult.setText("外出");
                signInResult.setBackgroundResource(com.app.tophr.R.drawable.green_border_bg);
                exceptional.setVisibility(View.GONE);
                signHint.setBackgroundResource(com.app.tophr.R.drawable.circle_green_shap);
                if (bean.getStatus().equals("1")) {
                    workingTime.setText("外出时间(签到时间" + bean.getNormal_stime() + ")");
                    signHint.setText("上");
                    signInResult.setVisibility(View.VISIBLE);
                } else if (bean.getStatus().equals("2")) {
                    workingTime.setText("外出时间(签退时间" + bean.getNormal_etime() + ")");
                    signHint.setText("下");
                    signInResult.setVisibility(View.VISIBLE);
                }
                wifi.setVisibility(View.GONE);
                signinreLocationBtn.setVisibility(View.GONE);
            }
        }

        // The clock starts from server time. Each tick adds one second via getNextSSTime, so later
        // checks do not depend on the device clock.
        missIn = nowTime;
        //每秒推进本地时间，并按考勤节点判断是否刷新或禁用签到
        time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                missIn = OATimeUtils.getNextSSTime(missIn);
                chronometer.setText(missIn);
                // Sign-in pending: a non-first slot refetches once the clock passes change_time.
                // The first slot instead hides and disables the button while the clock is before
                // earliest_time, unless the record is leave (5) or go-out (9). Each check runs on
                // every tick, so a passed condition refetches once per second until a new card
                // replaces this one.
                if (mCurrentAttendanceInfo.getStatus() == 1) {
                    if (mCurrentAttendanceInfo.getIs_first() == 0) {//不是第一位签到 判断是否刷新
                        if (OATimeUtils.getLongTime(missIn) > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getChange_time())) {
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    } else {//是第一位 判断最早签到时间
                        if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getEarliest_time())) {
                            if (mCurrentAttendanceInfo.getRecord_info() != null) {
                                if (!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9")) {//请假跟外出可以签到
                                    if (OATimeUtils.getLongTime(missIn) < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time())) {
                                        signHint.setBackgroundResource(com.app.tophr.R.drawable.circle_grey_shap);
                                        signInLay.setBackgroundResource(R.drawable.gray_btn);
                                        signInLay.setEnabled(false);
                                        signInLay.setVisibility(View.GONE);
                                        wifi.setVisibility(View.GONE);
                                        signinreLocationBtn.setVisibility(View.GONE);
                                        workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
                                    }
                                }
                            } else {
                                if (OATimeUtils.getLongTime(missIn) < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time())) {
                                    signHint.setBackgroundResource(com.app.tophr.R.drawable.circle_grey_shap);
                                    signInLay.setBackgroundResource(R.drawable.gray_btn);
                                    signInLay.setEnabled(false);
                                    signInLay.setVisibility(View.GONE);
                                    wifi.setVisibility(View.GONE);
                                    signinreLocationBtn.setVisibility(View.GONE);
                                    workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
                                }
                            }
                        }
                    }
                } else if (mCurrentAttendanceInfo.getStatus() == 2) {
                    if (mCurrentAttendanceInfo.getOut_record_info() != null) {
                        if (OATimeUtils.getLongTime(missIn) > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getOut_record_info().getEtime())) {
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    } else if (mCurrentAttendanceInfo.getSet_info() != null) {
                        if (OATimeUtils.getLongTime(missIn) > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime())) {
                            if (mCurrentAttendanceInfo.getIs_last() == 0) {//不是最后一位签退
                                mCurrentAttendanceInfoBiz.getCurrentSign();
                            } else {//判断最晚签退时间
                                if (mCurrentAttendanceInfo.getRecord_info() != null) {
                                    if (!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9")) {
                                        if (OATimeUtils.getLongTime(missIn) == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getRecord_info().getEtime())) {
                                            mCurrentAttendanceInfoBiz.getCurrentSign();
                                        }
                                    }
                                } else if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time())) {
                                    if (OATimeUtils.getLongTime(missIn) > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time())) {//超过最晚签退时间
                                        signHint.setBackgroundResource(com.app.tophr.R.drawable.circle_grey_shap);
                                        signInLay.setBackgroundResource(R.drawable.gray_btn);
                                        signInLay.setEnabled(false);
                                        signInLay.setVisibility(View.GONE);
                                        wifi.setVisibility(View.GONE);
                                        signinreLocationBtn.setVisibility(View.GONE);
                                        workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
                                    }
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time())) {
                                // Here latest_time is given ":00" and compared with an explicit
                                // HH:mm:ss pattern, so "20:00" is read as "20:00:00".
                                if (OATimeUtils.getLongTime(missIn) > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00", "HH:mm:ss")) {//超过最晚签退时间
                                    signHint.setBackgroundResource(com.app.tophr.R.drawable.circle_grey_shap);
                                    signInLay.setBackgroundResource(R.drawable.gray_btn);
                                    signInLay.setEnabled(false);
                                    signInLay.setVisibility(View.GONE);
                                    wifi.setVisibility(View.GONE);
                                    signinreLocationBtn.setVisibility(View.GONE);
                                    workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
                                }
                            }
                        }
                    }
                }
            }
        });
        time.start();
        // Clears any previous card first, so the container always holds exactly one attendance
        // card.
        container.removeAllViews();
        container.addView(view);
    }

    /**
     * The handler switches on the tapped view's id. Go-out records open the go-out screen only
     * inside their window. Otherwise face_check "1" signs straight away with the Wi-Fi or outside
     * arguments, and any other value asks for a face photo and starts the camera with request code
     * 3. With no front camera nothing happens. Sign-out before the end time first asks the user to
     * confirm an early leave.
     */
    private void setClickListener(OACurrentAttendanceInfo currentAttendanceInfo, Object id, String nowTimeStr, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OAAttendenceGropBean gropBean = currentAttendanceInfo.getSet_info();
                switch (v.getId()) {
                    case R.id.signInLay:
                        if (currentAttendanceInfo.getOut_record_info() != null) {
                            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getEtime())) {
                                return;
                            } else if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getStime())) {
                                return;
                            }
                            Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                            intent.putExtra("RecordListBean", currentAttendanceInfo.getOut_record_info());
                            // Copies the day's face-check setting into the group bean so the
                            // go-out screen receives it with the rule.
                            gropBean.setFace_check(currentAttendanceInfo.getFace_check());
                            intent.putExtra("RuleBean", gropBean);
                            startActivity(intent);
                        } else {
                            if (currentAttendanceInfo.getStatus() == 1) {//签到
                                if (currentAttendanceInfo.getFace_check().equals("1")) {//wifi 不需要相机
                                    if (isOnSignWifi(currentAttendanceInfo)) {
                                        oaAttendanceBiz.setSignRecord(gropBean.getId(), gropBean.getType(), "1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                    } else {//不在wiFi范围内
                                        oaAttendanceBiz.setSignRecord(gropBean.getId(), gropBean.getType(), "2", "1", "", lat, lng, 300, "", "");
                                    }
                                } else {
                                    if (DeviceUtils.hasFrontFacingCamera()) {
                                        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                                        builder.setTitle("面部识别签到");
                                        builder.setMessage("您将拍摄一张本人照片进行\n面部识别签到");
                                        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                intent.putExtra("extra:picture", true);
                                                startActivityForResult(intent, 3);
                                                // Stored for the upload callback, which reads
                                                // siginstatus once the photo is back and uploaded.
                                                siginstatus = 1;
                                                sigingropBean = gropBean;
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();
                                    }
                                }

                            } else if (currentAttendanceInfo.getStatus() == 2) {//签退
                                // Uses the ticking clock cut to HH:mm, not the HH:mm snapshot
                                // taken when the card was built. Example: missIn "17:59:30"
                                // becomes "17:59", which is earlier than an end time of "18:00",
                                // so the early-leave dialog appears.
                                if (OATimeUtils.getLongTime(OATimeUtils.resetPattern(missIn, "HH:mm:ss", "HH:mm")) < OATimeUtils.getLongTime(gropBean.getEtime())) {
                                    CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                                    builder.setTitle("签退");
                                    builder.setMessage("还未到下班签退时间，签退后您将被记为早退，是否签退");
                                    builder.setPositiveButton(R.string.comfirm, new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (currentAttendanceInfo.getFace_check().equals("1")) {//wifi 不需要相机
                                                if (isOnSignWifi(currentAttendanceInfo)) {
                                                    oaAttendanceBiz.setSignRecord(gropBean.getId(), gropBean.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                                } else {//不在wiFi范围内
                                                    oaAttendanceBiz.setSignRecord(gropBean.getId(), gropBean.getType(), "2", "2", "", lat, lng, 300, "", "");
                                                }
                                            } else {
                                                if (DeviceUtils.hasFrontFacingCamera()) {
                                                    CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                                                    builder.setTitle("面部识别签退");
                                                    builder.setMessage("您将拍摄一张本人照片\n进行面部识别签退");
                                                    builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                            intent.putExtra("extra:picture", true);
                                                            startActivityForResult(intent, 3);
                                                            sigingropBean = gropBean;
                                                            siginstatus = 2;
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    builder.create().show();
                                                }
                                            }
                                            // Closes the confirm dialog after the sign request or
                                            // the face dialog has been started.
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.create().show();
                                } else {//正常签退
                                    if (currentAttendanceInfo.getFace_check().equals("1")) {//wifi 不需要相机
                                        if (isOnSignWifi(currentAttendanceInfo)) {
                                            oaAttendanceBiz.setSignRecord(gropBean.getId(), gropBean.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                        } else {//不在wiFi范围内
                                            oaAttendanceBiz.setSignRecord(gropBean.getId(), gropBean.getType(), "2", "2", "", lat, lng, 300, "", "");
                                        }
                                    } else {
                                        if (DeviceUtils.hasFrontFacingCamera()) {
                                            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                                            builder.setTitle("面部识别签退");
                                            builder.setMessage("您将拍摄一张本人照片\n进行面部识别签退");
                                            builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                    intent.putExtra("extra:picture", true);
                                                    startActivityForResult(intent, 3);
                                                    sigingropBean = gropBean;
                                                    siginstatus = 2;
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.create().show();
                                        }
                                    }
                                }

                            }
                        }

                        break;

                    // Sign-in reports go straight to the exception screen with status 1. Sign-out
                    // reports are refused while the card's HH:mm snapshot is before the end time.
                    case R.id.signinExceptionBtn://异常视图
                        if (currentAttendanceInfo.getStatus() == 1) {
                            Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                            intent.putExtra("gropBean", gropBean);
                            intent.putExtra("status", 1);
                            startActivity(intent);
                        } else if (currentAttendanceInfo.getStatus() == 2) {
                            if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(gropBean.getEtime())) {
                                ToastUtil.show(getActivity(), "未到签退时间，无法异常报备");
                                return;
                            }
                            Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                            intent.putExtra("gropBean", gropBean);
                            intent.putExtra("status", 2);
                            startActivity(intent);
                        }
                        break;
                    // Only acts for go-out records, with the same time-window check as the sign
                    // button. For other records the tap does nothing.
                    case R.id.reSignInBtn:
                        if (currentAttendanceInfo.getOut_record_info() != null) {
                            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getEtime())) {
                                return;
                            } else if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getStime())) {
                                return;
                            }
                            Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                            intent.putExtra("RecordListBean", currentAttendanceInfo.getOut_record_info());
                            gropBean.setFace_check(currentAttendanceInfo.getFace_check());
                            intent.putExtra("RuleBean", gropBean);
                            startActivity(intent);
                        }
                        break;

                }
            }
        });

    }

    /**
     * Clock strings for the flexible-shift card, used the same way as nowTime and missIn on the
     * normal card.
     */
    private String maneuvernowTime = "";
    private String maneuvermisstou = "";

    /*
    机动排班视图
     */
    private void resetManeuverDataview(OACurrentAttendanceInfo currentBean) {
        View view = LayoutInflater.from(getActivity()).inflate(com.app.tophr.R.layout.oa_home_attenance_maneuver_sign_view, null);
        final View maneuver_signInLay = view.findViewById(com.app.tophr.R.id.maneuver_signInLay);


        final Chronometer maneuver_signInTime = (Chronometer) view.findViewById(com.app.tophr.R.id.maneuver_signInTime);
        maneuvernowTime = OATimeUtils.getTime(currentBean.getNow() + "", "HH:mm:ss");
        maneuvermisstou = maneuvernowTime;

        TextView maneuver_sign_check_InTimetv = (TextView) view.findViewById(com.app.tophr.R.id.maneuver_sign_check_InTime);
        final TextView maneuver_tips_tv = (TextView) view.findViewById(com.app.tophr.R.id.maneuver_tips_tv);
        if (currentBean != null) {
            if (currentBean.getRecord_info() != null) {
                maneuver_sign_check_InTimetv.setText("已签到" + OATimeUtils.resetPattern(currentBean.getRecord_info().getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
            }
        }
        maneuver_signInTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                maneuvermisstou = OATimeUtils.getNextSSTime(maneuvermisstou);
                Log.e("---maneuvermissOut", "" + maneuvermisstou);

                chronometer.setText(maneuvermisstou);
            }
        });
        maneuver_signInTime.start();
        TextView maneuver_signinWifitv = (TextView) view.findViewById(R.id.maneuver_signinWifi);
        TextView maneuver_signinreLocationBtntv = (TextView) view.findViewById(R.id.maneuver_signinreLocationBtn);
        //重定位
        maneuver_signinreLocationBtntv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(), MyShopIndexFragment.this);
            }
        });

        // Same range logic as the normal card. Outside every range the re-locate button is shown
        // and the sign button is greyed and disabled.
        if (isOnSignWifi(currentBean)) {
            maneuver_signinWifitv.setSelected(true);
            maneuver_signinWifitv.setText("已进入Wi-Fi签到范围");
            maneuver_tips_tv.setBackgroundResource(com.app.tophr.R.drawable.circle_blue_shap);
        } else if (signPointsInRange(currentBean).size() > 0) {
            String[] strings = signPointsInRange(currentBean).get(0).getAddress().split(",");
            maneuver_signinWifitv.setSelected(true);
            maneuver_tips_tv.setBackgroundResource(com.app.tophr.R.drawable.circle_blue_shap);
            if (strings.length > 0) {
                maneuver_signinWifitv.setText("已进入签到范围");
                //如果签到范围控件显示
                if (maneuver_signinWifitv.getVisibility() == View.VISIBLE) {
                    maneuver_signinreLocationBtntv.setVisibility(View.VISIBLE);
                }
            }
        } else {
            maneuver_signinWifitv.setSelected(false);
            maneuver_signinWifitv.setText("未进入Wi-Fi或签到范围");
            maneuver_tips_tv.setBackgroundResource(com.app.tophr.R.drawable.circle_blue_shap);
            maneuver_signinreLocationBtntv.setVisibility(View.VISIBLE);
            maneuver_signInLay.setBackgroundResource(R.drawable.gray_btn);
            maneuver_signInLay.setEnabled(false);
        }


        maneuver_signInLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentBean.getFace_check().equals("1")) {
                    if (isOnSignWifi(currentBean)) {
                        // Flexible-shift sign-in sends the first sign point's set id. The third
                        // argument is "1" inside the matched Wi-Fi and "2" outside, where empty
                        // Wi-Fi fields and distance 300 are sent.
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1", "1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                    } else {
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1", "2", "1", "", lat, lng, 300, "", "");
                    }
                } else {
                    if (DeviceUtils.hasFrontFacingCamera()) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                        builder.setTitle("面部识别签到");
                        builder.setMessage("您将拍摄一张本人照片进行\n面部识别签到");
                        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                intent.putExtra("extra:picture", true);
                                startActivityForResult(intent, 3);
                                siginstatus = 1;
                                sigingropBean = currentBean.getSet_info();
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }


            }
        });
        container.removeAllViews();
        container.addView(view);


    }

    private int blueDot = R.drawable.circle_blue_shap;
    private int greyDot = R.drawable.circle_grey_shap;
    private int greenDot = R.drawable.circle_green_shap;
    private int orangeDot = R.drawable.circle_orange_shap;
    private int redDot = R.drawable.circle_red_shap;

    /**
     * Maps a record's is_normal code to a dot drawable: "1" blue; "2", "3", "4" and "5" orange;
     * "6" red; "7" and "9" green. "8" and any other code fall back to blue. A null argument throws
     * NullPointerException, because switch on a String dereferences it.
     */
    public int getBgColor(String recordStatus) {
        switch (recordStatus) {
            case"1":
                    return  blueDot;
            case "5":
                return orangeDot;
            case "4":
                return orangeDot;
            case "2":
                return orangeDot;
            case "3":
                return orangeDot;
            case "6":
                return redDot;
            case "7":
                return greenDot;
            case "9":
                return greenDot;
        }
        return blueDot;
    }

    //考勤end

    //上传图片
    private ArrayList<String> mFilePath;
    /**
     * Saves the photo as "pic.png", logs its size, uploads it under the key "pic" and shows a
     * blocking dialog. The upload callbacks dismiss that dialog and then send the sign.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            mFilePath = new ArrayList<>();
            String file = ImageUtil.saveBitmap(getActivity(), bitmap, 0, null, "pic.png", true);
            int width = LuBanImageUtils.get(getContext()).getImageSize(file)[0];
            int height = LuBanImageUtils.get(getContext()).getImageSize(file)[1];
            LogUtil.error(getActivity().getClass(), width + " * " + height);
            mFilePath.add(file);
            mUploadPictureBiz.request(mFilePath, "pic");
            showNotTouchDialog();
        }
    };
    private int index = 0;
    /**
     * The go-out list click returns early unless this is "1".
     */
    private String isToday = "1";
    private boolean isLocationLoad = false;

    /**
     * Go-out and leave records for the day. Each attendance refetch clears them first.
     */
    List<OAAttendanceRecordListBean> allGoOutList = new ArrayList<>();
    List<OAAttendanceRecordListBean> allLeaveList = new ArrayList<>();

    /**
     * Acts only on RESULT_OK. Request code 3 is the face camera: the image Uri is read from the
     * result, loaded through MediaStore and handed to mPhotoListener. A load failure only prints
     * the stack trace, so no sign is sent. Code 1 is accepted but does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    break;
                case 3:
                    Uri fullPhotoUri = data.getParcelableExtra("com.kevin.crop.InputUri");
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), fullPhotoUri);
                        mPhotoListener.onPictureSelected(fullPhotoUri, bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;
                default:
            }

        }
    }

    private int now_count;
    private int max_count = 0;
    private boolean isFirstLoad = true;
    private boolean isselectoldrecord = false;

    //更新图标上标注的人
    private void upmapmarker(List<EmployeesLocationBean> list) {
        mAMap.clear();
        for (int i = 0; i < list.size(); i++) {
            final int finalI = i;
            final EmployeesLocationBean employeebean = list.get(i);
            if (TextUtils.isEmpty(employeebean.getLatitude())) {
                continue;
            }
            if (TextUtils.isEmpty(employeebean.getLongitude())) {
                continue;
            }
            final LatLng markerPosition = new LatLng(Double.parseDouble(employeebean.getLatitude()), Double.parseDouble(employeebean.getLongitude()));
            if (!TextUtils.isEmpty(employeebean.getImage())) {
                Glide.with(this)
                        .load(employeebean.getImage())
                        .placeholder(R.drawable.com_default_head_ic)
                        .transform(new GlideLoadUtils.GlideCircleTransformUtil(getActivity(), 5, Color.parseColor("#ccffffff")))
                        .error(R.drawable.com_default_head_ic)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                // Index 0 is always labelled "大本营" with its member count. Other
                                // entries use their name when type is "2". Example: if entry 0 has
                                // no latitude it is skipped, and entry 1 with type "2", name "A"
                                // and 3 members is labelled "A\n人数：3".
                                if (finalI == 0) {
                                    mmarkercachiv.setImageDrawable(resource);
                                    Bitmap bitmapIcon1 = getViewBitmap(mmarkercachiv);
                                    mAMap.addMarker(new MarkerOptions().position(markerPosition)
                                            .icon(BitmapDescriptorFactory.fromView(getMyView(bitmapIcon1, "大本营\n人数：" + employeebean.getMember_count()))));
                                } else {
                                    mmarkercachiv.setImageDrawable(resource);
                                    Bitmap bitmapIcon1 = getViewBitmap(mmarkercachiv);
                                    String label = employeebean.getType().equals("2") ? employeebean.getName() + "\n人数：" + employeebean.getMember_count() : "大本营\n人数：" + employeebean.getMember_count();
                                    if (bitmapIcon1 != null) {
                                        mAMap.addMarker(new MarkerOptions().position(markerPosition)
                                                .icon(BitmapDescriptorFactory.fromView(getMyView(bitmapIcon1, label))));
                                    }
                                }
                            }
                        });

            } else {
                Glide.with(this)
                        .load(R.drawable.com_default_head_mark_ic)
                        .placeholder(R.drawable.com_default_head_mark_ic)
                        .transform(new GlideLoadUtils.GlideCircleTransformUtil(getActivity(), 5, Color.parseColor("#ccffffff")))
                        .error(R.drawable.com_default_head_mark_ic)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                if (finalI == 0) {
                                    mmarkercachiv.setImageDrawable(resource);
                                    Bitmap bitmapIcon1 = getViewBitmap(mmarkercachiv);
                                    mAMap.addMarker(new MarkerOptions().position(markerPosition)
                                            .icon(BitmapDescriptorFactory.fromView(getMyView(bitmapIcon1, "大本营\n人数：" + employeebean.getMember_count()))));
                                } else {

                                    mmarkercachiv.setImageDrawable(resource);
                                    Bitmap bitmapIcon1 = getViewBitmap(mmarkercachiv);
                                    String label = employeebean.getType().equals("2") ? employeebean.getName() + "\n人数：" + employeebean.getMember_count() : "大本营\n人数：" + employeebean.getMember_count();
                                    if (bitmapIcon1 != null) {
                                        mAMap.addMarker(new MarkerOptions().position(markerPosition)
                                                .icon(BitmapDescriptorFactory.fromView(getMyView(bitmapIcon1, label))));
                                    }
                                }
                            }
                        });
            }
        }
        // Registered after the loop, and every call replaces it with the same listener.
        mAMap.setOnMarkerClickListener(this);//添加点击
    }

    /**
     * Inflates the marker layout, puts the avatar bitmap in it, hides the value text and shows the
     * label only when it is non-empty. AMap then renders the returned view into the marker icon
     * through BitmapDescriptorFactory.fromView.
     */
    protected View getMyView(Bitmap bitmap, String label) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.oa_my_mark, null);
        TextView val = (TextView) view.findViewById(R.id.marker_tv_val);
        TextView labelTv = (TextView) view.findViewById(R.id.marker_tv_top);
        ImageView Icon = (ImageView) view.findViewById(R.id.imageView1);
        Icon.setImageBitmap(bitmap);

        val.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(label)) {
            labelTv.setVisibility(View.VISIBLE);
            labelTv.setText(label);
        } else {
            labelTv.setVisibility(View.GONE);
            labelTv.setText(label);
        }


        return view;

    }

    /**
     * Renders a view into a standalone bitmap through its drawing cache. The view's cache flag and
     * background colour are saved first and restored afterwards. The bitmap is copied because
     * destroyDrawingCache recycles the cached one. It returns null when no cache bitmap can be
     * built.
     */
    private Bitmap getViewBitmap(View view) {
        view.clearFocus();
        view.setPressed(false);

        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }


    /**
     * Handles the fragment-level buttons. Most checks come in this order: the member count must
     * not exceed the plan limit, and the plan must not be expired (is_expire 0). Example: 11 of 10
     * members blocks at once, while 10 of 10 goes on to the expiry check. Publishing from the
     * centre button also needs role 1 or 2.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.add_people_num_tv:
                // Buying extra member slots is allowed only on a plan that has not expired.
                if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                    intent = new Intent(getContext(), MineExpansionPackageBuyActivity.class);
                    intent.putExtra("extra:id", mShop.combo_info.getStore_id());
                    intent.putExtra("extra:from_where", mShop.combo_info.getStore_type());
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "当前套餐已过期，请先续费~");
                }

                break;
            case R.id.open_mine_package_tv:
                intent = new Intent(getContext(), MineRenewFeePackageActivity.class);
                intent.putExtra("extra:id", mShop.combo_info.getStore_id());
                intent.putExtra("extra:from_where", mShop.combo_info.getStore_type());
                startActivity(intent);
                break;

            // Needs at least one permission id from onSuccess, and passes all of them to the
            // management screen at index 0.
            case R.id.right_tv:
                if (mDatas == null || mDatas.size() < 1) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("extra:index", 0);
                bundle.putString("extra:title", getString(R.string.company_management));
                bundle.putStringArrayList("extra:list", mDatas);
                startIntent(OAManageActivity.class, bundle);
                break;
            case R.id.master_share_view:
                // Shares the store id, logo and name, and adds the address only when the detail
                // response has supplied mShopDetail.
                if (mShop != null) {
                    intent = new Intent(getContext(), ShareGoodsDetailActivity.class);
                    intent.putExtra("extra:share_id", mShop.store_id);
                    intent.putExtra("extra:share_url", "http://share.example/Home/Paper/AppDownload");
                    intent.putExtra("extra:share_image_url", mShop.logo);
                    intent.putExtra("extra:share_title", mShop.store_name);
                    if (mShopDetail != null) {
                        intent.putExtra("extra:share_content", mShopDetail.address);
                    }
                    intent.putExtra("extra:share_type", 1);

                    startActivity(intent);
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case R.id.open_more_record_rl://再签工作人员布局
                if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~\n");
                    return;
                } else {
                    if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                        intent = new Intent(getContext(), OAHomeRecordListActivity.class);
                        intent.putExtra("extra:id", mMyShopsBean.company_id);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                }


                break;
            case R.id.close_ll: //发布中间+布局
                if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                    boolean isadmin = mShop.current_role == 1 || mShop.current_role == 2;
                    // Opens the publish screen for the selected feed tab: announcement, event or
                    // meeting with type id 2, or policy with title 2. Users without role 1 or 2
                    // get a no-permission toast.
                    if (selecttoptype == 0) {//选择的公告，中间＋的点击事件
                        if (isadmin) {
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("extra:type_id", 2);
                            intent = new Intent(getContext(), AnnouncementReleaseActivity.class);
                            startActivity(intent.putExtras(mBundle));
                        } else {
                            ToastUtil.show(getContext(), "您没有权限...");
                        }
                    } else if (selecttoptype == 1) {
                        if (isadmin) {
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("extra:type_id", 2);
                            intent = new Intent(getContext(), OAEventReleaseActivity.class);
                            startActivity(intent.putExtras(mBundle));
                        } else {
                            ToastUtil.show(getContext(), "您没有权限...");
                        }
                    } else if (selecttoptype == 2) {
                        if (isadmin) {
                            intent = new Intent(getContext(), OAPolicyReleaseActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("extra:title", 2);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        } else {
                            ToastUtil.show(getContext(), "您没有权限...");
                        }
                    } else if (selecttoptype == 3) {
                        if (isadmin) {
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("extra:type_id", 2);
                            intent = new Intent(getContext(), OAMeetingReleaseActivity.class);
                            startActivity(intent.putExtras(mBundle));
                        } else {
                            ToastUtil.show(getContext(), "您没有权限...");
                        }
                    }
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.logo_iv://跳转详情
                // Opens the public shop page only when the detail response reports status 1.
                // Otherwise it shows "店铺已关闭".
                if (mShopDetail != null && mShopDetail.status == 1) {
                    intent = new Intent(getContext(), CityShopDetailActivity.class);
                    StoreInfo storeInfo = new StoreInfo();
                    storeInfo.store_name = mShop.store_name;
                    storeInfo.store_id = mShop.store_id;
                    storeInfo.store_company_id = mShop.company_id;
                    intent.putExtra("extra:shop_item", storeInfo);
                    intent.putExtra("extra:shop_type", 1);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "店铺已关闭");
                }
                break;
            case R.id.master_attendance_tv://底部考勤
                // Role 1 or 2 is passed to the attendance screen as its permission flag.
                boolean isadmin = mShop.current_role == 1 || mShop.current_role == 2;
                if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~\n");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                    intent = new Intent(getContext(), OAAttendanceActivity.class);
                    intent.putExtra("extra:permission", isadmin);
                    intent.putExtra("extra:type_id", 2);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }

                break;
            case R.id.signinExceptionBtn:
                Intent intent1 = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        // Broadcast action 38 reloads the shop index, which refreshes the header, map centre and
        // plan counters.
        if (action == 38) {
            mGetMyShopIndexBiz.request(mStoreId);
        }
    }

    /**
     * Picks a screen from the tapped grid and position and starts it at the end only if an intent
     * was built. Every branch except customer service (tool 6) blocks when the member count is
     * over the limit, and every branch blocks when the plan has expired. Accounting (office 3),
     * customer service and shop details (tool 7) also need role 1. Office positions 5 to 7 build
     * nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;

        boolean hasPermisson;
        if (mShop.current_role == 1 || mShop.current_role == 2) {
            hasPermisson = true;
        } else {
            hasPermisson = false;
        }
        if (parent == mOfficeGridView) {//我的店铺 企业应用
            switch (position) {
                case 0:
                    if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    } else {
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            intent = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
                            intent.putExtra("extra:permission", hasPermisson);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }


                    break;
                case 1:
                    if (mShop != null) {
                        if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        } else {
                            if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                                intent = new Intent(getContext(), MyShopGoodsManageActivity.class);
                                intent.putExtra("extra:shop_item", mShop);
                            } else {
                                ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                            }
                        }

                    }

                    break;
                case 2:
                    if (mShop != null) {
                        if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        } else {
                            if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                                intent = new Intent(getContext(), MyShopOrderManageActivity.class);
                                intent.putExtra("extra:shop_id", mShop.store_id);
                            } else {
                                ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                            }
                        }

                    }

                    break;
                case 3:
                    if (mShop != null) {
                        if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        } else {
                            if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                                if (mShop.current_role == 1) {
                                    intent = new Intent(getContext(), MyShopMoneyManagementActivity.class);
                                    intent.putExtra("extra:shop_id", mShop.store_id);
                                } else {
                                    ToastUtil.show(getContext(), "您的权限不足");
                                }
                            } else {
                                ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                            }
                        }

                    }

                    break;
                case 4:
                    if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    } else {
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            intent = new Intent(getContext(), OALogStatisticalIndexActivity.class);
                            intent.putExtra("extra:type_id", 2);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    break;
                default:
            }
        } else if (parent == mToolGridView) {
            switch (position) {
                case 0:
                    if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    } else {
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            intent = new Intent(getContext(), OaCameraListActivity.class);
                            intent.putExtra("extra:from_where", "2");
                            intent.putExtra("extra:permission", hasPermisson);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }

                    break;
                case 1:
                    if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    } else {
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            intent = new Intent(getContext(), CommunicationPaymentActivity.class);
                            intent.putExtra("extra:qr_url", mShop.payqr);
                            intent.putExtra("extra:jump_to_home_shop_type", 1);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }


                    break;
                // The bond screen depends on is_bond: 0 opens the margin payment screen, and any
                // other value opens the withdrawal screen.
                case 2:
                    if (mShop != null) {
                        if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        } else {
                            if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                                if (mShop.is_bond == 0) {
                                    intent = new Intent(getContext(), MyShopAdvancePaymentMarginActivity.class);
                                    intent.putExtra("extra:shop_item", mShop);
                                } else {
                                    intent = new Intent(getContext(), MyShopAdvancePaymentWithDrawActivity.class);
                                    intent.putExtra("extra:shop_item", mShop);
                                }
                            } else {
                                ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                            }
                        }

                    }

                    break;
                case 3:
                    if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    } else {
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            intent = new Intent(getContext(), MyShopEvaluateActivity.class);
                            intent.putExtra("extra:shop_id", mStoreId);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }

                    break;
                case 4:
                    if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    } else {
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            intent = new Intent(getContext(), MyShopBusinessActivitiesActivity.class);
                            intent.putExtra("extra:shop_id", mStoreId);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }

                    break;
                case 5:
                    if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    } else {
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            intent = new Intent(getContext(), MemberCardActivity.class);
                            intent.putExtra("extra:shop_id", mStoreId);
                            intent.putExtra("extra:shop_item", mShop);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }

                    break;
                case 6:
                    if (mShop != null) {
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            if (mShop.current_role == 1) {
                                intent = new Intent(getContext(), MyShopAddShopkeeperAndCustomServiceActivity.class);
                                intent.putExtra("extra:shop_id", mShop.store_id);
                                intent.putExtra("extra:from_where", mJumpToHomeShopType);
                            } else {
                                ToastUtil.show(getContext(), "您的权限不足");
                            }
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }

                    }

                    break;
                case 7:
                    if (mShop.current_role == 1) {
                        if (mShop != null) {
                            if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                                return;
                            } else {
                                if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                                    if (mShop.current_role == 1) {
                                        if (mShop.store_id != null) {
                                            intent = new Intent(getContext(), MyShopDetailActivity.class);
                                            intent.putExtra("extra:shop_item", mShop);
                                        }
                                    } else {
                                        ToastUtil.show(getContext(), "您的权限不足");
                                    }
                                } else {
                                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                                }
                            }

                        }
                    } else {
                        ToastUtil.show(getContext(), "您的权限不足");
                    }

                    break;
                default:
                    break;
            }
        }

        // Only a branch that passed all its checks leaves an intent here, so blocked taps just
        // show their toast.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Pauses the map view as required by its lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        mPause = true;
        mMapView.onPause();
    }

    /**
     * Clears the app-wide creator flag that onSuccess may have set, both when the fragment
     * detaches and when it is destroyed.
     */
    @Override
    public void onDetach() {
        App.getInstance().setCompanyCreater(false);
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        App.getInstance().setCompanyCreater(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Saves the map's state into the bundle that onCreateView later passes to mMapView.onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * Finds the first location entry whose parsed coordinates exactly equal the tapped marker's
     * position, and opens its employee list when its member count is above zero. Entries without
     * coordinates are skipped. Returning false lets AMap's default marker-click handling run too.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng latLng = marker.getPosition();
        EmployeesLocationBean employeesLocationBean = new EmployeesLocationBean();
        double lat = latLng.latitude;
        double lon = latLng.longitude;
        for (int i = 0; i < mEmployeesLocationBeanList.size(); i++) {
            if (TextUtils.isEmpty(mEmployeesLocationBeanList.get(i).getLatitude()) || TextUtils.isEmpty(mEmployeesLocationBeanList.get(i).getLongitude())) {
                continue;
            }
            double lat2 = Double.parseDouble(mEmployeesLocationBeanList.get(i).getLatitude());
            double lon2 = Double.parseDouble(mEmployeesLocationBeanList.get(i).getLongitude());
            if (lat2 == lat && lon2 == lon) {
                employeesLocationBean = mEmployeesLocationBeanList.get(i);
                break;
            }
        }
        if (employeesLocationBean.getMember_count() > 0) {
            Intent intent = new Intent(getContext(), OAEmpolyeesListActivity.class);
            intent.putExtra("extra:info", employeesLocationBean);
            startActivity(intent);
        }
        return false;
    }

}
