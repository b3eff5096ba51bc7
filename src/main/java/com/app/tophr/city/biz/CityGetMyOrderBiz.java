/*
 * Fetches one page of the buyer's orders, optionally filtered by status, and hands them to the
 * listener as a list of CityOrderBean.
 */
package com.app.tophr.city.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.city.bean.CityOrderBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * <b>我的订单, 分页; status null 为全部/URL:Member/Order/orderList</b>.<br/>
 */
public class CityGetMyOrderBiz extends HttpBiz {

    private OnListener mListener;

    public CityGetMyOrderBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * page is sent as given with no range check; for example request(2, null) posts only key and
     * page 2.
     */
    public void request(int page, String status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("page", page);
            if (status != null) {
                jsonObject.put("status", status);
            }
        } catch (JSONException e) {
            LogUtil.error(CityGetMyOrderBiz.class, e.getMessage());
        }
        doOInPost("Member/Order/orderList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so
            // parseList knows to build CityOrderBean items.
            List<CityOrderBean> list = parseList(response, new TypeToken<List<CityOrderBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<CityOrderBean> data);

        /**
         * errorId carries the responseCode received in onFailure.
         */
        void onFail(String msg, int errorId);
    }
}
