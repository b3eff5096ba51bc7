/*
 * Posts a member-to-group addition through two entry points that differ only in whether a type
 * field is sent. Both go to the same address and share one listener, so a reply from either call
 * fires the same onSuccess or onFailure.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds members (ids joined by commas) to a permission group; type "2" for the company side.<br/>
 * URL: Oa/Permission/addMember
 */
public class OAPermissionAddBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAPermissionAddBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * Without a type, the body holds only key, member_ids and group_id. memberIds is one string,
     * such as "12,15,20" for three members.
     */
    public void request(String memberIds, String groupId) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("member_ids", memberIds);
            json.put("group_id", groupId);
        } catch (JSONException e) {
            LogUtil.error(OAPermissionAddBiz.class, e.getMessage());
        }
        doOAPost("Oa/Permission/addMember", json);
    }

    /**
     * Sends the same body as request plus type, such as "2" for the company side; the type string
     * is passed through unchecked.
     */
    public void requestnew(String memberIds, String groupId, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("member_ids", memberIds);
            json.put("group_id", groupId);
            json.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(OAPermissionAddBiz.class, e.getMessage());
        }
        doOAPost("Oa/Permission/addMember", json);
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

        void onFailure(String msg, int code);
    }
}
