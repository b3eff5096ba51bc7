package com.app.tophr.oa.fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.tophr.R;
import com.app.tophr.adapter.MyDiscoverAdapter;
import com.app.tophr.adapter.PeopleRecordListAdapter;
import com.app.tophr.oa.activity.OAAnnouncementDetailsActivity;
import com.app.tophr.oa.activity.OAAttendanceGoOutActivity;
import com.app.tophr.oa.activity.OAEventsDetailsActivity;
import com.app.tophr.oa.activity.OAMeetingDetailsActivity;
import com.app.tophr.oa.activity.OAPolicyDetailsActivity;
import com.app.tophr.oa.activity.OAVoteDetailsActivity;
import com.app.tophr.oa.adapter.OAAttendanceGoOutTitleAdapter;
import com.app.tophr.oa.adapter.OAAttendanceLeaveTitleAdapter;
import com.app.tophr.oa.adapter.OAhomecommentListAdapter;
import com.app.tophr.oa.bean.OAAnnouncementListBean;
import com.app.tophr.oa.bean.OAAttendanceRecordListBean;
import com.app.tophr.oa.bean.OAAttendanceSettingBean;
import com.app.tophr.oa.bean.OAEventsListBean;
import com.app.tophr.oa.bean.OAMeetingListBean;
import com.app.tophr.oa.bean.OAPolicyListBean;
import com.app.tophr.oa.bean.OAVoteListBean;
import com.app.tophr.oa.biz.OAAnnouncementListBiz;
import com.app.tophr.oa.biz.OAEventsListBiz;
import com.app.tophr.oa.biz.OAMeetingListBiz;
import com.app.tophr.oa.biz.OAPermissionListBiz;
import com.app.tophr.oa.biz.OAPolicyListBiz;
import com.app.tophr.oa.biz.OAVoteListBiz;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.widget.CommunicationGridView;
import com.app.tophr.widget.UnScrollListView;

/**
 * OA系统主界面页面
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
    OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener,
    AMap.OnMarkerClickListener, AMapLocationListener {

  /**
   * 右上角功能
   */
  public ImageView mShareview;

  /**
   * 办公板块文字显示
   */
  public String[] mOfficeNames = {"审批", "联络", "任务", "日志"};

  /**
   * 办公板块图标
   */
  public int[] mOfficeRes = {R.drawable.master_shenpi_icon, R.drawable.master_gongzuolianluo_icon,
      R.drawable.master_renwu_icon, R.drawable.master_rizhi_icon};

  /**
   * 服务板块文字显示
   */
  private String[] mServiceNames = {"法律服务", "金融服务", "知识产权", "会计服务"};

  /**
   * 服务板块图标
   */
  private int[] mServiceRes = {R.drawable.master_flfw_icon, R.drawable.master_jrfw_icon,
      R.drawable.master_zscq_icon, R.drawable.master_kjfw_icon};

  /**
   * 位置标注图片
   */
  private ImageView mmarkercachiv;

  /**
   * 员工记录布局
   */
  private LinearLayout mRecordEmptyview;

  private TextView emptyTxt;

  /**
   * 展示容器
   */
  private LinearLayout container;

  private View emptyView;

  /**
   * 考勤信息类
   */
  private OAAttendanceSettingBean bean;
  private MyDiscoverAdapter mOfficeAdapter;

  private MyDiscoverAdapter mToolsAdapter;

  private MyDiscoverAdapter mServiceAdapter;

  private CommunicationGridView mOfficeGridView;
  private CommunicationGridView mToolGridView;

  private CommunicationGridView mSeviceGridView;

  private CommunicationGridView mRecordGridView;

  /**
   * 声明头部示图控件
   */
  private ImageView mLogoIv;

  private TextView mShopNameTv;

  private ImageView mAuthIv;

  private TextView mCurrentPeoplenumtv;

  private TextView mTotalPeoplenumtv;

  /**
   * 申请使用超出套餐人数按钮
   */
  private TextView mAddPeopleNumtv;

  private TextView mOutTimetv;

  /**
   * 打开套餐按钮
   */
  private TextView mOpenMyPackagetv;

  /**
   * LISTVIEW布局
   */
  private RelativeLayout mannouncementrl;

  private RelativeLayout mnewsrl;

  private RelativeLayout mpolicyrl;

  private RelativeLayout mmeetingrl;

  private RelativeLayout mvoterl;

  /**
   * 展开与收起
   */
  private RelativeLayout mopenmorerl;

  private RelativeLayout msendrl;

  /**
   * One list serves all five tabs; its contents change with selecttoptype.
   */
  private UnScrollListView mcommentlistview;

  /**
   * LISTVIEW头部显示的TEXT
   */
  private TextView mannouncementtitletv;
  private TextView mnewstitletv;
  private TextView mpolicytitletv;
  private TextView mmeetingtitletv;
  private TextView mvotetitletv;

  /**
   * LISTVIEW头部的新消息标记
   */
  private ImageView mannouncementmsgiv;
  private ImageView mnewsmsgiv;
  private ImageView mpolicymsgiv;
  private ImageView mmeetingmsgiv;
  private ImageView mvotemsgiv;

  /**
   * 点击展开更多按钮，获取更多员工记录
   */
  private RelativeLayout mmoreRecordrl;

  /**
   * The items in this adapter can be of mixed types depending on the active tab, so readers must
   * check the type before casting.
   */
  private OAhomecommentListAdapter mCommentAddapter;

  /**
   * OA通讯录列表结果
   */
  private PeopleRecordListAdapter mRecordListAdapter;

  /**
   * 请求最新公告
   */
  private OAAnnouncementListBiz mAnnouncementListBiz;

  /**
   * 请求OA活动列表
   */
  private OAEventsListBiz mEventListBiz;

  /**
   * 请求OA政策列表
   */
  private OAPolicyListBiz mPolicyListBiz;

  /**
   * 请求OA会议列表
   */
  private OAMeetingListBiz mMeetingListBiz;

  /**
   * 请求OA投票列表
   */
  private OAVoteListBiz mVoteListBiz;

  /**
   * 请假跟外出
   */
  private OAAttendanceGoOutTitleAdapter goOutTitleAdapter;

  private UnScrollListView goOutTitleLv;
  private View goOutTimeLay;
  private OAAttendanceLeaveTitleAdapter leaveTitleAdapter;

  private UnScrollListView leaveTitleLv;
  private View leaveTimeLay;

  private WifiInfo wifiInfo;

  /**
   * 0 to 4, matching the tab headers; 0 is announcements, the default.
   */
  private int selecttoptype = 0;

  /**
   * "1" means the attendance data shown is for today.
   */
  private String isToday = "1";
  /**
   * Current time string compared against go-out start and end times; it starts empty.
   */
  private String nowTimeStr = "";
  /**
   * Binds every view, builds the adapters and wires the click handlers. Adapters are attached
   * before the listeners that read from them.
   */
  @Override
  protected void findView() {
    mmarkercachiv = (ImageView) findViewById(R.id.marker_cache_iv);
    mOfficeGridView = (CommunicationGridView) findViewById(R.id.office_grid_view);
    mToolGridView = (CommunicationGridView) findViewById(R.id.tools_grid_view);
    mSeviceGridView = (CommunicationGridView) findViewById(R.id.service_grid_view);
    mRecordGridView = (CommunicationGridView) findViewById(R.id.record_grid_view);
    // A fully transparent selector means tapping a record cell shows no highlight.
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
    // Both links start hidden. Their click listeners are attached anyway, so they respond once
    // made visible.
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
    // The expand-records, share, open, close and attendance views all share this fragment's
    // onClick, which tells them apart by view.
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

        // Every tab recolors all five titles, so exactly one title is blue after any click.
        mannouncementtitletv.setTextColor(getResources().getColor(R.color.blue_txt));
        mnewstitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
        mpolicytitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
        mmeetingtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
        mvotetitletv.setTextColor(getResources().getColor(R.color.commo_text_color));

        // selecttoptype records the active tab: 0 announcements, 1 events, 2 policies, 3 meetings,
        // 4 votes. It is set before each request is sent.
        selecttoptype = 0;
        // The list helpers used by the tabs are not created in findView, so they must be assigned
        // before any tab header can be tapped.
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

        selecttoptype = 1;

        // Events are requested with a null third argument, unlike the other tabs.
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
        // Meetings take only a page argument, unlike the other tabs.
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
        // The comment list holds whichever bean type the active tab loaded, so the row's runtime
        // type picks the detail screen. A row of any other type does nothing.
        Intent i = null;
        // Announcements arrive as the nested Data class, while the other four tabs put their bean
        // type straight into the list.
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
          // The events screen receives a permission flag computed from isPermission at tap time,
          // not cached.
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
          // Meetings pass the whole bean as a Parcelable; the other detail screens receive only
          // the id.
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
    // The go-out and leave sections start hidden and stay hidden until their lists are filled.
    goOutTimeLay.setVisibility(View.GONE);

    leaveTimeLay = findViewById(R.id.leaveTimeLay);
    leaveTimeLay.setVisibility(View.GONE);

    goOutTitleAdapter = new OAAttendanceGoOutTitleAdapter(getActivity());
    goOutTitleLv = (UnScrollListView) findViewById(R.id.goOutTitleLv);
    goOutTitleLv.setAdapter(goOutTitleAdapter);
    // Only go-out rows get an item click handler here; leave rows are shown without one.
    goOutTitleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This local bean shadows the attendance-setting field, so the field is reached as
        // OAhomeFragment.this.bean further down.
        OAAttendanceRecordListBean bean =
            (OAAttendanceRecordListBean) goOutTitleAdapter.getDataSource().get(position);
        // isToday is a string flag; any value other than "1" makes go-out rows ignore taps.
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
        // The attendance-setting field must already be assigned when a row passes the time checks,
        // because its sign_pid is read here.
        intent.putExtra("RuleBean", OAhomeFragment.this.bean.getSign_pid());
        startActivity(intent);
      }
    });

    leaveTitleAdapter = new OAAttendanceLeaveTitleAdapter(getActivity());
    leaveTitleLv = (UnScrollListView) findViewById(R.id.leaveTitleLv);
    leaveTitleLv.setAdapter(leaveTitleAdapter);

    // The WifiManager comes from the application context, so it does not hold a reference to the
    // activity. getConnectionInfo returns a snapshot, so later network changes are not reflected
    // in wifiInfo.
    wifiInfo = ((WifiManager) getActivity().getApplicationContext()
        .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
  }

}
