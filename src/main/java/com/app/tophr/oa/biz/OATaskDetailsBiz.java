/*
 * Sends one task id to the task-detail endpoint and hands the reply to a listener. request()
 * builds the JSON body and doOAPost sends it. The overridden onResponse passes the whole reply,
 * parsed as an OATaskDetailsBean, to onSuccess. onFailure passes the raw reply text and code on
 * unchanged.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OATaskDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One task with its people, content, pictures and attachments.<br/>
 * URL: Oa/Task/detail
 */
public class OATaskDetailsBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OATaskDetailsBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * The body carries the value of getCurrentTokenInfo() under "key". A JSONException is only
     * logged, and the post still goes out with the fields added before it.
     */
    public void request(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(OATaskDetailsBiz.class, e.getMessage());
        }
        doOAPost("Oa/Task/detail", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(response, OATaskDetailsBean.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OATaskDetailsBean bean);

        void onFailure(String msg, int code);
    }
}
