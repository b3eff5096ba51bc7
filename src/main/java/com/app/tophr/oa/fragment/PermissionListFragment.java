/*
 * Holds the setup shared by the permission tabs: a layout with one ListView, an
 * OAPermissionListBiz bound to this fragment, empty success callbacks and a toast on failure. Each
 * subclass calls super.initialize() to get mBiz, issues its own request and overrides the callback
 * that matches its data.
 */
package com.app.tophr.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAPermissionJobListBean;
import com.app.tophr.oa.bean.OAPermissionListBean;
import com.app.tophr.oa.biz.OAPermissionListBiz;

import java.util.List;

/** A tab of the permission screen: a list that its subclass fills from OAPermissionListBiz. */
public abstract class PermissionListFragment extends BaseFragment implements OAPermissionListBiz.OnCallbackListener {
    /**
     * Set in findView; subclasses fill it by setting an adapter inside their callbacks.
     */
    protected ListView mListView;
    protected OAPermissionListBiz mBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_fragment_permission_list, container, false);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.permission_list);
    }

    @Override
    protected void initialize() {
        mBiz = new OAPermissionListBiz(this);
    }

    /**
     * Left empty so that a subclass overrides only the callback it uses, and the others do
     * nothing.
     */
    @Override
    public void onSuccess(List<OAPermissionListBean> data) {
    }

    @Override
    public void onDetailSuccess(List<OAPermissionListBean> data, List<OAPermissionListBean> allData) {
    }

    @Override
    public void onJobSucess(OAPermissionJobListBean bean) {
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(getActivity(), msg);
    }
}
