/*
 * Sends one invitation answer as a token-keyed JSON post and reports back through a listener that
 * is passed in at construction; if that listener is null, replies are dropped.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a meeting invitation: status 1 attend, 2 absent.<br/>
 * URL: Meeting/Index/sign
 */
public class OAMeetingSignInBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAMeetingSignInBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * The status string goes out as given and is not checked against the two values above. If a
     * put throws, the error is logged and the post still goes out with the fields put so far.
     */
    public void request(String id, String status) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
            json.put("status", status);
        } catch (JSONException e) {
            LogUtil.error(OAMeetingSignInBiz.class, e.getMessage());
        }
        doOAPost("Meeting/Index/sign", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSignInSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSignInSuccess();

        void onFailure(String msg, int code);
    }
}
