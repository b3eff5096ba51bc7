/*
 * Loads a member's profile. request posts the key and the member id. onResponse parses the reply
 * into a MemberDetail for the listener, while failures pass the text and code through unchanged.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.MemberDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A member's profile as the logged-in user may see it: Communication/Friends/memberDetail
 */
public class GetMemberDetailNewBiz extends HttpBiz {
    /**
     * Set once in the constructor; a null listener makes both callbacks do nothing.
     */
    private OnGetMemberListener mListener;

    public GetMemberDetailNewBiz(OnGetMemberListener listener) {
        mListener = listener;
    }

    public void request(String memberId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("member_id", memberId);
        } catch (JSONException e) {
            LogUtil.error(GetMemberDetailNewBiz.class, e.getMessage());
        }
        doOInPost("Communication/Friends/memberDetail", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // parse's result is handed over without a null check, so the listener must handle a
            // null MemberDetail itself.
            mListener.onGetSuccess(parse(response, MemberDetail.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onGetFail(response, responseCode);
        }
    }

    public interface OnGetMemberListener {
        void onGetSuccess(MemberDetail memberDetail);

        void onGetFail(String error, int errorCode);
    }
}
