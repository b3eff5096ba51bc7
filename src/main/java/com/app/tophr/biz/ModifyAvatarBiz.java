/*
 * Uploads a new avatar image through doHeadUpload and passes the reply body straight to the
 * listener as the icon string. Unlike the JSON POST calls, this class builds no body with the
 * session key.
 */
package com.app.tophr.biz;

import java.util.List;

/**
 * <b>修改头像/URL:Member/Index/modifyAvatar</b>.<br/>
 * The image goes up under the given field; results is the new avatar's URL.
 */
public class ModifyAvatarBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyAvatarBiz(OnModifyListener listener) {
        mListener = listener;
    }

    /**
     * filePaths and fieldName go to doHeadUpload untouched; no token is added here.
     */
    public void request(List<String> filePaths, String fieldName) {
        doHeadUpload("Member/Index/modifyAvatar", filePaths, fieldName);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // Nothing is parsed: onModifySuccess gets the raw response string.
            mListener.onModifySuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onModifyFail(response, responseCode);
        }
    }

    public interface OnModifyListener {
        void onModifySuccess(String icon);

        void onModifyFail(String error, int errorCode);
    }
}
