/*
 * Shows the office home screen for one company. It has a header built from the "extra:shop_item"
 * MyShopsBean, plus three icon grids that open office, tool and management screens. initialize
 * shows the header from the extra, then refreshes it through GetMyCompanyIndexBiz. It also stores
 * the company id and name in DaoSharedPreferences, loads the user's permission ids into mDatas
 * through OAPermissionListBiz, and loads notification data that is pushed into all three grid
 * adapters. onItemClick uses isPermission over mDatas to pass an "extra:permission" flag to each
 * screen. Notifications are fetched again on every resume after a pause, and permissions are
 * fetched again on restart.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.adapter.MyDiscoverAdapter;
import com.app.tophr.bean.Shop;
import com.app.tophr.biz.HttpConstants;
import com.app.tophr.city.activity.CityCompanyDetailActivity;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAHomeNoticationMessageBean;
import com.app.tophr.oa.bean.OAPermissionJobListBean;
import com.app.tophr.oa.bean.OAPermissionListBean;
import com.app.tophr.oa.biz.GetNoticationMessageBiz;
import com.app.tophr.oa.biz.OAPermissionListBiz;
import com.app.tophr.shop.activity.MyShopIndexActivity;
import com.app.tophr.shop.activity.ShareGoodsDetailActivity;
import com.app.tophr.shop.bean.MyShopsBean;
import com.app.tophr.shop.biz.GetMyCompanyIndexBiz;
import com.app.tophr.utils.TimeUtil;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.CommunicationGridView;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class OAHomeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OAPermissionListBiz.OnCallbackListener {
    private CommunicationGridView mOfficeGridView, mToolGridView, mManagerGridView;
    private MyDiscoverAdapter mOfficeAdapter, mToolsAdapter, mManagerAdapter;
    private ImageLoader mImageLoader;
    private ImageView mLogoIv;
    private ImageView mAuthIv;
    private TextView mShopNameTv,mAddShopTv,mScanNumTv;
    private Shop mShop;
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
    private MyShopsBean mMyShopsBean;
    private TitleBuilder mTitleBuilder;
    /**
     * Labels for the office grid, parallel to mOfficeRes. The index of each entry is the position
     * handled in onItemClick. The two trailing blank entries have no case there, so taps on them
     * open nothing.
     */
    public String[] mOfficeNames = {
            "考勤",
            "审批",
            "工作联络",
            "任务交办",
            "会议",
            "日志",
            "外出打卡",
            "",
            ""
    };
    public int[] mOfficeRes = {
            R.drawable.qiandao_oa,
            R.drawable.xianmu_oa,
            R.drawable.baogao_oa,
            R.drawable.renwu_oa,
            R.drawable.huiyi_oa,
            R.drawable.rizhi_oa,
            R.drawable.waichudaka,
            0,
            0,
    };
    /**
     * Labels for the tools grid, parallel to mToolsRes. Positions 6 to 8 only show a "not yet
     * open" toast.
     */
    public String[] mToolsNames = {
            "投票",
            "新闻",
            "公告",
            "花名册",
            "公司制度",
            "视野",
            "财务",
            "仓库",
            "人事",
    };
    public int[] mToolsRes = {
            R.drawable.toupiao_oa,
            R.drawable.xinwen_oa,
            R.drawable.gonggao_oa,
            R.drawable.huamingce_oa,
            R.drawable.zhidu_oa,
            R.drawable.miaoyan_oa,
            R.drawable.caiwu_oa,
            R.drawable.cangku_oa,
            R.drawable.renshi_oa,
    };
    /**
     * Labels for the management grid. The third, blank cell falls to the default case in
     * onItemClick.
     */
    public String[] mManagerNames = {
            "前台管理",
            "权限",
            "",
    };
    public int[] mManagerRes = {
            R.drawable.qiantaiguanli_oa,
            R.drawable.quanxian_oa,
            0,
    };
    private OAPermissionListBiz mPermissionListBiz;
    /**
     * Permission ids returned by requestSelf. It stays empty until onSuccess arrives, so any
     * isPermission check before that returns false.
     */
    private ArrayList<String> mDatas;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;
    /**
     * Latest notification data. onItemClick reads it for the permission screen, and it stays null
     * until the first notification reply arrives.
     */
    private OAHomeNoticationMessageBean mMessageBean;
    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_home);
    }

    @Override
    protected void findView() {
        mOfficeGridView = (CommunicationGridView) findViewById(R.id.office_grid_view);
        mToolGridView = (CommunicationGridView) findViewById(R.id.tools_grid_view);
        mManagerGridView =(CommunicationGridView) findViewById(R.id.service_grid_view);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        mAuthIv = (ImageView) findViewById(R.id.auth_iv);
        mAuthIv.setOnClickListener(this);
        mAddShopTv = (TextView) findViewById(R.id.time_tv);
        mScanNumTv = (TextView) findViewById(R.id.scan_num_tv);
        findViewById(R.id.shop_detail_layout).setOnClickListener(this);

        mOfficeAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mOfficeNames, mOfficeRes);
        mToolsAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mToolsNames, mToolsRes);
        mManagerAdapter = new MyDiscoverAdapter(ContextUtil.getContext(), mManagerNames, mManagerRes);

        mOfficeGridView.setAdapter(mOfficeAdapter);
        mToolGridView.setAdapter(mToolsAdapter);
        mManagerGridView.setAdapter(mManagerAdapter);

        mOfficeGridView.setOnItemClickListener(this);
        mToolGridView.setOnItemClickListener(this);
        mManagerGridView.setOnItemClickListener(this);


    }

    @Override
    protected void initialize() {
        // The extra is dereferenced without a check, so callers must always supply
        // "extra:shop_item".
        mMyShopsBean = getIntent().getParcelableExtra("extra:shop_item");
        mImageLoader = new ImageLoader(this);
        mImageLoader.DisplayImage(mMyShopsBean.logo, mLogoIv, null, false, true);
        mShopNameTv.setText(TextUtils.isEmpty(mMyShopsBean.name) ? "- -" : mMyShopsBean.name);

        mGetMyCompanyIndexBiz = new GetMyCompanyIndexBiz(new GetMyCompanyIndexBiz.OnListener() {
            @Override
            public void onSuccess(Shop data) {
                if (data!=null){
                    mShop = data;
                    // The whole header refresh, including the name, badges, date and view count,
                    // runs only when the returned shop has a logo. Otherwise the values from the
                    // intent extra stay on screen.
                    if (!TextUtils.isEmpty(data.logo)){
                        mImageLoader.DisplayImage(data.logo, mLogoIv, null, false, true);
                        mShopNameTv.setText(TextUtils.isEmpty(data.store_name) ? "- -" : data.store_name);
                        if (data.auth==0){
                            findViewById(R.id.auth_iv).setVisibility(View.GONE);
                        }else {
                            findViewById(R.id.auth_iv).setVisibility(View.VISIBLE);
                        }
                        if (data.is_bond==0){
                            findViewById(R.id.pay_in_advance_iv).setVisibility(View.GONE);
                        }else {
                            findViewById(R.id.pay_in_advance_iv).setVisibility(View.VISIBLE);
                        }
                        mAddShopTv.setText(TextUtils.isEmpty(data.add_time) ? "- -" : TimeUtil.covertDate(data.add_time));
                        mScanNumTv.setText(data.viewcount + "");
                    }
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(OAHomeActivity.this, msg);
            }
        });
        // The reply fills mShop, which later supplies the share text and the roster's
        // group_status.
        mGetMyCompanyIndexBiz.request(mMyShopsBean.store_id);
        // mDatas must exist before the permission request below, because onSuccess fills it and
        // isPermission reads it.
        mDatas = new ArrayList<>();
        mTitleBuilder = new TitleBuilder(this);
        // Only types 3 and 5 set a title text; any other type leaves the title unset.
        if (mMyShopsBean.type == 3){
            mTitleBuilder.setTitleText(R.string.oa_system);
        }else if (mMyShopsBean.type == 5){
            mTitleBuilder.setTitleText("我的单位");
        }
        mTitleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setRightImage(R.drawable.oa_icon_more)
                .setRightOnClickListener(this)
                .build();
        // The company id and name are saved to shared preferences so that other screens can read
        // them.
        DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.company_id);//设置ID
        DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);//设置名字

        mPermissionListBiz = new OAPermissionListBiz(this);
        mPermissionListBiz.requestSelf("1000", "1");
        mGetNoticationMessageBiz = new GetNoticationMessageBiz(new GetNoticationMessageBiz.OnNoticyMessageListener() {
            @Override
            public void onSuccess(OAHomeNoticationMessageBean bean) {
                mMessageBean = bean;
                mOfficeAdapter.setMessageBean(mMessageBean);
                mToolsAdapter.setMessageBean(mMessageBean);
                mManagerAdapter.setMessageBean(mMessageBean);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(OAHomeActivity.this, msg);
            }
        });
        mGetNoticationMessageBiz.request();

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // The management screen opens only once at least one permission id has been
                // loaded. It receives the full id list.
                if (mDatas == null || mDatas.size() < 1) return;
                Bundle bundle = new Bundle();
                bundle.putInt("extra:index", 0);
                bundle.putString("extra:title", getString(R.string.company_management));
                bundle.putStringArrayList("extra:list", mDatas);
                startIntent(OAManageActivity.class, bundle);

                break;
            case R.id.right_iv:
                //分享
                if (mMyShopsBean == null) return;
                Intent intent_share = new Intent(this, ShareGoodsDetailActivity.class);
                if (TextUtils.isEmpty(mMyShopsBean.store_id)) {
                    ToastUtil.show(this, "id is null");
                    return;
                }
                intent_share.putExtra("extra:share_id", mMyShopsBean.store_id);
                intent_share.putExtra("extra:share_url",  HttpConstants.O_IN_BASE_URL + "Home/Paper/AppDownload");
                intent_share.putExtra("extra:share_image_url", mMyShopsBean.logo);
                intent_share.putExtra("extra:share_title", mMyShopsBean.name);
                if (mShop!=null){
                    intent_share.putExtra("extra:share_content", mShop.address);
                }
                intent_share.putExtra("extra:share_type", 2);
                startActivity(intent_share);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                break;
            case R.id.shop_detail_layout:
                // Company details open only when status is "1"; any other status shows the
                // "company closed" toast.
                if (mMyShopsBean!=null && mMyShopsBean.status.equals("1")) {
                    Intent intent1 = new Intent(this, CityCompanyDetailActivity.class);
                    intent1.putExtra("extra:shop_item",mMyShopsBean);
                    startActivity(intent1);
                }else {
                    ToastUtil.show(this,"公司已关闭");
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        if (parent == mOfficeGridView){
            switch (position){
                case 0:
                    intent = new Intent(this , OAAttendanceActivity.class);
                    // authType is the value that the permission onSuccess picked, or "-1" if no
                    // permission reply has arrived yet.
                    intent.putExtra("authType",authType);
                    break;
                case 1:
                    intent = new Intent(this, OAApproveNewListActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 8));
                    break;
                case 2:
                    intent = new Intent(this, ReportActivity.class);
                    break;
                case 3:
                    intent = new Intent(this, TaskActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 7));
                    break;
                case 4:
                    intent = new Intent(this, MeetingActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 9));
                    break;
                case 5:
                    intent = new Intent(this, OALogActivity.class);
                    break;
                case 6:
                    intent = new Intent(this, OASignInActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 6));
                    break;
                default:
                    break;
            }

        }else if (parent == mToolGridView){
            switch (position){
                case 0:
                    intent = new Intent(this, OAVoteActivity.class);
                    // isPermission(1, -1) is true only when mDatas holds "1" (or "-1"), so these
                    // screens get the flag from the general permission alone.
                    intent.putExtra("extra:permission", isPermission(1, -1));
                    break;
                case 1:
                    intent = new Intent(this, OAEventActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 10));
                    break;
                case 2:
                    intent = new Intent(this, AnnouncementActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 5));
                    break;
                case 3:
                    intent = new Intent(this, NewRosterActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 3));

                    // The shop type is passed under "extra:title", as an int and not as text.
                    intent.putExtra("extra:title", mMyShopsBean.type);

                    intent.putExtra("extra:from_where", "1");
                    if (mShop != null) {
                        intent.putExtra("extra:orginze_company_group", mShop.group_status);
                    }
                    Log.e("---" , isPermission(1, 3) + "," + mMyShopsBean.type + "," + (mShop != null ? mShop.group_status : null));
                    break;
                case 4:
                    intent = new Intent(this,  OAPolicyActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 11));

                    intent.putExtra("extra:title", mMyShopsBean.type);
                    break;
                case 5:
                    intent = new Intent(this, OaCameraListActivity.class);
                    intent.putExtra("extra:from_where", "1");
                    intent.putExtra("extra:permission", isPermission(1, -1));
                    break;
                case 6:
                    ToastUtil.show(this, "此功能暂未开放");
                    break;
                case 7:
                    ToastUtil.show(this, "此功能暂未开放");
                    break;
                case 8:
                    ToastUtil.show(this, "此功能暂未开放");
                    break;
                default:
                    break;
            }

        }else if (parent == mManagerGridView){
            switch (position){
                case 0: //前台管理
                    // Front-desk management is the only entry blocked outright without permission.
                    // The others open and pass the flag on.
                    if (isPermission(1, 15)) {
                        intent = new Intent(this, MyShopIndexActivity.class);
                        intent.putExtra("extra:jump_to_home_shop_type", 2);
                        intent.putExtra("extra:permission", isPermission(1, -1));
                        intent.putExtra("extra:shop_item", mMyShopsBean);
                    } else {
                        ToastUtil.show(this, "你没有权限...");
                    }

                    break;
                case 1: //权限
                    intent = new Intent(this, OAPermissionActivity.class);
                    if (mMessageBean!=null){
                        intent.putExtra("extra:is_has_new_permission", mMessageBean.getPermission());
                    }
                    intent.putExtra("extra:permission", isPermission(1, -1));
                    break;
                default:
                    break;
            }
        }
        // Taps that set no intent, such as blank cells, toast-only cells and front-desk management
        // without permission, start nothing.
        if (intent != null)
        startActivity(intent);
    }

    /**
     * 查看是否有权限
     */
    private boolean isPermission(int type, int cType){
        //这里两个权限取其一就可以了
        return mDatas.contains(String.valueOf(type)) ||mDatas.contains(String.valueOf(cType));
    }

    @Override
    public void onDetailSuccess(List<OAPermissionListBean> data, List<OAPermissionListBean> allData) {

    }
    /**
     * Type value passed to the attendance screen. It keeps "-1" until a non-empty permission reply
     * replaces it.
     */
    private String authType = "-1";

    @Override
    public void onSuccess(List<OAPermissionListBean> data) {
        // mDatas is cleared even when the new reply is empty, so an empty reply revokes every
        // permission flag.
        if (mDatas != null && mDatas.size() > 0) mDatas.clear();
        if (data !=null && data.size()>0){

            // authType takes each entry's type in turn and stops at the first "0". It ends as "0"
            // if any entry has type "0", and otherwise as the last entry's type. For types
            // ["2","0","3"] it becomes "0", and for ["2","3"] it becomes "3".
            for (int i = 0; i < data.size(); i++) {
                authType = data.get(i).type;
                if (data.get(i).type.equals("0")){
                    break;
                }
            }

            // Only non-empty ids are kept, and duplicates are added again without effect on
            // isPermission.
            for (OAPermissionListBean bean : data){
                if (!TextUtils.isEmpty(bean.id)) mDatas.add(bean.id);
            }
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onJobSucess(OAPermissionJobListBean bean) {

    }


    /**
     * Set on pause so that the first onResume after onCreate, whose notifications initialize has
     * already requested, does not fetch them twice.
     */
    private boolean mPause;
    @Override
    protected void onPause() {
        super.onPause();
        mPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground fetches notifications again, so the grid badges pick up
        // changes made in the screens opened from here.
        if (mPause){
            mPause = false;
            mGetNoticationMessageBiz.request();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onResume on a return from another screen. It reloads permissions
        // so that changes made there take effect in the next onItemClick.
        mPermissionListBiz.requestSelf("1000", "1");
    }
}
