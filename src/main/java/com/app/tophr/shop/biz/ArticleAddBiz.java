/*
 * Adds an article type to a news station. request posts the token, station id and name as JSON,
 * and the HttpBiz base then calls onResponse or onFailure. onResponse parses the body into an
 * ArticleType for the listener, and failures pass on the response text and code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.shop.bean.ArticleType;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>添加文章类型/URL:News/Type/addType</b>.<br/>
 */
public class ArticleAddBiz extends HttpBiz {

    private OnAddListener mListener;

    public ArticleAddBiz(OnAddListener listener) {
        mListener = listener;
    }

    public void request(String newsId, String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("news_id", newsId);
            jsonObject.put("ac_name", name);
        } catch (JSONException e) {
            LogUtil.error(ArticleAddBiz.class, e.getMessage());
        }
        doOInPost("News/Type/addType", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // With a null listener the result goes nowhere. requestCode is not used.
        if (null != mListener) {
            mListener.onAddSuccess(parse(response, ArticleType.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onAddFail(response, responseCode);
        }
    }

    public interface OnAddListener {
        void onAddSuccess(ArticleType result);

        void onAddFail(String error, int errorCode);
    }
}
