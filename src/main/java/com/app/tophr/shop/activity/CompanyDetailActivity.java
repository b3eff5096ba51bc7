/*
 * Shows and edits one store's details. It loads the store by the id passed in the intent, fills
 * the form, and sends edits, open/close toggles or deletion through UpdateCompanyBiz, finishing
 * the screen after any success. Licence and logo images go through a pick, crop and upload chain,
 * and the upload ids it returns are kept for the next commit. mType is set before that chain
 * starts and decides which image each step targets. Location, area and banner choices come back
 * through onActivityResult and update the coordinate, area and album fields that commit sends.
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
import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.activity.LocationMapActivity;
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
 * Listens for form clicks, location fixes, the agreement checkbox and taps in the popup menu. The
 * popup must be built in setBelowView before the detail response arrives, because refreshView
 * configures the popup's adapter.
 */
public class CompanyDetailActivity extends BaseActivity implements View.OnClickListener,
		AMapLocationListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {

	/**
	 * 营业执照
	 */
	private static final int TYPE_LIENCENCE = 0;

	/**
	 * 店铺logo
	 */
	private static final int TYPE_LOGO = 1;

	/**
	 * Built by showProgressDialog and closed by dissmissProgressDialog. The null and isShowing
	 * checks let the dismiss run even when no dialog was ever shown.
	 */
	private Dialog mProgressDialog = null;

	private ImageView mLogoIv;

	private ImageView mLicenceIv;

	private TextView mCompanyNameEt;

	private EditText mDetailAddressEt;

	private TextView mCircleTv;

	private EditText mIntrEt;

	private TextView mStartBussinessHourTv;

	private TextView mEndBussinessHourTv;

	private Shop mShop;

	private ImageLoader mImageLoader;

	private Area mArea;

	private EditText mTeleEt;

	/**
	 * 开始小时
	 */
	private String mStartHourString = "09";

	/**
	 * 开始分钟
	 */
	private String mStartMinusString = "00";

	/**
	 * 结束小时
	 */
	private String mEndHourString = "18";

	/**
	 * 结束分钟
	 */
	private String mEndMinusString = "00";

	/**
	 * 营业执照与logo图片上传
	 */
	private MyShopUploadPhotoBiz mFileUploadBiz;

	private AMapLocationClientOption mLocationOption;
	/**
	 * 声明mLocationClient对象
	 */
	private AMapLocationClient mLocationClient;

	/**
	 * Holds TYPE_LIENCENCE or TYPE_LOGO while a photo is picked and uploaded. It stays -1 until
	 * the first takePhoto call. The crop listener and the upload callback both read it, so
	 * whichever type was chosen last decides where a returned id is stored.
	 */
	private int mType = -1;

	/**
	 * 营业执照图片ID
	 */
	private String mSignStr;

	/**
	 * 当前地址
	 */
	private EditText mCurrentAddrEt;

	/**
	 * 同意协定
	 */
	private CheckBox mCheckBox;

	/**
	 * 错误显示
	 */
	private ImageView mErrorIv;

	/**
	 * 店铺logo图片ID
	 */
	private String mLogoStr;

	/**
	 * 地址
	 */
	private String mAddress;

	/**
	 * 纬度
	 */
	private Double mLat = 0.0d;

	/**
	 * 经度
	 */
	private Double mLon = 0.0d;

	/**
	 * 修改公司Biz类，
	 */
	private UpdateCompanyBiz mUpdateCompanyBiz;

	/**
	 * Popup menu toggled by the settings icon. Its list drives onItemClick, where position 0
	 * toggles status and position 1 asks to delete.
	 */
	private BelowView mBelowView;

	private ListView mBelowList;

	/**
	 * Single blocking dialog shown during uploads. It is created lazily once and reused.
	 */
	private Dialog dialog;
	private TextView mBannerChoiceTv;
	/**
	 * Set from the intent in initialize before initBiz runs. setBelowView reads it to pick the
	 * menu, and onCreateOk reads it to decide whether to toast.
	 */
	private int mIndex;
	private MyCompanySelectTypeAdapter mSelectTypeAdapter;
	/**
	 * Status value last sent to the server: "2" for a form update, "0" or "1" for a toggle, "-1"
	 * for delete. onCreateOk reads it to choose the success message.
	 */
	private String status;
	/**
	 * Detail from the last successful load. onItemClick reads its status to decide the toggle
	 * direction.
	 */
	private StoreDetail mStoreDetail;
	/**
	 * Set from the loaded status: "1" gives false and "0" gives true. Any other value leaves the
	 * previous value unchanged. It is passed to the popup adapter.
	 */
	private boolean isOpen;

	@Override
	protected void onCreate(Bundle arg0, String from) {
		// The image loader is created here, so it exists before refreshView loads the licence and
		// logo URLs.
		setContentView(R.layout.company_detail_activity);
		mImageLoader = new ImageLoader(this);
	}

	/**
	 * Banner images sent with every commit. It is filled from the loaded detail and replaced
	 * wholesale by the banner screen's result (request 122).
	 */
	private ArrayList<AlbumInfo> mAlbumInfos = new ArrayList<AlbumInfo>();
	private Dialog mStartCustomDialog;
	private Dialog mEndCustomDialog;

	@Override
	protected void findView() {
		findViewById(R.id.store_detail_setting_iv).setOnClickListener(this);
		findViewById(R.id.commit_tv).setOnClickListener(this);
		this.mCompanyNameEt = (TextView) findViewById(R.id.company_name_et);
		mTeleEt = (EditText) findViewById(R.id.telephone_et);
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
		
		// Both picker dialogs are built once here, so the click handlers only call show() on them.
		initStartTimePickDialog();
		initEndTimePickDialog();

		EditTextUtil.scrollEdit(mIntrEt);
	}

	private void initStartTimePickDialog() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View timepickerview = inflater.inflate(R.layout.time_picker_view, null);

		PickerView hourPv = (PickerView) timepickerview
				.findViewById(R.id.hour_pv);

		PickerView minuteInfoPv = (PickerView) timepickerview
				.findViewById(R.id.minutes_pv);

		List<String> hourList = new ArrayList<String>();
		List<String> minuteList = new ArrayList<String>();
		// Builds zero-padded labels "00" to "23", so list index equals the hour. For example, i=7
		// gives "07" and i=15 gives "15".
		for (int i = 0; i < 24; i++) {
			if (i < 10) {
				hourList.add("0" + i);
			} else {
				hourList.add("" + i);
			}

		}

		// Same padding for minutes "00" to "59", so index equals the minute.
		for (int i = 0; i < 60; i++) {
			if (i < 10) {
				minuteList.add("0" + i);
			} else {
				minuteList.add("" + i);
			}

		}
		hourPv.setData(hourList);
		// Each scroll writes straight into the start fields. Cancel only dismisses the dialog, so
		// a scrolled but cancelled value is still used by the next confirm.
		hourPv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				mStartHourString = text;
			}
		});

		minuteInfoPv.setData(minuteList);
		minuteInfoPv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				mStartMinusString = text;
			}
		});

		// Index 9 is "09", matching the default mStartHourString. Confirming without scrolling
		// therefore writes "09:00".
		hourPv.setSelected(9);
		minuteInfoPv.setSelected(0);
		// 定制Dialog
		if (mStartCustomDialog == null) {
			mStartCustomDialog = new CustomDialog.Builder(CompanyDetailActivity.this)
					.setView(timepickerview)
					.setPositiveButton(R.string.yes,
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									
									// Composes "HH:mm" from the two fields. For example, "08" and
									// "30" give "08:30". The commit joins this label with "-" and
									// the end label.
									String string = mStartHourString + ":" + mStartMinusString;
								
									mStartBussinessHourTv.setText(string);
									dialog.dismiss();
								}
							})
					.setNegativeButton(R.string.cancel,
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create();
		}
	}
	
	
	/**
	 * Mirrors initStartTimePickDialog for the closing time, writing into the end fields and
	 * mEndBussinessHourTv.
	 */
	private void initEndTimePickDialog() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View timepickerview = inflater.inflate(R.layout.time_picker_view, null);

		PickerView hourPv = (PickerView) timepickerview.findViewById(R.id.hour_pv);

		PickerView minuteInfoPv = (PickerView) timepickerview.findViewById(R.id.minutes_pv);

		List<String> hourList = new ArrayList<String>();
		List<String> minuteList = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			if (i < 10) {
				hourList.add("0" + i);
			} else {
				hourList.add("" + i);
			}

		}

		for (int i = 0; i < 60; i++) {
			if (i < 10) {
				minuteList.add("0" + i);
			} else {
				minuteList.add("" + i);
			}

		}
		hourPv.setData(hourList);
		hourPv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				mEndHourString = text;
			}
		});

		minuteInfoPv.setData(minuteList);
		minuteInfoPv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				mEndMinusString = text;
			}
		});
		
		// Index 18 selects "18", matching mEndHourString. Confirming with no selection
		// event shows "18:00".
		hourPv.setSelected(18);
		minuteInfoPv.setSelected(0);
		// 定制Dialog
		if (mEndCustomDialog == null) {
			mEndCustomDialog = new CustomDialog.Builder(CompanyDetailActivity.this)
					.setView(timepickerview)
					.setPositiveButton(R.string.yes,
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									
									String string = mEndHourString + ":" + mEndMinusString;
								
									mEndBussinessHourTv.setText(string);
									dialog.dismiss();
								}
							})
					.setNegativeButton(R.string.cancel,
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create();
		}
	}
	

	@Override
	protected void initialize() {
		// The shop item must be present. initBiz and several click cases read mShop.store_id
		// without a null check.
		mShop = getIntent().getParcelableExtra("extra:shop_item");
		mIndex = getIntent().getIntExtra("extra:jump_to_home_shop_type", 0);
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		// All three branches set the same labels. mIndex still matters later for the menu and the
		// toasts.
		switch (mIndex) {
		case 2:
			titleTv.setText("详情");
			((TextView) findViewById(R.id.name_title_tv)).setText("名称：");
			((TextView) findViewById(R.id.location_title_tv)).setText("位置：");
			break;
		case 3:
			titleTv.setText("详情");
			((TextView) findViewById(R.id.name_title_tv)).setText("名称：");
			((TextView) findViewById(R.id.location_title_tv)).setText("位置：");
			break;
		default:
			titleTv.setText("详情");
			((TextView) findViewById(R.id.name_title_tv)).setText("名称：");
			((TextView) findViewById(R.id.location_title_tv)).setText("位置：");
			break;
		}
		mCheckBox.setOnCheckedChangeListener(this);
		// setChecked(true) fires onCheckedChanged, because the listener is attached first. That
		// sets the checked drawable, and the next line sets it again.
		mCheckBox.setChecked(true);
		mCheckBox.setButtonDrawable(R.drawable.checkbox);
		// mIndex is already read at this point, which setBelowView inside initBiz depends on.
		initBiz();
	}

	private void initBiz() {
		// Must come before the request, because onSuccess calls refreshView, which uses the
		// adapter created in setBelowView.
		setBelowView();
		new GetCompanyDetailBiz(new GetCompanyDetailBiz.OnGetDetailListener() {

			@Override
			public void onSuccess(StoreDetail storeDetail) {
				if (storeDetail != null) {
					mStoreDetail = storeDetail;
					mArea = storeDetail.area;
					if (storeDetail != null && storeDetail.banner != null) {
						// Copies each server banner's id and image into mAlbumInfos. This lets the
						// banner screen and the commit work with the same list.
						for (int i = 0; i < storeDetail.banner.size(); i++) {
							AlbumInfo albumInfo = new AlbumInfo();
							albumInfo.id = storeDetail.banner.get(i).id;
							albumInfo.img = storeDetail.banner.get(i).img;
							mAlbumInfos.add(albumInfo);
						}
					}
					// Only non-null coordinates overwrite the 0.0 defaults. A store without them
					// keeps 0.0, which blocks area selection until a location is picked.
					if (storeDetail.latitude != null) {
						mLat = Double.parseDouble(storeDetail.latitude);
					}
					if (storeDetail.longitude != null) {
						mLon = Double.parseDouble(storeDetail.longitude);
					}
					refreshView(storeDetail);
				}
			}

			@Override
			public void onFail(String msg, int errorType) {
				ToastUtil.show(CompanyDetailActivity.this, msg);
			}
		}).request(mShop.store_id);

		mFileUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {

			// Only the first returned id is kept, because each upload sends one file. mType, read
			// at callback time, routes it to the licence or the logo id.
			@Override
			public void onSuccess(List<AlbumInfo> ails) {
				CompanyDetailActivity.this.dismissCannotTouchDialog();
				if (mType == TYPE_LIENCENCE) {
					mSignStr = ails.get(0).id;
				} else {
					mLogoStr = ails.get(0).id;
				}
			}

			@Override
			public void onFail(String msg, int errorType) {
				CompanyDetailActivity.this.dismissCannotTouchDialog();
				ToastUtil.show(CompanyDetailActivity.this, msg);
			}
		});

		mUpdateCompanyBiz = new UpdateCompanyBiz(new UpdateCompanyBiz.OnCreateListener() {

			// Reached after a form update or a status change. The toast is chosen by status, and
			// only for mIndex 2 or 3. Other indexes finish silently.
			@Override
			public void onCreateOk() {
				if (status.equals("0")) {
					switch (mIndex) {
					case 2:
						ToastUtil.show(CompanyDetailActivity.this, "关闭成功");
						break;
					case 3:
						ToastUtil.show(CompanyDetailActivity.this, "关闭成功");
						break;
					default:
						break;
					}
				} else if (status.equals("-1")) {
					switch (mIndex) {
					case 2:
						ToastUtil.show(CompanyDetailActivity.this, "删除成功");

						break;
					case 3:
						ToastUtil.show(CompanyDetailActivity.this, "删除成功");
						break;
					default:
						break;
					}
				} else if (status.equals("1")) {
					switch (mIndex) {
					case 2:
						ToastUtil.show(CompanyDetailActivity.this, "开启成功");
						break;
					case 3:
						ToastUtil.show(CompanyDetailActivity.this, "开启成功");
						break;
					default:
						break;
					}
				} else if (status.equals("2")) {
					switch (mIndex) {
					case 2:
						ToastUtil.show(CompanyDetailActivity.this, "更新成功");
						break;
					case 3:
						ToastUtil.show(CompanyDetailActivity.this, "更新成功");
						break;
					default:
						break;
					}
				}
				// After any success the popup is closed if it is open, and the screen finishes.
				// That is why the cached mStoreDetail status is never updated after a toggle.
				sendBroadcast(39);
				if (mBelowView.isShowBelowView()) {
					mBelowView.dismissBelowView();
				}
				finish();
			}

			@Override
			public void onCreateFail(String msg, int errorType) {
				ToastUtil.show(CompanyDetailActivity.this, msg);
			}
		});
	}

	private void refreshView(StoreDetail storeDetail) {
		if (storeDetail.status != null) {
			if (storeDetail.status.equals("1")) {
				isOpen = false;
			} else if (storeDetail.status.equals("0")) {
				isOpen = true;
			}
		}
		// The adapter already exists because setBelowView ran before the request.
		mSelectTypeAdapter.setOpen(isOpen);
		mCompanyNameEt.setText(TextUtils.isEmpty(storeDetail.store_name) ? ""
				: storeDetail.store_name);
		mIntrEt.setText(TextUtils.isEmpty(storeDetail.description) ? ""
				: storeDetail.description);
		mTeleEt.setText(TextUtils.isEmpty(storeDetail.telephone) ? ""
				: storeDetail.telephone);
		// Reverses the commit format "location detail". With three or more space-separated parts,
		// the first two go to the location field and the rest to the detail field. For example,
		// "CityA StreetB No5" gives "CityA StreetB" and "No5".
		if (!TextUtils.isEmpty(storeDetail.address)
				&& storeDetail.address.indexOf(" ", 0) > 0) {
			// A limit of -1 keeps empty tokens, so a double space or a trailing space still counts
			// toward the part total.
			String[] addressStr = storeDetail.address.split(" ", -1);
			if (addressStr != null && addressStr.length > 0) {
				if (addressStr.length >= 3) {
					String cityString = addressStr[0];
					String streetString = addressStr[1];
					// The offset skips both tokens and their two separating spaces, so the detail
					// keeps its own spaces. For example, "CityA StreetB No5 Room2" gives 5+7+2=14
					// and yields "No5 Room2".
					String detailAddress = storeDetail.address.substring(cityString.length()
							+ streetString.length() + 2);
					mCurrentAddrEt.setText(cityString + " " + streetString);
					mDetailAddressEt.setText(detailAddress);
				} else {
					// With exactly two parts the split is one-to-one: "CityA No5" gives "CityA"
					// and "No5". The indexOf check above guarantees a second part exists.
					String cityString = addressStr[0];
					String detailAddress = addressStr[1];
					mCurrentAddrEt.setText(cityString);
					mDetailAddressEt.setText(detailAddress);
				}
			}

		}
		if (storeDetail.area != null) {
			if (storeDetail.area.area_name != null) {
				mCircleTv.setText(storeDetail.area.area_name);
			}
		}
		mImageLoader.DisplayImage(storeDetail.business_license, mLicenceIv,
				null, false, false);
		mImageLoader.DisplayImage(storeDetail.logo, mLogoIv, null, false, false);
		if (storeDetail.business_hour != null) {
			// Reverses the commit format "start-end". "09:00-18:00" gives both labels. "09:00"
			// with no dash has length 1, so the end label is left empty.
			String[] hours = storeDetail.business_hour.split("-", -1);
			mStartBussinessHourTv
					.setText(TextUtils.isEmpty(hours[0]) ? "" : hours[0]);
			mEndBussinessHourTv
					.setText(hours.length < 2 || TextUtils.isEmpty(hours[1]) ? "" : hours[1]);
		}
		// Counts the server banners, or 0 when the list is null.
		mBannerChoiceTv.setText("已选择"
				+ (storeDetail.banner == null ? 0 : storeDetail.banner.size()) + "张");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location_iv:
			// The result comes back as request 142 with a PoiItem that sets coordinates and the
			// location text.
			Intent intent = new Intent(this, LocationMapActivity.class);
			intent.putExtra("isEditRule", true);
			startActivityForResult(intent, 142);
			break;
		case R.id.liencence_iv:
			takePhoto(TYPE_LIENCENCE);
			break;
		case R.id.logo_iv:
			takePhoto(TYPE_LOGO);
			break;
		case R.id.circle_tv:
			// Coordinates of 0 mean no location yet. The area list is fetched by latitude and
			// longitude, so it is blocked until the load, a location fix or a map pick sets them.
			if (mLat != 0 && mLon != 0) {
				selectStreet();
			} else {
				ToastUtil.show(this, "请先点击定位");
				return;
			}
			break;
		case R.id.commit_tv:
			// Commit is refused while the agreement box is unchecked.
			if (!mCheckBox.isChecked()) {
				ToastUtil.show(this, "您尚未勾选同意互啪互服务协议！");
				return;
			}
			status = "2";
			// Joins location and detail with one space, the format refreshView splits again on
			// load. For example, "CityA StreetB" and "No5" give "CityA StreetB No5".
			String address = mCurrentAddrEt.getText().toString().trim() + " "
					+ mDetailAddressEt.getText().toString().trim();
			// Coordinates are sent as text, so an unset location goes out as "0.0". mLogoStr and
			// mSignStr stay null unless an image was uploaded on this screen. The area id is null
			// when no area is known.
			mUpdateCompanyBiz.updateCompany(mShop.store_id, mCompanyNameEt.getText()
					.toString(), mStartBussinessHourTv.getText().toString()
					+ "-" + mEndBussinessHourTv.getText().toString(), mIntrEt
					.getText().toString(), mLogoStr, mSignStr, address, ""
					+ mLon, "" + mLat, mTeleEt.getText().toString(),
					mArea == null ? null : mArea.area_id, mAlbumInfos);
			break;
		case R.id.service_xy_tv:
			Intent intent1 = new Intent(this, ShopServiceAgreementActivity.class);
			intent1.putExtra("extra:title", "互啪互工作用户服务条款");
			intent1.putExtra("extra:url", "Home/Paper/workServiceProvision");
			startActivity(intent1);
			break;
		case R.id.bussiness_start_tv:
			mStartCustomDialog.show();
			break;
		case R.id.bussiness_end_tv:
			mEndCustomDialog.show();
			break;
		case R.id.banner_layout:
			Intent intent2 = new Intent(this, MyShopUploadBannerActivity.class);
			// Converts the album list to Banner objects for the banner screen. That screen's
			// result (request 122) replaces mAlbumInfos.
			if (mAlbumInfos != null) {
				ArrayList<Banner> bannerList = new ArrayList<Banner>();
				for (int i = 0; i < mAlbumInfos.size(); i++) {
					Banner banner = new Banner();
					AlbumInfo albumInfo = mAlbumInfos.get(i);
					banner.img = albumInfo.img;
					banner.id = albumInfo.id;
					bannerList.add(i, banner);
				}
				intent2.putParcelableArrayListExtra("extra:adbanner_list", bannerList);
			}
			intent2.putExtra("extra:shop_id", mShop.store_id);
			startActivityForResult(intent2, 122);
			break;
		case R.id.store_detail_setting_iv:
			if (mBelowView.isShowBelowView()) {
				mBelowView.dismissBelowView();
			} else {
				mBelowView.showBelowView(v, true, 0, 0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 选择圈子
	 */
	private void selectStreet() {
		// Same zero check as the click handler, repeated so the method can be called directly.
		if (mLat == 0 || mLon == 0) {
			return;
		}
		Intent intent = new Intent(this, MyShopGetStreetListActivity.class);
		intent.putExtra("extra:logitude", "" + mLon);
		intent.putExtra("extra:latitude", "" + mLat);
		startActivityForResult(intent, 99);
	}

	private void takePhoto(int type) {
		// mType must be set before the photo dialog starts, because the crop listener and the
		// upload callback read it later.
		mType = type;
		TakePhotoDialog d = new TakePhotoDialog(this);
		d.showDialog(false, "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is dropped, so a cancelled pick changes nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// Code 0 carries the chosen image URI in data. Code 1 reads the captured file at
		// CommonCropPhotoUtil.mTempPhotoPath. Both crop to 360 by 360.
		case 0:
			Uri uri = data.getData();
			CommonCropPhotoUtil.startCropActivity(uri, this, 360, 360);
			break;
		case 1:
			CommonCropPhotoUtil.startCropActivity(
					Uri.fromFile(new File(CommonCropPhotoUtil.mTempPhotoPath)), this,
					360, 360);
			break;
		case 69:
			// A successful crop reaches mPhotoListener, which uploads the image for the current
			// mType.
			CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
			break;
		case 96:
			CommonCropPhotoUtil.handleCropError(data, this);
			break;
		case 99:
			// The area picked from the street list replaces mArea, whose id goes out with the next
			// commit.
			mArea = (Area) data.getParcelableExtra("extra:area_item");
			mCircleTv.setText(mArea.area_name);
			break;
		case 142:
			dissmissProgressDialog();
			if (data != null) {
				PoiItem poiItem = (PoiItem) data.getParcelableExtra("poiItem");
				mLon = poiItem.getLatLonPoint().getLongitude();
				mLat = poiItem.getLatLonPoint().getLatitude();
				// Builds the address as city and POI title joined by a space. The area text is
				// cleared because the area list depends on the coordinates just changed.
				mAddress = poiItem.getCityName() + " " + poiItem.getTitle();
				mCurrentAddrEt.setText(mAddress != null ? mAddress : "");
				mCircleTv.setText("");
			}
			break;
		case 122:
			// The banner screen returns the full new list, which replaces the old one instead of
			// being merged.
			mAlbumInfos = data.getParcelableArrayListExtra("extra:img_list");
			mBannerChoiceTv.setText("已选" + mAlbumInfos.size() + "张");
			break;
		default:
			break;
		}
	}

	/**
	 * Receives each cropped image. It shows the image in the matching view, saves the view's
	 * bitmap under a fixed file name, uploads it with a "business_license" or "logo" tag and
	 * blocks touches until the upload callback.
	 */
	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {

		@Override
		public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
			if (mType == TYPE_LIENCENCE) {
				mLicenceIv.setImageURI(fullPhotoUri);
				mLicenceIv.setVisibility(View.VISIBLE);
				BitmapDrawable drawable = (BitmapDrawable) mLicenceIv.getDrawable();
				if (drawable != null) {
					List<String> filePaths = new ArrayList<String>();
					filePaths.add(ImageUtil.saveBitmap(CompanyDetailActivity.this,
							drawable.getBitmap(), 0, null, "business_license.png", true));
					mFileUploadBiz.request(filePaths, "business_license");
					CompanyDetailActivity.this.showCannotTouchDialog();
				}
			} else {
				mLogoIv.setImageURI(fullPhotoUri);
				mLogoIv.setVisibility(View.VISIBLE);
				BitmapDrawable drawable = (BitmapDrawable) mLogoIv.getDrawable();
				if (drawable != null) {
					List<String> filePaths = new ArrayList<String>();
					filePaths.add(ImageUtil.saveBitmap(CompanyDetailActivity.this,
							drawable.getBitmap(), 0, null, "shoplogo.png", true));
					mFileUploadBiz.request(filePaths, "logo");
					CompanyDetailActivity.this.showCannotTouchDialog();
				}
			}
		}
	};

	/**
	 * The dialog is made cancelable here, even though createLoadingDialog builds it as not
	 * cancelable.
	 */
	private void showProgressDialog(String message) {
		mProgressDialog = createLoadingDialog(CompanyDetailActivity.this, message);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	private void dissmissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Builds a full-screen loading dialog with a spinning image and the given message. The caller
	 * decides when to show it.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context,
				R.anim.loading_animation);
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);

		tipTextView.setText(msg);

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		return loadingDialog;
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// The progress dialog and the location client are shut down before the result is examined,
		// so this runs once per started request.
		dissmissProgressDialog();
		stopLocation();
		if (amapLocation == null) {
			mCurrentAddrEt.setText("未定位到您位置~");
			return;
		}
		// An error code of 0 means success. Any other code, like a null location, leaves the
		// coordinates unchanged and puts a placeholder message in the address field.
		if (amapLocation.getErrorCode() == 0) {
			mLat = amapLocation.getLatitude();
			mLon = amapLocation.getLongitude();
			mCurrentAddrEt.setText(amapLocation.getAddress());
			String city = amapLocation.getCity();
			LogUtil.info(CompanyDetailActivity.class, "当前定位城市：" + city);
		} else {
			// 定位失败
			ToastUtil.show(this, getResources().getString(R.string.locate_fail));
			mCurrentAddrEt.setText("未定位到您位置~");
		}
	}

	/**
	 * The client is destroyed and set to null, so a later location request needs a new client.
	 */
	private void stopLocation() {
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		mLocationClient = null;
	}

	private void showCannotTouchDialog() {
		if (dialog == null) {
			dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
		}
		// The isShowing check keeps a second upload from stacking another dialog.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	private void dismissCannotTouchDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		switch (position) {
		case 0:
			if (mStoreDetail != null) {
				// Flips the loaded status: "1" sends "0" and "0" sends "1". Any other value sends
				// whatever status was last set.
				if (mStoreDetail.status.equals("1")) {
					status = "0";
				} else if (mStoreDetail.status.equals("0")) {
					status = "1";
				}
				mUpdateCompanyBiz.updateCompanyStatus(mShop.store_id, status);
			}
			break;
		case 1:
			// Deletion goes through a confirmation dialog that sends status "-1". The popup is
			// closed behind it.
			showDialog();
			if (mBelowView.isShowBelowView()) {
				mBelowView.dismissBelowView();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton checkButton, boolean isChecked) {
		// These two ids show or hide the licence section. For the agreement box, only the drawable
		// swap below applies.
		if (checkButton.getId() == R.id.person_rb) {
			findViewById(R.id.liencence_layout).setVisibility(View.VISIBLE);
		} else if (checkButton.getId() == R.id.household_rb) {
			findViewById(R.id.liencence_layout).setVisibility(View.GONE);
		}

		// The box's drawable follows its checked state, using the checkbox and uncheck drawables.
		if (isChecked) {
			mCheckBox.setButtonDrawable(R.drawable.checkbox);
		} else {
			mCheckBox.setButtonDrawable(R.drawable.uncheck);
		}
	}

	private void setBelowView() {
		View v = LayoutInflater.from(this).inflate(R.layout.popup_item_picture_word,
				null);
		mBelowView = new BelowView(this, v);
		mBelowView.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		mBelowView.setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		mBelowList = (ListView) v.findViewById(R.id.popup_list);
		mBelowList.setOnItemClickListener(this);

		mSelectTypeAdapter = new MyCompanySelectTypeAdapter(this);
		mBelowList.setAdapter(mSelectTypeAdapter);
		String[] openCompanyData = getResources().getStringArray(
				R.array.my_open_company_detail);
		String[] openGroupData = getResources().getStringArray(
				R.array.my_open_group_detail);
		ArrayList<String> dataSource = new ArrayList<String>();
		// mIndex 2 fills the menu from the company array with adapter type 2, and mIndex 3 uses
		// the group array with type 5. Any other index leaves the menu empty.
		switch (mIndex) {
		case 2:
			mSelectTypeAdapter.setType(2);
			for (int i = 0; i < openCompanyData.length; i++) {
				dataSource.add(openCompanyData[i]);
			}
			break;
		case 3:
			mSelectTypeAdapter.setType(5);
			for (int i = 0; i < openGroupData.length; i++) {
				dataSource.add(openGroupData[i]);
			}
			break;
		default:
			break;
		}
		mSelectTypeAdapter.setDataSource(dataSource);
		// A touch on the popup's root closes it. Returning false leaves the event unconsumed.
		v.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mBelowView.dismissBelowView();
				return false;
			}
		});
	}

	/**
	 * Only the positive button sends the delete request. onCreateOk then shows the delete toast
	 * and finishes the screen.
	 */
	private void showDialog() {
		Dialog dialog = new CustomDialog.Builder(this).setTitle("提醒")
				.setMessage("是否删除?").setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						status = "-1";
						mUpdateCompanyBiz.updateCompanyStatus(mShop.store_id, status);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		dialog.show();
	}

}
