/*
 * Saves a home-page setting for the user and reports success or failure. request() posts the
 * token, a numeric type and an id through doOInPost rather than doOAPost. The success reply is not
 * read, so onSuccess has no arguments.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>修改首页设置/URL:Member/Index/setMasterIndex</b>.<br/>
 */
public class SetMasterIndexBiz extends HttpBiz {

    private OnListener mListener;

    public SetMasterIndexBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * type is put as a JSON number and id as a string. A JSONException is only logged, and the
     * post still goes out.
     */
    public void request(int type, String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("type", type);
            jsonObject.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(SetMasterIndexBiz.class, e.getMessage());
        }
        doOInPost("Member/Index/setMasterIndex", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess();

        void onFail(String message, int code);
    }
}
