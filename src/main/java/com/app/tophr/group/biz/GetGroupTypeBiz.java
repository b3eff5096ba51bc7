/*
 * Fetches the list of organisation classes with the current token. The reply is parsed into
 * GroupTypeBean items and given to onSuccess; failures forward the error text and number.
 */
package com.app.tophr.group.biz;

import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.group.entity.GroupTypeBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取公司的分类
 */

public class GetGroupTypeBiz extends HttpBiz {
    private Callback mCallback;

    public interface Callback {
        void onSuccess(List<GroupTypeBean> beanList);

        void onFailure(String error, int errorNo);
    }

    public GetGroupTypeBiz(Callback callback) {
        mCallback = callback;
    }

    public void request() {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Orgnize/MyStore/orgnize_class", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int errorNo) {
        if (mCallback != null) {
            // The anonymous TypeToken subclass keeps the List<GroupTypeBean> type that erasure
            // would lose, so parseList knows the element type. Parsing happens only when a
            // callback is set.
            List<GroupTypeBean> beanList = parseList(result, new TypeToken<List<GroupTypeBean>>() {
            }.getType());
            mCallback.onSuccess(beanList);
        }
    }

    @Override
    public void onFailure(String error, int errorNo, int errorCode) {
        if (mCallback != null) {
            mCallback.onFailure(error, errorNo);
        }
    }
}
