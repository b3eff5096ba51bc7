/*
 * Fetches one event by id and hands the listener an OAEventsDetailsBean built from the reply.
 * request posts the token and the id. onResponse turns the reply text into the bean with
 * HttpBiz.parse and calls onEventsSuccess. onFailure passes the raw reply and code through
 * unchanged.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAEventsDetailsBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One news item or event.<br/>
 * URL: Event/Index/detail
 */
public class OAEventsDetailsBiz extends HttpBiz {
    private OnEventsListener mListener;

    public OAEventsDetailsBiz(OnEventsListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(OAEventsDetailsBiz.class, e.getMessage());
        }
        doOAPost("Event/Index/detail", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The reply is parsed only when a listener is set, so with no listener it is never
            // parsed at all.
            mListener.onEventsSuccess(parse(response, OAEventsDetailsBean.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnEventsListener {
        void onEventsSuccess(OAEventsDetailsBean bean);

        void onFailure(String msg, int code);
    }
}
