/*
 * Lets a group creator or manager add a member directly, then reports the result through
 * OnAuthListener. request posts the member id and session token via the inherited doOInPost, and
 * the overrides pass success or the failure message to the listener from the constructor.
 */
package com.app.tophr.group.biz;

import android.text.TextUtils;

import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：创建者（管理者）直接拉人进群的接口</p>
 */
public class InviteAuthBiz extends HttpBiz {

    private OnAuthListener mListener;


    public interface OnAuthListener {
        void onSuccess();

        void onFailure(String msg, int what);
    }

    public void request(String memberId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences pref = DaoSharedPreferences.getInstance();
            // Both keys are optional: an empty token or memberId leaves that key out of the body
            // rather than sending an empty value.
            if (!TextUtils.isEmpty(pref.getCurrentTokenInfo())) {
                object.put("key", pref.getCurrentTokenInfo());
            }
            //邀请人
            if (!TextUtils.isEmpty(memberId)) {
                object.put("member_id", memberId);
            }

            doOInPost("Communication/Message/inviteAuth", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String json, int what) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int what, int httpErrorCode) {
        if (mListener != null) {
            mListener.onFailure(msg, what);
        }
    }

    public InviteAuthBiz(OnAuthListener listener) {
        mListener = listener;
    }

}
