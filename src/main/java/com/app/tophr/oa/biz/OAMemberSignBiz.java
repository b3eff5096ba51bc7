/*
 * Submits one field check-in (address, coordinate, picture list and remark) as a token-keyed JSON
 * post and tells a listener given at construction whether it succeeded.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * <b>外勤签到/URL:Oa/Attendance/fieldSign</b>.<br/>
 */
public class OAMemberSignBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAMemberSignBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String address, String coordinate, List<String> pics, String remark) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("address", address);
            jsonObject.put("coordinate", coordinate);
            // The picture list becomes a JSON array under the singular key "pic".
            jsonObject.put("pic", new JSONArray(pics));
            jsonObject.put("remark", remark);
        } catch (JSONException e) {
            LogUtil.error(OAMemberSignBiz.class, e.getMessage());
        }
        doOAPost("Oa/Attendance/fieldSign", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String message, int status);
    }
}
