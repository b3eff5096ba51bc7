/*
 * Requests one page of another member's moments, together with that member's profile for the page
 * header. request() posts the token, the member id and the page number. The reply is parsed into
 * the private Result holder, and its two parts are handed to the listener as separate arguments.
 * Failures pass the raw message and code through.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.Member;
import com.app.tophr.bean.Moments;

import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of a member's moments and the member shown in the header: Communication/Moments/memberMoments
 */
public class GetOtherMomentsListBiz extends HttpBiz {
    private OnGetOtherListener mListener;

    public GetOtherMomentsListBiz(OnGetOtherListener listener) {
        mListener = listener;
    }

    /**
     * Each call fetches only the page it names; the caller keeps the paging state and passes the
     * number each time.
     */
    public void request(String memberId, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("member_id", memberId);
            // page goes out as a JSON number, not as text.
            jsonObject.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(GetOtherMomentsListBiz.class, e.getMessage());
        }
        doOInPost("Communication/Moments/memberMoments", jsonObject);
    }
    /**
     * Holds the two parts of a successful reply just long enough to split them for the listener.
     */
    private static class Result {
        List<Moments> list;
        Member member;
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The reply is parsed once, so the list and the member always come from the same
            // response.
            Result result = parse(response, Result.class);
            mListener.onSuccess(result.list, result.member);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnGetOtherListener {
        void onSuccess(List<Moments> data, Member member);

        void onFail(String error, int errorCode);
    }
}
