/*
 * Asks for this month's week ranges and returns them as plain strings. request() posts only the
 * token. onResponse parses the whole reply as a list of String, one entry per week row, and a
 * failure passes the reply text and code to onFailure.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The date ranges of the weeks of this month, one per week row.<br/>
 * URL: Oa/Log/weeks
 */
public class OAWeeksBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAWeeksBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * No date or month is sent, so which month the weeks belong to is decided on the server side.
     */
    public void request() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            LogUtil.error(OAWeeksBiz.class, e.getMessage());
        }
        doOAPost("Oa/Log/weeks", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // Each list element is kept as text; any date range inside it is not split here.
            mListener.onSuccess(HttpBiz.<String>parseList(response, new TypeToken<List<String>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<String> beans);

        void onFailure(String msg, int code);
    }
}
