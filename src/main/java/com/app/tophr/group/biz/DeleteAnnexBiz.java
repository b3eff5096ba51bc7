/*
 * Deletes an attachment by posting delAttach with the current token, a fixed "type" of "and" and
 * the id. Any reply is reported as success, and failures forward the error text and number.
 */
package com.app.tophr.group.biz;

import android.text.TextUtils;

import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除附件
 */

public class DeleteAnnexBiz extends HttpBiz {
    private Callback mCallback;

    public interface Callback {
        void onSuccess();

        void onFailure(String errorInfo, int errorNo);
    }

    public DeleteAnnexBiz(Callback callback) {
        mCallback = callback;
    }

    public void request(String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("type", "and");
            // An empty or null id still sends the request, just without an "id" field.
            if (!TextUtils.isEmpty(id)) {
                object.put("id", id);
            }
            doOInPost("Oa/OaAttach/delAttach", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int errorNo) {
        if (mCallback != null) {
            mCallback.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorNo, int errorCode) {
        if (mCallback != null) {
            mCallback.onFailure(error, errorNo);
        }
    }
}
