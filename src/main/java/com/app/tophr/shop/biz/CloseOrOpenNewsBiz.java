/*
 * Changes a news channel's status on the server and reports plain success or failure to a
 * listener. updateNewsStatus packs the token, channel id and status string into one JSON body and
 * posts it. On success the reply body is ignored, so callers learn only that the call went
 * through; failures pass the server text and code along.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>开启/关闭/删除新闻台 (status 1/0/-1)/URL:News/Index/setStatus</b>.<br/>
 */
public class CloseOrOpenNewsBiz extends HttpBiz {

    /**
     * May be null; then both callbacks drop the result silently.
     */
    private OnCreateListener mListener;

    public CloseOrOpenNewsBiz(OnCreateListener listener) {
        mListener = listener;
    }

    public void updateNewsStatus(String newsId, String status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("news_id", newsId);
            jsonObject.put("status", status);
        } catch (JSONException e) {
            LogUtil.error(CloseOrOpenNewsBiz.class, e.getMessage());
        }
        doOInPost("News/Index/setStatus", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            mListener.onCreateOk();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onCreateFail(response, responseCode);
        }
    }

    public interface OnCreateListener {
        void onCreateOk();

        void onCreateFail(String error, int errorCode);
    }
}
