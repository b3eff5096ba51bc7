/*
 * Casts the user's choice in one vote and reports the outcome. request() posts the token, vote id
 * and option ids. The success reply is not read, so onSuccess has no arguments, while failures
 * pass the reply text and code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Casts my vote: the chosen option ids, comma separated.<br/>
 * URL: Vote/Index/vote
 */
public class OAVoteSubmitBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAVoteSubmitBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * optionIds is one string, for example "12,15" for two choices in a multiple-choice vote, and
     * is sent as given without splitting. A JSONException is only logged, and the post still goes
     * out.
     */
    public void request(String id, String optionIds) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
            json.put("option_ids", optionIds);
        } catch (JSONException e) {
            LogUtil.error(OAVoteSubmitBiz.class, e.getMessage());
        }
        doOAPost("Vote/Index/vote", json);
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
