/*
 * Builds a screen for composing an article from a title, a chosen type, body text and at most 8
 * images, then previewing or publishing it from a popup menu. Images picked in the local album are
 * shown in a RecyclerView and uploaded at once through MyShopUploadPhotoBiz; the returned
 * AlbumInfo records pile up in mAlbumInfos and are sent with the article by CreateArticleBiz.
 * mPhotoDatas (display paths) and mPathList (Banner entries) are kept index-aligned, so that
 * removing an image can locate its upload record. The type is picked in NewsSelectTypeActivity
 * under request code 0, and a later onNewIntent can clear that choice. initialize uses the views
 * bound in findView.
 */
package com.app.tophr.shop.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.bean.Banner;
import com.app.tophr.shop.adapter.MyShopSelectTypeAdapter;
import com.app.tophr.shop.adapter.NewsArticlePhotoAdapter;
import com.app.tophr.shop.biz.CreateArticleBiz;
import com.app.tophr.shop.biz.MyShopUploadPhotoBiz;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.BelowView;
import com.app.tophr.widget.release_moment.LocalAlbumActivity;
import com.app.tophr.widget.release_moment.LocalImageHelper;
import com.app.tophr.widget.release_moment.MomentImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * [新增文章、预览文章]
 */
public class NewsCreateArticleActivity extends BaseActivity implements View.OnClickListener,NewsArticlePhotoAdapter.onRemoveListener, AdapterView.OnItemClickListener {
    private BelowView mBelowView;  // 弹出窗管理类
    private ListView mBelowList; //泡泡布局中的list
    private EditText mEtTitle;
    private EditText mEtContent;
    private RecyclerView mRecyclerView;
    private NewsArticlePhotoAdapter mAdapter; // 图片适配器
    private ArrayList<String> mPhotoDatas = new ArrayList<>(); // 文章图片路径
    private TextView mBtnPicture; // 添加图片按钮
    private TextView mTypeTv; // 选择文章类型按钮
    /**
     * Type ids received through onNewIntent; they accumulate across intents and are never cleared.
     */
    private ArrayList<String> mIdDatas; //选中的文章类型ID
    private String mAc_id; //文章类型ID
    private CreateArticleBiz mCreateArticleBiz;
    /**
     * Read from the launch extras and forwarded both to the type picker and to the create request.
     */
    private String mNewsId;
    private MyShopUploadPhotoBiz mUploadBiz;
    /**
     * Kept parallel to mPhotoDatas by index; preloaded entries carry only an id, while album picks
     * carry the resolved file path in x2.
     */
    private List<Banner> mPathList = new ArrayList<>(); // 图片的路径
    private List<AlbumInfo> mAlbumInfos = new ArrayList<>(); // 图片的信息,供提交处理
    /**
     * Display name of the chosen type, shown in mTypeTv and sent to the preview, whereas mAc_id is
     * what the publish request sends.
     */
    private String mType;
    /**
     * Created lazily on first use and then reused for every later upload.
     */
    private Dialog dialog;

    /**
     * 初始化数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String id) {
        setContentView(R.layout.news_create_article_activity);
        // Both title-bar icons route to onClick: the left one finishes the activity and the right
        // one opens the preview/publish popup.
        new TitleBuilder(this).setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener(this).setTitleText(R.string.create_article)
                .setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this)
                .build();
    }

    /**
     * 初始化ui
     */
    @Override
    protected void findView() {
        mEtTitle = (EditText) findViewById(R.id.et_title);
        mTypeTv = (TextView) findViewById(R.id.type_tv);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mBtnPicture = (TextView) findViewById(R.id.btn_picture);
        mTypeTv.setOnClickListener(this);
        mBtnPicture.setOnClickListener(this);
    }

    /**
     * 初始化参数
     */
    @Override
    protected void initialize() {
        mIdDatas = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mNewsId = bundle.getString("extra:news_id");
        }
        // The popup must exist before initBiz, because the create-success callback dismisses it.
        initPopup();
        initBiz();
        // Existing images are shown with their x2 path, but the copy stored in mPathList keeps
        // only the id, so onRemove never counts them as uploads.
        List<Banner> bannerList = getIntent().getParcelableArrayListExtra("extra:adbanner_list");
        // Passing this as the remove listener routes delete taps back to onRemove with the adapter
        // position.
        mAdapter = new NewsArticlePhotoAdapter(this, this);
        mAdapter.setData(mPhotoDatas);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        if (bannerList != null) {
            for(int i=0;i<bannerList.size();i++){
                addPhoto(i,bannerList.get(i).x2);
                Banner banner = new Banner();
                banner.id = bannerList.get(i).id;
                mPathList.add(banner);
            }
        }
    }

    /**
     * 有关接口
     */
    private void initBiz(){
        mCreateArticleBiz = new CreateArticleBiz(new CreateArticleBiz.OnCreateListener() {
            @Override
            public void onCreateOk() {
                ToastUtil.show(NewsCreateArticleActivity.this, "文章发布成功");
                mBelowView.dismissBelowView();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onCreateFail(String msg, int code) {
                ToastUtil.show(NewsCreateArticleActivity.this, msg);
            }
        });

        mUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> albumInfos) {

                // Appended in upload order, which onRemove relies on to map an album image to its
                // record.
                mAlbumInfos.addAll(albumInfos);
                // Both the success and failure paths close the blocking dialog opened after the
                // upload request.
                dismissCannotTouchDialog();
            }

            @Override
            public void onFail(String msg, int code) {
                dismissCannotTouchDialog();
                ToastUtil.show(NewsCreateArticleActivity.this, msg);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        // Delivered by a relaunch of this activity; the type label and the id list are each
        // applied only when present and non-empty.
        ArrayList<String> list = bundle.getStringArrayList("extra:list");
        mType = bundle.getString("extra:article_type");
        if(mType != null && mType.length() > 0){
            mTypeTv.setText(mType);
        }
        if (null != list && list.size() != 0) {
            // Because the list only grows, an id received in an earlier intent can still clear a
            // type chosen later.
            mIdDatas.addAll(list);
        }
        if (null != mIdDatas && mIdDatas.size() != 0) {
            for (int i=0;i<mIdDatas.size();i++){
                // If the chosen type id is among the received ids, the label is blanked and
                // mAc_id is cleared.
                if (TextUtils.equals(mAc_id, mIdDatas.get(i))){
                    mTypeTv.setText("");
                    mAc_id = null;
                }
            }
        }
    }

    /**
     * 添加图片到RecyclerView
     */
    private void addPhoto(int id, String path) {
        // Caps the list at 8: with 8 entries, the last path is replaced instead of a ninth being
        // added, e.g. slot 7 is overwritten.
        int i = mPhotoDatas.size();
        if (i == 8) {
            mPhotoDatas.remove(i - 1);
            mPhotoDatas.add(i - 1, path);
        } else {
            mPhotoDatas.add(i, path);
        }

        mAdapter.notifyDataSetChanged();

        // The list is never empty after an add, so this always reveals the RecyclerView.
        if (mPhotoDatas.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRemove(int position) {
        mPhotoDatas.remove(position);
        mAdapter.notifyDataSetChanged();
        // mPathList is removed at the same position so both lists stay aligned.
        Banner removed = mPathList.remove(position);
        //相册
        if (removed.x2 != null) {
            // Only entries with a non-null x2 have upload records, so the record index is the
            // count of such entries before the removed one. Example: [preloaded, A, B], removing B
            // at position 2 counts only A, giving 1, so mAlbumInfos[1] is dropped.
            int albumIndex = 0;
            for (int i = 0; i < position; i++) {
                if (mPathList.get(i).x2 != null) {
                    albumIndex++;
                }
            }
            // The size check covers an image whose upload has not returned yet or failed, when no
            // matching record exists.
            if (mAlbumInfos.size() > albumIndex) {
                mAlbumInfos.remove(albumIndex);
            }
        }
    }

    /**
     * 接收本地上传图片数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            Log.e("是否有进来", "结果码错误"+resultCode+"----1");
            return;
        }
        switch (requestCode) {
            //图库选择
            case 114:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    // The helper is a shared singleton, so the flag is reset to keep this
                    // selection from being processed again on a later result.
                    LocalImageHelper.getInstance().setResultOk(false);
                    //获取选中的图片
                    List<LocalImageHelper.LocalFile> list = LocalImageHelper.getInstance().getCheckedItems();
                    if (list.size() <= 0) {
                        return;
                    }
                    List<Banner> albumInfoList = new ArrayList<>();  //相册
                    albumInfoList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        Banner albumInfo = new Banner();
                        albumInfo.x2 = MomentImageUtils.getImagePath(Uri.parse(list.get(i).getOriginalUri()), this);
                        // Same 8-slot cap as addPhoto, applied here so mPathList stays
                        // index-aligned with mPhotoDatas.
                        int size = mPathList.size();
                        if (size == 8) {
                            mPathList.remove(size - 1);
                            mPathList.add(size - 1, albumInfo);
                        } else {
                            mPathList.add(albumInfo);
                        }
                        // The display list gets the original URI string, while mPathList keeps the
                        // resolved file path used for the upload.
                        addPhoto(i, list.get(i).getOriginalUri());
                        albumInfoList.add(albumInfo);
                    }
                    // All images picked in one pass go up in a single request; the dialog shown
                    // next blocks input until an upload callback dismisses it.
                    mUploadBiz.requestArticleImage(albumInfoList);
                    list.clear();
                    // Clearing the shared selection keeps these images from being preselected the
                    // next time the album opens.
                    LocalImageHelper.getInstance().getCheckedItems().clear();
                    showCannotTouchDialog();
                }
                break;
            case 0:
                // Result of the type picker: the id goes to the publish request and the name goes
                // to the label.
                mAc_id = data.getStringExtra("extra:type_id");
                mType = data.getStringExtra("extra:article_type");
                Log.e("是否有接收",mType);
                mTypeTv.setText(mType);
                break;
            default:
                break;
        }
    }

    /**
     * 创建大菊花不可触摸Dialog
     */
    private void showCannotTouchDialog() {
        if (null == dialog) {
            dialog = DialogUtil.createCannotTouchDialog(this, "正在上传，请稍后...");
        }
        // Guards against calling show on a dialog that is already visible when uploads overlap.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 隐藏大菊花
     */
    private void dismissCannotTouchDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 弹出窗的内容与一些基本设置
     */
    private void initPopup(){
        // Builds the full-screen popup menu; its list positions drive onItemClick (0 previews, 1
        // publishes).
        View view = LayoutInflater.from(this).inflate(R.layout.popup_item_picture_word, null);
        mBelowView = new BelowView(this,view);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowList = (ListView) view.findViewById(R.id.popup_list);
        mBelowList.setOnItemClickListener(this);
        MyShopSelectTypeAdapter shopAdapter = new MyShopSelectTypeAdapter(this);
        mBelowList.setAdapter(shopAdapter);
        String[] typeArray = getResources().getStringArray(R.array.create_article);
        ArrayList<String> typeList = new ArrayList<>();
        for(int i=0;i<typeArray.length;i++){
            typeList.add(typeArray[i]);
        }
        shopAdapter.setType(3);
        shopAdapter.setDataSource(typeList);
        // Any touch on the popup's root view closes it; returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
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
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_iv:
                mBelowView.showBelowView(v,true,0,0);
                break;
            case R.id.type_tv:
                Intent intent = new Intent(this,NewsSelectTypeActivity.class);
                intent.putExtra("extra:news_id",mNewsId);
                // The current type id is sent only when one is set, so the picker can show the
                // existing choice.
                if (!TextUtils.isEmpty(mAc_id)) {
                    intent.putExtra("extra:article_type",mAc_id);
                }
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_picture:
                // The album is told how many slots remain, e.g. 3 images already chosen gives 8 -
                // 3 = 5.
                if (mPhotoDatas != null && mPhotoDatas.size() == 8) {
                    ToastUtil.show(this, "图片已选择满，请先删除在添加图片");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra:photo_size", 8 - mPhotoDatas.size());
                    startActivityForResult(LocalAlbumActivity.class, bundle, 114);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        //预览或者发布
        switch (position){
            case 0:
                // Preview is refused only when everything is empty: no title, no type id, no
                // content and no uploaded image record.
                if (mEtTitle.getText().toString().equals("") && TextUtils.isEmpty(mAc_id) && mEtContent.getText().toString().equals("")
                        && CollectionUtil.isEmpty(mAlbumInfos)) {
                    ToastUtil.show(this,"您尚未填写任何内容，无法预览！");
                } else {
                    Intent intent = new Intent(this,NewsArticlePreviewActivity.class);
                    intent.putExtra("extra:article_title",mEtTitle.getText().toString());
                    intent.putExtra("extra:article_type",mType);
                    intent.putExtra("extra:article_content",mEtContent.getText().toString());
                    // The preview uses the display paths, including preloaded and not-yet-uploaded
                    // images, rather than the upload records.
                    intent.putStringArrayListExtra("extra:article_img",mPhotoDatas);
                    startActivity(intent);
                    mBelowView.dismissBelowView();
                }
                break;
            case 1:
                // Publishing checks the title, then the type, then the content, reporting the
                // first one missing; images are optional.
                if (mEtTitle.getText().toString().equals("")) {
                    ToastUtil.show(this,"您尚未填写文章标题！");
                } else if (TextUtils.isEmpty(mAc_id)) {
                    ToastUtil.show(this,"您尚未选择文章类型！");
                } else if (mEtContent.getText().toString().equals("")) {
                    ToastUtil.show(this,"您尚未填写文章内容！");
                } else {
                    // The upload records gathered so far are sent; on success onCreateOk closes
                    // the popup, returns RESULT_OK and finishes.
                    mCreateArticleBiz.request(mNewsId,mEtTitle.getText().toString(),mEtContent.getText().toString(),mAc_id,mAlbumInfos);
                }
                break;
        }
    }
}
