/*
 * Publishes a moment in one of three forms that share one endpoint and one listener: photos given
 * by image ids, a video with its preview image, or a shared link with a title and image. Each
 * request method builds its own body with the token, the text, the place name and the coordinates,
 * then adds only the keys of its own form. Success carries no data, and since all three end in the
 * same callbacks, the listener cannot tell which form was sent.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a moment: text with uploaded photo ids, a small video or a shared link, with its place: Communication/Moments/release
 */
public class ReleaseMomentsBiz extends HttpBiz {
    private OnReleaseMomentsListener mListener;

    public ReleaseMomentsBiz(OnReleaseMomentsListener listener) {
        mListener = listener;
    }

    /**
     * lat and lon are floats here, which keep only about seven significant digits: 121.4737
     * survives, but any further decimals are lost. The other two forms take double.
     */
    public void requestPic(String content, JSONArray photoIds, String location, float lat, float lon) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("content", content);
            // Only this form sends an imgs key.
            jsonObject.put("imgs", photoIds);
            jsonObject.put("location", location);
            jsonObject.put("lat", lat);
            // lon goes out under the key lng, as it does in the other two forms.
            jsonObject.put("lng", lon);
        } catch (JSONException e) {
            LogUtil.error(ReleaseMomentsBiz.class, e.getMessage());
        }
        doOInPost("Communication/Moments/release", jsonObject);
    }

    /**
     * The coordinates are doubles, so full precision reaches the body; no imgs key is set.
     */
    public void requestMovie(String content, String location, double lat, double lon, String movie, String moviePic) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("content", content);
            jsonObject.put("location", location);
            jsonObject.put("lat", lat);
            jsonObject.put("lng", lon);
            jsonObject.put("movie", movie);
            // movie and moviePic are plain strings placed under movie and movie_pic.
            jsonObject.put("movie_pic", moviePic);
        } catch (JSONException e) {
            LogUtil.error(ReleaseMomentsBiz.class, e.getMessage());
        }
        doOInPost("Communication/Moments/release", jsonObject);
    }

    /**
     * url, title and image become share_url, share_title and share_img; no imgs or movie keys are
     * sent.
     */
    public void requestShare(String content, String location, double lat, double lon, String url, String title, String image) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("content", content);
            jsonObject.put("location", location);
            jsonObject.put("lat", lat);
            jsonObject.put("lng", lon);
            jsonObject.put("share_url", url);
            jsonObject.put("share_title", title);
            jsonObject.put("share_img", image);
        } catch (JSONException e) {
            LogUtil.error(ReleaseMomentsBiz.class, e.getMessage());
        }
        // All three forms post to the same path, so the body's keys are the only difference
        // between them.
        doOInPost("Communication/Moments/release", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The reply body is ignored.
            mListener.onReleaseMomentsSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onReleaseMomentsFail(response, responseCode);
        }
    }

    public interface OnReleaseMomentsListener {
        void onReleaseMomentsSuccess();

        void onReleaseMomentsFail(String error, int errorCode);
    }
}
