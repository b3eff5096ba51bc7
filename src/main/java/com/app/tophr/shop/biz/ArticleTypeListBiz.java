/*
 * Loads the article types of one news station. request posts the token and news_id, and onResponse
 * turns the reply into a list of ArticleType objects for the listener. Failures forward the
 * response text and code unchanged.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.shop.bean.ArticleType;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>新闻台文章类型列表/URL:News/Type/typeList</b>.<br/>
 */
public class ArticleTypeListBiz extends HttpBiz {

    private OnIndexListener mListener;

    public ArticleTypeListBiz(OnIndexListener listener) {
        mListener = listener;
    }

    public void request(String newsId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("news_id", newsId);
        } catch (JSONException e) {
            // A JSONException is only logged, and the post is still sent.
            LogUtil.error(ArticleTypeListBiz.class, e.getMessage());
        }
        doOInPost("News/Type/typeList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // A plain class literal loses the element type to erasure. The TypeToken keeps
            // List<ArticleType>, so the list parser can build ArticleType objects rather than
            // generic maps.
            Type listType = new TypeToken<List<ArticleType>>() {
            }.getType();
            List<ArticleType> list = parseList(response, listType);
            mListener.onIndexSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onIndexFail(response, responseCode);
        }
    }

    public interface OnIndexListener {
        void onIndexSuccess(List<ArticleType> list);

        void onIndexFail(String error, int errorCode);
    }
}
