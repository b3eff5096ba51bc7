/*
 * Lets the user edit two member lists: a write list tied to the group id from the intent and a
 * read list tied to a second group id. On start it asks OAPermissionUserListBiz for the write
 * group's users. That first reply fills the write grid and starts the request for the read group,
 * whose reply fills the read grid. After each fill or merge, each grid's list ends with two
 * placeholder tiles, an add button and a list button, which item clicks detect by position. Picked
 * members are merged into the lists, and their ids stay pending until Save sends them through
 * OAPermissionAddBiz.
 */
package com.app.tophr.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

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
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:OA项目视野的写人 阅读权限选择
 */
public class OAWriteOrReadPermissionManage extends BaseFragmentActivity implements View.OnClickListener, OAPermissionUserListBiz.OnCallbackListener, AdapterView.OnItemClickListener, OAPermissionAddBiz.OnCallbackListener {

    private GridView mWriteGridView;
    private GridView mReadGridView;
    private OAPermissionGridAdapter mWriteAdapter;
    private OAPermissionGridAdapter mReadAdapter;
    /**
     * Members shown in the write grid, followed by the add and list placeholder tiles; mReadDatas
     * plays the same role for the read grid.
     */
    private ArrayList<OAPermissionUserListBean> mDatas;
    private ArrayList<OAPermissionUserListBean> mReadDatas;

    private OAPermissionUserListBiz mUserListBiz;
    private OAPermissionAddBiz mAddBiz;
    private String mGroupId;
    /**
     * Ids picked for the write group that Save has not sent yet. While this list is non-empty, the
     * write grid's add and list tiles are blocked. mReadMemberIds does the same for the read grid.
     */
    private ArrayList<String> mMemberIds;
    private ArrayList<String> mReadMemberIds;
    /**
     * Prefix joined to a drawable resource id to form the image string of each placeholder tile.
     */
    private String DRAWABLE = "drawable://";
    /**
     * Set when any picker or list screen returns RESULT_OK; decides whether leaving or saving
     * reports RESULT_OK to the caller.
     */
    private boolean mChange = false;
    private ArrayList<OAPermissionUserListBean> mManageDatas;
    /**
     * Records which grid last opened a picker or list screen: true for write, false for read.
     * onActivityResult needs it because both grids use the same request codes.
     */
    private boolean isSelecttype = true;
    private String mReadGroupID;
    private String mWareHouseID;
    private String mFromType;
    /**
     * True until the first user-list reply arrives. onSuccess uses it to tell the write group's
     * reply from the read group's, so the two requests must keep that order.
     */
    private boolean iscanrequest = true;

    /**
     * Sets the layout and a title bar whose right-hand save text is handled in onClick as
     * R.id.right_tv.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.oa_activity_write_or_read_permission_manage);
        new TitleBuilder(this)
                .setTitleText(R.string.permission_settings)
                .setRightText(R.string.save)
                .setRightOnClickListener(this)
                .build();
    }

    /**
     * Both grids share this activity as item-click listener; onItemClick tells them apart by
     * comparing the parent view.
     */
    @Override
    protected void findView() {
        mWriteGridView = (GridView) findViewById(R.id.permission_write_grid);
        mWriteGridView.setOnItemClickListener(this);
        mReadGridView = (GridView) findViewById(R.id.permission_read_grid);
        mReadGridView.setOnItemClickListener(this);
        findViewById(R.id.left_img_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.left_img_btn).setOnClickListener(this);
    }

    /**
     * Reads the two group ids, the caller's member list and the routing extras, builds lists
     * holding only placeholders, and starts the write group's request. The adapters receive data
     * only once replies arrive.
     */
    @Override
    protected void initialize() {
        Bundle extras = getIntent().getExtras();
        mGroupId = extras.getString("extra:id");
        mReadGroupID = extras.getString("extra:actionItem");
        mManageDatas = extras.getParcelableArrayList("mManageDatas");
        mWareHouseID = extras.getString("extra:warehouse_id");
        mFromType = extras.getString("extra:from_where");

        mMemberIds = new ArrayList<>();
        mReadMemberIds = new ArrayList<>();
        mDatas = new ArrayList<>();
        mReadDatas = new ArrayList<>();
        mWriteAdapter = new OAPermissionGridAdapter(this);
        mReadAdapter = new OAPermissionGridAdapter(this);
        // The lists were just created, so each gets its add and list placeholders in that order:
        // grid position count-2 is add and count-1 is list.
        if (mDatas != null && mDatas.size() == 0) {
            mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_add_selector));
            mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_list_selector));
        }
        if (mReadDatas != null && mReadDatas.size() == 0) {
            mReadDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_add_selector));
            mReadDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_list_selector));
        }
        mWriteGridView.setAdapter(mWriteAdapter);
        mReadGridView.setAdapter(mReadAdapter);
        mUserListBiz = new OAPermissionUserListBiz(this);
        // Fetches the write group first; the read group is requested from onSuccess after this
        // reply, as the iscanrequest flag assumes.
        mUserListBiz.request(mGroupId, "1000", "1", "1");
        mAddBiz = new OAPermissionAddBiz(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img_btn:
                // Back reports RESULT_OK whenever a picker or list screen returned a change,
                // whether or not it was saved.
                if (mChange) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;
            case R.id.right_tv:
                // Save needs at least one pending id in either list.
                if ((mMemberIds == null || mMemberIds.size() < 1) && (mReadMemberIds == null || mReadMemberIds.size() < 1)) {
                    ToastUtil.show(this, "请添加成员");
                    return;
                }
                // Ids are joined with commas and the trailing comma is cut: ["12","34"] builds
                // "12,34,", and substring(0, length-1) gives "12,34", which is sent for the write
                // group.
                if (mMemberIds != null && mMemberIds.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (String s : mMemberIds) {
                        builder.append(s).append(",");
                    }
                    String mIds;
                    mIds = builder.toString().trim().substring(0, builder.length() - 1);
                    mAddBiz.request(mIds, mGroupId);
                }
                // The same join is done for the pending read ids and sent with the read group id;
                // when both lists hold ids, two add requests go out one after the other.
                if (mReadMemberIds != null && mReadMemberIds.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (String s : mReadMemberIds) {
                        builder.append(s).append(",");
                    }
                    String mIds;
                    mIds = builder.toString().trim().substring(0, builder.length() - 1);
                    mAddBiz.request(mIds, mReadGroupID);
                }
                break;
        }
    }

    /**
     * Reply to a user-list request. The first call after start fills the write list and chains the
     * read group's request; every later call rebuilds the read list.
     */
    @Override
    public void onSuccess(List<OAPermissionUserListBean> userListBean, String type) {


        if (iscanrequest) {
            iscanrequest = false;
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
            if (userListBean != null && userListBean.size() > 0) {
                mDatas.addAll(userListBean);
            }
            // Placeholders are appended after the members so the add and list tiles stay in the
            // last two positions.
            mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_add_selector));
            mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_list_selector));
            mWriteAdapter.setDataSource(mDatas);
            mUserListBiz.request(mReadGroupID, "1000", "1", "2");
        } else {
            if (mReadDatas != null && mReadDatas.size() > 0) {
                mReadDatas.clear();
            }

            // Users are kept only when the reply's type equals the read group id; otherwise the
            // read grid shows just the placeholders.
            if (type.equals(mReadGroupID)) {
                if (userListBean != null && userListBean.size() > 0) {
                    mReadDatas.addAll(userListBean);
                }
            }
            mReadDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_add_selector));
            mReadDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_list_selector));
            mReadAdapter.setDataSource(mReadDatas);

        }
    }

    @Override
    public void onSuccess(List<OAPermissionUserListBean> userListBeen) {

    }

    /**
     * Success of an add request: shows a toast, reports RESULT_OK when the lists changed, and
     * closes the screen.
     */
    @Override
    public void onSuccess() {
        ToastUtil.show(this, "保存成功");
        if (mChange) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * Failure from either biz; the "" + prefix turns a null message into the text "null".
     */
    @Override
    public void onFailure(String content, int code) {
        ToastUtil.show(this, "" + content);
    }

    /**
     * Routes a tap by grid and position: the second-to-last tile opens the member picker, the last
     * opens the list screen, and any other tile opens that member's profile.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

        if (parent == mWriteGridView) {

            // Recorded before launching so onActivityResult merges the result into the write list.
            isSelecttype = true;     //基础权限

            // Add tile, blocked while unsaved picks exist, because the next non-empty pick would
            // replace the pending id list.
            if (position == mWriteAdapter.getCount() - 2) {//添加权限

                if (mMemberIds != null && mMemberIds.size() > 0) {
                    ToastUtil.show(this, "请先保存添加的");
                    return;
                }

                ArrayList<String> mHasIds = new ArrayList<>();
                if (mDatas != null && mDatas.size() > 0) {
                    for (OAPermissionUserListBean bean : mDatas) {
                        if (!TextUtils.isEmpty(bean.member_id)) {
                            mHasIds.add(bean.member_id);
                        }
                    }
                }
                if (mManageDatas != null) {
                    for (int i = 0; i < mManageDatas.size(); i++) {
                        mHasIds.add(mManageDatas.get(i).member_id);
                    }
                }

                // Current write-group member ids, with placeholders skipped by their empty id, go
                // to the picker as otherMemberList.
                List<String> mDonthasIds = new ArrayList<>();
                if (mDatas != null && mDatas.size() > 0) {
                    for (OAPermissionUserListBean bean : mDatas) {
                        if (!TextUtils.isEmpty(bean.member_id)) {
                            mDonthasIds.add(bean.member_id);
                        }
                    }
                }
                Intent intent = new Intent(OAWriteOrReadPermissionManage.this, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", false);
                intent.putStringArrayListExtra("otherMemberList", (ArrayList)mDonthasIds);
                // Request 256 is shared with the read grid; isSelecttype says which list the
                // result belongs to.
                startActivityForResult(intent, 256);
            } else if (position == mWriteAdapter.getCount() - 1 && mDatas != null && mDatas.size() >= 2) { //查看权限列表

                // List tile: after the same pending check, the write group id and its real members
                // go to OAPermissionListActivity under request 257. from_where is added only when
                // it is "1", and the warehouse id only when it is non-empty.
                if (mMemberIds != null && mMemberIds.size() > 0) {
                    ToastUtil.show(this, "请先保存添加的");
                    return;
                }

                ArrayList<OAPermissionUserListBean> data = new ArrayList<>();
                if (mDatas != null && mDatas.size() > 0) {
                    for (OAPermissionUserListBean bean : mDatas) {
                        if (!TextUtils.isEmpty(bean.member_id)) {
                            data.add(bean);
                        }
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("extra:id", mGroupId);
                bundle.putParcelableArrayList("extra:list", data);

                if (!TextUtils.isEmpty(mFromType) && mFromType.equals("1")) {
                    bundle.putString("extra:from_where", mFromType);
                }
                if (!TextUtils.isEmpty(mWareHouseID)) {
                    bundle.putString("extra:warehouse_id", mWareHouseID);
                }
                startActivityForResult(OAPermissionListActivity.class, bundle, 257);
            } else {//点击权限

                    // Member tile: a friend value of "1" opens RongPersonDetailActivity and any
                    // other value opens the stranger detail screen, both keyed by member_id.
                    OAPermissionUserListBean innerPersonBean = (OAPermissionUserListBean) parent.getItemAtPosition(position);
                    if ("1".equals(innerPersonBean.friend)) {
                        Intent personItenIntent = new Intent(this, RongPersonDetailActivity.class);
                        personItenIntent.putExtra("extra:member_id", innerPersonBean.member_id);
                        startActivity(personItenIntent);
                    } else {
                        Intent personItenIntent = new Intent(this, RongStrangerPersonDetailActivity.class);
                        personItenIntent.putExtra("extra:member_id", innerPersonBean.member_id);
                        startActivity(personItenIntent);
                    }
                }
        } else if (parent == mReadGridView) {
            // Marks the read list as the target of the next 256 or 257 result.
            isSelecttype = false;    //阅读权限

            // The add tile works as in the write grid but uses the read list and its pending ids.
            if (position == mReadAdapter.getCount() - 2) {//添加权限
                if (mReadMemberIds != null && mReadMemberIds.size() > 0) {
                    ToastUtil.show(this, "请先保存添加的");
                    return;
                }
                ArrayList<String> mHasIds = new ArrayList<>();
                if (mReadDatas != null && mReadDatas.size() > 0) {
                    for (OAPermissionUserListBean bean : mReadDatas) {
                        if (!TextUtils.isEmpty(bean.member_id)) {
                            mHasIds.add(bean.member_id);
                        }
                    }
                }
                if (mManageDatas != null) {
                    for (int i = 0; i < mManageDatas.size(); i++) {
                        mHasIds.add(mManageDatas.get(i).member_id);
                    }
                }


                List<String> mDonthasIds = new ArrayList<>();
                if (mReadDatas != null && mReadDatas.size() > 0) {
                    for (OAPermissionUserListBean bean : mReadDatas) {
                        if (!TextUtils.isEmpty(bean.member_id)) {
                            mDonthasIds.add(bean.member_id);
                        }
                    }
                }
                Intent intent = new Intent(OAWriteOrReadPermissionManage.this, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", false);
                intent.putStringArrayListExtra("otherMemberList", (ArrayList)mDonthasIds);

                startActivityForResult(intent, 256);
            } else if (position == mReadAdapter.getCount() - 1 && mDatas != null && mDatas.size() >= 2) { //列表
                // The list tile sends the read group id and its real members to the same list
                // screen under request 257.
                if (mReadMemberIds != null && mReadMemberIds.size() > 0) {
                    ToastUtil.show(this, "请先保存添加的");
                    return;
                }
                ArrayList<OAPermissionUserListBean> data = new ArrayList<>();
                if (mReadDatas != null && mReadDatas.size() > 0) {
                    for (OAPermissionUserListBean bean : mReadDatas) {
                        if (!TextUtils.isEmpty(bean.member_id)) {
                            data.add(bean);
                        }
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("extra:id", mReadGroupID);
                bundle.putParcelableArrayList("extra:list", data);
                if (!TextUtils.isEmpty(mFromType) && mFromType.equals("1")) {
                    bundle.putString("extra:from_where", mFromType);
                }
                if (!TextUtils.isEmpty(mWareHouseID)) {
                    bundle.putString("extra:warehouse_id", mWareHouseID);
                }
                startActivityForResult(OAPermissionListActivity.class, bundle, 257);

            } else {//点击

              // Same profile routing as the write grid.
              OAPermissionUserListBean innerPersonBean = (OAPermissionUserListBean) parent.getItemAtPosition(position);
                if ("1".equals(innerPersonBean.friend)) {
                    Intent personItenIntent = new Intent(this, RongPersonDetailActivity.class);
                    personItenIntent.putExtra("extra:member_id", innerPersonBean.member_id);
                    startActivity(personItenIntent);
                } else {
                    Intent personItenIntent = new Intent(this, RongStrangerPersonDetailActivity.class);
                    personItenIntent.putExtra("extra:member_id", innerPersonBean.member_id);
                    startActivity(personItenIntent);
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing; any OK result marks the lists as changed.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        mChange = true;
        switch (requestCode) {
            case 256: {
                //通讯录list
                if (isSelecttype) {
                    // Picker result: each picked member becomes a list entry, and its id replaces
                    // the pending write ids. An empty or missing pick leaves the pending ids as
                    // they were.
                    ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
                    ArrayList<OAPermissionUserListBean> datas = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        datas.clear();
                        mMemberIds.clear();
                        for (int i = 0; i < list.size(); i++) {
                            OAMemberListBean memberListBean = list.get(i);
                            datas.add(new OAPermissionUserListBean(memberListBean.id, memberListBean.name, memberListBean.avatar));
                            mMemberIds.add(memberListBean.id);
                        }
                    }
                    // Placeholders are removed before merging so that their equal empty ids are
                    // not folded together by the dedup, and so count holds only real members.
                    mDatas.remove(mDatas.size() - 1);
                    mDatas.remove(mDatas.size() - 1);
                    int count = mDatas.size();
                    mDatas.addAll(datas);

                    datas.clear();
                    // Removes later copies of each id and keeps the first, so existing members win
                    // over picks. j counts down so removals never shift unchecked slots. For
                    // example, [A,B] plus picks [B,C] gives [A,B,B,C], then [A,B,C].
                    for (int i = 0; i < mDatas.size() - 1; i++) {
                        for (int j = mDatas.size() - 1; j > i; j--) {
                            if (mDatas.get(j).member_id.equals(mDatas.get(i).member_id)) {
                                mDatas.remove(j);
                            }
                        }
                    }
                    // If no new member survived, e.g. [A] with pick [A] leaves size 1, which
                    // equals count, nothing stays pending and Save will refuse.
                    if (count >= mDatas.size()) {
                        mMemberIds.clear();
                    }

                    // Placeholders go back at the end before the adapter is refreshed.
                    mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_add_selector));
                    mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_list_selector));
                    mWriteAdapter.setDataSource(mDatas);
                } else {
                    // Same merge for the read list and its pending ids.
                    ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
                    ArrayList<OAPermissionUserListBean> datas = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        datas.clear();
                        mReadMemberIds.clear();
                        for (int i = 0; i < list.size(); i++) {
                            OAMemberListBean memberListBean = list.get(i);
                            datas.add(new OAPermissionUserListBean(memberListBean.id, memberListBean.name, memberListBean.avatar));
                            mReadMemberIds.add(memberListBean.id);
                        }
                    }
                    mReadDatas.remove(mReadDatas.size() - 1);
                    mReadDatas.remove(mReadDatas.size() - 1);
                    int count = mReadDatas.size();
                    mReadDatas.addAll(datas);

                    datas.clear();
                    for (int i = 0; i < mReadDatas.size() - 1; i++) {
                        for (int j = mReadDatas.size() - 1; j > i; j--) {
                            if (mReadDatas.get(j).member_id.equals(mReadDatas.get(i).member_id)) {
                                mReadDatas.remove(j);
                            }
                        }
                    }
                    if (count >= mReadDatas.size()) {
                        mReadMemberIds.clear();
                    }

                    mReadDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_add_selector));
                    mReadDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_list_selector));
                    mReadAdapter.setDataSource(mReadDatas);
                }
                break;
            }
            case 257: {
                if (isSelecttype) {
                    //类表list
                    Bundle bundle = data.getExtras();
                    // The list screen returns the whole member list, which replaces the write list
                    // before the placeholders are re-added; pending ids are left as they were.
                    ArrayList<OAPermissionUserListBean> list = bundle.getParcelableArrayList("extra:list");
                    mDatas.clear();
                    mDatas.addAll(list);
                    mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_add_selector));
                    mDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_list_selector));

                    mWriteAdapter.setDataSource(mDatas);
                } else {
                    //类表list
                    Bundle bundle = data.getExtras();
                    // Same replacement for the read list.
                    ArrayList<OAPermissionUserListBean> list = bundle.getParcelableArrayList("extra:list");
                    mReadDatas.clear();
                    mReadDatas.addAll(list);
                    mReadDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_add_selector));
                    mReadDatas.add(new OAPermissionUserListBean("", "", DRAWABLE + R.drawable.oa_permission_list_selector));
                    mReadAdapter.setDataSource(mReadDatas);
                }
                break;
            }
        }
    }


}
