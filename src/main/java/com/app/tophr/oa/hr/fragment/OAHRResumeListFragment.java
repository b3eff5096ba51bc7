/*
 * Shows received resumes as text rows. findView attaches an empty ArrayAdapter, and initialize
 * creates OAHRResumeListBiz and calls setrefresh, which loads page 1 with a limit of 100. Each
 * success replaces the rows with one line per resume.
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
import com.app.tophr.oa.hr.bean.OAHRResumeBean;
import com.app.tophr.oa.hr.biz.OAHRResumeListBiz;

import java.util.ArrayList;
import java.util.List;

/** The resumes tab of HR management: the list from OAHRResumeListBiz, reloaded by setrefresh(). */
public class OAHRResumeListFragment extends BaseFragment implements OAHRResumeListBiz.OnCallbackListener {
    private ArrayAdapter<String> mAdapter;
    private OAHRResumeListBiz mBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
            String userId) {
        return inflater.inflate(R.layout.oa_hr_list_fragment, container, false);
    }

    @Override
    protected void findView() {
        // Built with an empty list in findView so that onSuccess can clear and add rows in place.
        mAdapter = new ArrayAdapter<String>(getActivity(), R.layout.oa_item_text2, R.id.text, new ArrayList<String>());
        ((ListView) findViewById(R.id.list)).setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        mBiz = new OAHRResumeListBiz(this);
        setrefresh();
    }

    /**
     * Needs initialize to have created mBiz first; it asks only for the first page.
     */
    public void setrefresh() {
        mBiz.request(1, 100);
    }

    @Override
    public void onSuccess(List<OAHRResumeBean> list) {
        mAdapter.clear();
        if (list != null) {
            for (OAHRResumeBean bean : list) {
                // Example: a resume with name X for job Y reads X, two spaces, then Y; a null
                // field prints as null through string concatenation.
                mAdapter.add(bean.getName() + "  " + bean.getJob_name());
            }
        }
    }

    @Override
    public void onFailure(String message, int errorType) {
        ToastUtil.show(getActivity(), message);
    }
}
