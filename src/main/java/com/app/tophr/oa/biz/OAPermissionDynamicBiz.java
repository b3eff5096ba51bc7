/*
 * Requests one page of permission change records and returns them to a listener set at
 * construction, parsed as a list; a null listener drops every reply.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAPermissionDynamicBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes to the company permissions, newest first, paged.<br/>
 * URL: Oa/Permission/dynamic
 */
public class OAPermissionDynamicBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAPermissionDynamicBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * Both limit and page go out as strings, as in {"limit":"10","page":"2"} plus the key. The
     * caller picks the page, and this class keeps no paging state.
     */
    public void request(String limit, String page) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("limit", limit);
            json.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(OAPermissionDynamicBiz.class, e.getMessage());
        }
        doOAPost("Oa/Permission/dynamic", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The whole body is read as a JSON list of OAPermissionDynamicBean; the anonymous
            // TypeToken subclass keeps the element type that generics would otherwise erase.
            mListener.onSuccess(HttpBiz.<OAPermissionDynamicBean>parseList(response, new TypeToken<List<OAPermissionDynamicBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OAPermissionDynamicBean> datas);

        void onFailure(String msg, int code);
    }
}
