/*
 * Marks one delivery address as the default by posting its id with the token, then reports success
 * or the failure text and code.
 */
package com.app.tophr.city.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>设为默认收货地址/URL:Member/Address/setDefault</b>.<br/>
 */
public class CitySetDefaultAddressBiz extends HttpBiz {

    private OnSetDefaultAddressListener mListener;

    public CitySetDefaultAddressBiz(OnSetDefaultAddressListener listener) {
        mListener = listener;
    }

    /**
     * Only this one id is sent, so a list already on screen keeps its old default flags until it
     * is loaded again.
     */
    public void request(String addressId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("address_id", addressId);
        } catch (JSONException e) {
            LogUtil.error(CitySetDefaultAddressBiz.class, e.getMessage());
        }
        doOInPost("Member/Address/setDefault", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // Success carries no data.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            // The failure text and code are passed on unchanged.
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnSetDefaultAddressListener {
        void onSuccess();

        void onFail(String resultMsg, int state);
    }
}
