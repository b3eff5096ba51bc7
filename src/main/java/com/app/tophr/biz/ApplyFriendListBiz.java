/*
 * Fetches the friend applications of one kind and delivers them as a list: request posts the
 * session key with the type string, and onResponse parses the reply into ApplyFriend objects
 * before calling the listener.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.ApplyFriend;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The friend applications of a kind (type "2": in the app and from the phone book): Communication/Friends/applyList
 */
public class ApplyFriendListBiz extends HttpBiz {
    private OnApplyListListener mListener;

    public ApplyFriendListBiz(OnApplyListListener listener) {
        mListener = listener;
    }

    public void request(String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // The type goes out as a JSON string, for example "2", not as a number.
            jsonObject.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(ApplyFriendListBiz.class, e.getMessage());
        }
        doOInPost("Communication/Friends/applyList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic type List<ApplyFriend> at
            // runtime, which a plain List.class could not, so parseList can build ApplyFriend
            // elements instead of untyped maps.
            mListener.onApplySuccess(parseList(response, new TypeToken<List<ApplyFriend>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onApplyFail(response, responseCode);
        }
    }

    public interface OnApplyListListener {
        void onApplySuccess(List<ApplyFriend> list);

        void onApplyFail(String error, int errorCode);
    }
}
