/*
 * Loads a shop's profile together with its area and business category. The reply is read twice:
 * once whole into Shop, and once as a JSONObject from which the "area" and "class" members are cut
 * out as JSON text. Those two are parsed into Area and BussinessType, so the listener gets all
 * three in one call.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.Shop;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.city.bean.Area;
import com.app.tophr.shop.bean.BussinessType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>店铺资料/URL:Store/Index/storeDetail</b>: the shop with its circle ("area") and business
 * category ("class").<br/>
 */
public class GetMyShopDetailBiz extends HttpBiz {

    private OnStoreDetailListener mListener;

    public GetMyShopDetailBiz(OnStoreDetailListener listener) {
        mListener = listener;
    }

    public void request(String storeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
        } catch (JSONException e) {
            LogUtil.error(GetMyShopDetailBiz.class, e.getMessage());
        }
        doOInPost("Store/Index/storeDetail", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            JSONObject json;
            try {
                json = new JSONObject(response);
            } catch (JSONException e) {
                // If the reply is not a JSON object, an empty one stands in, so the lookups below
                // still run and the Shop parse still happens.
                json = new JSONObject();
            }
            // optString returns the member's JSON text; a missing member yields the fallback text
            // "null", which parse then receives in place of an object.
            mListener.onUpdateSuccess(parse(response, Shop.class), parse(json.optString("area", "null"), Area.class),
                    parse(json.optString("class", "null"), BussinessType.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onUpdateFail(response, responseCode);
        }
    }

    public interface OnStoreDetailListener {
        void onUpdateSuccess(Shop shop, Area area, BussinessType bussinessType);

        void onUpdateFail(String error, int errorCode);
    }
}
