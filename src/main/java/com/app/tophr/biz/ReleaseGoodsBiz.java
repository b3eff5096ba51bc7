/*
 * Creates a store product by packing thirteen caller values and the session token into one POST
 * body. On success it passes the raw reply on; on failure, the message and code. Several
 * parameters are renamed on the way: name, price and content gain a goods_ prefix, type becomes
 * status, imgIds becomes img and logoId becomes logo.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>发布商品 (type 0 放入仓库, 1 立即发布)/URL:Store/Goods/addGoods</b>.<br/>
 */
public class ReleaseGoodsBiz extends HttpBiz {

    private OnReleaseListener mListener;

    public ReleaseGoodsBiz(OnReleaseListener listener) {
        mListener = listener;
    }

    /**
     * price, storage and discountNum are strings sent as text, while discount, recommend and card
     * are ints sent as numbers. No range or format check happens here.
     */
    public void request(String storeId, String gcId, String name, String price, String storage, int type, String content, JSONArray imgIds, int logoId, int discount, int recommend, int card, String discountNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
            jsonObject.put("gc_id", gcId);
            jsonObject.put("goods_name", name);
            jsonObject.put("goods_price", price);
            jsonObject.put("storage", storage);
            // The type argument is what the server receives as status; a call with type 1 sends
            // "status":1.
            jsonObject.put("status", type);
            jsonObject.put("goods_content", content);
            // imgIds is a ready-made JSONArray placed in the body as is.
            jsonObject.put("img", imgIds);
            jsonObject.put("logo", logoId);
            jsonObject.put("discount", discount);
            jsonObject.put("recommend", recommend);
            jsonObject.put("card", card);
            // If any earlier put throws, the later keys are skipped and the partial body is still
            // sent.
            jsonObject.put("discount_num", discountNum);
        } catch (JSONException e) {
            LogUtil.error(ReleaseGoodsBiz.class, e.getMessage());
        }
        doOInPost("Store/Goods/addGoods", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The reply is not parsed; the caller gets the whole body text.
            mListener.onReleaseSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onReleaseFail(response, responseCode);
        }
    }

    public interface OnReleaseListener {
        void onReleaseSuccess(String result);

        void onReleaseFail(String error, int errorCode);
    }
}
