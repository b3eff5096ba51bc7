/*
 * Saves edits to one goods item. request writes the token and twelve item fields into a JSON body
 * and posts it, and onResponse parses the reply as a Goods bean for the listener. Most fields
 * travel as the caller's strings, while status and the logo id are ints and so appear as JSON
 * numbers. Failures forward the server text and code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.shop.bean.Goods;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>编辑商品/URL:Store/Goods/editGoods</b>.<br/>
 */
public class MyShopModifyGoodsBiz extends HttpBiz {

    private OnUpdateListener mListener;

    public MyShopModifyGoodsBiz(OnUpdateListener listener) {
        mListener = listener;
    }

    public void request(String goodsId, String gcId, String name, String price, String storage, int status, String content, int logoId, String discount, String recommend, String discountNum, String card) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // Any null among the string arguments drops its key, since put removes a key whose
            // value is null, so the body carries fewer fields rather than JSON nulls.
            jsonObject.put("goods_id", goodsId);
            jsonObject.put("gc_id", gcId);
            jsonObject.put("goods_name", name);
            jsonObject.put("goods_price", price);
            jsonObject.put("storage", storage);
            jsonObject.put("status", status);
            jsonObject.put("goods_content", content);
            // logoId goes under the key logo as a number; for example 42 is sent as 42 rather than
            // "42".
            jsonObject.put("logo", logoId);
            jsonObject.put("discount", discount);
            jsonObject.put("recommend", recommend);
            jsonObject.put("discount_num", discountNum);
            jsonObject.put("card", card);
        } catch (JSONException e) {
            LogUtil.error(MyShopModifyGoodsBiz.class, e.getMessage());
        }
        doOInPost("Store/Goods/editGoods", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            mListener.onUpdateSuccess(parse(response, Goods.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onUpdateFail(response, responseCode);
        }
    }

    public interface OnUpdateListener {
        void onUpdateSuccess(Goods result);

        void onUpdateFail(String error, int errorCode);
    }
}
