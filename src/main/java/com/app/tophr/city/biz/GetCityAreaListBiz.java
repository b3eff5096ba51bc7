/*
 * Serves the two steps of picking a location, the region list and then a district's streets, from
 * one request method that picks the endpoint by whether a district id is given. Both replies are
 * parsed into the same bean type and go out through one onSuccess. The caller must therefore
 * remember which request it made in order to read the right fields. Failures of either request
 * reach the same onFail.
 */
package com.app.tophr.city.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.city.bean.CityAddressListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * <b>地区列表/URL:Member/Address/districtList</b>, or with a district id
 * <b>街道列表/URL:Member/Address/streetList</b>.<br/>
 * A region item fills area_name, city_name, district_name and district_id; a street item fills
 * street_id and street_name.
 */
public class GetCityAreaListBiz extends HttpBiz {

    /**
     * May be null; both callbacks check it before use.
     */
    private OnGetAreaListener mListener;

    public GetCityAreaListBiz(OnGetAreaListener listener) {
        mListener = listener;
    }

    /**
     * @param districtId null or "" for the regions, a district id for that district's streets
     */
    public void request(String districtId) {
        // Building the body and choosing the endpoint use the same isEmpty test, so they agree:
        // null and "" both mean the region list, sent without district_id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            if (!TextUtils.isEmpty(districtId)) {
                jsonObject.put("district_id", districtId);
            }
        } catch (JSONException e) {
            LogUtil.error(GetCityAreaListBiz.class, e.getMessage());
        }
        // Example: request(null) posts key only to districtList, while request("305") posts key
        // and district_id 305 to streetList.
        if (TextUtils.isEmpty(districtId)) {
            doOInPost("Member/Address/districtList", jsonObject);
        } else {
            doOInPost("Member/Address/streetList", jsonObject);
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            Type listType = new TypeToken<List<CityAddressListBean>>() {
            }.getType();
            // Same list type for both endpoints, so the result alone does not say which one
            // answered.
            List<CityAddressListBean> list = parseList(response, listType);
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnGetAreaListener {
        void onSuccess(List<CityAddressListBean> list);

        void onFail(String msg, int code);
    }
}
