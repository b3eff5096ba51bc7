/*
 * Loads a store's orders of one kind as List<Order>. request sends the token, the store id and the
 * order kind under the key "type". onResponse parses the reply through a TypeToken for List<Order>
 * and hands it on.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.shop.bean.Order;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>我的店铺订单列表/URL:Store/Order/orderList</b>.<br/>
 */
public class GetMyShopOrderListBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyShopOrderListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String storeId, int orderType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
            // The int parameter is written under "type", so the body holds a number such as 2, not
            // a string.
            jsonObject.put("type", orderType);
        } catch (JSONException e) {
            LogUtil.error(GetMyShopOrderListBiz.class, e.getMessage());
        }
        doOInPost("Store/Order/orderList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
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

        /**
         * Receives the server's error text and response code unchanged from onFailure.
         */
        void onFail(String msg, int code);
    }
}
