/*
 * Fetches a page of a company's work records. request sends the token, company, member, record
 * type, page and limit to Oa/Record/lists through doOAPost. onResponse parses the reply as a JSON
 * array of PeopleRecordListBean for the listener, and failures forward the message and code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.PeopleRecordListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the company's work records.<br/>
 * URL: Oa/Record/lists
 */
public class GetRecordListBiz extends HttpBiz {
    private OnListener mListener;

    public GetRecordListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * type, page and limit go out as ints and the ids as Strings, all unchecked; a null memberId
     * or companyId drops that key from the body.
     */
    public void request(String companyId, String memberId, int type, int page, int limit) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("company_id", companyId);
            json.put("member_id", memberId);
            json.put("type", type);
            json.put("page", page);
            json.put("limit", limit);
        } catch (JSONException e) {
            // The exception is logged and the post still follows.
            LogUtil.error(GetRecordListBiz.class, e.getMessage());
        }
        doOAPost("Oa/Record/lists", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The reply is read directly as an array, so an empty page arrives as whatever
            // parseList returns for an empty array.
            mListener.onSuccess(HttpBiz.<PeopleRecordListBean>parseList(response, new TypeToken<List<PeopleRecordListBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            // The raw failure text and code are forwarded without interpretation.
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<PeopleRecordListBean> list);

        void onFail(String msg, int code);
    }
}
