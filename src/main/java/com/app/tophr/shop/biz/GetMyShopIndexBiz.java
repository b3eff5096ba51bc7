/*
 * Loads the management home data of one store and delivers it as a Shop. request posts the token
 * and store id. onResponse parses the whole reply into Shop, and failures pass the server text and
 * code through.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.Shop;
import com.app.tophr.biz.HttpBiz;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>店铺管理首页/URL:Store/Index/index</b>.<br/>
 */
public class GetMyShopIndexBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyShopIndexBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String storeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
        } catch (JSONException e) {
            LogUtil.error(GetMyShopIndexBiz.class, e.getMessage());
        }
        doOInPost("Store/Index/index", jsonObject);
    }

    /**
     * requestCode is not consulted, so if request runs twice the listener gets each reply with no
     * way to tell them apart here.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            mListener.onSuccess(parse(response, Shop.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(Shop result);

        void onFail(String error, int errorCode);
    }
}
