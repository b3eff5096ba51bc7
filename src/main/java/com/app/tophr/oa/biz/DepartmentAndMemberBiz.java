/*
 * Loads the department and member tree in one call. request posts only the token, onResponse
 * parses the whole reply as a list of DepartmentAndMemberBean, and failures pass through with
 * their message and code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.oa.bean.DepartmentAndMemberBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * <b>部门及成员(通讯录树)/URL:Oa/Department/departmentMember</b>.<br/>
 */
public class DepartmentAndMemberBiz extends HttpBiz {

    private Callback mListener;

    public DepartmentAndMemberBiz(Callback listener) {
        mListener = listener;
    }

    /**
     * Takes no paging or filter argument, so every call posts the same body holding just the
     * token.
     */
    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
        } catch (JSONException e) {
            LogUtil.error(DepartmentAndMemberBiz.class, e.getMessage());
        }
        doOAPost("Oa/Department/departmentMember", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // Parsing happens only when a listener is set; with none, the reply is neither parsed
            // nor reported.
            List<DepartmentAndMemberBean> list = parseList(response,
                    new TypeToken<List<DepartmentAndMemberBean>>() {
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

    public interface Callback {
        void onSuccess(List<DepartmentAndMemberBean> list);

        void onFailure(String error, int state);
    }
}
