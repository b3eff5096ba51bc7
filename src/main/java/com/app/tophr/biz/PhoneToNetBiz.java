/*
 * Sends the phone's contact list in one POST, together with the token. Success carries no data;
 * failure forwards the message and code.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the phone's contacts ([{phone, phone_name}]) to find friends among them: Communication/Friends/phoneToNet
 */
public class PhoneToNetBiz extends HttpBiz {
    private OnListener mListener;

    public PhoneToNetBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * contacts is put into the body as is, so each element must already hold the phone and
     * phone_name keys; nothing is reshaped here.
     */
    public void request(JSONArray contacts) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("contacts", contacts);
        } catch (JSONException e) {
            LogUtil.error(PhoneToNetBiz.class, e.getMessage());
        }
        doOInPost("Communication/Friends/phoneToNet", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The reply is dropped, so nothing the server returns reaches the caller through this
            // listener.
            mListener.onApplySuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            // Uses the onApply names even though this call uploads contacts.
            mListener.onApplyFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onApplySuccess();

        void onApplyFail(String error, int errorCode);
    }
}
