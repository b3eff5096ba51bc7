/*
 * Loads one news station's details. request posts the token and news id. onResponse parses the
 * reply into a NewsDetail for the listener, while onFailure passes on the failure text and code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.shop.bean.NewsDetail;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>新闻台详情/URL:News/Index/detail</b>.<br/>
 */
public class NewsDetailBiz extends HttpBiz {

    /**
     * May be null; both callbacks then skip it.
     */
    private OnDetailListener mListener;

    public NewsDetailBiz(OnDetailListener listener) {
        mListener = listener;
    }

    public void request(String newsId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("news_id", newsId);
        } catch (JSONException e) {
            LogUtil.error(NewsDetailBiz.class, e.getMessage());
        }
        doOInPost("News/Index/detail", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The parsed result goes to onDetailSuccess without a null check here.
            mListener.onDetailSuccess(parse(response, NewsDetail.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onDetailFail(response, responseCode);
        }
    }

    public interface OnDetailListener {
        void onDetailSuccess(NewsDetail result);

        void onDetailFail(String error, int errorCode);
    }
}
