/*
 * Lets the user pick one member from the company's department tree and returns that member to the
 * caller as an activity result. initialize reads the ids to leave out from "extra:list" and starts
 * a DepartmentAndMemberBiz request with this activity as its callback. onSuccess flattens the
 * nested department data into mList through the recursive ergodic, drops the excluded members and
 * hands the rows to RosterAdapter. onItemClick turns the tapped member row into an
 * OAMemberListBean and finishes with RESULT_OK.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.adapter.RosterAdapter;
import com.app.tophr.oa.bean.DepartmentAndMemberBean;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.bean.RosterBean;
import com.app.tophr.oa.biz.DepartmentAndMemberBiz;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAForwardActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, DepartmentAndMemberBiz.Callback {
    private ListView mListView;
    private RosterAdapter mAdapter;
    /**
     * Flat rows for the adapter: each department row is followed by its member rows, then by its
     * sub-departments. The list is rebuilt on every onSuccess.
     */
    private ArrayList<RosterBean> mList;
    /**
     * Member ids, as strings, that must not be offered. After initialize this is never null, but
     * it may be empty.
     */
    private ArrayList<String> mTemp;
    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_roster_activity);
        new TitleBuilder(this)
                .setTitleText(R.string.forwarded)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        mTemp = new ArrayList<>();
        if (bundle != null){
            ArrayList<String> temp  = bundle.getStringArrayList("extra:list");
            if (temp != null && temp.size() > 0) mTemp.addAll(temp);
        }
        mList = new ArrayList<>();
        mAdapter = new RosterAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);


        // The reply comes back through onSuccess or onFailure on this activity, which is why mList
        // and mAdapter must already exist here.
        new DepartmentAndMemberBiz(this).request();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_tv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(List<DepartmentAndMemberBean> data) {
        // The list is cleared first so that a repeated reply does not append a second copy of the
        // tree.
        if (mList != null && mList.size() > 0) mList.clear();
        if (data == null) return;
        ergodic(data);
        // Exclusion runs only after ergodic has filled mList. Department rows carry member_id -1,
        // so normally only member rows match the excluded ids.
        if (mTemp != null && mTemp.size() > 0 && mList.size() > 0){
            // The loop walks backwards so that remove(i) only shifts rows that have already been
            // checked.
            for (int i = mList.size() - 1 ; i >= 0; i--){
                RosterBean bean = mList.get(i);
                if (bean == null) continue;
                String id = String.valueOf(bean.member_id);
                for (String temp : mTemp){
                    if (id.equals(temp)) mList.remove(i);
                }
            }
        }
        mAdapter.updateList(mList);
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RosterBean bean = (RosterBean) parent.getItemAtPosition(position);
        // Only member rows are accepted; department rows have isMember 0 and are rejected with a
        // toast.
        if (bean == null || !bean.isLeaf() || bean.isMember != 1){
            ToastUtil.show(this, "该成员数据异常,请重新选择");
            return;
        }

        OAMemberListBean item = new OAMemberListBean();
        item.id = String.valueOf(bean.member_id);
        item.name = bean.member_name;
        item.avatar = bean.member_avatar;
        item.department_title = bean.title;
        item.parent_title = bean.parent_name;
        // Recovers the bare department id from the row id built in ergodic. For example, row id
        // 16777232 of member 12 gives department 5.
        item.department_id = String.valueOf(bean.id - bean.member_id - 16777215);
        item.phone = bean.member_phone;
        // The launching intent is reused, so any extras the caller sent come back with
        // "extra:bean".
        Intent intent = getIntent();
        intent.putExtra("extra:bean", item);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Walks the department tree depth first and appends to mList. Each department's row comes
     * first, then its members, then its sub-departments through recursion.
     */
    private void ergodic(List<DepartmentAndMemberBean> data){
        for (DepartmentAndMemberBean bean : data){
            RosterBean item = new RosterBean();
            //部门id
            if (bean.id > 0){
                item.id = bean.id;
            }else {
                // Department ids of zero or below are shifted by 16777215, so id 0 becomes row id
                // 16777215. Ids above zero are kept as they are.
                item.id = bean.id + 16777215;
            }
            item.parent_id = bean.parent_id;
            item.charger_id = bean.charger_id;
            item.title = bean.title;
            item.parent_name = bean.parent_name;
            item.charger = bean.charger;
            item.member_id = -1;
            item.member_name = null;
            item.member_phone = null;
            item.member_avatar = null;
            item.isMember = 0;
            item.isCharger = 0;
            item.isChecked = false;
            mList.add(item);

            // Member row ids add the department id, the member id and 16777215 in both branches.
            // For example, member 12 of department 0 becomes 16777227, and its parent_id becomes
            // 16777215, the same id as its department row.
            if (bean.members != null && bean.members.size() > 0){
                for (DepartmentAndMemberBean.Members cMembers : bean.members){
                    RosterBean cItem = new RosterBean();
                    //子部门成员的id
                    if (bean.id > 0){
                        cItem.id = bean.id + cMembers.id + 16777215;
                        //父部门
                        cItem.parent_id = bean.id;
                    }else {
                        cItem.id = bean.id + cMembers.id + 16777215;
                        //父部门
                        cItem.parent_id = bean.id + 16777215;
                    }

                    cItem.charger_id = -1;
                    cItem.title = null;
                    cItem.parent_name = null;
                    cItem.charger = null;
                    cItem.member_id = cMembers.id;
                    cItem.member_name = cMembers.name;
                    cItem.member_phone = cMembers.phone;
                    cItem.member_avatar = cMembers.avatar;
                    cItem.member_friend = cMembers.friend;
                    cItem.isMember = 1;
                    // A member is flagged as the department's charger when their id equals the
                    // department's charger_id.
                    if (cMembers.id == bean.charger_id) cItem.isCharger = 1;
                    else cItem.isCharger = 0;
                    cItem.isChecked = false;
                    mList.add(cItem);
                }
            }
            // Sub-departments are expanded after the members, so their rows follow the parent's
            // member rows in mList.
            if (bean.sub != null && bean.sub.size() > 0){
                ergodic(bean.sub);
            }
        }
    }

}
