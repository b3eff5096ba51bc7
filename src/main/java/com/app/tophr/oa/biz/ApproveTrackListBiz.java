/*
 * Fetches one page of an approval's tracking entries. request posts the token, page and
 * approve_id, onResponse parses the whole reply as a list for the Callback, and failures pass the
 * message and code on unchanged.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.ApproveTrackListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the tracking entries ("事务追踪") of one approval.<br/>
 * URL: Approve/Track/lists
 */
public class ApproveTrackListBiz extends HttpBiz {
    private Callback mListener;

    public ApproveTrackListBiz(Callback listener) {
        mListener = listener;
    }

    public void request(int page, String approveId) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("page", page);
            // A null approveId removes the key under Android's JSONObject.put, so the body then
            // carries only key and page.
            json.put("approve_id", approveId);
        } catch (JSONException e) {
            LogUtil.error(ApproveTrackListBiz.class, e.getMessage());
        }
        doOAPost("Approve/Track/lists", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // Unlike the approval list, this reply body is itself the array; no wrapper object is
            // read and no JSONException path exists here.
            mListener.onSuccess(HttpBiz.<ApproveTrackListBean>parseList(response, new TypeToken<List<ApproveTrackListBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface Callback {
        void onSuccess(List<ApproveTrackListBean> list);

        void onFailure(String msg, int code);
    }
}
