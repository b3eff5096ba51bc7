/*
 * Asks whether a member is a friend. request posts the key with the member id. onResponse parses
 * the reply into the private Result and hands its two strings to the listener. Failures pass the
 * message and code on.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>是否好友/URL:Member/Friend/isFriend</b>: results {allow_stranger: "1" when the member takes
 * chats from strangers, status: the friendship}.<br/>
 */
public class GetIsFriendBiz extends HttpBiz {

    private OnIsListener mListener;

    public GetIsFriendBiz(OnIsListener listener) {
        mListener = listener;
    }

    public void request(String memberId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // The member id is sent under the key friend_id, not member_id.
            jsonObject.put("friend_id", memberId);
        } catch (JSONException e) {
            LogUtil.error(GetIsFriendBiz.class, e.getMessage());
        }
        doOInPost("Member/Friend/isFriend", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            Result result = parse(response, Result.class);
            // A null parse result still reaches onAddSuccess, with both values null, so listeners
            // have to accept null for either argument.
            mListener.onAddSuccess(result == null ? null : result.allow_stranger, result == null ? null : result.status);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onAddFail(response, responseCode);
        }
    }

    /**
     * Holds the two reply values that onAddSuccess receives, in the same order.
     */
    private static class Result {
        String allow_stranger;
        String status;
    }

    public interface OnIsListener {
        void onAddSuccess(String allow_stranger, String status);

        void onAddFail(String message, int reason);
    }
}
