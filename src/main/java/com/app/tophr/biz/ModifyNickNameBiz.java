/*
 * Changes the signed-in user's nickname with a POST that holds the token and the new name, and
 * tells the listener only whether it worked. The reply body is discarded on success; on failure
 * the raw message and code are forwarded.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>修改昵称/URL:Member/Index/modifyNickname</b>.<br/>
 */
public class ModifyNickNameBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyNickNameBiz(OnModifyListener listener) {
        mListener = listener;
    }

    /**
     * The nickname is sent as given; no length or blank check is done here.
     */
    public void request(String nickname) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("nickname", nickname);
        } catch (JSONException e) {
            LogUtil.error(ModifyNickNameBiz.class, e.getMessage());
        }
        doOInPost("Member/Index/modifyNickname", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The response text is dropped, so a caller that shows the name must update it
            // locally.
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
