/*
 * Requests permission details and shows one row per group. The ids of the user's own groups are
 * collected first. Then either all groups or only the user's are listed, and a row gets a marker
 * when its id is among the user's.
 */
package com.app.tophr.oa.fragment;

import android.widget.ArrayAdapter;

import com.app.tophr.oa.bean.OAPermissionListBean;

import java.util.ArrayList;
import java.util.List;

/** "权限详情": the company's permission groups, mine marked; all of them need the permission. */
public class PermissionDetailsFragment extends PermissionListFragment {
    private boolean mPermission;

    public static PermissionDetailsFragment newInstance(boolean permission) {
        PermissionDetailsFragment fragment = new PermissionDetailsFragment();
        fragment.mPermission = permission;
        return fragment;
    }

    @Override
    protected void initialize() {
        super.initialize();
        mBiz.requestDetail();
    }

    @Override
    public void onDetailSuccess(List<OAPermissionListBean> data, List<OAPermissionListBean> allData) {
        List<String> mine = new ArrayList<>();
        for (OAPermissionListBean bean : data) {
            mine.add(bean.id);
        }
        List<String> rows = new ArrayList<>();
        // Example: with mPermission false and own groups A and B, only A and B are listed, both
        // marked; with true, every group is listed and only A and B are marked.
        for (OAPermissionListBean bean : mPermission ? allData : data) {
            rows.add(bean.name + "权限" + (mine.contains(bean.id) ? "（我）" : ""));
        }
        mListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
