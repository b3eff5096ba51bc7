/*
 * Pays a payment id with the chosen method and amount by posting them with the token and pay
 * password, and returns the reply parsed into a PayZjzResult.
 */
package com.app.tophr.city.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.city.bean.PayZjzResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>支付(type 0 余额, 1 支付宝, 2 微信)/URL:Member/Pay/pay</b>.<br/>
 */
public class CityCashPayBiz extends HttpBiz {

    private OnCashPayListener mListener;

    public CityCashPayBiz(OnCashPayListener listener) {
        mListener = listener;
    }

    /**
     * All four values are sent as strings exactly as given; amount is not checked, rounded or
     * formatted here, so the caller must pass it in the form the server reads.
     */
    public void request(String payId, String payPassword, String type, String amount) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("pay_id", payId);
            jsonObject.put("pay_password", payPassword);
            jsonObject.put("type", type);
            jsonObject.put("amount", amount);
        } catch (JSONException e) {
            LogUtil.error(CityCashPayBiz.class, e.getMessage());
        }
        doOInPost("Member/Pay/pay", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The listener gets whatever parse returns for the reply body, with no null check in
            // between.
            mListener.onSuccess(parse(response, PayZjzResult.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            // The failure text and code are passed on unchanged.
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnCashPayListener {
        void onSuccess(PayZjzResult bean);

        void onFail(String msg, int code);
    }
}
