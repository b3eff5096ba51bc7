/*
 * Loads one page of a single member's logs of one type and gives the listener a list of
 * OALogDetailListBean. request posts limit, page, type and member_id, all as strings, with the
 * token. onResponse parses the whole reply through parseList and a TypeToken. onFailure passes the
 * reply and code through.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OALogDetailListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One member's logs of a type ("1" daily, "3" monthly), paged.<br/>
 * URL: Oa/Log/memberLogs
 */
public class OALogDetailRequestBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OALogDetailRequestBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String limit, String page, String type, String memberId) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("limit", limit);
            json.put("page", page);
            json.put("type", type);
            json.put("member_id", memberId);
        } catch (JSONException e) {
            LogUtil.error(OALogDetailRequestBiz.class, e.getMessage());
        }
        doOAPost("Oa/Log/memberLogs", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The explicit type argument fixes the list's element type. Unlike the event and
            // meeting lists, no unread_count or data wrapper is read, so the reply text itself is
            // what parseList receives.
            mListener.onSuccess(HttpBiz.<OALogDetailListBean>parseList(response, new TypeToken<List<OALogDetailListBean>>() {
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
        void onSuccess(List<OALogDetailListBean> dataSource);

        void onFailure(String message, int statusCode);
    }
}
