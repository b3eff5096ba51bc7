/*
 * Renames an article type. request posts the token, ac_id and the new name, and onResponse parses
 * the reply body as the updated ArticleType for the listener. Failures forward the response text
 * and code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.shop.bean.ArticleType;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>修改文章类型/URL:News/Type/editType</b>.<br/>
 */
public class ArticleEditBiz extends HttpBiz {

    private OnEditListener mListener;

    public ArticleEditBiz(OnEditListener listener) {
        mListener = listener;
    }

    public void request(String acId, String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("ac_id", acId);
            jsonObject.put("ac_name", name);
        } catch (JSONException e) {
            // A JSONException is only logged. The post still goes out, missing any keys that could
            // not be put.
            LogUtil.error(ArticleEditBiz.class, e.getMessage());
        }
        doOInPost("News/Type/editType", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The parsed ArticleType is handed over as returned. A null listener means the result
            // goes nowhere.
            mListener.onEditSuccess(parse(response, ArticleType.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onEditFail(response, responseCode);
        }
    }

    public interface OnEditListener {
        void onEditSuccess(ArticleType result);

        void onEditFail(String error, int errorCode);
    }
}
