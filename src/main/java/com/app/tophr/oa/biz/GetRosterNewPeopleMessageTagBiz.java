package com.app.tophr.oa.biz;

import com.app.tophr.biz.HttpBiz;

/**
 * <b>新成员消息标记</b>: only declared as a field of the roster search, which never builds or
 * requests it.<br/>
 */
public class GetRosterNewPeopleMessageTagBiz extends HttpBiz {

    @Override
    public void onResponse(String response, int requestCode) {
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
    }
}
