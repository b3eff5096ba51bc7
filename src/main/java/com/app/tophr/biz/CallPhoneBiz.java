/*
 * Asks the backend to place a call to a phone number and reports the outcome to one listener.
 * request builds a JSON body and posts it, then the inherited onResponse or onFailure callback
 * fires. A success is parsed into a CallPhoneBean; a failure passes the raw text and code through.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.CallPhoneBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the backend to connect a free call to a number: Communication/Call/callPhone
 */
public class CallPhoneBiz extends HttpBiz {
    /**
     * Receives both outcomes; when null, each callback does nothing.
     */
    private OnCallListener mListener;

    public CallPhoneBiz(OnCallListener listener) {
        mListener = listener;
    }

    /**
     * token is sent exactly as the caller gives it, next to the key that getCurrentTokenInfo
     * returns.
     */
    public void request(String token, String tel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("token", token);
            jsonObject.put("phone", tel);
        } catch (JSONException e) {
            LogUtil.error(CallPhoneBiz.class, e.getMessage());
        }
        doOInPost("Communication/Call/callPhone", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onCallSuccess(parse(response, CallPhoneBean.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onCallFail(response, responseCode);
        }
    }

    public interface OnCallListener {
        void onCallSuccess(CallPhoneBean bean);

        void onCallFail(String error, int errorCode);
    }
}
