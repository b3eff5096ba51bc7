/*
 * Posts a text comment on a store with the session token, and reports plain success or the failure
 * text and code.
 */
package com.app.tophr.city.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>发表店铺评论/URL:Store/Comment/addComment</b>.<br/>
 */
public class CityReleaseCommentBiz extends HttpBiz {

    private OnReleaseListener mListener;

    public CityReleaseCommentBiz(OnReleaseListener listener) {
        mListener = listener;
    }

    /**
     * comment is sent as given, not trimmed or length-checked; a null comment drops the key,
     * because JSONObject.put with null removes it.
     */
    public void request(String storeId, String comment) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
            jsonObject.put("comment", comment);
        } catch (JSONException e) {
            LogUtil.error(CityReleaseCommentBiz.class, e.getMessage());
        }
        doOInPost("Store/Comment/addComment", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The reply is not read and the new comment is not returned, so a shown comment list
            // needs a fresh load to include it.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnReleaseListener {
        void onSuccess();

        void onFail(String msg, int code);
    }
}
