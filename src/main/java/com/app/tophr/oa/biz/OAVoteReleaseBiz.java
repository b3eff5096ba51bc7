package com.app.tophr.oa.biz;

import android.util.SparseArray;

import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAVoteOptionsBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Publishes a vote: subject, participant ids, options (text and picture), start and end time,
 * single ("0") or multiple ("1") choice, anonymous ("1") or not.<br/>
 * URL: Oa/OaVote/addVote
 */
public class OAVoteReleaseBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAVoteReleaseBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String subject, String members, SparseArray<OAVoteOptionsBean> options, String start,
                        String end, String multi, String anonymous) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("subject", subject);
            object.put("members", members);
            JSONArray array = new JSONArray();
            for (int i = 0; i < options.size(); i++) {
                OAVoteOptionsBean bean = options.valueAt(i);
                array.put(new JSONObject().put("option", bean.option).put("image", bean.image));
            }
            object.put("options", array);
            object.put("time_start", start);
            object.put("time_end", end);
            object.put("is_multi", multi);
            object.put("is_anonymous", anonymous);
            doOInPost("Oa/OaVote/addVote", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String msg, int code);
    }
}
