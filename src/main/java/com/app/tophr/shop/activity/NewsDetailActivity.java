/*
 * Shows one news station, loaded by the id in the intent extra "extra:news_id", as an editable
 * form that can be committed as an update. A logo can be taken, cropped, saved and uploaded, and
 * banners are picked on a separate screen whose result comes back under request code 122. A popup
 * list under the settings icon opens or closes the station, or deletes it after a confirmation.
 * Open/close and delete go through CloseOrOpenNewsBiz and then jump to MyOpenShopActivity and
 * finish. Callbacks share state through fields: the detail response sets mNewsDetail and
 * mAlbumInfos, the logo upload sets mLogoStr, and each status action sets requesttype.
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
import android.os.Parcelable;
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

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.activity.ShopServiceAgreementActivity;
import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.bean.Banner;
import com.app.tophr.common.TakePhotoDialog;
import com.app.tophr.shop.adapter.MyCompanySelectTypeAdapter;
import com.app.tophr.shop.bean.NewsDetail;
import com.app.tophr.shop.bean.UpdateNews;
import com.app.tophr.shop.biz.CloseOrOpenNewsBiz;
import com.app.tophr.shop.biz.MyShopUploadPhotoBiz;
import com.app.tophr.shop.biz.NewsDetailBiz;
import com.app.tophr.shop.biz.UpdateNewsBiz;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.EditTextUtil;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.tophr.widget.BelowView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {

    private TextView mTitleTv;

    private EditText mSearchKeyEt;//搜索关键字

    private EditText mTeleEt;//联系电话

    private CheckBox mCheckBox;//同意协议按钮

    /**
     * Uploads the cropped logo; on success only the first returned album id is kept in mLogoStr,
     * and the progress dialog is dismissed on both success and failure.
     */
    private MyShopUploadPhotoBiz mFileUploadBiz;

    private ImageView mLogoIv;

    /**
     * Id of a newly uploaded logo; stays null until an upload succeeds and is passed to the update
     * request as it stands.
     */
    private String mLogoStr;

    /**
     * Non-touchable upload progress dialog, created on first use and reused afterwards.
     */
    private Dialog dialog;

    private TextView mNewsNameEt;

    private ImageLoader mImageLoader;

    /**
     * Read from the launching intent; used for the detail request and for delete.
     */
    private String mNewsId;
    /**
     * Banner list, replaced by the detail response and again by the banner screen's result; commit
     * refuses an empty or null list.
     */
    private List<AlbumInfo> mAlbumInfos;
    private EditText mIntrEt;//新闻台介绍
    private NewsDetailBiz mNewsDetailBiz;
    /**
     * Null until the detail response arrives; banner clicks do nothing while it is null.
     */
    private NewsDetail mNewsDetail;
    private TextView mBannerChoiceTv;

    private UpdateNewsBiz mUpdateNewsBiz;

    private BelowView mBelowView;

    private ListView mBelowList;

    private MyCompanySelectTypeAdapter mSelectTypeAdapter;

    private CloseOrOpenNewsBiz mCloseOrOpenNewsBiz;

    /**
     * Holds "0", "1" or "-1", set just before each status request so onCreateOk can choose its
     * toast.
     */
    private String requesttype;



    @Override
    protected void onCreate(Bundle savedInstanceState, String pageName) {
        setContentView(R.layout.news_detail_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.news_detail_setting_iv).setOnClickListener(this);
        mImageLoader = new ImageLoader(this);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        findViewById(R.id.commit_tv).setOnClickListener(this);
        mNewsNameEt = (TextView) findViewById(R.id.news_name_et);
        mSearchKeyEt = (EditText) findViewById(R.id.search_key_et);
        mTeleEt = (EditText) findViewById(R.id.telephone_et);
        mIntrEt = (EditText) findViewById(R.id.intr_et);
        mCheckBox = (CheckBox) findViewById(R.id.check_box);
        findViewById(R.id.service_xy_tv).setOnClickListener(this);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mLogoIv.setOnClickListener(this);
        mBannerChoiceTv = (TextView) findViewById(R.id.banner_tv);
        findViewById(R.id.banner_layout).setOnClickListener(this);
        EditTextUtil.scrollEdit(mIntrEt);
    }

    @Override
    protected void initialize() {
        // getExtras() is used without a null check, so the activity must be started with extras
        // that carry this key.
        mNewsId = getIntent().getExtras().getString("extra:news_id");
        mTitleTv.setText(R.string.news_detail);
        mCheckBox.setOnCheckedChangeListener(this);
        // The listener is attached first; the drawable is also set directly because setChecked
        // only notifies the listener when the state actually changes.
        mCheckBox.setChecked(true);
        mCheckBox.setButtonDrawable(R.drawable.checkbox);
        initBiz();

    }

    private void initBiz() {
        //更多设置里面--新闻台开启，暂停，删除
        setBelowView();
        mFileUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {

            @Override
            public void onSuccess(List<AlbumInfo> info) {
                dismissCannotTouchDialog();
                mLogoStr = info.get(0).id;
            }

            @Override
            public void onFail(String msg, int code) {
                dismissCannotTouchDialog();
                ToastUtil.show(NewsDetailActivity.this, msg);
            }
        });//logo
        mNewsDetailBiz = new NewsDetailBiz(new NewsDetailBiz.OnDetailListener() {
            @Override
            public void onDetailSuccess(NewsDetail data) {
                mNewsDetail = data;
                // Assigned before updateUI runs, because updateUI reads mAlbumInfos for the banner
                // count.
                mAlbumInfos = data.banner;//Banner图片
                updateUI(mNewsDetail);
            }

            @Override
            public void onDetailFail(String msg, int code) {
                ToastUtil.show(NewsDetailActivity.this, msg);
            }
        });
        //根据news_id请求新闻台详情-回显UI界面
        mNewsDetailBiz.request(mNewsId);
        mUpdateNewsBiz = new UpdateNewsBiz(new UpdateNewsBiz.OnUpdateListener() {
            @Override
            public void onUpdateOk(UpdateNews data) {
                ToastUtil.show(NewsDetailActivity.this, "更新成功");
                // Reports RESULT_OK to the starting activity before closing this screen.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onUpdateFail(String msg, int code) {
                ToastUtil.show(NewsDetailActivity.this, msg);
            }
        });
        mCloseOrOpenNewsBiz = new CloseOrOpenNewsBiz(new CloseOrOpenNewsBiz.OnCreateListener() {
            @Override
            public void onCreateOk() {
                // requesttype still holds the type set by the last status request, which selects
                // the message shown here.
                if (requesttype.equals("0")) {
                    ToastUtil.show(NewsDetailActivity.this, "关闭新闻台成功");
                } else if (requesttype.equals("1")) {
                    ToastUtil.show(NewsDetailActivity.this, "打开新闻台成功");
                } else if (requesttype.equals("-1")) {
                    ToastUtil.show(NewsDetailActivity.this, "删除新闻台成功");
                }

                if (mBelowView.isShowBelowView()) {
                    mBelowView.dismissBelowView();
                }
                // After any successful open, close or delete, the user goes to MyOpenShopActivity
                // and this screen finishes.
                startIntent(MyOpenShopActivity.class);
                finish();
            }

            @Override
            public void onCreateFail(String msg, int code) {
                ToastUtil.show(NewsDetailActivity.this, msg);
            }
        });
    }

    //显示信息
    private void updateUI(NewsDetail newsDetail) {
        // isOpen is true only when status is exactly "0"; for example "1", any other value, or
        // null all give false.
        boolean isOpen = newsDetail.status != null && !newsDetail.status.equals("1") && newsDetail.status.equals("0");
        mSelectTypeAdapter.setOpen(isOpen);//根据新闻台开关状态，决定开启暂停
        mNewsNameEt.setText(newsDetail.news_name);
        mSearchKeyEt.setText(newsDetail.keyword);
        mTeleEt.setText(newsDetail.phone);
        mIntrEt.setText(newsDetail.news_content);
        mImageLoader.DisplayImage(newsDetail.logo, mLogoIv, null, false, false);
        // For example, three banners display as "已选3张".
        mBannerChoiceTv.setText("已选" + mAlbumInfos.size() + "张");
    }

    /**
     * Builds the settings popup from the my_open_news_detail string array with adapter type 6;
     * onItemClick handles positions 0 and 1.
     */
    private void setBelowView() {
        View layoutList = LayoutInflater.from(this).inflate(R.layout.popup_item_picture_word, null);
        mBelowView = new BelowView(this, layoutList);
        mBelowView.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mBelowView.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        mBelowList = (ListView) layoutList.findViewById(R.id.popup_list);
        mBelowList.setOnItemClickListener(this);
        mSelectTypeAdapter = new MyCompanySelectTypeAdapter(this);
        mBelowList.setAdapter(mSelectTypeAdapter);

        String[] info = getResources().getStringArray(R.array.my_open_news_detail);
        List<String> data = new ArrayList<String>();
        for (int i = 0; i < info.length; i++) {
            data.add(info[i]);
        }
        mSelectTypeAdapter.setType(6);
        mSelectTypeAdapter.setDataSource(data);

        // Any touch on the popup's root view dismisses it; returning false leaves the event
        // unconsumed.
        layoutList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banner_layout://banner图选择
                // Nothing can be passed to the banner screen until the detail has loaded.
                if (mNewsDetail == null) {
                    break;
                }
                Intent intent = new Intent(this, MyShopUploadBannerActivity.class);
                if (mAlbumInfos != null) {
                    // Copies each AlbumInfo's img and id into a Banner in the same order; the cast
                    // holds because an ArrayList is built here.
                    List<Banner> banners = new ArrayList<Banner>();
                    for (int i = 0; i < mAlbumInfos.size(); i++) {
                        Banner banner = new Banner();
                        AlbumInfo albumInfo = mAlbumInfos.get(i);
                        banner.img = albumInfo.img;
                        banner.id = albumInfo.id;
                        banners.add(i, banner);
                    }
                    intent.putParcelableArrayListExtra("extra:adbanner_list", (ArrayList<? extends Parcelable>) banners);
                }
                intent.putExtra("extra:news_id",mNewsDetail.news_id);
                // Code 122 is matched in onActivityResult to take back the chosen banner list.
                startActivityForResult(intent, 122);
                break;
            case R.id.logo_iv://上传logo
                takePhoto();
                break;
            case R.id.commit_tv://确认
                // Checks run in this order; the first failing field shows a toast and returns
                // before any request is sent.
                if (mNewsNameEt.getText().toString().equals("")) {
                    ToastUtil.show(this, "您尚未填写新闻台名称！");
                    return;
                }
                if (mSearchKeyEt.getText().toString().equals("")) {
                    ToastUtil.show(this, "您尚未填写搜索关键字！");
                    return;
                }
                // The logo is only required when no detail has loaded; once a detail exists, its
                // logo counts and mLogoStr may stay null.
                if (mNewsDetail == null && TextUtils.isEmpty(mLogoStr)) {
                    ToastUtil.show(this , "您尚未上传新闻台LOGO！");
                    return;
                }
                if (CollectionUtil.isEmpty(mAlbumInfos)) {
                    ToastUtil.show(this, "您尚未选择banner图片！");
                    return;
                }

                if (mTeleEt.getText().toString().equals("")) {
                    ToastUtil.show(this, "您尚未填写联系电话！");
                    return;
                }
                if (mIntrEt.getText().toString().equals("")) {
                    ToastUtil.show(this, "您尚未填写新闻台介绍！");
                    return;
                }
                if (!mCheckBox.isChecked()) {
                    ToastUtil.show(this, "您尚未勾选同意互啪新闻台服务协议！");
                    return;
                }
                mUpdateNewsBiz.request(mNewsDetail.news_id,mTeleEt.getText().toString(), mSearchKeyEt.getText().toString(), mNewsNameEt.getText().toString(), mIntrEt.getText().toString(), mLogoStr, mAlbumInfos);
                break;
            case R.id.news_detail_setting_iv:
                // The settings icon toggles the popup between shown and dismissed.
                if (mBelowView.isShowBelowView()) {
                    mBelowView.dismissBelowView();
                } else {
                    mBelowView.showBelowView(v, true, 0, 0);
                }
                break;
            case R.id.service_xy_tv:
            	// Opens the agreement screen, passing a title and a relative path as the
            	// "extra:url" extra.
            	Intent xyIntent = new Intent(this,ShopServiceAgreementActivity.class);
    			xyIntent.putExtra("extra:title", "互啪互工作用户服务条款");
    			xyIntent.putExtra("extra:url", "Home/Paper/workServiceProvision");
    			startActivity(xyIntent);
                break;
        }

    }

    /**
     * 拍照获取图片
     */
    private void takePhoto() {
        new TakePhotoDialog(this).showDialog(false, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 96:// 裁剪出错处理
                    CommonCropPhotoUtil.handleCropError(data, this);
                    break;
                case 69:// 裁剪返回处理
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                    break;
                // Case 0 crops the Uri carried by the returned intent, and case 1 crops the file
                // at the crop utility's temp path; both ask for 360 by 360.
                case 0:
                    CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                    break;
                case 1:
                    // 请求剪裁logo
                    CommonCropPhotoUtil.startCropActivity(Uri.fromFile(new File(CommonCropPhotoUtil.mTempPhotoPath)), this, 360, 360);
                    break;
                case 122://banner选择返回
                    // Replaces the banner list with what the banner screen returned and refreshes
                    // the count label.
                    mAlbumInfos = data.getParcelableArrayListExtra("extra:img_list");
                    mBannerChoiceTv.setText("已选" + mAlbumInfos.size() + "张");
                    break;
            }
        }
    }

    /**
     * logo
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap fullPhotoUriBitmap) {
            mLogoIv.setImageURI(fullPhotoUri);
            mLogoIv.setVisibility(View.VISIBLE);
            // Reads back the drawable the ImageView decoded from the Uri, saves it as newslogo.png
            // and uploads it under "logo"; the dialog stays until the upload callback dismisses
            // it.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) mLogoIv.getDrawable();
            if (bitmapDrawable != null) {
                List<String> logoPaths = new ArrayList<String>();
                //保存，并回调
                logoPaths.add(ImageUtil.saveBitmap(NewsDetailActivity.this, bitmapDrawable.getBitmap(), 0, null, "newslogo.png", true));
                mFileUploadBiz.request(logoPaths, "logo");
                //加载进度条
                showCannotTouchDialog();

            }
        }
    };

    /**
     * Inflates loading_dialog, starts the loading animation on its image and sets the message,
     * then wraps the inner dialog_view layout in a dialog that the back key cannot cancel.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        // 使用ImageView显示动画

        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);

        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;

    }

    /**
     * 不能点击
     */
    private void showCannotTouchDialog() {
        // Reuses a single dialog instance, and only shows it when it is not already showing, so
        // repeated uploads do not stack dialogs.
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissCannotTouchDialog() {
        // The null check is needed because the dialog is only created by the first upload.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the checkbox drawable matched to its checked state; commit reads isChecked itself.
        if (isChecked) {
            mCheckBox.setButtonDrawable(R.drawable.checkbox);
        } else {
            mCheckBox.setButtonDrawable(R.drawable.uncheck);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0://新闻台开启状态的转换
                if (mNewsDetail != null) {
                    // Status "1" sends request type "0", and status "0" sends "1"; any other
                    // status, or a detail that has not loaded, sends nothing.
                    if ("1".equals(mNewsDetail.status)) {
                        requesttype = "0";
                    } else if ("0".equals(mNewsDetail.status)) {
                        requesttype = "1";
                    } else {
                        break;
                    }
                    mCloseOrOpenNewsBiz.updateNewsStatus(mNewsDetail.news_id,requesttype);
                }
                break;
            case 1:
                // Asks for confirmation before deleting, and dismisses the popup right away so it
                // does not sit behind the dialog.
                showDialog();//删除
                if (mBelowView.isShowBelowView()) {
                    mBelowView.dismissBelowView();
                }
                break;
        }
    }

    /**
     * The positive button sets requesttype to "-1" and sends the delete with mNewsId, the id from
     * the intent rather than the one in the loaded detail; the negative button only dismisses.
     */
    private void showDialog() {
        new CustomDialog.Builder(this).setTitle("提醒").setMessage("是否删除?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requesttype = "-1";
                //type,news_id ,-1删除
                mCloseOrOpenNewsBiz.updateNewsStatus(mNewsId, requesttype);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
