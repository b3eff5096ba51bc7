/*
 * Lets a shop owner fill in a new goods listing and submit it through ReleaseGoodsBiz, either into
 * the warehouse or for release now. findView wires the inputs, and checkbox listeners turn the
 * discount, recommend and member choices into 0/1 int fields. initialize reads the shop from the
 * launching Intent and sets up the image upload and release callbacks. onClick either opens the
 * category, banner or photo screens, whose results come back through onActivityResult by request
 * code, or checks the form with judgeData and submits. A logo must be picked, cropped and uploaded
 * first, because judgeData rejects a zero mLogoId and only the upload callback sets it.
 */
package com.app.tophr.shop.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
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
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.bean.Banner;
import com.app.tophr.bean.GoodsClass;
import com.app.tophr.bean.Shop;
import com.app.tophr.biz.ReleaseGoodsBiz;
import com.app.tophr.common.EventCommon;
import com.app.tophr.common.TakePhotoDialog;
import com.app.tophr.shop.bean.Goods;
import com.app.tophr.shop.biz.MyShopUploadPhotoBiz;
import com.app.tophr.utils.EditTextUtil;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.tophr.widget.AdBanner;
import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @描述 商家中心=发布商品
 */
public class MyShopReleaseGoodsActivity extends BaseActivity implements
		View.OnClickListener {
	private Dialog dialog;
	// 店铺信息
	private Shop mShop;
	// 小图logo
	private ImageView mLogoIv;
	private static int sDiscountLimit = 2;
	// 商品名称
	private EditText mGoodsNameEt;
	// 价格
	private EditText mPriceEt;
	// 库存
	private EditText mStoreEt;
	// 描述
	private EditText mDecribeEt;
	// 是否为折扣商品的复选框
	private CheckBox mDiscountCb;
	private TextView mDiscountTv;
	// 类别
	private TextView mCageteTv;
	// 广告card
	private AdBanner mAdBanner;

	// 已删除的分类id
	private ArrayList<String> mDeleteIdList;

	private TextView mAddBannerTv;

	private static final int TYPE_LOGO = 1;
	private static final int TYPE_PIC = 0;
	/**
	 * Set by takePhoto before the photo dialog opens and read later by the crop and upload
	 * callbacks; -1 means no photo has been requested yet.
	 */
	private int mType = -1;
	// 上传图片的结果
	private MyShopUploadPhotoBiz mFileUploadBiz;
	/**
	 * Ids of the banner images returned by the banner screen, sent with every submit; it is
	 * rebuilt from scratch on each return from that screen.
	 */
	private JSONArray goodsArray = new JSONArray();
	// 发布商品
	private ReleaseGoodsBiz mReleaseGoodsBiz;

	private static final int TYPE_ADD_WAREHOUSE = 0;
	private static final int TYPE_NOW_RELEASE = 1;
	// 商品分类
	private GoodsClass mGoodsClass;
	// 商品分类id
	private String mGoodClassId;
	// logo小图id
	private int mLogoId;
	// 是否是立即发布
	private boolean bRelease;

	private AlertDialog mDiscountDialog;
	private Dialog mDiscountDialog1;
	/**
	 * Null until a discount is confirmed in one of the dialogs, reset to "" when the discount box
	 * is unchecked, and passed as the last argument of the release request.
	 */
	protected String mDiscountNum;
	/**
	 * mDiscount mirrors the discount checkbox; mCommand and mMemberGoods start at 1 and change
	 * only when their checkboxes toggle.
	 */
	private int mDiscount=0;
	private int mCommand = 1;
	private int mMemberGoods = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState, String loadingViewHint) {
		setContentView(R.layout.my_shop_release_goods_activity);
	}

	@Override
	protected void findView() {
		mCageteTv = (TextView) findViewById(R.id.cagety_tv);
		mGoodsNameEt = (EditText) findViewById(R.id.goods_name_et);
		mPriceEt = (EditText) findViewById(R.id.price_et);
		mStoreEt = (EditText) findViewById(R.id.store_et);
		mDecribeEt = (EditText) findViewById(R.id.decribe_et);
		mDiscountTv = (TextView) findViewById(R.id.discount_tv);
		// The discount label stays disabled until the discount box is checked; once enabled,
		// tapping it opens showDiscountDialog1 so the value can be edited.
		mDiscountTv.setEnabled(false);
		mDiscountCb = (CheckBox) findViewById(R.id.discount_cb);
		CheckBox mCommandCb = (CheckBox) findViewById(R.id.command_cb);
		CheckBox mMemberGoodsCb = (CheckBox) findViewById(R.id.member_goods_cb);
		
		mAdBanner = (AdBanner) findViewById(R.id.banner_ad);

		this.findViewById(R.id.cagety_layout).setOnClickListener(this);

		this.findViewById(R.id.add_warehouse_tv).setOnClickListener(this);
		this.findViewById(R.id.now_release_tv).setOnClickListener(this);
		mAdBanner.setOnClickListener(this);

		mLogoIv = (ImageView) findViewById(R.id.logo_iv);

		findViewById(R.id.banner_ad).setOnClickListener(this);
		mAddBannerTv = (TextView) findViewById(R.id.add_banner_tv);
		mAddBannerTv.setOnClickListener(this);
		mLogoIv.setOnClickListener(this);
		
		mDiscountTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showDiscountDialog1();
				
			}
		});
		
		// 设置 是否是折扣商品
		mDiscountCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mDiscount=1;
					showDiscountDialog();
					mDiscountTv.setEnabled(true);
				} else {
					mDiscount=0;
					mDiscountNum = "";
					mDiscountTv.setText("是否为折扣商品：");
					mDiscountTv.setEnabled(false);
				}
			}
		});
		
		mCommandCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean checked) {
				if(checked){
					mCommand=1;
				}else{
					mCommand=0;
				}
			}
		});
		
		mMemberGoodsCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mMemberGoods=1;
				} else {
					mMemberGoods=0;
					
				}
			}
		});
		

		EditTextUtil.editWatcher(mPriceEt);
		EditTextUtil.editWatcher(mStoreEt);
	}

	@Override
	protected void initialize() {
		mDeleteIdList = new ArrayList<String>();
		ImageLoader mImageLoader = new ImageLoader(this);
		// mShop may be absent from the Intent, in which case judgeData returns false and both
		// submit buttons silently do nothing.
		mShop = getIntent().getParcelableExtra("extra:shop_item");
		Goods goods = getIntent().getParcelableExtra("extra:goods_item");

		// 上传img的返回结果
		mFileUploadBiz = new MyShopUploadPhotoBiz(
				new MyShopUploadPhotoBiz.OnUploadListener() {

					@Override
					public void onSuccess(List<AlbumInfo> result) {
						// Closes the blocking dialog that the photo listener opened before
						// starting the upload.
						dismissCannotTouchDialog();
						// 上传的是小图时记录logo id
						if (mType != TYPE_PIC) {
							// Only the first returned album entry is used, both for the logo id
							// and for the thumbnail shown in mLogoIv.
							mLogoId = Integer.valueOf(result.get(0).id);
						}
						Glide.with(MyShopReleaseGoodsActivity.this)
								.load(result.get(0).img_thumb)
								.placeholder(R.drawable.com_default_head_ic)
								.error(R.drawable.com_default_head_ic)
								.into(mLogoIv);
					}

					@Override
					public void onFail(String msg, int errCode) {
						dismissCannotTouchDialog();
						ToastUtil.show(MyShopReleaseGoodsActivity.this, msg);
					}
				});
		// 上传数据
		mReleaseGoodsBiz = new ReleaseGoodsBiz(
				new ReleaseGoodsBiz.OnReleaseListener() {
					@Override
					public void onReleaseSuccess(String msg) {
						// bRelease is set in onClick just before the request, so it tells which of
						// the two buttons led to this success.
						if (bRelease) {
							ToastUtil.show(MyShopReleaseGoodsActivity.this,
									"发布商品成功~");
						} else {
							ToastUtil.show(MyShopReleaseGoodsActivity.this,
									"放入仓库成功~");
						}
						// The screen closes only on success; on failure the form stays filled in
						// so the user can retry.
						finish();
					}

					@Override
					public void onReleaseFail(String msg, int errCode) {
						ToastUtil.show(MyShopReleaseGoodsActivity.this, msg);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 商品的类别
		case R.id.cagety_layout:
			Intent cateActivityIntent = new Intent(this,
					MyShopReleaseGoodsCheckTypeActivity.class);
			cateActivityIntent.putExtra("extra:shop_item", mShop);
			if (mGoodClassId != null)
				cateActivityIntent.putExtra("extra:goods_id", mGoodClassId);
			// Request code 93 is handled in onActivityResult, which reads the chosen category and
			// any deleted category ids.
			startActivityForResult(cateActivityIntent, 93);
			break;
		// 放入仓库
		case R.id.add_warehouse_tv:
			// Both submit buttons send the same fields and differ only in the type constant and
			// the bRelease flag used for the success message.
			if (judgeData()) {
				bRelease = false;
				mReleaseGoodsBiz.request(
						mShop.store_id,
						mGoodClassId,
						mGoodsNameEt.getText().toString(),
						mPriceEt.getText().toString(),
						mStoreEt.getText().toString(),
						TYPE_ADD_WAREHOUSE,
						mDecribeEt.getText().toString(),
						goodsArray,
						mLogoId,
						mDiscount,mCommand,mMemberGoods,mDiscountNum);
			}
			break;
		// 立即发布
		case R.id.now_release_tv:
			if (judgeData()) {
				bRelease = true;
				mReleaseGoodsBiz.request(
						mShop.store_id,
						mGoodClassId,
						mGoodsNameEt.getText().toString(),
						mPriceEt.getText().toString(),
						mStoreEt.getText().toString(),
						TYPE_NOW_RELEASE,
						mDecribeEt.getText().toString(),
						goodsArray,
						mLogoId,
						mDiscount,mCommand,mMemberGoods,mDiscountNum);
			}
			break;
		// 为小图上传图片
		case R.id.logo_iv:
			takePhoto(TYPE_LOGO);
			break;
		// 上传轮播图片
		case R.id.add_banner_tv:
			Intent bannerActivity = new Intent(this,
					MyShopUploadBannerActivity.class);
			// Request code 120 returns the uploaded banner list; the banner view and its item
			// clicks open the same screen with the same code.
			startActivityForResult(bannerActivity, 120);
			break;
		case R.id.banner_ad:
			bannerActivity = new Intent(this,
					MyShopUploadBannerActivity.class);
			startActivityForResult(bannerActivity, 120);
			break;
		}

	}

	/** 数据验证 **/
	private boolean judgeData() {

		// Checks run in order and the first failure shows its message and stops, so the user sees
		// one problem at a time.
		if (mShop == null) {
			return false;
		}
		if (mLogoId == 0) {
			ToastUtil.show(this, "您尚未上传小图！");
			return false;
		}
		// 名称不能为空
		if (mGoodsNameEt.getText().toString().trim().equals("")) {
			ToastUtil.show(this, "请输入名称！");
			return false;
		}
		// 类别不能为空
		if (TextUtils.isEmpty(mGoodClassId)) {
			ToastUtil.show(this, "请选择类别！");
			return false;
		}
		// 价格不能为空
		if (mPriceEt.getText().toString().trim().equals("")) {
			ToastUtil.show(this, "请输入价格！");
			return false;
		}
		// 价格不能为0
		if (Float.valueOf((mPriceEt.getText().toString().trim())) == 0) {
			ToastUtil.show(this, "价格不可为0！");
			return false;
		}
		// 库存不能为空
		if (mStoreEt.getText().toString().trim().equals("")) {
			ToastUtil.show(this, "请输入库存！");
			return false;
		}
		// 库存数量的最大值为9999
		if (Integer.parseInt(mStoreEt.getText().toString().trim()) > 9999) {
			ToastUtil.show(this, "库存数量最多只能9999！");
			return false;
		}
		// 描述不能为空
		if (mDecribeEt.getText().toString().trim().equals("")) {
			ToastUtil.show(this, "请输入描述！");
			return false;
		}

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancelled crop or picker, is ignored for
		// every request code.
		if (RESULT_OK == resultCode) {
			List<AlbumInfo> result;
			int i;
			switch (requestCode) {
			case 0:
				// Code 0 crops the URI returned in the Intent and code 1 crops the file at
				// CommonCropPhotoUtil.mTempPhotoPath; both ask for a 360 by 360 crop.
				CommonCropPhotoUtil.startCropActivity(data.getData(), this,
						360, 360);
				break;
			case 1:
				CommonCropPhotoUtil.startCropActivity(
						Uri.fromFile(new File(CommonCropPhotoUtil.mTempPhotoPath)),
						this, 360, 360);
				break;
			// 裁剪结果
			case 69:
				// The cropped image is passed to mPhotoListener, which saves and uploads it.
				CommonCropPhotoUtil.handleCropResult(data, this,
						mPhotoListener);
				break;
			// 裁剪出错
			case 96:
				CommonCropPhotoUtil.handleCropError(data, this);
				break;
			// 上传展示图片的结束
			case 120:
				result = data.getParcelableArrayListExtra("extra:img_list");

				// With a null or empty list the add button stays visible and the banner stays
				// hidden.
				if (result != null && result.size() > 0) {
					mAddBannerTv.setVisibility(View.GONE);
					findViewById(R.id.banner_ad).setVisibility(View.VISIBLE);
				}

				ArrayList<Banner> banners = new ArrayList<>();
				goodsArray = new JSONArray();
				for(i=0;i<result.size();i++){
					try {
						// Ids are written from index 0 on every return from the banner screen, so
						// each result replaces the whole of goodsArray.
						goodsArray.put(i,result.get(i).id);
						Banner banner=new Banner();
						banner.img=result.get(i).img;
						banners.add(i,banner);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Shows the returned images, and tapping any banner item reopens the banner upload
				// screen under code 120.
				EventCommon.showBanners(mAdBanner,banners);
				EventCommon.setOnItemClickListener(new EventCommon.OnAdBannerItemClickListener() {
					@Override
					public void onItemClick(View view, ArrayList<Banner> banners) {
						Intent bannerActivity = new Intent(MyShopReleaseGoodsActivity.this,
								MyShopUploadBannerActivity.class);
						startActivityForResult(bannerActivity, 120);
					}
				});
				break;
			// 商品分类
			case 93:
				mGoodsClass = data.getParcelableExtra("extra:goods_type");
				if (mGoodsClass != null) {
					mGoodClassId = mGoodsClass.gc_id;
					mCageteTv.setText(mGoodsClass.gc_name);
				}
				// Deleted ids build up across every return from the category screen, so an id
				// deleted on an earlier visit still clears a later selection of that same id.
				ArrayList<String> deletedList = data.getStringArrayListExtra("extra:list");
				if (!CollectionUtil.isEmpty(deletedList))
					mDeleteIdList.addAll(deletedList);

				// For example, if category "5" is selected and the deleted list holds "5", the
				// label is blanked and judgeData then asks for a category again.
				if (mDeleteIdList != null && mDeleteIdList.size() > 0
						&& mGoodClassId != null) {
					for (int j = 0; j < mDeleteIdList.size(); j++) {
						// A chosen category that was later deleted clears the label and
						// mGoodClassId.
						if (mDeleteIdList.get(j).equals(mGoodClassId)) {
							mCageteTv.setText("");
							mGoodClassId = null;
						}
					}
				}
				break;
			}
		}
	}

	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
		@Override
		public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
			// The display-picture branch does nothing, so only the logo path saves and uploads an
			// image.
			if (mType == TYPE_PIC) { // 展示图
			} else { // 商品的小图

				// The cropped image is shown first and then read back from the ImageView as a
				// BitmapDrawable, saved as "goodslogo.png" and uploaded under the "goods_logo"
				// key.
				mLogoIv.setImageURI(fullPhotoUri);
				BitmapDrawable bd = (BitmapDrawable) mLogoIv.getDrawable();
				if (bd != null) {
					List<String> list = new ArrayList<String>();
					String imgPath = ImageUtil.saveBitmap(
							MyShopReleaseGoodsActivity.this, bd.getBitmap(), 0,
							null, "goodslogo.png", true);
					list.add(imgPath);
					mFileUploadBiz.request(list, "goods_logo");
					// The blocking dialog stays up until the upload callback's onSuccess or onFail
					// dismisses it.
					showCannotTouchDialog();
				}
			}
		}

	};

	/** 点击圆圈拍照或选取 **/
	private void takePhoto(int type) {
		// The type is stored before the dialog opens, because the crop and upload callbacks that
		// arrive later read it to decide what to do.
		mType = type;
		new TakePhotoDialog(this).showDialog(false, "");
	}

	private void showCannotTouchDialog() {
		// The dialog is created once and reused, and it is shown only if it is not already
		// showing, so repeated uploads do not stack dialogs.
		if (dialog == null) {
			dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	private void dismissCannotTouchDialog() {
		// Safe to call before any upload, when the dialog has not been created yet.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	/**
	 * 是否为折扣商品
	 * */
	private void showDiscountDialog() {
		// A new dialog is built on each call, and its window content is replaced with the discount
		// layout after show().
		mDiscountDialog = new AlertDialog.Builder(this).create();
		mDiscountDialog.show();
		mDiscountDialog.setCancelable(false);
		Window window = mDiscountDialog.getWindow();
		window.setContentView(R.layout.dialog_discount_tip);
		TextView content = (TextView) window.findViewById(R.id.login_dialog_tip_tv);
		final EditText mDiscountEt =(EditText)window.findViewById(R.id.discount_et);
		TextView login = (TextView) window.findViewById(R.id.login_dialog_cancle);
		TextView register = (TextView) window.findViewById(R.id.login_dialog_login);

		WindowManager windowManager = getWindowManager();
		int width = windowManager.getDefaultDisplay().getWidth();
		int height = windowManager.getDefaultDisplay().getHeight();

		WindowManager.LayoutParams lp = mDiscountDialog.getWindow().getAttributes();
		// Makes the dialog 80 pixels narrower than the screen width.
		lp.width = width - 80; // 设置宽度
		mDiscountDialog.getWindow().setAttributes(lp);
		// Clearing these flags lets the EditText inside the AlertDialog take focus, and the soft
		// input mode asks for the keyboard to be shown.
		mDiscountDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mDiscountDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDiscountDialog.dismiss();
				// Unchecking the box fires its listener, which resets mDiscount, mDiscountNum and
				// the label, so cancelling leaves no discount set.
				mDiscountCb.setChecked(false);
			}
		});
		EditTextUtil.editWatcher(mDiscountEt);
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String num = mDiscountEt.getText().toString();
				if(TextUtils.isEmpty(num)){
					ToastUtil.show(MyShopReleaseGoodsActivity.this, "请输入折扣数值");
					return;
				}
				// compareTo returns -1 only when num is below 10, so 10 and above are rejected.
				if( new BigDecimal(num).compareTo(new BigDecimal("10"))!=-1){
					ToastUtil.show(MyShopReleaseGoodsActivity.this, "折扣数值需小于10");
					return;
				}
				// Rejects any value at or below 0.99: "0.99" fails, while "1" and "9.5" pass the
				// checks.
				if( new BigDecimal("0.99").compareTo(new BigDecimal(num))!=-1){
					ToastUtil.show(MyShopReleaseGoodsActivity.this, "折扣数值需大于1");
					return;
				}
				mDiscountDialog.dismiss();
				// The value is stored only after both range checks pass.
				mDiscountNum = num;
				mDiscountTv.setText("已设为"+mDiscountNum+"折商品：");
				
				
			}
		});
	}
	/**
	 * Same dialog as showDiscountDialog, reached from the discount label after the box is checked,
	 * for changing an already set value.
	 */
	private void showDiscountDialog1() {
		mDiscountDialog1 = new AlertDialog.Builder(this).create();
		mDiscountDialog1.show();
		mDiscountDialog1.setCancelable(false);
		Window window = mDiscountDialog1.getWindow();
		window.setContentView(R.layout.dialog_discount_tip);
		TextView content = (TextView) window.findViewById(R.id.login_dialog_tip_tv);
		final EditText mDiscountEt =(EditText)window.findViewById(R.id.discount_et);
		TextView login = (TextView) window.findViewById(R.id.login_dialog_cancle);
		TextView register = (TextView) window.findViewById(R.id.login_dialog_login);

		WindowManager windowManager = getWindowManager();
		int width = windowManager.getDefaultDisplay().getWidth();
		int height = windowManager.getDefaultDisplay().getHeight();

		WindowManager.LayoutParams lp = mDiscountDialog1.getWindow().getAttributes();
		lp.width = width - 80; // 设置宽度
		mDiscountDialog1.getWindow().setAttributes(lp);
		mDiscountDialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mDiscountDialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling here only closes the dialog and keeps the checkbox and the previous
				// mDiscountNum.
				mDiscountDialog1.dismiss();
			}
		});
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String num = mDiscountEt.getText().toString();
				if(TextUtils.isEmpty(num)){
					ToastUtil.show(MyShopReleaseGoodsActivity.this, "请输入折扣数值");
					return;
				}
				if( new BigDecimal(num).compareTo(new BigDecimal("10"))!=-1){
					ToastUtil.show(MyShopReleaseGoodsActivity.this, "折扣数值需小于10");
					return;
				}
				if( new BigDecimal("0.99").compareTo(new BigDecimal(num))!=-1){
					ToastUtil.show(MyShopReleaseGoodsActivity.this, "折扣数值需大于1");
					return;
				}
				mDiscountDialog1.dismiss();
				// Replaces the stored discount and updates the label to the new value.
				mDiscountNum = num;
				mDiscountTv.setText("已设为"+mDiscountNum+"折商品：");
			}
		});
	}
}
