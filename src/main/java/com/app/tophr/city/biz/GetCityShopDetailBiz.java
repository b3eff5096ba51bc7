/*
 * Loads a shop's details by store id from the store-detail endpoint and hands them on as a
 * StoreDetail.
 */
package com.app.tophr.city.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.city.bean.StoreDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>店铺详情/URL:Store/Store/storeDetail</b>.<br/>
 */
public class GetCityShopDetailBiz extends HttpBiz {

    private OnGetDetailListener mListener;

    public GetCityShopDetailBiz(OnGetDetailListener listener) {
        mListener = listener;
    }

    /**
     * The body is the token plus store_id; a JSONException is logged and the post still goes out.
     */
    public void request(String storeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
        } catch (JSONException e) {
            LogUtil.error(GetCityShopDetailBiz.class, e.getMessage());
        }
        doOInPost("Store/Store/storeDetail", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // No null check is made on parse's result before it reaches the listener.
            mListener.onSuccess(parse(response, StoreDetail.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            // The failure text and code are passed on unchanged.
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnGetDetailListener {
        void onSuccess(StoreDetail storeDetail);

        void onFail(String message, int reason);
    }
}
