/*
 * Edits a list of banner pictures and sends it to the server. mBanners and mPhotos are kept in
 * step, with one entry each per picture, and mPhotos is the list handed to
 * MyShopBannerPhotoAdapter. add and onRemove change both lists and then notify the adapter.
 * Pictures arrive from the intent at start and from the gallery through onActivityResult, while
 * removals come from the adapter's onRemove callback. Save picks the request by which id extra is
 * present, and a successful upload ends the screen with the server's images.
 */
package com.app.tophr.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.bean.Banner;
import com.app.tophr.shop.adapter.MyShopBannerPhotoAdapter;
import com.app.tophr.shop.biz.MyShopUploadBannerBiz;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传轮播图: a grid of the banners (MyShopBannerPhotoAdapter, its last cell adds a picture, each
 * photo can be removed), starting from "extra:adbanner_list"; on
 * save sends them for the goods ("extra:goods_id"), shop or company ("extra:shop_id") or news
 * station ("extra:news_id"), or uploads them alone, then returns the server's images as
 * "extra:img_list".
 */
public class MyShopUploadBannerActivity extends BaseActivity implements View.OnClickListener,
        MyShopBannerPhotoAdapter.onRemoveListener {
    /**
     * Parallel to mPhotos: index i of both lists describes the same picture, so every insert or
     * removal must touch both at the same index.
     */
    private ArrayList<Banner> mBanners = new ArrayList<Banner>();
    private ArrayList<String> mPhotos = new ArrayList<String>();
    private MyShopBannerPhotoAdapter mAdapter;
    private MyShopUploadBannerBiz mUploadBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.my_shop_upload_banner_activity);
    }

    @Override
    protected void findView() {
        mAdapter = new MyShopBannerPhotoAdapter(this, this, mPhotos);
        RecyclerView grid = (RecyclerView) findViewById(R.id.recycler_view);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(mAdapter);
        findViewById(R.id.save_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        List<Banner> banners = getIntent().getParcelableArrayListExtra("extra:adbanner_list");
        if (banners != null) {
            for (Banner banner : banners) {
                // A banner without an img still gets an entry, with "" as its photo, so the two
                // lists keep the same length.
                add(banner, banner.img == null ? "" : banner.img);
            }
        }
        // On failure only a toast is shown. The screen stays open with its list unchanged, so the
        // user can press save again.
        mUploadBiz = new MyShopUploadBannerBiz(new MyShopUploadBannerBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> result) {
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra:img_list", new ArrayList<AlbumInfo>(result)));
                finish();
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(MyShopUploadBannerActivity.this, error);
            }
        });
    }

    /**
     * Notifies mAdapter, so it works only after findView has created the adapter. initialize's
     * calls depend on that order.
     */
    private void add(Banner banner, String photo) {
        mBanners.add(banner);
        mPhotos.add(photo);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChoice() {
        CommonCropPhotoUtil.startPickFromGallery(this);
    }

    @Override
    public void onRemove(int position) {
        mBanners.remove(position);
        mPhotos.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        Intent intent = getIntent();
        // The extras are checked in this order, so when several are present the goods id wins,
        // then the shop id. The shop id is sent with 1 and the news id with 3 to the same
        // requestStore call. With no id at all, the banners are uploaded alone.
        if (intent.hasExtra("extra:goods_id")) {
            mUploadBiz.requestGoods(intent.getStringExtra("extra:goods_id"), mBanners);
        } else if (intent.hasExtra("extra:shop_id")) {
            mUploadBiz.requestStore(intent.getStringExtra("extra:shop_id"), 1, mBanners);
        } else if (intent.hasExtra("extra:news_id")) {
            mUploadBiz.requestStore(intent.getStringExtra("extra:news_id"), 3, mBanners);
        } else {
            mUploadBiz.request(mBanners);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 0 and a data uri adds a picture. A cancelled or
        // empty pick changes nothing.
        if (resultCode == RESULT_OK && requestCode == 0 && data != null && data.getData() != null) {
            Banner banner = new Banner();
            // The path of the picked uri becomes both the new banner's x2 and its photo entry.
            banner.x2 = data.getData().getPath();
            add(banner, banner.x2);
        }
    }
}
