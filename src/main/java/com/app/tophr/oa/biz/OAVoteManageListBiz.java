/*
 * Loads a page of votes for the audit screen, filtered by status. request() posts the token,
 * status string and page number; no limit is sent. onResponse parses the whole reply as a list of
 * OAVoteListBean, the same row type the plain vote list uses. Failures pass the reply text and
 * code on.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAVoteListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the votes waiting for audit (status "0") or audited ("1").<br/>
 * URL: Vote/Manage/lists
 */
public class OAVoteManageListBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAVoteManageListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * status goes as a string and page as a JSON number, for example "0" and 2 for page 2 of the
     * votes still waiting. A JSONException is only logged, and the post still goes out.
     */
    public void request(String status, int page) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("status", status);
            json.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(OAVoteManageListBiz.class, e.getMessage());
        }
        doOAPost("Vote/Manage/lists", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(HttpBiz.<OAVoteListBean>parseList(response, new TypeToken<List<OAVoteListBean>>() {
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
        void onSuccess(List<OAVoteListBean> list);

        void onFailure(String msg, int code);
    }
}
