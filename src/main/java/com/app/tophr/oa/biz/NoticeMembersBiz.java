/*
 * Sends a notice about one office item to chosen members. request posts the token, notice type,
 * item id and member ids to Common/Notice/send. A success reply carries no data to the listener,
 * and a failure forwards the message and code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Informs the chosen members of an office item (notice_type 3 task, 4 meeting, 5 vote).<br/>
 * URL: Common/Notice/send
 */
public class NoticeMembersBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public NoticeMembersBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * noticeType is a String and memberIds a single pre-joined String, both sent exactly as given;
     * the join format is up to the caller and is not checked here.
     */
    public void request(String noticeType, String id, String memberIds) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("notice_type", noticeType);
            json.put("id", id);
            json.put("member_ids", memberIds);
        } catch (JSONException e) {
            // Logged only; the post is still made.
            LogUtil.error(NoticeMembersBiz.class, e.getMessage());
        }
        doOAPost("Common/Notice/send", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The reply body is ignored; any non-failure reply counts as done.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String msg, int code);
    }
}
