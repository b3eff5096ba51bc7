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
import com.app.tophr.shop.biz.MyShopUploadPhotoBiz;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 上传轮播图: starts from the banners given in "extra:adbanner_list", uploads each picked picture
 * and returns them all as "extra:img_list".
 */
public class MyShopUploadBannerActivity extends BaseActivity implements View.OnClickListener {
    private ArrayList<AlbumInfo> mImages = new ArrayList<AlbumInfo>();
    private ArrayAdapter<String> mAdapter;
    private MyShopUploadPhotoBiz mUploadBiz;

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
                AlbumInfo info = new AlbumInfo();
                info.id = banner.id;
                info.img = banner.img;
                add(info);
            }
        }
        mUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> result) {
                for (AlbumInfo info : result) {
                    add(info);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(MyShopUploadBannerActivity.this, error);
            }
        });
    }

    private void add(AlbumInfo info) {
        mImages.add(info);
        mAdapter.add(info.img);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_tv) {
            CommonCropPhotoUtil.startPickFromGallery(this);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra:img_list", mImages));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0 && data != null && data.getData() != null) {
            mUploadBiz.request(Collections.singletonList(data.getData().getPath()), "banner");
        }
    }
}
