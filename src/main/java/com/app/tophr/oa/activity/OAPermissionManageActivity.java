/*
 * Lets a user view and edit the members of one permission group in a grid whose last two tiles are
 * always an add icon and a remove icon. initialize reads the group and warehouse ids from the
 * launching intent and asks OAPermissionUserListBiz for the members, which arrive in
 * onSuccess(List). The add tile opens a member picker (request 256) whose picks are merged into
 * the grid and queued in mMemberIds. The remove tile opens OAPermissionListActivity (request 257),
 * whose returned list replaces the grid. Save sends the queued ids through one of two biz classes
 * chosen by the from_where extra, and mChange decides whether finishing reports RESULT_OK.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.activity.RongPersonDetailActivity;
import com.app.tophr.activity.RongStrangerPersonDetailActivity;
import com.app.tophr.oa.adapter.OAPermissionGridAdapter;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.bean.OAPermissionUserListBean;
import com.app.tophr.oa.biz.OAPermissionAddBiz;
import com.app.tophr.oa.biz.OAPermissionUserListBiz;
import com.app.tophr.oa.biz.OAWareHousePermissionSetBiz;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：OA  权限管理
 * <p/>
 * FromTo： RongPersonDetailActivity( 跳转到Rong 个人信息详情), RongStrangerPersonDetailActivity(陌生人个人详情)
 */
public class OAPermissionManageActivity extends BaseFragmentActivity implements View.OnClickListener, OAPermissionUserListBiz.OnCallbackListener,
        AdapterView.OnItemClickListener, OAPermissionAddBiz.OnCallbackListener {
    private TextView mTvDesc;

    /**
     * Prefix joined with a drawable resource id to make the image field of the two icon tiles;
     * those tiles have empty member ids, which is how the loops below tell them apart from real
     * members.
     */
    private String DRAWABLE = "drawable://";//标记图片来源 加号和减号

    /*权限管理组id*/
    private String mGroupId;
    /*权限组成员Id*/
    private ArrayList<String> mMemberIds;

    private GridView mGridView;

    private OAPermissionUserListBiz mUserListBiz;

    /*添加权限管理列表Biz*/
    private OAPermissionAddBiz mAddBiz;

    /**
     * Grid source: real members first, then the add tile and the remove tile as the last two
     * entries, so the adapter positions count-2 and count-1 map to those icons.
     */
    private ArrayList<OAPermissionUserListBean> mDatas;
    /**
     * Administrator list passed in by the caller; it is read only while the add tile is handled.
     */
    private ArrayList<OAPermissionUserListBean> mManageDatas; //管理员列表

    private OAPermissionGridAdapter mAdapter;

    private String mWareHouseID;
    private String mFromType;
    private OAWareHousePermissionSetBiz mOaWareHousePermissionSetBiz;


    /*权限管理组信息是否索有更改 ， 左上角返回的时候 需要根据此值标记  RESULT_OK*/
    private boolean mChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String identify) {
        setContentView(R.layout.oa_activity_permission_manage);
        new TitleBuilder(this).setTitleText(R.string.permission_settings).setRightText(R.string.save).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mTvDesc = (TextView) findViewById(R.id.permission_desc);
        mGridView = (GridView)findViewById(R.id.permission_grid);
        mGridView.setOnItemClickListener(this);
        findViewById(R.id.left_img_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.left_img_btn).setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        mGroupId = bundle.getString("extra:id");
        mManageDatas = bundle.getParcelableArrayList("mManageDatas");
        mWareHouseID = bundle.getString("extra:warehouse_id");
        mFromType = bundle.getString("extra:from_where");
        String content = bundle.getString("extra:content");
        mTvDesc.setText(TextUtils.isEmpty(content) ? "" : content);

        mMemberIds = new ArrayList<>();
        mDatas = new ArrayList<>();
        mAdapter = new OAPermissionGridAdapter(this);
        //mDatas add加号和减号图标
        if (mDatas!=null && mDatas.size() == 0){
            mDatas.add(new OAPermissionUserListBean("","", DRAWABLE + R.drawable.oa_permission_add_selector));//加号
            mDatas.add(new OAPermissionUserListBean("","", DRAWABLE + R.drawable.oa_permission_list_selector));//减号1
        }
        mGridView.setAdapter(mAdapter);
        mUserListBiz = new OAPermissionUserListBiz(this);
        // Fetches the group's current members; the result is handled by onSuccess(List) below.
        mUserListBiz.request(mGroupId,"1000","1","");

        mAddBiz = new OAPermissionAddBiz(this);
        mOaWareHousePermissionSetBiz = new OAWareHousePermissionSetBiz(new OAWareHousePermissionSetBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(OAPermissionManageActivity.this, "保存成功");
                if (mChange) {
                    setResult(RESULT_OK);
                }
                finish();
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(OAPermissionManageActivity.this, "" + message);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv://保存
                if(mMemberIds==null || mMemberIds.size()<1){
                    ToastUtil.show(this,"请添加成员");
                    return;
                }
                // Joins the queued ids with commas and cuts off the last character, e.g. [a, b]
                // gives "a,b," and then "a,b".
                StringBuilder sb = new StringBuilder();
                for (String str : mMemberIds) {
                    sb.append(str + ",");
                }
                String memberId = (sb.toString().trim()).substring(0, sb.length()-1);
                // from_where "1" with a warehouse id saves through the warehouse biz; "2" calls
                // requestnew with "2"; any other value, including none, uses the plain group
                // request.
                if (!TextUtils.isEmpty(mFromType) && mFromType.equals("1") && !TextUtils.isEmpty(mWareHouseID)) {
                    mOaWareHousePermissionSetBiz.request(memberId, mWareHouseID);
                } else if (!TextUtils.isEmpty(mFromType) && mFromType.equals("2")){
                    mAddBiz.requestnew(memberId, mGroupId,"2");
                }else {
                    mAddBiz.request(memberId,mGroupId);
                }
                break;
            case R.id.left_img_btn://返回
                // Back only reports RESULT_OK if a child screen changed something, so the caller
                // can skip a reload otherwise.
                if (mChange){//有更改
                    setResult(RESULT_OK);
                }
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(List<OAPermissionUserListBean> datas) {
        // Replaces the whole grid with the server list and appends the two icon tiles again,
        // keeping them last.
        if (mDatas!=null && mDatas.size()>0){
            mDatas.clear();
        }
        if (datas!=null && datas.size()>0){
            mDatas.addAll(datas);
        }
        mDatas.add(new OAPermissionUserListBean("", "",
                DRAWABLE + R.drawable.oa_permission_add_selector));//加号
        mDatas.add(new OAPermissionUserListBean("", "",
                DRAWABLE + R.drawable.oa_permission_list_selector));//减号1
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this,"保存成功");
        if (mChange){//有更改
            setResult(RESULT_OK);
        }
        finish();
    }


    @Override
    public void onFailure(String msg, int errorNo) {
        ToastUtil.show(this,""+msg);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Add tile. It is blocked while picks are still unsaved so a second pick cannot overwrite
        // mMemberIds before they are sent.
        if (position == mAdapter.getCount() - 2) {//添加成员
            if (mMemberIds!=null && mMemberIds.size()>0){
                ToastUtil.show(this,"请先保存添加的");
                return;
            }

            ArrayList<String> remainingMembersList = new ArrayList<>();
            if (mDatas != null && mDatas.size() > 0) {
                for (OAPermissionUserListBean bean : mDatas) {
                    if (!TextUtils.isEmpty(bean.member_id)) {
                        remainingMembersList.add(bean.member_id);
                    }
                }
            }
            if (mManageDatas != null) {
                for (int i = 0; i < mManageDatas.size(); i++) {
                    remainingMembersList.add(mManageDatas.get(i).member_id);
                }
            }


            // Only ids of real members go to the picker as otherMemberList; the icon tiles are
            // skipped because their member_id is empty.
            ArrayList<String> otherMembersList = new ArrayList<>();
            if (mDatas != null && mDatas.size() > 0) {
                for (OAPermissionUserListBean bean : mDatas) {
                    if (!TextUtils.isEmpty(bean.member_id)) {
                        otherMembersList.add(bean.member_id);
                    }
                }
            }
            Intent intent = new Intent(this,SelectOAMembersActivity.class);
            intent.putExtra("isAdd",true);
            intent.putExtra("extra:is_self",false);
            intent.putStringArrayListExtra("otherMemberList",otherMembersList);
            startActivityForResult(intent,256);

        } else if (position == mAdapter.getCount() - 1 && mDatas != null && mDatas.size() >= 2) {//移除成员
            if (mMemberIds!=null && mMemberIds.size()>0){
                ToastUtil.show(this,"请先保存添加的");
                return;
            }

            ArrayList<OAPermissionUserListBean> aList = new ArrayList<>();
            if (mDatas != null && mDatas.size() > 0) {
                for (OAPermissionUserListBean bean : mDatas) {
                    if (!TextUtils.isEmpty(bean.member_id)) {
                        aList.add(bean);
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("extra:id", mGroupId);
            bundle.putParcelableArrayList("extra:list", aList);
            // from_where is forwarded only when it is "1", while the warehouse id is forwarded
            // whenever present.
            if (!TextUtils.isEmpty(mFromType) && mFromType.equals("1")) {
                bundle.putString("extra:from_where", mFromType);
            }
            if (!TextUtils.isEmpty(mWareHouseID)) {
                bundle.putString("extra:warehouse_id", mWareHouseID);
            }
            startActivityForResult(OAPermissionListActivity.class, bundle, 257);
        } else {
            // Any other tile is a member; friend "1" opens the friend detail screen, every other
            // value opens the stranger screen.
            OAPermissionUserListBean bean = (OAPermissionUserListBean) adapterView.getItemAtPosition(position);
            if ("1".equals(bean.friend)){
                Intent intent = new Intent(this, RongPersonDetailActivity.class);
                intent.putExtra("extra:member_id", bean.member_id);
                startActivity(intent);
            }else {
                Intent intent = new Intent(this, RongStrangerPersonDetailActivity.class);
                intent.putExtra("extra:member_id", bean.member_id);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK returns here without touching the grid; RESULT_OK marks
        // mChange before either request code is handled.
        switch (resultCode) {
            case RESULT_OK:
                mChange = true;
                break;
            default:
                return;
        }
        switch (requestCode) {
            case 256://添加成员选择结果
                // Turns each picked member into a grid bean and replaces mMemberIds with their
                // ids; an empty or missing pick leaves mMemberIds as it was.
                ArrayList<OAMemberListBean> members = data.getParcelableArrayListExtra("extra:list");
                ArrayList<OAPermissionUserListBean> ulist = new ArrayList<>();
                if (members != null && members.size() > 0) {
                    ulist.clear();
                    mMemberIds.clear();
                    for (int i = 0; i < members.size(); i++) {
                        OAMemberListBean bean = members.get(i);
                        ulist.add(new OAPermissionUserListBean(bean.id, bean.name, bean.avatar));
                        mMemberIds.add(bean.id);
                    }
                }
                // Takes off the two icon tiles so the new beans go after the existing members.
                mDatas.remove(mDatas.size() - 1);//去掉加号，去掉减号再add
                mDatas.remove(mDatas.size() - 1);

                // Number of existing members before the merge, used below to see whether any new
                // member survived.
                int k = mDatas.size();

                mDatas.addAll(ulist);

                ulist.clear();
                // Removes later duplicates by member_id scanning from the end, so the first copy,
                // an existing member, is kept; e.g. existing [A, B] plus picked [B, C] gives [A,
                // B, B, C] and then [A, B, C].
                for (int i = 0; i < mDatas.size() - 1; i++) {
                    for (int j = mDatas.size() - 1; j > i; j--) {
                        if (mDatas.get(j) .member_id.equals(mDatas.get(i).member_id)) {
                            mDatas.remove(j);
                        }
                    }
                }
                // If no entry was added past k, every pick was already a member and the queue is
                // cleared so save refuses; e.g. existing [A, B] with picked [B] leaves size 2.
                // Otherwise mMemberIds keeps every picked id, including already-present ones.
                if (k >= mDatas.size()) {
                    mMemberIds.clear();
                }
                mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_add_selector));//加号
                mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_list_selector));//减号
                mAdapter.setDataSource(mDatas);

                break;
            case 257: //移除成员列表result
                // The remove screen hands back the remaining members; they replace the grid
                // wholesale, then the icon tiles are put back at the end.
                Bundle bundle = data.getExtras();
                ArrayList<OAPermissionUserListBean> memberList = bundle.getParcelableArrayList("extra:list");
                mDatas.clear();
                mDatas.addAll(memberList);
                mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_add_selector));//加号
                mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_list_selector));//减号
                mAdapter.setDataSource(mDatas);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(List<OAPermissionUserListBean> datas, String callback_data) {

    }
}
