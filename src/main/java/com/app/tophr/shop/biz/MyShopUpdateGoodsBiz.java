/*
 * Changes one goods item's settings. Each request method builds a JSON body with the session token
 * and goods id plus its own fields, and posts it to its own endpoint: discount, recommend, member
 * card or shelf status. All four share one listener, which gets the raw response text on success
 * or the failure text and code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>商品推荐/折扣/会员商品/上下架/URL:Store/Goods/setCard, Store/Goods/setDiscount, Store/Goods/setRecommend, Store/Goods/setStatus</b>.<br/>
 */
public class MyShopUpdateGoodsBiz extends HttpBiz {

    private OnUpdateListener mListener;

    public MyShopUpdateGoodsBiz(OnUpdateListener listener) {
        mListener = listener;
    }

    /**
     * discount and discountNum are passed through as given, with no check on their format or
     * range.
     */
    public void requestDiscount(String goodsId, String discount, String discountNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("goods_id", goodsId);
            jsonObject.put("discount", discount);
            jsonObject.put("discount_num", discountNum);
        } catch (JSONException e) {
            // Only logged; the post still goes out with the fields set so far.
            LogUtil.error(MyShopUpdateGoodsBiz.class, e.getMessage());
        }
        doOInPost("Store/Goods/setDiscount", jsonObject);
    }

    public void requestRecommand(String goodsId, String recommend) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("goods_id", goodsId);
            jsonObject.put("recommend", recommend);
        } catch (JSONException e) {
            LogUtil.error(MyShopUpdateGoodsBiz.class, e.getMessage());
        }
        doOInPost("Store/Goods/setRecommend", jsonObject);
    }

    public void requestMemberGoods(String goodsId, String card) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("goods_id", goodsId);
            jsonObject.put("card", card);
        } catch (JSONException e) {
            LogUtil.error(MyShopUpdateGoodsBiz.class, e.getMessage());
        }
        doOInPost("Store/Goods/setCard", jsonObject);
    }

    /**
     * status is put as an int, so it reaches the JSON as a number, while recommend and discount go
     * into the same post as strings.
     */
    public void requestShelve(String goodsId, int status, String recommend, String discount) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("goods_id", goodsId);
            jsonObject.put("status", status);
            jsonObject.put("recommend", recommend);
            jsonObject.put("discount", discount);
        } catch (JSONException e) {
            LogUtil.error(MyShopUpdateGoodsBiz.class, e.getMessage());
        }
        doOInPost("Store/Goods/setStatus", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            mListener.onUpdateSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onUpdateFail(response, responseCode);
        }
    }

    public interface OnUpdateListener {
        void onUpdateSuccess(String result);

        void onUpdateFail(String error, int errorCode);
    }
}
