/*
 * Adds or edits a bookkeeping record and returns the raw reply to one callback. addFinancialRecord
 * and editFinancialRecord both start from record, which fills the shared fields, and then add
 * their own key: type for a new record, id for an existing one. They post to different paths but
 * report through the same onResponse and onFailure. The callback is therefore not told which of
 * the two calls a reply belongs to.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * <b>记账: 新增/URL:Oa/Finance/addRecord, 编辑/URL:Oa/Finance/editRecord</b>.<br/>
 */
public class OAFinancialBiz extends HttpBiz {

    private Callback mListener;

    public OAFinancialBiz(Callback listener) {
        mListener = listener;
    }

    /** type: 1 income, 2 expense; time in Unix seconds. */
    public void addFinancialRecord(String type, String time, String amount, String title, String content,
            List<String> pics, List<String> annex, String categoryId) {
        JSONObject jsonObject = record(time, amount, title, content, pics, annex, categoryId);
        try {
            jsonObject.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(OAFinancialBiz.class, e.getMessage());
        }
        doOAPost("Oa/Finance/addRecord", jsonObject);
    }

    public void editFinancialRecord(String id, String time, String amount, String title, String content,
            List<String> pics, List<String> annex, String categoryId) {
        // Edit sends id and no type field, so this method carries no way to change a record
        // between income and expense.
        JSONObject jsonObject = record(time, amount, title, content, pics, annex, categoryId);
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(OAFinancialBiz.class, e.getMessage());
        }
        doOAPost("Oa/Finance/editRecord", jsonObject);
    }

    /**
     * Builds the body common to add and edit. The caller then puts type or id into the same object
     * this returns.
     */
    private JSONObject record(String time, String amount, String title, String content, List<String> pics,
            List<String> annex, String categoryId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("time", time);
            jsonObject.put("amount", amount);
            jsonObject.put("title", title);
            jsonObject.put("content", content);
            // A null list becomes an empty JSON array, so pic and annex are present even when no
            // list is given. For example, pics null and annex ["a.doc"] give "pic":[] and
            // "annex":["a.doc"].
            jsonObject.put("pic", pics == null ? new JSONArray() : new JSONArray(pics));
            jsonObject.put("annex", annex == null ? new JSONArray() : new JSONArray(annex));
            jsonObject.put("category_id", categoryId);
        } catch (JSONException e) {
            LogUtil.error(OAFinancialBiz.class, e.getMessage());
        }
        return jsonObject;
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface Callback {
        /**
         * obj is the reply string exactly as received.
         */
        void onSuccess(Object obj);

        void onFailure(String message, int status);
    }
}
