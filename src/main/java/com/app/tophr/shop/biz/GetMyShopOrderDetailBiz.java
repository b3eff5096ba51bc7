/*
 * Fetches one order as seen by the seller and gives the listener both the order and its delivery
 * address. request posts the token and order id. onResponse parses the reply into CityOrderBean
 * and reads its address field, so the caller need not reach into the bean. Failures forward the
 * server text and code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.AddressInfo;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.city.bean.CityOrderBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>卖家订单详情/URL:Store/Order/orderDetail</b>.<br/>
 */
public class GetMyShopOrderDetailBiz extends HttpBiz {

    private OnGetOrderListener mListener;

    public GetMyShopOrderDetailBiz(OnGetOrderListener listener) {
        mListener = listener;
    }

    public void request(String orderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            LogUtil.error(GetMyShopOrderDetailBiz.class, e.getMessage());
        }
        doOInPost("Store/Order/orderDetail", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            CityOrderBean order = parse(response, CityOrderBean.class);
            // The null check guards the field read: when parse yields no order, the listener gets
            // null for both arguments instead of the read throwing.
            mListener.onSuccess(order, order == null ? null : order.address);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnGetOrderListener {
        void onSuccess(CityOrderBean order, AddressInfo address);

        void onFail(String error, int errorCode);
    }
}
