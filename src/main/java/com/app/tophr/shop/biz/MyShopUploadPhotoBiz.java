/*
 * Uploads shop images and hands the images the server keeps to the listener as an AlbumInfo list.
 * request sends local file paths to an endpoint named after kind, and passes kind again to
 * doOinUpload. requestArticleImage sends Banner items to the article endpoint under the name
 * article.
 */
package com.app.tophr.shop.biz;

import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.bean.Banner;
import com.app.tophr.biz.HttpBiz;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * <b>上传店铺图片/URL:Store/Upload/{kind} (business_license, logo, goods_logo), Store/Upload/article</b>:
 * the server answers the images it keeps.<br/>
 */
public class MyShopUploadPhotoBiz extends HttpBiz {

    private OnUploadListener mListener;

    public MyShopUploadPhotoBiz(OnUploadListener listener) {
        mListener = listener;
    }

    public void request(List<String> paths, String kind) {
        // kind is spliced into the path unchecked, so business_license, for example, posts to
        // Store/Upload/business_license.
        doOinUpload("Store/Upload/" + kind, paths, kind);
    }

    public void requestArticleImage(List<Banner> images) {
        doOinReleaseUpload("Store/Upload/article", images, "article");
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
