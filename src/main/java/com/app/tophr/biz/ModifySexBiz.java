/*
 * Sends the chosen gender for the signed-in user in a POST with the token. It reports success with
 * no data, or failure with the message and code.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>修改性别/URL:Member/Index/modifySex</b>.<br/>
 */
public class ModifySexBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifySexBiz(OnModifyListener listener) {
        mListener = listener;
    }

    /**
     * gender is a String passed through unchanged; nothing here maps or validates it.
     */
    public void request(String gender) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("gender", gender);
        } catch (JSONException e) {
            LogUtil.error(ModifySexBiz.class, e.getMessage());
        }
        doOInPost("Member/Index/modifySex", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // Success ignores the reply body, so the caller updates any shown value itself.
            mListener.onModifySuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onModifyFail(response, responseCode);
        }
    }

    public interface OnModifyListener {
        void onModifySuccess();

        void onModifyFail(String error, int errorCode);
    }
}
