/*
 * Changes the login password with a POST of the token, the current password and the new password.
 * The listener learns only of success, or of the failure's message and code.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>修改登录密码/URL:Member/Index/modifyPassword</b>.<br/>
 */
public class ModifyPwBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyPwBiz(OnModifyListener listener) {
        mListener = listener;
    }

    /**
     * @param oldPassword 当前密码
     * @param newPassword 新密码
     */
    public void request(String oldPassword, String newPassword) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("old_password", oldPassword);
            // Nothing checks that the two passwords differ or that newPassword is non-empty before
            // sending.
            jsonObject.put("new_password", newPassword);
        } catch (JSONException e) {
            LogUtil.error(ModifyPwBiz.class, e.getMessage());
        }
        doOInPost("Member/Index/modifyPassword", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The server's reply text is discarded on success.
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
