/*
 * Sends the first step of shop verification: request posts the owner's name, phone, ID number,
 * shop type and the Alipay and WeChat accounts with the session key, and the listener is told
 * onCreateOk, or onCreateFail with the error text and code. The licence and tax fields go through
 * AuthStoreSecondStepBiz.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>店铺认证第一步/URL:Store/Auth/storeAuthOne</b>.<br/>
 * type: 1 own shop, 2 self-employed, 3 company.
 */
public class AuthStoreOneStepBiz extends HttpBiz {

    private OnAuthListener mListener;

    public AuthStoreOneStepBiz(OnAuthListener listener) {
        mListener = listener;
    }

    public void request(String name, String phone, String idCard, int type, String alipay, String wechat) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("name", name);
            jsonObject.put("phone", phone);
            jsonObject.put("id_card", idCard);
            // type travels as a JSON number through the int overload of put.
            jsonObject.put("type", type);
            jsonObject.put("alipay", alipay);
            jsonObject.put("wechat", wechat);
        } catch (JSONException e) {
            LogUtil.error(AuthStoreOneStepBiz.class, e.getMessage());
        }
        doOInPost("Store/Auth/storeAuthOne", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // Success passes no data on; the response body is not read.
            mListener.onCreateOk();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onCreateFail(response, responseCode);
        }
    }

    public interface OnAuthListener {
        void onCreateOk();

        void onCreateFail(String msg, int errorNo);
    }
}
