/*
 * Loads people who applied to the current company, 20 per page. The token and the stored company
 * id are each sent only when non-empty. The reply is parsed into GroupNewPeopleBean items, with
 * short bodies giving an empty list; failures forward the error text and number.
 */
package com.app.tophr.group.biz;

import android.text.TextUtils;

import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.group.entity.GroupNewPeopleBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取新人
 */

public class GroupNewPeopleBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess(List<GroupNewPeopleBean> beanList);

        void onFailure(String error, int errorNo);
    }

    public GroupNewPeopleBiz(Callback callback) {
        mCallback = callback;
    }

    public void request(int pagenum) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonObject.put("key", dao.getCurrentTokenInfo());
            }
            // The company id comes from preferences rather than a parameter, so it follows
            // whichever company is currently stored.
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                jsonObject.put("company_id", dao.getCompanyId());
            }
            jsonObject.put("pagesize", 20);
            jsonObject.put("pagenum", pagenum);

            doOInPost("Store/Store/orginze_replay_list", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int errorNo) {
        if (mCallback != null) {
            List<GroupNewPeopleBean> beanList = new ArrayList<>();
            // Bodies of two characters or fewer, such as "[]", skip parsing, so onSuccess gets an
            // empty list.
            if (result.length() > 2) {
                beanList = parseList(result, new TypeToken<ArrayList<GroupNewPeopleBean>>() {
                }.getType());
            }
            // onSuccess always gets a list, possibly empty.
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
