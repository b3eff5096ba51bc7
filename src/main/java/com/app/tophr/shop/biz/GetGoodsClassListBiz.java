/*
 * Fetches a store's goods categories and delivers them as a typed list. request posts the token
 * and store id. onResponse builds a Gson TypeToken for List<GoodsClass> so parseList can produce
 * the generic list that erasure would otherwise lose, and passes it straight on.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.GoodsClass;
import com.app.tophr.biz.HttpBiz;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>店铺商品分类/URL:Store/Goods/classList</b>.<br/>
 */
public class GetGoodsClassListBiz extends HttpBiz {

    private OnListener mListener;

    public GetGoodsClassListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String storeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
        } catch (JSONException e) {
            LogUtil.error(GetGoodsClassListBiz.class, e.getMessage());
        }
        doOInPost("Store/Goods/classList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Without a listener the reply is neither parsed nor delivered.
        if (null != mListener) {
            // The anonymous subclass is what keeps the element type GoodsClass at run time; a
            // plain List.class would not carry it.
            Type listType = new TypeToken<List<GoodsClass>>() {
            }.getType();
            List<GoodsClass> list = parseList(response, listType);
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
        void onSuccess(List<GoodsClass> list);

        void onFail(String error, int errorCode);
    }
}
