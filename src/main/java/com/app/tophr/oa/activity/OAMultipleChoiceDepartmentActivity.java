/*
 * Loads the department tree through OADepartmentListBiz and lays it flat in a multiple-choice
 * list. onSuccess walks the tree with add, filling mDepartments and the shown names in the same
 * order, so list row i is mDepartments.get(i). onClick relies on that match to turn checked rows
 * back into department beans.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OADepartmentListBean;
import com.app.tophr.oa.biz.OADepartmentListBiz;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks departments (the whole tree, sub-departments indented); the title button returns the
 * checked ones as extra:list with RESULT_OK.
 */
public class OAMultipleChoiceDepartmentActivity extends BaseActivity implements View.OnClickListener,
        OADepartmentListBiz.OnCallbackListener {
    private ListView mListView;
    /**
     * Runs parallel to the adapter rows and is rebuilt from scratch on each successful load.
     */
    private final ArrayList<OADepartmentListBean> mDepartments = new ArrayList<OADepartmentListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_file_list);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("选择部门").setRightText(R.string.sure).setRightOnClickListener(this).build();
        new OADepartmentListBiz(this).request();
    }

    /**
     * Pre-order walk: each department is added before its sub-departments, and each level down
     * adds four spaces. For A with children B and C, where B has child D, the rows read "A", "
     * B", "        D", "    C".
     */
    private void add(List<OADepartmentListBean> list, String indent, ArrayList<String> names) {
        // A department whose sub list is null ends the recursion here.
        if (list == null) {
            return;
        }
        for (OADepartmentListBean bean : list) {
            mDepartments.add(bean);
            names.add(indent + bean.title);
            add(bean.sub, indent + "    ", names);
        }
    }

    @Override
    public void onSuccess(List<OADepartmentListBean> beans) {
        // Cleared first so that a repeat load starts the bean list over in step with the new rows.
        mDepartments.clear();
        ArrayList<String> names = new ArrayList<String>();
        add(beans, "", names);
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    @Override
    public void onFailure(String error, int errorCode) {
        // On failure the list keeps what it showed before, which is empty on the first load, and
        // the screen stays open.
        ToastUtil.show(this, error);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_tv) {
            ArrayList<OADepartmentListBean> checked = new ArrayList<OADepartmentListBean>();
            // The loop runs over mDepartments, so before any load nothing is found and an empty
            // list is returned.
            for (int i = 0; i < mDepartments.size(); i++) {
                if (mListView.isItemChecked(i)) {
                    checked.add(mDepartments.get(i));
                }
            }
            // An empty selection is still returned with RESULT_OK.
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra:list", checked));
        }
        finish();
    }
}
