/*
 * Turns an upload response into an AlbumInfo and hands it to the listener, or passes the error
 * text and code on failure; it holds no state beyond the listener.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.AlbumInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads one photo into an album and answers it: Communication/Album/upload
 */
public class AlbumUploadBiz extends HttpBiz {
    private OnFileUploadListener mListener;

    public AlbumUploadBiz(OnFileUploadListener listener) {
        mListener = listener;
    }


    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // parse, inherited from HttpBiz, converts the response body to AlbumInfo before the
            // listener sees it.
            mListener.onUploadSuccess(parse(response, AlbumInfo.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onUploadFail(response, responseCode);
        }
    }

    public interface OnFileUploadListener {
        void onUploadSuccess(AlbumInfo info);

        void onUploadFail(String error, int errorCode);
    }
}
