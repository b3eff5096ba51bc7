/*
 * Loads one store's details by posting store_id with the current token, then parses the reply into
 * a Shop for onSuccess. Failures forward the error text and number.
 */
package com.app.tophr.group.biz;

import android.text.TextUtils;

import com.app.tophr.bean.Shop;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取当前群组的信息
 */
public class GroupIndexBiz extends HttpBiz {
    private Callback mCallback;

    public interface Callback {
        void onSuccess(Shop shop);

        void onFailure(String error, int errorNo);
    }

    public GroupIndexBiz(Callback callback) {
        mCallback = callback;
    }

    public void request(String storeId) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());

            object.put("store_id", storeId);
            doOInPost("Orgnize/MyStore/index", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int errorNo) {
        // An empty body calls neither callback, so a caller waiting for onSuccess gets nothing
        // back.
        if (!TextUtils.isEmpty(result)) {
            // The body is parsed even when no callback is set, and the result is then dropped.
            Shop shop = parse(result, Shop.class);
            if (mCallback != null) {
                mCallback.onSuccess(shop);
            }
        }
    }

    @Override
    public void onFailure(String error, int errorNo, int errorCode) {
        if (mCallback != null) {
            mCallback.onFailure(error, errorNo);
        }
    }
}
