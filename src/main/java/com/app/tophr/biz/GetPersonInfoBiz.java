/*
 * Fetches the signed-in member's profile with a POST that carries only the token, and hands it to
 * the listener as a UserInfo. request() sends it. The inherited success hook parses the body, and
 * the failure hook forwards the message and code.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>个人信息/URL:Member/Index/memberInfo</b>.<br/>
 */
public class GetPersonInfoBiz extends HttpBiz {

    /**
     * Null means replies are ignored; it is set only in the constructor.
     */
    private OnListener mListener;

    public GetPersonInfoBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            // On a JSONException the error is only logged, and the POST is still sent.
            jsonObject.put("key", getCurrentTokenInfo());
        } catch (JSONException e) {
            LogUtil.error(GetPersonInfoBiz.class, e.getMessage());
        }
        doOInPost("Member/Index/memberInfo", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // requestCode plays no part, so one instance gives a single stream of results.
            mListener.onGetPersonInfoSuccess(parse(response, UserInfo.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onGetPersonInfoFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onGetPersonInfoSuccess(UserInfo userInfo);

        void onGetPersonInfoFail(String error, int errorCode);
    }
}
