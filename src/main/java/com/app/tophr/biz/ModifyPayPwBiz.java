/*
 * Changes the payment password with one POST that carries the token, the new password and the old
 * one. Success carries no data; failure forwards the raw message and code.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>修改支付密码/URL:Member/Index/modifyPayPassword</b>.<br/>
 */
public class ModifyPayPwBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyPayPwBiz(OnModifyListener listener) {
        mListener = listener;
    }

    /**
     * The parameter order is new then old, the reverse of ModifyPwBiz.request, so a call written
     * after that one would swap the two values.
     */
    public void request(String newPassword, String oldPassword) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // Both passwords go into the body as plain strings; no hashing or comparison happens
            // in this class.
            jsonObject.put("new_paypwd", newPassword);
            jsonObject.put("old_paypwd", oldPassword);
        } catch (JSONException e) {
            LogUtil.error(ModifyPayPwBiz.class, e.getMessage());
        }
        doOInPost("Member/Index/modifyPayPassword", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The reply body is not read on success.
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

        void onModifyFail(String msg, int code);
    }
}
