/*
 * Loads one page of an album's photos together with the album cover. request posts the album id,
 * page and page size with the key. onResponse parses the reply into the private Result holder and
 * then splits it into the photo list and the cover string for the listener; failures pass text and
 * code through.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.AlbumPhoto;

import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of an album's photos, grouped by day, and the album's cover: Communication/Album/photoList
 */
public class GetAlbumPhotoListBiz extends HttpBiz {
    private OnGetListener mListener;

    public GetAlbumPhotoListBiz(OnGetListener listener) {
        mListener = listener;
    }

    public void request(String albumId, int page, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("album_id", albumId);
            jsonObject.put("page", page);
            jsonObject.put("pagesize", pageSize);
        } catch (JSONException e) {
            LogUtil.error(GetAlbumPhotoListBiz.class, e.getMessage());
        }
        doOInPost("Communication/Album/photoList", jsonObject);
    }
    /**
     * Collects both parts of the reply, so a single parse call yields the photo list and the cover
     * together.
     */
    private static class Result {
        List<AlbumPhoto> list;
        String cover;
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            Result result = parse(response, Result.class);
            // The list and the cover are forwarded unchanged, as two separate arguments in that
            // order.
            mListener.onSuccess(result.list, result.cover);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnGetListener {
        void onSuccess(List<AlbumPhoto> data, String coverImg);

        void onFail(String error, int errorCode);
    }
}
