/*
 * Creates a wallet top-up order for an amount and returns the server's order parsed into a
 * RechargeOrder.
 */
package com.app.tophr.city.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.city.bean.RechargeOrder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>创建充值订单/URL:Member/Wallet/createRecharge</b>.<br/>
 */
public class CreateRechargeOrderBiz extends HttpBiz {

    private OnCreateRechargeOrderListener mListener;

    public CreateRechargeOrderBiz(OnCreateRechargeOrderListener listener) {
        mListener = listener;
    }

    /**
     * amount is a string passed through unchanged; no rounding, range or format check happens
     * here.
     */
    public void request(String amount) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("amount", amount);
        } catch (JSONException e) {
            LogUtil.error(CreateRechargeOrderBiz.class, e.getMessage());
        }
        doOInPost("Member/Wallet/createRecharge", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The listener gets the result of parse directly; no null check is made here.
            mListener.onSuccess(parse(response, RechargeOrder.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            // The failure text and code are passed on unchanged.
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnCreateRechargeOrderListener {
        void onSuccess(RechargeOrder data);

        void onFail(String msg, int code);
    }
}
