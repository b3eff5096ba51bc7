/*
 * Fetches one meeting by id and gives the listener an OAMeetingDetailsBean parsed from the reply.
 * request posts the token and the id. onResponse turns the reply text into the bean with
 * HttpBiz.parse. onFailure hands on the reply text and code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAMeetingDetailsBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One meeting.<br/>
 * URL: Meeting/Index/detail
 */
public class OAMeetingDetailsBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAMeetingDetailsBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(OAMeetingDetailsBiz.class, e.getMessage());
        }
        doOAPost("Meeting/Index/detail", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // Parsing happens only when a listener is set, and the bean goes straight to onSuccess
            // without being checked here.
            mListener.onSuccess(parse(response, OAMeetingDetailsBean.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OAMeetingDetailsBean bean);

        void onFailure(String msg, int code);
    }
}
