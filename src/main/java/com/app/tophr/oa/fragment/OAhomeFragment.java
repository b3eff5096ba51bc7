package com.app.tophr.oa.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.tophr.R;
import com.app.tophr.adapter.MyDiscoverAdapter;
import com.app.tophr.adapter.PeopleRecordListAdapter;
import com.app.tophr.bean.Shop;
import com.app.tophr.common.LubanImageUtil.LuBanImageUtils;
import com.app.tophr.db.DaoSharedPreferences;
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
import com.app.tophr.oa.bean.OAPolicyListBean;
import com.app.tophr.oa.bean.OAVoteListBean;
import com.app.tophr.oa.bean.RestInfoBean;
import com.app.tophr.oa.bean.SignDetainBean;
import com.app.tophr.oa.biz.GetCurrentAttendanceInfoBiz;
import com.app.tophr.oa.biz.GetEmployeesLocationBiz;
import com.app.tophr.oa.biz.GetNoticationMessageBiz;
import com.app.tophr.oa.biz.GetRecordListBiz;
import com.app.tophr.oa.biz.OAAnnouncementListBiz;
import com.app.tophr.oa.biz.OAAttendanceBiz;
import com.app.tophr.oa.biz.OAAttendanceGetFillCardNumBiz;
import com.app.tophr.oa.biz.OAAttendanceGetRestTimeBiz;
import com.app.tophr.oa.biz.OAAttendanceGetSignBiz;
import com.app.tophr.oa.biz.OAAttendanceGetSignRecordBiz;
import com.app.tophr.oa.biz.OAEventsListBiz;
import com.app.tophr.oa.biz.OAMeetingListBiz;
import com.app.tophr.oa.biz.OAPermissionListBiz;
import com.app.tophr.oa.biz.OAPolicyListBiz;
import com.app.tophr.oa.biz.OAUploadPictureBiz;
import com.app.tophr.oa.biz.OAVoteListBiz;
import com.app.tophr.oa.widget.OAEmptyView;
import com.app.tophr.shop.bean.MyShopsBean;
import com.app.tophr.shop.biz.GetMyCompanyIndexBiz;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.tophr.widget.CommunicationGridView;
import com.app.tophr.widget.UnScrollListView;
import java.util.ArrayList;
import java.util.List;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import com.app.tophr.oa.activity.OAAnnouncementDetailsActivity;
import com.app.tophr.oa.activity.OAAttendanceGoOutActivity;
import com.app.tophr.oa.activity.OAEventsDetailsActivity;
import com.app.tophr.oa.activity.OAMeetingDetailsActivity;
import com.app.tophr.oa.activity.OAPolicyDetailsActivity;
import com.app.tophr.oa.activity.OAVoteDetailsActivity;
import com.app.tophr.oa.util.OATimeUtils;
import android.text.TextUtils;
import com.app.library.utils.ToastUtil;
import com.app.tophr.oa.bean.PeopleRecordListBean;
import com.app.tophr.utils.GlideRoundTransform;
import com.app.tophr.utils.LocationUtils;
import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import com.amap.api.location.AMapLocation;
import com.app.tophr.oa.bean.OAPictureBean;
import java.math.BigDecimal;
import android.util.Log;
import android.widget.Chronometer;
import android.content.DialogInterface;
import com.app.tophr.oa.activity.OAAttendanceExceptionActivity;
import com.app.tophr.utils.CustomCameraActivity;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.DeviceUtils;
import android.app.Activity;
import android.graphics.Color;
import android.provider.MediaStore;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.app.tophr.utils.GlideLoadUtils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import java.io.IOException;
import com.app.tophr.biz.HttpConstants;
import com.app.tophr.city.activity.CityCompanyDetailActivity;
import com.app.tophr.mine.activity.MineExpansionPackageBuyActivity;
import com.app.tophr.mine.activity.MineRenewFeePackageActivity;
import com.app.tophr.oa.activity.AnnouncementReleaseActivity;
import com.app.tophr.oa.activity.OAAnnouncementStatisticalIndexActivity;
import com.app.tophr.oa.activity.OAAttendanceActivity;
import com.app.tophr.oa.activity.OAEventActivity;
import com.app.tophr.oa.activity.OAEventReleaseActivity;
import com.app.tophr.oa.activity.OAHomeRecordListActivity;
import com.app.tophr.oa.activity.OAManageActivity;
import com.app.tophr.oa.activity.OAMeetingReleaseActivity;
import com.app.tophr.oa.activity.OAMeetingStatisticalIndexActivity;
import com.app.tophr.oa.activity.OAPolicyActivity;
import com.app.tophr.oa.activity.OAPolicyReleaseActivity;
import com.app.tophr.oa.activity.OAVoteActivity;
import com.app.tophr.oa.activity.VoteReleaseActivity;
import com.app.tophr.shop.activity.ShareGoodsDetailActivity;
import com.app.tophr.activity.CommentNotOpenActivity;
import com.app.tophr.activity.ServiceCompanyActivity;
import com.app.tophr.oa.activity.NewRosterActivity;
import com.app.tophr.oa.activity.OAApproverStatisticalIndexActivity;
import com.app.tophr.oa.activity.OADataAnalysisActivity;
import com.app.tophr.oa.activity.OAFinanceActivity;
import com.app.tophr.oa.activity.OALogStatisticalIndexActivity;
import com.app.tophr.oa.activity.OAPermissionActivity;
import com.app.tophr.oa.activity.OATaskStatisticalIndexActivity;
import com.app.tophr.oa.activity.OAWareHouseManageActivity;
import com.app.tophr.oa.activity.OaCameraListActivity;
import com.app.tophr.oa.activity.ReportActivity;
import com.app.tophr.oa.bean.OAPermissionJobListBean.MyAllgroupBean;
import com.app.tophr.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.app.tophr.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.tophr.oa.purchase.activity.OAPurchaseStatisticalIndexActivity;
import com.app.tophr.shop.activity.CompanyDetailActivity;
import com.app.tophr.shop.activity.MyShopIndexActivity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.tophr.app.App;
import com.app.tophr.oa.activity.OAEmpolyeesListActivity;
import com.app.tophr.oa.bean.OAPermissionListBean;

/**
 * Acts as listener for its own buttons and grids, for the permission list request, for map marker
 * clicks and for AMap location updates; the geocode and info-window callbacks are implemented with
 * empty bodies.
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener,AMapLocationListener {

	//声明成员变量
	public static boolean isRefresh=false;
	public static boolean isRefreshFillCardNum=false;
  private GeocodeSearch geocodeSearch;

    // 生命全局变量
    private static OAhomeFragment newFragment;
    /**
     *信息
     */
	private TextView mOutTimetv;
	private TextView mAddPeopleNumtv;
	private TextView mTotalPeoplenumtv;
	private TextView mCurrentPeoplenumtv;
	private TextView mShopNameTv;
	private ImageView mAuthIv;
	private ImageView mLogoIv;
	//底部按钮
    private RelativeLayout msendrl;
    private TextView mOpenMyPackagetv;
    private TextView mnewstitletv;
    private ImageView mnewsmsgiv;
    private RelativeLayout mnewsrl;
    private RelativeLayout mannouncementrl;
    private TextView mannouncementtitletv;
    private ImageView mannouncementmsgiv;
    private RelativeLayout mpolicyrl;
    private TextView mpolicytitletv;
    private ImageView mpolicymsgiv;
    private RelativeLayout mmeetingrl;
    private TextView mmeetingtitletv;
    private ImageView mmeetingmsgiv;
    private RelativeLayout mvoterl;
    private TextView mvotetitletv;
    private ImageView mvotemsgiv;
	private RelativeLayout mopenmorerl;
	public ImageView mShareview;


    private UnScrollListView mcommentlistview;
	private   OAhomecommentListAdapter mCommentAddapter;

	//数据
	private MyShopsBean mMyShopsBean;
	private Shop mShop;
	/**
	 * isindexrequest, ispermissionrequest and isrecordrequest are set before setmMyShopsBean
	 * starts their requests and cleared in the matching success and failure callbacks, so a second
	 * call while a reply is pending skips that request instead of sending a duplicate.
	 */
	public boolean isindexrequest=false;
	public boolean isnotiyrequest=false;
	public boolean ispermissionrequest=false;
	public boolean isrecordrequest=false;
	public boolean isemployeesrequest=false;
	/**
	 * Last list returned by GetEmployeesLocationBiz; onMarkerClick searches it to find which
	 * employee entry a tapped marker belongs to.
	 */
	private List<EmployeesLocationBean> mEmployeesLocationBeanList;
	/**
	 * Hidden ImageView used as a drawing surface: upmapmarker puts each loaded avatar into it and
	 * snapshots it with getViewBitmap to build the marker icon.
	 */
	private ImageView mmarkercachiv;
	private boolean ischangemap;
	/**
	 * Index of the selected list tab as set by the tab header clicks: 0 announcements, 1 news
	 * loaded through the events list, 2 policies, 3 meetings, 4 votes. setmMyShopsBean uses it to
	 * refresh only that tab, and onClick uses it to pick the release screen or the full list
	 * screen.
	 */
	private int selecttoptype=0;

	//View数据
	private CommunicationGridView mOfficeGridView;
	private MyDiscoverAdapter mOfficeAdapter;
	private ArrayList<OAEventsListBean> mNewsList;
	//动态加载的listView 数据
	private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList;
	private ArrayList<OAPolicyListBean> mPolicyList;
	private ArrayList<OAMeetingListBean> mMeetingList;
	private ArrayList<OAVoteListBean> mVoteList;
	private OAEmptyView mEmptyView;
	private View emptyView;
	private TextView emptyTxt;


	/**
	 * Office grid labels; position i pairs with mOfficeRes[i] and with case i of the
	 * mOfficeGridView branch in onItemClick, so reordering one array needs the same change in the
	 * other and in that switch.
	 */
	public  String[] mOfficeNames = new String[] {
			"审批", "联络", "任务", "日志"
	};
	public  int[] mOfficeRes = new int[] { R.drawable.master_shenpi_icon,
			R.drawable.master_gongzuolianluo_icon,
			R.drawable.master_renwu_icon,
			R.drawable.master_rizhi_icon};
	/**
	 * Twelve tool labels matched by position to mToolsRes and to cases 0 to 11 of the
	 * mToolGridView branch in onItemClick; the three must stay in the same order.
	 */
	public   String[] mToolsNames = new String[]{
			"客户","采购", "电商", "仓库", "财务", "人事", "档案","数据","视野","名册","权限","详情"
	};
	public  int[] mToolsRes = new int[]{
			R.drawable.master_crm_icon,
			R.drawable.master_gongyings,
			R.drawable.master_dianshang_icon,
			R.drawable.master_cangku_icon,
			R.drawable.master_caiwu_icon,
			R.drawable.master_renshi_icon,
			R.drawable.master_dangan_icon,
			R.drawable.master_shuju_icon,
			R.drawable.master_shiye_icon,
			R.drawable.master_huamingce_icon,
			R.drawable.master_quanxian_icon,
			R.drawable.master_xiangqinh_icon};
	private CommunicationGridView mToolGridView;
	private MyDiscoverAdapter mToolsAdapter;
	/**
	 * Service labels; onItemClick passes the label at the tapped position as the title and
	 * position + 1 as the service company type.
	 */
	private String[] mServiceNames = new String[] {
			"法律服务", "金融服务", "知识产权", "会计服务"
	};
	private int[] mServiceRes = new int[] { R.drawable.master_flfw_icon,
			R.drawable.master_jrfw_icon,
			R.drawable.master_zscq_icon,
			R.drawable.master_kjfw_icon };
	private CommunicationGridView mSeviceGridView;
	private MyDiscoverAdapter mServiceAdapter;
	private RelativeLayout mmoreRecordrl;

	//声请数据
	private OAPermissionJobListBean oaPermissionJobListBean;
	/**
	 * Groups the user belongs to, copied from the permission reply in onJobSucess; the tool grid
	 * scans it for specific group ids and for a group named 创始人. It is replaced with an empty list
	 * before each new permission request, so checks made while a reply is pending see no groups.
	 */
	private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList=new ArrayList<>();//判断该用户是属于那一个分组

	//数据，
	private OAAnnouncementListBiz mAnnouncementListBiz;
	private OAEventsListBiz mEventListBiz;
	private OAPolicyListBiz mPolicyListBiz;
	private OAMeetingListBiz mMeetingListBiz;
	private OAVoteListBiz mVoteListBiz;
	private OAPermissionListBiz mPermissionListBiz;
	private LinearLayout mRecordEmptyview;

	/**
	 * Drawable ids returned by getBgColor for the small status dot beside a sign record.
	 */
	private int blueDot = R.drawable.circle_blue_shap;//蓝色实心圆
	private int greyDot = R.drawable.circle_grey_shap;//灰色实心圆
	private int greenDot = R.drawable.circle_green_shap;//绿色实心圆
	private int orangeDot = R.drawable.circle_orange_shap;//橙色实心圆
	private int redDot = R.drawable.circle_red_shap;//红色实心圆
	/**
	 * Holds the single attendance card view; resetDataView and resetManeuverDataview remove its
	 * children before adding a newly inflated card.
	 */
	private LinearLayout container;
	private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
	/**
	 * Reset to 0 together with clearing the container and the go-out and leave lists every time
	 * the attendance card is rebuilt.
	 */
	private int index=0;
	private int now_count;
	private Marker marker;
	private GetNoticationMessageBiz mGetNoticationMessageBiz;
	private OAHomeNoticationMessageBean mMessageBean;

	/**
	 * Compared with "1" before a go-out item can be opened and before the current time is passed
	 * to the go-out adapter; it starts as "1".
	 */
	private String isToday = "1";

	private OAAttendanceBiz oaAttendanceBiz;
	/**
	 * Ids of the user's permission groups as strings, rebuilt by onJobSucess; isPermission looks
	 * values up here. The list is created in initialize, so isPermission relies on initialize
	 * having run.
	 */
	private ArrayList<String> mDatas;
	private boolean mPause;
	/**
	 * Map view whose lifecycle is forwarded by hand: onCreate in onCreateView, onResume in
	 * onVisible and after cache removal, onPause in onPause, onDestroy in onDetach and onDestroy,
	 * and onSaveInstanceState.
	 */
	private TextureMapView mMapView;
	private AMap mAMap;
	private boolean isLocationLoad=false;

	//底部显示假、公差的两个view
	private View leaveTimeLay;
	private View goOutTimeLay;

	//公差两个变量
	List<OAAttendanceRecordListBean> allGoOutList=new ArrayList<>();
	/**
	 * Raw go-out and leave records for the day; cleared on each card rebuild and reduced to one
	 * entry per start time or per remark by showGoOutLay and showLeaveLay.
	 */
	List<OAAttendanceRecordListBean> allLeaveList=new ArrayList<>();
	private UnScrollListView goOutTitleLv;
	private OAAttendanceGoOutTitleAdapter goOutTitleAdapter;
	private UnScrollListView leaveTitleLv;
	private OAAttendanceLeaveTitleAdapter leaveTitleAdapter;

	private boolean isFirstLoad=true;
	private String nowYear="";
	private String nowMonth="";

	private PeopleRecordListAdapter mRecordListAdapter;
	private CommunicationGridView mRecordGridView;

	private boolean isFirstGetFillCardNum=true;
	private int max_count=0;

	private boolean isselectoldrecord=false;

	private ArrayList<String> mFilePath;
	private OAUploadPictureBiz mUploadPictureBiz;
	/**
	 * Coordinates from the latest onLocationChanged call, sent with every sign record; they stay 0
	 * until the first location arrives.
	 */
	private double lng;
	private double lat;
	private OAAttendanceSettingBean bean;
	private OAAttendanceShiftBean shiftBean;
	/**
	 * Which sign action a pending face photo belongs to: 1 for signing in, 2 for signing out. Set
	 * when the camera is launched and read by the upload callback in initAttendance to choose
	 * which record to send.
	 */
	private int siginstatus=0;
	private  boolean ispause=false;
	private String nowTime="";
	private  OAAttendanceGetRestTimeBiz oaAttendanceGetRestTimeBiz;
	private String nowTimeStr="";
	private OAAttendenceGropBean sigingropBean;
	/**
	 * Wi-Fi sign point matched by the most recent isOnSignWifi call that returned true; its
	 * distance is sent with Wi-Fi sign records.
	 */
	private SignDetainBean okWifiDetainBean;
	private RestInfoBean mrestInfoBean;
	/**
	 * Clock text for the regular card, seeded from the server time in resetDataView and advanced
	 * on every chronometer tick; the sign-out click reads it to decide whether signing out now
	 * would be early.
	 */
	private String missIn="";
	private String missOut="";
	private int showViewType=0;
	private boolean isSignIn=true;

	private String StartTime1="";
	private String EndTime1="";
	private String CenterTime1="";
	private String CenterOutTime1="";

	private String StartTime2="";
	private String EndTime2="";
	private String CenterTime2="";
	private String CenterOutTime2="";

	private String StartTime3="";
	private String EndTime3="";
	private String CenterTime3="";

	private long selectDate=System.currentTimeMillis();


	private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
	private OACurrentAttendanceInfo mCurrentAttendanceInfo;
	private  GetRecordListBiz mGetRecordListBiz;

	private GetEmployeesLocationBiz mGetEmployeesLocationBiz;

	private OAAttendanceGetSignBiz oaAttendanceGetSignBiz;
	private ImageLoader mImageLoader;
	/**
	 * Snapshot of the current Wi-Fi connection; taken in findView and retaken by every
	 * isOnSignWifi call, so the SSID and BSSID sent with a record come from the same check that
	 * chose the Wi-Fi path.
	 */
	private WifiInfo wifiInfo;

	/**
	 * Clock text for the flexible-shift card, seeded from the server time and advanced on each
	 * tick of that card's chronometer.
	 */
	private String maneuvernowTime="";
	private String maneuvermisstou="";
	private OAAttendanceGetSignRecordBiz oaAttendanceGetSignRecordBiz;
	private OAAttendanceGetFillCardNumBiz oaAttendanceGetFillCardNumBiz;


	/**
	 * Creates a fresh fragment and keeps it in the static newFragment field, which outlives this
	 * call.
	 */
	public static OAhomeFragment newInstance() {
		newFragment = new OAhomeFragment();
		return newFragment;
	}

	public MyShopsBean getmMyShopsBean() {
		return mMyShopsBean;
	}

	/**
	 * 设置加入企业
	 * @param mMyShopsBean
	 */
	public void setmMyShopsBean(MyShopsBean mMyShopsBean) {
		// Switches the screen to another company: saves its id and name in shared preferences,
		// then re-requests company info, permissions, records, employee locations, notifications,
		// the selected tab's list and the attendance card. Each request runs only if its Biz
		// object already exists, so a call made before initialize just stores the bean and
		// initialize issues the requests itself.
		this.mMyShopsBean = mMyShopsBean;
		if (mMyShopsBean!=null){
			DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.company_id);
			DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
		}

		// The flag is set before the request and cleared in both callbacks, so repeated calls
		// while a reply is pending start only one company info request.
		if (!isindexrequest&&mGetMyCompanyIndexBiz!=null){
			isindexrequest=true;
			mGetMyCompanyIndexBiz.request(mMyShopsBean.store_id);
		}

		//请求权限
		if (!ispermissionrequest&&mPermissionListBiz!=null){
			ispermissionrequest=true;
			// Reset so tool-grid checks made before the reply arrives see no groups rather than
			// the previous company's groups.
			permissbeanList=new ArrayList<>();
			mPermissionListBiz.requestSelf("1000","1",mMyShopsBean.company_id,1);
		}

		//请求记录
		if (!isrecordrequest&&mGetRecordListBiz!=null){
			isrecordrequest=true;
			// The record grid is filled from this request's reply and shows at most the first two
			// returned items.
			mGetRecordListBiz.request(mMyShopsBean.company_id,"",1,0,10);
		}

			//请求员工
		if (!isemployeesrequest&&mGetEmployeesLocationBiz!=null){
			mGetEmployeesLocationBiz.request(mMyShopsBean.company_id);
		}

		//通知
		if (!isnotiyrequest&&mGetNoticationMessageBiz!=null){
			mGetNoticationMessageBiz.request();
		}

		// Refreshes just the tab currently shown, with the same arguments the tab header clicks in
		// findView use.
		if (selecttoptype==0){
			if (mAnnouncementListBiz!=null){
				mAnnouncementListBiz.request("10","1");
			}

		}else if (selecttoptype==1){
			if (mEventListBiz!=null){
				mEventListBiz.requestEvents("10",1,null);
			}

		}else if (selecttoptype==2){
			if (mPolicyListBiz!=null){
				mPolicyListBiz.request("10","1");
			}

		}else if (selecttoptype==3){
			if (mMeetingListBiz!=null){
				mMeetingListBiz.request(1);
			}

		}else if (selecttoptype==4){
			if (mVoteListBiz!=null){
				mVoteListBiz.request("10","1");
			}
		}

		//签到
		if (container!=null){
			// container is null until findView has run; when present, the card is rebuilt in the
			// same order used elsewhere: reset index, clear the card and both record lists, then
			// ask for the current sign state.
			index=0;
			container.removeAllViews();
			allGoOutList.clear();
			allLeaveList.clear();
			mCurrentAttendanceInfoBiz.getCurrentSign();
		}


	}

	/**
	 * Hides the map view while the fragment is hidden and shows it again when the fragment is
	 * revealed.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden==true){
			mMapView.setVisibility(View.GONE);
		}else{
			mMapView.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Inflates the layout and prepares the map. mMapView.onCreate must receive the saved state
	 * before getMap is used; the negative logo margin moves the logo out of the visible area, and
	 * the camera starts at fixed default coordinates at zoom 16 until the company reply or its
	 * failure moves it.
	 */
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle instanceState,String tag) {
		getArguments();
		View mRootView = inflater.inflate(R.layout.oa_activity_home, container, false);

		mMapView = (TextureMapView) mRootView.findViewById(R.id.oa_map);
		mMapView.onCreate(instanceState);// 此方法必须重写
		if (mAMap == null) {
			mAMap = mMapView.getMap();
			UiSettings mapSettings = mAMap.getUiSettings();
			mapSettings.setLogoBottomMargin(-100);//隐藏logo
		}
		// 默认地图中心点
		LatLng latLng=new LatLng(24.467559,118.116183);

		mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,16));
		mAMap.showMapText(true);


		geocodeSearch=new GeocodeSearch(getContext());
		geocodeSearch.setOnGeocodeSearchListener(this);
		return mRootView;

	}

    /**
     * Receives the photo taken for face signing: saves it as a PNG file, logs its pixel size,
     * uploads that single path and shows a blocking dialog that the upload callbacks in
     * initAttendance dismiss. The width and height are read only for the log line.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener=new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            mFilePath=new ArrayList<>();
            String path = ImageUtil.saveBitmap(getActivity(), bitmap, 0, null, "pic.png", Boolean.valueOf(true));
            int width = LuBanImageUtils.get(getContext()).getImageSize(path)[0];
            int height = LuBanImageUtils.get(getContext()).getImageSize(path)[1];
            LogUtil.error(getActivity().getClass(), width + " * " + height);
            mFilePath.add(path);
            mUploadPictureBiz.request(mFilePath,"pic");
            showNotTouchDialog();
        }
    };
  /**
   * Binds all views, adapters and click listeners of the static layout; the attendance card
   * buttons are wired later, per card, by resetDataView and resetManeuverDataview.
   */
  @Override
  protected void findView() {
    mmarkercachiv = (ImageView) findViewById(R.id.marker_cache_iv);
    mOfficeGridView = (CommunicationGridView) findViewById(R.id.office_grid_view);
    mToolGridView = (CommunicationGridView) findViewById(R.id.tools_grid_view);
    mSeviceGridView = (CommunicationGridView) findViewById(R.id.service_grid_view);
    mRecordGridView = (CommunicationGridView) findViewById(R.id.record_grid_view);
    // A transparent selector stops the record grid from drawing a pressed highlight behind tapped
    // items.
    mRecordGridView.setSelector(new ColorDrawable(0));
    mRecordEmptyview = (LinearLayout) findViewById(R.id.empty_record_view);

    mLogoIv = (ImageView) findViewById(R.id.logo_iv);
    mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
    mAuthIv = (ImageView) findViewById(R.id.auth_iv);
    mCurrentPeoplenumtv = (TextView) findViewById(R.id.current_people_num_tv);
    mTotalPeoplenumtv = (TextView) findViewById(R.id.total_people_num_tv);
    mAddPeopleNumtv = (TextView) findViewById(R.id.add_people_num_tv);
    mOutTimetv = (TextView) findViewById(R.id.out_time_tv);
    mOpenMyPackagetv = (TextView) findViewById(R.id.open_mine_package_tv);
    //下划线
    mAddPeopleNumtv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    mOpenMyPackagetv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    // Both links stay hidden until onJobSucess or the company info reply decide the user may see
    // them.
    mAddPeopleNumtv.setVisibility(View.GONE);
    mOpenMyPackagetv.setVisibility(View.GONE);
    mAddPeopleNumtv.setOnClickListener(this);
    mOpenMyPackagetv.setOnClickListener(this);

    //Logo图片按钮
    findViewById(R.id.logo_iv).setOnClickListener(this);
    mShareview = (ImageView) findViewById(R.id.master_share_view);
    //设置适配器
    mOfficeAdapter = new MyDiscoverAdapter(getContext(), mOfficeNames, mOfficeRes);
    mToolsAdapter = new MyDiscoverAdapter(getContext(), mToolsNames, mToolsRes);
    mServiceAdapter = new MyDiscoverAdapter(
        getContext(), mServiceNames, mServiceRes);
    mOfficeGridView.setAdapter(mOfficeAdapter);
    mToolGridView.setAdapter(mToolsAdapter);
    mSeviceGridView.setAdapter(mServiceAdapter);
    //添加点击事件
    mOfficeGridView.setOnItemClickListener(this);
    mToolGridView.setOnItemClickListener(this);
    mSeviceGridView.setOnItemClickListener(this);
    //设置通讯录的适配器
    mRecordListAdapter = new PeopleRecordListAdapter(getContext());
    mRecordGridView.setAdapter(mRecordListAdapter);

    mmoreRecordrl = (RelativeLayout) findViewById(R.id.open_more_record_rl);
    mmoreRecordrl.setOnClickListener(this);
    //设置工具栏点击事件
    mShareview.setOnClickListener(this);
    // listview头部点击事件
    mannouncementrl = (RelativeLayout) findViewById(R.id.announcement_rl);
    mnewsrl = (RelativeLayout) findViewById(R.id.news_rl);
    mpolicyrl = (RelativeLayout) findViewById(R.id.policy_rl);
    mmeetingrl = (RelativeLayout) findViewById(R.id.meeting_rl);
    mvoterl = (RelativeLayout) findViewById(R.id.vote_rl);
    mcommentlistview = (UnScrollListView) findViewById(R.id.comment_listview);
    //展开
    mopenmorerl = (RelativeLayout) findViewById(R.id.open_detail_ll);
    //收起
    msendrl = (RelativeLayout) findViewById(R.id.close_ll);
    //设置适配器
    mCommentAddapter = new OAhomecommentListAdapter(getContext());
    mcommentlistview.setAdapter(mCommentAddapter);

    // 标题
    mannouncementtitletv = (TextView) findViewById(R.id.announcement_title_tv);
    mnewstitletv = (TextView) findViewById(R.id.news_title_tv);
    mpolicytitletv = (TextView) findViewById(R.id.policy_title_tv);
    mmeetingtitletv = (TextView) findViewById(R.id.meeting_title_tv);
    mvotetitletv = (TextView) findViewById(R.id.vote_title_tv);
    //新消息标记
    mannouncementmsgiv = (ImageView) findViewById(R.id.announcement_new_message_tag);
    mnewsmsgiv = (ImageView) findViewById(R.id.news_new_message_tag);
    mpolicymsgiv = (ImageView) findViewById(R.id.policy_new_message_tag);
    mmeetingmsgiv = (ImageView) findViewById(R.id.meeting_new_message_tag);
    mvotemsgiv = (ImageView) findViewById(R.id.vote_new_message_tag);

    //点击图片展开Listview
    mopenmorerl.setOnClickListener(this);
    //隐藏掉
    msendrl.setOnClickListener(this);
    findViewById(R.id.master_attendance_tv).setOnClickListener(this);


    // 最新前１０条公告
    mannouncementrl.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        // Each tab header colours its own title blue and the other four with the common text
        // colour, stores its index in selecttoptype and requests that tab's list; the list
        // callback then replaces the shared comment adapter's contents.
        mannouncementtitletv.setTextColor(getResources().getColor(R.color.blue_txt));
        mnewstitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
        mpolicytitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
        mmeetingtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
        mvotetitletv.setTextColor(getResources().getColor(R.color.commo_text_color));

        // The announcement tab requests with ("10", "1") while the first load in initialize uses
        // ("20", "1"); the callback shows at most three items either way.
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
        mvotetitletv.setTextColor(getResources().getColor(R.color.commo_text_color));

        // The news tab is backed by the events list request, and its callback fills the same
        // shared adapter as the other tabs.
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
        mvotetitletv.setTextColor(getResources().getColor(R.color.commo_text_color));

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
        mvotetitletv.setTextColor(getResources().getColor(R.color.commo_text_color));

        selecttoptype = 3;
        mMeetingListBiz.request(1);
      }
    });

    mvoterl.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        mannouncementtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
        mnewstitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
        mpolicytitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
        mmeetingtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
        mvotetitletv.setTextColor(getResources().getColor(R.color.blue_txt));

        selecttoptype = 4;
        mVoteListBiz.request("10", "1");
      }
    });

    // 点击每一项跳转到详细页面
    mcommentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The comment adapter holds whichever tab's list arrived last, so the tapped item's
        // runtime type, not selecttoptype, decides which detail screen opens and which extras it
        // receives.
        Intent i = null;
        if (mCommentAddapter.getItem(position) instanceof OAAnnouncementListBean.Data) {
          OAAnnouncementListBean.Data item =
              (OAAnnouncementListBean.Data) mCommentAddapter.getItem(position);
          Bundle bundle = new Bundle();
          bundle.putString("extra:id", item.id);
          i = new Intent(getContext(), OAAnnouncementDetailsActivity.class);
          i.putExtras(bundle);
          getActivity().startActivity(i);

        } else if (mCommentAddapter.getItem(position) instanceof OAEventsListBean) {
          OAEventsListBean item = (OAEventsListBean) mCommentAddapter.getItem(position);
          Bundle bundle = new Bundle();
          bundle.putString("extra:id", item.id);
          // News details receive whether the user holds group 1 or 10, the same groups checked
          // before releasing news.
          bundle.putBoolean("extra:permission", isPermission(1, 10));
          i = new Intent(getContext(), OAEventsDetailsActivity.class);
          i.putExtras(bundle);
          getActivity().startActivity(i);

        } else if (mCommentAddapter.getItem(position) instanceof OAPolicyListBean) {
          OAPolicyListBean item = (OAPolicyListBean) mCommentAddapter.getItem(position);
          Bundle bundle = new Bundle();
          bundle.putString("extra:id", item.id);
          bundle.putInt("extra:title", 3);
          i = new Intent(getContext(), OAPolicyDetailsActivity.class);
          i.putExtras(bundle);
          getActivity().startActivity(i);

        } else if (mCommentAddapter.getItem(position) instanceof OAMeetingListBean) {
          OAMeetingListBean item = (OAMeetingListBean) mCommentAddapter.getItem(position);
          Bundle bundle = new Bundle();
          // Meetings pass the whole bean as a Parcelable instead of only its id, together with
          // type id 3.
          bundle.putParcelable("extra:bean", item);
          bundle.putInt("extra:type_id", 3);
          i = new Intent(getContext(), OAMeetingDetailsActivity.class);
          i.putExtras(bundle);
          getActivity().startActivity(i);

        } else if (mCommentAddapter.getItem(position) instanceof OAVoteListBean) {
          OAVoteListBean item = (OAVoteListBean) mCommentAddapter.getItem(position);
          Bundle bundle = new Bundle();
          bundle.putString("extra:id", item.id);
          i = new Intent(getContext(), OAVoteDetailsActivity.class);
          i.putExtras(bundle);
          getActivity().startActivity(i);

        }
      }
    });



    // 外出或者请假布局
    container = (LinearLayout) findViewById(R.id.container);
    emptyView = findViewById(R.id.emptyView);
    emptyTxt = (TextView) findViewById(R.id.emptyTxt);

    goOutTimeLay = findViewById(R.id.goOutTimeLay);
    // The go-out and leave sections start hidden; showGoOutLay and showLeaveLay make them visible
    // when they have records.
    goOutTimeLay.setVisibility(View.GONE);

    leaveTimeLay = findViewById(R.id.leaveTimeLay);
    leaveTimeLay.setVisibility(View.GONE);

    goOutTitleAdapter = new OAAttendanceGoOutTitleAdapter(getActivity());
    goOutTitleLv = (UnScrollListView) findViewById(R.id.goOutTitleLv);
    goOutTitleLv.setAdapter(goOutTitleAdapter);
    goOutTitleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opening is allowed only for today and only while the current HH:mm time lies within the
        // record's start and end times, both ends included. Example: start 09:00, end 12:00, now
        // 12:00 opens the screen; now 12:01 returns without doing anything.
        OAAttendanceRecordListBean bean =
            (OAAttendanceRecordListBean) goOutTitleAdapter.getDataSource().get(position);
        if (!isToday.equals("1")) {
          return;
        }
        //当前时间大于外出结束时间
        if (OATimeUtils.getLongTime(nowTimeStr)
            > OATimeUtils.getLongTime(bean.getEtime())) {
          return;
        }
        //当前时间小于外出开始时间
        if (OATimeUtils.getLongTime(nowTimeStr)
            < OATimeUtils.getLongTime(bean.getStime())) {
          return;
        }
        Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
        intent.putExtra("RecordListBean", bean);
        // The local variable bean shadows the settings field, so the field is reached through
        // OAhomeFragment.this.
        intent.putExtra("RuleBean", OAhomeFragment.this.bean.getSign_pid());
        startActivity(intent);
      }
    });

    leaveTitleAdapter = new OAAttendanceLeaveTitleAdapter(getActivity());
    leaveTitleLv = (UnScrollListView) findViewById(R.id.leaveTitleLv);
    leaveTitleLv.setAdapter(leaveTitleAdapter);

    // Initial Wi-Fi snapshot; isOnSignWifi replaces it each time it runs its check.
    wifiInfo = ((WifiManager) getActivity().getApplicationContext()
        .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
  }


    /**
     * Builds every Biz object with its callback and fires the first requests. It must run before
     * setmMyShopsBean can request anything, because that method skips each Biz object that is
     * still null; the attendance part is set up last by initAttendance.
     */
    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(getView());
        if (mMyShopsBean != null) {
            // Shows the logo from the stored company bean right away; the company info reply later
            // replaces it with the logo from the server.
            if (!TextUtils.isEmpty(mMyShopsBean.logo)) {
                Glide.with(this)
                        .load(mMyShopsBean.logo)
                        .placeholder(R.drawable.com_default_head_ic)//加载中显示图片
                        .transform(new GlideRoundTransform(getContext()))
                        .error(R.drawable.com_default_head_ic)//加载错误显示图片
                        .into(mLogoIv);
            } else {
                mLogoIv.setImageResource(R.drawable.com_default_head_ic);
            }
            mShopNameTv.setText(TextUtils.isEmpty(mMyShopsBean.name) ? "- -" : mMyShopsBean.name);
        }
        //获取店铺信息
        mGetMyCompanyIndexBiz = new GetMyCompanyIndexBiz(new GetMyCompanyIndexBiz.OnListener() {
            @Override
            public void onSuccess(Shop shop) {
                // Cleared first so setmMyShopsBean can request again even when the reply carries
                // no shop.
                isindexrequest = false;
                if (shop != null) {
                    mShop = shop;
                    // The map moves to the company only when both coordinate strings are
                    // non-empty; they are parsed with parseDouble as received.
                    if (!TextUtils.isEmpty(mShop.latitude) && !TextUtils.isEmpty(mShop.longitude)) {
                        final LatLng latLng = new LatLng(Double.parseDouble(mShop.latitude), Double.parseDouble(mShop.longitude));
                        // clear removes every marker and overlay on the map, including employee
                        // markers already drawn by upmapmarker.
                        mAMap.clear();
                        // The camera move runs inside the cache-removal callback, after the view
                        // is resumed and the map reloaded, so it applies to the reloaded map.
                        mAMap.removecache(new AMap.OnCacheRemoveListener() {
                            @Override
                            public void onRemoveCacheFinish(boolean b) {
                                mMapView.onResume();
                                mAMap.reloadMap();
                                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                            }
                        });
                    }
                    // Both branches set the same name text; they differ only in loading the server
                    // logo or the default head image.
                    if (!TextUtils.isEmpty(shop.logo)) {
                        Glide.with(getContext())
                                .load(shop.logo)
                                .placeholder(R.drawable.com_default_head_ic)//加载中显示图片
                                .transform(new GlideRoundTransform(getContext()))
                                .error(R.drawable.com_default_head_ic)//加载错误显示图片
                                .into(mLogoIv);
                        mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                    } else {
                        Glide.with(getContext())
                                .load(R.drawable.com_default_head_ic)
                                .placeholder(R.drawable.com_default_head_ic)//加载中显示图片
                                .transform(new GlideRoundTransform(getContext()))
                                .error(R.drawable.com_default_head_ic)//加载错误显示图片
                                .into(mLogoIv);
                        mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                    }
                    if (shop.combo_info != null) {
                        mCurrentPeoplenumtv.setText("" + shop.combo_info.getCurrent_member_num());
                        mTotalPeoplenumtv.setText("/" + shop.combo_info.getSupport_member_num());
                        // The count turns red once usage reaches the limit: 20 of 20 is red and 19
                        // of 20 blue. The entry gates in onClick and onItemClick refuse only when
                        // usage is strictly greater, so 20 of 20 is still let in.
                        if (shop.combo_info.getCurrent_member_num() >= shop.combo_info.getSupport_member_num()) {
                            mCurrentPeoplenumtv.setTextColor(getResources().getColor(R.color.red_txt));
                        } else {
                            mCurrentPeoplenumtv.setTextColor(getResources().getColor(R.color.blue_txt));
                        }
                        // The text shown is the first ten characters of getLatest_expire_time, and
                        // it is set only when getCombo_expire_time is non-empty.
                        if (shop.combo_info != null && !TextUtils.isEmpty(shop.combo_info.getCombo_expire_time())) {
                            mOutTimetv.setText(shop.combo_info.getLatest_expire_time().substring(0, 10));
                        }
                    }
                    // The add-people link needs both this reply and the permission reply;
                    // onJobSucess runs the same check, so whichever reply arrives second sees both
                    // and decides. Package id "100" keeps the link hidden; otherwise a group named
                    // 创始人 shows it.
                    if (shop != null && oaPermissionJobListBean != null) {
                        if ("100".equals(shop.combo_info.getCombo_id())) {
                            mAddPeopleNumtv.setVisibility(View.GONE);
                        } else {
                            for (OAPermissionJobListBean.MyAllgroupBean bean : oaPermissionJobListBean.getMyallgroup()) {
                                if (!TextUtils.isEmpty(bean.name) && bean.name.equals("创始人")) {
                                    mAddPeopleNumtv.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(String s, int i) {
                // On failure the map centres on the device position from LocationUtils at the
                // closer zoom level 19, and the server message is shown.
                isindexrequest = false;
                LatLng latLng = new LatLng(LocationUtils.getInstance(getContext()).getLatitude(),
                        LocationUtils.getInstance(getContext()).getLongitude());
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19));
                ToastUtil.show(getContext(), s);
            }
        });
        // First company info request and shared-preference save, matching what setmMyShopsBean
        // does on a later switch.
        if (mMyShopsBean != null) {
            mGetMyCompanyIndexBiz.request(mMyShopsBean.store_id);
            //保存公司的id和名字
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.company_id);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
        }
        mDatas = new ArrayList<String>();
        // The fragment itself receives the permission results in onJobSucess and onFailure further
        // down.
        mPermissionListBiz = new OAPermissionListBiz(this);
        // ispermissionrequest is set before the request and cleared in onJobSucess or onFailure,
        // so setmMyShopsBean will not send a duplicate while this one is pending.
        if (!ispermissionrequest) {
            if (mMyShopsBean != null) {
                ispermissionrequest = true;
                permissbeanList = new ArrayList<OAPermissionJobListBean.MyAllgroupBean>();
                mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.company_id, 1);
            }

        }
        mGetNoticationMessageBiz = new GetNoticationMessageBiz(new GetNoticationMessageBiz.OnNoticyMessageListener() {
            @Override
            public void onSuccess(OAHomeNoticationMessageBean bean) {
                // Cleared first so a later setmMyShopsBean call is free to request notifications
                // again.
                isnotiyrequest = false;
                mMessageBean = bean;
                // Both grid adapters receive the counts so they can badge their items; then each
                // of the five tab icons is shown only when its count is above zero, so getNotice()
                // of 2 shows the announcement dot and 0 hides it.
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

                if (mMessageBean.getVote() > 0) {
                    mvotemsgiv.setVisibility(View.VISIBLE);
                } else {
                    mvotemsgiv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String content, int flag) {
                isnotiyrequest = false;
                ToastUtil.show(getContext(), content);
            }
        });
        if (!isnotiyrequest) {
            isnotiyrequest = true;
            mGetNoticationMessageBiz.request();
        }
        mAnnouncementListBiz = new OAAnnouncementListBiz(new OAAnnouncementListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAAnnouncementListBean oaAnnouncementListBean) {
                // A new list is built on every reply and the shared comment adapter gets at most
                // its first three items: with five announcements it gets subList(0, 3), items 0 to
                // 2; with two it gets both. An empty or null data list shows the announcement
                // empty state instead.
                mAnnouncementList = new ArrayList<>();
                mAnnouncementList.clear();
                if (oaAnnouncementListBean.data != null && oaAnnouncementListBean.data.size() > 0) {
                    mEmptyView.setVisible(false);
                    mAnnouncementList.addAll(oaAnnouncementListBean.data);
                } else {
                    mEmptyView
                            .setVisible(true)
                            .setImage(R.drawable.master_quesheng_gonggao)
                            .setFirstText("暂无公告哟~");
                }
                if (mAnnouncementList != null) {
                    if (mAnnouncementList.size() > 3) {
                        mCommentAddapter.setDataSource(mAnnouncementList.subList(0, 3));
                    } else {
                        mCommentAddapter.setDataSource(mAnnouncementList);
                    }
                }

            }

            @Override
            public void onFailure(String error, int errorNum) {
                ToastUtil.show(getContext(), error);
            }
        });

        mEventListBiz = new OAEventsListBiz(new OAEventsListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String message, List<OAEventsListBean> beans) {
                // Same pattern as the announcement callback, with the news empty state: the list
                // is rebuilt and at most three items reach the adapter.
                mNewsList = new ArrayList<>();
                if (beans != null && beans.size() > 0) {
                    mNewsList.addAll(beans);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView
                            .setVisible(true)
                            .setImage(R.drawable.master_quesheng_xinwen)
                            .setFirstText("暂无新闻哟~");
                }
                if (mNewsList != null) {
                    if (mNewsList.size() > 3) {
                        mCommentAddapter.setDataSource(mNewsList.subList(0, 3));
                    } else {
                        mCommentAddapter.setDataSource(mNewsList);
                    }
                }
            }

            @Override
            public void onFailure(String error, int errorNum) {
                ToastUtil.show(getContext(), error);
            }
        });

        mPolicyListBiz = new OAPolicyListBiz(new OAPolicyListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String message, List<OAPolicyListBean> beans) {
                // Policy replies follow the same rule: rebuild, show the policy empty state when
                // nothing came back, and cap the adapter at three items.
                mPolicyList = new ArrayList<>();
                if (beans != null && beans.size() > 0) {
                    mPolicyList.addAll(beans);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView
                            .setVisible(true)
                            .setImage(R.drawable.master_qusheng_zhidu)
                            .setFirstText("暂无制度哟~");
                }
                if (mPolicyList != null) {
                    if (mPolicyList.size() > 3) {
                        mCommentAddapter.setDataSource(mPolicyList.subList(0, 3));
                    } else {
                        mCommentAddapter.setDataSource(mPolicyList);
                    }
                }

            }

            @Override
            public void onFailure(String error, int errorNum) {
                ToastUtil.show(getContext(), error);
            }
        });

        mMeetingListBiz = new OAMeetingListBiz(new OAMeetingListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String message, List<OAMeetingListBean> beans) {
                // Meetings use the same three-item cap and their own empty state; a failed meeting
                // request shows no message.
                mMeetingList = new ArrayList<>();
                if (beans != null && beans.size() > 0) {
                    mMeetingList.addAll(beans);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView
                            .setVisible(true)
                            .setImage(R.drawable.master_quesheng_huiyi)
                            .setFirstText("暂无会议哟~");
                }
                if (mMeetingList != null) {
                    if (mMeetingList.size() > 3) {
                        mCommentAddapter.setDataSource(mMeetingList.subList(0, 3));
                    } else {
                        mCommentAddapter.setDataSource(mMeetingList);
                    }
                }

            }

            @Override
            public void onFailure(String error, int errorNum) {
            }
        });

        mVoteListBiz = new OAVoteListBiz(new OAVoteListBiz.OnCallbackListener() {

            @Override
            public void onSuccess(String message, List<OAVoteListBean> beans) {
                // Votes use the same three-item cap and the vote empty state.
                mVoteList = new ArrayList<>();
                if (beans != null && beans.size() > 0) {
                    mVoteList.addAll(beans);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView
                            .setVisible(true)
                            .setImage(R.drawable.master_quesheng_toupiao)
                            .setFirstText("暂无投票哟~");
                }
                if (mVoteList != null) {
                    if (mVoteList.size() > 3) {
                        mCommentAddapter.setDataSource(mVoteList.subList(0, 3));
                    } else {
                        mCommentAddapter.setDataSource(mVoteList);
                    }
                }

            }

            @Override
            public void onFailure(String error, int errorNum) {
                ToastUtil.show(getContext(), error);
            }
        });
        // Initial announcement load, matching selecttoptype's starting value of 0.
        mAnnouncementListBiz.request("20", "1");

        mGetRecordListBiz = new GetRecordListBiz(new GetRecordListBiz.OnListener() {

            @Override
            public void onSuccess(List<PeopleRecordListBean> list) {
                // The record grid is swapped for its empty view when the list is null or empty,
                // and at most the first two records are shown: four records become subList(0, 2).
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
            public void onFail(String Msg, int ErrNo) {
                isrecordrequest = false;
                ToastUtil.show(getContext(), Msg);
            }
        });

        mGetEmployeesLocationBiz = new GetEmployeesLocationBiz(new GetEmployeesLocationBiz.OnListener() {
            @Override
            public void onSuccess(List<EmployeesLocationBean> list) {
                // The list is kept for onMarkerClick; markers are redrawn only when it is
                // non-empty, so an empty reply leaves the previous markers on the map.
                mEmployeesLocationBeanList = new ArrayList<>();
                mEmployeesLocationBeanList = list;
                isemployeesrequest = false;
                if (list != null && list.size() > 0) {
                    upmapmarker(list);
                }
            }

            @Override
            public void onFail(String Msg, int ErrNo) {
                isemployeesrequest = false;
                ToastUtil.show(getContext(), Msg);
            }
        });
        // Employee locations are requested only when a company bean with a non-empty company id is
        // present; attendance setup follows.
        if (mMyShopsBean != null) {
            if (!TextUtils.isEmpty(mMyShopsBean.company_id)) {
                mGetEmployeesLocationBiz.request(mMyShopsBean.company_id);
            }
        }
        //每日考勤部分
        initAttendance();
    }

    /**
     * Creates the three attendance Biz objects and asks for the current sign state.
     * GetCurrentAttendanceInfoBiz decides which card is shown, OAUploadPictureBiz turns an
     * uploaded face photo into a sign record, and OAAttendanceBiz sends records and, on success,
     * triggers a fresh current-sign request so the card reflects the new record.
     */
    private void initAttendance() {
        mCurrentAttendanceInfoBiz = new GetCurrentAttendanceInfoBiz(new GetCurrentAttendanceInfoBiz.Callback() {
            @Override
            public void onSuccess(OACurrentAttendanceInfo currentbean) {
                mCurrentAttendanceInfo = currentbean;
                if (currentbean != null) {
                    // Card choice: is_set 2 shows the empty group message; otherwise set_num must
                    // be above zero and sign_detail non-empty. Then is_work "1" builds the regular
                    // card, maneuver_open "1" shows the rest-day message and maneuver_open "2"
                    // builds the flexible-shift card. Example: is_set 1, set_num 1, two sign
                    // points, is_work "2", maneuver_open "2" gives the flexible-shift card; any
                    // other maneuver_open value adds no card.
                    if (currentbean.getIs_set() == 2) {
                        showEmptyGroupView();
                    } else {
                        if (currentbean.getSet_num() > 0) {
                            if (currentbean.getSign_detail() != null && currentbean.getSign_detail().size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                container.setVisibility(View.VISIBLE);

                                if (currentbean.getIs_work().equals("1")) {
                                    resetDataView(currentbean);
                                } else {
                                    if (currentbean.getManeuver_open().equals("1")) {
                                        container.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                        Drawable yxIcon = getResources().getDrawable(R.drawable.master_quesheng_xiuxiri);
                                        yxIcon.setBounds(0, 0, yxIcon.getMinimumWidth(), yxIcon.getMinimumHeight());
                                        emptyTxt.setCompoundDrawables(null, yxIcon, null, null);
                                        emptyTxt.setText("今天是休息日，不用签到哦！");
                                    } else if (currentbean.getManeuver_open().equals("2")) {
                                        resetManeuverDataview(currentbean);
                                    }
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
            public void onFailure(String errorMsg, int errorNo) {

            }
        });
        mCurrentAttendanceInfoBiz.getCurrentSign();

        // 签到图片处理
        mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
            // Runs after a face photo is uploaded: siginstatus tells whether it was taken for
            // signing in (1) or out (2), and the record carries the image URL of the first
            // uploaded item. The Wi-Fi path sends the SSID without its surrounding quotes, the
            // BSSID and the matched point's distance; the location path sends empty Wi-Fi fields
            // and the fixed distance 300.
            @Override
            public void onSuccess(List<OAPictureBean> data) {
                // The blocking dialog shown by mPhotoListener is dismissed on both success and
                // failure.
                dismissNotTouchDialog();
                if (siginstatus == 1) {
                    if (isOnSignWifi(mCurrentAttendanceInfo)) {
                        // The flexible-shift record is used for a sign-in when maneuver_open is
                        // "2" and is_work is "2", the same pair that builds the flexible-shift
                        // card, and it identifies the shift by the first sign point's set_id. The
                        // siginstatus 2 branch uses setSignRecord on both paths.
                        if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {
                            // 常规 + 机动班次 wifi签到
                            oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), data.get(0).img);
                        } else {
                            oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), data.get(0).img);
                        }
                    } else {
                        if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {
                            // 常规 + 机动班次 地理位置签到
                            oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "2", siginstatus + "", "", lat, lng, 300, "", data.get(0).img);
                        } else {
                            oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", data.get(0).img);
                        }
                    }
                } else if (siginstatus == 2) {
                    if (isOnSignWifi(mCurrentAttendanceInfo)) {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), data.get(0).img);
                    } else {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", data.get(0).img);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorNo) {
                dismissNotTouchDialog();
                ToastUtil.show(getContext(), errorMsg);
            }
        });

        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.Callback() {
            @Override
            public void onSuccess(Object data) {
                // After a successful record the card is rebuilt from a fresh current-sign reply,
                // in the same reset order as setmMyShopsBean.
                index = 0;
                container.removeAllViews();
                allGoOutList.clear();
                allLeaveList.clear();
                mCurrentAttendanceInfoBiz.getCurrentSign();
            }

            @Override
            public void onFailure(String errorMsg, int errorNo) {
                ToastUtil.show(getContext(), errorMsg);
            }
        });
    }

    /**
     * Each location update stores the coordinates that sign records send and rebuilds the card,
     * since being in range can change with position. The range check in resetDataView reads
     * LocationUtils' own coordinates, while lat and lng are what the records carry.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            isLocationLoad = true;
            lat = aMapLocation.getLatitude();
            lng = aMapLocation.getLongitude();
            index = 0;
            container.removeAllViews();
            allGoOutList.clear();
            allLeaveList.clear();
            mCurrentAttendanceInfoBiz.getCurrentSign();
        }
    }

    // 签到组空
    private void showEmptyGroupView() {
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first; without them the icon would have empty bounds and not appear.
        emptyView.setVisibility(View.VISIBLE);
        Drawable yxIcon = getResources().getDrawable(R.drawable.master_quesheng_kaoqinzu);
        yxIcon.setBounds(0, 0, yxIcon.getMinimumWidth(), yxIcon.getMinimumHeight());
        emptyTxt.setCompoundDrawables(null, yxIcon, null, null);
        emptyTxt.setText("您未加入签到组/签到组信息不全");
        container.setVisibility(View.GONE);
    }

    // 外出记录
    private void showGoOutLay() {
        // Keeps the first record for each distinct start time, in first-seen order. The inner loop
        // adds a record once the last kept entry still differs, then reaches the added entry and
        // breaks. Example start times 09:00, 10:00, 09:00, 14:00 give 09:00, 10:00, 14:00. An
        // empty list leaves the section's visibility unchanged and gives the adapter an empty
        // list.
        List<OAAttendanceRecordListBean> tempGoOutList = new ArrayList<>();
        if (allGoOutList.size() > 0) {
            goOutTimeLay.setVisibility(View.VISIBLE);
            tempGoOutList.add(allGoOutList.get(0));
            for (int i = 0; i < allGoOutList.size(); i++) {
                for (int j = 0; j < tempGoOutList.size(); j++) {
                    if (!tempGoOutList.get(j).getStime().equals(allGoOutList.get(i).getStime())) {
                        if (j == (tempGoOutList.size() - 1)) {
                            tempGoOutList.add(allGoOutList.get(i));
                        }
                    }
                    if (tempGoOutList.get(j).getStime().equals(allGoOutList.get(i).getStime())) {
                        break;
                    }
                }
            }
        }
        goOutTitleAdapter.setDataSource(tempGoOutList);
        // The adapter receives the current time only for today; otherwise it gets an empty string.
        if (isToday.equals("1")) {
            goOutTitleAdapter.setNowTime(nowTimeStr);
        } else {
            goOutTitleAdapter.setNowTime("");
        }
    }

    // 请假记录
    private void showLeaveLay() {
        // Same first-seen de-duplication as showGoOutLay, keyed on the remark text instead of the
        // start time.
        List<OAAttendanceRecordListBean> tempLeaveList = new ArrayList<>();
        if (allLeaveList.size() > 0) {
            leaveTimeLay.setVisibility(View.VISIBLE);
            tempLeaveList.add(allLeaveList.get(0));
            for (int i = 0; i < allLeaveList.size(); i++) {
                for (int j = 0; j < tempLeaveList.size(); j++) {
                    if (!tempLeaveList.get(j).getRemark().equals(allLeaveList.get(i).getRemark())) {
                        if (j == (tempLeaveList.size() - 1)) {
                            tempLeaveList.add(allLeaveList.get(i));
                        }
                    }
                    if (tempLeaveList.get(j).getRemark().equals(allLeaveList.get(i).getRemark())) {
                        break;
                    }
                }
            }
        }
        leaveTitleAdapter.setDataSource(tempLeaveList);
    }

    // Wifi限制
    private boolean isOnSignWifi(OACurrentAttendanceInfo attendanceBean) {
        // Refreshes wifiInfo and returns true for the first sign point with type "1" whose
        // mac_name equals the connected SSID and whose distance is under 300; that point becomes
        // okWifiDetainBean, which the Wi-Fi sign calls read. A point at distance 299 passes and
        // one at 300 does not; an empty sign_detail list returns false.
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();

        for (int i = 0; i < attendanceBean.getSign_detail().size(); i++) {
            // Android reports the SSID wrapped in double quotes, so they are stripped before
            // comparing it with mac_name.
            if (attendanceBean.getSign_detail().get(i).getType().equals("1") && attendanceBean.getSign_detail().get(i).getMac_name().equals(wifiInfo.getSSID().replace("\"", "")) && attendanceBean.getSign_detail().get(i).getDistance() < 300) {
                okWifiDetainBean = attendanceBean.getSign_detail().get(i);
                return true;
            }
        }
        return false;
    }

    // 地理位置限制条件
    private List<SignDetainBean> signPointsInRange(OACurrentAttendanceInfo attendanceBean) {
        // Returns every type "2" sign point within its own accuracy radius of the position held by
        // LocationUtils. The distance is rounded half-up to whole metres and must be strictly
        // below the parsed accuracy: 149.4 rounds to 149 and passes an accuracy of "150", while
        // 149.5 rounds to 150 and fails.
        List<SignDetainBean> okLocationDetain = new ArrayList<>();
        for (int i = 0; i < attendanceBean.getSign_detail().size(); i++) {
            LatLng mLatLng = new LatLng(LocationUtils.getInstance(getContext()).getLatitude(), LocationUtils.getInstance(getContext()).getLongitude());
            LatLng t = new LatLng(attendanceBean.getSign_detail().get(i).getLat(), attendanceBean.getSign_detail().get(i).getLng());
            double distance = LocationUtils.getInstance(getContext()).getDistance(mLatLng, t);
            BigDecimal b = new BigDecimal(distance).setScale(0, BigDecimal.ROUND_HALF_UP);
            if (attendanceBean.getSign_detail().get(i).getType().equals("2") && Integer.parseInt(b.toString()) < Integer.parseInt(attendanceBean.getSign_detail().get(i).getAccuracy())) {
                okLocationDetain.add(attendanceBean.getSign_detail().get(i));
            }
        }
        return okLocationDetain;
    }

    /**
     * Starting location on every resume makes onLocationChanged rebuild the card once a position
     * arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocationUtils.getInstance(getActivity()).activate(getActivity(), this);
    }

	/**
	 * Builds the regular attendance card from the current-sign reply and puts it in the container.
	 * Order matters: range checks decide first whether signing is possible, the status block then
	 * sets the pending sign-in or sign-out look, and the go-out or existing-record block last
	 * overrides both. A chronometer then keeps a server-based clock and refetches the reply at
	 * shift boundaries.
	 */
	private void resetDataView(final OACurrentAttendanceInfo mCurrentAttendanceInfo) {
		// The server time now is formatted to HH:mm:ss for comparisons with shift times;
		// nowTimeStr keeps only HH:mm for the click window checks.
		nowTime = OATimeUtils.getTime(mCurrentAttendanceInfo.getNow() + "", "HH:mm:ss");
		Log.e("---", "nowTime=" + nowTime);
		nowTimeStr = OATimeUtils.resetPattern(nowTime, "HH:mm:ss", "HH:mm");
		Log.e("---", "nowTimeStr=" + nowTimeStr);
		int sigin = 0;
		// Inflated without a parent, so each call creates a new card; the last lines clear the
		// container before adding it, leaving exactly one card.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attendance_signin_lay, null);
		View signInLay = view.findViewById(R.id.signInLay);
		final TextView signInTxt = (TextView) view.findViewById(R.id.signInTxt);
		TextView signinExceptionBtn = (TextView) view.findViewById(R.id.signinExceptionBtn);
		signinExceptionBtn.setOnClickListener(this);
		TextView signGoOutResult = (TextView) view.findViewById(R.id.signGoOutResult);
		final TextView reSignInBtn = (TextView) view.findViewById(R.id.reSignInBtn);
		TextView workingTime = (TextView) view.findViewById(R.id.workingTime);
		final Chronometer signInTime = (Chronometer) view.findViewById(R.id.signInTime);
		TextView signinWifi = (TextView) view.findViewById(R.id.signinWifi);
		reSignInBtn.setOnClickListener(this);
		final TextView signinRelocation = (TextView) view.findViewById(R.id.signinreLocationBtn);
		// Relocate restarts location updates; the resulting onLocationChanged call rebuilds this
		// card.
		signinRelocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocationUtils.getInstance(getActivity())
						.activate(getActivity(), OAhomeFragment.this);
			}
		});
		final TextView signInResult = (TextView) view.findViewById(R.id.signInResult);
		final TextView signInHint = (TextView) view.findViewById(R.id.signInHint);
		// These calls replace the fragment-level listeners set just above on signinExceptionBtn
		// and reSignInBtn, so all three views are handled by the switch on view id in
		// setClickListener.
		setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, signInLay);
		setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, reSignInBtn);
		setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, signinExceptionBtn);
		reSignInBtn.setVisibility(View.GONE);
		signInResult.setVisibility(View.GONE);
		signinExceptionBtn.setVisibility(View.GONE);
		// sigin records whether the user is inside a Wi-Fi or a location sign range, with Wi-Fi
		// checked first. Out of range, the sign button is greyed and disabled and the exception
		// button is offered instead.
		if (isOnSignWifi(mCurrentAttendanceInfo)) {
			signinWifi.setSelected(true);
			signinWifi.setText("已进入Wi-Fi签到范围");
			sigin = 1;
		} else if (signPointsInRange(mCurrentAttendanceInfo).size() > 0) {
			String[] add = signPointsInRange(mCurrentAttendanceInfo).get(0).getAddress().split(",");
			signinWifi.setSelected(true);

			if (add.length > 0) {
				signinWifi.setText("已进入签到范围");
				// For a location match the relocate button appears only while the sign button
				// itself is visible.
				if (signInLay.getVisibility() == View.VISIBLE)
					signinRelocation.setVisibility(View.VISIBLE);
			}
			sigin = 1;
		} else {
			sigin = 0;
			signinWifi.setSelected(false);
			signinWifi.setText("未进入Wi-Fi或签到范围");
			signinRelocation.setVisibility(View.GONE);
			signInLay.setBackgroundResource(R.drawable.gray_btn);
			signInLay.setEnabled(false);
			signinExceptionBtn.setVisibility(View.VISIBLE);
		}


		OATimeUtils.getCenterTime(mCurrentAttendanceInfo.getSet_info().getStime(), mCurrentAttendanceInfo.getSet_info().getEtime());

		// Status 1 waits for sign-in: the button is blue before the shift start and orange from
		// the start onward, compared to the second. Example start 09:00: at 08:59:59 blue, at
		// 09:00:00 orange. When out of range the grey disabled look replaces either colour.
		if (mCurrentAttendanceInfo.getStatus() == 1) {
			workingTime.setText("尚未签到(签到时间" + mCurrentAttendanceInfo.getSet_info().getStime() + ")");
			signInHint.setText("上");
			signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
			if (OATimeUtils.getLongTime(nowTime) < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00", "HH:mm:ss"))
				signInLay.setBackgroundResource(R.drawable.blue_bg);
			else
				signInLay.setBackgroundResource(R.drawable.orange_border_bg);
			signInTxt.setText("签到");
			if (sigin == 0) {
				signInLay.setBackgroundResource(R.drawable.gray_btn);
				signInLay.setEnabled(false);
			}
		} else if (mCurrentAttendanceInfo.getStatus() == 2) {
			workingTime.setText("尚未签退(签退时间" + mCurrentAttendanceInfo.getSet_info().getEtime() + ")");
			signInHint.setText("下");
			signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
			if (OATimeUtils.getLongTime(nowTime) >= OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00", "HH:mm:ss"))
				signInLay.setBackgroundResource(R.drawable.blue_bg);
			else
				signInLay.setBackgroundResource(R.drawable.orange_border_bg);
			signInTxt.setText("签退");
			if (sigin == 0) {
				signInLay.setBackgroundResource(R.drawable.gray_btn);
				signInLay.setEnabled(false);
			}
		}
		// A go-out record takes over the card whatever the status: it shows the go-out window and
		// enables the button even when the user is out of range. A non-empty explain hides the
		// sign button and offers the update button; an empty one keeps the sign button and hides
		// the result.
		if (mCurrentAttendanceInfo.getOut_record_info() != null) {
			OAAttendanceRecordListBean record_info = mCurrentAttendanceInfo.getOut_record_info();
			workingTime.setText("外出时间(" + record_info.getStime() + " - " + record_info.getEtime() + ")");
			signInHint.setText("外");
			signInHint.setBackgroundResource(R.drawable.circle_green_shap);
			signInResult.setText("外出");
			signInResult.setBackgroundResource(R.drawable.green_border_bg);
			signInResult.setVisibility(View.VISIBLE);
			signinWifi.setVisibility(View.GONE);
			signinRelocation.setVisibility(View.GONE);
			reSignInBtn.setText("更新签到");
			reSignInBtn.setVisibility(View.VISIBLE);
			signInLay.setBackgroundResource(R.drawable.goout_green_sign);
			signInTxt.setText("签到");
			if (!TextUtils.isEmpty(record_info.getExplain())) {
				signInLay.setVisibility(View.GONE);
				reSignInBtn.setVisibility(View.VISIBLE);
			} else {
				signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
				signInResult.setVisibility(View.GONE);
				signInLay.setVisibility(View.VISIBLE);
				reSignInBtn.setVisibility(View.GONE);
			}
			signInLay.setEnabled(true);
		} else if (mCurrentAttendanceInfo.getRecord_info() != null) {
			OAAttendanceRecordListBean record_info = mCurrentAttendanceInfo.getRecord_info();

			signInLay.setVisibility(View.GONE);
			signinWifi.setVisibility(View.GONE);
			signinRelocation.setVisibility(View.GONE);
			workingTime.setText("尚未签到(签到时间" + record_info.getStime() + ")");
			signInHint.setBackgroundResource(getBgColor(record_info.getIs_normal()));
			if (record_info.getStatus().equals("1")) {
				// dkdt arrives as a full yyyy-MM-dd HH:mm:ss timestamp; only its time part is
				// shown.
				String time = OATimeUtils.resetPattern(record_info.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss");
				workingTime.setText("已签到" + time + "(签到时间" + record_info.getStime() + ")");
				signInHint.setText("上");
				signInTxt.setText("签到");
			} else if (record_info.getStatus().equals("2")) {
				String time = OATimeUtils.resetPattern(record_info.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss");
				workingTime.setText("已签退" + time + "(签退时间" + record_info.getEtime() + ")");
				signInHint.setText("下");
				signInTxt.setText("签退");
			}
			signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
			signInLay.setEnabled(true);
			// For is_normal "1" the badge shows the explain text, except that an empty explain or
			// the value "8" shows 正常.
			if (record_info.getIs_normal().equals("1")) {
				signInResult.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(record_info.getExplain())) {
					if (record_info.getExplain().equals("8"))  
					    signInResult.setText("正常");
					else
						signInResult.setText(record_info.getExplain());
				}
				else 
					signInResult.setText("正常");
				signInResult.setBackgroundResource(R.drawable.blue_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
			} else if (record_info.getIs_normal().equals("2")) {
				signInResult.setVisibility(View.VISIBLE);
				signInResult.setText("迟到");
				signInResult.setBackgroundResource(R.drawable.orange_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
			} else if (record_info.getIs_normal().equals("3")) {
				signInResult.setVisibility(View.VISIBLE);
				signInResult.setText("早退");
				signInResult.setBackgroundResource(R.drawable.orange_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
			} else if (record_info.getIs_normal().equals("4")) {
				signInResult.setVisibility(View.VISIBLE);
				signInResult.setText("缺卡");
				signInResult.setBackgroundResource(R.drawable.orange_border_bg);
				// Among these codes only "4" brings back the update button.
				reSignInBtn.setVisibility(View.VISIBLE);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
			} else if (record_info.getIs_normal().equals("5")) {   // 请假时要隐藏签入按钮
				signInResult.setVisibility(View.VISIBLE);
				signInResult.setText("请假");
				signInResult.setBackgroundResource(R.drawable.orange_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
				signInLay.setVisibility(View.GONE);
				signinWifi.setVisibility(View.GONE);
				signinRelocation.setVisibility(View.GONE);
			} else if (record_info.getIs_normal().equals("6")) {
				signInResult.setVisibility(View.VISIBLE);
				signInResult.setText("旷工");
				signInResult.setBackgroundResource(R.drawable.red_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
			} else if (record_info.getIs_normal().equals("7")) {
				signInResult.setVisibility(View.VISIBLE);
				signInResult.setText("异常");
				signInResult.setBackgroundResource(R.drawable.green_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_green_shap);
			} else if (record_info.getIs_normal().equals("8")) {
				signInResult.setText("补卡");
				signInResult.setBackgroundResource(R.drawable.green_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
			} else if (record_info.getIs_normal().equals("9")) {
				signInResult.setText("外出");
				signInResult.setBackgroundResource(R.drawable.green_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_green_shap);
				if (record_info.getStatus().equals("1")) {
					workingTime.setText("外出时间(签到时间" + record_info.getNormal_stime() + ")");
					signInHint.setText("上");
					signInResult.setVisibility(View.VISIBLE);
				} else if (record_info.getStatus().equals("2")) {
					workingTime.setText("外出时间(签退时间" + record_info.getNormal_etime() + ")");
					signInHint.setText("下");
					signInResult.setVisibility(View.VISIBLE);
				}
				signinWifi.setVisibility(View.GONE);
				signinRelocation.setVisibility(View.GONE);
			}
		}

		// The ticker counts from the server time rather than the device clock.
		missIn = nowTime;

		// Advances the displayed clock each second and refreshes the sign state at boundary times
		signInTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				missIn = OATimeUtils.getNextSSTime(missIn);
				chronometer.setText(missIn);
				// When is_first is 0, a refetch happens on the tick exactly equal to change_time
				// or to the shift start with seconds 00; start 09:00 fires on the 09:00:00 tick
				// only. Otherwise, when earliest_time is set, every tick before it hides the sign
				// button with the earliest-time message, unless the record's is_normal is 5 or 9.
				if (mCurrentAttendanceInfo.getStatus() == 1) {
					if (mCurrentAttendanceInfo.getIs_first() == 0) {
						if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getChange_time() + ":00", "HH:mm:ss")) {
							mCurrentAttendanceInfoBiz.getCurrentSign();
						} else if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00", "HH:mm:ss")) {
							mCurrentAttendanceInfoBiz.getCurrentSign();
						}
					} else {
						if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getEarliest_time())) {
							if (mCurrentAttendanceInfo.getRecord_info() != null) {
								if (!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9")) {
									if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00", "HH:mm:ss")) {
										signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
										signInLay.setBackgroundResource(R.drawable.gray_btn);
										signInLay.setEnabled(false);
										signInLay.setVisibility(View.GONE);
										signinWifi.setVisibility(View.GONE);
										signinRelocation.setVisibility(View.GONE);
										workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
									}
								}
							} else {
								if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00", "HH:mm:ss")) {
									signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
									signInLay.setBackgroundResource(R.drawable.gray_btn);
									signInLay.setEnabled(false);
									signInLay.setVisibility(View.GONE);
									signinWifi.setVisibility(View.GONE);
									signinRelocation.setVisibility(View.GONE);
									workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
								}
							}
						}
					}
				} else if (mCurrentAttendanceInfo.getStatus() == 2) {
					// While waiting for sign-out, a go-out record refetches exactly at its end
					// time. Otherwise, on the shift-end tick, is_last 0 refetches; with is_last
					// set, a record not coded 5 or 9 refetches at its own end time, and with no
					// record the button is disabled past latest_time. Other ticks apply the same
					// cut-off: with latest 20:00, 20:00:01 disables the button and 20:00:00 does
					// not.
					if (mCurrentAttendanceInfo.getOut_record_info() != null) {
						if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getOut_record_info().getEtime() + ":00", "HH:mm:ss")) {
							mCurrentAttendanceInfoBiz.getCurrentSign();
						}
					} else if (mCurrentAttendanceInfo.getSet_info() != null) {
						if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00", "HH:mm:ss")) {
							if (mCurrentAttendanceInfo.getIs_last() == 0) {
								mCurrentAttendanceInfoBiz.getCurrentSign();
							} else {
								if (mCurrentAttendanceInfo.getRecord_info() != null) {
									if (!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9")) {
										if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getRecord_info().getEtime() + ":00", "HH:mm:ss")) {
											mCurrentAttendanceInfoBiz.getCurrentSign();
										}
									}
								} else {
									if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time())) {
										if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00", "HH:mm:ss")) {
											signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
											signInLay.setBackgroundResource(R.drawable.gray_btn);
											signInLay.setEnabled(false);
											signInLay.setVisibility(View.GONE);
											signinWifi.setVisibility(View.GONE);
											signinRelocation.setVisibility(View.GONE);
											workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
										}
									}
								}
							}
						} else {
							if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time())) {
								if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00", "HH:mm:ss")) {
									signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
									signInLay.setBackgroundResource(R.drawable.gray_btn);
									signInLay.setEnabled(false);
									signInLay.setVisibility(View.GONE);
									signinWifi.setVisibility(View.GONE);
									signinRelocation.setVisibility(View.GONE);
									workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
								}
							}
						}
					}
				}
			}
		});
		// The chronometer only supplies the ticks; the text shown is overwritten with missIn on
		// each one.
		signInTime.start();
		container.removeAllViews();
		container.addView(view);
	}

    /**
     * Installs one click handler used for the sign button, the update button and the exception
     * button, switching on the clicked view's id. It captures the reply and the HH:mm time from
     * when the card was built, so window checks use that time, while the early sign-out check
     * reads the live missIn clock.
     */
    private void setClickListener(final OACurrentAttendanceInfo currentAttendanceInfo, final Object tag, final String nowTimeStr, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OAAttendenceGropBean setinfo = currentAttendanceInfo.getSet_info();
                switch (v.getId()) {
                    case R.id.signinExceptionBtn:        //签到异常备注

                        // Status 1 opens the exception form at once; status 2 opens it only from
                        // the shift end onward. Example end 18:00: at 17:30 a message refuses, at
                        // 18:00 the form opens with status 2.
                        if (currentAttendanceInfo.getStatus() == 1) {
                            Intent intent1 = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                            intent1.putExtra("gropBean", setinfo);
                            intent1.putExtra("status", 1);
                            startActivity(intent1);

                        } else if (currentAttendanceInfo.getStatus() == 2) {
                            if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(setinfo.getEtime())) {
                                ToastUtil.show(getActivity(), "未到签退时间，无法异常报备");
                            } else {
                                Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                                intent.putExtra("gropBean", setinfo);
                                intent.putExtra("status", 2);
                                startActivity(intent);
                            }
                        }


                        break;
                    case R.id.signInLay:        //正常外勤考勤

                        // With a go-out record the click opens the go-out screen, but only inside
                        // the record's start and end times; outside them it returns silently.
                        // face_check is copied onto the shift bean so the go-out screen receives
                        // it with the rule.
                        if (currentAttendanceInfo.getOut_record_info() != null) {
                            //外勤考勤
                            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getEtime())) {
                                return;
                            } else if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getStime())) {
                                return;
                            }
                            Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                            intent.putExtra("RecordListBean", currentAttendanceInfo.getOut_record_info());
                            setinfo.setFace_check(currentAttendanceInfo.getFace_check());
                            intent.putExtra("RuleBean", setinfo);
                            startActivity(intent);
                            break;
                        } else {


                            // Sign-in: face_check "1" sends the record at once, by Wi-Fi when
                            // isOnSignWifi matches and by location otherwise. Any other value
                            // needs a front camera; without one the click does nothing, with one a
                            // dialog leads to the camera and the record is sent later by the
                            // upload callback.
                            if (currentAttendanceInfo.getStatus() == 1) {
                                //判断面部识别
                                if (currentAttendanceInfo.getFace_check().equals("1")) {

                                    // This branch reads wifiInfo and okWifiDetainBean, so both
                                    // must be set whenever isOnSignWifi returns true.
                                    if (isOnSignWifi(currentAttendanceInfo)) {
                                        // The third argument is "1" on the Wi-Fi path and "2" on
                                        // the location path, and the fourth is the sign state, "1"
                                        // for sign-in; the location path sends empty Wi-Fi fields
                                        // and the fixed distance 300.
                                        oaAttendanceBiz.setSignRecord(setinfo.getId(),
                                                setinfo.getType(), "1", "1", wifiInfo.getSSID().replace("\"", ""),
                                                lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                    } else {

                                        oaAttendanceBiz.setSignRecord(setinfo.getId(),
                                                setinfo.getType(), "2", "1", "",
                                                lat, lng, 300, "", "");
                                    }

                                } else {
                                    if (!DeviceUtils.hasFrontFacingCamera()) {
                                        return;
                                    } else {
                                        new CustomDialog.Builder(getActivity()).setTitle("面部识别签到").setMessage("您将拍摄一张本人照片进行\n" +
                                                "面部识别签到")
                                                .setPositiveButton("确认",
                                                        new android.content.DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                                intent.putExtra("extra:picture", true);
                                                                // Request code 3 is the one onActivityResult
                                                                // handles; siginstatus and sigingropBean tell the
                                                                // upload callback what the photo is for.
                                                                startActivityForResult(intent, 3);
                                                                siginstatus = 1;
                                                                sigingropBean = setinfo;
                                                                dialog.dismiss();
                                                            }
                                                        }).setNegativeButton("取消",
                                                new android.content.DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();

                                                    }
                                                }).create().show();
                                    }
                                }


                            } else if (currentAttendanceInfo.getStatus() == 2) {
                                //判断面部识别
                                String nowTime = OATimeUtils.resetPattern(missIn, "HH:mm:ss", "HH:mm");
                                // The early sign-out check uses the live clock: with end 18:00 and
                                // missIn 17:45:10, 17:45 is earlier, so a warning about early
                                // leave must be confirmed before anything is sent; from 18:00 on
                                // the record path runs directly.
                                if (OATimeUtils.getLongTime(nowTime) < OATimeUtils.getLongTime(setinfo.getEtime())) {

                                    new CustomDialog.Builder(getActivity()).setTitle("签退").setMessage("还未到下班签退时间，签退后您将被记为早退，是否签退")
                                            .setPositiveButton(R.string.comfirm,
                                                    new android.content.DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            if (currentAttendanceInfo.getFace_check().equals("1")) {

                                                                if (isOnSignWifi(currentAttendanceInfo)) {
                                                                    oaAttendanceBiz.setSignRecord(setinfo.getId(),
                                                                            setinfo.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""),
                                                                            lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                                                } else {

                                                                    oaAttendanceBiz.setSignRecord(setinfo.getId(),
                                                                            setinfo.getType(), "2", "2", "",
                                                                            lat, lng, 300, "", "");
                                                                }

                                                            } else {
                                                                if (DeviceUtils.hasFrontFacingCamera()) {

                                                                    new CustomDialog.Builder(getActivity()).setTitle("面部识别签退").setMessage("您将拍摄一张本人照片\n" +
                                                                            "进行面部识别签退")
                                                                            .setPositiveButton("确定",
                                                                                    new android.content.DialogInterface.OnClickListener() {

                                                                                        @Override
                                                                                        public void onClick(DialogInterface dialog, int which) {
                                                                                            Intent cameraIntent = new Intent(getContext(), CustomCameraActivity.class);
                                                                                            cameraIntent.putExtra("extra:picture", true);
                                                                                            startActivityForResult(cameraIntent, 3);
                                                                                            sigingropBean = setinfo;
                                                                                            siginstatus = 2;
                                                                                            dialog.dismiss();
                                                                                        }
                                                                                    }).setNegativeButton("取消",
                                                                            new android.content.DialogInterface.OnClickListener() {

                                                                                @Override
                                                                                public void onClick(DialogInterface dialog, int which) {
                                                                                    dialog.dismiss();

                                                                                }
                                                                            }).create().show();
                                                                }
                                                            }
                                                            // The confirmation dialog closes after its work,
                                                            // including when it has just opened the nested face
                                                            // dialog.
                                                            dialog.dismiss();

                                                        }
                                                    }).setNegativeButton(R.string.cancel,
                                            new android.content.DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();

                                                }
                                            }).create().show();


                                } else {

                                    if (currentAttendanceInfo.getFace_check().equals("1")) {

                                        if (isOnSignWifi(currentAttendanceInfo)) {
                                            oaAttendanceBiz.setSignRecord(setinfo.getId(),
                                                    setinfo.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""),
                                                    lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                        } else {

                                            oaAttendanceBiz.setSignRecord(setinfo.getId(),
                                                    setinfo.getType(), "2", "2", "",
                                                    lat, lng, 300, "", "");
                                        }

                                    } else {
                                        if (!DeviceUtils.hasFrontFacingCamera()) {
                                            return;
                                        } else {
                                            new CustomDialog.Builder(getActivity()).setTitle("面部识别签退").setMessage("您将拍摄一张本人照片\n" +
                                                    "进行面部识别签退")
                                                    .setPositiveButton("确定",
                                                            new android.content.DialogInterface.OnClickListener() {

                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    Intent cameraIntent = new Intent(getContext(), CustomCameraActivity.class);
                                                                    cameraIntent.putExtra("extra:picture", true);
                                                                    startActivityForResult(cameraIntent, 3);
                                                                    sigingropBean = setinfo;
                                                                    siginstatus = 2;
                                                                    dialog.dismiss();
                                                                }
                                                            }).setNegativeButton("取消",
                                                    new android.content.DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();

                                                        }
                                                    }).create().show();
                                        }
                                    }

                                }

                            }
                        }
                        break;
                    // The update button acts only for a go-out record, with the same time window
                    // as the sign button; otherwise the click does nothing.
                    case R.id.reSignInBtn:
                        if (currentAttendanceInfo.getOut_record_info() != null) {
                            //外勤考勤


                            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getEtime())) {
                                return;
                            } else if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getStime())) {
                                return;
                            }
                            Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                            intent.putExtra("RecordListBean", currentAttendanceInfo.getOut_record_info());
                            setinfo.setFace_check(currentAttendanceInfo.getFace_check());
                            intent.putExtra("RuleBean", setinfo);
                            startActivity(intent);

                            break;
                        }
                        break;
                }
            }
        });
    }
    /**
     * 外勤签到View
     */
    private void resetManeuverDataview(final OACurrentAttendanceInfo currentBean) {
         // Builds the flexible-shift card: a clock from server time, a range line and a sign
         // button. Unlike resetDataView it has no status branches and no boundary refetch; the
         // button always sends a sign-in, directly when face_check is "1" or through the camera
         // and upload path with siginstatus 1.
         View view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attenance_maneuver_sign_view, null);

        View signInLay = view.findViewById(R.id.maneuver_signInLay);
        Chronometer chronometer = (Chronometer) view.findViewById(R.id.maneuver_signInTime);
        maneuvernowTime = OATimeUtils.getTime( currentBean.getNow()+"", "HH:mm:ss");

        maneuvermisstou = maneuvernowTime;
        TextView sign_in_time = (TextView) view.findViewById(R.id.maneuver_sign_check_InTime);
        TextView tips_tv = (TextView) view.findViewById(R.id.maneuver_tips_tv);
        // Shows the earlier sign time when a record already exists, cut to its HH:mm:ss part.
        if (currentBean != null && currentBean.getRecord_info() != null) {
            sign_in_time.setText("已签到" + OATimeUtils.resetPattern(currentBean.getRecord_info().getDkdt(),"yyyy-MM-dd HH:mm:ss","HH:mm:ss"));
        }
        // This ticker only advances the shown time; it never triggers a refetch.
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer cArg) {
                maneuvermisstou = OATimeUtils.getNextSSTime(maneuvermisstou);
                Log.e("---maneuvermissOut","" + maneuvermisstou);
                cArg.setText(maneuvermisstou);
            }
        });
        chronometer.start();
      final  TextView maneuver_signinWifi = (TextView) view.findViewById(R.id.maneuver_signinWifi);
        final TextView maneuver_signinreLocationBtn = (TextView) view.findViewById(R.id.maneuver_signinreLocationBtn);
        maneuver_signinreLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(), OAhomeFragment.this);
            }
        });
        // Range checks mirror the regular card; out of range the button is greyed and disabled
        // while the relocate button stays available.
        if (isOnSignWifi(currentBean)) {
            maneuver_signinWifi.setSelected(true);
            maneuver_signinWifi.setText("已进入Wi-Fi签到范围");
            tips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
        } else if (signPointsInRange(currentBean).size() > 0) {///处于某个范围内
            String[] tem = signPointsInRange(currentBean).get(0).getAddress().split(",");
            maneuver_signinWifi.setSelected(true);
            tips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
            if (tem.length > 0) {
                maneuver_signinWifi.setText("已进入签到范围");
                if (maneuver_signinWifi.getVisibility() ==View.VISIBLE){
                    maneuver_signinreLocationBtn.setVisibility(View.VISIBLE);
                }
            }
        } else {
            maneuver_signinWifi.setSelected(false);
            maneuver_signinWifi.setText("未进入Wi-Fi或签到范围");
            tips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
            maneuver_signinreLocationBtn.setVisibility(View.VISIBLE);
            signInLay.setBackgroundResource(R.drawable.gray_btn);
            signInLay.setEnabled(false);
        }
        signInLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // face_check "1" signs in directly by Wi-Fi or location; otherwise, with a front
                // camera, the photo path runs, and without one the tap does nothing.
                if (currentBean.getFace_check().equals("1")) {
                    if (isOnSignWifi(currentBean)) {
                        //Wi-Fi签到
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(),"1","1", "1", wifiInfo.getSSID().replace("\"", ""), lat,  lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(),"");
                    } else {
                        //范围签到
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1","2", "1", "", lat,lng, 300, "","");

                    }
                } else {
                    if (DeviceUtils.hasFrontFacingCamera()) {
                        new CustomDialog.Builder(getActivity())
                                .setTitle("面部识别签到")
                                .setMessage("您将拍摄一张本人照片进行\n面部识别签到")
                                .setPositiveButton("确认",
                                        new android.content.DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                //打开摄像头---------------------
                                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                intent.putExtra("extra:picture", true);
                                                startActivityForResult(intent, 3);
                                                siginstatus =1;
                                                // sigingropBean comes from set_info, while the
                                                // upload callback keys the record by the first sign
                                                // point's set_id.
                                                sigingropBean =currentBean.getSet_info();
                                                dialog.dismiss();
                                            }
                                        })
                                .setNegativeButton("取消",
                                        new android.content.DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                    }
                }
            }
        });
        // Replaces whatever card the container held with this one.
        container.removeAllViews();
        container.addView(view);

    }

    /**
     * Maps an is_normal code to a dot drawable: "1" blue, "2" to "5" orange, "6" red, "7" and "9"
     * green; "8" and any other value fall to blue. Example: "6" returns redDot.
     */
    public int getBgColor(String ssuserstate) {
        switch (ssuserstate) {
            case "1":
                return blueDot;
            case "2":
                return orangeDot;
            case "3":
                return orangeDot;
            case "4":
                return orangeDot;
            case "5":
                return orangeDot;
            case "6":
                return redDot;
            case "7":
                return greenDot;
            case "9":
                return greenDot;
            default:
                return blueDot;
        }
    }
    /**
     * Handles only the face photo from request code 3 with RESULT_OK: the image URI is read from
     * the com.kevin.crop.InputUri extra, decoded through the content resolver and passed to
     * mPhotoListener, which uploads it. A decode failure is logged and no record is sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {//成功照相
             Uri imgUri = data.getParcelableExtra("com.kevin.crop.InputUri");
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                        getActivity().getContentResolver(), imgUri);
                mPhotoListener.onPictureSelected(imgUri, bitmap);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Redraws all employee markers: clears the map, then for each entry with both coordinates
     * loads its avatar, or the default marker head, as a circle with a translucent white border.
     * Loads finish asynchronously, so markers appear in completion order; each completion paints
     * into the shared hidden image view and snapshots it at once. Entries without coordinates are
     * skipped.
     */
    private void upmapmarker(List<EmployeesLocationBean> employeeslist) {
        mAMap.clear();
        for (int i = 0; i < employeeslist.size(); i++) {
            final LatLng latLng;
            final EmployeesLocationBean employeebean = employeeslist.get(i);
            if (TextUtils.isEmpty(employeebean.getLatitude()) || TextUtils.isEmpty(employeebean.getLongitude())) {
                continue;
            }
            latLng = new LatLng(Double.parseDouble(employeebean.getLatitude()), Double.parseDouble(employeebean.getLongitude()));
if (!TextUtils.isEmpty(employeebean.getImage())){
    final int finalI1 = i;
    Glide.with(this).load(employeebean.getImage()).placeholder(R.drawable.com_default_head_ic).transform(new GlideLoadUtils.GlideCircleTransformUtil(getActivity(),5,Color.parseColor("#ccffffff"))).error(R.drawable.com_default_head_ic).into(new SimpleTarget<GlideDrawable>() {
        @Override
        public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
            // The entry at list index 0 is labelled 大本营 with its member count; others use their
            // name when type is "2" and 大本营 otherwise. The index counts skipped entries too, so
            // when entry 0 has no coordinates no marker takes this branch.
            if (finalI1 == 0) {
                mmarkercachiv.setImageDrawable(glideDrawable);
                 Bitmap viewBitmap = getViewBitmap(mmarkercachiv);
                mAMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromView(getMyView(viewBitmap,"大本营"+"\n"+"人数：" + employeebean.getMember_count()))));
            }else {
                mmarkercachiv.setImageDrawable(glideDrawable);
                Bitmap bitmap1 = getViewBitmap(mmarkercachiv);
                String s = employeebean.getType().equals("2")?employeebean.getName()+"\n"+"人数：" + employeebean.getMember_count():"大本营"+"\n"+"人数：" + employeebean.getMember_count();
                // A marker is added only when the snapshot produced a bitmap.
                if (bitmap1 != null) {
                    mAMap.addMarker(new MarkerOptions().position(latLng)
                            .icon(BitmapDescriptorFactory.fromView(getMyView(bitmap1,s))));
                    Log.e("探索","onResourceReady: "+ finalI1);
                }

            }

        }
    });
}else {
    final int finalI2 = i;
    Glide.with(this).load(R.drawable.com_default_head_mark_ic).placeholder(R.drawable.com_default_head_mark_ic).transform(new GlideLoadUtils.GlideCircleTransformUtil(getActivity(),5,Color.parseColor("#ccffffff"))).error(R.drawable.com_default_head_mark_ic).into(new SimpleTarget<GlideDrawable>() {
        @Override
        public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
            if (finalI2 == 0) {
                mmarkercachiv.setImageDrawable(glideDrawable);
                Bitmap viewBitmap = getViewBitmap(mmarkercachiv);
                mAMap.addMarker(new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromView(getMyView(viewBitmap,"大本营"+"\n"+"人数：" + employeebean.getMember_count()))));
            }else {
                mmarkercachiv.setImageDrawable(glideDrawable);
                Bitmap bitmap1 = getViewBitmap(mmarkercachiv);
                String s = employeebean.getType().equals("2")?employeebean.getName()+"\n"+"人数：" + employeebean.getMember_count():"大本营"+"\n"+"人数：" + employeebean.getMember_count();
                if (bitmap1 != null) {
                    mAMap.addMarker(new MarkerOptions().position(latLng)
                            .icon(BitmapDescriptorFactory.fromView(getMyView(bitmap1,s))));
                }

            }

        }
    });
}


        }

        // Marker taps go to onMarkerClick, which looks the tapped entry up in
        // mEmployeesLocationBeanList.
        mAMap.setOnMarkerClickListener(this);
    }

    /**
     * Inflates the marker layout with the given bitmap; the lower text is always hidden and the
     * upper text shows the label only when it is non-empty.
     */
    protected View getMyView(Bitmap picpath, String count) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.oa_my_mark, null);
        TextView marker_tv_val = (TextView) view.findViewById(R.id.marker_tv_val);
        TextView marker_tv_top = (TextView) view.findViewById(R.id.marker_tv_top);
        ImageView iv = (ImageView) view.findViewById(R.id.imageView1);
        Bitmap bitmap = picpath;
        iv.setImageBitmap(bitmap);

       marker_tv_val.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(count)) {
            marker_tv_top.setVisibility(View.VISIBLE);
            marker_tv_top.setText(count);
        } else {
            marker_tv_top.setVisibility(View.GONE);
            marker_tv_top.setText(count);
        }
        return view;
    }

    /**
     * Renders a view to a new bitmap through the drawing cache. Caching is forced on and the cache
     * background set to transparent, an old cache is dropped when a background colour had been
     * set, and the cache bitmap is copied because the cache is destroyed right after; the view's
     * original cache settings are then restored. Returns null when no cache could be built.
     */
    private Bitmap getViewBitmap(View v) {

        v.clearFocus();
        v.setPressed(false);
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    /**
     * Handles fragment-level clicks by view id. Most entries first refuse when current members
     * exceed the package limit, then when the package is missing or expired; the limit check is
     * strictly greater, so 21 of 20 is refused and 20 of 20 allowed.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.master_attendance_tv://主管签到
                if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~\n");
                    return;
                }
                if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                Intent mastersignintent = new Intent(getContext(), OAAttendanceActivity.class);
                // The attendance screen gets a permission flag true for group 6 or 1000, plus type
                // id 3.
                boolean isSign = isPermission(1, 6) || isPermission(1, 1000);
                mastersignintent.putExtra("extra:permission", isSign);
                mastersignintent.putExtra("extra:type_id", 3);
                startActivity(mastersignintent);
                break;
            // Opens the release screen for the selected tab after the package gates; each tab
            // except votes needs its own group or group 1000, e.g. tab 2 needs 11 or 1000, while
            // tab 4 opens without a check.
            case R.id.close_ll://发布
                if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                if (selecttoptype == 0) {//公告
                    if (!isPermission(1, 5) && !isPermission(1, 1000)) {
                        ToastUtil.show(getContext(), "您没有权限...");
                        return;
                    }
                    Bundle noticeBundle = new Bundle();
                    noticeBundle.putInt("extra:type_id", 3);
                    startActivity(new Intent(getContext(), AnnouncementReleaseActivity.class).putExtras(noticeBundle));
                } else if (selecttoptype == 1) {//活动
                    if (!isPermission(1, 10) && !isPermission(1, 1000)) {
                        ToastUtil.show(getContext(), "您没有权限...");
                        return;
                    }
                    Bundle eventBundle = new Bundle();
                    eventBundle.putInt("extra:type_id", 3);
                    startActivity(new Intent(getContext(), OAEventReleaseActivity.class).putExtras(eventBundle));
                } else if (selecttoptype == 2) {//政策
                    if (!isPermission(1, 11) && !isPermission(1, 1000)) {
                        ToastUtil.show(getContext(), "您没有权限...");
                        return;
                    }
                    Intent titeIntent = new Intent(getContext(), OAPolicyReleaseActivity.class);
                    Bundle policyBundle = new Bundle();
                    policyBundle.putInt("extra:title", 3);
                    titeIntent.putExtras(policyBundle);
                    startActivity(titeIntent);
                } else if (selecttoptype == 3) {//会议
                    if (!isPermission(1, 9) && !isPermission(1, 1000)) {
                        ToastUtil.show(getContext(), "您没有权限...");
                        return;
                    }
                    Bundle mettingBundle = new Bundle();
                    mettingBundle.putInt("extra:type_id", 3);
                    startActivity(new Intent(getContext(), OAMeetingReleaseActivity.class).putExtras(mettingBundle));
                } else if (selecttoptype == 4) {
                    startActivity(new Intent(getContext(), VoteReleaseActivity.class));
                }
                break;
            case R.id.right_tv://公司管理
                // Company management needs at least one permission group id loaded.
                if (mDatas == null || mDatas.size() < 1)
                    return;
                Bundle managerbBndle = new Bundle();
                managerbBndle.putInt("extra:index", 0);
                managerbBndle.putString("extra:title", getString(R.string.company_management));
                managerbBndle.putStringArrayList("extra:list", mDatas);
                startIntent(OAManageActivity.class, managerbBndle);
                break;
            case R.id.logo_iv://公司详情
                // Company details open only for a company whose status is "1"; a missing bean is
                // treated as closed.
                if (mMyShopsBean == null || !mMyShopsBean.status.equals("1")) {
                    ToastUtil.show(getContext(), "公司已关闭");
                    return;
                }
                Intent intent = new Intent(getContext(), CityCompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", mMyShopsBean);
                startActivity(intent);
                break;
            case R.id.master_share_view:
                // Sharing needs a store id; the address is added only once the company info reply
                // has set mShop.
                if (mMyShopsBean == null) return;
                Intent shareIntent = new Intent(getContext(), ShareGoodsDetailActivity.class);
                if (TextUtils.isEmpty(mMyShopsBean.store_id)) {
                    ToastUtil.show(getContext(), "id is null");
                    return;
                }
                shareIntent.putExtra("extra:share_id", mMyShopsBean.store_id);
                shareIntent.putExtra("extra:share_url", HttpConstants.O_IN_BASE_URL + "Home/Paper/AppDownload");
                shareIntent.putExtra("extra:share_image_url", mMyShopsBean.logo);
                shareIntent.putExtra("extra:share_title", mMyShopsBean.name);
                if (mShop != null)
                    shareIntent.putExtra("extra:share_content", mShop.address);
                shareIntent.putExtra("extra:share_type", 2);
                startActivity(shareIntent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            // Reached only from views still wired to the fragment; the card's exception button is
            // rewired by setClickListener.
            case R.id.signinExceptionBtn:
                //考勤异常
                startActivity(new Intent(getActivity(), OAAttendanceExceptionActivity.class));
                break;
            case R.id.open_more_record_rl:
                //记录列表
                if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                // Opens the full record list for the current company id after the same gates.
                Intent companyIntent = new Intent(getContext(), OAHomeRecordListActivity.class);
                companyIntent.putExtra("extra:id", mMyShopsBean.company_id);
                startActivity(companyIntent);
                break;
            case R.id.add_people_num_tv://扩展人数
                // Adding members checks only for a missing or expired package, not the member
                // limit.
                if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                    ToastUtil.show(getContext(), "当前套餐已过期，请先续费~");
                    return;
                }
                Intent mintent = new Intent(getContext(), MineExpansionPackageBuyActivity.class);
                mintent.putExtra("extra:id", mShop.combo_info.getStore_id());
                mintent.putExtra("extra:from_where", mShop.combo_info.getStore_type());
                startActivity(mintent);
                break;
            // Opens the list screen for the selected tab; each tab repeats the same gates before
            // choosing its screen and permission extras. Votes pass only whether group 1000 is
            // held.
            case R.id.open_detail_ll://活动公告
                if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                Intent detailIntent = null;
                if (selecttoptype == 0) {//公告
                    if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    detailIntent = new Intent(getContext(), OAAnnouncementStatisticalIndexActivity.class);
                    boolean isnotice = isPermission(1, 5) || isPermission(1, 1000);
                    detailIntent.putExtra("extra:permission", isnotice);
                } else if (selecttoptype == 1) {//活动
                    if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    detailIntent = new Intent(getContext(), OAEventActivity.class);
                    boolean events = isPermission(1, 10) || isPermission(1, 1000);
                    detailIntent.putExtra("extra:permission", events);
                } else if (selecttoptype == 2) {//政策
                    if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    detailIntent = new Intent(getContext(), OAPolicyActivity.class);
                    boolean policys = isPermission(1, 11) || isPermission(1, 1000);
                    detailIntent.putExtra("extra:permission", policys);
                    detailIntent.putExtra("extra:title", mMyShopsBean.type);
                } else if (selecttoptype == 3) {//会议
                    if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    detailIntent = new Intent(getContext(), OAMeetingStatisticalIndexActivity.class);
                    boolean isMeet = isPermission(1, 9) || isPermission(1, 1000);
                    detailIntent.putExtra("extra:permission", isMeet);
                    detailIntent.putExtra("extra:isowner", isPermission(1, 1000));
                } else if (selecttoptype == 4) {//投票
                    if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    detailIntent = new Intent(getContext(), OAVoteActivity.class);
                    boolean voets = isPermission(1, 1000);
                    detailIntent.putExtra("extra:permission", voets);
                }
                if (detailIntent != null) {
                    startActivity(detailIntent);
                }
                break;
            case R.id.open_mine_package_tv://续费
                // Renewal passes the store id, store type and package id from the company info
                // reply.
                Intent renewIntent = new Intent(getContext(), MineRenewFeePackageActivity.class);
                renewIntent.putExtra("extra:id", mShop.combo_info.getStore_id());
                renewIntent.putExtra("extra:from_where", mShop.combo_info.getStore_type());
                renewIntent.putExtra("extra:combo_id", mShop.combo_info.getCombo_id());
                startActivity(renewIntent);
                break;
            // Both buttons of this dialog only dismiss it; no sign record is sent from here.
            case R.id.signGoOutTxt:
                //外出签到
                CustomDialog customDialog = new CustomDialog.Builder(getActivity()).setTitle("签到").setMessage("是否在该位置进行外勤签到？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                customDialog.show();
                break;

        }
    }

	/**
	 * Routes grid taps by which grid raised them and by position, which must line up with the
	 * label arrays. Most tool positions apply the member-limit and expiry gates, then derive full
	 * and read-only access by scanning permissbeanList: a group named 创始人 or id "1000" grants full
	 * access, and each tool adds its own ids. A screen opens only if an intent was built, so
	 * branches that show a refusal message just fall through.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		boolean permission = false;
		boolean isOwner = false;
		boolean isreadOwner = false;

		if (parent == mOfficeGridView) {
			switch (position) {
			case 0:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}

				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}

				intent = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);

				permission = isPermission(1, 8) || isPermission(1, 1000);
				intent.putExtra("extra:permission", permission);
				isOwner = isPermission(1, 1000) || isPermission(1, 1)  ;
				intent.putExtra("extra:isowner", isOwner);
				break;
			case 1:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				//套餐是否过期
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){
					//过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				intent = new Intent(getContext(), ReportActivity.class);

				break;
			case 2:

				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}

				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0 ){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}

				intent = new Intent(getContext(), OATaskStatisticalIndexActivity.class);
				permission = isPermission(1, 7) || isPermission(1, 1000);
				intent.putExtra("extra:permission", permission);
				isOwner = isPermission(1, 1000) || isPermission(1, 1)  ;
				intent.putExtra("extra:isowner", isOwner);

				break;
			case 3:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0 ){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				intent = new Intent(getContext(), OALogStatisticalIndexActivity.class);

				isOwner = isPermission(1, 1000);
				intent.putExtra("extra:isowner", isOwner);

				permission = isPermission(1, 32) || isPermission(1, 1000)  ;
				intent.putExtra("extra:permission", permission);
				
				break;
			}
		} else if (parent == mToolGridView) {
			switch (position) {
			case 0:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0 ){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				if (permissbeanList != null && permissbeanList.size() > 0) {// 需要判断权限

					// For position 0, group 19 or an owner group grants full access and group 25
					// read-only access; Integer.valueOf(...) == 19 unboxes, so values rather than
					// references are compared.
					for (MyAllgroupBean mBean : permissbeanList) {
						if ((!TextUtils.isEmpty(mBean.name) && mBean.name.equals("创始人")) || mBean.id.equals("1000")) {
							isOwner = true;
						}
						if (Integer.valueOf(mBean.id) == 19) {
							isOwner = true;
						}
						if (Integer.valueOf(mBean.id) == 25) {// 只读权限
							isreadOwner = true;
						}
					}
				}
				intent = new Intent(getContext(), OANewCrmIndexListActivity.class);
				intent.putExtra("extra:permission", isOwner);
				intent.putExtra("extra:read_permission", isreadOwner);
				break;
			case 1:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				isOwner = false;
				isreadOwner = false;
				if (permissbeanList != null && permissbeanList.size() > 0) {// 需要判断权限

					for (MyAllgroupBean mBean : permissbeanList) {
						if ((!TextUtils.isEmpty(mBean.name) && mBean.name.equals("创始人")) || mBean.id.equals("1000")) {
							isOwner = true;
						}
						// Position 1 uses group 30 for full and group 31 for read-only access,
						// after resetting both flags.
						if (Integer.valueOf(mBean.id) == 30) {
							isOwner = true;
						}
						if (Integer.valueOf(mBean.id) == 31) {// 只读权限
							isreadOwner = true;
						}
					}
				}
				intent = new Intent(getContext(), OAPurchaseStatisticalIndexActivity.class);
				intent.putExtra("extra:permission", isOwner);
				intent.putExtra("extra:read_permission", isreadOwner);
				break;
			case 2:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				// Position 2 opens only for holders of group 15, 22 or 1000 and passes whether
				// 1000 is held.
				if (isPermission(1, 15) || isPermission(1, 22) || isPermission(1, 1000)) {

					intent = new Intent(getContext(), MyShopIndexActivity.class);
					intent.putExtra("extra:jump_to_home_shop_type", 2);
					intent.putExtra("extra:permission", isPermission(1, 1000));
					intent.putExtra("extra:shop_item", mMyShopsBean);
				} else {
					ToastUtil.show(getContext(), "您的权限不足");
				}
				break;
			case 3:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				isOwner = false;
				isreadOwner = false;
				if (permissbeanList != null && permissbeanList.size() > 0) {// 需要判断权限

					for (MyAllgroupBean mBean : permissbeanList) {
						if ((!TextUtils.isEmpty(mBean.name) && mBean.name.equals("创始人")) || mBean.id.equals("1000")) {
							isOwner = true;
						}
						if (Integer.valueOf(mBean.id) == 18) {
							isreadOwner = true;
						}
					}
				}
				// Position 3 needs full access, group 18, or isPermission(-1, 24), which matches
				// id "-1" or "24" in mDatas.
				if (!isreadOwner && !isOwner && !isPermission(-1, 24)) {
					ToastUtil.show(getContext(), "您的权限不足");
					return;
				}
				intent = new Intent(getContext(), OAWareHouseManageActivity.class);
				intent.putExtra("extra:shop_id", mMyShopsBean.company_id);
				intent.putExtra("extra:isowner", isOwner);
				intent.putExtra("extra:permission", isreadOwner);

				break;
			case 4:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				isOwner = false;
				if (permissbeanList != null && permissbeanList.size() > 0) {// 需要判断权限

					for (MyAllgroupBean mBean : permissbeanList) {
						if ((!TextUtils.isEmpty(mBean.name) && mBean.name.equals("创始人")) || mBean.id.equals("1000")) {
							isOwner = true;
						}
						if (Integer.valueOf(mBean.id) == 17) {
							isOwner = true;
						}
					}
				}
				// Position 4 needs an owner group, group 17, or id "-1" or "23" in mDatas.
				if (!isOwner && !isPermission(-1, 23)) {
					ToastUtil.show(getContext(), "您的权限不足");
					return;
				}
				intent = new Intent(getContext(), OAFinanceActivity.class);
				break;
			case 5:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0 ){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				intent = new Intent(getContext(), OAHRStatisticalIndexActivity.class);
				// Once the gates pass, position 5 opens the screen, but its permission and shop
				// extras are attached only when the group list is non-empty.
				if (permissbeanList != null && permissbeanList.size() > 0) {// 需要判断权限

					for (MyAllgroupBean mBean : permissbeanList) {
						if ((!TextUtils.isEmpty(mBean.name) && mBean.name.equals("创始人")) || mBean.id.equals("1000")) {
							isOwner = true;
						}
						if (Integer.valueOf(mBean.id) == 26) {
							isOwner = true;
						}
						if (Integer.valueOf(mBean.id) == 27) {// 只读权限
							isreadOwner = true;
						}
					}
					intent.putExtra("extra:permission", isOwner);
					intent.putExtra("extra:read_permission", isreadOwner);
					intent.putExtra("extra:shop_detail", mShop);// 店铺
					intent.putExtra("extra:isowner", isPermission(1, 1));// 是否是创始人
				}
				break;
			case 6:
				// 档案未开通
				intent = new Intent(getContext(), CommentNotOpenActivity.class);
				// Position 6 skips every gate and opens the not-opened notice with its title.
				intent.putExtra("extra:from_where", 2);
				intent.putExtra("extra:title", "档案");

				break;
			case 7:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				isOwner = false;
				isreadOwner = false;
				// Position 7 builds an intent only when the group list is non-empty and grants
				// full (28 or owner) or read-only (29) access; otherwise nothing opens, with a
				// refusal message only in the non-empty case.
				if (permissbeanList != null && permissbeanList.size() > 0) {// 需要判断权限

					for (MyAllgroupBean mBean : permissbeanList) {
						if ((!TextUtils.isEmpty(mBean.name) && mBean.name.equals("创始人")) || mBean.id.equals("1000")) {
							isOwner = true;
						}
						if (Integer.valueOf(mBean.id) == 28) {
							isOwner = true;
						}
						if (Integer.valueOf(mBean.id) == 29) {// 只读权限
							isreadOwner = true;
						}
					}
					if (isOwner || isreadOwner) {// 只有完全权限或只读权限才能查看报表页面
						intent = new Intent(getContext(), OADataAnalysisActivity.class);
						intent.putExtra("extra:permission", isOwner);
						intent.putExtra("extra:read_permission", isreadOwner);
						intent.putExtra("extra:shop_detail", mShop);// 店铺

					} else {
						ToastUtil.show(getContext(), "您的权限不足");
					}
				}
				break;
			case 8:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				// Position 8 passes full access for groups 16 or 1000 and read access for id "-1"
				// or "21".
				intent = new Intent(getContext(), OaCameraListActivity.class);
				intent.putExtra("extra:from_where", "1");
				permission = isPermission(1, 16) || isPermission(1, 1000)  ;
				intent.putExtra("extra:permission", permission);
				intent.putExtra("extra:read_permission", isPermission(-1, 21));// 查看权限
				break;
			case 9:
				// Position 9 has no member-limit gate, and a missing or expired package still lets
				// owner groups in; everyone else is refused.
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){//套餐是否过期，过期后仅创始人可进入
					isOwner = false;
					if (permissbeanList != null && permissbeanList.size() > 0) {// 需要判断权限

						for (MyAllgroupBean mBean : permissbeanList) {
							if ((!TextUtils.isEmpty(mBean.name) && mBean.name.equals("创始人")) || mBean.id.equals("1000")) {
								isOwner = true;
							}

						}
					}
					if (!isOwner) {
						ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
						return;
					}
				}
				intent = new Intent(getContext(), NewRosterActivity.class);// 花名册
				permission = isPermission(1, 3) || isPermission(1, 1000)  ;
				intent.putExtra("extra:permission", permission);
				intent.putExtra("extra:title", mMyShopsBean.type);
				intent.putExtra("extra:from_where", "1");
				intent.putExtra("extra:orginze_company_group", mShop.group_status);
				break;
			case 10:
				
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				// Position 10 forwards the new-permission flag from the notification counts when
				// they have loaded, and marks owners separately.
				intent = new Intent(getContext(), OAPermissionActivity.class);
				if (mMessageBean != null) {
					intent.putExtra("extra:is_has_new_permission", mMessageBean.getPermission());// 是否有新的权限
				}
				permission = isPermission(1, -1) || isPermission(1, 1000)  ;
				intent.putExtra("extra:permission", permission);
				isOwner = false;
				if (permissbeanList != null && permissbeanList.size() > 0) {// 需要判断权限

					for (MyAllgroupBean mBean : permissbeanList) {
						if ((!TextUtils.isEmpty(mBean.name) && mBean.name.equals("创始人")) || mBean.id.equals("1000")) {
							isOwner = true;
						}
					}
				}
				intent.putExtra("extra:isowner", isOwner);// 是否是创始人

				break;
			case 11:

				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				// Position 11 opens the company details for holders of id "-1" or "1000".
				if (isPermission(1, -1) || isPermission(1, 1000)) {

					intent = new Intent(getActivity(), CompanyDetailActivity.class);
					intent.putExtra("extra:shop_item", mShop);
					intent.putExtra("extra:jump_to_home_shop_type", 2);
					
				} else {
					ToastUtil.show(getContext(), "您的权限不足");
				}

				break;
			}
		} else if (parent == mSeviceGridView) {
			// Every service position opens the same screen with its label and type position + 1:
			// position 2 gives type 3 and the third label.
			intent = new Intent(getActivity(), ServiceCompanyActivity.class);
			switch (position) {
			case 0:
			case 1:
			case 2:
			case 3:
				intent.putExtra("extra:title", mServiceNames[position]);
				intent.putExtra("extra:serviceCompanyType", position + 1);
				break;
			}

		}
		if (intent != null) {
			startActivity(intent);
		}

	}




    /**
     * True when mDatas holds either number as a string. Example: with ids "5" and "1000",
     * isPermission(1, 5) is true through "5", and isPermission(1, 10) is false since neither "1"
     * nor "10" is present.
     */
    private boolean isPermission(int permission,int extar){
        return mDatas.contains(String.valueOf(permission))||mDatas.contains(String.valueOf(extar));
    }

    @Override
    public void onSuccess(List<OAPermissionListBean> list) {

    }

    /**
     * Rebuilds all permission state from the group reply: clears the request flag and the id list,
     * resets the creator flag and hides both package links, then re-derives them. A reply with no
     * groups leaves mDatas empty, so every isPermission call returns false.
     */
    @Override
    public void onJobSucess(OAPermissionJobListBean listBean) {

        this.oaPermissionJobListBean=listBean;
        ispermissionrequest = false;
        if (mDatas!=null&&mDatas.size()>0){
            mDatas.clear();
        }
        // The app-wide creator flag starts false and is set true only when a group named 创始人 is
        // found below.
        App.getInstance().setCompanyCreater(false);
        mAddPeopleNumtv.setVisibility(View.GONE);
        mOpenMyPackagetv.setVisibility(View.GONE);
        if (listBean.getMyallgroup()!=null&&listBean.getMyallgroup().size()>0){
            permissbeanList=new ArrayList<>();
            permissbeanList.addAll(listBean.getMyallgroup());

            // Same add-people rule as in the company info callback; running it here covers the
            // case where that reply arrived first.
            if (mShop!=null&&oaPermissionJobListBean!=null){

                if ("100".equals(mShop.combo_info.getCombo_id())){
                    mAddPeopleNumtv.setVisibility(View.GONE);
                }else {

                    for (OAPermissionJobListBean.MyAllgroupBean allgroupBean: oaPermissionJobListBean.getMyallgroup()){

                        if (!TextUtils.isEmpty(allgroupBean.name)&&allgroupBean.name.equals("创始人")){
                            mAddPeopleNumtv.setVisibility(View.VISIBLE);
                        }

                    }

                }
            }

            // Every non-empty group id goes into mDatas for isPermission; a group named 创始人 also
            // shows the renew link and sets the app-wide creator flag.
            for (OAPermissionJobListBean.MyAllgroupBean allgroupBean:listBean.getMyallgroup()){

                if (!TextUtils.isEmpty(allgroupBean.id)){
                    mDatas.add(allgroupBean.id);
                }

                if (!TextUtils.isEmpty(allgroupBean.name)&&allgroupBean.name.equals("创始人")){

                    mOpenMyPackagetv.setVisibility(View.VISIBLE);
                    App.getInstance().setCompanyCreater(true);

                }

            }
        }

    }

    @Override
    public void onDetailSuccess(List<OAPermissionListBean> list, List<OAPermissionListBean> list2) {

    }

    /**
     * Clears the flag so a later company switch can request permissions again.
     */
    @Override
    public void onFailure(String msg, int state) {
        ispermissionrequest=false;
        ToastUtil.show(getContext(),msg);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Forwards pause to the map; resume is forwarded from onVisible.
     */
    @Override
    public void onPause() {
        super.onPause();
        mPause=true;
        mMapView.onPause();
    }
    @Override
    protected void onVisible() {
        super.onVisible();
        mMapView.onResume();
    }

    /**
     * onDetach and onDestroy both reset the app-wide creator flag and destroy the map view.
     */
    @Override
    public void onDetach() {
        App.getInstance().setCompanyCreater(false);
        mMapView.onDestroy();
        super.onDetach();
    }
    @Override
    public void onDestroy() {
        App.getInstance().setCompanyCreater(false);
        mMapView.onDestroy();
        super.onDestroy();
    }
    /**
     * Lets the map save its state for the onCreate(instanceState) call in onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Finds the employee entry whose parsed coordinates exactly equal the marker position and
     * opens its member list when it has members. With no match the fresh bean's member count
     * decides. Returning false leaves AMap's default marker handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        LatLng lating = marker.getPosition();
        EmployeesLocationBean employeesLocationBean = new EmployeesLocationBean();
        double latitude = lating.latitude;
        double longitude = lating.longitude;
        for(EmployeesLocationBean employees : mEmployeesLocationBeanList){
            if (TextUtils.isEmpty(employees.getLatitude()) || TextUtils.isEmpty(employees.getLongitude())) {
                continue;
            }
            double lat = Double.parseDouble(employees.getLatitude());
            double lon = Double.parseDouble(employees.getLongitude());
            if(lat == latitude && longitude == lon){
                employeesLocationBean = employees;
                break;

            }

        }
        if(employeesLocationBean.getMember_count()>0){
            Intent intent = new Intent(getContext(), OAEmpolyeesListActivity.class);
            intent.putExtra("extra:info", employeesLocationBean);
            startActivity(intent);
        }
        return false;
    }

}
