/*
 * Requests the user's own permission groups after the base setup creates mBiz. Each group name is
 * shown with a fixed suffix in a plain list.
 */
package com.app.tophr.oa.fragment;

import android.widget.ArrayAdapter;

import com.app.tophr.oa.bean.OAPermissionListBean;

import java.util.ArrayList;
import java.util.List;

/** "我的权限": the permission groups I belong to. */
public class PermissionSelfFragment extends PermissionListFragment {

    public static PermissionSelfFragment newInstance() {
        return new PermissionSelfFragment();
    }

    @Override
    protected void initialize() {
        super.initialize();
        mBiz.requestSelf("1000", "1");
    }

    @Override
    public void onSuccess(List<OAPermissionListBean> data) {
        // A new adapter is built on each success, so a repeated response replaces the rows instead
        // of adding to them.
        List<String> names = new ArrayList<>();
        for (OAPermissionListBean bean : data) {
            names.add(bean.name + "权限");
        }
        mListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }
}
