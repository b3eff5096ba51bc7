package com.app.tophr.oa.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.view.View;
import android.widget.AdapterView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.activity.OAAttendanceExceptionActivity;
import com.app.tophr.oa.activity.OAAttendanceGoOutActivity;
import com.app.tophr.oa.bean.OAAttendenceGropBean;
import com.app.tophr.oa.bean.OACurrentAttendanceInfo;
import com.app.tophr.oa.bean.SignDetainBean;
import com.app.tophr.oa.biz.OAAttendanceBiz;
import com.app.tophr.oa.biz.OAPermissionListBiz;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.utils.CustomCameraActivity;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.DeviceUtils;

/**
 * Attendance home screen. It signs in and out against the current rule, starts field
 * (out-of-office) attendance and opens exception reports.
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener, AMapLocationListener {

    private OAAttendanceBiz oaAttendanceBiz;
    private WifiInfo wifiInfo;
    private double lat, lng;
    /**
     * 0 until a photo sign is pending. Then 1 means sign-in and 2 means sign-out, set just before
     * the camera is started.
     */
    private int siginstatus = 0;
    private OAAttendenceGropBean sigingropBean;
    private SignDetainBean okWifiDetainBean;
    /**
     * Time text in "HH:mm:ss" form. Sign-out cuts it to "HH:mm" and compares it with the rule's
     * end time.
     */
    private String missIn = "";

    /**
     * Binds one click handler to view for the given attendance snapshot. The parameters are final
     * because the anonymous listeners below capture them. The handler acts only on the three ids
     * below, and only when status is 1 or 2.
     */
    private void setClickListener(final OACurrentAttendanceInfo currentAttendanceInfo, final Object tag, final String nowTimeStr, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OAAttendenceGropBean setinfo = currentAttendanceInfo.getSet_info();
                switch (v.getId()) {
                    case R.id.signinExceptionBtn:        //签到异常备注

                        // Status 1 reports a sign-in exception at any time.
                        if (currentAttendanceInfo.getStatus() == 1) {
                            Intent intent1 = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                            intent1.putExtra("gropBean", setinfo);
                            intent1.putExtra("status", 1);
                            startActivity(intent1);

                        } else if (currentAttendanceInfo.getStatus() == 2) {
                            // A sign-out exception is refused strictly before the end time.
                            // Exactly at the end time it is allowed.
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

                        // Field attendance takes priority over the rule-based sign in and out
                        // below.
                        if (currentAttendanceInfo.getOut_record_info() != null) {
                            //外勤考勤
                            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getEtime())) {
                                return;
                            } else if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getStime())) {
                                return;
                            }
                            Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                            intent.putExtra("RecordListBean", currentAttendanceInfo.getOut_record_info());
                            // The field activity reads face_check from the rule bean, so it is
                            // copied there first. This changes the set_info object held by
                            // currentAttendanceInfo.
                            setinfo.setFace_check(currentAttendanceInfo.getFace_check());
                            intent.putExtra("RuleBean", setinfo);
                            startActivity(intent);
                            break;
                        } else {


                            if (currentAttendanceInfo.getStatus() == 1) {
                                //判断面部识别
                                if (currentAttendanceInfo.getFace_check().equals("1")) {

                                    // This branch reads wifiInfo and okWifiDetainBean, so both
                                    // must be set whenever invalidWifi returns true.
                                    if (invalidWifi(currentAttendanceInfo)) {
                                        // The fourth argument is 1 for sign-in. The SSID loses the
                                        // quotes Android puts around it, so "\"Office\"" becomes
                                        // "Office".
                                        oaAttendanceBiz.setSignRecord(setinfo.getId(),
                                                setinfo.getType(), "1", "1", wifiInfo.getSSID().replace("\"", ""),
                                                lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                    } else {

                                        // Without the Wi-Fi match, a fixed 300 goes in the
                                        // distance slot, the Wi-Fi fields are empty and the
                                        // location is still sent.
                                        oaAttendanceBiz.setSignRecord(setinfo.getId(),
                                                setinfo.getType(), "2", "1", "",
                                                lat, lng, 300, "", "");
                                    }

                                } else {
                                    // Without a front camera, the photo sign-in silently does
                                    // nothing.
                                    if (!DeviceUtils.hasFrontFacingCamera()) {
                                        return;
                                    } else {
                                        new CustomDialog.Builder(getActivity()).setTitle("面部识别签到").setMessage("您将拍摄一张本人照片进行\n" +
                                                "面部识别签到")
                                                .setPositiveButton("确认",
                                                        new android.content.DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // Request code 3 marks this photo. Its result
                                                                // arrives after this handler returns, so the two
                                                                // fields set next are already in place when it is
                                                                // handled.
                                                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                                intent.putExtra("extra:picture", true);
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
                                // Early sign-out is judged on missIn, not nowTimeStr. For example,
                                // "17:45:30" becomes "17:45", which is before an etime of "18:00",
                                // so the early-leave warning is shown.
                                if (OATimeUtils.getLongTime(nowTime) < OATimeUtils.getLongTime(setinfo.getEtime())) {

                                    // Confirming here records an early leave. Cancel sends
                                    // nothing.
                                    new CustomDialog.Builder(getActivity()).setTitle("签退").setMessage("还未到下班签退时间，签退后您将被记为早退，是否签退")
                                            .setPositiveButton(R.string.comfirm,
                                                    new android.content.DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // This repeats the sign-out logic below so that
                                                            // confirming gives the same result as a sign-out on
                                                            // time.
                                                            if (currentAttendanceInfo.getFace_check().equals("1")) {

                                                                if (invalidWifi(currentAttendanceInfo)) {
                                                                    // The fourth argument is 2 for sign-out. The other
                                                                    // arguments follow the sign-in call.
                                                                    oaAttendanceBiz.setSignRecord(setinfo.getId(),
                                                                            setinfo.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""),
                                                                            lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                                                } else {

                                                                    oaAttendanceBiz.setSignRecord(setinfo.getId(),
                                                                            setinfo.getType(), "2", "2", "",
                                                                            lat, lng, 300, "", "");
                                                                }

                                                            } else {
                                                                // With no front camera, confirming only closes the
                                                                // warning and nothing is recorded.
                                                                if (DeviceUtils.hasFrontFacingCamera()) {

                                                                    new CustomDialog.Builder(getActivity()).setTitle("面部识别签退").setMessage("您将拍摄一张本人照片\n" +
                                                                            "进行面部识别签退")
                                                                            .setPositiveButton("确定",
                                                                                    new android.content.DialogInterface.OnClickListener() {

                                                                                        @Override
                                                                                        public void onClick(DialogInterface dialog, int which) {
                                                                                            Intent cameraIntent = new Intent(getContext(), CustomCameraActivity.class);
                                                                                            cameraIntent.putExtra("extra:picture", true);
                                                                                            // siginstatus 2 ties the returned photo to a
                                                                                            // sign-out for this rule.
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
                                                            // The warning is closed even while the camera prompt
                                                            // opened above stays on screen.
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

                                    // A sign-out on time or late: same split as sign-in, but with
                                    // 2 as the fourth argument.
                                    if (currentAttendanceInfo.getFace_check().equals("1")) {

                                        if (invalidWifi(currentAttendanceInfo)) {
                                            oaAttendanceBiz.setSignRecord(setinfo.getId(),
                                                    setinfo.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""),
                                                    lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                        } else {

                                            oaAttendanceBiz.setSignRecord(setinfo.getId(),
                                                    setinfo.getType(), "2", "2", "",
                                                    lat, lng, 300, "", "");
                                        }

                                    } else {
                                        // Without a front camera, the photo sign-out silently does
                                        // nothing.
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
                                                                    // Request code 3 is shared with sign-in. Only
                                                                    // siginstatus tells the two apart when the photo
                                                                    // comes back.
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
                    case R.id.reSignInBtn:
                        // Re-sign acts only on field attendance. Without a field record the click
                        // does nothing.
                        if (currentAttendanceInfo.getOut_record_info() != null) {
                            //外勤考勤


                            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getEtime())) {
                                return;
                            } else if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getStime())) {
                                return;
                            }
                            Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                            intent.putExtra("RecordListBean", currentAttendanceInfo.getOut_record_info());
                            // Same face_check copy onto the shared rule bean as the signInLay
                            // field branch.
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
}
