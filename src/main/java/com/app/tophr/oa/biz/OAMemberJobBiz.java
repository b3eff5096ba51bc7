/*
 * Serves two requests on one listener: loading the company's job list and saving a member's jobs.
 * Each call tags its post with a request code through addRequestCode. onResponse compares that
 * code to decide whether to parse a list or just confirm the save, and failures from either
 * request go to the same onFailure.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.oa.bean.PermissionJobListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * <b>公司职位列表/URL:Oa/Member/jobList, 设置成员职位/URL:Oa/Member/setJob</b>.<br/>
 */
public class OAMemberJobBiz extends HttpBiz {
    /**
     * Request codes passed to addRequestCode and compared against requestCode in onResponse.
     */
    private static final int JOBS = 1;
    private static final int SET = 2;
    private OnCallbackListener mListener;

    public OAMemberJobBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void requestJobs() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
        } catch (JSONException e) {
            LogUtil.error(OAMemberJobBiz.class, e.getMessage());
        }
        // Set before the post so the reply can be matched to this call.
        addRequestCode(JOBS);
        doOAPost("Oa/Member/jobList", jsonObject);
    }

    public void setJobs(String memberId, List<String> jobs) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("member_id", memberId);
            // The job ids are sent as a JSON array; for example, a two-item list gives ["3","7"].
            jsonObject.put("jobs", new JSONArray(jobs));
        } catch (JSONException e) {
            LogUtil.error(OAMemberJobBiz.class, e.getMessage());
        }
        addRequestCode(SET);
        doOAPost("Oa/Member/setJob", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null == mListener) {
            return;
        }
        // Only JOBS parses the body; every other code, SET included, is taken as a finished save.
        if (requestCode == JOBS) {
            List<PermissionJobListBean> list = parseList(response, new TypeToken<List<PermissionJobListBean>>() {
            }.getType());
            mListener.onJobs(list);
        } else {
            mListener.onSaved();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onJobs(List<PermissionJobListBean> jobs);

        void onSaved();

        void onFailure(String msg, int code);
    }
}
