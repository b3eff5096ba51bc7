/*
 * Builds and posts a new vote, then reports success or failure. request() puts the theme, member
 * ids, times and two flags into the body. It turns the option map into a JSON array of
 * option-and-image pairs. The success reply is not read.
 */
package com.app.tophr.oa.biz;

import android.util.SparseArray;
import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAVoteOptionsBean;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates a vote: theme, participants, options (words and picture), start and end, single or multiple choice, anonymous.<br/>
 * URL: Vote/Index/add
 */
public class OAVoteReleaseBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAVoteReleaseBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * All scalar fields are sent as the strings given; multi and anonymous are flag strings, not
     * JSON booleans.
     */
    public void request(String theme, String memberIds, SparseArray<OAVoteOptionsBean> options, String start, String end, String multi, String anonymous) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("theme", theme);
            json.put("member_ids", memberIds);
            json.put("time_start", start);
            json.put("time_end", end);
            json.put("is_multi", multi);
            json.put("is_anonymous", anonymous);
            JSONArray array = new JSONArray();
            // SparseArray.valueAt walks entries in ascending key order, so keys 0, 3 and 7 give
            // options in that order, whatever order they were added in.
            for (int i = 0; i < options.size(); i++) {
                OAVoteOptionsBean bean = options.valueAt(i);
                // Options with null or blank text are dropped: {0:"Red", 1:"  ", 2:"Blue"} sends
                // two options, and an all-blank map sends an empty array.
                if (bean.option != null && bean.option.trim().length() > 0) {
                    // JSONObject.put with a null value removes the key, so an option without a
                    // picture is sent with no image field.
                    array.put(new JSONObject().put("option", bean.option).put("image", bean.image));
                }
            }
            json.put("options", array);
        } catch (JSONException e) {
            LogUtil.error(OAVoteReleaseBiz.class, e.getMessage());
        }
        doOAPost("Vote/Index/add", json);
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
