/*
 * Edits which company jobs a member holds, using one OAMemberJobBiz for both loading and saving.
 * initialize asks for the full job list. onJobs marks the jobs the member already has and hands
 * the list to the adapter, where the user toggles them. The right button sends the names of the
 * adapter's selected jobs for the member's id, and the biz answers through onSaved or onFailure.
 */
package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.adapter.OARosterSelectOfficeAdapter;
import com.app.tophr.oa.bean.PermissionJobListBean;
import com.app.tophr.oa.biz.OAMemberJobBiz;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * A member's jobs (extra:member_id): the company's jobs with the member's own (extra:info)
 * checked; 完成 saves the checked ones and returns RESULT_OK.
 */
public class OARosterSelectOfficeListActivity extends BaseActivity implements View.OnClickListener,
        OAMemberJobBiz.OnCallbackListener {
    private OARosterSelectOfficeAdapter mAdapter;
    /**
     * Shared by the load in initialize and the save in onClick, so both answer on this screen's
     * callbacks.
     */
    private OAMemberJobBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_roster_select_office_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(title)
                .setRightText(R.string.complete).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        RecyclerView list = (RecyclerView) findViewById(R.id.office_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OARosterSelectOfficeAdapter(this);
        list.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        mBiz = new OAMemberJobBiz(this);
        mBiz.requestJobs();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_tv) {
            List<String> names = new ArrayList<>();
            // Only names are sent, so jobs are identified by name for the save.
            for (PermissionJobListBean job : mAdapter.getselectlist()) {
                names.add(job.getName());
            }
            mBiz.setJobs(getIntent().getStringExtra("extra:member_id"), names);
        } else {
            finish();
        }
    }

    @Override
    public void onJobs(List<PermissionJobListBean> jobs) {
        // The member's current jobs may be absent; a null list leaves every job's flag as it came.
        ArrayList<PermissionJobListBean> mine = getIntent().getParcelableArrayListExtra("extra:info");
        for (PermissionJobListBean job : jobs) {
            for (int i = 0; mine != null && i < mine.size(); i++) {
                // |= keeps a job checked once any current job has the same name, e.g. jobs [A, B,
                // C] with current [B] marks B; it never clears a flag that was already set.
                job.isselect |= job.getName().equals(mine.get(i).getName());
            }
        }
        mAdapter.setData(jobs);
    }

    @Override
    public void onSaved() {
        setResult(RESULT_OK);
        // Closes only after the save is confirmed; a failure keeps the screen open with a toast.
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, msg);
    }
}
