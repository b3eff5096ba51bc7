/*
 * Posts a comment on one log, from a log id and the text, and tells the listener only whether it
 * worked. request builds the body with the token read from DaoSharedPreferences. onResponse
 * ignores the reply body and calls onSuccess. onFailure passes the reply text as the message, with
 * its status code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comments on one log.<br/>
 * URL: Oa/Log/reply
 */
public class OALogDetailReplyCommentBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OALogDetailReplyCommentBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String logId, String content) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("log_id", logId);
            // content is sent as given; an empty string is not rejected here.
            json.put("content", content);
        } catch (JSONException e) {
            LogUtil.error(OALogDetailReplyCommentBiz.class, e.getMessage());
        }
        doOAPost("Oa/Log/reply", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String message, int statusCode);
    }
}
