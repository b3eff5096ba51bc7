/*
 * Posts a status change for one task and tells the listener whether it went through. request()
 * sends the token, task id and status code as strings. A successful reply is not read, so
 * onModifySuccess carries no data, while a failure passes the reply text and code on.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes a task's status: 2 complete, 3 pass, 4 delete, 6 refuse.<br/>
 * URL: Oa/Task/status
 */
public class OATaskStatusBiz extends HttpBiz {
    private OnModifyListener mListener;

    public OATaskStatusBiz(OnModifyListener listener) {
        mListener = listener;
    }

    /**
     * status is the code string itself, for example "4" to delete. A JSONException is only logged,
     * and the post is still sent.
     */
    public void request(String id, String status) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
            json.put("status", status);
        } catch (JSONException e) {
            LogUtil.error(OATaskStatusBiz.class, e.getMessage());
        }
        doOAPost("Oa/Task/status", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onModifySuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onModifyFailure(response, responseCode);
        }
    }

    public interface OnModifyListener {
        void onModifySuccess();

        void onModifyFailure(String msg, int code);
    }
}
