/*
 * Makes one uploaded image the cover of the user's moments page by posting its id with the token.
 * On success the raw reply text goes to the listener as a hint; on failure, the message and code.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets an uploaded image as the cover of the user's moments page: Communication/Moments/setCover
 */
public class SetMomentCoverBiz extends HttpBiz {
    private OnSetListener mListener;

    public SetMomentCoverBiz(OnSetListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // id is sent as a string under img_id; nothing checks that it is non-empty.
            jsonObject.put("img_id", id);
        } catch (JSONException e) {
            LogUtil.error(SetMomentCoverBiz.class, e.getMessage());
        }
        doOInPost("Communication/Moments/setCover", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The reply is passed on unparsed as the hint.
            mListener.onSetSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onSetFail(response, responseCode);
        }
    }

    public interface OnSetListener {
        void onSetSuccess(String hint);

        void onSetFail(String error, int errorCode);
    }
}
