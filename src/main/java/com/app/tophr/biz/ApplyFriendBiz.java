/*
 * Sends a friend application and tells the listener whether it went through: request fills a JSON
 * body with the session key, the target member, a greeting and two integer codes, then posts it,
 * and the success or failure callback from HttpBiz reaches the listener.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>好友申请/URL:Member/Friend/applyFriend</b>: the member asked, a greeting, the kind of request
 * and where it was made from.<br/>
 */
public class ApplyFriendBiz extends HttpBiz {

    private OnApplyListener mListener;

    public ApplyFriendBiz(OnApplyListener listener) {
        mListener = listener;
    }

    public void request(String memberId, String message, int type, int from) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("friend_id", memberId);
            jsonObject.put("message", message);
            // type and from are sent as JSON numbers, not strings, through the int overload of
            // put.
            jsonObject.put("type", type);
            jsonObject.put("from", from);
        } catch (JSONException e) {
            LogUtil.error(ApplyFriendBiz.class, e.getMessage());
        }
        doOInPost("Member/Friend/applyFriend", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Success carries no data; the response body is not read.
        if (null != mListener) {
            mListener.onAddSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onAddFail(response, responseCode);
        }
    }

    public interface OnApplyListener {
        void onAddSuccess();

        void onAddFail(String message, int reason);
    }
}
