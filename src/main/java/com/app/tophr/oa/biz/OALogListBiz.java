/*
 * Loads one page of logs for a set of members on a given date and period type, and gives the
 * listener a list of OALogListBean. request sends date, member_ids, type, limit and page, all as
 * strings, with the token. onResponse parses the whole reply with parseList. onFailure passes the
 * reply and code through.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OALogListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs of the given members for a day ("1"), week ("2") or month ("3"), paged.<br/>
 * URL: Oa/Log/lists
 */
public class OALogListBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OALogListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String date, String memberIds, String type, String limit, String page) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("date", date);
            // memberIds goes as one string, not a JSON array, so the caller must join several ids
            // itself before calling.
            json.put("member_ids", memberIds);
            json.put("type", type);
            json.put("limit", limit);
            json.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(OALogListBiz.class, e.getMessage());
        }
        doOAPost("Oa/Log/lists", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(HttpBiz.<OALogListBean>parseList(response, new TypeToken<List<OALogListBean>>() {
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
        void onSuccess(List<OALogListBean> beans);

        void onFailure(String msg, int code);
    }
}
