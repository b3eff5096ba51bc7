/*
 * Deletes a member by id, posting the token and the id with doOAPost. The listener gets
 * onDeleteSuccess or onDeleteFailure with the raw text and code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>删除成员/URL:Oa/Member/delMember</b>.<br/>
 */
public class OADeleteMemberBiz extends HttpBiz {

    private OnDeleteListener mListener;

    public OADeleteMemberBiz(OnDeleteListener listener) {
        mListener = listener;
    }

    /**
     * Only the member id is sent. A null id leaves the key out of the body, because JSONObject.put
     * with null removes it.
     */
    public void request(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(OADeleteMemberBiz.class, e.getMessage());
        }
        doOAPost("Oa/Member/delMember", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The response text is discarded; reaching onResponse is treated as the member being
            // deleted.
            mListener.onDeleteSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onDeleteFailure(response, responseCode);
        }
    }

    public interface OnDeleteListener {
        void onDeleteSuccess();

        void onDeleteFailure(String error, int errorCode);
    }
}
