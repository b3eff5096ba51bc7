/*
 * Tells the backend to update a camera's members after members leave. request posts the member id,
 * company id, type and from-type with the key. The two callbacks hand the listener either the raw
 * reply string or the error text and code.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>更新监控成员(成员移出后)/URL:Member/Camera/updateUser</b>.<br/>
 */
public class GetCameraUserUpdataBiz extends HttpBiz {

    private OnListener mListener;

    public GetCameraUserUpdataBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * All four strings go into the body unchanged under snake_case keys, and any null one is left
     * out of the JSON.
     */
    public void request(String memberId, String companyId, String type, String fromType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("member_id", memberId);
            jsonObject.put("company_id", companyId);
            jsonObject.put("type", type);
            jsonObject.put("from_type", fromType);
        } catch (JSONException e) {
            LogUtil.error(GetCameraUserUpdataBiz.class, e.getMessage());
        }
        doOInPost("Member/Camera/updateUser", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // Success carries the reply string as it came back, with no parsing.
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(String response);

        void onFail(String error, int code);
    }
}
