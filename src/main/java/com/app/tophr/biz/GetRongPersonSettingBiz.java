/*
 * Reads the user's three privacy switches from the server with a POST that carries only the token.
 * The reply is parsed into the private Setting holder. Its three string fields are passed to the
 * listener by position, and failures forward the raw message and code.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The privacy switches as the server holds them: nearby, strangers view, strangers chat: Index/memberSetInfo
 */
public class GetRongPersonSettingBiz extends HttpBiz {
    private OnGetSettingListener mListener;

    public GetRongPersonSettingBiz(OnGetSettingListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());

        } catch (JSONException e) {
            LogUtil.error(GetRongPersonSettingBiz.class, e.getMessage());
        }
        doOInPost("Index/memberSetInfo", jsonObject);
    }
    /**
     * The values stay strings exactly as parsed; nothing here turns them into booleans.
     */
    private static class Setting {
        String nearby;
        String meminfo_to_stranger;
        String receive_msg_from_stranger;
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            Setting setting = parse(response, Setting.class);
            // Order matters: meminfo_to_stranger arrives as the listener's stranger argument and
            // receive_msg_from_stranger as say. Swapping these two arguments would switch the
            // settings the caller shows.
            mListener.onSetSuccess(setting.nearby, setting.meminfo_to_stranger, setting.receive_msg_from_stranger);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onSetFail(response, responseCode);
        }
    }

    public interface OnGetSettingListener {
        void onSetSuccess(String nearby, String stranger, String say);

        /**
         * Named onSet although this call only reads; it gets the raw message and code.
         */
        void onSetFail(String error, int errorCode);
    }
}
