/*
 * Uploads image files for moments through doOinUpload and returns the server's records for them as
 * AlbumInfo entries. Their ids can then go to calls that take an image id, such as
 * SetMomentCoverBiz. Failure forwards the message and code.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.AlbumInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads images for moments (the cover) and answers their ids: Communication/Moments/uploadImg
 */
public class MomentFileUploadBiz extends HttpBiz {
    private OnFileUploadListener mListener;

    public MomentFileUploadBiz(OnFileUploadListener listener) {
        mListener = listener;
    }

    /**
     * The files and the field name go to the upload helper untouched; no token is added in this
     * class.
     */
    public void request(List<String> images, String field) {
        doOinUpload("Communication/Moments/uploadImg", images, field);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The TypeToken keeps List<AlbumInfo> as the runtime target type, so parseList knows
            // the element class.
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
        void onUploadSuccess(List<AlbumInfo> albumInfo);

        void onUploadFail(String error, int errorCode);
    }
}
