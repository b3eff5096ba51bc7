/*
 * Deletes moments notifications by posting an id with the key. The listener only learns whether
 * the call worked, because onSuccess carries nothing from the reply.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes one moments notification, or all of them when the id is null: Communication/Moments/newsDel
 */
public class CommunicationMomentsRemoveNewsBiz extends HttpBiz {
    /**
     * May be null; then both outcomes are dropped.
     */
    private OnRequstListener mListener;

    public CommunicationMomentsRemoveNewsBiz(OnRequstListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // A null id is replaced by "", so the id key is always present; JSONObject.put with a
            // null value would remove the key instead.
            jsonObject.put("id", id == null ? "" : id);
        } catch (JSONException e) {
            LogUtil.error(CommunicationMomentsRemoveNewsBiz.class, e.getMessage());
        }
        doOInPost("Communication/Moments/newsDel", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The reply body is ignored, and reaching this callback counts as success.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnRequstListener {
        void onSuccess();

        void onFail(String error, int errorCode);
    }
}
