/*
 * Requests the stranger list from the Communication/Friends/strangerList endpoint through
 * HttpBiz.doOInPost, putting the current token info in the body. The reply is parsed into UserInfo
 * beans, and the result or the error is reported through OnGetListener.
 */
package com.app.tophr.biz;

import com.app.tophr.bean.UserInfo;
import com.app.tophr.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>获取陌生人列表</b>.<br/>
 */
public class GetStrangerListBiz extends HttpBiz {

    private OnGetListener mListener;

    /**
     * 实例化<code>GetStrangerListBiz</code>对象
     */
    public GetStrangerListBiz(OnGetListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance()
                    .getCurrentTokenInfo());
            // doOInPost builds the URL on HttpConstants.O_IN_BASE_URL and also sends the token
            // info as the key header.
            doOInPost("Communication/Friends/strangerList", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            Type listType = new TypeToken<List<UserInfo>>() {
            }.getType();

            List<UserInfo> listEntity = parseList(response, listType);
            // The raw response text is passed alongside the parsed list, so a listener can use
            // either one. The list is empty if parsing failed.
            mListener.onSuccess(listEntity, response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnGetListener {
        // 成功处理
        void onSuccess(List<UserInfo> listEntity, String jsonobject);

        // 失败处理
        void onFail(String result, int errorCode);
    }
}
