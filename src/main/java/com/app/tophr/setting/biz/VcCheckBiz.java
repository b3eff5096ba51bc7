/*
 * Sends an SMS code for checking, either for the current account or together with a new phone
 * number. Each method sends the token key and its fields to its own endpoint. The shared callbacks
 * report only success or failure, not which request ended.
 */
package com.app.tophr.setting.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>校验短信验证码(绑定手机)/URL:Member/Vc/vcCheck</b>.<br/>
 */
public class VcCheckBiz extends HttpBiz {

    private OnTelCodeListener mListener;

    public VcCheckBiz(OnTelCodeListener listener) {
        mListener = listener;
    }

    public void vcCheck(String code, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("code", code);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(VcCheckBiz.class, e.getMessage());
        }
        doOInPost("Member/Vc/vcCheck", jsonObject);
    }

    public void vcNewPhoneCheck(String code, String phone, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("code", code);
            jsonObject.put("phone", phone);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(VcCheckBiz.class, e.getMessage());
        }
        doOInPost("Member/Vc/newPhoneCheck", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Every success is treated alike: neither the response body nor requestCode is read.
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
