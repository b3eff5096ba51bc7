/*
 * Sets the current user's follow state on a camera device by posting the device serial, a type
 * value and the token to YSY/MemberLapp/Device_set_like. The reply body is ignored:
 * OnAttentionListener gets a bare success call, or the error message and code.
 */
package com.app.tophr.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：SendCameraAttentionBiz.java
 * 功 能：发送设备关注
 */
public class SendCameraAttentionBiz extends HttpBiz {

    private OnAttentionListener mListener;

    public SendCameraAttentionBiz(OnAttentionListener l) {
        mListener = l;
    }

    public void request(String deviceserial, String type) {
        JSONObject j = new JSONObject();
        try {
            // An empty serial is omitted. type is put in every case, so a null type is dropped by
            // put and an empty one is sent as is.
            if (!TextUtils.isEmpty(deviceserial)) {
                j.put("deviceserial", deviceserial);
            }
            j.put("type", type);
            j.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(SendCameraAttentionBiz.class, e.getMessage());
        }

        // This runs after the catch, so the post still goes out if a put throws.
        doOInPost("YSY/MemberLapp/Device_set_like", j);
    }

    @Override
    public void onResponse(String s, int flag) {
        if (mListener != null) {
            mListener.onAttentionSuccess();
        }
    }

    @Override
    public void onFailure(String errorMsg, int onErrorCode, int flag) {
        if (mListener != null) {
            mListener.onAttentionFail(errorMsg, onErrorCode);
        }
    }

    public interface OnAttentionListener {
        void onAttentionSuccess();

        void onAttentionFail(String errorMsg, int flag);
    }
}
