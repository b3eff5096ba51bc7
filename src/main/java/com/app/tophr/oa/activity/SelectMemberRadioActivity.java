/*
 * A single-choice member picker: it loads the department tree through DepartmentAndMemberBiz,
 * flattens it into RosterBean rows for RosterAdapter, and hides members already chosen and, unless
 * allowed, the current user. A tap on a member row acts by the transfer mode. Mode 1 confirms and
 * calls TransferBussinessBiz. Mode 2 opens OANewCRMChooseTransferBusinessActivity and closes when
 * that returns RESULT_OK. Any other mode returns the member as an OAMemberListBean under
 * "extra:bean". initialize relies on findView having set mListView, and the rows arrive later
 * through the onSuccess callback.
 */
package com.app.tophr.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.adapter.RosterAdapter;
import com.app.tophr.oa.bean.CrmCutomerDetailBean;
import com.app.tophr.oa.bean.DepartmentAndMemberBean;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.bean.RosterBean;
import com.app.tophr.oa.biz.DepartmentAndMemberBiz;
import com.app.tophr.oa.newcrm.activity.OANewCRMChooseTransferBusinessActivity;
import com.app.tophr.oa.newcrm.biz.TransferBussinessBiz;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录(单选) <br>
 */
public class SelectMemberRadioActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DepartmentAndMemberBiz.Callback {
    /**
     * Flat list of department and member rows built by ergodic; it is cleared and rebuilt on each
     * onSuccess.
     */
    private ArrayList<RosterBean> mList;
    private RosterAdapter mAdapter;
    private ListView mListView;
    /**
     * Members passed in under "extra:list", whose ids are filtered out of the list; it is created
     * in initialize, so it is never null afterwards.
     */
    private ArrayList<OAMemberListBean> mTemp;
    private String mUserId;
    /**
     * When false (the default), the row whose member_id equals mUserId is removed.
     */
    private boolean mSelf = false;
    /**
     * Mode from "extra:transfer": 1 transfers business_id at once, 2 forwards to the transfer
     * chooser, and any other value returns the selection; Bundle.getInt yields 0 when the key is
     * absent.
     */
    private int transfer;
    private String business_id;
    private CrmCutomerDetailBean crmCutomerDetailBean;
    private String mCustomerId;


    @Override
    protected void onCreate(Bundle savedInstanceState, String bundleKey) {
        setContentView(R.layout.oa_roster_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("请选择").build();

    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void initialize() {
        // With no extras every field keeps its default, so the page works as a plain picker that
        // hides the current user.
        Bundle bundle = getIntent().getExtras();
        mTemp = new ArrayList<OAMemberListBean>();
        if (bundle != null) {

            ArrayList<OAMemberListBean> temp = bundle.getParcelableArrayList("extra:list");
            mSelf = bundle.getBoolean("extra:is_self", false);

            if (temp != null && temp.size() > 0) {

                mTemp.addAll(temp);
            }
            transfer = bundle.getInt("extra:transfer");
            business_id = bundle.getString("extra:id");
            crmCutomerDetailBean = bundle.getParcelable("extra:bean");
            mCustomerId = bundle.getString("extra:customerid");
        }
        mList = new ArrayList<RosterBean>();
        // The adapter is attached empty; rows appear only once the request below calls onSuccess.
        mAdapter = new RosterAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mUserId = DaoSharedPreferences.getInstance().getUserId();

        // The request answers through this activity's onSuccess or onFailure.
        DepartmentAndMemberBiz biz = new DepartmentAndMemberBiz(this);
        biz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final RosterBean bean = (RosterBean) parent.getItemAtPosition(position);
        // Department rows (isMember 0) do nothing on tap; only member leaf rows act.
        if (bean.isLeaf() && bean.isMember == 1) {
            if (transfer == 1) {

                new CustomDialog.Builder(this)
                        .setMessage("该业务转让给" + bean.member_name + "\n" + "是否确认？")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // On success the caller gets RESULT_OK without data; on failure a
                                // toast shows msg and the page stays open so another member can be
                                // picked.
                                new TransferBussinessBiz(new TransferBussinessBiz.OnListener() {
                                    @Override
                                    public void onSuccess() {
                                        ToastUtil.show(SelectMemberRadioActivity.this, "转让成功");
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void onFail(String msg, int status) {
                                        ToastUtil.show(SelectMemberRadioActivity.this, msg);

                                    }
                                }).request(business_id, "" + bean.member_id);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            } else if (transfer == 2) {
                // The member id is sent as a string with the customer detail and customer id;
                // request code 256 is matched in onActivityResult.
                Intent intent1 = new Intent(this, OANewCRMChooseTransferBusinessActivity.class);
                intent1.putExtra("extra:bean", crmCutomerDetailBean);
                intent1.putExtra("extra:id", "" + bean.member_id);
                intent1.putExtra("extra:customerid", mCustomerId);
                startActivityForResult(intent1, 256);
            } else {
                OAMemberListBean b = new OAMemberListBean();
                b.id = String.valueOf(bean.member_id);
                b.name = bean.member_name;
                b.avatar = bean.member_avatar;
                b.department_title = bean.title;
                b.parent_title = bean.parent_name;
                // Undoes the row id encoding in ergodic, where a member row stores department.id +
                // member.id + 16777215; e.g. id 16777320 with member_id 100 gives 16777320 - 100 -
                // 16777215 = 5.
                b.department_id = String.valueOf(bean.id - bean.member_id - 16777215);
                b.phone = bean.member_phone;

                // The starting intent is reused as the result, so its original extras travel back
                // along with the new bean.
                Intent data = getIntent();
                data.putExtra("extra:bean", b);

                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onSuccess(List<DepartmentAndMemberBean> deps) {
        // Cleared first so a repeated callback does not append duplicate rows.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }

        // With null data the adapter is not refreshed and keeps whatever it showed before.
        if (deps == null) {
            return;
        }

        ergodic(deps);
        // 去除已选择过的人
        if (mTemp != null && mTemp.size() > 0 && mList.size() > 0) {
            // Walks backwards so remove(i) does not shift rows that are still to be visited.
            for (int i = mList.size() - 1; i >= 0; i--) {
                RosterBean bean = mList.get(i);
                if (bean == null) continue;

                final String id = String.valueOf(bean.member_id);
                for (OAMemberListBean b : mTemp) {
                    if (id.equals(b.id)) {
                        mList.remove(i);
                    }
                }
            }
        }

        // 去除自己
        if (!mSelf && !TextUtils.isEmpty(mUserId) && mList.size() > 0) {
            // Also walks backwards, and the break stops after the first matching row found from
            // the end.
            for (int i = mList.size() - 1; i >= 0; i--) {
                RosterBean bean = mList.get(i);
                if (bean == null) continue;

                final String id = String.valueOf(bean.member_id);
                if (mUserId.equals(id)) {
                    mList.remove(i);
                    break;
                }
            }
        }

        // The adapter receives the filtered list in tree order.
        mAdapter.updateList(mList);
    }

    @Override
    public void onFailure(String message, int code) {
        // The list stays as it was; only the server message is shown.
        ToastUtil.show(this, message);
    }

    /**
     * Depth-first flattening: each department row is followed by its member rows and then,
     * recursively, its sub-departments. Department ids that are not above 0 are shifted by
     * 16777215, e.g. 0 becomes 16777215 and -3 becomes 16777212, so that ids stay apart from those
     * of other departments.
     */
    private void ergodic(List<DepartmentAndMemberBean> deps) {
        for (DepartmentAndMemberBean department : deps) {
            RosterBean bean = new RosterBean();

            if (department.id > 0) {
                bean.id = department.id;
            } else {
                bean.id = department.id + 16777215;
            }

            bean.parent_id = department.parent_id;
            bean.charger_id = department.charger_id;
            bean.title = department.title;
            bean.parent_name = department.parent_name;
            bean.charger = department.charger;
            // member_id -1 together with isMember 0 marks a department row.
            bean.member_id = -1;
            bean.member_name = null;
            bean.member_phone = null;
            bean.member_avatar = null;
            bean.isMember = 0;

            bean.isCharger = 0;
            bean.isChecked = false;

            mList.add(bean);

            if (department.members != null && department.members.size() > 0) {
                for (DepartmentAndMemberBean.Members member : department.members) {
                    RosterBean b = new RosterBean();

                    // Both branches compute the same member row id; only parent_id differs,
                    // matching the department row's possibly shifted id.
                    if (department.id > 0) {
                        b.id = department.id + member.id + 16777215;
                        b.parent_id = department.id;
                    } else {
                        b.id = department.id + member.id + 16777215;
                        b.parent_id = department.id + 16777215;
                    }

                    b.charger_id = -1;
                    b.title = null;
                    b.parent_name = null;
                    b.charger = null;
                    b.member_id = member.id;
                    b.member_name = member.name;
                    b.member_phone = member.phone;
                    b.member_avatar = member.avatar;
                    b.member_friend = member.friend;

                    b.isMember = 1;

                    // Marks the member who is the department's charger.
                    if (member.id == department.charger_id) {
                        b.isCharger = 1;
                    } else {
                        b.isCharger = 0;
                    }

                    b.isChecked = false;

                    mList.add(b);
                }
            }

            // Sub-departments are added after this department's members, so children follow their
            // parent in the list.
            if (department.sub != null && department.sub.size() > 0) {
                ergodic(department.sub);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the chooser started with code 256 closes this page,
        // passing RESULT_OK upward with no data.
        if (requestCode == 256 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
