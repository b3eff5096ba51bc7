/*
 * Handles attendance writes: adding or editing and deleting shifts, re-judging a record, and
 * signing in or out. Each public method builds its own JSON body with the token and posts it to
 * its own path. setSignRecord and setManeuverSignRecord share postSign and differ only in path.
 * All answers go to one Callback, and requestCode is never read, so the caller must remember which
 * call it made to read the result correctly.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>考勤: 班次设置/URL:Oa/Attendance/setSign, 删除班次/URL:Oa/Attendance/delSign,
 * 判定考勤记录/URL:Oa/Attendance/changeSignRecord</b>.<br/>
 */
public class OAAttendanceBiz extends HttpBiz {

    /**
     * One listener serves every request method of this instance. A null listener makes all
     * outcomes vanish.
     */
    private Callback mListener;

    public OAAttendanceBiz(Callback listener) {
        mListener = listener;
    }

    /** Adds (empty id) or edits a shift of the attendance group pid. */
    public void setSign(String id, String name, String address, String type, String pid, String stime,
            String etime, String lat, String lng, String distance, String mac) {
        // All values are strings here, including lat, lng and distance, unlike postSign, which
        // sends them as numbers.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("id", id);
            jsonObject.put("name", name);
            jsonObject.put("address", address);
            jsonObject.put("type", type);
            jsonObject.put("pid", pid);
            jsonObject.put("stime", stime);
            jsonObject.put("etime", etime);
            jsonObject.put("lat", lat);
            jsonObject.put("lng", lng);
            jsonObject.put("distance", distance);
            jsonObject.put("mac", mac);
        } catch (JSONException e) {
            LogUtil.error(OAAttendanceBiz.class, e.getMessage());
        }
        doOAPost("Oa/Attendance/setSign", jsonObject);
    }

    /**
     * type travels with the id. Its answer reaches the same Callback as the other calls and cannot
     * be told apart from them.
     */
    public void delSign(String id, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("id", id);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(OAAttendanceBiz.class, e.getMessage());
        }
        doOAPost("Oa/Attendance/delSign", jsonObject);
    }

    /** Judges one record anew: status is the record's own, result the new judgement. */
    public void changeSignRecord(String memberId, String setType, String pid, String status, String year,
            String mouth, String day, String result, String type) {
        // Both status and result are sent as given; nothing here checks that the new result
        // differs from the old status.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("member_id", memberId);
            jsonObject.put("set_type", setType);
            jsonObject.put("pid", pid);
            jsonObject.put("status", status);
            jsonObject.put("year", year);
            // The key is spelled mouth and is sent that way, so renaming it changes the body the
            // endpoint receives.
            jsonObject.put("mouth", mouth);
            jsonObject.put("day", day);
            jsonObject.put("result", result);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(OAAttendanceBiz.class, e.getMessage());
        }
        doOAPost("Oa/Attendance/changeSignRecord", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The raw response string is passed as the Object without parsing, because this one
            // Callback serves answers of every kind.
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFailure(response, responseCode);
        }
    }

    /**
     * result is typed Object, but onResponse always passes a String, so a caller that casts it to
     * String gets the raw answer.
     */
    public interface Callback {
        void onSuccess(Object result);

        void onFailure(String error, int status);
    }

    /**
     * Signs in (status "1") or out ("2") on a shift: by Wi-Fi (type "1") or by location ("2"),
     * with the distance from the place and the face photo, if any (Oa/Attendance/setSignRecord).
     */
    public void setSignRecord(String setId, String setType, String type, String status, String macName,
            double lat, double lng, int distance, String mac, String img) {
        // Only the path differs from setManeuverSignRecord; the body is built by postSign.
        postSign("Oa/Attendance/setSignRecord", setId, setType, type, status, macName, lat, lng, distance, mac, img);
    }

    /** The same for a flexible shift (Oa/Attendance/setManeuverSignRecord). */
    public void setManeuverSignRecord(String setId, String setType, String type, String status, String macName,
            double lat, double lng, int distance, String mac, String img) {
        // Same arguments and body as setSignRecord, posted to the path for flexible shifts.
        postSign("Oa/Attendance/setManeuverSignRecord", setId, setType, type, status, macName, lat, lng, distance, mac, img);
    }

    /**
     * Builds the sign body in a fixed key order and posts it to path. Because a thrown
     * JSONException stops the remaining puts, that order decides which keys survive a failure.
     */
    private void postSign(String path, String setId, String setType, String type, String status, String macName,
            double lat, double lng, int distance, String mac, String img) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("set_id", setId);
            jsonObject.put("set_type", setType);
            jsonObject.put("type", type);
            jsonObject.put("status", status);
            jsonObject.put("mac_name", macName);
            // JSONObject.put with a double throws JSONException for NaN or an infinite value. With
            // lat equal to NaN, the body holds only key, set_id, set_type, type, status and
            // mac_name, and it is still posted.
            jsonObject.put("lat", lat);
            jsonObject.put("lng", lng);
            // distance is an int, so it is sent as a whole JSON number, for example
            // "distance":120.
            jsonObject.put("distance", distance);
            jsonObject.put("mac", mac);
            jsonObject.put("img", img);
        } catch (JSONException e) {
            LogUtil.error(OAAttendanceBiz.class, e.getMessage());
        }
        doOAPost(path, jsonObject);
    }
}
