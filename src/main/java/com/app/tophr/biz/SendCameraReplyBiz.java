/*
 * Sends a reply about a camera device to another member. request posts the serial, message text,
 * target member id and token to YSY/MemberLapp/DeviceReply. The listener learns only of success,
 * or of the failure's message and code.
 */
package com.app.tophr.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：SendCameraReplyBiz.java
 * 功 能：发送设备回复
 */
public class SendCameraReplyBiz extends HttpBiz {

    private OnReplyListener mListener;

    public SendCameraReplyBiz(OnReplyListener l) {
        mListener = l;
    }

    public void request(String deviceserial, String msg, String toMemberId) {
        JSONObject j = new JSONObject();
        try {
            // Serial and message are added only when non-empty; to_member_id and key are put in
            // every case.
            if (!TextUtils.isEmpty(deviceserial)) {
                j.put("deviceserial", deviceserial);
            }
            if (!TextUtils.isEmpty(msg)) {
                j.put("msg", msg);
            }
            j.put("to_member_id", toMemberId);

            j.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(SendCameraReplyBiz.class, e.getMessage());
        }
        // This sits outside the try, so a put failure is logged and the request is still sent with
        // the fields added so far.
        doOInPost("YSY/MemberLapp/DeviceReply", j);
    }

    @Override
    public void onResponse(String s, int flag) {
        if (mListener != null) {
            mListener.onReplySuccess();
        }
    }

    @Override
    public void onFailure(String errorMsg, int onErrorCode, int flag) {
        if (mListener != null) {
            mListener.onReplyFail(errorMsg, onErrorCode);
        }
    }

    public interface OnReplyListener {
        void onReplySuccess();

        void onReplyFail(String errorMsg, int flag);
    }
}
