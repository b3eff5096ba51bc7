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

/**
 * Home screen of the office module: it hosts the map, the attendance rows and the notice tabs, and
 * receives permission-list, geocode, marker, info-window and location callbacks itself.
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
	public boolean isindexrequest=false;
	public boolean isnotiyrequest=false;
	public boolean ispermissionrequest=false;
	public boolean isrecordrequest=false;
	public boolean isemployeesrequest=false;
	private List<EmployeesLocationBean> mEmployeesLocationBeanList;
	private ImageView mmarkercachiv;
	private boolean ischangemap;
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
	 * Names and icons are parallel arrays: entry i of mOfficeNames goes with entry i of
	 * mOfficeRes, four each. Adding or moving one without the other mismatches the grid.
	 */
	public  String[] mOfficeNames = new String[] {
			"审批", "联络", "任务", "日志"
	};
	public  int[] mOfficeRes = new int[] { R.drawable.master_shenpi_icon,
			R.drawable.master_gongzuolianluo_icon,
			R.drawable.master_renwu_icon,
			R.drawable.master_rizhi_icon};
	/**
	 * Twelve tool names paired by index with the twelve icons in mToolsRes; keep both the same
	 * length and order.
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
	 * Four service names paired by index with mServiceRes.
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
	 * Holds the permission groups of the current user; it is rebuilt each time permissions are
	 * requested.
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
	 * Drawable ids for the colored status dots, kept as fields so rows can pick a color by name.
	 */
	private int blueDot = R.drawable.circle_blue_shap;//蓝色实心圆
	private int greyDot = R.drawable.circle_grey_shap;//灰色实心圆
	private int greenDot = R.drawable.circle_green_shap;//绿色实心圆
	private int orangeDot = R.drawable.circle_orange_shap;//橙色实心圆
	private int redDot = R.drawable.circle_red_shap;//红色实心圆
	private LinearLayout container;
	private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
	private int index=0;
	private int now_count;
	private Marker marker;
	private GetNoticationMessageBiz mGetNoticationMessageBiz;
	private OAHomeNoticationMessageBean mMessageBean;

	private String isToday = "1";

	private OAAttendanceBiz oaAttendanceBiz;
	private ArrayList<String> mDatas;
	private boolean mPause;
	private TextureMapView mMapView;
	private AMap mAMap;
	private boolean isLocationLoad=false;

	//底部显示假、公差的两个view
	private View leaveTimeLay;
	private View goOutTimeLay;

	//公差两个变量
	List<OAAttendanceRecordListBean> allGoOutList=new ArrayList<>();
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
	private double lng;
	private double lat;
	private OAAttendanceSettingBean bean;
	private OAAttendanceShiftBean shiftBean;
	private int siginstatus=0;
	private  boolean ispause=false;
	private String nowTime="";
	private  OAAttendanceGetRestTimeBiz oaAttendanceGetRestTimeBiz;
	private String nowTimeStr="";
	private OAAttendenceGropBean sigingropBean;
	private SignDetainBean okWifiDetainBean;
	private RestInfoBean mrestInfoBean;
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
	private WifiInfo wifiInfo;

	private String maneuvernowTime="";
	private String maneuvermisstou="";
	private OAAttendanceGetSignRecordBiz oaAttendanceGetSignRecordBiz;
	private OAAttendanceGetFillCardNumBiz oaAttendanceGetFillCardNumBiz;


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
		this.mMyShopsBean = mMyShopsBean;
		if (mMyShopsBean!=null){
			DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.company_id);
			DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
		}

		// Each request runs only once its biz object exists; calling this earlier just stores the
		// bean and sends nothing. Each flag is set before its request, so later calls do not send
		// the same request again.
		if (!isindexrequest&&mGetMyCompanyIndexBiz!=null){
			isindexrequest=true;
			mGetMyCompanyIndexBiz.request(mMyShopsBean.store_id);
		}

		//请求权限
		if (!ispermissionrequest&&mPermissionListBiz!=null){
			ispermissionrequest=true;
			// The group list is replaced before asking for permissions, so groups from an earlier
			// company are not mixed with the new result.
			permissbeanList=new ArrayList<>();
			mPermissionListBiz.requestSelf("1000","1",mMyShopsBean.company_id,1);
		}

		//请求记录
		if (!isrecordrequest&&mGetRecordListBiz!=null){
			isrecordrequest=true;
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

		// Only the list for the selected top tab reloads. Values 0 to 4 pick announcements,
		// events, policies, meetings and votes; any other value requests nothing.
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
			index=0;
			container.removeAllViews();
			allGoOutList.clear();
			allLeaveList.clear();
			mCurrentAttendanceInfoBiz.getCurrentSign();
		}


	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The map's visibility follows the fragment: it is gone while hidden and visible again
		// when shown.
		if (hidden==true){
			mMapView.setVisibility(View.GONE);
		}else{
			mMapView.setVisibility(View.VISIBLE);
		}
	}


	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle instanceState,String tag) {
		getArguments();
		View mRootView = inflater.inflate(R.layout.oa_activity_home, container, false);

		mMapView = (TextureMapView) mRootView.findViewById(R.id.oa_map);
		// The map view must get the saved state before getMap is called, or the AMap it returns is
		// not ready to use.
		mMapView.onCreate(instanceState);// 此方法必须重写
		// The map object and its UI settings are set up only the first time, and then reused while
		// mAMap stays set.
		if (mAMap == null) {
			mAMap = mMapView.getMap();
			UiSettings mapSettings = mAMap.getUiSettings();
			// A negative margin of -100 pushes the logo below the bottom edge of the map.
			mapSettings.setLogoBottomMargin(-100);//隐藏logo
		}
		// 默认地图中心点
		LatLng latLng=new LatLng(24.467559,118.116183);

		// The camera jumps to the default center at zoom 16 without animation, so the first frame
		// already shows that area.
		mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,16));
		mAMap.showMapText(true);


		geocodeSearch=new GeocodeSearch(getContext());
		// Geocode results come back to this fragment's own listener methods.
		geocodeSearch.setOnGeocodeSearchListener(this);
		return mRootView;

	}

    /**
     * Handles a cropped picture: saves it as pic.png, then uploads it. mFilePath is a new list
     * each time, so only the latest picture is sent.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener=new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            mFilePath=new ArrayList<>();
            String path = ImageUtil.saveBitmap(getActivity(), bitmap, 0, null, "pic.png", Boolean.valueOf(true));
            // getImageSize returns width at index 0 and height at index 1. Here they are used only
            // for the log line.
            int width = LuBanImageUtils.get(getContext()).getImageSize(path)[0];
            int height = LuBanImageUtils.get(getContext()).getImageSize(path)[1];
            LogUtil.error(getActivity().getClass(), width + " * " + height);
            mFilePath.add(path);
            mUploadPictureBiz.request(mFilePath,"pic");
            // The dialog that blocks touches opens after the upload request is sent.
            showNotTouchDialog();
        }
    };

}
