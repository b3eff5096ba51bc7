/*
 * Fetches either a store's category menu or a keyword search through one instance, keeping only
 * one post in flight at a time. A request made while another is pending is queued and started, in
 * arrival order, once the pending one answers or fails. mSearch records which kind is in flight so
 * onResponse knows how to parse, and mPending guards that single slot. Replies go to onMenu or
 * onGoods by kind; failures of either kind go to onFail.
 */
package com.app.tophr.city.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.city.bean.GoodsClass;
import com.app.tophr.shop.bean.Goods;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;
import java.util.List;

/**
 * <b>店铺商品/URL:Store/Goods/goodsMenu</b> (a store's goods by category) and
 * <b>搜索商品/URL:Store/Goods/searchGoods</b> (a store's goods matching a keyword).<br/>
 */
public class GetStoreGoodsBiz extends HttpBiz {

    private OnGoodsListener mListener;
    /**
     * The kind of the request in flight; overwritten each time a request starts.
     */
    private boolean mSearch;
    /**
     * True from the post until its response or failure; while it is true, new requests wait in
     * mQueued.
     */
    private boolean mPending;
    /**
     * Each entry is {storeId, keyword}; duplicates are kept and each runs in turn.
     */
    private final LinkedList<String[]> mQueued = new LinkedList<String[]>();

    public GetStoreGoodsBiz(OnGoodsListener listener) {
        mListener = listener;
    }

    /** keyword null asks for the menu, else for the goods found. */
    public void request(String storeId, String keyword) {
        // Example: request("s", null) then at once request("s", "tea"): the second is queued and
        // starts only after the menu reply arrives.
        if (mPending) {
            mQueued.add(new String[]{storeId, keyword});
            return;
        }
        mPending = true;
        mSearch = keyword != null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
            if (mSearch) {
                jsonObject.put("keyword", keyword);
            }
        } catch (JSONException e) {
            LogUtil.error(GetStoreGoodsBiz.class, e.getMessage());
        }
        doOInPost(mSearch ? "Store/Goods/searchGoods" : "Store/Goods/goodsMenu", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Read before requestNext, which may start a queued request and overwrite mSearch.
        boolean search = mSearch;
        // The next queued post starts before this reply is delivered, so a request made inside the
        // listener queues behind it when one was waiting.
        requestNext();
        if (null == mListener) {
            return;
        }
        if (search) {
            List<Goods> goods = parseList(response, new TypeToken<List<Goods>>() {
            }.getType());
            mListener.onGoods(goods);
        } else {
            List<GoodsClass> classes = parseList(response, new TypeToken<List<GoodsClass>>() {
            }.getType());
            mListener.onMenu(classes);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        // A failure also frees the slot, so the queue keeps moving after an error.
        requestNext();
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    private void requestNext() {
        // Cleared first, so the request call below runs at once instead of being queued again.
        mPending = false;
        String[] next = mQueued.poll();
        if (next != null) {
            // Calling request again sets mPending and mSearch for the queued entry.
            request(next[0], next[1]);
        }
    }

    public interface OnGoodsListener {
        void onMenu(List<GoodsClass> classes);

        void onGoods(List<Goods> goods);

        void onFail(String msg, int code);
    }
}
