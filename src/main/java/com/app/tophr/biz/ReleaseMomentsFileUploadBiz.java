/*
 * Uploads a batch of moments images with text content to Store/MyStore/uploadPhotos and reports
 * back through OnFileUploadListener. request hands the list and text to the inherited
 * doOinReleaseUpload. The overridden HttpBiz response hooks then either parse the reply as a list
 * of AlbumInfo for onUploadSuccess, or forward the error message and code to onUploadFail.
 */
package com.app.tophr.biz;

import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.bean.Banner;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * File: ReleaseMomentsFileUploadBiz.java
 * 
 * 功能： 发布朋友圈文件上传
 */
public class ReleaseMomentsFileUploadBiz extends HttpBiz {
	private OnFileUploadListener mListener;

	public ReleaseMomentsFileUploadBiz(OnFileUploadListener listener) {
		mListener = listener;
	}

	public void request(List<Banner> imageUrl, String content) {
		doOinReleaseUpload("Store/MyStore/uploadPhotos", imageUrl, content);
	}

	@Override
	public void onResponse(String s, int flag) {
		if (mListener != null) {
			// The anonymous TypeToken subclass keeps the generic List<AlbumInfo> type at runtime,
			// so parseList can build typed elements rather than raw maps.
			Type type = new TypeToken<List<AlbumInfo>>() {
			}.getType();
			List<AlbumInfo> dataList = parseList(s, type);
			mListener.onUploadSuccess(dataList);
		}
	}

	@Override
	public void onFailure(String errorMinfo, int onErrorCode, int flag) {
		if (mListener != null) {
			mListener.onUploadFail(errorMinfo, onErrorCode);
		}
	}

	public interface OnFileUploadListener {
		void onUploadSuccess(List<AlbumInfo> dataList);
		
		void onUploadFail(String errorInfo, int flag);
	}

}
