/*
 * Posts a comment id and a creator flag to delete an event comment, then tells the listener the
 * outcome. It has no listener type of its own and borrows the one from
 * OAAnnouncementCommentReplyBiz, so any handler of that type can be passed here. It calls that
 * handler's no-argument onSuccess, or onFailure with the raw reply and code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes a comment under a news item or event; creator_flag says the company creator deletes it.<br/>
 * URL: Event/Comment/delete
 */
public class OAEventsDeleteReplyBiz extends HttpBiz {
    private OAAnnouncementCommentReplyBiz.OnCallbackListener mListener;

    public OAEventsDeleteReplyBiz(OAAnnouncementCommentReplyBiz.OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id, String creatorFlag) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
            json.put("creator_flag", creatorFlag);
        } catch (JSONException e) {
            LogUtil.error(OAEventsDeleteReplyBiz.class, e.getMessage());
        }
        // Posted even when a put above failed, because the catch only logs.
        doOAPost("Event/Comment/delete", json);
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
