/*
 * Checks whether a store name can be used by posting it with the current token to checkStoreName.
 * The reply comes back through onResponse, which reads the integer "flag" and passes it to
 * onCheckSuccess, or through onFailure, which forwards the error text and number.
 */
package com.app.tophr.group.biz;

import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测companyName的可用性
 */
public class CheckGroupNameBiz extends HttpBiz {
    private Callback mCallback;

    public interface Callback {
        void onCheckSuccess(int flag);

        void onCheckFailure(String errorInfo, int errorNo);
    }

    public CheckGroupNameBiz(Callback callback) {
        mCallback = callback;
    }

    public void request(String companyName) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("store_name", companyName);
            // If building the JSON throws, nothing is posted and neither callback runs.
            doOInPost("Orgnize/MyStore/checkStoreName", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int errorNo) {
        if (mCallback != null) {
            try {
                JSONObject object = new JSONObject(result);
                // optInt yields 0 when "flag" is missing or not a number.
                int flag = object.optInt("flag");
                mCallback.onCheckSuccess(flag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String error, int errorNo, int errorCode) {
        if (mCallback != null) {
            mCallback.onCheckFailure(error, errorNo);
        }
    }
}
