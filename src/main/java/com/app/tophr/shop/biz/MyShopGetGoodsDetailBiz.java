/*
 * Loads the seller's view of one goods item. request posts the token and goods id, and onResponse
 * parses the whole reply into a Goods bean for onGetGoodsDetailSuccess. Failures pass the server
 * text and response code to onGetGoodsDetailFail.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.shop.bean.Goods;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>卖家商品详情/URL:Store/Goods/goodsDetail</b>.<br/>
 */
public class MyShopGetGoodsDetailBiz extends HttpBiz {

    /**
     * Without a listener the reply is neither parsed nor delivered.
     */
    private OnGetGoodsDetailListener mListener;

    public MyShopGetGoodsDetailBiz(OnGetGoodsDetailListener listener) {
        mListener = listener;
    }

    public void request(String goodsId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("goods_id", goodsId);
        } catch (JSONException e) {
            LogUtil.error(MyShopGetGoodsDetailBiz.class, e.getMessage());
        }
        doOInPost("Store/Goods/goodsDetail", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The same Goods bean that the store's goods list uses is filled here, so one bean
            // type serves both list and detail.
            mListener.onGetGoodsDetailSuccess(parse(response, Goods.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onGetGoodsDetailFail(response, responseCode);
        }
    }

    public interface OnGetGoodsDetailListener {
        void onGetGoodsDetailSuccess(Goods result);

        void onGetGoodsDetailFail(String error, int errorCode);
    }
}
