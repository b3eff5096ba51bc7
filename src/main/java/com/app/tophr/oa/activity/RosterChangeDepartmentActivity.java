/*
 * Lets a user move one roster member, passed in the launching intent, into another department, or
 * remove that member from their department or from the company. On start it requests the
 * department tree and flattens it depth-first into RosterBean rows for the list. Tapping a row
 * sends an edit request with the member's details and the chosen department id. The two remove
 * buttons set mSelectType and open a confirm dialog: removal from the department is an edit to
 * department "0", while removal from the company calls the quit/join request and then an update
 * request. Success paths end the activity with RESULT_OK.
 */
package com.app.tophr.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.biz.GetCameraUserUpdataBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.group.biz.GroupQuitOrJoinBiz;
import com.app.tophr.oa.adapter.RosterAdapter;
import com.app.tophr.oa.bean.DepartmentAndMemberBean;
import com.app.tophr.oa.bean.NewRosterPeopleSortModel;
import com.app.tophr.oa.bean.RosterBean;
import com.app.tophr.oa.biz.DepartmentAndMemberBiz;
import com.app.tophr.oa.biz.OADeleteMemberBiz;
import com.app.tophr.oa.biz.OAEditMemberBiz;
import com.app.tophr.oa.widget.OAEmptyView;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工跳转部门信息
 */
public class RosterChangeDepartmentActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, DepartmentAndMemberBiz.Callback, OAEditMemberBiz.OnEditListener,
        OADeleteMemberBiz.OnDeleteListener {

    /**
     * 是否有权限的标志
     */
    private boolean mPermission = false;
    private int mTitleType = 0;
    private int mGroupStatus;

    private ListView mListView;
    private RosterAdapter mAdapter;
    private int mDefaultDepart;

    private BelowView mBelowView;
    private ListView mPopupList;
    /**
     * Flat list of department rows, refilled by ergodic on each successful load and then handed to
     * the adapter.
     */
    private ArrayList<RosterBean> mList;

    private OAEmptyView mEmptyView;

    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;

    /**
     * 跳转人对象
     */
    private NewRosterPeopleSortModel mPeople;
    private OAEditMemberBiz mEditMemberBiz;
    private OADeleteMemberBiz mDeleteMemberBiz;
    private TextView mRemoveForCompanytv;
    private TextView mRemoveForDepartmenttv;

    /**
     * 0 为移出公司 1 为移出部门
     */
    private int mSelectType;
    /**
     * 移除公司
     */
    private GroupQuitOrJoinBiz mGroupQuitOrJoinBiz;
    private String fromtype;
    /**
     * 移除人员成功后调用的更新接口
     */
    private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_roster_change_department);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText("选择部门")
                .setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mRemoveForCompanytv = (TextView) findViewById(R.id.remove_people_for_company);
        mRemoveForDepartmenttv = (TextView) findViewById(R.id.remove_people_for_department);
        mListView = (ListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        mRemoveForCompanytv.setOnClickListener(this);
        mRemoveForDepartmenttv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        final Intent intent = getIntent();
        if (intent != null) {
            mPermission = intent.getBooleanExtra("extra:permission", false);
            mTitleType = intent.getIntExtra("extra:title", 0);
            mGroupStatus = intent.getIntExtra("extra:orginze_company_group", 1);
            // When the caller passes "4" the company-removal button gets the organization wording
            // instead; the same value is forwarded to the update request after a company removal.
            fromtype = intent.getStringExtra("extra:from_where");
            // The member being moved; every edit, removal and update request below reads its id,
            // name, phone or tag.
            mPeople = intent.getParcelableExtra("people");
            if (fromtype.equals("4")) {
                mRemoveForCompanytv.setText("移出社团组织");
            } else {
                mRemoveForCompanytv.setText("移出公司");
            }
        }
        // Must exist before the department request below, because onSuccess clears and refills it.
        mList = new ArrayList<>();
        mAdapter = new RosterAdapter(RosterChangeDepartmentActivity.this);
        mListView.setAdapter(mAdapter);

        mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(this);
        mDepartmentAndMemberBiz.request();
        mEmptyView = new OAEmptyView(this);
        // Level 0 is passed so the adapter starts from the top of the department tree.
        mAdapter.setDefaultExpandLevel(0);


        mEditMemberBiz = new OAEditMemberBiz(this);
        mDeleteMemberBiz = new OADeleteMemberBiz(this);


        // A successful company removal does not finish the screen by itself; it chains into the
        // update request, whose callbacks decide when to close.
        mGroupQuitOrJoinBiz = new GroupQuitOrJoinBiz(new GroupQuitOrJoinBiz.QuitOrJoinListener() {
            @Override
            public void onSuccess() {
                // mGetCameraUserUpdataBiz is read when this callback runs, so assigning it after
                // this block works: the callback only fires after a request started from the
                // dialog.
                mGetCameraUserUpdataBiz.request(String.valueOf(mPeople.id), DaoSharedPreferences.getInstance().getCompanyId(), "delete", fromtype);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(RosterChangeDepartmentActivity.this, msg);

            }
        });
        mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {
            @Override
            public void onSuccess(String requestId) {
                ToastUtil.show(RosterChangeDepartmentActivity.this, requestId);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String errMsg, int errCode) {
                // The removal has already succeeded by this point, so a failed follow-up update
                // still reports RESULT_OK to the caller.
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.remove_people_for_company:
                // showDialog and its confirm handler both read mSelectType, so it has to be set
                // before the dialog opens.
                mSelectType = 0;
                showDialog();
                break;
            case R.id.remove_people_for_department:
                //当前成员是未分配成员，无法移除部门
                if (mPeople != null && !TextUtils.isEmpty(mPeople.department_id) && mPeople.department_id.equals("0")) {
                    ToastUtil.show(this, "此用户是未分配人员，不能再移除部门，请选择移除公司");
                } else {
                    mSelectType = 1;
                    showDialog();
                }
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final RosterBean bean = (RosterBean) parent.getItemAtPosition(position);
        // ergodic stores a department id of 0 as 16777215, so that row is sent back as department
        // "0", the same value used for removal from a department; any other row sends its own id.
        if (bean.id == 16777215) {
            mEditMemberBiz.request(String.valueOf(mPeople.id), mPeople.name,
                    mPeople.phone, "0", mPeople.tag);
        } else {
            mEditMemberBiz.request(String.valueOf(mPeople.id), mPeople.name,
                    mPeople.phone, String.valueOf(bean.id), mPeople.tag);
        }
    }


    @Override
    public void onSuccess(List<DepartmentAndMemberBean> results) {
        // Clearing first keeps a reload, such as the retry from onFailure, from duplicating rows.
        if (mList != null && mList.size() > 0) mList.clear();
        // Only a null result shows the empty message; an empty list still reaches the adapter and
        // simply produces no rows.
        if (results == null) {
            mEmptyView.setVisible(true).setFirstText("没有数据了");
            return;
        } else {
            mEmptyView.setVisible(false);
        }
        ergodic(results);
        mAdapter.updateList(mList);
    }

    @Override
    public void onFailure(String msg, int code) {
        // Tapping the empty view reruns the same request; a later success hides it again in
        // onSuccess.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDepartmentAndMemberBiz.request();
            }
        });
        ToastUtil.show(this, msg);
    }

    /**
     * Flattens the tree in pre-order, adding each department before recursing into its sub list,
     * so children directly follow their parent; for A with subs B and C the rows are A, B, C.
     * Member fields are blanked and the flags zeroed so every row describes a department.
     */
    private void ergodic(List<DepartmentAndMemberBean> list) {
        for (DepartmentAndMemberBean department : list) {
            RosterBean temp = new RosterBean();
            // Ids above zero are kept. Others are shifted by 16777215, for example 0 becomes
            // 16777215 and -3 becomes 16777212; onItemClick maps only 16777215 back to "0".
            if (department.id > 0) {
                temp.id = department.id;
            } else {
                temp.id = department.id + 16777215;
            }
            temp.parent_id = department.parent_id;
            temp.charger_id = department.charger_id;
            temp.title = department.title;
            temp.parent_name = department.parent_name;
            temp.charger = department.charger;
            temp.member_id = -1;
            temp.member_name = null;
            temp.member_phone = null;
            temp.member_avatar = null;
            temp.isMember = 0;
            temp.isCharger = 0;
            mList.add(temp);
            if (department.sub != null && department.sub.size() > 0) {
                ergodic(department.sub);
            }
        }
    }

    @Override
    public void onEditSuccess() {
        // Reached both after moving the member to a tapped department and after removing them from
        // their department, since both use the edit request.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onEditFailure(String msg, int code) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onDeleteSuccess() {

        // Nothing in this class sends a delete request, so this path only runs if mDeleteMemberBiz
        // is triggered elsewhere.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteFailure(String msg, int code) {
        ToastUtil.show(this, msg);
    }

    /**
     * 显示移除 成员dialog
     */
    private void showDialog() {
        // Picks the confirmation text from mSelectType: 0 asks about leaving the company, any
        // other value warns that the member becomes unassigned.
        String cont = mSelectType == 0 ? "是否将该成员移出此公司" : "是否将改成员移出此部门，移出该成员后，该成员将属于未分配成员";
        new CustomDialog.Builder(this)
                .setTitle("提醒")
                .setMessage(cont)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mSelectType == 0) {
                            // Compares the stored user's member_id string with the member's id, so
                            // a user cannot remove themselves from the company; the dialog just
                            // shows a toast in that case.
                            if (DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(String.valueOf(mPeople.id))) {
                                ToastUtil.show(RosterChangeDepartmentActivity.this, "无法将自己移出");
                            } else {
                                // Sends the current company id, the member id and the code 2 to
                                // the quit/join request.
                                mGroupQuitOrJoinBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), String.valueOf(mPeople.id), 2);
                            }
                        } else {
                            // Removal from a department is the same edit as a move, with
                            // department "0", the value that onClick treats as an unassigned
                            // member.
                            mEditMemberBiz.request(String.valueOf(mPeople.id), mPeople.name,
                                    mPeople.phone, "0", mPeople.tag);
                        }

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();


    }
}
