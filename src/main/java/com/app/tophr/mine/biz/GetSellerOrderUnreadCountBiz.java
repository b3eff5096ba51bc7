/*
 * Posts the current token and a store id to Store/Order/unreadCount and hands the parsed
 * SellerOrderUnreadBean to an OnListener. The flow is the same as the other HttpBiz requests:
 * request builds and sends the body, and the overridden callbacks forward to the listener if it is
 * not null.
 */
package com.app.tophr.mine.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.mine.bean.SellerOrderUnreadBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>卖家未读订单数/URL:Store/Order/unreadCount</b>.<br/>
 */
public class GetSellerOrderUnreadCountBiz extends HttpBiz {

    private OnListener mListener;

    public GetSellerOrderUnreadCountBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String storeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // storeId is put as given. A null is passed straight to the JSON object, with no
            // check.
            jsonObject.put("store_id", storeId);
        } catch (JSONException e) {
            LogUtil.error(GetSellerOrderUnreadCountBiz.class, e.getMessage());
        }
        doOInPost("Store/Order/unreadCount", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The whole bean is passed on, and the caller reads seller_order_all_count from it.
            mListener.onSuccess(parse(response, SellerOrderUnreadBean.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(SellerOrderUnreadBean result);

        void onFail(String error, int errorCode);
    }
}
