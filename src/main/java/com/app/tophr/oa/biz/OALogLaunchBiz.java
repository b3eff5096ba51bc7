/*
 * Loads a page of the user's sent or received logs and gives the listener one OALogBean parsed
 * from the reply. requestLaunch posts to Oa/Log/launch with a type filter, and requestReccive
 * posts to Oa/Log/receive without one. Both share onResponse, so every reply is parsed the same
 * way into OALogBean. The listener is not told which request a reply answers.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OALogBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs I sent (Oa/Log/launch) or received (Oa/Log/receive), paged.<br/>
 * URL: Oa/Log/launch
 */
public class OALogLaunchBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OALogLaunchBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void requestLaunch(String type, String limit, String page) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("type", type);
            json.put("limit", limit);
            json.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(OALogLaunchBiz.class, e.getMessage());
        }
        doOAPost("Oa/Log/launch", json);
    }

    /**
     * Same body as requestLaunch, minus the type field.
     */
    public void requestReccive(String limit, String page) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("limit", limit);
            json.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(OALogLaunchBiz.class, e.getMessage());
        }
        doOAPost("Oa/Log/receive", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The reply is parsed as a single object, not as a list.
            mListener.onSuccess(parse(response, OALogBean.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OALogBean beans);

        void onFailure(String msg, int code);
    }
}
