/*
 * Fetches the home-page settings. request posts the token to Member/Index/getMasterIndex through
 * doOInPost. onResponse hands the raw reply text to the listener without parsing it, after
 * normalising an absent reply to an empty string.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>获取首页设置/URL:Member/Index/getMasterIndex</b>.<br/>
 */
public class GetMasterIndexBiz extends HttpBiz {

    private OnListener mListener;

    public GetMasterIndexBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Only the token is sent, so the result depends on who is signed in.
     */
    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());

        } catch (JSONException e) {
            LogUtil.error(GetMasterIndexBiz.class, e.getMessage());
        }
        // Goes through doOInPost, not doOAPost as the office requests do.
        doOInPost("Member/Index/getMasterIndex", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // A null reply or the literal text "null" both become "", so callers can test
            // isEmpty() instead of checking for null. For example, "null" gives "", while "{…}" is
            // passed on unchanged.
            mListener.onSuccess(response == null || "null".equals(response) ? "" : response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(String result);

        void onFail(String message, int code);
    }
}
