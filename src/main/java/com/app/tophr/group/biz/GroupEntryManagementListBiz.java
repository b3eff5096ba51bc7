/*
 * Loads join applications for one organisation, 20 per page, sending the token only when it is
 * non-empty. The reply is parsed into GroupEntryListBean items, and a body too short to hold an
 * entry gives an empty list; failures forward the error text and number.
 */
package com.app.tophr.group.biz;

import android.text.TextUtils;

import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.group.entity.GroupEntryListBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入组管理
 */

public class GroupEntryManagementListBiz extends HttpBiz {
    private Callback mCallback;

    public interface Callback {
        void onSuccess(List<GroupEntryListBean> beanList);

        void onFailure(String error, int errorNo);
    }

    public GroupEntryManagementListBiz(Callback callback) {
        mCallback = callback;
    }

    /**
     * pagenum is sent as given; the caller advances it to load the next 20 entries.
     */
    public void request(int pagenum, String orgnizeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonObject.put("key", dao.getCurrentTokenInfo());
            }
            jsonObject.put("pagesize", 20);
            jsonObject.put("pagenum", pagenum);
            jsonObject.put("orgnize_id", orgnizeId);

            doOInPost("Orgnize/Store/orgnizeApplyList", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int errorNo) {
        if (mCallback != null) {
            List<GroupEntryListBean> beanList = new ArrayList<>();
            // Bodies of two characters or fewer skip parsing and yield an empty list, e.g. "[]"
            // has length 2 and gives an empty ArrayList rather than a parse result.
            if (result.length() > 2) {
                beanList = parseList(result, new TypeToken<ArrayList<GroupEntryListBean>>() {
                }.getType());
            }
            // onSuccess always receives a list, empty when the body was short.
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
