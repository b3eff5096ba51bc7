/*
 * Fetches one page of comments on an item and passes the parsed list to its listener. request
 * sends the token with type, id, limit and page, and failures reach the listener with the server's
 * message and code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OACommentListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The comments on an item of a kind ("405" a task), paged.<br/>
 * URL: Common/Comment/lists
 */
public class CommentListBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public CommentListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * limit and page go out as strings, as given. A null among the arguments is dropped from the
     * body by JSONObject.put, and a JSONException is only logged before the post.
     */
    public void request(String type, String id, String limit, String page) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("type", type);
            json.put("id", id);
            json.put("limit", limit);
            json.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(CommentListBiz.class, e.getMessage());
        }
        doOAPost("Common/Comment/lists", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The reply is parsed as a bare array of comments, with no unread count or wrapper
            // read.
            mListener.onSuccess(HttpBiz.<OACommentListBean>parseList(response, new TypeToken<List<OACommentListBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OACommentListBean> list);

        void onFailure(String msg, int code);
    }
}
