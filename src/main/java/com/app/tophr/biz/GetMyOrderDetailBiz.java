/*
 * Loads one order's details. request posts the key with the order id. onResponse parses the reply
 * into an Order for the listener, and onFailure passes the error text and code on.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.shop.bean.Order;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>订单详情/URL:Member/Order/orderDetail</b>.<br/>
 */
public class GetMyOrderDetailBiz extends HttpBiz {

    private OnGetOrderListener mListener;

    public GetMyOrderDetailBiz(OnGetOrderListener listener) {
        mListener = listener;
    }

    public void request(String orderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // A null orderId leaves order_id out of the body, because JSONObject.put drops null
            // values.
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            LogUtil.error(GetMyOrderDetailBiz.class, e.getMessage());
        }
        doOInPost("Member/Order/orderDetail", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The Order comes straight from parse, with no null check before the listener sees it.
            mListener.onSuccess(parse(response, Order.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnGetOrderListener {
        void onSuccess(Order order);

        void onFail(String msg, int code);
    }
}
