/*
 * Lets the user pick a place on an AMap map and hands the choice back, either as a PoiItem result
 * in edit mode or by storing it in LocationUtils. A location fix, or a start coordinate that is
 * already set, centres the map. A keyword POI search on the resulting address then fills the list,
 * and its first row is pre-selected. Once the first search result arrives, each finished camera
 * move is reverse-geocoded and its address searched again; isCameraChange stops that result from
 * moving the camera back. A layout listener swaps the title bar for a cancel button while the soft
 * keyboard is up.
 */
package com.app.tophr.oa.hr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.adapter.SearchAdapter;
import com.app.tophr.utils.LocationUtils;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;

public class OAHRLocationMapActivity extends BaseActivity implements
        View.OnClickListener, AMapLocationListener, PoiSearch.OnPoiSearchListener , AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener,View.OnLayoutChangeListener {
    private MapView mMapView;
    private AMap mAMap;
    /**
     * Page passed to every POI search. Nothing in this class changes it from 0, and onPoiSearched
     * only uses results while it is 0.
     */
    private int currentPage = 0;
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;
    private TextView locationTv;
    private ImageView locationBtn;
    AMapLocation currentLocation;
    private TextView mTvAddress, mTvCancel, mTvSure;

    private ListView searLv;
    private SearchAdapter mAdapter;
    private GeocodeSearch geocodeSearch;
    private EditText addressEdit;
    private LatLng mshoplatlng;
    private String mshopaddress;
    private View titleBar;
    private View activityRoot;
    private int screenHeight = 0;//屏幕高度
    /**
     * A drop of more than a third of the screen height in the root view's bottom counts as the
     * keyboard opening; for example, on a 1920 px screen keyHeight is 640.
     */
    private int keyHeight = 0;
    private TextView cancel;
	private String addressStr = "";
    private View locationLay;
    /**
     * Set from the "isEditRule" extra. It chooses between returning a result and writing to
     * LocationUtils, and it hides the current-location row.
     */
    private boolean isEditRule = false;
    /**
     * Stays true until the first POI result, which attaches the camera listener exactly once.
     */
    private boolean isFirstCameraChangeListener = true;
    /**
     * True while a search started from a reverse-geocoded camera position is pending, so its
     * result leaves the camera where the user put it. Only a non-empty result clears it.
     */
    private boolean isCameraChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_location_map);
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this).setTitleText("位置")
                .setRightText("确认").setRightOnClickListener(this).build();
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);

        // Reverse-geocoding results arrive in onRegeocodeSearched.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);


        if (mAMap == null) {
            mAMap = mMapView.getMap();
            // With a start coordinate, the map is centred there and the point is reverse-geocoded.
            // Otherwise a location request starts, and its fix arrives in onLocationChanged.
            if (mshoplatlng != null) {
                getAddressByLatlng(mshoplatlng);
                LocationUtils.getInstance(this).resetMapLocation(mAMap,
                        mshoplatlng);
            } else {
                LocationUtils.getInstance(this).activate(this,this);
            }
        }
    }

    /**
     * Always finishes. The edit-mode result carries the item under "poiItem". The other branch
     * stores the item's city, coordinates and name as the address.
     */
    public void setIntent(PoiItem poiItem) {
        if (isEditRule) {
            Intent intent = new Intent();
            intent.putExtra("poiItem", poiItem);
            setResult(RESULT_OK, intent);
        } else {
        	
            // Outside edit mode, city, coordinates and name go into LocationUtils, where
            // onLocationChanged reads them back on a later fix.
            LocationUtils.getInstance(this).setCity(poiItem.getCityName());
            LocationUtils.getInstance(this).setLatitude(
                    poiItem.getLatLonPoint().getLatitude());
            LocationUtils.getInstance(this).setLongitude(
                    poiItem.getLatLonPoint().getLongitude());
            // Logs the previous value, before the item's title replaces it.
            Log.e("---addressStr", addressStr);
            addressStr = poiItem.getTitle();
            // An item without a name falls back to the address of the last location fix.
            if (TextUtils.isEmpty(addressStr)) {
            	addressStr=currentLocation.getAddress();
            }
            LocationUtils.getInstance(this).setAddress(
                    addressStr);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void findView() {
        isEditRule = getIntent().getBooleanExtra("isEditRule",
                false);
        // Optional start coordinate that onCreate checks before choosing between centring the map
        // on it and requesting a location fix.
        mshoplatlng = getIntent().getParcelableExtra(
                "extra:location_address");
        mshopaddress = getIntent().getStringExtra(
                "extra:location_name");
        locationLay = findViewById(R.id.locationLay);
        if (isEditRule) {
            locationLay.setVisibility(View.GONE);
        } else {
            locationLay.setVisibility(View.VISIBLE);
        }

        searLv = (ListView) findViewById(R.id.sear_lv);
        addressEdit = (EditText) findViewById(R.id.addressEdit);

        addressEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed. With empty text it hides the
                // keyboard without searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    if (!TextUtils.isEmpty(addressEdit.getText().toString())) {
                        doSearchQuery(addressEdit.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        titleBar = findViewById(R.id.title_bar);
        activityRoot = findViewById(R.id.activityRoot);
        // Lets onLayoutChange compare the old and new bottoms to detect the soft keyboard.
        activityRoot.addOnLayoutChangeListener(this);
        screenHeight=this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight=screenHeight/3;
        locationTv = (TextView) findViewById(R.id.locationTv);
        locationBtn = (ImageView) findViewById(R.id.locationBtn);
        locationBtn.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.oa_popup_sign_in, null);
        mTvAddress = (TextView) view.findViewById(R.id.sign_in_address);
        mTvCancel = (TextView) view.findViewById(R.id.sign_in_cancel);
        mTvSure = (TextView) view.findViewById(R.id.sign_in_sure);
        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);

        mAdapter = new SearchAdapter(this);
        searLv.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cancel:
                titleBar.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                setSoftInputWindow();
                break;
            case R.id.right_tv:
                // With a selection index of -1 the confirm button does nothing.
                if (mAdapter.getSelectPs() != -1) {
                    setIntent(mAdapter.getItem(mAdapter.getSelectPs()));
                }
                break;
            case R.id.left_tv:
                finish();
                break;
            case R.id.locationBtn:
                // Before the first fix arrives currentLocation is null and the user only gets a
                // toast. After that, the list is searched again around the fix's address.
                if (currentLocation != null) {
                    if (!TextUtils.isEmpty(currentLocation.getAddress())) {
                        addressStr = currentLocation.getAddress();
                        Log.e("---addressStr", addressStr);
                        doSearchQuery(currentLocation.getAddress());
                    }
                } else {
                    ToastUtil.show(this, "正在定位中...");
                }
                break;
        }
    }


    @Override
    public void onLocationChanged(AMapLocation location) {
        // Location updates stop at the first callback, so each activate yields one fix.
        LocationUtils.getInstance(this).stopLocation();
        if (location != null) {
            this.currentLocation = location;
            // AMap reports success as error code 0. Any other code shows the error text instead.
            if (location.getErrorCode() == 0) {
            	locationTv.setText("当前位置：" + location.getCity());
                if (isEditRule) {
                    Double geoLat = location.getLatitude();
                    Double geoLng = location.getLongitude();
                    LatLng latleng = new LatLng(geoLat, geoLng);
                    LocationUtils.getInstance(this).resetMapLocation(mAMap,latleng);
                    if (!TextUtils.isEmpty(location.getAddress())) {
                    	doSearchQuery(location.getAddress());
                    }
                } else {
                    // Outside edit mode, a stored latitude of 0 is read as nothing saved yet.
                    // Otherwise the saved point and address from an earlier pick win over the
                    // fresh fix, which then only supplies the city label.
                    if (LocationUtils.getInstance(OAHRLocationMapActivity.this)
                            .getLatitude() != 0) {
                        LatLng latLng = new LatLng(LocationUtils.getInstance(
                                OAHRLocationMapActivity.this).getLatitude(),
                                LocationUtils.getInstance(OAHRLocationMapActivity.this)
                                        .getLongitude());
                        LocationUtils.getInstance(OAHRLocationMapActivity.this)
                                .resetMapLocation(mAMap,
                                        latLng);
                        if (!TextUtils.isEmpty(LocationUtils.getInstance(
                                OAHRLocationMapActivity.this).getAddress())) {
                        	doSearchQuery(LocationUtils.getInstance(
                                    OAHRLocationMapActivity.this).getAddress());
                        }
                    } else {
                        Double geoLat = location.getLatitude();
                        Double geoLng = location.getLongitude();
                        LatLng latleng = new LatLng(geoLat, geoLng);
                        LocationUtils.getInstance(OAHRLocationMapActivity.this)
                                .resetMapLocation(mAMap, latleng);
                        if (!TextUtils.isEmpty(location.getAddress())) {
                        	doSearchQuery(location.getAddress());
                        }
                    }
                }
            } else {
                ToastUtil.show(OAHRLocationMapActivity.this,
                        "定位失败: " + location.getErrorInfo());
            }
        }
    }


    private void getAddressByLatlng(LatLng geoLatLng) {
        LatLonPoint latLonPoint = new LatLonPoint(geoLatLng.latitude,
                geoLatLng.longitude);
        // Asks for the address within 500 m of the point, treating the coordinates as AMap's own
        // system. The answer comes asynchronously to onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500,
                GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);

    }

    /**
     * 执行查询
     */
    private void doSearchQuery(final String addressStr) {
        Log.e("---doSearchQuery", addressStr);
        // addressStr keeps the last search text.
        this.addressStr = addressStr;
        // Keyword-only query with up to 50 items per page. Results go to onPoiSearched.
        query = new PoiSearch.Query(addressStr, "", "");
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        ArrayList<PoiItem> poilist = new ArrayList<PoiItem>();
        // Results count only for page 0. A null result or an empty list leaves the adapter as it
        // was.
        if (currentPage == 0 && result != null) {
        	poilist = result.getPois();
        }
        if (poilist != null && poilist.size() > 0) {
            mAdapter.setDataSource(poilist);
            // The first item becomes the selection that the confirm button returns, and normally
            // the camera moves to it.
            mAdapter.setSelectPs(0);
            LatLng latLng = new LatLng(poilist.get(0).getLatLonPoint()
                    .getLatitude(), poilist.get(0).getLatLonPoint()
                    .getLongitude());
            // A search started by a camera move must not recentre the map, because that move would
            // finish, trigger another reverse-geocode and start another search.
            if (isCameraChange) {
                isCameraChange=false;
            } else {
                LocationUtils.getInstance(this).resetMapLocation(mAMap,
                        latLng);
            }
        }
        if (isFirstCameraChangeListener) {
            isFirstCameraChangeListener = false;
            mAMap.setOnCameraChangeListener(this);
        }


    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        Log.e("---", "onCameraChange");

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.e("---", "onCameraChangeFinish");
        // Each settled camera position is reverse-geocoded, which leads to a new POI search around
        // the map centre.
        getAddressByLatlng(cameraPosition.target);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A missing result or an empty formatted address ends the chain here without a new search.
        if (result == null || result.getRegeocodeAddress() == null
                || TextUtils.isEmpty(result.getRegeocodeAddress().getFormatAddress())) {
            return;
        }
        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
        // Marks the coming search as camera-driven before it starts.
        isCameraChange = true;
        doSearchQuery(regeocodeAddress.getFormatAddress());
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        //判断高度
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {//软键盘显示
            titleBar.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {//软键盘隐藏
            // Hiding is handled through mHandler, so the views change on a later pass of the main
            // looper rather than inside this layout callback.
            Message message = new Message();
            mHandler.sendMessage(message);
        }
    }



    /**
     * Created with the activity on the main thread, so it runs on the main looper. Any message it
     * receives restores the title bar and hides the cancel button.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            titleBar.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
        }
    };

    /**
     * Hides the keyboard using the decor view's token, so no particular view needs focus.
     */
    private void setSoftInputWindow(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    @Override
    public void onBackPressed() {
        // While the window's soft input mode is the unspecified state, back only hides the
        // keyboard and the activity stays open.
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            //隐藏软键盘
            setSoftInputWindow();
        } else {
            super.onBackPressed();
        }

    }
}
