/*
 * Creates a department under a parent. request posts the token, parent id and title to
 * Oa/Department/addDepartment through doOAPost. A success reply carries nothing to the listener,
 * and a failure forwards the message and code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>添加部门/URL:Oa/Department/addDepartment</b>.<br/>
 */
public class OAAddDepartmentBiz extends HttpBiz {

    private OnEditListener mListener;

    public OAAddDepartmentBiz(OnEditListener listener) {
        mListener = listener;
    }

    /**
     * Neither argument is checked; a null parentId or title drops that key from the body.
     */
    public void request(String parentId, String title) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("parent_id", parentId);
            jsonObject.put("title", title);
        } catch (JSONException e) {
            // Only logged; the request still goes out.
            LogUtil.error(OAAddDepartmentBiz.class, e.getMessage());
        }
        doOAPost("Oa/Department/addDepartment", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The reply body is discarded, so the caller has no new department id and must reload
            // to see the department.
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
