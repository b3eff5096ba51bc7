/*
 * Asks the server to delete an attachment identified by its url and signals the result through
 * Callback. request always sends the session token and adds the url only when it is non-empty.
 * onResponse treats any reply as success, and onFailure forwards the message and request code.
 */
package com.app.tophr.group.biz;

import android.text.TextUtils;

import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：删除附件</p>
 */
public class RemoveAnnexBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess();

        void onFailure(String msg, int what);
    }


    @Override
    public void onResponse(String json, int what) {
        if (mCallback != null) {
            mCallback.onSuccess();
        }

    }

    @Override
    public void onFailure(String msg, int what, int httpErrorCode) {
        if (mCallback != null) {
            mCallback.onFailure(msg, what);
        }

    }


    public RemoveAnnexBiz(Callback callback) {
        mCallback = callback;
    }

    public void request(String url) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // With an empty url the body carries only the token.
            if (!TextUtils.isEmpty(url)) {
                object.put("url", url);
            }
            doOInPost("Oa/OaAttach/removeAttach", object);
        } catch (JSONException e) {
        }
    }
}
