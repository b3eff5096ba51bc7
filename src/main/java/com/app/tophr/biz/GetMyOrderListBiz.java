/*
 * Fetches the user's orders of one type. request posts the key and the type. onResponse parses the
 * reply as a list of Order, and failures reach the listener as text and code.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.shop.bean.Order;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>我的订单列表/URL:Member/Order/orderList</b>.<br/>
 */
public class GetMyOrderListBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyOrderListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int orderType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // The type is put in as a JSON number, not as a string.
            jsonObject.put("type", orderType);
        } catch (JSONException e) {
            LogUtil.error(GetMyOrderListBiz.class, e.getMessage());
        }
        doOInPost("Member/Order/orderList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The anonymous TypeToken subclass keeps List<Order> at run time, which parseList
            // needs to build Order items.
            mListener.onSuccess(parseList(response, new TypeToken<List<Order>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<Order> list);

        void onFail(String msg, int code);
    }
}
