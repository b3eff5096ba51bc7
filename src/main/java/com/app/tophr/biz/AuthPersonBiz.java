/*
 * Submits a personal identity check: request gathers the name, address, ID number and four picture
 * references with the session key into one JSON body and posts it, and the listener hears only
 * success or the error text and code. The pictures have to be uploaded first, since this call
 * sends only the values that upload returned.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>个人实名认证/URL:Member/Auth/personAuth</b>.<br/>
 * The four pictures are the values that FileUploadBiz returned for them.
 */
public class AuthPersonBiz extends HttpBiz {

    private OnAddCartListener mListener;

    public AuthPersonBiz(OnAddCartListener listener) {
        mListener = listener;
    }

    public void request(String name, String address, String idCard, String idFrontPic,
            String idBackPic, String handFrontPic, String handBackPic) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("name", name);
            jsonObject.put("address", address);
            jsonObject.put("id_card", idCard);
            // Front and back of the ID card, then the two hand-held photos; each key takes the
            // argument in the same position, so swapped arguments swap the pictures on the server.
            jsonObject.put("id_front_pic", idFrontPic);
            jsonObject.put("id_back_pic", idBackPic);
            jsonObject.put("hand_front_pic", handFrontPic);
            jsonObject.put("hand_back_pic", handBackPic);
        } catch (JSONException e) {
            LogUtil.error(AuthPersonBiz.class, e.getMessage());
        }
        doOInPost("Member/Auth/personAuth", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The response body is not read; success carries no data.
        if (null != mListener) {
            mListener.onAddSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onAddFail(response, responseCode);
        }
    }

    public interface OnAddCartListener {
        void onAddSuccess();

        void onAddFail(String error, int errorCode);
    }
}
