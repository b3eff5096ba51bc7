/*
 * Logs a member in by posting phone and password to Member/Login/login with the inherited
 * doOInPost, then handles the reply in the overridden onResponse and onFailure. Both hand their
 * result to the OnLoginListener given at construction, and that listener may be null. A good reply
 * becomes the two token strings plus a UserInfo parsed from "member". A reply that is not JSON, or
 * that lacks either token, is reported as a failure with code 0.
 */
package com.app.tophr.city.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.UserInfo;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>登录/URL:Member/Login/login</b>.<br/>
 * results: token_code, token_info and the member's profile under "member".
 */
public class LoginBiz extends HttpBiz {

    private OnLoginListener mListener;

    public LoginBiz(OnLoginListener listener) {
        mListener = listener;
    }

    public void request(String phone, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            // An exception while building the body is only logged, and the post below still goes
            // out.
            LogUtil.error(LoginBiz.class, e.getMessage());
        }
        doOInPost("Member/Login/login", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The "{}" default means a reply with no "member" key still parses to a UserInfo
            // instead of failing.
            UserInfo userInfo = parse(jsonObject.optString("member", "{}"), UserInfo.class);
            if (null != mListener) {
                // Both getString calls throw when their key is missing, so the listener gets
                // either both tokens or none.
                mListener.onLoginSuccess(jsonObject.getString("token_code"),
                        jsonObject.getString("token_info"), userInfo);
            }
        } catch (JSONException e) {
            // This reuses this class's own onFailure, so the listener sees this fixed message and
            // code 0, and the raw reply is dropped.
            onFailure("登录失败", 0, requestCode);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onLoginFail(response, responseCode);
        }
    }

    public interface OnLoginListener {
        void onLoginSuccess(String tokenCode, String tokenInfo, UserInfo userInfo);

        void onLoginFail(String error, int errorCode);
    }
}
