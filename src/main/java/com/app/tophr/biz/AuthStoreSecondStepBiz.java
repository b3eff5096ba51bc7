/*
 * Sends the second step of shop verification: request maps eleven arguments one to one onto the
 * backend's licence, organization code and tax keys, adds the session key and posts the body, and
 * the listener then receives onCreateOk, or onCreateFail with the error text and code. Because
 * every argument is a String, the compiler cannot catch two swapped arguments, so callers must
 * keep the order of the parameter list.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>店铺认证第二步/URL:Store/Auth/storeAuthTwo</b>.<br/>
 * The pictures are the values that FileUploadBiz returned for them.
 */
public class AuthStoreSecondStepBiz extends HttpBiz {

    private OnAuthListener mListener;

    public AuthStoreSecondStepBiz(OnAuthListener listener) {
        mListener = listener;
    }

    public void request(String licenceNum, String licencePic, String licenceAddr, String licenceLimit,
            String sphere, String orgCode, String orgCodePic, String taxRegNum, String taxpayerId,
            String taxpayerPic, String taxRegCert) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("business_licence_number", licenceNum);
            // licencePic, orgCodePic and taxpayerPic are picture references from the upload step;
            // the other fields are text.
            jsonObject.put("business_licence_pic", licencePic);
            jsonObject.put("business_licence_address", licenceAddr);
            jsonObject.put("business_licence_limit", licenceLimit);
            jsonObject.put("business_sphere", sphere);
            jsonObject.put("organization_code", orgCode);
            jsonObject.put("organization_code_pic", orgCodePic);
            jsonObject.put("tax_registration_number", taxRegNum);
            jsonObject.put("taxpayer_id", taxpayerId);
            jsonObject.put("general_taxpayer_pic", taxpayerPic);
            jsonObject.put("tax_registration_certificate", taxRegCert);
        } catch (JSONException e) {
            // After a logged JSON error the body is still posted with whatever keys were put
            // before it.
            LogUtil.error(AuthStoreSecondStepBiz.class, e.getMessage());
        }
        doOInPost("Store/Auth/storeAuthTwo", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The response body and requestCode are not read.
            mListener.onCreateOk();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onCreateFail(response, responseCode);
        }
    }

    public interface OnAuthListener {
        void onCreateOk();

        void onCreateFail(String msg, int errorNo);
    }
}
