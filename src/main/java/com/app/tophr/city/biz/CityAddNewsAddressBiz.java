/*
 * Saves a new delivery address by posting the fields of a CityAddressListBean with the session
 * token to the add-address endpoint, then hands the server's reply to the listener unparsed.
 */
package com.app.tophr.city.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.city.bean.CityAddressListBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>新增收货地址/URL:Member/Address/addAddress</b>.<br/>
 */
public class CityAddNewsAddressBiz extends HttpBiz {

    /**
     * May be null; each callback checks it first, so with no listener the reply is simply dropped.
     */
    private OnAddNewAddressListener mListener;

    public CityAddNewsAddressBiz(OnAddNewAddressListener listener) {
        mListener = listener;
    }

    public void request(CityAddressListBean bean) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The token goes first in each body built here; a failed put is only logged, and the
            // post below still goes out with the keys added so far.
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("name", bean.name);
            jsonObject.put("phone", bean.phone);
            // No address_id is sent, unlike the edit request, because the address has no id yet.
            jsonObject.put("district_id", bean.district_id);
            jsonObject.put("street_id", bean.street_id);
            jsonObject.put("area_info", bean.area_info);
            jsonObject.put("address", bean.address);
            jsonObject.put("label", bean.label);
            jsonObject.put("is_default", bean.is_default);
        } catch (JSONException e) {
            LogUtil.error(CityAddNewsAddressBiz.class, e.getMessage());
        }
        doOInPost("Member/Address/addAddress", jsonObject);
    }

    /** Hands on the results as they came (the new address); the screen treats "" as not saved. */
    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The raw reply string is passed on as is, with no parse step.
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            // The failure text and code go to the listener as received; nothing is retried.
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnAddNewAddressListener {
        void onSuccess(String data);

        void onFail(String msg, int code);
    }
}
