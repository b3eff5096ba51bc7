/*
 * Lets a user pick a department from the company tree, or clear the current one, and returns the
 * choice as "extra:bean". initialize shows the current department name from the extras, shows the
 * remove button only when that name is present, and asks DepartmentAndMemberBiz for the tree.
 * onSuccess flattens the tree with ergodic into RosterBean rows for RosterAdapter. A tap converts
 * the row into an OADepartmentListBean with string ids; remove returns a null bean instead.
 */
package com.app.tophr.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.adapter.RosterAdapter;
import com.app.tophr.oa.bean.DepartmentAndMemberBean;
import com.app.tophr.oa.bean.OADepartmentListBean;
import com.app.tophr.oa.bean.RosterBean;
import com.app.tophr.oa.biz.DepartmentAndMemberBiz;
import com.app.tophr.oa.widget.OAEmptyView;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门列表选择页面
 */

public class SelectDepartment2Activity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, DepartmentAndMemberBiz.Callback {


    private ListView mListView;
    private RosterAdapter mAdapter;
    private TextView mDepartment;
    private String mDepartmentName;
    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;
    private OAEmptyView mEmptyView;
    private TextView mBtnRemove;
    /**
     * Flattened department rows, in tree pre-order; rebuilt on every successful response.
     */
    private ArrayList<RosterBean> mList;

    @Override
    protected void onCreate(Bundle bundle, String s) {
        setContentView(R.layout.oa_select_department2_activity);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.list_of_departments)
                .build();
    }

    @Override
    protected void findView() {
        mDepartment = (TextView) findViewById(R.id.department);
        mListView = (ListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        mBtnRemove = (TextView) findViewById(R.id.remove);
        mBtnRemove.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDepartmentName = bundle.getString("extra:department");
        }
        // Without a current department there is nothing to remove, so the button is hidden.
        if (!TextUtils.isEmpty(mDepartmentName)) {
            mDepartment.setText("当前部门 : " + mDepartmentName);
            mBtnRemove.setVisibility(View.VISIBLE);
        } else {
            mDepartment.setText("当前部门 : ");
            mBtnRemove.setVisibility(View.GONE);
        }

        mEmptyView = new OAEmptyView(this);
        mList = new ArrayList<RosterBean>();
        mAdapter = new RosterAdapter(this);
        mListView.setAdapter(mAdapter);
        mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(this);
        // The reply comes back through this activity's Callback methods.
        mDepartmentAndMemberBiz.request();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.remove:
                // Guarded as well as hidden, so removal never returns a result when no department
                // is set.
                if (TextUtils.isEmpty(mDepartmentName)) {
                    ToastUtil.show(this, "您还未加入部门,无法移除");
                } else {
                    Intent intent = getIntent();
                    // The cast picks the Parcelable overload of putExtra; a null bean under this
                    // key tells the caller to clear the department.
                    intent.putExtra("extra:bean", (Parcelable) null);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onSuccess(List<DepartmentAndMemberBean> list) {
        // Clearing first keeps a repeated response from duplicating rows.
        if (mList.size() > 0) {
            mList.clear();
        }
        // A null list returns before updateList, so the adapter keeps whatever it showed before.
        if (list == null) {
            return;
        }
        ergodic(list);
        if (mList != null) {
            if (mList.size() >= 1) {
                mEmptyView.setVisible(false);
            } else {
                mEmptyView.setVisible(true).setFirstText("请先添加部门...");
            }
        } else {
            mEmptyView.setVisible(true).setFirstText("请先添加部门...");
        }
        mAdapter.updateList(mList);
    }

    @Override
    public void onFailure(String error, int state) {
        ToastUtil.show(this, error);
    }

    /**
     * Depth-first pre-order walk: each department is added before its sub-departments. A node with
     * id 0 or below is skipped, but its children are still visited. For example, an id-0 root with
     * child A (1), which has child B (2), yields rows A then B.
     */
    private void ergodic(List<DepartmentAndMemberBean> list) {
        for (DepartmentAndMemberBean bean : list) {
            RosterBean bean2 = new RosterBean();
            if (bean.id > 0) {
                bean2.id = bean.id;
                bean2.parent_id = bean.parent_id;
                bean2.charger_id = bean.charger_id;
                bean2.title = bean.title;
                bean2.parent_name = bean.parent_name;
                bean2.charger = bean.charger;
                // Rows here are departments only, so the member fields get empty placeholder
                // values.
                bean2.member_id = -1;
                bean2.member_name = null;
                bean2.member_phone = null;
                bean2.member_avatar = null;
                bean2.isMember = 0;
                bean2.isCharger = 0;
                mList.add(bean2);
            }
            // Recursion depth equals the depth of the department tree.
            if (bean.sub != null && bean.sub.size() > 0) {
                ergodic(bean.sub);
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RosterBean bean = (RosterBean) parent.getItemAtPosition(position);
        OADepartmentListBean bean2 = new OADepartmentListBean();
        // RosterBean numeric ids are turned into the strings that OADepartmentListBean holds.
        bean2.id = String.valueOf(bean.id);
        bean2.parent_id = String.valueOf(bean.parent_id);
        bean2.title = bean.title;
        bean2.charger_id = String.valueOf(bean.charger_id);
        bean2.charger = bean.charger;
        bean2.parent_name = bean.parent_name;
        // Reuses the launching intent, so the caller's extras come back along with the chosen
        // department.
        Intent intent = getIntent();
        intent.putExtra("extra:bean", bean2);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
