package com.app.tophr.oa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.tophr.R;
import com.app.tophr.oa.bean.EmployeesLocationBean;
import com.app.tophr.oa.bean.OAAttendenceGropBean;
import com.app.tophr.oa.bean.OACurrentAttendanceInfo;
import com.app.tophr.oa.bean.SignDetainBean;
import com.app.tophr.oa.biz.OAAttendanceBiz;
import com.app.tophr.oa.biz.OAPermissionListBiz;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.utils.CustomCameraActivity;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.DeviceUtils;
import com.app.tophr.utils.GlideLoadUtils;
import com.app.tophr.utils.LocationUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;
import java.util.List;

/**
 * Attendance home screen. It builds the field sign-in card and draws employee markers on the map,
 * and it is its own listener for clicks, geocoding, map markers and location updates.
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener {
private double lat;
    private double lng;
    private OAAttendanceBiz oaAttendanceBiz;

    private WifiInfo wifiInfo;

    private SignDetainBean okWifiDetainBean;

    //绘制界面不同的背景颜色
    private int blueDot = R.drawable.circle_blue_shap;
    private int greenDot = R.drawable.circle_green_shap;
    private int orangeDot = R.drawable.circle_orange_shap;
    private int redDot = R.drawable.circle_red_shap;


    private OAAttendenceGropBean sigingropBean;
    /**
     * Starts at 0 and is set to 1 only when the user confirms a face-photo sign-in.
     */
    private int siginstatus = 0;

    private LinearLayout container;
    /**
     * 外勤签到View
     */
    private void resetManeuverDataview(final OACurrentAttendanceInfo currentBean) {
         View view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attenance_maneuver_sign_view, null);

        View signInLay = view.findViewById(R.id.maneuver_signInLay);
        Chronometer chronometer = (Chronometer) view.findViewById(R.id.maneuver_signInTime);
        maneuvernowTime = OATimeUtils.getTime( currentBean.getNow()+"", "HH:mm:ss");

        // The running clock starts from the server's "now", not the device clock, and each tick
        // advances it by one second. For example, 08:59:59 becomes 09:00:00.
        maneuvermisstou = maneuvernowTime;
        TextView sign_in_time = (TextView) view.findViewById(R.id.maneuver_sign_check_InTime);
        TextView tips_tv = (TextView) view.findViewById(R.id.maneuver_tips_tv);
        if (currentBean != null && currentBean.getRecord_info() != null) {
            sign_in_time.setText("已签到" + OATimeUtils.resetPattern(currentBean.getRecord_info().getDkdt(),"yyyy-MM-dd HH:mm:ss","HH:mm:ss"));
        }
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
                // Requests a new location fix. The result comes back through this fragment's
                // AMapLocationListener callback, which updates lat and lng for the next sign-in.
                LocationUtils.getInstance(getActivity()).activate(getActivity(), OAhomeFragment.this);
            }
        });
        if (invalidWifi(currentBean)) {
            maneuver_signinWifi.setSelected(true);
            maneuver_signinWifi.setText("已进入Wi-Fi签到范围");
            tips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
        } else if (invalidLocation(currentBean).size() > 0) {///处于某个范围内
            // Only the first matching sign-in range is used. Its address is split on commas.
            String[] tem = invalidLocation(currentBean).get(0).getAddress().split(",");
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
                // When face_check is "1", the record is sent at once. Any other value, including
                // "0", goes through the face-photo flow first.
                if (currentBean.getFace_check().equals("1")) {
                    if (invalidWifi(currentBean)) {
                        //Wi-Fi签到
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(),"1","1", "1", wifiInfo.getSSID().replace("\"", ""), lat,  lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(),"");
                    } else {
                        //范围签到
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1","2", "1", "", lat,lng, 300, "","");

                    }
                } else {
                    // Without a front camera no dialog is shown, so tapping sign-in does nothing.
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
                                                // Request code 3 must match the check in
                                                // onActivityResult.
                                                startActivityForResult(intent, 3);
                                                siginstatus =1;
                                                // These are kept across the camera round trip so the
                                                // photo result can be tied to this sign-in.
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
        container.removeAllViews();
        container.addView(view);

    }

    /**
     * Both hold times as "HH:mm:ss" strings.
     */
    private String maneuvernowTime = "";
    private String maneuvermisstou = "";

    /**
     * Maps a status code to a dot drawable. Unlisted codes such as "8" fall back to blue. The
     * argument must not be null, because a switch on a null String throws.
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
    private AMap mAMap;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo URI is read from the "com.kevin.crop.InputUri" extra. If decoding fails, the
        // error is only logged and mPhotoListener is not called.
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
     * 绘制图标
     */
    private ImageView mmarkercachiv;

    /**
     * Removes every existing marker, then adds one per employee as each avatar finishes loading.
     * Markers therefore appear in load-completion order, not list order.
     */
    private void upmapmarker(List<EmployeesLocationBean> employeeslist) {
        mAMap.clear();
        for (int i = 0; i < employeeslist.size(); i++) {
            final LatLng latLng;
            final EmployeesLocationBean employeebean = employeeslist.get(i);
            // Entries with no coordinates are skipped, but they still use up their index. If entry
            // 0 is skipped, no marker takes the index-0 label.
            if (TextUtils.isEmpty(employeebean.getLatitude()) || TextUtils.isEmpty(employeebean.getLongitude())) {
                continue;
            }
            // Only empty strings are filtered out. A non-numeric value makes parseDouble throw
            // NumberFormatException.
            latLng = new LatLng(Double.parseDouble(employeebean.getLatitude()), Double.parseDouble(employeebean.getLongitude()));
if (!TextUtils.isEmpty(employeebean.getImage())){
    final int finalI1 = i;
    Glide.with(this).load(employeebean.getImage()).placeholder(R.drawable.com_default_head_ic).transform(new GlideLoadUtils.GlideCircleTransformUtil(getActivity(),5,Color.parseColor("#ccffffff"))).error(R.drawable.com_default_head_ic).into(new SimpleTarget<GlideDrawable>() {
        @Override
        public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
            // The first list entry is always labelled as the base camp with its member count.
            // Later entries show their own name only when type is "2".
            if (finalI1 == 0) {
                // All markers share the single mmarkercachiv view. The snapshot is taken right
                // after setting the drawable, inside the same main-thread callback, so a later
                // avatar cannot overwrite it first.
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

        // Set after the loop, so clicks on any of the markers added here reach onMarkerClick.
        mAMap.setOnMarkerClickListener(this);
    }

    /**
     * Builds the marker view from a ready bitmap and a label. marker_tv_val is always hidden, and
     * the label row is hidden when the text is empty.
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
     * Returns a copy of the view's drawing cache, or null when no cache can be built, for example
     * when the view has zero size.
     */
    private Bitmap getViewBitmap(View v) {

        v.clearFocus();
        v.setPressed(false);
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);
        int color = v.getDrawingCacheBackgroundColor();
        // A zero background colour gives the snapshot a transparent background. A cache built with
        // another colour is dropped so it is rebuilt without it.
        v.setDrawingCacheBackgroundColor(0);
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        // A copy is taken because destroyDrawingCache releases the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        v.destroyDrawingCache();
        // Restores the caching flag and background colour the view had before.
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

}
