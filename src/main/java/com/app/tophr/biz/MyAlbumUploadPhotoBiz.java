/*
 * Uploads photo files for an album through doOinUpload and parses the reply into AlbumInfo entries
 * for the listener. Putting them into an album is a separate call that takes their ids. Failure
 * forwards the message and code.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.AlbumInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads photo files for an album and answers their ids: Communication/Album/uploadImg
 */
public class MyAlbumUploadPhotoBiz extends HttpBiz {
    private OnFileUploadListener mListener;

    public MyAlbumUploadPhotoBiz(OnFileUploadListener listener) {
        mListener = listener;
    }

    /**
     * No token or album id is sent here, only the files under the given field name.
     */
    public void request(List<String> images, String field) {
        doOinUpload("Communication/Album/uploadImg", images, field);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The TypeToken keeps List<AlbumInfo> as the target type for parseList.
            mListener.onUploadSuccess(parseList(response, new TypeToken<List<AlbumInfo>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onUploadFail(response, responseCode);
        }
    }

    public interface OnFileUploadListener {
        void onUploadSuccess(List<AlbumInfo> data);

        void onUploadFail(String error, int errorCode);
    }
}
