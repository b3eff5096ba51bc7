/*
 * Activity with a form that registers a new company, built from name, business hours, intro,
 * phone, a map-picked address, banner images, a licence photo, a logo and an agreement checkbox.
 * findView binds the views and builds both time dialogs, then initialize reads the intent extra
 * and builds the three biz helpers; initialize uses views that findView sets, so findView must run
 * first. Licence and logo photos go through pick, crop and onPictureSelected, which uploads each
 * at once and keeps the returned id in mSignStr or mLogoStr. The commit click validates the form
 * and sends everything, including those ids and mAlbumInfos, through CreateCompanyBiz.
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
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.activity.LocationMapActivity;
import com.app.tophr.activity.ShopServiceAgreementActivity;
import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.common.TakePhotoDialog;
import com.app.tophr.shop.biz.CheckMyShopNameBiz;
import com.app.tophr.shop.biz.CreateCompanyBiz;
import com.app.tophr.shop.biz.MyShopUploadPhotoBiz;
import com.app.tophr.shop.widget.PickerView;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.EditTextUtil;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompanyInitActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener,
        CompoundButton.OnCheckedChangeListener,View.OnFocusChangeListener {
    /**
     * Created anew by each showProgressDialog call and only dismissed from onLocationChanged.
     */
    private Dialog mProgressDialog = null;// 进度条对话框
    private EditText mCreateNumEt;
    private EditText mCompanyNameEt;
    private EditText mTeleEt;
    private EditText mIntrEt;
    /**
     * Filled from a map pick (request 142) or from onLocationChanged; the commit click refuses an
     * empty value.
     */
    private EditText mCurrentAddrEt;
    private EditText mDetailAddressEt;
    private CheckBox mCheckBox;
    private CheckBox mGroupCheckBox;
    private CreateCompanyBiz mCreateCompanyBiz;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Zero means no position yet, and selectStreet treats a zero in either coordinate that way.
     * Values are sent as strings with mLon + "", so 116.4 becomes "116.4" and an unset value
     * becomes "0.0".
     */
    private Double mLat = 0d;
    private Double mLon = 0d;
    private String mAddress;

    private static final int TYPE_LIENCENCE = 0;
    private static final int TYPE_LOGO = 1;
    /**
     * -1 until takePhoto runs; tells onPictureSelected and the upload callback which image the
     * current result belongs to. The upload callback treats any value other than TYPE_LIENCENCE,
     * -1 included, as the logo.
     */
    private int mType = -1;

    private ImageView mLicenceIv;
    private ImageView mLogoIv;
    private MyShopUploadPhotoBiz mFileUploadBiz;
    /**
     * Ids returned by the upload service. They stay null until an upload succeeds and are passed
     * to the create request as they are.
     */
    private String mSignStr;
    private String mLogoStr;

    @Override
    protected void onCreate(Bundle paramBundle, String paramString) {
        setContentView(R.layout.company_init_activity);
    }

    /**
     * Checks the name against the server when the name field loses focus.
     */
    private CheckMyShopNameBiz mCheckMyShopNameBiz;

    @Override
    protected void findView() {
        findViewById(R.id.commit_tv).setOnClickListener(this);
        mCreateNumEt = (EditText) findViewById(R.id.create_num_et);
        mCompanyNameEt = (EditText) findViewById(R.id.company_name_et);

        mTeleEt = (EditText) findViewById(R.id.telephone_et);
        mIntrEt = (EditText) findViewById(R.id.intr_et);
        mCurrentAddrEt = (EditText) findViewById(R.id.location_et);
        mDetailAddressEt = (EditText) findViewById(R.id.address_detail_et);
        mCheckBox = (CheckBox) findViewById(R.id.check_box);
        mGroupCheckBox = (CheckBox) findViewById(R.id.show_add_company_group_cb);

        findViewById(R.id.location_iv).setOnClickListener(this);
        findViewById(R.id.service_xy_tv).setOnClickListener(this);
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
        // The dialogs must exist before onClick can show them from the hour text views.
        initStartTimePickDialog();
        initEndTimePickDialog();

        //设置edittext获焦点获在键盘上方
        EditTextUtil.scrollEdit(mIntrEt);
    }

    private TextView mEndBussinessHourTv;

    private TextView mStartBussinessHourTv;
    private Dialog mStartCustomDialog;
    /**
     * Same values the pickers start on, so confirming without scrolling writes "09:00" whether or
     * not setSelected fires onSelect.
     */
    private String mStartHourString = "09";
    private String mStartMinusString = "00";

    private String mEndHourString = "21";
    private String mEndMinusString = "00";

    /**
     * Builds the start-hour dialog: two zero-padded lists feed the pickers, each selection
     * overwrites mStartHourString or mStartMinusString, and only the positive button copies them
     * into mStartBussinessHourTv. Cancel leaves the text alone, but the scrolled values stay in
     * the fields for the next confirm.
     */
    private void initStartTimePickDialog() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mLayoutInflater.inflate(R.layout.time_picker_view, null);
        PickerView hourPv = (PickerView) mView.findViewById(R.id.hour_pv);
        PickerView minutesPv = (PickerView) mView.findViewById(R.id.minutes_pv);
        List<String> hourData = new ArrayList<>();
        List<String> minutesData = new ArrayList<>();
        // Pads single digits: 7 gives "07" and 15 gives "15", so the hour list runs "00".."23" and
        // the minute list "00".."59".
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourData.add("0" + i);
            } else {
                hourData.add("" + i);
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10)
                minutesData.add("0" + i);
            else
                minutesData.add("" + i);
        }
        hourPv.setData(hourData);
        hourPv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mStartHourString = text;
            }
        });
        minutesPv.setData(minutesData);
        minutesPv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mStartMinusString = text;
            }
        });
        //默认选中9点
        hourPv.setSelected(9);
        minutesPv.setSelected(0);
        // The dialog is built only once, while the picker view above is inflated on every call.
        if (mStartCustomDialog == null) {
            mStartCustomDialog = new CustomDialog.Builder(CompanyInitActivity.this)
                    .setView(mView)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Writes for example "09:30"; the commit click reads this text, not
                            // the string fields.
                            mStartBussinessHourTv.setText(mStartHourString + ":" + mStartMinusString);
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

    private Dialog mEndCustomDialog;

    /**
     * Same as initStartTimePickDialog, but for the closing hour, with its own fields and a default
     * of 21:00.
     */
    private void initEndTimePickDialog() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mLayoutInflater.inflate(R.layout.time_picker_view, null);
        PickerView hourPv = (PickerView) mView.findViewById(R.id.hour_pv);
        PickerView minutesPv = (PickerView) mView.findViewById(R.id.minutes_pv);
        List<String> hourData = new ArrayList<>();
        List<String> minutesData = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourData.add("0" + i);
            } else {
                hourData.add("" + i);
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10)
                minutesData.add("0" + i);
            else
                minutesData.add("" + i);
        }
        hourPv.setData(hourData);
        hourPv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mEndHourString = text;
            }
        });
        minutesPv.setData(minutesData);
        minutesPv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mEndMinusString = text;
            }
        });
        //默认选中21点
        hourPv.setSelected(21);
        minutesPv.setSelected(0);
        if (mEndCustomDialog == null) {
            mEndCustomDialog = new CustomDialog.Builder(CompanyInitActivity.this)
                    .setView(mView)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // For example "21:00", which becomes the part after the dash in the
                            // hours sent on commit.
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

    private ImageView mErrorIv;

    @Override
    protected void initialize() {
        // Passed as the last create argument; null when the caller gave no extra.
        buypackageid = getIntent().getStringExtra("extra:info");

        mCompanyNameEt.setOnFocusChangeListener(this);
        mCheckBox.setOnCheckedChangeListener(this);
        // The listener is already set, so a change of state here runs onCheckedChanged. The line
        // below sets the ticked drawable in case the box was already checked and no change fired.
        mCheckBox.setChecked(true);
        mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);
        initBiz();
    }

    private void initBiz() {
        // Each request uploads a single path, so success reads only the first returned AlbumInfo.
        // mType is read when the response arrives, not when the request was sent.
        mFileUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> infos) {
                dismissCannotTouchDialog();
                if (mType == TYPE_LIENCENCE) {
                    mSignStr = infos.get(0).id;
                } else {
                    mLogoStr = infos.get(0).id;
                }
            }

            @Override
            public void onFail(String msg, int errCode) {
                dismissCannotTouchDialog();
                ToastUtil.show(CompanyInitActivity.this, msg);
            }
        });

        // A hasExist of 0 shows the hint icon and a toast that the name already exists; any other
        // value shows the tick icon. On failure the icon is made visible with whatever image it
        // held before.
        mCheckMyShopNameBiz = new CheckMyShopNameBiz(new CheckMyShopNameBiz.OnCheckNameListener() {
            @Override
            public void onCheckOk(int hasExist) {
                mErrorIv.setVisibility(View.VISIBLE);
                if (hasExist == 0) {
                    mErrorIv.setImageResource(R.drawable.icon_hint);
                    ToastUtil.show(CompanyInitActivity.this, "名称已存在，请重新填写");
                } else {
                    mErrorIv.setImageResource(R.drawable.icon_tick);
                }
            }

            @Override
            public void onCheckFail(String msg, int errCode) {
                findViewById(R.id.error_iv).setVisibility(View.VISIBLE);
                ToastUtil.show(CompanyInitActivity.this, msg);

            }
        });
        // On success the activity returns RESULT_OK to its caller and closes; on failure it shows
        // the message and keeps the form open.
        mCreateCompanyBiz = new CreateCompanyBiz(new CreateCompanyBiz.OnCreateListener() {
            @Override
            public void onCreateOk() {
                ToastUtil.show(CompanyInitActivity.this, "创建成功~");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onCreateFail(String msg, int errCode) {
                ToastUtil.show(CompanyInitActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The commit checks run in order (name, banner list, located address, detail address,
        // agreement box), and the first one that fails shows a toast and returns. Phone, intro,
        // licence and logo are not checked.
        switch (view.getId()) {
            case R.id.commit_tv:
                if (TextUtils.isEmpty(mCompanyNameEt.getText().toString())) {
                    ToastUtil.show(this, "您尚未填写名称！");
                    return;
                }
                if (CollectionUtil.isEmpty(mAlbumInfos)) {
                    ToastUtil.show(this, "您尚未选择banner图片！");
                    return;
                }
                if (TextUtils.isEmpty(mCurrentAddrEt.getText().toString())) {
                    ToastUtil.show(this, "您尚未定位您的位置！");
                    return;
                }
                if (TextUtils.isEmpty(mDetailAddressEt.getText().toString())) {
                    ToastUtil.show(this, "请输入您的详细位置！");
                    return;
                }

                if (!mCheckBox.isChecked()) {
                    ToastUtil.show(this, "您尚未勾选同意互啪互服务协议！");
                    return;
                }


                // Both parts are trimmed and joined by one space, e.g. "City Street" + " " + "Room
                // 5".
                String addressStr = mCurrentAddrEt.getText().toString().trim() + " " +
                        mDetailAddressEt.getText().toString().trim();

                // "1" when the group box is ticked, otherwise "0".
                String createFlag = "0";
                if(mGroupCheckBox.isChecked()){
                    createFlag = "1";
                }
                // Hours go as start text, a dash, then end text, e.g. "09:00-21:00".
                mCreateCompanyBiz.request(
                        mCreateNumEt.getText().toString(),
                        mCompanyNameEt.getText().toString(),
                        mStartBussinessHourTv.getText().toString() + "-" + mEndBussinessHourTv.getText().toString(),
                        mIntrEt.getText().toString(),
                        mLogoStr,
                        mSignStr,
                        addressStr,
                        mLon + "",
                        mLat + "",
                        mTeleEt.getText().toString(),
                        mAlbumInfos, createFlag,"1",buypackageid);

                break;
            case R.id.location_iv:
                // The chosen PoiItem comes back through onActivityResult under request 142.
                Intent i = new Intent(this, LocationMapActivity.class);
                i.putExtra("isEditRule", true);
                startActivityForResult(i, 142);
                break;
            case R.id.service_xy_tv:
                Intent intent = new Intent(this, ShopServiceAgreementActivity.class);
                intent.putExtra("extra:title", "互啪互工作用户服务条款");
                intent.putExtra("extra:url", "Home/Paper/workServiceProvision");
                startActivity(intent);
                break;
            case R.id.banner_layout:
                // The chosen images come back under request 122 as "extra:img_list".
                startActivityForResult(MyShopUploadBannerActivity.class, 122);
                break;
            case R.id.liencence_iv:
                takePhoto(TYPE_LIENCENCE);
                break;
            case R.id.logo_iv:
                takePhoto(TYPE_LOGO);
                break;
            case R.id.bussiness_start_tv:
                mStartCustomDialog.show();
                break;
            case R.id.bussiness_end_tv:
                mEndCustomDialog.show();
                break;
        }
    }

    private void selectStreet() {
        if (mLat == 0 || mLon == 0)
            return;
        Intent intent = new Intent(CompanyInitActivity.this, MyShopGetStreetListActivity.class);
        intent.putExtra("extra:logitude", mLon + "");
        intent.putExtra("extra:latitude", mLat + "");
        startActivityForResult(intent, 99);
    }

    /**
     * mType must be set before the dialog opens, because the crop result arrives later and is
     * routed by it.
     */
    private void takePhoto(int type) {
        mType = type;
        TakePhotoDialog dialog = new TakePhotoDialog(this);
        dialog.showDialog(false, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every case runs only on RESULT_OK, so a cancelled pick or crop keeps the previous state.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 96:// 裁剪出错
                    CommonCropPhotoUtil.handleCropError(data, this);
                    break;
                case 69:
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                    break;
                // Case 0 crops the URI carried in the returned intent; case 1 crops the file at
                // mTempPhotoPath. Both crop to 360 by 360, and the finished crop returns under 69
                // to mPhotoListener.
                case 0:
                    CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                    break;
                case 1:
                    File temp = new File(CommonCropPhotoUtil.mTempPhotoPath);
                    Uri originUri = Uri.fromFile(temp);
                    CommonCropPhotoUtil.startCropActivity(originUri, this, 360, 360);// 裁剪图片
                    break;
                case 122:
                    // Replaces any earlier banner list; three images give a label with the count
                    // 3.
                    mAlbumInfos = data.getParcelableArrayListExtra("extra:img_list");
                    mBannerChoiceTv.setText("已选" + mAlbumInfos.size() + "张");
                    break;
                case 142:
                    if (data != null) {
                        PoiItem poiItem = (PoiItem) data.getParcelableExtra("poiItem");
                        mLon = poiItem.getLatLonPoint().getLongitude();
                        mLat = poiItem.getLatLonPoint().getLatitude();
                        // City name and POI title joined by a space; the text stays editable
                        // afterwards.
                        mAddress = poiItem.getCityName() + " " + poiItem.getTitle();
                        mCurrentAddrEt.setText((mAddress == null) ? "" : mAddress);
                    }
                    break;
            }

        }
    }

    /**
     * Shows the cropped image in the view that mType names, reads the bitmap back from its
     * drawable, saves it to a PNG file and uploads that one path tagged "business_license" or
     * "logo". The blocking dialog stays up until the upload callback dismisses it.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri uri, Bitmap bitmap) {
            if (mType == TYPE_LIENCENCE) {
                mLicenceIv.setImageURI(uri);
                mLicenceIv.setVisibility(View.VISIBLE);
                // If the view has no drawable after setImageURI, nothing is saved or uploaded.
                BitmapDrawable drawable = (BitmapDrawable) mLicenceIv.getDrawable();
                if (drawable != null) {
                    List<String> pathList = new ArrayList<>();
                    pathList.add(ImageUtil.saveBitmap(CompanyInitActivity.this, drawable.getBitmap(), 0, null, "business_license.png", true));
                    mFileUploadBiz.request(pathList, "business_license");
                    showCannotTouchDialog();
                }
            } else {
                mLogoIv.setImageURI(uri);
                mLogoIv.setVisibility(View.VISIBLE);
                BitmapDrawable drawable = (BitmapDrawable) mLogoIv.getDrawable();
                if (drawable != null) {
                    List<String> pathList = new ArrayList<>();
                    pathList.add(ImageUtil.saveBitmap(CompanyInitActivity.this, drawable.getBitmap(), 0, null, "shoplogo.png", true));
                    mFileUploadBiz.request(pathList, "logo");
                    showCannotTouchDialog();
                }
            }
        }
    };


    /**
     * 显示进度条对话框
     */
    private void showProgressDialog(String msg) {
        // Overrides the non-cancelable setting from createLoadingDialog, so back can close this
        // dialog.
        mProgressDialog = createLoadingDialog(this, msg);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    /**
     * 隐藏进度条对话框
     */
    private void dissmissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Inflates the loading layout, starts the rotation animation on its image, sets the message
     * and puts the layout found by dialog_view into a dialog with the loading style. The caller
     * must show the dialog.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        // FILL_PARENT on both sides makes the layout fill the dialog window.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局

        return loadingDialog;

    }

    /**
     * Dismisses the progress dialog and shuts down the client before reading the result, so each
     * result arrives once. A null result or a non-zero error code writes the placeholder text;
     * error code 0 stores the coordinates and the address.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        dissmissProgressDialog();
        stopLocation();
        if (aMapLocation == null) {
            mCurrentAddrEt.setText("未定位到您位置~");
            return;
        }
        if (aMapLocation.getErrorCode() == 0) {
            mLat = aMapLocation.getLatitude();
            mLon = aMapLocation.getLongitude();
            mCurrentAddrEt.setText(aMapLocation.getAddress());

            String cityName = aMapLocation.getCity();
            LogUtil.info(CompanyInitActivity.class, "当前定位城市：" + cityName);
        } else {
            //定位失败
            ToastUtil.show(CompanyInitActivity.this, getResources().getString(R.string.locate_fail));
            mCurrentAddrEt.setText("未定位到您位置~");
        }
    }

    /**
     * Nulls the field after destroying the client, so a second call does nothing.
     */
    private void stopLocation() {
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    private TextView mBannerChoiceTv;
    private List<AlbumInfo> mAlbumInfos;
    private Dialog dialog;
    private String buypackageid;

    /**
     * Built on first use and reused afterwards; the isShowing check keeps a second upload from
     * showing it twice.
     */
    private void showCannotTouchDialog() {
        if (dialog == null)
            dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissCannotTouchDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * The branches on person_rb and household_rb show or hide the licence block; the drawable swap
     * below shows the ticked or empty box for the agreement checkbox.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton.getId() == R.id.person_rb) {
            findViewById(R.id.liencence_layout).setVisibility(View.VISIBLE);
        } else if (compoundButton.getId() == R.id.household_rb) {
            findViewById(R.id.liencence_layout).setVisibility(View.GONE);
        }

        if(b){
            mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);
        }else{
            mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_none);
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // When focus leaves a non-blank name, the trimmed name is checked, e.g. "  Acme " as
        // "Acme". Gaining focus or a blank name hides the result icon instead.
        if(!b && !mCompanyNameEt.getText().toString().trim().equals("")){
            mCheckMyShopNameBiz.request(mCompanyNameEt.getText().toString().trim());
        }else{
            findViewById(R.id.error_iv).setVisibility(View.GONE);
        }
    }
}
