/*
 * Removes one friend application by its id. request posts the id with the key. The raw reply on
 * success, or the failure text and code, then go to the listener unchanged.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes a friend application: Communication/Friends/applyDel
 */
public class DeleteApplyFriendBiz extends HttpBiz {
    /**
     * May be null, in which case both outcomes are silently dropped.
     */
    private OnDeleteListListener mListener;

    public DeleteApplyFriendBiz(OnDeleteListListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // A null id is left out of the body, since JSONObject.put removes null values.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(DeleteApplyFriendBiz.class, e.getMessage());
        }
        doOInPost("Communication/Friends/applyDel", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // onDeleteSuccess receives the reply body as it came back, not decoded.
            mListener.onDeleteSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onDeleteFail(response, responseCode);
        }
    }

    public interface OnDeleteListListener {
        void onDeleteSuccess(String response);

        void onDeleteFail(String error, int errorCode);
    }
}
