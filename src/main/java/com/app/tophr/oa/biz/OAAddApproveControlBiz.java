/*
 * Adds a control to an approval template. request copies the fields of an OAAddControlBean into
 * the body and posts it to Approve/Component/add. onResponse passes the raw reply to the listener
 * as the new control id, and failures forward the message and code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAAddControlBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a control to an approval template; the reply's results is the new control id.<br/>
 * URL: Approve/Component/add
 */
public class OAAddApproveControlBiz extends HttpBiz {
    private OnAddApproveListener mListener;

    public OAAddApproveControlBiz(OnAddApproveListener listener) {
        mListener = listener;
    }

    /**
     * bean must not be null, since its fields are read directly; any null field is dropped from
     * the body by org.json's put.
     */
    public void request(OAAddControlBean bean) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("type", bean.type);
            json.put("title", bean.title);
            json.put("description", bean.description);
            json.put("prompt", bean.prompt);
            json.put("unit", bean.unit);
            json.put("date_type", bean.date_type);
            json.put("check", bean.check);
            json.put("multi_check", bean.multi_check);
            // options is wrapped in a JSONArray so it goes out as a nested array, not as a string.
            json.put("options", new JSONArray(bean.options));
        } catch (JSONException e) {
            // If building any field throws, the keys put so far are kept and the post is still
            // sent.
            LogUtil.error(OAAddApproveControlBiz.class, e.getMessage());
        }
        doOAPost("Approve/Component/add", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The reply string is handed over unparsed as the id; no trimming or type conversion
            // is done here.
            mListener.onCreateOk(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onCreateFail(response, responseCode);
        }
    }

    public interface OnAddApproveListener {
        void onCreateOk(String id);

        void onCreateFail(String msg, int code);
    }
}
