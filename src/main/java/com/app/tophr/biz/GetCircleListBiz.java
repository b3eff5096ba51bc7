/*
 * Lists business circles near a position. request posts longitude and latitude with the key.
 * onResponse parses the reply as a list of Area before calling the listener, and failures pass
 * through untouched.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.city.bean.Area;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>附近商圈/URL:Store/Index/circleList</b>.<br/>
 */
public class GetCircleListBiz extends HttpBiz {

    private OnListener mListener;

    public GetCircleListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * The coordinates are strings and are sent as such, so their format and precision are up to
     * the caller.
     */
    public void request(String lon, String lat) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("longitude", lon);
            jsonObject.put("latitude", lat);
        } catch (JSONException e) {
            LogUtil.error(GetCircleListBiz.class, e.getMessage());
        }
        doOInPost("Store/Index/circleList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The anonymous TypeToken subclass captures List<Area>, so the element type survives
            // erasure and reaches parseList.
            Type listType = new TypeToken<List<Area>>() {
            }.getType();
            List<Area> list = parseList(response, listType);
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<Area> list);

        void onFail(String error, int errorCode);
    }
}
