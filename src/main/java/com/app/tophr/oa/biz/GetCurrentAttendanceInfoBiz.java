/*
 * Fetches today's attendance information for the signed-in user. getCurrentSign posts only the
 * stored token to Attendance/Sign/current. onResponse parses the reply by class into
 * OACurrentAttendanceInfo for the Callback, and failures pass the server message and code through
 * unchanged.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OACurrentAttendanceInfo;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Today's attendance: the group's rules, sign places and my records.<br/>
 * URL: Attendance/Sign/current
 */
public class GetCurrentAttendanceInfoBiz extends HttpBiz {
    /**
     * Fixed at construction; a null callback makes both reply methods do nothing.
     */
    private Callback mListener;

    public GetCurrentAttendanceInfoBiz(Callback listener) {
        mListener = listener;
    }

    public void getCurrentSign() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());

        } catch (JSONException e) {
            // A logging-only catch, so the request below still goes out.
            LogUtil.error(GetCurrentAttendanceInfoBiz.class, e.getMessage());
        }
        doOAPost("Attendance/Sign/current", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The whole reply string is parsed as a single object, not a list, and the parse
            // result goes straight to onSuccess.
            mListener.onSuccess(parse(response, OACurrentAttendanceInfo.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface Callback {
        void onSuccess(OACurrentAttendanceInfo info);

        void onFailure(String message, int code);
    }
}
