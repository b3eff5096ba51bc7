/*
 * Loads messages. request posts an optional store id and member id with the token code to the
 * store_message endpoint. requestHistory and requestNew issue GETs on the messageList endpoint,
 * optionally with the last message's id and time. Every reply, whichever method sent it, is parsed
 * as a List of Message and passed to onResponseOk; failures go to onFailure.
 */
package com.app.tophr.biz;

import android.text.TextUtils;

import com.app.tophr.bean.Message;
import com.app.tophr.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <b>店铺留言/URL:
 * index.php?act=message&op=store_message</b>.<br/>
 */
public class LeaveMessgaeBiz extends HttpBiz {

    private OnLeaveMessgaeListener mOnHttpListener;

    /**
     * 
     * 历史消息获取
     * 
     * @param pageSize 未使用，固定获取50条
     */
    public void requestHistory(int pageSize) {
        // The literal 50 is the argument paired with the {pageSize} placeholder.
        doGet("index.php?act=message&op=messageList&pageSize={pageSize}",50);
    }

    /**
     * 
     * 历史消息获取
     * 
     * @param id 返回给用户的最后一条消息的id
     * @param time 返回给用户的最后一条消息的时间
     * @param pageSize 未使用，固定获取50条
     */
    public void requestHistory(String id, long time, int pageSize) {
        // The arguments follow the placeholder order: id, then time, then 50 for pageSize.
        doGet("index.php?act=message&op=messageList&id={id}&time={time}&pageSize={pageSize}",
                id, time,50);
    }

    /**
     * 新消息获取
     */
    public void requestNew() {
        // Sends no id or time, unlike the overload below.
        doGet("index.php?act=message&op=messageList");
    }

    /**
     * 新消息获取
     * 
     * @param id 返回给用户的最后一条消息的id
     * @param time 返回给用户的最后一条消息的时间
     */
    public void requestNew(String id, long time) {
        doGet("index.php?act=message&op=messageList&id={id}&time={time}", id,
                time);
    }

    /**
     * 默认构造函数
     * 
     * @param listener
     */

    public LeaveMessgaeBiz(OnLeaveMessgaeListener listener) {
        mOnHttpListener = listener;

    }

    /**
     * TextUtils.isEmpty treats null and the empty string alike, so either argument may be null and
     * is then left out of the body.
     */
    public void request(String store_id,String member_id) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance()
                    .getCurrentTokenCode());
            if(!TextUtils.isEmpty(store_id)){
                jsonObject.put("store_id", store_id);
            }
            if(!TextUtils.isEmpty(member_id)){
                jsonObject.put("member_id", member_id);
            }
            doPost("index.php?act=message&op=store_message", jsonObject);
        } catch (JSONException e) {
        }

    }

    /**
     * One listener method serves every request type, so the caller must track which request a list
     * answers. A parse failure delivers an empty list.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        List<Message> messageList = new ArrayList<Message>();
        if (null != mOnHttpListener) {
            Type type = new TypeToken<List<Message>>() {
            }.getType();

             messageList = parseList(response, type);
            mOnHttpListener.onResponseOk(messageList);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mOnHttpListener) {
            mOnHttpListener.onFailure(response, responseCode);
        }
    }

    public interface OnLeaveMessgaeListener {

        // 服务器回传消息
        void onResponseOk(List<Message> messageList);

        // 失败处理
        void onFailure(String result, int errorCode);
    }

}
