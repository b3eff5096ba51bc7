/*
 * Publishes an article into a news channel by posting one JSON body with the token, channel id,
 * title, content, category id and images. The images are first turned into JSON text by toJson and
 * re-read as a JSONArray, so they nest as an array rather than a quoted string. Success carries no
 * data; failure forwards the server message and code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.biz.HttpBiz;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>发布文章/URL:News/Article/addArticle</b>.<br/>
 */
public class CreateArticleBiz extends HttpBiz {

    private OnCreateListener mListener;

    public CreateArticleBiz(OnCreateListener listener) {
        mListener = listener;
    }

    public void request(String newsId, String title, String content, String typeId, List<AlbumInfo> images) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("news_id", newsId);
            jsonObject.put("title", title);
            jsonObject.put("content", content);
            jsonObject.put("ac_id", typeId);
            // img is put last, so if this text fails to parse as an array only img is missing; the
            // error is logged and the body is still posted.
            jsonObject.put("img", new org.json.JSONArray(toJson(images)));
        } catch (JSONException e) {
            LogUtil.error(CreateArticleBiz.class, e.getMessage());
        }
        doOInPost("News/Article/addArticle", jsonObject);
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
