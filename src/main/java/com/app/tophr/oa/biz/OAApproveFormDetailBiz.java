/*
 * Fetches one approval template by id and hands it to a listener as an OAApproveFormDetailBean.
 * request builds a JSON body from the current token and the id and posts it with doOAPost. The
 * outcome arrives through the overridden onResponse or onFailure, and each forwards it to the
 * listener given at construction.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAApproveFormDetailBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One approval template with its controls.<br/>
 * URL: Approve/Form/template
 */
public class OAApproveFormDetailBiz extends HttpBiz {
    /**
     * Set only in the constructor; when it is null, both outcomes are dropped without notice.
     */
    private OnCallBackListener mListener;

    public OAApproveFormDetailBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(OAApproveFormDetailBiz.class, e.getMessage());
        }
        doOAPost("Approve/Form/template", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The whole response string goes to parse with the bean class. requestCode is never
            // read, so any answer reaching this instance is read as a template.
            mListener.onSuccess(parse(response, OAApproveFormDetailBean.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(OAApproveFormDetailBean bean);

        void onFailure(String msg, int code);
    }
}
