/*
 * Ends the session on the backend: request posts the inherited getCurrentTokenInfo() as "key" to
 * Member/Index/logout. The reply goes unparsed to the OnListener given at construction.
 */
package com.app.tophr.city.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>注销/URL:Member/Index/logout</b>.<br/>
 */
public class LogoutBiz extends HttpBiz {

    private OnListener mListener;

    public LogoutBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The stored token info is the only field sent, so the current login must still be
            // stored when this runs.
            jsonObject.put("key", getCurrentTokenInfo());
        } catch (JSONException e) {
            LogUtil.error(LogoutBiz.class, e.getMessage());
        }
        doOInPost("Member/Index/logout", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The raw reply passes through as it is, and the request code fills the code argument,
            // so that code is not a server status.
            mListener.onSuccess(response, requestCode);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(String msg, int code);

        void onFail(String msg, int code);
    }
}
