/*
 * Posts the entered code, its type and the token key for checking, and tells its listener only
 * whether the code passed or failed.
 */
package com.app.tophr.setting.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>校验短信验证码(支付密码)/URL:Member/Vc/vcCode</b>.<br/>
 */
public class VcCodeBiz extends HttpBiz {

    private OnTelCodeListener mListener;

    public VcCodeBiz(OnTelCodeListener listener) {
        mListener = listener;
    }

    public void vcCode(String code, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("code", code);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            // A failed put is only logged, and the post still goes out, possibly without the code.
            LogUtil.error(VcCodeBiz.class, e.getMessage());
        }
        doOInPost("Member/Vc/vcCode", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // A pass ignores the response body, and a null listener silences both outcomes.
        if (null != mListener) {
            mListener.onTelCodeSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onTelCodeFail(response, responseCode);
        }
    }

    public interface OnTelCodeListener {
        void onTelCodeSuccess();

        void onTelCodeFail(String msg, int code);
    }
}
