package com.app.tophr.biz;

import java.util.List;

/**
 * <b>认证图片上传/URL:Member/Auth/uploadPic</b>.<br/>
 * The files go up under the given field; results is the stored picture's path, which the
 * submit that follows sends back.
 */
public class FileUploadBiz extends HttpBiz {

    private OnFileUploadListener mListener;

    public FileUploadBiz(OnFileUploadListener listener) {
        mListener = listener;
    }

    public void request(List<String> filePaths, String fieldName) {
        doHeadUpload("Member/Auth/uploadPic", filePaths, fieldName);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            mListener.onUploadSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onUploadFail(response, responseCode);
        }
    }

    public interface OnFileUploadListener {
        void onUploadSuccess(String picString);

        void onUploadFail(String error, int errorCode);
    }
}
