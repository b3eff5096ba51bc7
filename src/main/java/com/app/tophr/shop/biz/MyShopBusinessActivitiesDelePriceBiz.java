/*
 * Deletes one price tier by its id and tells the listener whether the server accepted it. The body
 * holds only the token and the id. The reply body is not read on success, and failures go to
 * onListFail with the server text and code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>删除满减档/URL:Store/Activity/delPrice</b>.<br/>
 */
public class MyShopBusinessActivitiesDelePriceBiz extends HttpBiz {

    private OnDeleListListener mListener;

    public MyShopBusinessActivitiesDelePriceBiz(OnDeleListListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // This is the tier's own id, the same key the edit call uses, not the activity_id used
            // when adding.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(MyShopBusinessActivitiesDelePriceBiz.class, e.getMessage());
        }
        doOInPost("Store/Activity/delPrice", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onListFail(response, responseCode);
        }
    }

    public interface OnDeleListListener {
        void onSuccess();

        void onListFail(String error, int errorCode);
    }
}
