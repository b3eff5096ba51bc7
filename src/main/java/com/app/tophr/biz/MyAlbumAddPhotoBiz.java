/*
 * Attaches photos that are already uploaded to an album, sending their ids, the album id and the
 * token in one POST. On success the listener gets the raw response and the request code; on
 * failure it gets the message and code.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds uploaded photos (by id) to an album: Communication/Album/addPhoto
 */
public class MyAlbumAddPhotoBiz extends HttpBiz {
    private OnAddPhotoListener mListener;

    public MyAlbumAddPhotoBiz(OnAddPhotoListener listener) {
        mListener = listener;
    }

    /**
     * An empty ids list is sent as an empty array, [], and is not left out of the body.
     */
    public void request(List<String> ids, String albumId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // new JSONArray(ids) makes each string an element, so ["12","15"] goes out as a JSON
            // array of strings, not as comma-joined text.
            jsonObject.put("img_ids", new JSONArray(ids));
            jsonObject.put("album_id", albumId);
        } catch (JSONException e) {
            LogUtil.error(MyAlbumAddPhotoBiz.class, e.getMessage());
        }
        doOInPost("Communication/Album/addPhoto", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // requestCode is passed on here; no other listener in these classes receives it.
            mListener.onSuccess(response, requestCode);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnAddPhotoListener {
        void onSuccess(String response, int requestCode);

        void onFail(String error, int errorCode);
    }
}
