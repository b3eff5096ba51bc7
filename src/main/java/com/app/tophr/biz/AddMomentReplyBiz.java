/*
 * Posts a reply to a moment and reports only whether it worked: request puts the session key,
 * moment id, text and addressee into one JSON body and posts it, and the HttpBiz callbacks call
 * the listener.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies to a moment, or to a member's reply under it: Communication/Moments/addReply
 */
public class AddMomentReplyBiz extends HttpBiz {
    private OnAddListener mListener;

    public AddMomentReplyBiz(OnAddListener listener) {
        mListener = listener;
    }

    public void request(String mid, String content, String toMemberId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("mid", mid);
            jsonObject.put("content", content);
            // toMemberId names the member replied to; a null value drops the key from the body,
            // since Android's JSONObject.put removes a mapping for null.
            jsonObject.put("to_member_id", toMemberId);
        } catch (JSONException e) {
            LogUtil.error(AddMomentReplyBiz.class, e.getMessage());
        }
        doOInPost("Communication/Moments/addReply", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The response body and requestCode are ignored, so the listener learns nothing beyond
            // success.
            mListener.onAddSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onAddFail(response, responseCode);
        }
    }

    public interface OnAddListener {
        void onAddSuccess();

        void onAddFail(String error, int errorCode);
    }
}
