/*
 * Deletes one of the store's goods by id. request posts the token and the goods id. Unlike most
 * calls here, onResponse does not parse the reply: it passes the raw response text to
 * onDelSuccess, leaving the caller to read it. Failures forward the server text and code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>删除商品/URL:Store/Goods/delGoods</b>.<br/>
 */
public class MyShopDelGoodsBiz extends HttpBiz {

    private OnDelListener mListener;

    public MyShopDelGoodsBiz(OnDelListener listener) {
        mListener = listener;
    }

    public void request(String goodsId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // A null goodsId makes put drop the key, so the body would carry only the token.
            jsonObject.put("goods_id", goodsId);
        } catch (JSONException e) {
            LogUtil.error(MyShopDelGoodsBiz.class, e.getMessage());
        }
        doOInPost("Store/Goods/delGoods", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            mListener.onDelSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onDelFail(response, responseCode);
        }
    }

    public interface OnDelListener {
        void onDelSuccess(String result);

        void onDelFail(String error, int errorCode);
    }
}
