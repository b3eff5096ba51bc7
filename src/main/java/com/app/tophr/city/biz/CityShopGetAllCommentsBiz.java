/*
 * Loads one page of a store's comments and delivers them to the listener as a list of Comment.
 */
package com.app.tophr.city.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.shop.bean.Comment;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * <b>店铺全部评论, 分页/URL:Store/Comment/commentList</b>.<br/>
 */
public class CityShopGetAllCommentsBiz extends HttpBiz {

    private OnListener mListener;

    public CityShopGetAllCommentsBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * The arguments come page first, then store id, while the body puts store_id before page; page
     * is sent unchecked.
     */
    public void request(int page, String storeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(CityShopGetAllCommentsBiz.class, e.getMessage());
        }
        doOInPost("Store/Comment/commentList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The anonymous TypeToken keeps List<Comment> at runtime, so parseList knows the
            // element type.
            List<Comment> list = parseList(response, new TypeToken<List<Comment>>() {
            }.getType());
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
        void onSuccess(List<Comment> data);

        /**
         * errorId carries the responseCode received in onFailure.
         */
        void onFail(String msg, int errorId);
    }
}
