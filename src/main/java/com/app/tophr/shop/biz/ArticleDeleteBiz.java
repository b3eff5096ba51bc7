/*
 * Deletes an article type by its ac_id. request posts the token and the id, and the listener
 * learns only whether the call worked, because the success body is never read.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>删除文章类型/URL:News/Type/delType</b>.<br/>
 */
public class ArticleDeleteBiz extends HttpBiz {

    private OnDeleteListener mListener;

    public ArticleDeleteBiz(OnDeleteListener listener) {
        mListener = listener;
    }

    public void request(String acId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("ac_id", acId);
        } catch (JSONException e) {
            // A JSONException is only logged, and the post is still sent with the keys put so far.
            LogUtil.error(ArticleDeleteBiz.class, e.getMessage());
        }
        doOInPost("News/Type/delType", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // Any success response counts as a deletion. The response text and requestCode are
            // ignored.
            mListener.onDeleteSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onDeleteFail(response, responseCode);
        }
    }

    public interface OnDeleteListener {
        void onDeleteSuccess();

        void onDeleteFail(String error, int errorCode);
    }
}
