/*
 * Locks or unlocks a camera device by posting the token, device serial and is_lock value to
 * YSY/MemberLapp/Device_set_lock. isShowLoading(true) is called after the post is issued. Both
 * response hooks call isShowLoading(false) before telling the listener of success or failure.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：SetCameraEntryBiz.java
 * 功 能：设置设备锁定
 */
public class SetCameraEntryBiz extends HttpBiz {
    private OnSendListener mListener;

    public SetCameraEntryBiz(OnSendListener l) {
        mListener = l;

    }

    public void request(String is_lock, String deviceSerial) {
        JSONObject j = new JSONObject();
        try {
            j.put("key", getCurrentTokenInfo());
            j.put("deviceserial", deviceSerial);
            j.put("is_lock", is_lock);
            doOInPost("YSY/MemberLapp/Device_set_lock", j);
            // This is reached only when every put succeeded and the post was issued. After a JSON
            // failure, isShowLoading is not called and no callback fires.
            isShowLoading(true);
        } catch (JSONException e) {
            LogUtil.error(SetCameraEntryBiz.class, e.getMessage());
        }
    }

    @Override
    public void onResponse(String s, int flag) {
        // This is cleared first in both outcomes, before the listener runs.
        isShowLoading(false);
        if (mListener != null) {
            mListener.onSendSuccess();
        }
    }

    @Override
    public void onFailure(String errorMsg, int onErrorCode, int flag) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onSendFail(errorMsg, onErrorCode);
        }
    }


    public interface OnSendListener {
        void onSendSuccess();

        void onSendFail(String errorMsg, int flag);
    }
}
