/*
 * Creates or updates an approval template by posting its id, name and control ids with the token.
 * A success tells the listener nothing but that the call went through, and a failure passes on the
 * raw response and code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves an approval template: its name and its controls' ids in order (id empty: a new template).<br/>
 * URL: Approve/Form/save
 */
public class OAApproveFormSaveBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAApproveFormSaveBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * componentIds arrives as one ready-made string. It is sent under component_ids without being
     * split or checked, so the caller sets both its separator and its order.
     */
    public void request(String id, String name, String componentIds) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
            json.put("name", name);
            json.put("component_ids", componentIds);
        } catch (JSONException e) {
            LogUtil.error(OAApproveFormSaveBiz.class, e.getMessage());
        }
        doOAPost("Approve/Form/save", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The response body is not read, so any answer reaching onResponse counts as saved and
            // no new template id is returned to the caller.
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
