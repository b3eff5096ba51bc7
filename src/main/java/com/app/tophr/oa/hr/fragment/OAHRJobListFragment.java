/*
 * Shows posted jobs as text rows. findView attaches an empty ArrayAdapter, and initialize creates
 * OAHRJobListBiz and loads page 1 with a limit of 100. Each success clears the adapter and adds
 * one row per job, and setRefresh repeats that single request.
 */
package com.app.tophr.oa.hr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.hr.bean.OAHRJobBean;
import com.app.tophr.oa.hr.biz.OAHRJobListBiz;

import java.util.ArrayList;
import java.util.List;

/** The jobs tab of HR management: the list from OAHRJobListBiz, reloaded by setRefresh(). */
public class OAHRJobListFragment extends BaseFragment implements OAHRJobListBiz.OnCallbackListener {
    private ArrayAdapter<String> mAdapter;
    private OAHRJobListBiz mBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
            String userId) {
        return inflater.inflate(R.layout.oa_hr_list_fragment, container, false);
    }

    @Override
    protected void findView() {
        // The adapter exists before any response, so onSuccess can clear and fill it in place;
        // rows use the text view inside oa_item_text2.
        mAdapter = new ArrayAdapter<String>(getActivity(), R.layout.oa_item_text2, R.id.text, new ArrayList<String>());
        ((ListView) findViewById(R.id.list)).setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        mBiz = new OAHRJobListBiz(this);
        setRefresh();
    }

    public void setRefresh() {
        // Always page 1 with a limit of 100, so a refresh replaces the whole list and never asks
        // for a later page.
        mBiz.request(1, 100);
    }

    @Override
    public void onSuccess(List<OAHRJobBean> list) {
        mAdapter.clear();
        if (list != null) {
            for (OAHRJobBean bean : list) {
                // Example: a job with name X and salary 5000 shows as X followed by two spaces and
                // 5000.
                mAdapter.add(bean.getName() + "  " + bean.getSalary());
            }
        }
    }

    @Override
    public void onFailure(String message, int errorType) {
        ToastUtil.show(getActivity(), message);
    }
}
