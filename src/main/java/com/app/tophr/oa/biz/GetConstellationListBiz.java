/*
 * Fetches the list of constellations to pick from. request() posts the stored token to
 * Member/Constellation/lists through doOInPost. The reply arrives in onResponse or onFailure, and
 * each forwards it to the listener given at construction.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.HomeConstellationBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constellations to pick from.<br/>
 * URL: Member/Constellation/lists
 */
public class GetConstellationListBiz extends HttpBiz {
    /**
     * Set once in the constructor and possibly null; when it is null, both replies are dropped.
     */
    private OnListener mListener;

    public GetConstellationListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject json = new JSONObject();
        try {
            // The token is read from the shared DaoSharedPreferences instance rather than passed
            // in, so the caller only needs to construct and call request().
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            // A JSONException is only logged, and the post below is still sent.
            LogUtil.error(GetConstellationListBiz.class, e.getMessage());
        }
        doOInPost("Member/Constellation/lists", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the List<HomeConstellationBean> element type
            // at runtime, so parseList can build typed elements from the reply array.
            mListener.onSuccess(HttpBiz.<HomeConstellationBean>parseList(response, new TypeToken<List<HomeConstellationBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<HomeConstellationBean> beans);

        void onFail(String error, int errorCode);
    }
}
