/*
 * Submits a filled approval form. It posts the form id, the filled components as a JSON array, the
 * approver ids and the notice ids, along with the token. Success carries no data to the listener,
 * and failure forwards the raw text and code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAApproveFormDetailsBean;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submits a filled approval form: its fields with their results, the approvers and the informers
 * (notice_ids, empty when none).<br/>
 * URL: Approve/Index/add
 */
public class OAApproveSubmitBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAApproveSubmitBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String formId, ArrayList<OAApproveFormDetailsBean.Components> components, String approverIds, String noticeIds) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("form_id", formId);
            // toJson turns the list into JSON text, which is parsed back into a JSONArray so it
            // nests as an array and not as a quoted string. Null components put a null value,
            // which removes the key. If the text is not an array, JSONException is caught and
            // logged, and checker_ids and notice_ids are then missing from the body that is still
            // sent.
            json.put("components", components == null ? null : new JSONArray(toJson(components)));
            // approverIds is sent under the key checker_ids, so the parameter name and the wire
            // name differ.
            json.put("checker_ids", approverIds);
            json.put("notice_ids", noticeIds);
        } catch (JSONException e) {
            LogUtil.error(OAApproveSubmitBiz.class, e.getMessage());
        }
        doOAPost("Approve/Index/add", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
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
