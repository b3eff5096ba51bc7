/*
 * Drives the screen where a user fills in and submits an approval form. initialize loads the
 * form's components from the server into mDatas, and onSuccess refills that list and maps each row
 * position to its component id in mRequestCode. Taps on rows then open a text screen, an option
 * popup or a date picker, and each one writes its answer back into the row's result field. Picture
 * rows upload through mUploadPictureBiz, and PICTURE_ITEM records which row receives the returned
 * URLs. The submit button validates required rows, joins the approver and informer ids, and sends
 * everything through mApproveSubmitBiz.
 */
package com.app.tophr.oa.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.adapter.OAApprovePopupAdapter;
import com.app.tophr.oa.adapter.OAApproveReleaseAdapter;
import com.app.tophr.oa.bean.OAAnnexBean;
import com.app.tophr.oa.bean.OAApproveFormDetailsBean;
import com.app.tophr.oa.bean.OAApproveFormListBean;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.bean.OAPictureBean;
import com.app.tophr.oa.biz.OAApproveFormDetailsBiz;
import com.app.tophr.oa.biz.OAApproveSubmitBiz;
import com.app.tophr.oa.biz.OAUploadPictureBiz;
import com.app.tophr.oa.fragment.OAAddApproverAvatarFragment;
import com.app.tophr.oa.fragment.OAAddInformerAvatarFragment;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.oa.widget.time.OATimePickerDialog;
import com.app.tophr.oa.widget.time.data.Type;
import com.app.tophr.oa.widget.time.listener.OnDateSetListener;
import com.app.tophr.utils.TakePhotoUtil;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.tophr.widget.PopupView;
import com.app.tophr.widget.UnScrollListView;
import com.app.tophr.widget.release_moment.LocalAlbumActivity;
import com.app.tophr.widget.release_moment.LocalImageHelper;
import com.app.tophr.widget.release_moment.MomentImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:审批发布界面(提交)
 * <br>
 */
public class OAApproveSubmitActivity extends BaseFragmentActivity
        implements
        View.OnClickListener,
        OAApproveFormDetailsBiz.OnCallBackListener,
        AdapterView.OnItemClickListener,
        OnDateSetListener,
        OAApproveReleaseAdapter.onPhotoListener,
        OAApproveSubmitBiz.OnCallbackListener {
    /**
     * Uploads picked or cropped images; its callbacks append the returned URLs to the row held in
     * PICTURE_ITEM.
     */
    private OAUploadPictureBiz mUploadPictureBiz;
    /**
     * Modal progress dialog, created on first use by showCannotTouchDialog and reused after that.
     */
    private Dialog dialog;

    @Override
    public void onSuccess(OAApproveFormDetailsBean bean) {
        // Refilled in place, as the adapter holds this list; keys 0..n-1 give each row its code.
        mDatas.clear();
        mRequestCode.clear();
        if (bean.components != null) {
            mDatas.addAll(bean.components);
        }
        for (int i = 0; i < mDatas.size(); i++) {
            mRequestCode.append(i, mDatas.get(i).id);
        }
        mAdapter.setDataSource(mDatas);
    }

    private UnScrollListView mListView;
    private TextView mBtnSubmit;
    private OAApproveFormDetailsBiz mFormDetailsBiz;
    private OAApproveSubmitBiz mApproveSubmitBiz;
    private OAApproveReleaseAdapter mAdapter;
    /**
     * One entry per form component, in display order; the adapter and the popup both index into
     * this list by row position.
     */
    private ArrayList<OAApproveFormDetailsBean.Components> mDatas;
    /**
     * Maps row position to component id; the id serves as the text screen's request code and as
     * the date picker's tag.
     */
    private SparseArray<String> mRequestCode;

    //审批类型ID
    private String approve_id;
    //PopuView
    private PopupView mPopupViewList;
    private ListView mPopupList;
    private TextView mPopupTitle;
    private ImageView mPopupIcon;
    private OAApprovePopupAdapter mPopupAdapter;
    /**
     * Request code of the pending text-input screen, or -1 when none is pending; onActivityResult
     * uses it to tell text results from image results.
     */
    private int REQUEST_CODE = -1;
    /**
     * True while the option popup is in multi-select mode; it decides what the popup confirm
     * button and item taps do.
     */
    private boolean isMulti = false;
    /**
     * Row position whose options are shown in the popup, or -1 when the popup is closed.
     */
    private int MULTI_ITEM = -1;
    /**
     * Row position that last asked to add a photo; set by onAddPhoto and reset to -1 once the
     * upload finishes or fails.
     */
    private int PICTURE_ITEM = -1;
    private OAAddApproverAvatarFragment mApproveAvatarFragment;
    private OAAddInformerAvatarFragment mAddAvatarFragment;

    //图片PopupView
    private TextView mBtnTake, mBtnLocal, mBtnCancel;
    private PopupView mPopupViewPicture;
    /**
     * Local file paths for the next upload; it is cleared before each album or crop result refills
     * it.
     */
    private ArrayList<String> mFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.oa_activity_approve_submit);
    }

    @Override
    protected void findView() {
        mListView = (UnScrollListView) findViewById(R.id.approve_list);
        mBtnSubmit = (TextView) findViewById(R.id.approve_btn_submit);
        mListView.setOnItemClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // With no extras, or no form bean among them, setup stops here and the form is never
        // requested.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        //数据判空
        OAApproveFormListBean.Data data = bundle.getParcelable("extra:bean");
        if (data == null) {
            return;
        }
        approve_id = data.id;
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(data.name)
                .build();
        // Both collections are created before the popups and the adapter, because those read or
        // bind this same list.
        mDatas = new ArrayList<>();
        mRequestCode = new SparseArray<>();
        initPopupList();
        initPopupPicture();
        // The approver and informer pickers live in their own fragments; submit reads their chosen
        // members through getDatas.
        mApproveAvatarFragment = OAAddApproverAvatarFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.approve_check, mApproveAvatarFragment).commit();
        Bundle bundle1 = new Bundle();
        bundle1.putString("extra:title", getString(R.string.inform_people));
        mAddAvatarFragment = OAAddInformerAvatarFragment.newInstance(bundle1);
        getSupportFragmentManager().beginTransaction().add(R.id.approve_notice, mAddAvatarFragment).commit();

        mAdapter = new OAApproveReleaseAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnPhotoListener(this);
        // The adapter is bound to the empty list first, and the form-details callback fills that
        // same list in place.
        mAdapter.setDataSource(mDatas);
        mFormDetailsBiz = new OAApproveFormDetailsBiz(this);
        // Fetches the form's components for this approval type; the result arrives in
        // onSuccess(OAApproveFormDetailsBean).
        mFormDetailsBiz.request(approve_id);
        mApproveSubmitBiz = new OAApproveSubmitBiz(this);
    }

    /**
     * Builds the take-photo, album and cancel popup and the upload callbacks that finish a picture
     * row.
     */
    private void initPopupPicture() {
        mFilePath = new ArrayList<>();

        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_take_photo, null);
        mBtnTake = (TextView) view.findViewById(R.id.popup_take_phone);
        mBtnLocal = (TextView) view.findViewById(R.id.popup_local_phone);
        mBtnCancel = (TextView) view.findViewById(R.id.popup_cancel);
        mBtnTake.setOnClickListener(this);
        mBtnLocal.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mPopupViewPicture = new PopupView(this, view);
        mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPictureBean> beanList) {
                for (OAPictureBean bean : beanList) {
                    String pictureUrl = bean.img;
                    if (TextUtils.isEmpty(pictureUrl)) {
                        continue;
                    }
                    // PICTURE_ITEM still holds the row chosen in onAddPhoto, so each non-empty URL
                    // is added to that row's pictures.
                    mDatas.get(PICTURE_ITEM).pictures.add(pictureUrl);
                }
                mAdapter.setDataSource(mDatas);

                // Resetting here and on failure means the next add-photo tap has to choose a row
                // again.
                PICTURE_ITEM = -1;
                dismissCannotTouchDialog();
            }

            @Override
            public void onFailure(String error, int errorCode) {
                PICTURE_ITEM = -1;
                dismissCannotTouchDialog();
                ToastUtil.show(OAApproveSubmitActivity.this, error + "");
            }
        });
    }

    /**
     * Builds the option popup; its list feeds onItemClick and its corner icon feeds the
     * popup_btn_sure case of onClick.
     */
    private void initPopupList() {
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_approve_release, null);
        mPopupTitle = (TextView) view.findViewById(R.id.popup_tv_title);
        mPopupIcon = (ImageView) view.findViewById(R.id.popup_btn_sure);
        mPopupList = (ListView) view.findViewById(R.id.popup_list);
        mPopupIcon.setOnClickListener(this);
        mPopupList.setOnItemClickListener(this);
        mPopupViewList = new PopupView(this, view);
        mPopupAdapter = new OAApprovePopupAdapter(this);
        mPopupList.setAdapter(mPopupAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.approve_btn_submit://​提交数据
                //附件行取附件表格中的文件(先于校验)
                ArrayList<OAAnnexBean> list = mAdapter.getList();
                for (int i = 0; i < mDatas.size(); i++) {
                    if ("7".equals(mDatas.get(i).type)) {//7.附件
                        mDatas.get(i).annex = list;
                    }
                }
                //1、校验数据[文本框、选择框、日期、文件]
                for (int i = 0; i < mDatas.size(); i++) {
                    OAApproveFormDetailsBean.Components bean = mDatas.get(i);
                    //类型(1.单行输入 2.多行输入 3.选择 4.日期 5.抄送人 6.审批人 7.图片'),
                    //是否必填(0非必填1必填),
                    String check = bean.check;
                    // Only rows whose check field is "1" are validated, and the first failing row
                    // stops the submit with a toast.
                    if ("1".equals(check)) {
                        // A blank type becomes "-1", which falls through to default; any other
                        // non-numeric type makes Integer.valueOf throw.
                        String type = TextUtils.isEmpty(bean.type) ? "-1" : bean.type;
                        int index = Integer.valueOf(type);
                        switch (index) {
                            case 1:
                            case 2:
                                if (TextUtils.isEmpty(bean.result)) {
                                    ToastUtil.show(this, "请输入" + bean.title);
                                    return;
                                }
                                break;
                            case 4:
                            case 3:
                                if (TextUtils.isEmpty(bean.result)) {
                                    ToastUtil.show(this, "请选择" + bean.title);
                                    return;
                                }
                                break;
                            case 7:
                                // Rows of type 7 must hold at least one attachment, and the list
                                // was filled from the adapter just above.
                                if (bean.annex == null || bean.annex.size() < 1) {
                                    ToastUtil.show(this, "请上传" + bean.title);
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                //3、获取审批人和通知人,调取接口进行提交
                ArrayList<OAMemberListBean> approver = mApproveAvatarFragment.getDatas();
                String approverId = "";
                if (approver == null || approver.size() == 0) {
                    ToastUtil.show(this, "请选择审批人");
                    return;
                }
                StringBuilder builderId = new StringBuilder();
                for (int i = 0; i < approver.size(); i++) {
                    builderId.append(approver.get(i).id);
                    builderId.append(",");
                }
                approverId = builderId.toString().trim().substring(0, builderId.length() - 1);
                if (TextUtils.isEmpty(approverId)) {
                    ToastUtil.show(this, "请选择审批人");
                    return;
                }

                ArrayList<OAMemberListBean> inform = mAddAvatarFragment.getDatas();
                String informId = "";
                // Informers are optional; with none chosen, informId stays empty and is sent as it
                // is.
                if (inform != null && inform.size() > 0) {
                    StringBuilder builderId1 = new StringBuilder();
                    for (int i = 0; i < inform.size(); i++) {
                        builderId1.append(inform.get(i).id);
                        builderId1.append(",");
                    }
                    informId = builderId1.toString().trim().substring(0, builderId1.length() - 1);
                }

                //开始提交
                mApproveSubmitBiz.request(approve_id, mDatas, approverId, informId);

                break;
            case R.id.left_tv://返回
                finish();
                break;
            case R.id.popup_btn_sure://确定选择
                // In multi-select mode the adapter's joined selection is stored only when it is
                // non-empty. In single-select mode this button just closes the popup, because the
                // choice was already saved on tap.
                if (isMulti) {//设置多选
                    String content = mPopupAdapter.getState();
                    if (!TextUtils.isEmpty(content)) {
                        mDatas.get(MULTI_ITEM).result = mPopupAdapter.getState();
                    }
                }

                // Both popup modes finish by clearing the tracked row and mode, then rebinding so
                // the adapter redraws.
                mPopupViewList.dismissView();
                MULTI_ITEM = -1;
                isMulti = false;
                mAdapter.setDataSource(mDatas);
                break;
            case R.id.popup_take_phone://拍摄
                mPopupViewPicture.dismissView();
                // The camera writes to temp.jpg in external storage, and case 3 of
                // onActivityResult reads it back from that same path.
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                        "temp.jpg")));
                startActivityForResult(i, 3);
                break;
            case R.id.popup_local_phone://从本地相册中选择
                mPopupViewPicture.dismissView();
                // The album result returns with code 114 and is read from LocalImageHelper's
                // checked items.
                startActivityForResult(LocalAlbumActivity.class, new Bundle(), 114);
                break;
            case R.id.popup_cancel://取消
                mPopupViewPicture.dismissView();
                break;
        }
    }

    /**
     * Submit succeeded: RESULT_OK tells the caller a new approval exists, and the screen closes.
     */
    @Override
    public void onSuccess() {
        ToastUtil.show(this, "提交成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Submit failed. Appending "" turns a null error into the text "null" instead of passing null
     * to the toast.
     */
    @Override
    public void onFailure(String error, int errorCode) {
        ToastUtil.show(this, error + "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves two lists: the popup's options and the form rows themselves.
        if (parent == mPopupList) {//弹窗列表
            if (isMulti) {//是多选
                mPopupAdapter.setState(position);
            } else {
                // Single select stores the tapped option straight away and closes the popup, with
                // no confirm step.
                mDatas.get(MULTI_ITEM).result = mDatas.get(MULTI_ITEM).options.get(position);
                MULTI_ITEM = -1;
                isMulti = false;
                mPopupViewList.dismissView();
                mAdapter.setDataSource(mDatas);
            }
        } else if (parent == mListView) {
            OAApproveFormDetailsBean.Components bean = mDatas.get(position);
            String type = TextUtils.isEmpty(bean.type) ? "-1" : bean.type;
            int index = Integer.valueOf(type);
            switch (index) {
                case 1://1.单行输入
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(bean.title)) {
                        bundle.putString("extra:title", bean.title);
                    }
                    //输入内容情况分析
                    if (!TextUtils.isEmpty(bean.result)) {
                        bundle.putString("extra:result", bean.result);
                    } else if (!TextUtils.isEmpty(bean.prompt)) {
                        bundle.putString("extra:prompt", bean.prompt);
                    }
                    if (REQUEST_CODE != -1) {
                        REQUEST_CODE = -1;
                    }
                    // The row's component id becomes the request code, so ids must be numeric
                    // strings. For example, id "15" launches the text screen with code 15, and
                    // onActivityResult matches 15 back to this row.
                    REQUEST_CODE = Integer.valueOf(mRequestCode.get(position));
                    startActivityForResult(OAApproveTextActivity.class, bundle, REQUEST_CODE);

                    break;
                case 2://2.多行输入
                    break;
                case 3://3.选择
                    // A selection row with no options opens nothing.
                    ArrayList<String> list = bean.options;
                    if (list == null || list.size() < 1) {
                        return;
                    }
                    //1,是否多选
                    String state = bean.multi_check;//0单选1多选

                    //2, 设置选项
                    mPopupAdapter.setDataSource(list);

                    //3, 设置点击项和是否多选监听
                    if (MULTI_ITEM != -1) {
                        MULTI_ITEM = -1;
                    }
                    // Remembers which row the popup edits; the confirm button and item taps both
                    // write into mDatas at this position.
                    MULTI_ITEM = position;
                    if ("1".equals(state)) {
                        isMulti = true;
                        mPopupAdapter.setMulti(true);
                        mPopupTitle.setText(bean.title + "(多选)");
                        mPopupIcon.setImageResource(R.drawable.oa_icon_approve_sure);
                    } else {
                        isMulti = false;
                        mPopupAdapter.setMulti(false);
                        mPopupTitle.setText(bean.title);
                        mPopupIcon.setImageResource(R.drawable.oa_icon_approve_cancel);
                    }
                    mPopupViewList.showView(mListView);
                    break;
                case 4://4.日期
                    // date_type "1" offers date and time, and any other value offers the date
                    // only; onDateSet formats the result the same way.
                    if ("1".equals(bean.date_type)) {//1.年月日时分
                        OATimePickerDialog dialog = new OATimePickerDialog.Builder()
                                .setCallBack(this)
                                .setType(Type.ALL)
                                .build();
                        // The component id is passed as the dialog's tag so onDateSet can find the
                        // row it belongs to.
                        dialog.show(getSupportFragmentManager(), mRequestCode.get(position));
                    } else {//2,年月日
                        OATimePickerDialog dialog = new OATimePickerDialog.Builder()
                                .setCallBack(this)
                                .setType(Type.YEAR_MONTH_DAY)
                                .build();
                        dialog.show(getSupportFragmentManager(), mRequestCode.get(position));
                    }

                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result, including a text screen closed with back, clears the pending text
        // request.
        if (resultCode != RESULT_OK) {
            REQUEST_CODE = -1;
            return;
        }
        // With no text screen pending, the request code selects among album (114), camera (3),
        // crop (2) and the files picked for an attachment row (258), which the adapter uploads.
        if (REQUEST_CODE == -1) {
            switch (requestCode) {
                case 258:
                    mAdapter.onActivityResult(requestCode, resultCode, data);
                    break;
                case 114:
                    if (mFilePath != null && mFilePath.size() > 0) {
                        mFilePath.clear();
                    }
                    List<LocalImageHelper.LocalFile> files = null;
                    // The album screen raises isResultOk when its pick is confirmed; lowering it
                    // here keeps a later result from reusing the same pick.
                    if (LocalImageHelper.getInstance().isResultOk()) {
                        LocalImageHelper.getInstance().setResultOk(false);
                        //获取选中的图片
                        files = LocalImageHelper.getInstance().getCheckedItems();
                        for (LocalImageHelper.LocalFile file : files) {
                            mFilePath.add(MomentImageUtils.getImagePath(Uri.parse(file.getOriginalUri()), this));
                        }
                    }
                    if (files != null && files.size() > 0) {
                        files.clear();
                    }
                    // The upload is tagged with the row's component id, and the modal dialog
                    // blocks touches until a callback dismisses it.
                    mUploadPictureBiz.request(mFilePath, mDatas.get(PICTURE_ITEM).id);
                    showCannotTouchDialog();
                    mAdapter.setDataSource(mDatas);
                    //清除选中的图片
                    LocalImageHelper.getInstance().getCheckedItems().clear();
                    break;
                case 3://单纯照相成功
                    // Points the crop utility at the camera's temp.jpg, and the cropped image
                    // comes back under request code 2.
                    CommonCropPhotoUtil.mTempPhotoPath = new File(Environment.getExternalStorageDirectory(), "temp.jpg").getPath();
                    TakePhotoUtil.resultForTakePicture(this, 1, 1, 360, 360);
                    break;
                case 2://裁剪之后返回的
                    if (mFilePath != null && mFilePath.size() > 0) {
                        mFilePath.clear();
                    }
                    // The cropped bitmap arrives in the "data" extra and is saved as pic.png, so
                    // that it can be uploaded like an album file.
                    Bundle extras = data.getExtras();
                    Bitmap bitmap = extras.getParcelable("data");
                    String path = ImageUtil.saveBitmap(this, bitmap, 0,
                            null, "pic.png", true);
                    mFilePath.add(path);
                    //上传到服务器
                    mUploadPictureBiz.request(mFilePath, mDatas.get(PICTURE_ITEM).id);
                    showCannotTouchDialog();
                    mAdapter.setDataSource(mDatas);
                    break;
                default:
                    break;
            }
        } else {
            //文本TEXT
            for (int i = 0; i < mRequestCode.size(); i++) {
                // Finds the row whose id equals the pending request code. With id "15" and
                // REQUEST_CODE 15, the row at that position gets the returned text.
                int key = Integer.valueOf(mRequestCode.get(i));
                if (REQUEST_CODE == key) {
                    REQUEST_CODE = -1;
                    String content = data.getStringExtra("extra:content");
                    // Empty text leaves the row's previous result unchanged.
                    if (TextUtils.isEmpty(content)) {
                        continue;
                    }
                    mDatas.get(i).result = content;
                    mAdapter.setDataSource(mDatas);
                }
            }
        }
    }

    /**
     * 原生Uri转换为Bitmap
     *
     * @param uri
     * @return
     */
    private Bitmap originalUri2Bitmap(String uri) {

        // Opens the URI through the ContentResolver, shrinks the decoded image in two steps, and
        // returns null on any exception.
        Bitmap bm = null;
        // 外界的程序访问ContentProvider所提供数据 可以通过ContentResolver接口
        Uri myUri = Uri.parse(uri);
        ContentResolver cr = this.getContentResolver();
        try {
            //先压缩,再转换
            bm = MomentImageUtils.getPicFromBytes(MomentImageUtils.readStream(cr.openInputStream(myUri)), 1000);
            //进行二次质量压缩
            if (bm != null) {
                bm = MomentImageUtils.imageZoom(bm, 1000);
            }
        } catch (Exception e) {
            bm = null;
        }

        return bm;
    }


    /**
     * The picker's tag holds the component id given in onItemClick, and it selects the row whose
     * result is set.
     */
    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        String tag = timePickerView.getTag();//获取tag
        for (int i = 0; i < mRequestCode.size(); i++) {
            String code = mRequestCode.get(i);
            // date_type "1" is stored as "yyyy-MM-dd HH:mm" and any other value as "yyyy-MM-dd",
            // matching the picker type chosen when it opened.
            if (code.equals(tag)) {
                if ("1".equals(mDatas.get(i).date_type)) {//1.年月日时分
                    mDatas.get(i).result = OATimeUtils.getTime(millseconds,
                            "yyyy-MM-dd HH:mm");
                } else {//2,年月日
                    mDatas.get(i).result = OATimeUtils.getTime(millseconds,
                            "yyyy-MM-dd");
                }
                mAdapter.setDataSource(mDatas);
            }
        }
    }

    /**
     * Called by the adapter with a picture row's position; the choice popup then leads to camera
     * or album, and the upload adds to this row.
     */
    @Override
    public void onAddPhoto(int biggerPosition) {
        PICTURE_ITEM = biggerPosition;
        mPopupViewPicture.showView(mListView);
    }

    /**
     * Removes one picture URL by its index within the row, then rebinds so the row redraws.
     */
    @Override
    public void onRemovePhoto(int biggerPosition, int smallerPosition) {
        mDatas.get(biggerPosition).pictures.remove(smallerPosition);

        mAdapter.setDataSource(mDatas);
    }


    /**
     * Shows the dialog only if it is not already showing, so repeated uploads never stack dialogs.
     */
    private void showCannotTouchDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(OAApproveSubmitActivity.this, "正在上传，请稍后...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissCannotTouchDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Clears the tracked row and request code.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        PICTURE_ITEM = -1;
        REQUEST_CODE = -1;
    }
}
