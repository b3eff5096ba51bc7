/*
 * Posts one comment or reply and tells its listener whether the server accepted it; the reply body
 * is not read, so onSuccess carries no data.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a comment, or a reply to one, on an office item; type names the kind of item (1 approval track, 3 task, 4 meeting, 7 event, 8 announcement).<br/>
 * URL: Common/Comment/add
 */
public class CommentReleaseBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public CommentReleaseBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * Passing null for commentId and commentMemberId leaves those keys out of the body, since
     * Android's JSONObject.put removes a key given null; otherwise they name the comment being
     * answered and its member.
     */
    public void request(String type, String id, String content, String commentId, String commentMemberId) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("type", type);
            json.put("id", id);
            json.put("content", content);
            json.put("comment_id", commentId);
            json.put("comment_member_id", commentMemberId);
        } catch (JSONException e) {
            LogUtil.error(CommentReleaseBiz.class, e.getMessage());
        }
        doOAPost("Common/Comment/add", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // Any response HttpBiz hands here counts as success, and its content is not inspected.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String msg, int code);
    }
}
