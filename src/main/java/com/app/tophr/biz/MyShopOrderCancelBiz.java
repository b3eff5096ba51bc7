/*
 * Sets a seller's order to a given status by POSTing the token, the order id and a status code.
 * Success passes the raw reply text to the listener as a message; failure passes its message and
 * code. request accepts any status integer and sends it unchanged.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>卖家修改订单状态/URL:Store/Order/changeOrderStatus</b>.<br/>
 */
public class MyShopOrderCancelBiz extends HttpBiz {

    private OnCancelListener mListener;

    public MyShopOrderCancelBiz(OnCancelListener listener) {
        mListener = listener;
    }

    public void request(String orderId, int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("order_id", orderId);
            // status goes out as a JSON number, so 3 is sent as 3 and not as "3".
            jsonObject.put("status", status);
        } catch (JSONException e) {
            LogUtil.error(MyShopOrderCancelBiz.class, e.getMessage());
        }
        doOInPost("Store/Order/changeOrderStatus", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The reply is not parsed; the whole body is the message.
            mListener.onCancelSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onCancelFail(response, responseCode);
        }
    }

    public interface OnCancelListener {
        void onCancelSuccess(String message);

        void onCancelFail(String msg, int code);
    }
}
