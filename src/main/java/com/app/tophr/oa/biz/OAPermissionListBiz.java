/*
 * Serves four permission-group requests through one listener. Each request method registers a
 * request code before posting, and onResponse branches on that code to choose both the parsing and
 * the callbacks. The paged requestSelf uses the literal code 1, which matches no constant, so it
 * falls to the plain list branch along with any other unknown code. The detail reply is split into
 * two lists, the job reply becomes one bean, and the company-scoped reply fires both the job and
 * the list callbacks.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAPermissionJobListBean;
import com.app.tophr.oa.bean.OAPermissionListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Permission groups: mine (Oa/Permission/self, a list), mine beside all of the company's
 * (Oa/Permission/detail, {"mine":[..],"all":[..]}) and the company's jobs with their groups
 * (Oa/Permission/job).
 */
public class OAPermissionListBiz extends HttpBiz {
    /**
     * Request codes set through addRequestCode and matched in onResponse; code 1, used by
     * requestSelf, has no name here.
     */
    private static final int DETAIL = 2;
    private static final int JOB = 3;
    private static final int COMPANY_SELF = 4;
    private OnCallbackListener mListener;

    public OAPermissionListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void requestSelf(String limit, String page) {
        post("Oa/Permission/self", limit, page, 1);
    }

    public void requestDetail() {
        post("Oa/Permission/detail", null, null, DETAIL);
    }

    public void requestJob() {
        post("Oa/Permission/job", null, null, JOB);
    }

    /**
     * Shared builder for the first three requests. org.json removes a key whose value is null, so
     * requestDetail and requestJob send only the key field.
     */
    private void post(String path, String limit, String page, int code) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("limit", limit);
            json.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(OAPermissionListBiz.class, e.getMessage());
        }
        // The code is registered before doOAPost so that the reply can be routed to the right
        // branch.
        addRequestCode(code);
        doOAPost(path, json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener == null) {
            return;
        }
        Type type = new TypeToken<List<OAPermissionListBean>>() {
        }.getType();
        if (requestCode == COMPANY_SELF) {
            // The company home reads my groups either as the job bean or as the plain group list.
            OAPermissionJobListBean bean = parse(response, OAPermissionJobListBean.class);
            mListener.onJobSucess(bean);
            // The group list inside the bean is turned back into JSON and parsed again, so
            // listeners get it in the same list form as the other requests. onJobSucess fires
            // first, then onSuccess.
            mListener.onSuccess(HttpBiz.<OAPermissionListBean>parseList(toJson(bean.getMyallgroup()), type));
        } else if (requestCode == JOB) {
            mListener.onJobSucess(parse(response, OAPermissionJobListBean.class));
        } else if (requestCode == DETAIL) {
            try {
                // A body that is not a JSON object lands in the catch and is reported as a failure
                // with code 0.
                JSONObject json = new JSONObject(response);
                mListener.onDetailSuccess(HttpBiz.<OAPermissionListBean>parseList(json.optString("mine"), type),
                        HttpBiz.<OAPermissionListBean>parseList(json.optString("all"), type));
            } catch (JSONException e) {
                mListener.onFailure(e.getMessage(), 0);
            }
        } else {
            mListener.onSuccess(HttpBiz.<OAPermissionListBean>parseList(response, type));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OAPermissionListBean> data);

        void onDetailSuccess(List<OAPermissionListBean> data, List<OAPermissionListBean> allData);

        void onJobSucess(OAPermissionJobListBean bean);

        void onFailure(String msg, int code);
    }

    /** My permission groups in one company, with the company's jobs (Oa/Permission/mine). */
    public void requestSelf(String limit, String page, String companyId, int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("limit", limit);
            json.put("page", page);
            json.put("company_id", companyId);
            // type is sent as a number, unlike the string limit and page.
            json.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(OAPermissionListBiz.class, e.getMessage());
        }
        addRequestCode(COMPANY_SELF);
        doOAPost("Oa/Permission/mine", json);
    }
}
