/*
 * Fetches the company's departments as a List of OADepartmentListBean. request posts only the
 * token with doOAPost. onResponse builds the typed list with parseList and onFailure forwards the
 * raw text and code, both only when a listener exists.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.oa.bean.OADepartmentListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * <b>部门列表/URL:Oa/Department/departmentList</b>.<br/>
 */
public class OADepartmentListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OADepartmentListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * Only the token is sent, with no paging or filter, so the whole department list comes back in
     * one answer.
     */
    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
        } catch (JSONException e) {
            LogUtil.error(OADepartmentListBiz.class, e.getMessage());
        }
        doOAPost("Oa/Department/departmentList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The TypeToken keeps the generic element type so parseList can build
            // OADepartmentListBean items.
            List<OADepartmentListBean> list = parseList(response, new TypeToken<List<OADepartmentListBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OADepartmentListBean> beans);

        void onFailure(String error, int errorCode);
    }
}
