/*
 * Changes the quantity of one goods item in the cart. It posts the goods id and quantity with the
 * key through doPost. Only failures reach the listener, because onResponse makes no listener call.
 */
package com.app.tophr.biz;

import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * EditCart : 修改购物车里一件商品的数量, 0 为移出购物车 (index.php?act=member_cart&op=edit).
 */
public class EditCartBiz extends HttpBiz {
    private OnEditCartListener mListener;

    public EditCartBiz(OnEditCartListener listener) {
        mListener = listener;
    }

    public void request(String goodsId, int quantity) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The key is read from DaoSharedPreferences directly instead of through the
            // getCurrentTokenInfo helper the other calls use.
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("goods_id", goodsId);
            jsonObject.put("quantity", quantity);
            // Here doPost sits inside the try, so a JSONException while filling the body means
            // nothing is posted.
            doPost("index.php?act=member_cart&op=edit", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onEditCartFail(response, responseCode);
        }
    }

    public interface OnEditCartListener {
        void onEditCartFail(String result, int errorCode);
    }
}
