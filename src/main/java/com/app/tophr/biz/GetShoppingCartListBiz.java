/*
 * Fetches the member's shopping cart. request posts the token info, and optionally a store id, to
 * the member_cart index endpoint through HttpBiz.doPost. The reply callbacks either parse the
 * result into a List of ShoppingCar for the listener or pass the error text and code through.
 */
package com.app.tophr.biz;

import com.app.tophr.bean.ShoppingCar;
import com.app.tophr.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GetShoppingCartList : 获得购物车列表
 * 
 */
public class GetShoppingCartListBiz extends HttpBiz {
    /**
     * May be null; replies are then dropped without being parsed.
     */
    private OnGetShoppingCartListener mListener;

    public GetShoppingCartListBiz(OnGetShoppingCartListener listener) {
        mListener = listener;
    }

    /**
     * store_id must not be null, because equals is called on it. An empty string leaves the
     * store_id field out of the body.
     */
    public void request(String store_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            if (!store_id.equals("")) {
                jsonObject.put("store_id", store_id);
            }
            // A JSONException while filling the body skips this call, so no request is sent and no
            // callback fires.
            doPost("index.php?act=member_cart&op=index", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            Type listType = new TypeToken<List<ShoppingCar>>() {
            }.getType();
            // parseList returns an empty list on malformed JSON, so the listener still gets a
            // success call.
            List<ShoppingCar> shoppingCarList = parseList(response, listType);

            mListener.onGetShoppingCartSuccess(shoppingCarList);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onGetShoppingCartFail(response, responseCode);
        }
    }

    public interface OnGetShoppingCartListener {
        void onGetShoppingCartSuccess(List<ShoppingCar> result);

        void onGetShoppingCartFail(String result, int errorCode);
    }

}
