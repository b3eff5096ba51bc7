/*
 * Sends one blacklist request through HttpBiz and relays the outcome to the listener given at
 * construction: request builds a JSON body with the session key and the member id and posts it,
 * and the HttpBiz callbacks onResponse or onFailure then hand the raw response to the listener.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts a member on the logged-in user's blacklist: Communication/Friends/blacklistAdd
 */
public class AddBlacklistBiz extends HttpBiz {
    private OnListener mListener;

    public AddBlacklistBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String memberId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // If memberId is null, Android's JSONObject.put removes the key, so the post goes out
            // without member_id.
            jsonObject.put("member_id", memberId);
        } catch (JSONException e) {
            LogUtil.error(AddBlacklistBiz.class, e.getMessage());
        }
        doOInPost("Communication/Friends/blacklistAdd", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // A null listener is allowed; the result is then dropped.
        if (mListener != null) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(String response);

        void onFail(String error, int errorCode);
    }
}
