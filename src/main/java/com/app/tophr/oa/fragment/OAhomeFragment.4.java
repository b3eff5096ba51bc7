package com.app.tophr.oa.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.adapter.OAAttendanceGoOutTitleAdapter;
import com.app.tophr.oa.adapter.OAAttendanceLeaveTitleAdapter;
import com.app.tophr.oa.bean.OAAttendanceRecordListBean;
import com.app.tophr.oa.bean.OACurrentAttendanceInfo;
import com.app.tophr.oa.bean.OAPictureBean;
import com.app.tophr.oa.bean.SignDetainBean;
import com.app.tophr.oa.biz.GetCurrentAttendanceInfoBiz;
import com.app.tophr.oa.biz.OAAttendanceBiz;
import com.app.tophr.oa.biz.OAPermissionListBiz;
import com.app.tophr.oa.biz.OAUploadPictureBiz;
import com.app.tophr.utils.LocationUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OAhomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener{

    private LinearLayout container;       // 签到组
    private View goOutTimeLay, leaveTimeLay;
    private OAAttendanceLeaveTitleAdapter leaveTitleAdapter;

    private View emptyView;
    private TextView emptyTxt;

    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    private OACurrentAttendanceInfo mCurrentAttendanceInfo;  // 签到组考勤数据

    private double lat, lng;

    // 签到上传的图片
    private OAUploadPictureBiz mUploadPictureBiz;

    private OAAttendanceGoOutTitleAdapter goOutTitleAdapter;

    private OAAttendanceBiz oaAttendanceBiz;
    private SignDetainBean okWifiDetainBean;                // 匹配到的wifi签到信息
    private WifiInfo wifiInfo;

    private int index = 0;
    private String isToday = "1";
    private boolean isLocationLoad = false;


    List<OAAttendanceRecordListBean> allGoOutList = new ArrayList<>();
    List<OAAttendanceRecordListBean> allLeaveList = new ArrayList<>();

    private int siginstatus = 0;
    private String nowTimeStr = "";

    private void initAttendance() {
        mCurrentAttendanceInfoBiz = new GetCurrentAttendanceInfoBiz(new GetCurrentAttendanceInfoBiz.Callback() {
            @Override
            public void onSuccess(OACurrentAttendanceInfo currentbean) {
                // Stored before the null check, so a null result also replaces the previous info.
                mCurrentAttendanceInfo = currentbean;
                if (currentbean != null) {
                    // is_set 2, a set_num of zero or less, and a null or empty sign_detail all
                    // fall back to the empty-group view.
                    if (currentbean.getIs_set() == 2) {
                        showEmptyGroupView();
                    } else {
                        if (currentbean.getSet_num() > 0) {
                            if (currentbean.getSign_detail() != null && currentbean.getSign_detail().size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                container.setVisibility(View.VISIBLE);

                                // is_work "1" builds the normal view. Otherwise maneuver_open "1"
                                // shows the rest-day notice and "2" builds the maneuver view. Any
                                // other value leaves the container visible and unchanged.
                                if (currentbean.getIs_work().equals("1")) {
                                    resetDataView(currentbean);
                                } else {
                                    if (currentbean.getManeuver_open().equals("1")) {
                                        container.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                        Drawable yxIcon = getResources().getDrawable(R.drawable.master_quesheng_xiuxiri);
                                        // setCompoundDrawables draws with the drawable's existing
                                        // bounds, so they are set first or the icon has no size.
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
            @Override
            public void onSuccess(List<OAPictureBean> data) {
                dismissNotTouchDialog();
                // Only status 1 has a maneuver branch; status 2 always goes through setSignRecord.
                // Wi-Fi signs send "1" with the stripped SSID, the BSSID and the matched distance.
                // Location signs send "2", an empty SSID and BSSID, and a fixed distance of 300.
                // Only the first uploaded image is sent.
                if (siginstatus == 1) {
                    if (invalidWifi(mCurrentAttendanceInfo)) {
                        // A maneuver sign uses the set_id of the first sign_detail entry and the
                        // literal "1" where the normal path sends set_info's type.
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
                    if (invalidWifi(mCurrentAttendanceInfo)) {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), data.get(0).img);
                    } else {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", data.get(0).img);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorNo) {

            }
        });

        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.Callback() {
            @Override
            public void onSuccess(Object data) {
                // After a successful sign, the index, the views and both record lists are reset
                // before refetching, so the refresh starts from empty state.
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

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix is ignored. Every non-null fix stores the coordinates and triggers the same
        // full reset and reload.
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
        emptyView.setVisibility(View.VISIBLE);
        Drawable yxIcon = getResources().getDrawable(R.drawable.master_quesheng_kaoqinzu);
        yxIcon.setBounds(0, 0, yxIcon.getMinimumWidth(), yxIcon.getMinimumHeight());
        emptyTxt.setCompoundDrawables(null, yxIcon, null, null);
        emptyTxt.setText("您未加入签到组/签到组信息不全");
        container.setVisibility(View.GONE);
    }

    // 外出记录
    private void showGoOutLay() {
        List<OAAttendanceRecordListBean> tempGoOutList = new ArrayList<>();
        if (allGoOutList.size() > 0) {
            goOutTimeLay.setVisibility(View.VISIBLE);
            tempGoOutList.add(allGoOutList.get(0));
            for (int i = 0; i < allGoOutList.size(); i++) {
                for (int j = 0; j < tempGoOutList.size(); j++) {
                    // Keeps the first record for each distinct stime, in first-seen order. Stimes
                    // A, B, A, C give A, B, C. The element just added matches on the next j and
                    // breaks the loop.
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
        // The current time goes to the adapter only when isToday is "1"; otherwise it gets an
        // empty string.
        if (isToday.equals("1")) {
            goOutTitleAdapter.setNowTime(nowTimeStr);
        } else {
            goOutTitleAdapter.setNowTime("");
        }
    }

    // 请假记录
    private void showLeaveLay() {
        List<OAAttendanceRecordListBean> tempLeaveList = new ArrayList<>();
        if (allLeaveList.size() > 0) {
            leaveTimeLay.setVisibility(View.VISIBLE);
            tempLeaveList.add(allLeaveList.get(0));
            for (int i = 0; i < allLeaveList.size(); i++) {
                for (int j = 0; j < tempLeaveList.size(); j++) {
                    // Same first-seen dedup as the go-out list, keyed on remark instead of stime.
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
    private boolean invalidWifi(OACurrentAttendanceInfo attendanceBean) {
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Side effect: this call and the match below set wifiInfo and okWifiDetainBean, which the
        // upload callback reads right after a true result. Call this first.
        wifiInfo = wifiManager.getConnectionInfo();

        for (int i = 0; i < attendanceBean.getSign_detail().size(); i++) {
            // Android reports the SSID wrapped in double quotes, so they are stripped before
            // comparing with mac_name. The first type "1" entry whose name matches and whose
            // distance is below 300 wins.
            if (attendanceBean.getSign_detail().get(i).getType().equals("1") && attendanceBean.getSign_detail().get(i).getMac_name().equals(wifiInfo.getSSID().replace("\"", "")) && attendanceBean.getSign_detail().get(i).getDistance() < 300) {
                okWifiDetainBean = attendanceBean.getSign_detail().get(i);
                return true;
            }
        }
        return false;
    }

    // 地理位置限制条件
    private List<SignDetainBean> invalidLocation(OACurrentAttendanceInfo attendanceBean) {
        List<SignDetainBean> okLocationDetain = new ArrayList<>();
        for (int i = 0; i < attendanceBean.getSign_detail().size(); i++) {
            // Uses the position held by LocationUtils, not the lat/lng fields. The result is empty
            // when no type "2" entry is in range.
            LatLng mLatLng = new LatLng(LocationUtils.getInstance(getContext()).getLatitude(), LocationUtils.getInstance(getContext()).getLongitude());
            LatLng t = new LatLng(attendanceBean.getSign_detail().get(i).getLat(), attendanceBean.getSign_detail().get(i).getLng());
            double distance = LocationUtils.getInstance(getContext()).getDistance(mLatLng, t);
            // The distance is rounded half-up to whole units and must be strictly below the
            // accuracy. 149.5 becomes 150, which fails against an accuracy of "150". The accuracy
            // must be an integer string, or parseInt throws.
            BigDecimal b = new BigDecimal(distance).setScale(0, BigDecimal.ROUND_HALF_UP);
            if (attendanceBean.getSign_detail().get(i).getType().equals("2") && Integer.parseInt(b.toString()) < Integer.parseInt(attendanceBean.getSign_detail().get(i).getAccuracy())) {
                okLocationDetain.add(attendanceBean.getSign_detail().get(i));
            }
        }
        return okLocationDetain;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
