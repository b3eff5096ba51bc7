package com.app.tophr.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.bean.Banner;
import com.app.tophr.shop.biz.MyShopUploadBannerBiz;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传轮播图: starts from the banners given in "extra:adbanner_list", adds picked pictures, and on
 * save sends them for the goods ("extra:goods_id"), shop or company ("extra:shop_id") or news
 * station ("extra:news_id"), or uploads them alone, then returns the server's images as
 * "extra:img_list".
 */
public class MyShopUploadBannerActivity extends BaseActivity implements View.OnClickListener {
    private ArrayList<Banner> mBanners = new ArrayList<Banner>();
    private ArrayAdapter<String> mAdapter;
    private MyShopUploadBannerBiz mUploadBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.my_shop_upload_banner_activity);
    }

    @Override
    protected void findView() {
        mAdapter = new ArrayAdapter<String>(this, R.layout.my_shop_reply_item);
        ((ListView) findViewById(R.id.list_view)).setAdapter(mAdapter);
        findViewById(R.id.add_tv).setOnClickListener(this);
        findViewById(R.id.save_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        List<Banner> banners = getIntent().getParcelableArrayListExtra("extra:adbanner_list");
        if (banners != null) {
            for (Banner banner : banners) {
                add(banner, banner.img);
            }
        }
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

    private void add(Banner banner, String name) {
        mBanners.add(banner);
        mAdapter.add(name);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_tv) {
            CommonCropPhotoUtil.startPickFromGallery(this);
            return;
        }
        Intent intent = getIntent();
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
        if (resultCode == RESULT_OK && requestCode == 0 && data != null && data.getData() != null) {
            Banner banner = new Banner();
            banner.x2 = data.getData().getPath();
            add(banner, banner.x2);
        }
    }
}
