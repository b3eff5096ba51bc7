/*
 * Lists permission groups by job. initialize runs the base setup, attaches an
 * OAPermissionJobAdapter and requests the job data. onJobSucess then flattens every job's groups
 * into one list for the adapter.
 */
package com.app.tophr.oa.fragment;

import com.app.tophr.oa.adapter.OAPermissionJobAdapter;
import com.app.tophr.oa.bean.OAPermissionJobListBean;

import java.util.ArrayList;
import java.util.List;

/** "职位管理": the permission groups that come with each job of the company. */
public class OAOfficePermissionFragment extends PermissionListFragment {
    private OAPermissionJobAdapter mAdapter;

    public static OAOfficePermissionFragment newInstance(boolean permission, boolean isOwner) {
        return new OAOfficePermissionFragment();
    }

    @Override
    protected void initialize() {
        // Must come first, because it creates mBiz, which requestJob below uses.
        super.initialize();
        mAdapter = new OAPermissionJobAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mBiz.requestJob();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onJobSucess(OAPermissionJobListBean bean) {
        List<OAPermissionJobListBean.MyjobclassBean.GroupBean> groups = new ArrayList<>();
        // Groups keep job order; for example, jobs with 2 and 3 groups give 5 rows.
        for (OAPermissionJobListBean.MyjobclassBean job : bean.getMyjobclass()) {
            groups.addAll(job.getGroup());
        }
        mAdapter.setDataSource(groups);
    }
}
