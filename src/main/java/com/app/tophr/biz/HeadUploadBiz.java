/*
 * Uploads one image as the member's avatar through HttpBiz's four-argument doUpload, and tells the
 * listener only whether the upload succeeded.
 */
package com.app.tophr.biz;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <b>上传头像/URL:index.php?act=member_account&op=update_account</b>.<br/>
 */
public class HeadUploadBiz extends HttpBiz {

    private OnFileUploadListener mListener;

    /**
     * 实例化<code>HeadUploadBiz</code>对象
     */
    public HeadUploadBiz(OnFileUploadListener listener) {
        mListener = listener;
    }

    /**
     * The single path is wrapped in a one-element list because doUpload takes a list. The file
     * goes in the avatar form field, and doUpload adds a key part holding the token code.
     */
    public void request(String paths) {
        List<String> filePaths = new ArrayList<String>();
        filePaths.add(paths);
        doUpload("index.php?act=member_account&op=update_account", filePaths, "avatar", "");
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The response body is not read, so success carries no data.
        if (null != mListener) {
            mListener.onUploadSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onUploadFail(response, responseCode);
        }
    }

    public interface OnFileUploadListener {
        // 成功处理
        void onUploadSuccess();

        // 失败处理
        void onUploadFail(String result, int errorCode);
    }
}
