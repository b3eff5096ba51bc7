/*
 * Deletes one control of an approval template by its id. The token and id are posted with
 * doOAPost. The listener then hears onDeleteOk or onDeleteFail with the raw response and code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes a control of an approval template.<br/>
 * URL: Approve/Component/delete
 */
public class OADeleteApproveControlBiz extends HttpBiz {
    private OnDeleteApproveListener mListener;

    public OADeleteApproveControlBiz(OnDeleteApproveListener listener) {
        mListener = listener;
    }

    /**
     * The control id is all that is sent. No template id goes along, so the id alone must identify
     * the control.
     */
    public void request(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(OADeleteApproveControlBiz.class, e.getMessage());
        }
        doOAPost("Approve/Component/delete", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The response is not read, so any answer that reaches onResponse counts as a
            // successful deletion.
            mListener.onDeleteOk();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onDeleteFail(response, responseCode);
        }
    }

    public interface OnDeleteApproveListener {
        void onDeleteOk();

        void onDeleteFail(String msg, int code);
    }
}
