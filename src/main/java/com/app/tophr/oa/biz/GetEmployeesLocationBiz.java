/*
 * Fetches the last sign-in locations of a company's members. request posts the token and the given
 * company id to Oa/Member/location through doOAPost. onResponse parses the reply as a JSON array
 * of EmployeesLocationBean for the listener, and failures forward the message and code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.EmployeesLocationBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where the company's members last signed in.<br/>
 * URL: Oa/Member/location
 */
public class GetEmployeesLocationBiz extends HttpBiz {
    /**
     * Given at construction; while it is null, replies are ignored.
     */
    private OnListener mListener;

    public GetEmployeesLocationBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * The company is chosen by the caller here, unlike requests that read it from
     * DaoSharedPreferences; a null id leaves company_id out of the body.
     */
    public void request(String companyId) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("company_id", companyId);
        } catch (JSONException e) {
            // Logged only; the post below is not skipped.
            LogUtil.error(GetEmployeesLocationBiz.class, e.getMessage());
        }
        doOAPost("Oa/Member/location", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The explicit <EmployeesLocationBean> type argument and the TypeToken must name the
            // same element type, or the listener would receive elements of the wrong class.
            mListener.onSuccess(HttpBiz.<EmployeesLocationBean>parseList(response, new TypeToken<List<EmployeesLocationBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<EmployeesLocationBean> list);

        void onFail(String msg, int code);
    }
}
