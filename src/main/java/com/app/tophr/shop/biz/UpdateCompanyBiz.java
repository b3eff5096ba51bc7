/*
 * Edits a company and switches its status. updateCompany posts the token, shop id and every
 * profile field along with the banner list. updateCompanyStatus posts the token, shop id and
 * status string. Both end in the same listener, which is told only of success or of the failure
 * text and code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.biz.HttpBiz;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>修改公司/单位资料, 开启/关闭/删除 (status 1/0/-1)/URL:Store/Company/editCompany, Store/Company/setStatus</b>.<br/>
 */
public class UpdateCompanyBiz extends HttpBiz {

    private OnCreateListener mListener;

    public UpdateCompanyBiz(OnCreateListener listener) {
        mListener = listener;
    }

    /**
     * All twelve fields are put on each call; a null argument makes JSONObject.put remove that key
     * rather than send it.
     */
    public void updateCompany(String storeId, String name, String hours, String description, String logo, String license, String address, String lon, String lat, String telephone, String areaId, List<AlbumInfo> banners) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
            jsonObject.put("store_name", name);
            jsonObject.put("business_hour", hours);
            jsonObject.put("description", description);
            jsonObject.put("logo", logo);
            jsonObject.put("business_license", license);
            jsonObject.put("address", address);
            // Coordinates are sent as the strings given, with no numeric check.
            jsonObject.put("longitude", lon);
            jsonObject.put("latitude", lat);
            jsonObject.put("telephone", telephone);
            jsonObject.put("area_id", areaId);
            // toJson renders the AlbumInfo list as text and JSONArray parses it back, so banner
            // goes in as a nested array rather than a string. If that text is not an array, the
            // JSONException lands in the catch below and the post goes out without banner.
            jsonObject.put("banner", new org.json.JSONArray(toJson(banners)));
        } catch (JSONException e) {
            LogUtil.error(UpdateCompanyBiz.class, e.getMessage());
        }
        doOInPost("Store/Company/editCompany", jsonObject);
    }

    public void updateCompanyStatus(String storeId, String status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
            jsonObject.put("status", status);
        } catch (JSONException e) {
            LogUtil.error(UpdateCompanyBiz.class, e.getMessage());
        }
        doOInPost("Store/Company/setStatus", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            mListener.onCreateOk();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onCreateFail(response, responseCode);
        }
    }

    public interface OnCreateListener {
        void onCreateOk();

        void onCreateFail(String error, int errorCode);
    }
}
