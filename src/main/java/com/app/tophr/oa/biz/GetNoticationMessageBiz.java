/*
 * Fetches per-feature counts of new items for the current company. request posts the token and the
 * stored company id to Oa/Index/newMessage. onResponse parses the reply into a single
 * OAHomeNoticationMessageBean for the listener, and failures pass the message and code through.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAHomeNoticationMessageBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The counts of new items per office feature (notices, events, rules, meetings, votes, permissions...) of the current company.<br/>
 * URL: Oa/Index/newMessage
 */
public class GetNoticationMessageBiz extends HttpBiz {
    /**
     * The listener type is named OnNoticyMessageListener; it is set once and may be null.
     */
    private OnNoticyMessageListener mListener;

    public GetNoticationMessageBiz(OnNoticyMessageListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The company id is read from DaoSharedPreferences, so the counts follow whichever
            // company is currently stored there rather than a caller argument.
            json.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
        } catch (JSONException e) {
            // Only logged; the post is sent even if a field failed to go in.
            LogUtil.error(GetNoticationMessageBiz.class, e.getMessage());
        }
        doOAPost("Oa/Index/newMessage", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The reply is one object holding all the counts, parsed by class rather than as a
            // list.
            mListener.onSuccess(parse(response, OAHomeNoticationMessageBean.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnNoticyMessageListener {
        void onSuccess(OAHomeNoticationMessageBean bean);

        void onFailure(String msg, int code);
    }
}
