/*
 * Uploads local image files and returns the stored pictures. request() passes the paths and part
 * name to doOinUpload. onResponse parses the entire reply as a list of OAPictureBean for
 * onSuccess, and a failure passes the reply text and code to onFailure.
 */
package com.app.tophr.oa.biz;

import com.app.tophr.biz.HttpBiz;
import com.app.tophr.oa.bean.OAPictureBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Uploads picture files (multipart, parts named type[0], type[1], ...); the reply lists the
 * uploaded pictures.<br/>
 * URL: Common/Upload/images
 */
public class OAUploadPictureBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAUploadPictureBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * The type string is the part-name prefix: with type "img" and two paths the parts are img[0]
     * and img[1].
     */
    public void request(List<String> paths, String type) {
        doOinUpload("Common/Upload/images", paths, type);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(HttpBiz.<OAPictureBean>parseList(response, new TypeToken<List<OAPictureBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OAPictureBean> list);

        void onFailure(String msg, int code);
    }
}
