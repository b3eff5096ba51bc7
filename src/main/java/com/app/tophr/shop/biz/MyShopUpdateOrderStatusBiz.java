/*
 * Sends a buyer's order changes: requestBuy posts a new status and delOrder posts a deletion, each
 * with the token, order id and shop id. Both answers reach the same listener, as the raw response
 * on success or as the failure text and code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>买家修改订单状态/URL:Member/Order/changeOrderStatus</b>.<br/>
 */
public class MyShopUpdateOrderStatusBiz extends HttpBiz {

    private OnListener mListener;

    public MyShopUpdateOrderStatusBiz(OnListener listener) {
        mListener = listener;
    }

    public void requestBuy(String orderId, int status, String storeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("order_id", orderId);
            // status is an int, so it goes into the JSON as a number; the same holds for type in
            // delOrder.
            jsonObject.put("status", status);
            jsonObject.put("store_id", storeId);
        } catch (JSONException e) {
            LogUtil.error(MyShopUpdateOrderStatusBiz.class, e.getMessage());
        }
        doOInPost("Member/Order/changeOrderStatus", jsonObject);
    }

    public void delOrder(String orderId, int type, String storeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("order_id", orderId);
            jsonObject.put("type", type);
            jsonObject.put("store_id", storeId);
        } catch (JSONException e) {
            LogUtil.error(MyShopUpdateOrderStatusBiz.class, e.getMessage());
        }
        doOInPost("Member/Order/delOrder", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The raw reply is handed on unparsed and requestCode is ignored, so a reply does not say
        // whether it came from requestBuy or delOrder.
        if (null != mListener) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(String json);

        void onFail(String msg, int code);
    }
}
