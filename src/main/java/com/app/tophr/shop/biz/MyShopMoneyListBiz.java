/*
 * Fetches a shop's money records. request builds a JSON body with the session token, shop id and
 * type and posts it. The reply comes back through onResponse, which parses it into a
 * ShopMoneyRecord list for the listener, or through onFailure, which passes on the raw text and
 * code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.shop.bean.ShopMoneyRecord;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>店铺收支记录 (type 0 全部, 1 收入, 2 支出)/URL:Store/Money/moneyList</b>.<br/>
 */
public class MyShopMoneyListBiz extends HttpBiz {

    private OnListener mListener;

    public MyShopMoneyListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String storeId, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            // A failed put is only logged, and the post below still goes out with whatever fields
            // were set.
            LogUtil.error(MyShopMoneyListBiz.class, e.getMessage());
        }
        doOInPost("Store/Money/moneyList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The anonymous TypeToken subclass keeps the List<ShopMoneyRecord> element type at
            // runtime, which List.class alone would lose to erasure.
            Type listType = new TypeToken<List<ShopMoneyRecord>>() {
            }.getType();
            List<ShopMoneyRecord> list = parseList(response, listType);
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<ShopMoneyRecord> list);

        void onFail(String error, int errorCode);
    }
}
