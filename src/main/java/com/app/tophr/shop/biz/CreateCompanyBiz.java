/*
 * Submits a new company. request takes fourteen values, writes them with the session token into a
 * single JSON body and posts it, and the listener hears back only whether it worked. Coordinates,
 * hours and package id travel as the strings given; the banner list becomes a nested JSON array.
 * No reply data is parsed on success.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.biz.HttpBiz;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>创建公司/URL:Store/Company/addCompany</b>.<br/>
 */
public class CreateCompanyBiz extends HttpBiz {

    private OnCreateListener mListener;

    public CreateCompanyBiz(OnCreateListener listener) {
        mListener = listener;
    }

    public void request(String createNo, String name, String hours, String description, String logo, String license, String address, String lon, String lat, String telephone, List<AlbumInfo> banners, String createGroup, String type, String buyPackageId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("create_no", createNo);
            jsonObject.put("store_name", name);
            jsonObject.put("business_hour", hours);
            jsonObject.put("description", description);
            jsonObject.put("logo", logo);
            jsonObject.put("business_license", license);
            jsonObject.put("address", address);
            jsonObject.put("longitude", lon);
            jsonObject.put("latitude", lat);
            jsonObject.put("telephone", telephone);
            // If the toJson output does not parse as a JSON array the constructor throws, and
            // because create_group, type and buy_package_id are put after this line they are
            // skipped too; the catch only logs, so the incomplete body is still posted.
            jsonObject.put("banner", new org.json.JSONArray(toJson(banners)));
            jsonObject.put("create_group", createGroup);
            jsonObject.put("type", type);
            jsonObject.put("buy_package_id", buyPackageId);
        } catch (JSONException e) {
            LogUtil.error(CreateCompanyBiz.class, e.getMessage());
        }
        doOInPost("Store/Company/addCompany", jsonObject);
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
