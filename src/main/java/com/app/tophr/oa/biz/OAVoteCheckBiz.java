/*
 * Sends an audit decision for one vote and reports the outcome. request() posts the token, vote id
 * and check code. The success reply is not read, so onSuccess has no arguments, and a failure
 * passes the reply text and code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Audits a vote: check 1 passes it, 2 refuses it.<br/>
 * URL: Vote/Manage/check
 */
public class OAVoteCheckBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAVoteCheckBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * check is sent as the code string, "1" or "2"; any other value goes out unchanged, since
     * nothing here checks it. A JSONException is only logged, and the post is still made.
     */
    public void request(String id, String check) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
            json.put("check", check);
        } catch (JSONException e) {
            LogUtil.error(OAVoteCheckBiz.class, e.getMessage());
        }
        doOAPost("Vote/Manage/check", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String msg, int code);
    }
}
