/*
 * Posts a new comment, made of the content and the id of the news item or event, together with the
 * token. A success reports no new comment data to the listener. A failure forwards the raw text
 * and code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comments on a news item or event.<br/>
 * URL: Event/Comment/add
 */
public class OAEventCommentReleaseBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAEventCommentReleaseBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * content is sent as given, so an empty string still makes a request.
     */
    public void request(String id, String content) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
            json.put("content", content);
        } catch (JSONException e) {
            LogUtil.error(OAEventCommentReleaseBiz.class, e.getMessage());
        }
        doOAPost("Event/Comment/add", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The answer is not parsed, so a caller that wants to show the new comment must reload
            // the list.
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

        void onFailure(String msg, int code);
    }
}
