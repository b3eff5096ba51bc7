/*
 * Runs one seller action on an order. request posts the token, order id and shop id to the
 * endpoint named by op. The listener is told only of success, or of the failure text and code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>卖家订单操作/URL:Store/Order/{op}</b>: op is delOrder, cancelOrder, delivery, sureRefund or
 * refuseRefund; the order and its shop.<br/>
 */
public class ShopOrderOperateBiz extends HttpBiz {

    private OnOperateListener mListener;

    public ShopOrderOperateBiz(OnOperateListener listener) {
        mListener = listener;
    }

    public void request(String op, String orderId, String storeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("order_id", orderId);
            jsonObject.put("store_id", storeId);
        } catch (JSONException e) {
            LogUtil.error(ShopOrderOperateBiz.class, e.getMessage());
        }
        // op is appended to the path as given, with no check against the names listed above.
        doOInPost("Store/Order/" + op, jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The reply body is not read, so success carries no data.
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
