/*
 * Deletes one task comment by id through a token-keyed post and tells a listener given at
 * construction whether it worked.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes my comment on a task.<br/>
 * URL: Task/Comment/delete
 */
public class OATaskDeleteReplyBiz extends HttpBiz {
    private OnDeleteCallbackListener mListener;

    public OATaskDeleteReplyBiz(OnDeleteCallbackListener listener) {
        mListener = listener;
    }

    /**
     * Only the key and the comment id are sent. If a put throws, the error is logged and the post
     * is still made.
     */
    public void request(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(OATaskDeleteReplyBiz.class, e.getMessage());
        }
        doOAPost("Task/Comment/delete", json);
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

    public interface OnDeleteCallbackListener {
        void onSuccess();

        void onFailure(String msg, int code);
    }
}
