/*
 * Lists the goods of one store filtered by a status number and returns them as List<Goods>.
 * request sends the token, store id and status. onResponse builds a TypeToken so parseList keeps
 * the Goods element type, then hands the list to the listener. Failures forward the server message
 * and code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.shop.bean.Goods;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>店铺商品列表 (status 1 在售)/URL:Store/Goods/goodsList</b>.<br/>
 */
public class GetMyShopGoodsListBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyShopGoodsListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String storeId, int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
            // status goes through put(String, int), so the body carries a JSON number such as 1
            // rather than the text "1".
            jsonObject.put("status", status);
        } catch (JSONException e) {
            LogUtil.error(GetMyShopGoodsListBiz.class, e.getMessage());
        }
        doOInPost("Store/Goods/goodsList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            Type listType = new TypeToken<List<Goods>>() {
            }.getType();
            List<Goods> list = parseList(response, listType);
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
        void onSuccess(List<Goods> list);

        void onFail(String error, int errorCode);
    }
}
