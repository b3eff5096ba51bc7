/*
 * Asks the server to send an SMS code, either to the current account's phone or to a new phone
 * number given here. Each method puts the token key and its fields into JSON and posts them, and
 * one listener hears the outcome of either request.
 */
package com.app.tophr.setting.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>发送短信验证码/URL:Member/Vc/phoneVc</b>.<br/>
 */
public class VcCodeApplyBiz extends HttpBiz {

    private OnTelCodeListener mListener;

    public VcCodeApplyBiz(OnTelCodeListener listener) {
        mListener = listener;
    }

    public void getPhoneVc(String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("type", type);
        } catch (JSONException e) {
            // A failed put is only logged, and the post is still made with whatever fields were
            // added.
            LogUtil.error(VcCodeApplyBiz.class, e.getMessage());
        }
        doOInPost("Member/Vc/phoneVc", jsonObject);
    }

    public void getNewPhoneVc(String phone, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("phone", phone);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(VcCodeApplyBiz.class, e.getMessage());
        }
        doOInPost("Member/Vc/newPhoneVc", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Success carries no data, since neither the body nor requestCode reaches the listener.
        if (null != mListener) {
            mListener.onTelCodeSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        // The raw response text and its code go to the listener as the message and the code.
        if (null != mListener) {
            mListener.onTelCodeFail(response, responseCode);
        }
    }

    public interface OnTelCodeListener {
        void onTelCodeSuccess();

        void onTelCodeFail(String msg, int code);
    }
}
