/*
 * Runs one buyer action on an order by posting the order id, and at most one extra named value, to
 * the endpoint named by op, then reports plain success or failure.
 */
package com.app.tophr.city.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>买家订单操作/URL:Member/Order/{op}</b>: op is cancelOrder, delOrder, payOrder, refund,
 * confirmReceipt, evaluate or closeRefund; the order id and, where the op takes one, one value.<br/>
 */
public class CityOrderOperateBiz extends HttpBiz {

    private OnOperateListener mListener;

    public CityOrderOperateBiz(OnOperateListener listener) {
        mListener = listener;
    }

    /**
     * Example: request("refund", "8", "reason", "broken") posts key, order_id 8 and reason to
     * Member/Order/refund; with name null only key and order_id are sent and value is ignored.
     */
    public void request(String op, String orderId, String name, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("order_id", orderId);
            if (name != null) {
                jsonObject.put(name, value);
            }
        } catch (JSONException e) {
            LogUtil.error(CityOrderOperateBiz.class, e.getMessage());
        }
        // op is appended to the path unchecked, so it must be exactly one of the endpoint names
        // the server accepts.
        doOInPost("Member/Order/" + op, jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The reply body is dropped; the caller learns the order's new state only by loading
            // it again.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnOperateListener {
        void onSuccess();

        void onFail(String msg, int code);
    }
}
