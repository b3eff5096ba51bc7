/*
 * Deletes a comment under a meeting by the comment's id and reports the outcome. Like
 * OAEventsDeleteReplyBiz, it reuses OAAnnouncementCommentReplyBiz.OnCallbackListener. It calls
 * that listener's no-argument onSuccess, or onFailure with the reply and code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes a comment under a meeting.<br/>
 * URL: Meeting/Comment/delete
 */
public class OAMeetingDeleteReplyBiz extends HttpBiz {
    private OAAnnouncementCommentReplyBiz.OnCallbackListener mListener;

    public OAMeetingDeleteReplyBiz(OAAnnouncementCommentReplyBiz.OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Unlike the event version, no creator_flag is sent, only the token and the id.
            json.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(OAMeetingDeleteReplyBiz.class, e.getMessage());
        }
        doOAPost("Meeting/Comment/delete", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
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
