/*
 * Edits an existing shop goods item: initialize fills the form from the goods and shop extras, and
 * each later change is held in fields until save. The category picker, the logo photo and crop
 * flow, and the banner-image editor are started with request codes and come back through
 * onActivityResult. A new logo is uploaded at once and its returned id is kept for save. Save runs
 * judgeData, then sends every field through MyShopModifyGoodsBiz. On success the updated goods is
 * returned with RESULT_OK and the screen finishes.
 */
package com.app.tophr.shop.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.bean.Banner;
import com.app.tophr.bean.GoodsClass;
import com.app.tophr.bean.Shop;
import com.app.tophr.common.EventCommon;
import com.app.tophr.common.TakePhotoDialog;
import com.app.tophr.shop.bean.Goods;
import com.app.tophr.shop.biz.MyShopModifyGoodsBiz;
import com.app.tophr.shop.biz.MyShopUploadPhotoBiz;
import com.app.tophr.utils.EditTextUtil;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.tophr.widget.AdBanner;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyShopModifyGoodsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Values for mType; they tell the photo and upload callbacks whether a cropped image is a
	 * picture or the logo.
	 */
	private static final int TYPE_PIC = 0;
	private static final int TYPE_LOGO = 1;
	/**
	 * Stays -1 until takePhoto sets it; the picture and upload listeners read it afterwards.
	 */
	private int mType = -1;
	private TextView mCageteTv;
	private EditText mGoodsNameEt,mPriceEt,mStoreEt,mDecribeEt;
	private AdBanner mAdBanner;
	private ImageView mLogoIv;
	private Goods mGoods;
	private Shop mShop;
	private GoodsClass mGoodsClass;
	/**
	 * mGoodClassId is the category id sent on save; it starts as the goods' own category and is
	 * replaced when the category picker returns.
	 */
	private String mPicStr,mGoodClassId;
	private MyShopUploadPhotoBiz mFileUploadBiz;
	private MyShopModifyGoodsBiz mModifyGoodsBiz;
	/**
	 * Id of the uploaded logo taken from the upload result; it stays 0 unless an upload succeeds
	 * and is sent on save either way.
	 */
	private int mLogoId;
	private Dialog dialog;
	private CheckBox mDiscountCb,mCommandCb,mMemberGoodsCb;
	/**
	 * The three flags hold "1" or "0", and each is written only by its checkbox listener;
	 * mDiscountNum is the discount value as typed text.
	 */
	private String mDiscount,mCommand,mMemberGoods,mDiscountNum;
	private AlertDialog mDiscountDialog,mDiscountDialog1;
	private TextView mDiscountTv;
	/**
	 * Collects image ids: at load each id sits at its own index, and banner-editor results are
	 * appended as one-entry objects keyed by position.
	 */
	private JSONArray goodsArray=new JSONArray();
	/**
	 * True only while initialize re-checks the discount box, so the listener skips opening the
	 * discount dialog.
	 */
	private boolean mRestoringDiscount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String accountId) {
		setContentView(R.layout.my_shop_modify_goods_activity);
	}

	@Override
	protected void findView() {
		TextView saveTv=(TextView) findViewById(R.id.save_tv);
		mCageteTv=(TextView) findViewById(R.id.cagety_tv);
		mGoodsNameEt=(EditText) findViewById(R.id.goods_name_et);
		mPriceEt=(EditText) findViewById(R.id.price_et);
		mStoreEt=(EditText) findViewById(R.id.store_et);
		mDecribeEt=(EditText) findViewById(R.id.decribe_et);
		mAdBanner=(AdBanner) findViewById(R.id.banner_ad);
		mDiscountTv=(TextView) findViewById(R.id.discount_tv);
		mDiscountCb=(CheckBox) findViewById(R.id.discount_cb);
		mCommandCb=(CheckBox) findViewById(R.id.command_cb);
		mMemberGoodsCb=(CheckBox) findViewById(R.id.member_goods_cb);

		findViewById(R.id.cagety_layout).setOnClickListener(this);

		mAdBanner.setOnClickListener(this);
		mLogoIv=(ImageView) findViewById(R.id.logo_iv);
		mLogoIv.setOnClickListener(this);
		
		saveTv.setOnClickListener(this);
		EditTextUtil.editWatcher(mPriceEt);
		EditTextUtil.editWatcher(mStoreEt);
		
		// The label is enabled only while the discount box is checked, so this edit dialog can be
		// reached only for discounted goods.
		mDiscountTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDiscountDialog1();
			}
		});
		
		mDiscountCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking clears the value and resets the label, so no old number is left
				// behind when the box is checked again.
				if(isChecked) {
					mDiscount="1";
					if (!mRestoringDiscount) {
						showDiscountDialog();
					}
					mDiscountTv.setEnabled(true);
				}else {
					mDiscount="0";
					mDiscountNum="";
					mDiscountTv.setText("是否为折扣商品：");
					mDiscountTv.setEnabled(false);
				}
			}
		});
		
		mCommandCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					mCommand="1";
				}else {
					mCommand="0";
				}
			}
		});
		
		mMemberGoodsCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					mMemberGoods="1";
				}else {
					mMemberGoods="0";
				}
			}
		});
	}

	@Override
	protected void initialize() {
		ImageLoader mImageLoader=new ImageLoader(this);
		// Everything below runs only when the goods extra is present, including creating both biz
		// objects that save and upload depend on.
		mShop=getIntent().getParcelableExtra("extra:shop_item");
		mGoods=getIntent().getParcelableExtra("extra:goods_item");
		
		if (mGoods!=null) {
			mCageteTv.setText(mGoods.gc_name);
			mGoodClassId=mGoods.gc_id;
			mGoodsNameEt.setText(mGoods.goods_name);
			// Concatenating with "" turns the numeric price and storage into text for the fields.
			mPriceEt.setText(""+mGoods.goods_price);
			mStoreEt.setText(""+mGoods.storage);
			mDecribeEt.setText(mGoods.goods_content);
			mPicStr=mGoods.goods_pic;
			
			if (mGoods.logo!=null) {
				mImageLoader.DisplayImage(mGoods.logo, mLogoIv, null, false, true);
			}
			ArrayList<Banner> banners = new ArrayList<Banner>();
			// Each goods image becomes a Banner with the same img and id; goodsArray.put(i, ...)
			// writes index i, so ids keep the list order.
			for(int i = 0; i < mGoods.img.size(); i++) {
				try {
					goodsArray.put(i, mGoods.img.get(i).id);
					Banner banner = new Banner();
					banner.img = mGoods.img.get(i).img;
					banner.id = mGoods.img.get(i).id;
					banners.add(i, banner);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			EventCommon.showBanners(mAdBanner, banners);
			

			// The item-click handler is set only when there are images; it opens the banner editor
			// with request 120, handled in onActivityResult.
			if(mGoods.img.size() > 0) {
				EventCommon.setOnItemClickListener(new EventCommon.OnAdBannerItemClickListener() {
					@Override
					public void onItemClick(View view, ArrayList<Banner> banners) {
						Intent intent = new Intent(MyShopModifyGoodsActivity.this, MyShopUploadBannerActivity.class);
						intent.putParcelableArrayListExtra("extra:adbanner_list", banners);
						intent.putExtra("extra:goods_id", mGoods.goods_id);
						startActivityForResult(intent, 120);
					}
				});
			}
			
			// Any value other than "0" counts as checked; a null value leaves the box as the
			// layout set it.
			if(mGoods.recommend != null) {
				if(mGoods.recommend.equals("0")) {
					mCommandCb.setChecked(false);
				}else {
					mCommandCb.setChecked(true);
				}
			}
			if(mGoods.discount != null) {
				if(mGoods.discount.equals("0")) {
					mDiscountCb.setChecked(false);
					mDiscountTv.setEnabled(false);
				}else {
					// This fires the checked listener set in findView, which skips the discount
					// dialog while restoring. The stored discount_num is kept in mDiscountNum.
					mDiscountNum=""+mGoods.discount_num;
					mRestoringDiscount=true;
					mDiscountCb.setChecked(true);
					mRestoringDiscount=false;
					mDiscountTv.setText("已设为"+mGoods.discount_num+"折商品：");
					mDiscountTv.setEnabled(true);
				}
			}
			// Same rule as recommend: "0" unchecks, any other non-null value checks.
			if(mGoods.card != null) {
				if(mGoods.card.equals("0")) {
					mMemberGoodsCb.setChecked(false);
				}else {
					mMemberGoodsCb.setChecked(true);
				}
			}
			
			mFileUploadBiz=new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
				
				@Override
				public void onSuccess(List<AlbumInfo> album) {
					dismissCannotTouchDialog();
					if (mType!=TYPE_PIC) {
						// Only the first album entry is read and its id is parsed to an int; when
						// mType is TYPE_PIC nothing is stored.
						mLogoId=Integer.valueOf(album.get(0).id);
					}			
				}
				
				@Override
				public void onFail(String msg, int code) {
					dismissCannotTouchDialog();
					ToastUtil.show(MyShopModifyGoodsActivity.this, msg);
				}
			});
			
			mModifyGoodsBiz=new MyShopModifyGoodsBiz(new MyShopModifyGoodsBiz.OnUpdateListener() {
				
				@Override
				public void onUpdateSuccess(Goods goods) {
					// The updated goods goes back under the same key it arrived with, so the
					// caller can replace its copy.
					Intent intent=new Intent();
					intent.putExtra("extra:goods_item", goods);
					setResult(RESULT_OK, intent);
					finish();
					
				}
				
				@Override
				public void onUpdateFail(String msg, int code) {
					ToastUtil.show(MyShopModifyGoodsActivity.this, msg);
				}
			});
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the handler set through EventCommon so it no longer refers to this activity once
		// it is destroyed.
		EventCommon.setOnItemClickListener(null);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.cagety_layout:
			// Opens the category picker with the shop; the chosen category comes back under
			// request 93.
			Intent intent1=new Intent(this, MyShopReleaseGoodsCheckTypeActivity.class);
			intent1.putExtra("extra:shop_item", mShop);
			startActivityForResult(intent1, 93);
			break;
		case R.id.logo_iv:
			takePhoto(TYPE_LOGO);
			break;
		case R.id.save_tv:
			if (judgeData()) {
				// A goods item that is not discounted is sent with discount value "10".
				if(!mDiscountCb.isChecked()) {
					mDiscountNum="10";
				}
				// The goods id and status are passed unchanged from the loaded goods; only the
				// form fields, flags and logo id reflect edits.
				mModifyGoodsBiz.request(mGoods.goods_id, mGoodClassId, mGoodsNameEt.getText().toString(), mPriceEt.getText().toString(), mStoreEt.getText().toString(), mGoods.status,mDecribeEt.getText().toString(),mLogoId,mDiscount,mCommand,mDiscountNum,mMemberGoods);
			}
			break;
		case R.id.banner_ad:
			Intent intent = new Intent(this, MyShopUploadBannerActivity.class);
			// Opens the banner editor with the goods' current images; the edited list returns
			// under request 120.
			intent.putParcelableArrayListExtra("extra:adbanner_list", (ArrayList<? extends Parcelable>) mGoods.img);
			intent.putExtra("extra:goods_id", mGoods.goods_id);
			startActivityForResult(intent, 120);
			break;
		}
	}
	
	/**
	 * Checks run in order and stop at the first failure, which shows its own toast; a null shop
	 * fails with no message. Example: price "0.00" passes the empty check but parses to 0 and is
	 * rejected.
	 */
	private boolean judgeData() {
		if (mShop==null) {
			return false;
		}
		if(mGoodsNameEt.getText().toString().trim().equals("")) {
			ToastUtil.show(this, "请输入商品名称！");
			return false;
		}
		if(TextUtils.isEmpty(mGoodClassId)) {
			ToastUtil.show(this, "请选择商品类别！");
			return false;
		}
		if(mPriceEt.getText().toString().trim().equals("")) {
			ToastUtil.show(this, "请输入商品价格！");
			return false;
		}
		if(Float.valueOf(mPriceEt.getText().toString().trim())==0) {
			ToastUtil.show(this, "商品价格不可为0！");
			return false;
		}
		if(mStoreEt.getText().toString().trim().equals("")) {
			ToastUtil.show(this, "请输入商品库存！");
			return false;
		}
		if(mDecribeEt.getText().toString().trim().equals("")) {
			ToastUtil.show(this, "请输入商品描述！");
			return false;
		}

		return true;
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so a cancelled picker leaves the form
		// unchanged.
		if(resultCode==RESULT_OK) {
			switch(requestCode) {
			// Crops the photo saved at CommonCropPhotoUtil.mTempPhotoPath to 360 by 360.
			case 1:
				CommonCropPhotoUtil.startCropActivity(Uri.fromFile(new File(CommonCropPhotoUtil.mTempPhotoPath)), this, 360, 360);
				break;
			// Crops the image whose Uri is carried in the result data, also to 360 by 360.
			case 0:
				CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
				break;
			// The crop result is passed to mPhotoListener, which uploads it as the logo.
			case 69:
				CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
				break;		
			case 96:
				CommonCropPhotoUtil.handleCropError(data, this);
				break;
			case 93:
				// A null category leaves the current id and label in place.
				mGoodsClass=data.getParcelableExtra("extra:goods_type");
				if (mGoodsClass!=null) {
					mGoodClassId=mGoodsClass.gc_id;
					mCageteTv.setText(mGoodsClass.gc_name);
				}
				break;
			case 120:
				// The returned image list replaces the shown banners, and each image's id is also
				// appended to goodsArray.
				List<AlbumInfo> list = data.getParcelableArrayListExtra("extra:img_list");
				ArrayList<Banner> banners = new ArrayList<Banner>();
				for(int i = 0; i < list.size(); i++) {
					try {
						JSONObject jsonObject=new JSONObject();
						jsonObject.put(i+"", list.get(i).id);
						goodsArray.put(jsonObject);
						Banner banner = new Banner();
						banner.img = list.get(i).img;
						banner.id = list.get(i).id;
						banners.add(i, banner);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				EventCommon.showBanners(mAdBanner, banners);
				

				// The banner listener is registered when this result brought back images.
				if(banners.size() > 0) {
					EventCommon.setOnItemClickListener(new EventCommon.OnAdBannerItemClickListener() {
						@Override
						public void onItemClick(View view, ArrayList<Banner> banners) {
							Intent intent = new Intent(MyShopModifyGoodsActivity.this, MyShopUploadBannerActivity.class);
							intent.putParcelableArrayListExtra("extra:adbanner_list", banners);
							intent.putExtra("extra:goods_id", mGoods.goods_id);
							startActivityForResult(intent, 120);
						}
					});
				}
				break;
				
			}
		}
	}
	
	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
		
		@Override
		public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
			// Picture-type crops are not handled here; only the logo path acts.
			if (mType==TYPE_PIC) {
			}else {
				// The cropped image is shown first, and its drawable's bitmap is what gets saved
				// as goodslogo.png and uploaded under "goods_logo".
				mLogoIv.setImageURI(fullPhotoUri);
				BitmapDrawable drawable=(BitmapDrawable)mLogoIv.getDrawable();
				if (drawable!=null) {
					List<String> imgPaths=new ArrayList<String>();
					imgPaths.add(ImageUtil.saveBitmap(MyShopModifyGoodsActivity.this, drawable.getBitmap(), 0, null, "goodslogo.png", true));
					mFileUploadBiz.request(imgPaths, "goods_logo");
					// The blocking dialog stays up until the upload listener's success or failure
					// callback dismisses it.
					showCannotTouchDialog();
				}
			}
			
		}
	};
	
	private void takePhoto(int type) {
		// mType must be set before the photo dialog opens, since the crop and upload callbacks
		// read it later.
		mType=type;
		TakePhotoDialog dialog=new TakePhotoDialog(this);
		dialog.showDialog(false,"");
	}
	
	private void showCannotTouchDialog() {
		// The dialog is built once and reused; the isShowing check keeps a second upload from
		// showing it twice.
		if (dialog==null) {
			dialog=DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
		}
		
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	
	private void dismissCannotTouchDialog() {
		if (dialog!=null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/**
	 * Opened when the discount box is checked; Cancel unchecks the box again, so the checked state
	 * always has a number behind it.
	 */
	private void showDiscountDialog() {
		mDiscountDialog=new AlertDialog.Builder(this).create();
		// The content view is set after show(), since showing an AlertDialog first installs its
		// own default layout.
		mDiscountDialog.show();
		mDiscountDialog.setCancelable(false);
		Window window = mDiscountDialog.getWindow();
		window.setContentView(R.layout.dialog_discount_tip);
	
		final TextView title = (TextView) window.findViewById(R.id.login_dialog_tip_tv);
		final EditText mDiscountEt = (EditText) window.findViewById(R.id.discount_et);
	
		TextView cancle = (TextView) window.findViewById(R.id.login_dialog_cancle);
		TextView menber_regist = (TextView) window.findViewById(R.id.login_dialog_login);
		
		WindowManager m = getWindowManager();
		int width = m.getDefaultDisplay().getWidth();
		int height = m.getDefaultDisplay().getHeight();
		
		WindowManager.LayoutParams lp = mDiscountDialog.getWindow().getAttributes();
		// The width is the screen width minus 80 pixels; for example, a 1080-pixel screen gives a
		// 1000-pixel dialog.
		lp.width = width - 80;
		mDiscountDialog.getWindow().setAttributes(lp);

		// let the dialog's EditText take focus and bring up the soft keyboard
		mDiscountDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		mDiscountDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDiscountDialog.dismiss();
				// Unchecking runs the checkbox listener, which sets mDiscount to "0", clears the
				// number and resets the label.
				mDiscountCb.setChecked(false);
			}
		});
		
		EditTextUtil.editWatcher(mDiscountEt);

		menber_regist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String data=mDiscountEt.getText().toString();
				// The pattern accepts digits with an optional decimal part, or a leading dot: "8",
				// "8.", "8.5" and ".5" pass, while "8.5.1" and "" fail.
				if (TextUtils.isEmpty(data) || !data.matches("\\d+\\.?\\d*|\\.\\d+")) {
					ToastUtil.show(MyShopModifyGoodsActivity.this, "请输入折扣数值");
					return;
				}
				// compareTo returns -1 only when the value is below 10, so "10" and "12" are
				// rejected.
				if (new BigDecimal(data).compareTo(new BigDecimal("10"))!=-1) {
					ToastUtil.show(MyShopModifyGoodsActivity.this, "折扣数值需小于10");
					return;
				}
				// The value must be above 0.99: ".5" and "0.99" are rejected, "1" and "9.5" are
				// accepted.
				if (new BigDecimal("0.99").compareTo(new BigDecimal(data))!=-1) {
					ToastUtil.show(MyShopModifyGoodsActivity.this, "折扣数值需大于1");
					return;
				}
				mDiscountDialog.dismiss();
				// The text is kept as typed, not normalized: "8." is stored and shown as "8.".
				mDiscountNum=data;
				mDiscountTv.setText("已设为"+mDiscountNum+"折商品：");
			}
		});
	}
	
	/**
	 * Opened from the label to change an existing discount; it builds the same dialog as
	 * showDiscountDialog.
	 */
	private void showDiscountDialog1() {
		mDiscountDialog1=new AlertDialog.Builder(this).create();
		mDiscountDialog1.show();
		mDiscountDialog1.setCancelable(false);
		Window window = mDiscountDialog1.getWindow();
		window.setContentView(R.layout.dialog_discount_tip);
	
		final TextView title = (TextView) window.findViewById(R.id.login_dialog_tip_tv);
		final EditText mDiscountEt = (EditText) window.findViewById(R.id.discount_et);
		TextView cancle = (TextView) window.findViewById(R.id.login_dialog_cancle);
		TextView menber_regist = (TextView) window.findViewById(R.id.login_dialog_login);

		WindowManager m = getWindowManager();
		int width = m.getDefaultDisplay().getWidth();
		int height = m.getDefaultDisplay().getHeight();

		WindowManager.LayoutParams lp = mDiscountDialog1.getWindow().getAttributes();
		lp.width = width - 80;
		mDiscountDialog1.getWindow().setAttributes(lp);
		
		mDiscountDialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		mDiscountDialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		// Unlike the first dialog, Cancel leaves the box checked and keeps the earlier discount
		// value.
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDiscountDialog1.dismiss();
			}
		});
		
		EditTextUtil.editWatcher(mDiscountEt);
		menber_regist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the same checks as the first dialog, so any accepted value is above 0.99
				// and below 10.
				String data=mDiscountEt.getText().toString();
				if (TextUtils.isEmpty(data) || !data.matches("\\d+\\.?\\d*|\\.\\d+")) {
					ToastUtil.show(MyShopModifyGoodsActivity.this, "请输入折扣数值");
					return;
				}
				if (new BigDecimal(data).compareTo(new BigDecimal("10"))!=-1) {
					ToastUtil.show(MyShopModifyGoodsActivity.this, "折扣数值需小于10");
					return;
				}
				if (new BigDecimal("0.99").compareTo(new BigDecimal(data))!=-1) {
					ToastUtil.show(MyShopModifyGoodsActivity.this, "折扣数值需大于1");
					return;
				}
				mDiscountDialog1.dismiss();
				mDiscountNum=data;
				mDiscountTv.setText("已设为"+mDiscountNum+"折商品：");
			}
		});
	}
	
}
