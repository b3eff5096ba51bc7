/*
 * Loads the dashboard data of the user's company for a given store id and hands it over as one
 * Shop object. request posts the token with the store id. onResponse parses the whole reply body
 * into Shop, while onFailure passes the raw error text and code through unchanged.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.Shop;
import com.app.tophr.biz.HttpBiz;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>公司/单位管理首页/URL:Store/Company/index</b>.<br/>
 */
public class GetMyCompanyIndexBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyCompanyIndexBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String storeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
        } catch (JSONException e) {
            LogUtil.error(GetMyCompanyIndexBiz.class, e.getMessage());
        }
        doOInPost("Store/Company/index", jsonObject);
    }

    /**
     * requestCode is ignored, so replies to repeated calls are not told apart here.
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
