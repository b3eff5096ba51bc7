/*
 * Renames an album. request posts the album id and the new name with the key. The listener gets
 * the raw reply on success, or the error text and code on failure.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Renames an album: Communication/Album/edit
 */
public class EditAlbumBiz extends HttpBiz {
    /**
     * Null is allowed; the callbacks then do nothing.
     */
    private OnEditListener mListener;

    public EditAlbumBiz(OnEditListener listener) {
        mListener = listener;
    }

    public void request(String albumId, String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("album_id", albumId);
            // name goes through as given, with no trimming or empty check here.
            jsonObject.put("name", name);
        } catch (JSONException e) {
            LogUtil.error(EditAlbumBiz.class, e.getMessage());
        }
        doOInPost("Communication/Album/edit", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The reply is not parsed, so a caller that needs its content has to read the string
            // itself.
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnEditListener {
        void onSuccess(String response);

        void onFail(String error, int errorCode);
    }
}
