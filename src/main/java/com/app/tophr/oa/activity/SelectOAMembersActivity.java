/*
 * Lets the caller pick company members. initialize sets single or multiple choice from
 * "extra:radio" and requests the member list. onSuccess fills the rows and pre-checks each member
 * whose id is in "otherMemberList". The confirm text returns the checked members as "extra:list"
 * with RESULT_OK, and back closes with no result set. mMembers holds the rows in list order, so a
 * row index maps straight to its member.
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
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.biz.OAMemberListBiz;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks company members: those in "otherMemberList" start checked, the user is left out unless
 * extra:is_self, extra:radio allows one; the title button returns the checked ones as extra:list.
 */
public class SelectOAMembersActivity extends BaseActivity implements View.OnClickListener,
        OAMemberListBiz.OnCallbackListener {
    private ListView mListView;
    private final ArrayList<OAMemberListBean> mMembers = new ArrayList<OAMemberListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_file_list);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("选择成员").setRightText(R.string.sure).setRightOnClickListener(this).build();
        // In single-choice mode the ListView keeps at most one row checked. The row layout picked
        // in onSuccess follows this mode.
        mListView.setChoiceMode(getIntent().getBooleanExtra("extra:radio", false)
                ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        OAMemberListBiz biz = new OAMemberListBiz();
        biz.setOnCallbackListener(this);
        biz.requestCompanyMember("1000", 1);
    }

    @Override
    public void onSuccess(List<OAMemberListBean> list) {
        boolean self = getIntent().getBooleanExtra("extra:is_self", false);
        String me = DaoSharedPreferences.getInstance().getUserId();
        ArrayList<String> chosen = new ArrayList<String>();
        // Callers hand either the members (OAMemberListBean) or just their ids (Strings).
        Object others = getIntent().getExtras() == null ? null : getIntent().getExtras().get("otherMemberList");
        // Both forms reduce to string ids: a String "7" and a bean whose id is "7" each add "7".
        if (others != null) {
            for (Object bean : (ArrayList<?>) others) {
                chosen.add(bean instanceof OAMemberListBean ? ((OAMemberListBean) bean).id : String.valueOf(bean));
            }
        }
        mMembers.clear();
        ArrayList<String> names = new ArrayList<String>();
        for (OAMemberListBean bean : list == null ? new ArrayList<OAMemberListBean>() : list) {
            // The user is left out only when self is false and a user id is stored; with no stored
            // id, everyone is listed. With me "5" and self false, the member with id "5" is
            // skipped.
            if (self || me == null || !me.equals(bean.id)) {
                mMembers.add(bean);
                names.add(bean.name);
            }
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, mListView.getChoiceMode() == ListView.CHOICE_MODE_SINGLE
                ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_multiple_choice, names));
        // Checks are applied after the new adapter, so they land on the new rows. Chosen ids that
        // match no listed member are ignored.
        for (int i = 0; i < mMembers.size(); i++) {
            mListView.setItemChecked(i, chosen.contains(mMembers.get(i).id));
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_tv) {
            // Confirming with nothing checked still returns RESULT_OK, with an empty list.
            ArrayList<OAMemberListBean> checked = new ArrayList<OAMemberListBean>();
            for (int i = 0; i < mMembers.size(); i++) {
                if (mListView.isItemChecked(i)) {
                    checked.add(mMembers.get(i));
                }
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra:list", checked));
        }
        finish();
    }
}
