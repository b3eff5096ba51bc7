/*
 * Loads one order by id; the reply holds an order and its address together, and onResponse splits
 * them into two arguments for the listener.
 */
package com.app.tophr.city.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.AddressInfo;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.city.bean.CityOrderBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>订单详情: results 为 {order, address}/URL:Member/Order/orderDetail</b>.<br/>
 */
public class GetCityOrderDetailBiz extends HttpBiz {

    private OnGetOrderListener mListener;

    public GetCityOrderDetailBiz(OnGetOrderListener listener) {
        mListener = listener;
    }

    /**
     * orderId is sent as order_id beside the token, nothing else.
     */
    public void request(String orderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            LogUtil.error(GetCityOrderDetailBiz.class, e.getMessage());
        }
        doOInPost("Member/Order/orderDetail", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // Parsed into the private holder, so both parts come from one parse.
            Detail detail = parse(response, Detail.class);
            // A null parse still reaches onSuccess, with both arguments null, so listeners must
            // check for null rather than wait for onFail.
            if (detail == null) {
                mListener.onSuccess(null, null);
            } else {
                mListener.onSuccess(detail.order, detail.address);
            }
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    /**
     * Private holder for the results object; only onResponse reads it.
     */
    private static class Detail {
        CityOrderBean order;
        AddressInfo address;
    }

    public interface OnGetOrderListener {
        void onSuccess(CityOrderBean order, AddressInfo address);

        void onFail(String message, int statusCode);
    }
}
