/*
 * Shows the department tree one level at a time and lets the user drill down, go back, add
 * departments and open department settings. OADepartmentListBiz loads the whole nested tree, and
 * ergodic flattens it into mData. refreshList then shows only the children of the id on top of the
 * mParentId stack. mParentId, mParentName and mParentBean together hold the path opened so far:
 * tapping a row pushes onto them and back pops them. Child screens opened with codes 260, 261 and
 * 262 that return RESULT_OK trigger a reload, and mChange decides whether leaving the root reports
 * RESULT_OK.
 */
package com.app.tophr.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.adapter.DepartmentListAdapter;
import com.app.tophr.oa.bean.OADepartmentListBean;
import com.app.tophr.oa.biz.OADepartmentListBiz;
import com.app.tophr.oa.widget.OAEmptyView;
import com.app.tophr.oa.widget.tree.DepartmentListBean;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门列表页面
 *
 */
public class DepartmentListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OADepartmentListBiz.OnCallbackListener {

    private TitleBuilder mTitleBuilder;
    private ListView mListView;
    /**
     * Departments whose parent_id matches the id on top of mParentId; this is exactly what the
     * adapter shows.
     */
    private ArrayList<DepartmentListBean> mList;
    private DepartmentListAdapter mAdapter;
    /**
     * Every department from the last successful load, flattened from the nested response by
     * ergodic.
     */
    private ArrayList<DepartmentListBean> mData;
    private OAEmptyView mEmptyView;
    private BelowView mBelowView;
    private ListView mPopupList;
    private ArrayAdapter<String> adapter;
    private ArrayList<String> items;
    private OADepartmentListBiz mDepartmentListBiz;
    /**
     * Stacks keyed by depth index 0..size-1, pushed with append(size, ...) and popped with
     * delete(size - 1). mParentId and mParentName start with one root entry, and mParentBean
     * starts empty, so mParentBean normally holds one entry fewer than the other two.
     */
    private SparseIntArray mParentId;
    private SparseArray<String> mParentName;
    private SparseArray<DepartmentListBean> mParentBean;
    /**
     * Set once any non-empty load succeeds; leaving from the root then returns RESULT_OK to the
     * caller.
     */
    private boolean mChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String name) {
        setContentView(R.layout.oa_department_list_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void initialize() {
        mData = new ArrayList<DepartmentListBean>();
        mList = new ArrayList<DepartmentListBean>();
        mEmptyView = new OAEmptyView(this);
        mParentId = new SparseIntArray();
        // Root level id 0: top-level departments carry parent_id 0, so the first refreshList
        // matches them.
        mParentId.append(mParentId.size(), 0);
        mParentName = new SparseArray<String>();
        mParentName.append(mParentName.size(), "管理部门");
        mParentBean = new SparseArray<DepartmentListBean>();

        // Must run before refreshTitle, which clears and fills items and notifies adapter, both
        // created in setBelowView.
        setBelowView();

        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this);
        refreshTitle();

        mDepartmentListBiz = new OADepartmentListBiz(this);
        mDepartmentListBiz.request();
    }

    private void refreshList() {
        // Reads the top of the id stack. For example, with the stack [0, 5], only departments
        // whose parent_id is 5 are kept.
        int parent_id = mParentId.get(mParentId.size() - 1);
        mList.clear();
        for (DepartmentListBean bean : mData) {
            if (bean.parent_id == parent_id) {
                mList.add(bean);
            }
        }
        // The adapter and the row click listener are set up on the first call only; later calls
        // just hand the refilled mList to the adapter.
        if (mAdapter == null) {
            mAdapter = new DepartmentListAdapter(this);
            mListView.setAdapter(mAdapter);
            mAdapter.setDataSource(mList);
            mListView.setOnItemClickListener(this);
        } else {
            mAdapter.setDataSource(mList);
        }
        if (mList.size() > 0) {
            mEmptyView.setVisible(false);
        } else {
            mEmptyView.setVisible(true).setFirstText("没有部门,请去添加...");
        }
    }

    private void refreshTitle() {
        String parent_title = mParentName.get(mParentName.size() - 1);
        mTitleBuilder.setTitleText(parent_title).setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this)
                .build();
        // The menu is rebuilt for the current depth. The root only offers adding a department.
        // Deeper levels offer adding a sub-department at position 0 and settings for the open
        // department at position 1, which match the cases in onItemClick.
        items.clear();
        if (mParentName.size() > 1) {
            items.add("添加子部门");
            items.add("部门设置");
            adapter.notifyDataSetChanged();
        } else {
            items.add("添加部门");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;
            case R.id.right_iv:
                mBelowView.showBelowView(view, true, Gravity.NO_GRAVITY, Gravity.NO_GRAVITY);
                break;
        }
    }

    private void setBelowView() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_roster, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setHeight(LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(LayoutParams.MATCH_PARENT);
        mPopupList = (ListView) view.findViewById(R.id.popup_list);
        mPopupList.setOnItemClickListener(this);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
        items = new ArrayList<String>();
        adapter = new ArrayAdapter<String>(this, R.layout.oa_item_text2, R.id.text, items);
        mPopupList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup menu and the department list share this listener, so the source list decides
        // which branch runs.
        if (parent == mPopupList) {
            mBelowView.dismissBelowView();
            switch (position) {
                case 0:
                    Bundle bundle = new Bundle();
                    int _parent_id = mParentId.get(mParentId.size() - 1);
                    bundle.putInt("extra:parent_id", _parent_id);
                    // At the root there is no parent department, so only the id is passed and no
                    // parent name.
                    if (_parent_id == 0) {
                        startActivityForResult(AddDepartmentActivity.class, bundle, 260);
                    } else {
                        bundle.putString("extra:parent_name", mParentName.get(mParentName.size() - 1));
                        startActivityForResult(AddDepartmentActivity.class, bundle, 260);
                    }

                    break;
                case 1:
                    // Only reachable below the root, where the settings item exists, so
                    // mParentBean has a top entry. Code 262 makes onActivityResult step back one
                    // level.
                    DepartmentListBean bean = mParentBean.get(mParentBean.size() - 1);
                    Bundle bundle1 = new Bundle();
                    bundle1.putParcelable("extra:bean", bean);
                    startActivityForResult(DepartmentSetActivity.class, bundle1, 262);
                    break;
            }
        }
        if (parent == mListView) {
            DepartmentListBean bean = (DepartmentListBean) parent.getItemAtPosition(position);
            // Drill down while the path has fewer than three entries. The name is pushed before
            // refreshTitle and the id before refreshList, because each reads the top of its own
            // stack. Example: root (size 1), tap gives size 2, tap gives size 3; a tap at size 3
            // opens that department's settings with code 261 instead of going deeper.
            if (mParentId.size() < 3) {
                mParentBean.append(mParentBean.size(), bean);
                mParentName.append(mParentName.size(), bean.title);
                refreshTitle();
                mParentId.append(mParentId.size(), bean.id);
                refreshList();
            } else if (mParentId.size() == 3) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra:bean", bean);
                startActivityForResult(DepartmentSetActivity.class, bundle, 261);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // At the root mParentBean is empty, so it is only popped from deeper levels.
        if (mParentBean.size() > 0) {
            mParentBean.delete(mParentBean.size() - 1);
        }
        // Pops one level and redraws the list and the title; only back from the root actually
        // leaves the screen.
        if (mParentId.size() > 1) {
            mParentId.delete(mParentId.size() - 1);
            refreshList();
            mParentName.delete(mParentName.size() - 1);
            refreshTitle();
        } else {
            if (mChange) {
                setResult(Activity.RESULT_OK);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens leave the tree and the path unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 260:
                mDepartmentListBiz.request();
                break;
            case 261:
                mDepartmentListBiz.request();
                break;
            case 262:
                // The settings were for the department currently open, so its level is dropped
                // from all three stacks before reloading. The list itself redraws when onSuccess
                // arrives.
                mParentId.delete(mParentId.size() - 1);
                mParentName.delete(mParentName.size() - 1);
                mParentBean.delete(mParentBean.size() - 1);
                mDepartmentListBiz.request();
                refreshTitle();
                break;
        }
    }

    @Override
    public void onSuccess(List<OADepartmentListBean> beans) {
        // An empty load clears mData, so no previous entries stay in it.
        if (beans == null || beans.size() < 1) {
            mData.clear();
            refreshList();
            mEmptyView.setVisible(true).setFirstText("没有部门,请去添加...");
            return;
        }
        mEmptyView.setVisible(false);
        // The list is replaced rather than appended to, so a reload does not duplicate
        // departments.
        if (mData.size() > 0) {
            mData.clear();
        }
        if (!mChange) {
            mChange = true;
        }
        ergodic(beans);
        refreshList();
    }

    @Override
    public void onFailure(String error, int errorCode) {
        ToastUtil.show(this, error);
    }

    /**
     * Flattens depth-first: each department is added before its sub list, recursively, keeping
     * every node whatever its depth. Integer.valueOf converts the ids, so a non-numeric string id
     * throws NumberFormatException.
     */
    private void ergodic(List<OADepartmentListBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            OADepartmentListBean bean = beans.get(i);
            DepartmentListBean item = new DepartmentListBean();
            item.id = Integer.valueOf(bean.id);
            item.parent_id = Integer.valueOf(bean.parent_id);
            item.title = bean.title;
            item.charger_id = bean.charger_id;
            item.charger = bean.charger;
            item.parent_name = bean.parent_name;
            mData.add(item);
            ArrayList<OADepartmentListBean> subs = bean.sub;
            if (subs != null && subs.size() > 0) {
                ergodic(subs);
            }
        }
    }
}
