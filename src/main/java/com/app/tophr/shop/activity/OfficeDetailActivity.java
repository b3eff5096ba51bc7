/*
 * Loads an organization record for the store id of the Shop passed in the intent, shows it in an
 * editable form and sends edits, open/close toggles and deletion back through UpdateCompanyBiz.
 * Data flows from GetCompanyDetailBiz into shared fields (mStoreDetail, mAlbumInfos, mLat/mLon,
 * mArea) and through refreshView into the views. Child screens for map search, area choice, banner
 * editing and photo cropping return through onActivityResult keyed by request code; cropped photos
 * are uploaded and the returned ids are kept for the next commit. initialize uses views found in
 * findView, so findView must run first; every update path sets the status field before calling
 * UpdateCompanyBiz, whose success callback reads it.
 */
package com.app.tophr.shop.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.activity.MapSearchAddressListActivity;
import com.app.tophr.activity.ShopServiceAgreementActivity;
import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.bean.Banner;
import com.app.tophr.bean.Shop;
import com.app.tophr.city.bean.Area;
import com.app.tophr.city.bean.StoreDetail;
import com.app.tophr.city.biz.GetCompanyDetailBiz;
import com.app.tophr.common.TakePhotoDialog;
import com.app.tophr.shop.adapter.MyCompanySelectTypeAdapter;
import com.app.tophr.shop.biz.MyShopUploadPhotoBiz;
import com.app.tophr.shop.biz.UpdateCompanyBiz;
import com.app.tophr.shop.widget.PickerView;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.EditTextUtil;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.tophr.widget.BelowView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 公司、单位、社团详情
 */
public class OfficeDetailActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    /**
     * Filled by refreshView from the loaded detail; the name is read back as-is on commit and
     * mBannerChoiceTv shows the banner count.
     */
    private TextView mCompanyNameEt, mCircleTv, mBannerChoiceTv;
    private CheckBox mCheckBox;
    private EditText mDetailAddressEt, mCurrentAddrEt, mTeleEt, mIntrEt;
    private ImageView mLicenceIv, mLogoIv, mErrorIv;
    private TextView mStartBussinessHourTv, mEndBussinessHourTv;
    /**
     * The start and end dialogs are built once in findView; mProgressDialog is replaced by a new
     * dialog each time showProgressDialog runs.
     */
    private Dialog mProgressDialog = null, mStartCustomDialog, mEndCustomDialog;
    /**
     * Upload-blocking dialog, created lazily once by showCannotTouchDialog and reused for later
     * uploads.
     */
    private Dialog dialog;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mLocationClient;
    /**
     * Zero means no position yet: the circle_tv click and selectStreet both need both values
     * non-zero. On commit they go out as Double text, e.g. "0.0" if never set.
     */
    private Double mLat = 0d, mLon = 0d;
    private String mAddress;
    /**
     * Comes from the loaded detail or from the request 99 result; commit sends its area_id, or
     * null when no area is set.
     */
    private Area mArea;
    private UpdateCompanyBiz mUpdateCompanyBiz;
    private StoreDetail mStoreDetail;
    /**
     * Status code of the update most recently sent ("2" commit, "0"/"1" toggle, "-1" delete);
     * onCreateOk reads it to choose the toast.
     */
    private String status;
    private ListView mBelowList;
    private BelowView mBelowView;
    private MyCompanySelectTypeAdapter mSelectTypeAdapter;
    private Shop mShop;
    /**
     * Taken from the intent, default 0. Case 2 and case 3 choose the title, menu items and toast
     * text; any other value gets the generic title, an empty menu and no success toast.
     */
    private int mIndex;
    /**
     * These defaults match the initial picker selections (index 9 and index 0) set in
     * initStartTimePickDialog.
     */
    private String mStartHourString = "09";
    private String mStartMinusString = "00";
    private ImageLoader mImageLoader;
    /**
     * Matches the end picker's initial index 18 and minute index 0.
     */
    private String mEndHourString = "18";
    private String mEndMinusString = "00";
    private static final int TYPE_LIENCENCE = 0;
    private static final int TYPE_LOGO = 1;
    /**
     * Which image the next cropped photo is for; -1 until takePhoto sets it. The upload callback
     * treats any value other than TYPE_LIENCENCE as the logo.
     */
    private int mType = -1;
    /**
     * Banner images: appended from the loaded detail, replaced wholesale by the request 122
     * result, and sent with every commit.
     */
    private ArrayList<AlbumInfo> mAlbumInfos = new ArrayList<>();
    private MyShopUploadPhotoBiz mFileUploadBiz;
    /**
     * Ids returned by a successful upload; null until then and passed to updateCompany as they
     * are.
     */
    private String mLogoStr;
    private String mSignStr;

    @Override
    protected void onCreate(Bundle paramBundle, String paramString) {
        // The image loader made here is the one refreshView uses for the licence and logo.
        setContentView(R.layout.company_detail_activity);
        mImageLoader = new ImageLoader(this);
    }

    @Override
    protected void findView() {
        // Every click registered in this method is handled by the onClick switch.
        findViewById(R.id.store_detail_setting_iv).setOnClickListener(this);
        findViewById(R.id.commit_tv).setOnClickListener(this);
        mCompanyNameEt = (TextView) findViewById(R.id.company_name_et);
        mTeleEt = (EditText) findViewById(R.id.telephone_et);//电话号码
        mIntrEt = (EditText) findViewById(R.id.intr_et);
        mCurrentAddrEt = (EditText) findViewById(R.id.location_et);
        mDetailAddressEt = (EditText) findViewById(R.id.address_detail_et);
        mCheckBox = (CheckBox) findViewById(R.id.check_box);
        findViewById(R.id.location_iv).setOnClickListener(this);
        findViewById(R.id.service_xy_tv).setOnClickListener(this);
        mCircleTv = (TextView) findViewById(R.id.circle_tv);
        mCircleTv.setOnClickListener(this);
        mLicenceIv = (ImageView) findViewById(R.id.liencence_iv);
        mLicenceIv.setOnClickListener(this);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mLogoIv.setOnClickListener(this);
        mStartBussinessHourTv = (TextView) findViewById(R.id.bussiness_start_tv);
        mEndBussinessHourTv = (TextView) findViewById(R.id.bussiness_end_tv);
        mErrorIv = (ImageView) findViewById(R.id.error_iv);
        mBannerChoiceTv = (TextView) findViewById(R.id.banner_tv);
        findViewById(R.id.banner_layout).setOnClickListener(this);

        mStartBussinessHourTv.setOnClickListener(this);
        mEndBussinessHourTv.setOnClickListener(this);

        // Both picker dialogs are built here once, so onClick only calls show() on them.
        initStartTimePickDialog();
        initEndTimePickDialog();
        EditTextUtil.scrollEdit(mIntrEt);

        ((TextView) findViewById(R.id.title_tv)).setText("详情");
        ((TextView) findViewById(R.id.name_title_tv)).setText("名称");
        ((TextView) findViewById(R.id.location_title_tv)).setText("位置");
        ((TextView) findViewById(R.id.intr_title_tv)).setText("介绍");
        ((TextView) findViewById(R.id.service_xy_tv)).setText("联汇工作服务条款");
    }

    /**
     * Builds the start-time dialog from two picker columns. Their select callbacks store the
     * chosen text in the start fields, and the positive button writes "HH:mm" into the start
     * label.
     */
    private void initStartTimePickDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View timepickerview = inflater.inflate(R.layout.time_picker_view, null);
        PickerView hour_pv = (PickerView) timepickerview.findViewById(R.id.hour_pv);
        PickerView minitues_pv = (PickerView) timepickerview.findViewById(R.id.minutes_pv);
        List<String> hours = new ArrayList<>();
        List<String> minutes = new ArrayList<>();

        // Pads to two digits so index and value match, e.g. i = 7 gives "07". Labels then read
        // like "09:05", which commit joins into "09:00-18:00".
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add("" + i);
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutes.add("0" + i);
            } else {
                minutes.add("" + i);
            }
        }
        hour_pv.setData(hours);
        hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mStartHourString = text;
            }
        });
        minitues_pv.setData(minutes);
        minitues_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mStartMinusString = text;
            }
        });
        // Index 9 in the padded list is "09", matching mStartHourString's default.
        hour_pv.setSelected(9);
        minitues_pv.setSelected(0);
        if (mStartCustomDialog == null) {
            mStartCustomDialog = new CustomDialog.Builder(this)
                    .setView(timepickerview)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Built from the last values the select callbacks stored, e.g. "09"
                            // and "30" give "09:30".
                            mStartBussinessHourTv.setText(mStartHourString + ":" + mStartMinusString);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }).create();
        }
    }

    /**
     * Same construction as the start dialog, but it stores into the end fields and writes the end
     * label.
     */
    private void initEndTimePickDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View timepickerview = inflater.inflate(R.layout.time_picker_view, null);
        PickerView hour_pv = (PickerView) timepickerview.findViewById(R.id.hour_pv);
        PickerView minitues_pv = (PickerView) timepickerview.findViewById(R.id.minutes_pv);
        List<String> hours = new ArrayList<>();
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add("" + i);
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutes.add("0" + i);
            } else {
                minutes.add("" + i);
            }
        }
        hour_pv.setData(hours);
        hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mEndHourString = text;
            }
        });
        minitues_pv.setData(minutes);
        minitues_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mEndMinusString = text;
            }
        });
        // Index 18 is "18" in the padded hour list.
        hour_pv.setSelected(18);
        // Index 0 is "00", matching mEndMinusString's default.
        minitues_pv.setSelected(0);
        if (mEndCustomDialog == null) {
            mEndCustomDialog = new CustomDialog.Builder(this)
                    .setView(timepickerview)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mEndBussinessHourTv.setText(mEndHourString + ":" + mEndMinusString);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
    }

    @Override
    protected void initialize() {
        // mShop must be present: initBiz and onClick read mShop.store_id without a null check.
        Intent intent = getIntent();
        mShop = intent.getParcelableExtra("extra:shop_item");
        mIndex = intent.getIntExtra("extra:jump_to_home_shop_type", 0);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);

        // Replaces the generic title that findView set.
        switch (mIndex) {
            case 2:// 单位
                titleTv.setText("单位详情");
                break;
            case 3:// 社团
                titleTv.setText("社团组织详情");
                break;
            default:
                titleTv.setText("详情");
                break;
        }

        mCheckBox.setOnCheckedChangeListener(this);
        // The listener is registered first, so this check also runs onCheckedChanged. Commit
        // passes the agreement check unless the user unchecks the box.
        mCheckBox.setChecked(true);
        mCheckBox.setButtonDrawable(R.drawable.checkbox);
        // Called after mIndex is read, because setBelowView chooses the menu items by mIndex.
        initBiz();
    }

    private void initBiz() {
        // Runs first so that mSelectTypeAdapter exists before refreshView calls setOpen on it.
        setBelowView();

        GetCompanyDetailBiz biz = new GetCompanyDetailBiz(new GetCompanyDetailBiz.OnGetDetailListener() {

            @Override
            public void onSuccess(StoreDetail store) {
                if (store != null) {
                    mStoreDetail = store;
                    mArea = store.area;
                    if (store != null && store.banner != null) {
                        // Each banner is copied into mAlbumInfos as an AlbumInfo with its id and
                        // img, appended to whatever the list already holds.
                        for (int i = 0; i < store.banner.size(); i++) {
                            AlbumInfo albumInfo = new AlbumInfo();
                            albumInfo.id = store.banner.get(i).id;
                            albumInfo.img = store.banner.get(i).img;
                            mAlbumInfos.add(albumInfo);
                        }
                    }
                    // Coordinates are parsed whether or not the detail has a banner list.
                    // Double.parseDouble throws NumberFormatException on non-numeric text.
                    if (store.latitude != null) {
                        mLat = Double.parseDouble(store.latitude);
                    }
                    if (store.longitude != null) {
                        mLon = Double.parseDouble(store.longitude);
                    }

                    // Runs after mArea and the coordinates are set, so the form matches the shared
                    // state.
                    refreshView(store);
                }
            }

            @Override
            public void onFail(String message, int error) {
                // On failure only a toast appears and the form stays empty.
                ToastUtil.show(OfficeDetailActivity.this, message);
            }
        });

        biz.request(mShop.store_id);

        // One listener serves both image types. The blocking dialog is dismissed on success and on
        // failure.
        mFileUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> infos) {
                dismissCannotTouchDialog();
                if (mType == TYPE_LIENCENCE) {
                    // Only the first returned id is used; each request in this file uploads one
                    // file. mType is read when the callback fires.
                    mSignStr = infos.get(0).id;
                } else {
                    mLogoStr = infos.get(0).id;
                }
            }

            @Override
            public void onFail(String errorMessage, int errorType) {
                dismissCannotTouchDialog();
                ToastUtil.show(OfficeDetailActivity.this, errorMessage);
            }
        });

        // This one instance serves commit, the open/close toggle and deletion, told apart only by
        // the status field set before each call.
        mUpdateCompanyBiz = new UpdateCompanyBiz(new UpdateCompanyBiz.OnCreateListener() {
            @Override
            public void onCreateOk() {
                // The toast depends on status and mIndex: "0" reports closing, "-1" deleting, "1"
                // opening and "2" updating.
                if (status.equals("0")) {
                    switch (mIndex) {
                        case 2:// 单位
                            ToastUtil.show(OfficeDetailActivity.this, "关闭单位成功");
                            break;
                        case 3:// 社团
                            ToastUtil.show(OfficeDetailActivity.this, "关闭社团组织成功");
                            break;
                    }
                } else if (status.equals("-1")) {
                    switch (mIndex) {
                        case 2:// 单位
                            ToastUtil.show(OfficeDetailActivity.this, "删除单位成功");
                            break;
                        case 3:// 社团
                            ToastUtil.show(OfficeDetailActivity.this, "删除社团组织成功");
                            break;
                    }
                } else if (status.equals("1")) {
                    switch (mIndex) {
                        case 2:// 单位
                            ToastUtil.show(OfficeDetailActivity.this, "开启单位成功");
                            break;
                        case 3:// 社团
                            ToastUtil.show(OfficeDetailActivity.this, "开启社团组织成功");
                            break;
                    }
                } else if (status.equals("2")) {
                    switch (mIndex) {
                        case 2:// 单位
                            ToastUtil.show(OfficeDetailActivity.this, "更新单位成功");
                            break;
                        case 3:// 社团
                            ToastUtil.show(OfficeDetailActivity.this, "更新社团组织成功");
                            break;
                    }
                }

                // On any successful update it opens MyOpenShopActivity, broadcasts, closes the
                // menu popup and finishes this screen.
                startIntent(MyOpenShopActivity.class);

                //通知获取新的数据
                sendBroadcast(39);

                // Dismissed before finish so the popup is not left showing over a finishing
                // window.
                if (mBelowView.isShowBelowView()) {
                    mBelowView.dismissBelowView();
                }
                OfficeDetailActivity.this.finish();
            }

            @Override
            public void onCreateFail(String message, int error) {
                // On failure it shows a toast and the user stays on the form.
                ToastUtil.show(OfficeDetailActivity.this, message);
            }
        });
    }

    /**
     * Status "1" sets isOpen to false and "0" sets it to true. Any other value leaves isOpen as it
     * was (false by default) before the adapter gets it.
     */
    private void refreshView(StoreDetail store) {
        if (store.status != null) {
            if (store.status.equals("1")) {
                isOpen = false;
            } else if (store.status.equals("0")) {
                isOpen = true;
            }
        }

        mSelectTypeAdapter.setOpen(isOpen);

        mCompanyNameEt.setText(TextUtils.isEmpty(store.store_name) ? "" : store.store_name);
        mIntrEt.setText(TextUtils.isEmpty(store.description) ? "" : store.description);
        mTeleEt.setText(TextUtils.isEmpty(store.telephone) ? "" : store.telephone);

        // Splits at the first space: "CityA Road 5" gives "CityA" and " Road 5". A space at index
        // 0, or no space at all, keeps the whole text in the first field and leaves the detail
        // null, which shows as empty. Commit trims both parts and rejoins them with one space.
        String address = null, address_detail = null;
        if (!TextUtils.isEmpty(store.address)) {
            int index = store.address.indexOf(" ", 0);
            if (index > 0) {
                address = store.address.substring(0, index);
                address_detail = store.address.substring(index, store.address.length());
            } else {
                address = store.address;
            }
        }
        mCurrentAddrEt.setText(address);
        mDetailAddressEt.setText(address_detail);
        if (store.area != null && store.area.area_name != null) {
            mCircleTv.setText(store.area.area_name);
        }
        // The licence and logo are shown from the text the detail holds, using the loader made in
        // onCreate.
        mImageLoader.DisplayImage(store.business_license, mLicenceIv, null, false, false);
        mImageLoader.DisplayImage(store.logo, mLogoIv, null, false, false);

        if (store.business_hour != null) {
            // Limit -1 keeps a trailing empty part: "09:00-" gives ["09:00", ""]. Text with no
            // dash gives one element, so the length check leaves the end label empty.
            String[] time = store.business_hour.split("-", -1);
            mStartBussinessHourTv.setText(TextUtils.isEmpty(time[0]) ? "" : time[0]);
            mEndBussinessHourTv.setText(time.length < 2 || TextUtils.isEmpty(time[1]) ? "" : time[1]);
        }

        // A null banner list counts as 0.
        mBannerChoiceTv.setText("已选择" + (store.banner == null ? 0 : store.banner.size()) + "张");
    }

    /**
     * False until refreshView sees status "0"; the adapter receives it through setOpen.
     */
    private boolean isOpen;

    @Override
    public void onClick(View paramView) {
        // Each registered click lands in one case; ids not listed do nothing.
        switch (paramView.getId()) {
            // Toggles the action menu popup built by setBelowView.
            case R.id.store_detail_setting_iv:
                if (mBelowView.isShowBelowView()) {
                    mBelowView.dismissBelowView();
                } else {
                    mBelowView.showBelowView(paramView, true, 0, 0);
                }
                break;
            case R.id.location_iv:
                // The progress dialog is cancelable (showProgressDialog) and is dismissed in the
                // request 142 branch when the map screen returns OK.
                showProgressDialog("定位中...");
                Intent intent = new Intent(OfficeDetailActivity.this, MapSearchAddressListActivity.class);
                startActivityForResult(intent, 142);
                break;
            case R.id.bussiness_start_tv:
                mStartCustomDialog.show();
                break;
            case R.id.banner_layout:
                // Converts each AlbumInfo into a Banner at the same index so the banner screen
                // gets the current list, plus the store id; its result comes back as request 122.
                Intent i = new Intent(OfficeDetailActivity.this, MyShopUploadBannerActivity.class);
                if (mAlbumInfos != null) {
                    ArrayList<Banner> banners = new ArrayList<Banner>();
                    for (int j = 0; j < mAlbumInfos.size(); j++) {
                        Banner banner = new Banner();
                        AlbumInfo albumInfo = mAlbumInfos.get(j);
                        banner.img = albumInfo.img;
                        banner.id = albumInfo.id;
                        banners.add(j, banner);
                    }
                    i.putParcelableArrayListExtra("extra:adbanner_list", banners);
                }
                i.putExtra("extra:shop_id", mShop.store_id);
                startActivityForResult(i, 122);
                break;
            case R.id.bussiness_end_tv:
                mEndCustomDialog.show();
                break;
            case R.id.circle_tv:
                // Area choice needs coordinates, from the loaded detail or a map pick.
                if (!(mLat != 0d && mLon != 0d)) {
                    ToastUtil.show(this, "请先点击定位");
                    return;
                }
                selectStreet();
                break;
            // takePhoto records the target first; the picked image returns as request 0 or 1 and
            // then goes through cropping.
            case R.id.logo_iv:
                takePhoto(TYPE_LOGO);
                break;
            case R.id.liencence_iv:
                takePhoto(TYPE_LIENCENCE);
                break;
            case R.id.service_xy_tv:
                Intent intent1 = new Intent(this, ShopServiceAgreementActivity.class);
                intent1.putExtra("extra:title", "联汇工作用户服务条款");
                intent1.putExtra("extra:url", "Home/Paper/workServiceProvision");
                startActivity(intent1);
                break;
            case R.id.commit_tv:
                // The agreement box must be checked; it starts checked in initialize.
                if (!mCheckBox.isChecked()) {
                    ToastUtil.show(this, "您尚未勾选同意联汇服务协议！");
                    return;
                }

                // Status "2" makes onCreateOk show the update toast.
                status = "2";
                // Rejoins the two address fields with one space, e.g. "CityA" and "Road 5" give
                // "CityA Road 5", which refreshView splits the same way.
                String address = mCurrentAddrEt.getText().toString().trim() + " " + mDetailAddressEt.getText().toString().trim();
                mUpdateCompanyBiz.updateCompany(mShop.store_id, mCompanyNameEt.getText().toString(), mStartBussinessHourTv.getText().toString() + "-" + mEndBussinessHourTv.getText().toString(),
                        mIntrEt.getText().toString(), mLogoStr, mSignStr, address, mLon + "", mLat + "", mTeleEt.getText().toString(), mArea == null ? null : mArea.area_id, mAlbumInfos);
                break;
        }
    }

    /**
     * Repeats the coordinate check because it sends both values as extras; the result comes back
     * as request 99.
     */
    private void selectStreet() {
        if ((mLat != 0d && mLon != 0d)) {
            Intent intent = new Intent(OfficeDetailActivity.this, MyShopGetStreetListActivity.class);
            intent.putExtra("extra:logitude", mLon + "");
            intent.putExtra("extra:latitude", mLat + "");

            startActivityForResult(intent, 99);
        }
    }

    /**
     * Stores the target in mType before the dialog, because the upload callback and mPhotoListener
     * read mType later.
     */
    private void takePhoto(int type) {
        this.mType = type;
        new TakePhotoDialog(this).showDialog(false, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:// 相册
                // Gallery pick: the returned Uri is cropped to 360 by 360.
                CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                break;
            case 1:// 拍照
                // Camera: the shot saved at CommonCropPhotoUtil.mTempPhotoPath is cropped the same
                // way.
                CommonCropPhotoUtil.startCropActivity(Uri.fromFile(new File(CommonCropPhotoUtil.mTempPhotoPath)), this, 360, 360);
                break;
            case 96:
                CommonCropPhotoUtil.handleCropError(data, this);
                break;
            // A finished crop goes to mPhotoListener, which shows and uploads it.
            case 69:
                CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                break;
            case 142:// 地址
                dissmissProgressDialog();
                if (data != null) {
                    // Missing extras default to 0, which disables area choice until a valid
                    // position arrives.
                    mLon = data.getDoubleExtra("extra:location_lon", 0d);
                    mLat = data.getDoubleExtra("extra:location_lat", 0d);
                    mAddress = data.getStringExtra("extra:location_address");
                    mCurrentAddrEt.setText(mAddress == null ? "" : mAddress);
                    // Only the shown area name is cleared; the stored area is sent until another
                    // is picked.
                    mCircleTv.setText("");
                }

                break;
            case 99:// 商圈
                // Replaces mArea, so the next commit sends this area's id.
                mArea = data.getParcelableExtra("extra:area_item");
                mCircleTv.setText(mArea.area_name);
                break;
            case 122:
                // Replaces the whole banner list, including any entries copied from the loaded
                // detail.
                mAlbumInfos = data.getParcelableArrayListExtra("extra:img_list");
                mBannerChoiceTv.setText("已选" + mAlbumInfos.size() + "张");
                break;
            default:
                break;
        }
    }

    /**
     * Creates a new loading dialog each call and makes it cancelable, overriding the default set
     * in createLoadingDialog.
     */
    private void showProgressDialog(String msg) {
        mProgressDialog = OfficeDetailActivity.createLoadingDialog(this, msg);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    /**
     * Safe to call when no dialog was ever shown or it is already closed.
     */
    private void dissmissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Inflates the loading layout, starts the spin animation on its image, sets the message and
     * puts the dialog_view layout in a dialog styled loading_dialog, filling the parent. The
     * caller shows it.
     */
    public static Dialog createLoadingDialog(Context pContext, String msg) {

        LayoutInflater inflater = LayoutInflater.from(pContext);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView mImageView = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        Animation mAnimation = AnimationUtils.loadAnimation(pContext, R.anim.loading_animation);
        mImageView.startAnimation(mAnimation);
        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(pContext, R.style.loading_dialog);
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        return loadingDialog;

    }

    @Override
    public void onLocationChanged(AMapLocation pAmapLocation) {
        dissmissProgressDialog();
        stopLocation();
        if (pAmapLocation != null) {
            if (pAmapLocation.getErrorCode() == 0) {
                //可在其中解析pAmapLocation获取相应内容。
                mLat = pAmapLocation.getLatitude();
                mLon = pAmapLocation.getLongitude();
                mCurrentAddrEt.setText(pAmapLocation.getAddress());
                final String city = pAmapLocation.getCity();
                LogUtil.info(OfficeDetailActivity.class, "当前定位城市：" + city);
            } else {
                //定位错误
                ToastUtil.show(this, getResources().getString(R.string.locate_fail));
                mCurrentAddrEt.setText("未定位到您位置~");
            }
        } else {
            mCurrentAddrEt.setText("未定位到您位置~");
        }
    }

    /**
     * Stops and destroys the client, then nulls the field so repeated calls do nothing.
     */
    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * Builds the dialog once and shows it only if it is hidden, so back-to-back uploads do not
     * stack dialogs.
     */
    private void showCannotTouchDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Called from both upload callbacks; a no-op when the dialog is absent or hidden.
     */
    private void dismissCannotTouchDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Position 0 toggles open/closed; position 1 asks whether to delete. Other positions do
     * nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                if (mStoreDetail != null) {
                    status = null;
                    // Flips the status loaded from the server: "1" sends "0" and "0" sends "1".
                    // Any other value, or a missing detail, sends nothing.
                    if ("1".equals(mStoreDetail.status)) {
                        status = "0";
                    } else if ("0".equals(mStoreDetail.status)) {
                        status = "1";
                    }
                    if (status != null) {
                        mUpdateCompanyBiz.updateCompanyStatus(mShop.store_id, status);
                    }
                }
                break;
            case 1:
                showDialog();
                //删除 我的开通公司，单位、社团组织
                if (mBelowView.isShowBelowView()) {
                    mBelowView.dismissBelowView();
                }
                break;
        }
    }

    /**
     * Shows the cropped image in the target view, reads its bitmap back, saves it to a file and
     * uploads that one path tagged "business_license" or "logo". The blocking dialog stays until
     * the upload callback.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri paramUri, Bitmap paramBitmap) {
            if (mType == TYPE_LIENCENCE) {
                mLicenceIv.setImageURI(paramUri);//营业执照
                mLicenceIv.setVisibility(View.VISIBLE);
                // The drawable is read back from the view and its bitmap is saved; a null drawable
                // skips the upload.
                BitmapDrawable drawable = (BitmapDrawable) mLicenceIv.getDrawable();
                if (drawable != null) {
                    List<String> stringList = new ArrayList<>();
                    // The saved path is the only entry in the upload list.
                    String dir = ImageUtil.saveBitmap(OfficeDetailActivity.this, drawable.getBitmap(), 0, null, "business_license.png", true);
                    stringList.add(dir);
                    mFileUploadBiz.request(stringList, "business_license");
                    //显示上传中dialog
                    showCannotTouchDialog();
                }
            } else {
                mLogoIv.setImageURI(paramUri);//上传logo
                mLogoIv.setVisibility(View.VISIBLE);
                BitmapDrawable drawable = (BitmapDrawable) mLogoIv.getDrawable();
                if (drawable != null) {
                    List<String> stringList = new ArrayList<>();
                    // Same save-and-upload steps as the licence branch, with the logo file name
                    // and tag.
                    String dir = ImageUtil.saveBitmap(OfficeDetailActivity.this, drawable.getBitmap(), 0, null, "shoplogo.png", true);
                    stringList.add(dir);
                    mFileUploadBiz.request(stringList, "logo");
                    //显示上传中dialog
                    showCannotTouchDialog();
                }
            }
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton view, boolean ischeck) {
        switch (view.getId()) {
            case R.id.person_rb:
                findViewById(R.id.liencence_layout).setVisibility(View.VISIBLE);
                break;
            case R.id.household_rb:
                findViewById(R.id.liencence_layout).setVisibility(View.GONE);
                break;
            case R.id.check_box:
                break;
        }
        if (ischeck) {
            mCheckBox.setButtonDrawable(R.drawable.checkbox);
        } else {
            mCheckBox.setButtonDrawable(R.drawable.uncheck);
        }
    }

    /**
     * Builds the full-screen action popup. Its list items come from the unit or club string array
     * chosen by mIndex, and the adapter gets type 2 or 5 to match.
     */
    private void setBelowView() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_item_picture_word, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mBelowView.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        mBelowList = (ListView) view.findViewById(R.id.popup_list);
        mBelowList.setOnItemClickListener(this);

        mSelectTypeAdapter = new MyCompanySelectTypeAdapter(this);
        mSelectTypeAdapter.setFrom(1);
        mBelowList.setAdapter(mSelectTypeAdapter);

        String[] type1 = getResources().getStringArray(R.array.my_open_office_detail);
        String[] type2 = getResources().getStringArray(R.array.my_open_group_detail);
        int len;
        ArrayList<String> types = new ArrayList<>();
        switch (mIndex) {
            case 2:// 单位
                len = type1.length;
                for (int i = 0; i < len; i++) {
                    types.add(type1[i]);
                }
                mSelectTypeAdapter.setType(2);
                break;
            case 3:// 社团
                len = type2.length;
                for (int i = 0; i < len; i++) {
                    types.add(type2[i]);
                }
                mSelectTypeAdapter.setType(5);
                break;
        }

        mSelectTypeAdapter.setDataSource(types);
        // Any touch on the popup's root closes it. Returning false lets the list still receive the
        // touch.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    /**
     * Asks for confirmation first. Only the positive button sets status "-1" and sends the delete,
     * which onCreateOk reports with the delete toast.
     */
    private void showDialog() {
        new CustomDialog.Builder(this).setTitle("提醒").setMessage("是否删除?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //删除 我的开通公司，单位、社团组织
                        dialog.dismiss();
                        status = "-1";
                        mUpdateCompanyBiz.updateCompanyStatus(mShop.store_id, status);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
