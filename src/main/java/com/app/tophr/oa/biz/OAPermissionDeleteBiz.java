/*
 * Posts a removal of members from a permission group and reports success or failure to a listener
 * given at construction.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Removes members (ids joined by commas) from a permission group.<br/>
 * URL: Oa/Permission/delMember
 */
public class OAPermissionDeleteBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAPermissionDeleteBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * memberIds is a single comma-joined string such as "4,9" and is sent as it is. If a put
     * throws, the error is logged and the post still goes out.
     */
    public void request(String memberIds, String groupId) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("member_ids", memberIds);
            json.put("group_id", groupId);
        } catch (JSONException e) {
            LogUtil.error(OAPermissionDeleteBiz.class, e.getMessage());
        }
        doOAPost("Oa/Permission/delMember", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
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

        void onFailure(String errorMsg, int errorType);
    }
}
