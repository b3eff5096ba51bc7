package com.app.tophr.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.tophr.app.App;
import com.app.tophr.bean.Shop;
import com.app.tophr.oa.activity.OAEmpolyeesListActivity;
import com.app.tophr.oa.bean.EmployeesLocationBean;
import com.app.tophr.oa.bean.OAAttendanceSettingBean;
import com.app.tophr.oa.bean.OAPermissionJobListBean;
import com.app.tophr.oa.bean.OAPermissionListBean;
import com.app.tophr.oa.biz.OAPermissionListBiz;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图定位tagfragment
 *
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener,AMapLocationListener {


    private TextureMapView mMapView;
    private TextView mOpenMyPackagetv;
    private TextView mAddPeopleNumtv;
    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList=new ArrayList<>();
    private OAPermissionJobListBean oaPermissionJobListBean;
    private Shop mShop;
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    public boolean ispermissionrequest=false;
    private ArrayList<String> mDatas;
    private OAAttendanceSettingBean bean;
    private boolean mPause=false;




    /**
     * True when the user belongs to a group with either id, as collected into mDatas by
     * onJobSucess.
     */
    private boolean isPermission(int permission,int extar){
        return mDatas.contains(String.valueOf(permission))||mDatas.contains(String.valueOf(extar));
    }

    @Override
    public void onSuccess(List<OAPermissionListBean> list) {

    }

    @Override
    public void onJobSucess(OAPermissionJobListBean listBean) {

        this.oaPermissionJobListBean=listBean;
        ispermissionrequest = false;
        if (mDatas!=null&&mDatas.size()>0){
            mDatas.clear();
        }
        // Creator flag and both views are reset first, so each response recomputes them; an empty
        // group list leaves all hidden and mDatas empty.
        App.getInstance().setCompanyCreater(false);
        mAddPeopleNumtv.setVisibility(View.GONE);
        mOpenMyPackagetv.setVisibility(View.GONE);
        if (listBean.getMyallgroup()!=null&&listBean.getMyallgroup().size()>0){
            permissbeanList=new ArrayList<>();
            permissbeanList.addAll(listBean.getMyallgroup());

            if (mShop!=null&&oaPermissionJobListBean!=null){

                // The add-people view needs a known shop, a combo id other than "100", and a group
                // named "创始人".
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

            // Rebuilds mDatas from non-empty group ids; a group named "创始人" also shows the package
            // view and sets the creator flag.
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

    @Override
    public void onFailure(String msg, int state) {
        // Cleared on failure as on success, so another request can start.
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

    @Override
    public void onDetach() {
        // Both detach and destroy reset the creator flag and destroy the map view.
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
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state in the same bundle.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Opens the employee list for the tapped marker's location, found by comparing coordinates
     * with the loaded employee locations.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        LatLng lating = marker.getPosition();
        EmployeesLocationBean employeesLocationBean = new EmployeesLocationBean();
        double latitude = lating.latitude;
        double longitude = lating.longitude;
        // A match needs both parsed coordinates to equal the marker position exactly; the first
        // match wins.
        for(EmployeesLocationBean employees : mEmployeesLocationBeanList){
            double lat = Double.parseDouble(employees.getLatitude());
            double lon = Double.parseDouble(employees.getLongitude());
            if(lat == latitude && longitude == lon){
                employeesLocationBean = employees;
                break;

            }

        }
        // Starts the list screen only when the chosen entry reports at least one member.
        if(employeesLocationBean.getMember_count()>0){
            Intent intent = new Intent(getContext(), OAEmpolyeesListActivity.class);
            intent.putExtra("extra:info", employeesLocationBean);
            startActivity(intent);
        }
        // Returning false leaves the map's default marker handling in place.
        return false;
    }
}
