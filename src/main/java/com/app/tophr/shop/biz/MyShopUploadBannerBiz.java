package com.app.tophr.shop.biz;

import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.bean.Banner;
import com.app.tophr.biz.HttpBiz;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * <b>保存轮播图/URL:Store/Banner/goodsBanner, Store/Banner/storeBanner, Store/Banner/upload</b>: the
 * kept images go as img_id[n], the new files as banner[n], with the goods, shop or news station
 * they belong to (none while it is being created); the server answers the images it keeps.<br/>
 */
public class MyShopUploadBannerBiz extends HttpBiz {

    private OnUploadListener mListener;

    public MyShopUploadBannerBiz(OnUploadListener listener) {
        mListener = listener;
    }

    public void requestGoods(String goodsId, List<Banner> banners) {
        doOinSaveUpload("Store/Banner/goodsBanner", goodsId, banners, "banner");
    }

    /** type 1 shop, 2 company, 3 news station. */
    public void requestStore(String id, int type, List<Banner> banners) {
        doOinSaveStoreUpload("Store/Banner/storeBanner", id, banners, "banner", type);
    }

    public void request(List<Banner> banners) {
        doOinReleaseUpload("Store/Banner/upload", banners, "banner");
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            Type listType = new TypeToken<List<AlbumInfo>>() {
            }.getType();
            List<AlbumInfo> list = parseList(response, listType);
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnUploadListener {
        void onSuccess(List<AlbumInfo> result);

        void onFail(String error, int errorCode);
    }
}
