/*
 * Sends the current token with an event id and a show status, then reports the outcome through the
 * listener given at construction. request builds the body and posts it. The HttpBiz hooks
 * onResponse and onFailure forward to that listener, and the reply body is dropped on success.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows (status 1) or hides (status 0) a news item or event.<br/>
 * URL: Event/Index/show
 */
public class OAEventsChangeShowBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAEventsChangeShowBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id, String status) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
            json.put("status", status);
        } catch (JSONException e) {
            LogUtil.error(OAEventsChangeShowBiz.class, e.getMessage());
        }
        // If a put above throws, the catch only logs it, and the post still goes out with whatever
        // fields were set before the error.
        doOAPost("Event/Index/show", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // With no listener the reply is ignored, and nothing else learns the outcome, because
        // request returns nothing.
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

        void onFailure(String msg, int code);
    }
}
