/*
 * Searches organisations by name, one page of 10 results at a time. The token is sent only when it
 * is non-empty. The reply is parsed into a list of GroupSearchListBean and passed to onSuccess;
 * failures forward the error text and number.
 */
package com.app.tophr.group.biz;

import android.text.TextUtils;

import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.group.entity.GroupSearchListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组的名称查询
 */

public class GroupAddSearchBiz extends HttpBiz {

    public interface SearchListener {
        void onSuccess(List<GroupSearchListBean> groupSearchListBeens);

        void onFailure(String message, int code);
    }

    private SearchListener onSearchListener;

    public GroupAddSearchBiz(SearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    /**
     * pagenum is passed through unchanged, so the caller owns paging, e.g. the third page covers
     * results 21 to 30.
     */
    public void request(String orgnize_name, int pagenum) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonObject.put("key", dao.getCurrentTokenInfo());
            }
            jsonObject.put("orgnize_name", orgnize_name);
            // The page size is fixed here; callers can tell the last page when fewer than 10 items
            // come back.
            jsonObject.put("pagesize", 10);
            jsonObject.put("pagenum", pagenum);

            doOInPost("Orgnize/Store/orgnizeSearch", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int errorNo) {
        if (onSearchListener != null) {
            // Unlike the paged lists that check the body length, the whole body always goes to
            // parseList.
            List<GroupSearchListBean> people = parseList(result, new TypeToken<List<GroupSearchListBean>>() {
            }
                    .getType());
            onSearchListener.onSuccess(people);
        }
    }

    @Override
    public void onFailure(String error, int errorNo, int errorCode) {
        if (onSearchListener != null) {
            onSearchListener.onFailure(error, errorNo);
        }
    }
}
