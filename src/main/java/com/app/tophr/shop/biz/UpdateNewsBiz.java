/*
 * Saves a news station's profile. request posts the token, news id, phone, keyword, name, content,
 * logo and banner list. onResponse parses the reply into an UpdateNews for the listener, while
 * onFailure passes on the failure text and code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.shop.bean.UpdateNews;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>修改新闻台资料/URL:News/Index/editNews</b>.<br/>
 */
public class UpdateNewsBiz extends HttpBiz {

    private OnUpdateListener mListener;

    public UpdateNewsBiz(OnUpdateListener listener) {
        mListener = listener;
    }

    public void request(String newsId, String phone, String keyword, String name, String content, String logo, List<AlbumInfo> banners) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("news_id", newsId);
            jsonObject.put("phone", phone);
            jsonObject.put("keyword", keyword);
            jsonObject.put("news_name", name);
            jsonObject.put("news_content", content);
            jsonObject.put("logo", logo);
            // The banner list is turned into JSON text and parsed back into a JSONArray so it
            // nests as an array. A JSONException here skips banner, but the post still goes out.
            jsonObject.put("banner", new org.json.JSONArray(toJson(banners)));
        } catch (JSONException e) {
            LogUtil.error(UpdateNewsBiz.class, e.getMessage());
        }
        doOInPost("News/Index/editNews", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // requestCode is ignored; with only one request method, every reply here is an
            // editNews answer.
            mListener.onUpdateOk(parse(response, UpdateNews.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onUpdateFail(response, responseCode);
        }
    }

    public interface OnUpdateListener {
        void onUpdateOk(UpdateNews result);

        void onUpdateFail(String error, int errorCode);
    }
}
