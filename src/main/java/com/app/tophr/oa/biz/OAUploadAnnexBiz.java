/*
 * Uploads local files as attachments and returns what the server stored. request() hands the paths
 * and part name to doOinUpload. onResponse parses the whole reply text as a list of OAAnnexBean
 * for onAnnexSuccess, and failures pass the reply text and code to onAnnexFailure.
 */
package com.app.tophr.oa.biz;

import com.app.tophr.biz.HttpBiz;
import com.app.tophr.oa.bean.OAAnnexBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Uploads attachment files (multipart, parts named type[0], type[1], ...); the reply lists the
 * uploaded attachments (name, url, size).<br/>
 * URL: Common/Upload/files
 */
public class OAUploadAnnexBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAUploadAnnexBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * paths holds local file paths. type is the part-name prefix, so "file" gives parts file[0],
     * file[1] and so on.
     */
    public void request(List<String> paths, String type) {
        doOinUpload("Common/Upload/files", paths, type);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onAnnexSuccess(HttpBiz.<OAAnnexBean>parseList(response, new TypeToken<List<OAAnnexBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onAnnexFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onAnnexSuccess(List<OAAnnexBean> list);

        void onAnnexFailure(String msg, int code);
    }
}
