/*
 * Loads every delivery address of the signed-in account and hands them to the listener as a list
 * of CityAddressListBean, the same bean type the add and edit requests post.
 */
package com.app.tophr.city.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.city.bean.CityAddressListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * <b>收货地址列表/URL:Member/Address/addressList</b>.<br/>
 */
public class GetCityAddressListBiz extends HttpBiz {

    private OnGetAddressListener mListener;

    public GetCityAddressListBiz(OnGetAddressListener listener) {
        mListener = listener;
    }

    /**
     * No page is sent, unlike the order and comment list requests.
     */
    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
        } catch (JSONException e) {
            LogUtil.error(GetCityAddressListBiz.class, e.getMessage());
        }
        doOInPost("Member/Address/addressList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The TypeToken is built for each reply and keeps the generic element type, so
            // parseList returns typed beans.
            Type listType = new TypeToken<List<CityAddressListBean>>() {
            }.getType();
            List<CityAddressListBean> list = parseList(response, listType);
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            // The failure text and code are passed on unchanged.
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnGetAddressListener {
        void onSuccess(List<CityAddressListBean> list);

        void onFail(String resultMsg, int state);
    }
}
