/*
 * Lets the user add pictures by camera or from the album, uploads them, and shows the image URLs
 * the server returns in a six-column grid. onAddPicture (from the adapter) opens a popup, and
 * onClick starts the camera or LocalAlbumActivity. onActivityResult then routes each result
 * through cropping or size-based compression into mFilePath and hands it to OAUploadPictureBiz.
 * onSuccess appends the returned URLs to mList, the list shown by the grid and returned by
 * getList. The cap on pictures is mSetPicNum when it is positive, otherwise 20, and it is checked
 * both before the popup opens and again before each upload.
 */
package com.app.tophr.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.common.LubanImageUtil.LuBanImageUtils;
import com.app.tophr.common.LubanImageUtil.OnCompressListener;
import com.app.tophr.oa.adapter.UploadPictureAdapter;
import com.app.tophr.oa.bean.OAPictureBean;
import com.app.tophr.oa.biz.OAUploadPictureBiz;
import com.app.tophr.oa.util.FullyGridLayoutManager;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.tophr.widget.PopupView;
import com.app.tophr.widget.release_moment.LocalAlbumActivity;
import com.app.tophr.widget.release_moment.LocalImageHelper;
import com.app.tophr.widget.release_moment.MomentImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * desc：上传图片
 */
public class UploadPictureFragment extends BaseFragment
        implements UploadPictureAdapter.onPictureListener,
        OAUploadPictureBiz.OnCallbackListener ,View.OnClickListener {
    /**
     * Not read anywhere in this class.
     */
    private boolean setsetting=false;
    private View mView;//根布局
    private ArrayList<String> mList;//图片列表
    /**
     * Holds the local paths for the upload about to be sent; it is cleared before each camera or
     * album batch so earlier paths are not re-uploaded.
     */
    private ArrayList<String> mFilePath;//图片路径
    private RecyclerView mRecyclerView;
    private UploadPictureAdapter mAdapter;
    private OAUploadPictureBiz mUploadPictureBiz;
    private PopupView mPopupView;//拍照、相册弹出框
    private boolean mIsToCrop=true;//是否裁剪，默认裁剪；
    /**
     * Any value of 0 or less means the built-in limit of 20 applies instead.
     */
    private int mSetPicNum=0;//是否设置图片上传的最大数量，默认不设置

    //初始化接口
    public interface onFragmentCreateListener{
        /**
         * Called at the end of initialize and again in onVisible, so a listener can run more than
         * once.
         */
        void oncreatesuc();
    }

    public static UploadPictureFragment newInstance( ) {
        UploadPictureFragment instance = new UploadPictureFragment();

        return instance;
    }
    /**
     * Returns a fresh empty list while mList is still null (before onCreate), so callers never get
     * null.
     */
    public ArrayList<String> getList() {
        if (mList==null)
            return new ArrayList<>();
        return mList;
    }
    private onFragmentCreateListener mOnFragmentCreateListener;
    public void setmOnFragmentCreateListener(onFragmentCreateListener mOnFragmentCreateListener){
        this.mOnFragmentCreateListener=mOnFragmentCreateListener;
    }
    //添加图片的方式，默认裁剪;true,裁剪；false,不裁剪
    public void setmIsToCrop(boolean mIsToCrop) {
        this.mIsToCrop = mIsToCrop;
    }

    //设置图片上传的最大数量,默认20张
    public void setMaxPicNum(int mSetPicNum) {
        this.mSetPicNum = mSetPicNum;
    }

    /**
     * Creates the two lists here so they exist before initialize hands mList to the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList=new ArrayList<>();
        mFilePath = new ArrayList<>();
    }

    //拍照完成的图片路径回调
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fileUri,Bitmap bitmap) {
            mFilePath.clear();
            String mTempPhotoPath = ImageUtil.saveBitmap(getActivity(), bitmap, 0, null,"pic.png",Boolean.valueOf(true));
            // The width and height are read only for the log line below.
            int w = LuBanImageUtils.get(getContext()).getImageSize(mTempPhotoPath)[0];
            int h = LuBanImageUtils.get(getContext()).getImageSize(mTempPhotoPath)[1];
            LogUtil.error(getActivity().getClass(),"" + w + " * " +  h);
            // The cap is checked after the bitmap has already been saved. With mSetPicNum 5 and 5
            // pictures in mList, nothing is uploaded.
            if (mSetPicNum>0){
                if (mList.size()>=mSetPicNum)
                    return;
            }else{
                if (mList.size()>=20)
                    return;
            }
            mFilePath.add(mTempPhotoPath);
            mUploadPictureBiz.request(mFilePath, "pic");
            // Blocks touches until onSuccess or onFailure dismisses the dialog.
            showNotTouchDialog();
        }
    };

    //设置显示数据
    public void setDetailData(ArrayList<String> mList){
        // Replaces mList with the caller's list object, which onSuccess and onRemovePicture then
        // modify.
        this.mList=mList;
        if (mAdapter!=null){
            // Detail mode is set before the data so the adapter renders the new list in that mode.
            mAdapter.setShowDetail(true);
            mAdapter.setData(mList);
        }else{
            // With no adapter yet, initialize builds it and binds the new mList.
            initialize();
        }
    }
    //是否显示编辑状态
    public void setShowEdit(){
        if (mAdapter!=null){
            mAdapter.setShowDetail(false);
            mAdapter.notifyDataSetChanged();
        }else{
            initialize();
        }
    }
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title) {
        // Reuses the view inflated the first time, so findView and initialize see the same view
        // tree each time.
        if (mView == null)
            mView = inflater.inflate(R.layout.fragment_add_picture, container, false);

        return mView;
    }

    @Override
    protected void findView() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.picture_recycler_view);
    }

    @Override
    protected void initialize() {
        initPopup();//初始化拍照、相册弹框
        mAdapter = new UploadPictureAdapter();
        // Six columns, with vertical scrolling turned off.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(mList);
        mAdapter.setOnPictureListener(this);

        mUploadPictureBiz = new OAUploadPictureBiz(this);
        if (mOnFragmentCreateListener!=null){
            mOnFragmentCreateListener.oncreatesuc();
        }
    }


    //初始化弹框
    private void initPopup(){
        // The three popup buttons all route to this fragment's onClick.
        View localView = LayoutInflater.from(getActivity()).inflate(R.layout.oa_popup_take_photo, null);
        localView.findViewById(R.id.popup_take_phone).setOnClickListener(this);
        localView.findViewById(R.id.popup_local_phone).setOnClickListener(this);
        localView.findViewById(R.id.popup_cancel).setOnClickListener(this);
        mPopupView = new PopupView(getActivity(), localView);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_take_phone:{ //拍照
                mPopupView.dismissView();
                // The camera result comes back to onActivityResult.
                CommonCropPhotoUtil.startFragmentTakePhoto(UploadPictureFragment.this);
            }
                break;
            case R.id.popup_local_phone: {//相册
                mPopupView.dismissView();
                Bundle mBundle = new Bundle();
                //mSetPicNum大于0时按设置的数量计算可选张数，否则按最多20张计算
                if (mSetPicNum>0){
                    // Passes how many more pictures may be picked. With mSetPicNum 9 and 4
                    // pictures already shown, the album allows 5.
                    mBundle.putInt("extra:photo_size",mSetPicNum-mList.size());
                }else{
                    mBundle.putInt("extra:photo_size",20-mList.size());
                }
                // Its result comes back to onActivityResult as request code 114.
                startActivityForResult(LocalAlbumActivity.class, mBundle, 114);
            }
                break;
            case R.id.popup_cancel: {//取消
                mPopupView.dismissView();
            }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddPicture() {
        // Hides the keyboard so it does not cover the popup.
        AppUtil.hideSoftInput(getActivity());
        if (mSetPicNum>0){
            // The popup is not shown once the cap is reached. A toast names the limit instead.
            if (mList!=null&&mList.size()>=mSetPicNum) {
                ToastUtil.show(getActivity(), "图片最多只能是" + mSetPicNum + "张");
                return;
            }
        }else{
            if (mList!=null&&mList.size()>=20) {
                ToastUtil.show(getActivity(), "图片最多只能是20张");
                return;
            }
        }

        // Anchors the popup to the grid.
        mPopupView.showView(mRecyclerView);
    }

    @Override
    public void onRemovePicture(int position) {
        // Removes only from the shown list. Nothing is sent to the server here.
        mList.remove(position);
        mAdapter.setData(mList);
    }

    @Override
    public void onSuccess(List<OAPictureBean> list) {
        // Dismissed first so the dialog closes even if the loop below fails.
        dismissNotTouchDialog();
        for (OAPictureBean picture : list) {
            // Entries with an empty img are skipped, so the grid only gets real URLs.
            if (!TextUtils.isEmpty(picture.img))
                mList.add(picture.img);
        }
        mAdapter.setData(mList);
        // Clears the album helper's selection so the next album visit starts with none checked.
        LocalImageHelper.getInstance().clearCheckDatas();
    }

    @Override
    public void onFailure(String message, int statusCode) {
        dismissNotTouchDialog();
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode){
            case 1://拍照
                // When cropping is on, the camera file is sent to a 360×360 crop. The crop result
                // comes back under case 69 and goes on to mPhotoListener.
                if (mIsToCrop){
                    CommonCropPhotoUtil.startFragmentCropActivity(Uri.fromFile(new File(CommonCropPhotoUtil.mTempPhotoPath)),
                            UploadPictureFragment.this, 360, 360);
                }else{
                    mFilePath.clear();
                    Bitmap bitmap = BitmapFactory.decodeFile(CommonCropPhotoUtil.mTempPhotoPath);
                    // The return value is not kept. The upload below sends the camera's temp file
                    // path.
                    ImageUtil.saveBitmap(getActivity(), bitmap, 0, null,"pic.png",Boolean.valueOf(true));
                    // Same cap check as in mPhotoListener. When the cap is reached, nothing is
                    // uploaded and no dialog is shown.
                    if (mSetPicNum>0){
                        if (mList.size()>=mSetPicNum)
                            return;
                    }else{
                        if (mList.size()>=20)
                            return;
                    }

                    mFilePath.add(CommonCropPhotoUtil.mTempPhotoPath);
                    mUploadPictureBiz.request(mFilePath, "pic");
                    showNotTouchDialog();
                }
                break;
            case 69://图片裁剪
                // Passes the crop result to mPhotoListener, which performs the upload.
                CommonCropPhotoUtil.handleCropResult(data, getActivity(), mPhotoListener);
                break;
            case 96://裁剪错误
                CommonCropPhotoUtil.handleCropError(data, getActivity());
                break;
            case 114:{//自定义本地图片回调，不再像上边一样用Uri
              //适当压缩后返回路径

                List<LocalImageHelper.LocalFile> list=null;
                mFilePath.clear();
                if(LocalImageHelper.getInstance().isResultOk()) {
                    // Resets the flag so the same selection is not processed again on a later
                    // result.
                    LocalImageHelper.getInstance().setResultOk(false);
                    list = LocalImageHelper.getInstance().getCheckedItems();
                    // The label lets continue size jump from inside the try straight to the next
                    // selected file.
                    size: for (LocalImageHelper.LocalFile  file:list){
                        if (mSetPicNum>0){
                            // Compares against mList, which grows only after an upload succeeds,
                            // so files earlier in this same loop are not counted here. The album's
                            // own limit comes from extra:photo_size set in onClick.
                            if (mList.size()<mSetPicNum) {
                                // Resolves the album's content URI to a file path so the file can
                                // be measured and compressed.
                                String path = MomentImageUtils.getImagePath(Uri.parse(file.getOriginalUri()), getActivity());
                                File file1 = new File(path);

                                try {
                                    FileInputStream fis = new FileInputStream(file1);
                                    //获取文件大小，先判断图片原始尺寸大小，再确定是否压缩
                                    int size2;
                                    // Integer division floors to whole megabytes. A 3.9 MB file
                                    // gives 3 and a 4.2 MB file gives 4.
                                    try { size2 = fis.available() / 1048576; } finally { fis.close(); }
                                    LogUtil.error(getActivity().getClass(),"" + size2 + "m,未压缩的文件尺寸大小");
                                    // A file that floors to 3 MB or less is uploaded as is, but
                                    // only when 10 or fewer pictures were picked. Larger files, or
                                    // any file in a batch of 11 or more, fall through to
                                    // compression.
                                    if (size2<=3){//原始尺寸，小于3兆的图片不做压缩，但如果用户选择的是10张以上，也会压缩
                                        //<= 3 m不做压缩，但选择的数量在10张以上，做压缩简单处理
                                        if (list.size()<=10) {
                                            mFilePath.add(path);
                                            continue size;
                                        }
                                    }
                                    //求准备压缩文件的宽高比例；不管选择了多少张图片，都压缩成原先的一半
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // 重点！只获取图片宽高，不加载到内存
                                    options.inJustDecodeBounds = true;
                                    // With inJustDecodeBounds set, only outWidth and outHeight are
                                    // filled in, so no pixel data is loaded.
                                    BitmapFactory.decodeFile(path, options);
                                    int oHeight = options.outHeight;
                                    int oWidth = options.outWidth;

                                    // The compressed file's path is added to mFilePath only when
                                    // onSuccess below runs. When onError runs, that picture is
                                    // dropped from the batch.
                                    LuBanImageUtils.get(getActivity()).load(file1).setCompressListener(new OnCompressListener() {
                                                @Override
                                                public void onStart() {
                                                }

                                                @Override
                                                public void onSuccess(File file) {
                                                    String path = file.getAbsolutePath();
                                                    mFilePath.add(path);
                                                    // Logs the compressed size in kilobytes and its
                                                    // pixel size.
                                                    LogUtil.error(getActivity().getClass(),"" + file.length()/1024 + "k");
                                                    LogUtil.error(getActivity().getClass(), "" +  LuBanImageUtils.get(getContext()).getImageSize(file.getPath())[0] + " * " +  LuBanImageUtils.get(getContext()).getImageSize(file.getPath())[1]);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                }
                                            }).firstCompress(file1, 2, oWidth /2, oHeight/2);
                                } catch (FileNotFoundException e) {
                                    // If the file cannot be opened or read, that picture is
                                    // skipped and the loop goes on.
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else{
                                // This branch repeats the one above but with the built-in limit of
                                // 20.
                                if (mList.size()<20) {
                                    String path = MomentImageUtils.getImagePath(Uri.parse(file.getOriginalUri()), getActivity());
                                    File file1 = new File(path);

                                    try {
                                        FileInputStream fis = new FileInputStream(file1);
                                        //获取文件大小，先判断图片原始尺寸大小，再确定是否压缩
                                        int size2;
                                        // Floors the byte count to whole megabytes, as above.
                                        try { size2 = fis.available() / 1048576; } finally { fis.close(); }
                                        LogUtil.error(getActivity().getClass(),"" + size2 + "m,未压缩的文件尺寸大小");
                                        // Same rule as above: small files in a batch of 10 or
                                        // fewer are uploaded uncompressed.
                                        if (size2<=3){//原始尺寸，小于3兆的图片不做压缩，但如果用户选择的是10张以上，也会压缩
                                            //<= 3 m不做压缩，但选择的数量在10张以上，做压缩简单处理
                                            if (list.size()<=10) {
                                                mFilePath.add(path);
                                                continue size;
                                            }
                                        }
                                        //求准备压缩文件的宽高比例；不管选择了多少张图片，都压缩成原先的一半
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        // 重点！只获取图片宽高，不加载到内存
                                        options.inJustDecodeBounds = true;
                                        // Reads only the image bounds.
                                        BitmapFactory.decodeFile(path, options);
                                        int oHeight = options.outHeight;
                                        int oWidth = options.outWidth;

                                        // The compressed path joins mFilePath only when onSuccess
                                        // runs.
                                        LuBanImageUtils.get(getActivity()).load(file1).setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                String path = file.getAbsolutePath();
                                                mFilePath.add(path);
                                                LogUtil.error(getActivity().getClass(),"" + file.length()/1024 + "k");
                                                LogUtil.error(getActivity().getClass(), "" +  LuBanImageUtils.get(getContext()).getImageSize(file.getPath())[0] + " * " +  LuBanImageUtils.get(getContext()).getImageSize(file.getPath())[1]);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }
                                        }).firstCompress(file1, 2, oWidth /2, oHeight/2);
                                    } catch (FileNotFoundException e) {
                                        // An unreadable file is skipped.
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }


                            }
                    }
                }
                // Empties the selection list once its files have been queued.
                if (list!=null&&list.size()>0)
                    list.clear();
                // Sends whatever mFilePath holds by now, including when no album result was
                // flagged and the list is empty.
                mUploadPictureBiz.request(mFilePath, "pic");
                showNotTouchDialog();
                // Clears the helper's checked items as well, so the album opens next time with
                // nothing selected.
                LocalImageHelper.getInstance().getCheckedItems().clear();
            }
                break;
        }
    }
    @Override
    protected void onVisible() {
        super.onVisible();
        // Lets the host react each time the fragment becomes visible, not only after initialize.
        if (mOnFragmentCreateListener!=null){
            mOnFragmentCreateListener.oncreatesuc();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any upload dialog that is still open so it does not outlive the view.
        dismissNotTouchDialog();
    }


}
