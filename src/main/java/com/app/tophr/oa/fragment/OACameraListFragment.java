/*
 * Shows camera names in a plain list. initialize creates an OACameraListBiz and requests the list
 * for the subclass's type() and mFrom, and onSuccess turns the returned beans into a fresh
 * ArrayAdapter of names. Subclasses supply only type() and set mFrom in their factories, and
 * setRefresh repeats the same request.
 */
package com.app.tophr.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OACameraBean;
import com.app.tophr.oa.biz.OACameraListBiz;

import java.util.ArrayList;
import java.util.List;

/** A tab of the camera screen: the cameras of one kind, reloaded by setRefresh(). */
public abstract class OACameraListFragment extends BaseFragment implements OACameraListBiz.OnCallbackListener {
    /**
     * Set by the subclass factories before the fragment is shown, and sent with every request; it
     * stays null if a factory never sets it.
     */
    protected String mFrom;
    private ListView mListView;
    private OACameraListBiz mBiz;

    /** "1" for the company's own cameras, "2" for shared ones. */
    protected abstract String type();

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
        mBiz = new OACameraListBiz(this);
        setRefresh();
    }

    /**
     * Does nothing until initialize has created mBiz, so a call from the host before setup is
     * ignored.
     */
    public void setRefresh() {
        if (mBiz != null) {
            mBiz.request(type(), mFrom);
        }
    }

    @Override
    public void onSuccess(List<OACameraBean> beans) {
        List<String> names = new ArrayList<>();
        for (OACameraBean bean : beans) {
            names.add(bean.name);
        }
        mListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(getActivity(), msg);
    }
}
