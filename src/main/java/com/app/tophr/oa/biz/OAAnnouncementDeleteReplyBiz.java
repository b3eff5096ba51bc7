/*
 * Deletes a comment under an announcement. request posts the token, comment id and creator flag to
 * Notice/Comment/delete. The replies go to a listener of type
 * OAAnnouncementCommentReplyBiz.OnCallbackListener, so whichever object handles comment posting
 * can also receive delete results.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes a comment under an announcement; creator_flag says the company creator deletes it.<br/>
 * URL: Notice/Comment/delete
 */
public class OAAnnouncementDeleteReplyBiz extends HttpBiz {
    /**
     * Typed with the comment-reply interface rather than one of its own, so onSuccess() here
     * cannot tell a delete from an add.
     */
    private OAAnnouncementCommentReplyBiz.OnCallbackListener mListener;

    public OAAnnouncementDeleteReplyBiz(OAAnnouncementCommentReplyBiz.OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * creatorFlag is a String passed straight through; its accepted values are decided by the
     * server.
     */
    public void request(String id, String creatorFlag) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
            json.put("creator_flag", creatorFlag);
        } catch (JSONException e) {
            // Logged only; the post proceeds.
            LogUtil.error(OAAnnouncementDeleteReplyBiz.class, e.getMessage());
        }
        doOAPost("Notice/Comment/delete", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The reply body is ignored, and success carries no data.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }
}
