/*
 * Sets a device's access password by posting the token, device serial and password to
 * YSY/MemberLapp/Device_set_password. OnSetEntryListener is told of success, or of the failure's
 * message and code; the reply body is not read.
 */
package com.app.tophr.biz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：SetCameraEntryPasswordBiz.java
 * 功 能：设置访问密码
 */
public class SetCameraEntryPasswordBiz extends HttpBiz {
    private OnSetEntryListener mListener;

    public SetCameraEntryPasswordBiz(OnSetEntryListener l) {
        mListener = l;
    }

    public void request(String password, String deviceSerial) {
        JSONObject j = new JSONObject();
        try {
            // The key comes from getCurrentTokenInfo, as in the lock request, and password is sent
            // without an emptiness check.
            j.put("key", getCurrentTokenInfo());
            j.put("deviceserial", deviceSerial);
            j.put("password", password);

            // If a put throws, the post is skipped and the listener gets no callback.
            doOInPost("YSY/MemberLapp/Device_set_password", j);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String s, int flag) {
        if (mListener != null) {
            mListener.onSetSuccess();
        }
    }

    @Override
    public void onFailure(String errorMsg, int onErrorCode, int flag) {
        if (mListener != null) {
            mListener.onSetFail(errorMsg, onErrorCode);
        }
    }

    public interface OnSetEntryListener {

        void onSetSuccess();

        void onSetFail(String errorMsg, int flag);
    }
}
