/*
 * Deletes one reply under a moment. request posts the key with the reply id. onResponse and
 * onFailure pass the reply text, or the error text and code, straight to the listener without
 * parsing.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes a reply under a moment: Communication/Moments/delReply
 */
public class DeleReplyBiz extends HttpBiz {
    /**
     * Null is allowed, and both callbacks then do nothing.
     */
    private OnDeleListener mListener;

    public DeleReplyBiz(OnDeleListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // A null id is dropped from the body by JSONObject.put instead of being sent as null.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(DeleReplyBiz.class, e.getMessage());
        }
        doOInPost("Communication/Moments/delReply", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // Whatever the server returned reaches the listener unchanged.
            mListener.onSetSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onSetFail(response, responseCode);
        }
    }

    public interface OnDeleListener {
        void onSetSuccess(String hint);

        void onSetFail(String error, int errorCode);
    }
}
