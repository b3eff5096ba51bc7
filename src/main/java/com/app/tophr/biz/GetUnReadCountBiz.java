package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>获取用户未读数量/URL:Communication/Friends/newFriendCount</b>.<br/>
 */
public class GetUnReadCountBiz extends HttpBiz {

    private OnUnReadCountListener mListener;

    /**
     * 实例化<code>GetUnReadCountBiz</code>对象
     */
    public GetUnReadCountBiz(OnUnReadCountListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(GetUnReadCountBiz.class, e.getMessage());
        }
        doOInPost("Communication/Friends/newFriendCount", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (null != mListener) {

                mListener.onAcceptSuccess(jsonObject.optString("new_friend"));
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onAcceptFail(response, responseCode);
        }
    }

    public interface OnUnReadCountListener {
        // 成功处理
        void onAcceptSuccess(String response);

        // 失败处理
        void onAcceptFail(String result, int errorCode);
    }
}
