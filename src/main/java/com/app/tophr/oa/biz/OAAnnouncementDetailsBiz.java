/*
 * Fetches one announcement. request posts the token, announcement id and company id to
 * Notice/Index/detail. onResponse parses the reply into a single OAAnnouncementDetailsBean and
 * passes it to onAnnouncementSuccess; failures go to onFailure with the message and code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAAnnouncementDetailsBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One announcement.<br/>
 * URL: Notice/Index/detail
 */
public class OAAnnouncementDetailsBiz extends HttpBiz {
    private OnAnnouncementListener mListener;

    public OAAnnouncementDetailsBiz(OnAnnouncementListener listener) {
        mListener = listener;
    }

    /**
     * Both ids come from the caller; a null companyId drops that key from the body.
     */
    public void request(String id, String companyId) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
            json.put("company_id", companyId);
        } catch (JSONException e) {
            // Logged only; the request is still made.
            LogUtil.error(OAAnnouncementDetailsBiz.class, e.getMessage());
        }
        doOAPost("Notice/Index/detail", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The reply is parsed as one object by class, not as a list.
            mListener.onAnnouncementSuccess(parse(response, OAAnnouncementDetailsBean.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnAnnouncementListener {
        void onAnnouncementSuccess(OAAnnouncementDetailsBean bean);

        void onFailure(String msg, int code);
    }
}
