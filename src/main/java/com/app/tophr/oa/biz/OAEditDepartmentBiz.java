/*
 * Renames a department and sets its charger by posting the id, title and charger id with the
 * token. A success carries no data, and a failure gives the listener the raw text and code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>编辑部门/URL:Oa/Department/editDepartment</b>.<br/>
 */
public class OAEditDepartmentBiz extends HttpBiz {

    private OnEditListener mListener;

    public OAEditDepartmentBiz(OnEditListener listener) {
        mListener = listener;
    }

    /**
     * chargerId goes out under charger_id. All three values are sent as given, so a null for any
     * of them leaves that key out.
     */
    public void request(String id, String title, String chargerId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("id", id);
            jsonObject.put("title", title);
            jsonObject.put("charger_id", chargerId);
        } catch (JSONException e) {
            LogUtil.error(OAEditDepartmentBiz.class, e.getMessage());
        }
        doOAPost("Oa/Department/editDepartment", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The response is not read, so the caller must reload the department to see the saved
            // state.
            mListener.onEditSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onEditFailure(response, responseCode);
        }
    }

    public interface OnEditListener {
        void onEditSuccess();

        void onEditFailure(String error, int errorCode);
    }
}
