/*
 * Fetches the company's members through OAMemberListBiz and lets the user tick several of them in
 * a plain multiple-choice list. onSuccess keeps the returned list in mMembers and shows the names
 * in the same order, so a checked row position is also an index into mMembers. The right button
 * maps checked positions back to beans and returns them, and the back text closes with no result.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.biz.OAMemberListBiz;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks company members; "确定" returns them (at least one) as "extra:list" with RESULT_OK.
 */
public class OASelectDeptMemberActivity extends BaseActivity implements View.OnClickListener,
        OAMemberListBiz.OnCallbackListener {
    private ListView mListView;
    /**
     * Starts empty, so a tap on the right button before the load finishes finds nothing to pick;
     * each load replaces it with the list it received.
     */
    private List<OAMemberListBean> mMembers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_select_members);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(title).setRightText(R.string.yes).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.member_list);
    }

    @Override
    protected void initialize() {
        OAMemberListBiz biz = new OAMemberListBiz();
        biz.setOnCallbackListener(this);
        biz.requestCompanyMember("1000", 1);
    }

    @Override
    public void onClick(View v) {
        // The back text is the only other listener; it closes without setResult, so the caller
        // gets RESULT_CANCELED.
        if (v.getId() != R.id.right_tv) {
            finish();
            return;
        }
        ArrayList<OAMemberListBean> picked = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mMembers.size(); i++) {
            // get(i) is false for rows never touched, so both unchecked and untouched rows are
            // skipped.
            if (checked.get(i)) {
                picked.add(mMembers.get(i));
            }
        }
        // When nothing is picked, the screen stays open with a prompt instead of returning an
        // empty list.
        if (picked.isEmpty()) {
            ToastUtil.show(this, "请选择部门或成员");
            return;
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra:list", picked));
        finish();
    }

    @Override
    public void onSuccess(List<OAMemberListBean> beans) {
        // Rows and mMembers come from the same list in the same order, which the index lookup in
        // onClick needs.
        mMembers = beans;
        List<String> names = new ArrayList<>();
        for (OAMemberListBean bean : beans) {
            names.add(bean.name);
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    @Override
    public void onFailure(String msg, int code) {
        // The list keeps whatever it showed before.
        ToastUtil.show(this, msg);
    }
}
