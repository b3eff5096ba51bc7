/*
 * Posts a titled announcement to a group with a POST of the token, the group id, the title and the
 * content. It hands the raw reply text to the listener on success, or the message and code on
 * failure.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts an announcement to a group: Communication/Group/announAdd
 */
public class ReleaseAnnounBiz extends HttpBiz {
    private OnReleaseListener mListener;

    public ReleaseAnnounBiz(OnReleaseListener listener) {
        mListener = listener;
    }

    /**
     * The three strings are sent as given, with no check for an empty title or content.
     */
    public void request(String groupId, String title, String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("group_id", groupId);
            jsonObject.put("title", title);
            // A JSONException on any earlier put skips the keys after it, and the partial body is
            // still sent.
            jsonObject.put("content", content);
        } catch (JSONException e) {
            LogUtil.error(ReleaseAnnounBiz.class, e.getMessage());
        }
        doOInPost("Communication/Group/announAdd", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The reply is passed on unparsed.
            mListener.onReleaseSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onReleaseFail(response, responseCode);
        }
    }

    public interface OnReleaseListener {
        void onReleaseSuccess(String response);

        void onReleaseFail(String error, int errorCode);
    }
}
