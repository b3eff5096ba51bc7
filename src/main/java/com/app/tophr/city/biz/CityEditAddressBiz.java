/*
 * Updates an existing delivery address by posting every field of a CityAddressListBean, plus its
 * address_id, with the token, and reports plain success or the failure text and code.
 */
package com.app.tophr.city.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.city.bean.CityAddressListBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>修改收货地址/URL:Member/Address/editAddress</b>.<br/>
 */
public class CityEditAddressBiz extends HttpBiz {

    private OnEditAddressListener mListener;

    public CityEditAddressBiz(OnEditAddressListener listener) {
        mListener = listener;
    }

    /**
     * The body mirrors the add request field by field, with address_id added to name the address
     * being changed.
     */
    public void request(CityAddressListBean bean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // A field left null on the bean drops out of the body, since JSONObject.put with a
            // null value removes the key.
            jsonObject.put("address_id", bean.address_id);
            jsonObject.put("name", bean.name);
            jsonObject.put("phone", bean.phone);
            jsonObject.put("district_id", bean.district_id);
            jsonObject.put("street_id", bean.street_id);
            jsonObject.put("area_info", bean.area_info);
            jsonObject.put("address", bean.address);
            jsonObject.put("label", bean.label);
            jsonObject.put("is_default", bean.is_default);
        } catch (JSONException e) {
            LogUtil.error(CityEditAddressBiz.class, e.getMessage());
        }
        doOInPost("Member/Address/editAddress", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The reply body is not read, so the edited address is not handed back.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnEditAddressListener {
        void onSuccess();

        void onFail(String resultMsg, int state);
    }
}
