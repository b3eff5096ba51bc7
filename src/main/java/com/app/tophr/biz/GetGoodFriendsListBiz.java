/*
 * Fetches the friend list. request posts the key and a with_groups flag. onResponse parses the
 * reply as a list of CommunicationUser for the listener, while onFailure forwards the message and
 * code.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.CommunicationUser;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>好友列表/URL:Communication/Friends/friendsList</b>.<br/>
 */
public class GetGoodFriendsListBiz extends HttpBiz {

    private OnListener mListener;

    public GetGoodFriendsListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(boolean withGroups) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // The flag goes in as a JSON boolean, true or false, not as a string or a number.
            jsonObject.put("with_groups", withGroups);
        } catch (JSONException e) {
            LogUtil.error(GetGoodFriendsListBiz.class, e.getMessage());
        }
        doOInPost("Communication/Friends/friendsList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The anonymous TypeToken keeps List<CommunicationUser> at run time, so parseList can
            // build typed items.
            mListener.onSuccess(parseList(response, new TypeToken<List<CommunicationUser>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<CommunicationUser> list);

        void onFail(String msg, int code);
    }
}
