/*
 * Loads one page of service companies of a given type with a POST of the token, the type and the
 * page, and hands the parsed list of ServiceCompanyBean to the listener. The caller keeps the page
 * counter; each call fetches only the page it names. Failure forwards the message and code.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.ServiceCompanyBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>服务公司列表(按类型分页)/URL:Store/Company/serviceCompanyList</b>.<br/>
 */
public class NearbyServiceCompanyListBiz extends HttpBiz {

    private onServiceCompanyListener mListener;

    public NearbyServiceCompanyListBiz(onServiceCompanyListener listener) {
        mListener = listener;
    }

    /**
     * type and page are ints and go out as JSON numbers.
     */
    public void request(int type, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("type", type);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(NearbyServiceCompanyListBiz.class, e.getMessage());
        }
        doOInPost("Store/Company/serviceCompanyList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The TypeToken keeps List<ServiceCompanyBean> available at runtime, so parseList can
            // build the typed list.
            mListener.onListSuccess(parseList(response, new TypeToken<List<ServiceCompanyBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onListFail(response, responseCode);
        }
    }

    /**
     * The interface name starts with a lowercase letter; implementers must use it exactly as
     * spelled.
     */
    public interface onServiceCompanyListener {
        void onListSuccess(List<ServiceCompanyBean> data);

        void onListFail(String msg, int code);
    }
}
