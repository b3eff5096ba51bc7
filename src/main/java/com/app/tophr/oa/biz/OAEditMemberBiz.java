/*
 * Sends two kinds of member updates through one instance. request edits a member's name, phone,
 * department and tag, and updataGroupid posts a chat group id and name to Oa/Member/editGroup.
 * Both go through doOAPost and report to the same OnEditListener. Since requestCode is ignored,
 * onEditSuccess and onEditFailure cannot tell the listener which of the two calls answered.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>编辑成员/URL:Oa/Member/editMember</b>.<br/>
 */
public class OAEditMemberBiz extends HttpBiz {

    private OnEditListener mListener;

    public OAEditMemberBiz(OnEditListener listener) {
        mListener = listener;
    }

    /**
     * department_id and tag are sent as strings exactly as given. A null value removes its key
     * from the body instead of sending null.
     */
    public void request(String id, String name, String phone, String departmentId, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("id", id);
            jsonObject.put("name", name);
            jsonObject.put("phone", phone);
            jsonObject.put("department_id", departmentId);
            jsonObject.put("tag", tag);
        } catch (JSONException e) {
            LogUtil.error(OAEditMemberBiz.class, e.getMessage());
        }
        doOAPost("Oa/Member/editMember", jsonObject);
    }

    /** Binds the company's chat group (id, name) to its members. */
    public void updataGroupid(String groupId, String groupName) {
        // The body carries no member id, only the token, group_id and group_name.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("group_id", groupId);
            jsonObject.put("group_name", groupName);
        } catch (JSONException e) {
            LogUtil.error(OAEditMemberBiz.class, e.getMessage());
        }
        doOAPost("Oa/Member/editGroup", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // Fires for either request or updataGroupid, with the body unread.
            mListener.onEditSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onEditFailure(response, responseCode);
        }
    }

    public interface OnEditListener {
        void onEditSuccess();

        void onEditFailure(String error, int errorCode);
    }
}
