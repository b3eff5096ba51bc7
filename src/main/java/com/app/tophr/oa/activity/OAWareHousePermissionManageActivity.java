/*
 * Lets the user edit two member lists for one warehouse: members with edit permission and members
 * with view permission, each shown in its own grid. initialize seeds both grids and asks
 * OAWareHousePermissionUserListBiz for the current members. Taps on a grid's add or list tile open
 * a picker or list screen, and onActivityResult merges or replaces that grid's data. isSelecttype
 * records which grid was tapped, because both grids share the same request codes. Saving joins
 * each changed grid's member ids and sends them through OAWareHousePermissionSetBiz, whose success
 * callback closes the screen.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.activity.RongPersonDetailActivity;
import com.app.tophr.activity.RongStrangerPersonDetailActivity;
import com.app.tophr.oa.adapter.OAWareHousePermissionGridAdapter;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.bean.OAPermissionUserListBean;
import com.app.tophr.oa.bean.OAWareHouseDetailInfoBean;
import com.app.tophr.oa.biz.OAWareHousePermissionSetBiz;
import com.app.tophr.oa.biz.OAWareHousePermissionUserListBiz;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.UnScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class OAWareHousePermissionManageActivity extends BaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private UnScrollGridView mWriteGridView;
    private String mGroupId;
    /**
     * Parcelable list taken from the "mManageDatas" extra; the code here only reads member ids
     * from it when the add tile is tapped.
     */
    private ArrayList<OAPermissionUserListBean> mManageDatas;
    /**
     * Ids chosen in the latest pick for the edit grid that are still unsaved. While it is
     * non-empty, the add and list tiles refuse to open, and the save button sends the edit grid.
     */
    private ArrayList<String> mMemberIds;//被添加成员列表
    /**
     * Data behind the edit grid. Its last two entries are placeholder tiles (add, then list) with
     * empty member ids; every rebuild re-appends them so position-based tap handling keeps
     * working.
     */
    private ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> mDatas;
    private OAWareHousePermissionGridAdapter mWriteAdapter;
    /**
     * Becomes true on any RESULT_OK child result; decides whether finishing reports RESULT_OK to
     * the caller.
     */
    private boolean mChange = false;
    private OAWareHousePermissionUserListBiz mUserListBiz;
    private OAWareHousePermissionSetBiz mOaWareHousePermissionSetBiz;
    private String mWareHouseID;//仓库id
    /**
     * Prefix that turns a drawable resource id into the image string used by the placeholder
     * tiles.
     */
    private String DRAWABLE = "drawable://";
    private UnScrollGridView mReadGridView;//查看权限
    private String mReadGroupID;
    /**
     * Data behind the view grid, with the same two trailing placeholder tiles as mDatas.
     */
    private ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> mReadDatas;
    private OAWareHousePermissionGridAdapter mReadAdapter;
    /**
     * The view-grid counterpart of mMemberIds: ids from the last pick that are not yet saved.
     */
    private ArrayList<String> mReadMemberIds;//被添加成员列表
    /**
     * Set on each grid tap and read in onActivityResult to choose which grid's list a returned
     * result updates.
     */
    private boolean isSelecttype=true;//true为编辑权限 false为查看权限


    /**
     * Sets the layout and a title bar whose right-hand "save" text is routed to onClick through
     * this listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceStateKey) {
        setContentView(R.layout.oa_activity_warehouse_permission_manage);
        new TitleBuilder(this).setTitleText(R.string.permission_settings).setRightText(R.string.save)
                .setRightOnClickListener(this).build();
    }

    /**
     * Wires both grids to the shared onItemClick, which tells them apart by comparing the parent
     * view.
     */
    @Override
    protected void findView() {
        mWriteGridView = (UnScrollGridView) findViewById(R.id.permission_grid);
        mWriteGridView.setOnItemClickListener(this);
        mReadGridView = (UnScrollGridView) findViewById(R.id.permission_read_grid);
        mReadGridView.setOnItemClickListener(this);
        findViewById(R.id.left_img_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.left_img_btn).setOnClickListener(this);
    }

    /**
     * Needs the grid views from findView, because it attaches the adapters to them.
     */
    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        // The edit and view group ids are forwarded to the list screen. The warehouse id is the
        // key for every server request.
        mGroupId = bundle.getString("extra:id");
        mReadGroupID = bundle.getString("extra:actionItem");
        mManageDatas = bundle.getParcelableArrayList("mManageDatas");
        mWareHouseID = bundle.getString("extra:warehouse_id");
        mMemberIds = new ArrayList<>();
        mReadMemberIds=new ArrayList<>();
        mDatas = new ArrayList<>();
        mReadDatas = new ArrayList<>();

        mWriteAdapter = new OAWareHousePermissionGridAdapter(this);
        // Until the server answers, each grid shows only its add and list placeholder tiles.
        if (mDatas != null && mDatas.size() == 0) {
            mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_permission_add_selector));
            mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_permission_list_selector));
        }
        mWriteAdapter.setDataSource(mDatas);
        mWriteGridView.setAdapter(mWriteAdapter);

        mReadAdapter = new OAWareHousePermissionGridAdapter(this);
        if (mReadDatas != null && mReadDatas.size() == 0) {
            mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_permission_add_selector));
            mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_permission_list_selector));
        }
        mReadAdapter.setDataSource(mReadDatas);
        mReadGridView.setAdapter(mReadAdapter);

        // If the load fails, nothing happens, so the grids keep showing only their placeholders.
        mUserListBiz = new OAWareHousePermissionUserListBiz(new OAWareHousePermissionUserListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAWareHouseDetailInfoBean model) {

                // Replaces the edit grid's contents with the server's per-member array. An empty
                // or null array leaves only the placeholders.
                if (mDatas != null && mDatas.size() > 0) {
                    mDatas.clear();
                }
                if(model.getPer_member_array()!=null&& model.getPer_member_array().size()>0){
                    mDatas.addAll(model.getPer_member_array());
                }
                // Placeholders go after the real members so the add tile sits at count-2 and the
                // list tile at count-1.
                mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_permission_add_selector));
                mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_permission_list_selector));
                mWriteAdapter.setDataSource(mDatas);

                // The same rebuild for the view grid, using the server's view-member array.
                if (mReadDatas != null && mReadDatas.size() > 0) {
                    mReadDatas.clear();
                }
                if(model.getView_member_array()!=null&&model.getView_member_array().size()>0){
                    mReadDatas.addAll(model.getView_member_array());
                }
                mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_permission_add_selector));
                mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_permission_list_selector));
                mReadAdapter.setDataSource(mReadDatas);
            }

            @Override
            public void onFailure(String msg, int code) {

            }
        });
        mUserListBiz.request(mWareHouseID);

        // Shared by edit and view saves. On success it shows a "saved" toast and finishes,
        // reporting RESULT_OK only if mChange is set. On failure it shows the server message and
        // stays open.
        mOaWareHousePermissionSetBiz = new OAWareHousePermissionSetBiz(new OAWareHousePermissionSetBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(OAWareHousePermissionManageActivity.this, "保存成功");
                if (mChange) {
                    setResult(RESULT_OK);
                }
                finish();
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(OAWareHousePermissionManageActivity.this, "" + msg);
            }
        });
    }

    /**
     * The right title text saves and the left image button goes back. Both finish with RESULT_OK
     * when a child screen has changed a list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.right_tv:
            // Saving needs at least one grid with pending picks; otherwise a toast asks the user
            // to add members.
            if ((mMemberIds==null||mMemberIds.size()<1)&&(mReadMemberIds==null||mReadMemberIds.size()<1)) {// 先检查是否有变化
                ToastUtil.show(this, "请添加成员");
                return;
            }
            // Sends the whole current edit list, not just the new picks, so the server receives
            // the full member set.
            if(mMemberIds!=null&&mMemberIds.size()>0){
                //把编辑成员id拼接成字符串
                StringBuilder builder = new StringBuilder();
                // Entries at index below getCount()-2 are real members; the two placeholders at
                // the end are skipped.
                if (mWriteAdapter.getDataSource() != null && mWriteAdapter.getDataSource().size() > 2) {
                    for (int i = 0; i < mWriteAdapter.getDataSource().size(); i++) {
                        if (i < mWriteAdapter.getCount() - 2) {
                            builder.append(((OAWareHouseDetailInfoBean.PerMemberArrayBean) mWriteAdapter.getDataSource().get(i)).getMember_id());
                            builder.append(",");
                        }
                    }
                }
                // Drops the trailing comma. For example, members A, B, C give "A,B,C," and then
                // "A,B,C".
                String db = builder.toString().trim().substring(0, builder.length() - 1);
                //编辑权限
                mOaWareHousePermissionSetBiz.request(db,mWareHouseID);
            }
            // Runs independently of the edit branch, so one tap can send both lists, with the view
            // list going through requestRead.
            if(mReadMemberIds!=null&&mReadMemberIds.size()>0) {
                //查看成员id拼接成字符串
                StringBuilder builder = new StringBuilder();
                if (mReadAdapter.getDataSource() != null && mReadAdapter.getDataSource().size() > 2) {
                    for (int i = 0; i < mReadAdapter.getDataSource().size(); i++) {
                        if (i < mReadAdapter.getCount() - 2) {
                            builder.append(((OAWareHouseDetailInfoBean.PerMemberArrayBean) mReadAdapter.getDataSource().get(i)).getMember_id());
                            builder.append(",");
                        }
                    }
                }
                String db = builder.toString().trim().substring(0, builder.length() - 1);
                //查看权限
                mOaWareHousePermissionSetBiz.requestRead(db,mWareHouseID);
            }
            break;
        // Back without saving; picks that were not saved are not sent.
        case R.id.left_img_btn:
            if (mChange) {
                setResult(RESULT_OK);
            }
            finish();
        break;
        }
    }

    /**
     * Both grids use the same layout of tiles: the add tile at count-2, the list tile at count-1,
     * and real members before them.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(parent==mWriteGridView) {
            isSelecttype=true;
          // Add tile: opens the member picker with request code 256.
          if (position == mWriteAdapter.getCount() - 2) {
              // Blocks a new pick while earlier picks for this grid are unsaved, showing a toast
              // that asks the user to save them first.
              if(mMemberIds!=null&&mMemberIds.size()>0) {
                  ToastUtil.show(OAWareHousePermissionManageActivity.this, "请先保存添加的");
                  return;
              }
              ArrayList<String> unType = new ArrayList<>();
              if (mDatas != null && mDatas.size() > 0) {
                  for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mDatas) {
                      if (!TextUtils.isEmpty(bean.getMember_id())) {
                          unType.add(bean.getMember_id());
                      }
                  }
              }
              if (mManageDatas != null) {
                  for (int i = 0; i < mManageDatas.size(); i++) {
                      unType.add(mManageDatas.get(i).member_id);
                  }
              }
               // Current member ids of the edit grid, placeholders excluded by their empty id,
               // passed to the picker as "otherMemberList".
               List<String> otherMemberIds = new ArrayList<>();
              if (mDatas != null && mDatas.size() > 0) {
                  for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mDatas) {
                      if (!TextUtils.isEmpty(bean.getMember_id())) {
                          otherMemberIds.add(bean.getMember_id());
                      }
                  }
               }
              // "isAdd" true and "extra:is_self" false are passed to the picker. Its result comes
              // back under request 256.
              Intent intent = new Intent(this, SelectOAMembersActivity.class);
              intent.putExtra("isAdd", true);
              intent.putExtra("extra:is_self", false);
              intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) otherMemberIds);
              startActivityForResult(intent, 256);

          }else if (position == mWriteAdapter.getCount() - 1 && mDatas != null && mDatas.size() >= 2) {
              // List tile: opens the permission list screen with request 257, again blocked while
              // picks are unsaved.
              if(mMemberIds!=null&&mMemberIds.size()>0) {
                  ToastUtil.show(OAWareHousePermissionManageActivity.this, "请先保存添加的");
                  return;
              }
              // Converts the grid's real members into OAPermissionUserListBean objects, which is
              // the type the list screen receives under "extra:list".
              ArrayList<OAPermissionUserListBean> userList = new ArrayList<>();
              if (mDatas != null && mDatas.size() > 0) {
                  for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mDatas) {
                      if (!TextUtils.isEmpty(bean.getMember_id())) {
                          userList.add(new OAPermissionUserListBean(bean.getMember_id(),bean.getName(), bean.getAvatar()));
                      }
                  }
              }

              // Passes the edit group id, the current members and "extra:from_where" "1". The
              // warehouse id is added only when it is not empty.
              Bundle bundle = new Bundle();
              bundle.putString("extra:id", mGroupId);
              bundle.putParcelableArrayList("extra:list", userList);
              bundle.putString("extra:from_where", "1");
              // false marks this as the edit list; the view grid passes true.
              bundle.putBoolean("deleteRead",false);
              if (!TextUtils.isEmpty(mWareHouseID)) {
                  bundle.putString("extra:warehouse_id", mWareHouseID);
              }
              startActivityForResult(OAPermissionListActivity.class, bundle, 257);
         }else {
              // Any other tile is a member. The "friend" flag "1" opens the friend detail screen,
              // and any other value opens the stranger detail screen, keyed by member id.
              OAPermissionUserListBean userBean = (OAPermissionUserListBean) parent.getItemAtPosition(position);
              if ("1".equals(userBean.friend)) {
                  Intent intent = new Intent(this, RongPersonDetailActivity.class);
                  intent.putExtra("extra:member_id", userBean.member_id);
                  startActivity(intent);
              } else {
                  Intent intent = new Intent(this, RongStrangerPersonDetailActivity.class);
                  intent.putExtra("extra:member_id", userBean.member_id);
                  startActivity(intent);
              }
          }
        }else if(parent==mReadGridView) {
            // The view grid mirrors the edit grid but reads mReadDatas and mReadMemberIds.
            // isSelecttype=false sends the result into the view list.
            isSelecttype=false;
            // Add tile of the view grid, sharing request code 256 with the edit grid.
            if (position == mReadAdapter.getCount() - 2) {
                if(mReadMemberIds!=null&&mReadMemberIds.size()>0) {
                    ToastUtil.show(OAWareHousePermissionManageActivity.this, "请先保存添加的");
                    return;
                }
                ArrayList<String> unType = new ArrayList<>();
                if (mReadDatas != null && mReadDatas.size() > 0) {
                    for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mDatas) {
                        if (!TextUtils.isEmpty(bean.getMember_id())) {
                            unType.add(bean.getMember_id());
                        }
                    }
                }
                if (mManageDatas != null) {
                    for (int i = 0; i < mManageDatas.size(); i++) {
                        unType.add(mManageDatas.get(i).member_id);
                    }
                }
                // The ids already in the view grid, passed to the picker.
                List<String> otherMemberIds = new ArrayList<>();
                if (mReadDatas != null && mReadDatas.size() > 0) {
                    for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mReadDatas) {
                        if (!TextUtils.isEmpty(bean.getMember_id())) {
                            otherMemberIds.add(bean.getMember_id());
                        }
                    }
                }
                Intent intent = new Intent(this, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", false);
                intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) otherMemberIds);
                startActivityForResult(intent, 256);

            } else if (position == mReadAdapter.getCount() - 1 && mDatas != null && mDatas.size() >= 2) {
                // List tile of the view grid; it refuses while view picks are unsaved.
                if(mReadMemberIds!=null&&mReadMemberIds.size()>0) {
                    ToastUtil.show(OAWareHousePermissionManageActivity.this, "请先保存添加的");
                    return;
                }
                // The view grid's real members, sent to the list screen.
                ArrayList<OAPermissionUserListBean> userList = new ArrayList<>();
                if (mReadDatas != null && mReadDatas.size() > 0) {
                    for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mReadDatas) {
                        if (!TextUtils.isEmpty(bean.getMember_id())) {
                            userList.add(new OAPermissionUserListBean(bean.getMember_id(),bean.getName(), bean.getAvatar()));
                        }
                    }
                }
                Bundle bundle = new Bundle();
                // Uses the view group id from "extra:actionItem" rather than the edit group id.
                bundle.putString("extra:id", mReadGroupID);
                bundle.putParcelableArrayList("extra:list", userList);
                bundle.putString("extra:from_where", "1");
                bundle.putBoolean("deleteRead",true);
                if (!TextUtils.isEmpty(mWareHouseID)) {
                    bundle.putString("extra:warehouse_id", mWareHouseID);
                }
                startActivityForResult(OAPermissionListActivity.class, bundle, 257);
            }else {
                // A member tile in the view grid opens the same friend or stranger detail screen
                // as the edit grid.
                OAPermissionUserListBean userBean = (OAPermissionUserListBean) parent.getItemAtPosition(position);
                if ("1".equals(userBean.friend)) {
                    Intent intent = new Intent(this, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", userBean.member_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", userBean.member_id);
                    startActivity(intent);
                }
            }
        }
        }

    /**
     * Cancelled results are ignored. Any RESULT_OK result sets mChange, even if it adds no one.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) {
            return;
        }
        mChange = true;
        switch (requestCode) {
        case 256:
            // Request 256 carries the picker's OAMemberListBean list. It is merged into the edit
            // or view list according to the last grid tapped.
            if(isSelecttype) {
                ArrayList<OAMemberListBean> selectArrayList = data.getParcelableArrayListExtra("extra:list");
                ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> newAddList = new ArrayList<>();
                // A non-empty selection replaces the pending ids with the ids just picked. If the
                // selection is empty, the merge below adds nothing, and the size check clears the
                // pending ids.
                if (selectArrayList != null && selectArrayList.size() > 0) {
                    newAddList.clear();
                    mMemberIds.clear();
                    for (int i = 0; i < selectArrayList.size(); i++) {
                        OAMemberListBean oaMemberListBean = selectArrayList.get(i);
                        newAddList.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean(oaMemberListBean.id,oaMemberListBean.name, oaMemberListBean.avatar));
                        mMemberIds.add(oaMemberListBean.id);
                    }
                }
                // Removes the two placeholders first, so that the duplicate check and the size
                // comparison see only real members.
                mDatas.remove(mDatas.size() - 1);
                mDatas.remove(mDatas.size() - 1);
                // Member count before merging, used to tell whether the merge added anyone.
                int num=mDatas.size();
                mDatas.addAll(newAddList);
                newAddList.clear();
                // Removes later duplicates by member id and keeps the first occurrence. j runs
                // downward, so removing at j shifts only entries that were already checked.
                // Example: A,B plus picks B,C gives A,B,B,C, which becomes A,B,C.
                for (int i = 0; i < mDatas.size() - 1; i++) {
                    for (int j = mDatas.size() - 1; j > i; j--) {
                        if (mDatas.get(j).getMember_id().equals(mDatas.get(i).getMember_id())) {
                            mDatas.remove(j);
                        }
                    }
                }
                // With A,B plus picks B,C, num 2 is less than 3, so the pending ids [B,C] are
                // kept. With picks A,B the list stays at 2 members and the pending ids are
                // cleared, which leaves save with nothing new to send.
                if(num>=mDatas.size()) {//如果去重后相同 则说明没有添加人员
                    mMemberIds.clear();
                }
                // Puts the add and list tiles back at the end before refreshing the adapter.
                mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_permission_add_selector));
                mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_permission_list_selector));
                mWriteAdapter.setDataSource(mDatas);
            }else{
                // The same merge for the view grid, filling mReadMemberIds instead.
                ArrayList<OAMemberListBean> selectArrayLists = data.getParcelableArrayListExtra("extra:list");
                ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> newAddList = new ArrayList<>();
                if (selectArrayLists != null && selectArrayLists.size() > 0) {
                    newAddList.clear();
                    mReadMemberIds.clear();
                    for (int i = 0; i < selectArrayLists.size(); i++) {
                        OAMemberListBean oaMemberListBean = selectArrayLists.get(i);
                        newAddList.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean(oaMemberListBean.id,oaMemberListBean.name, oaMemberListBean.avatar));
                        mReadMemberIds.add(oaMemberListBean.id);
                    }
                }
                // Strips the view grid's placeholders before merging.
                mReadDatas.remove(mReadDatas.size() - 1);
                mReadDatas.remove(mReadDatas.size() - 1);
                int num=mReadDatas.size();
                mReadDatas.addAll(newAddList);
                newAddList.clear();
                // The same first-occurrence duplicate removal for the view list.
                for (int i = 0; i < mReadDatas.size() - 1; i++) {
                    for (int j = mReadDatas.size() - 1; j > i; j--) {
                        if (mReadDatas.get(j).getMember_id().equals(mReadDatas.get(i).getMember_id())) {
                            mReadDatas.remove(j);
                        }
                    }
                }
                // If no member was added, the pending view ids are cleared so saving the view grid
                // is not triggered.
                if(num>=mReadDatas.size()) {//如果去重后相同 则说明没有添加人员
                    mReadMemberIds.clear();
                }
                mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_permission_add_selector));
                mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_permission_list_selector));
                mReadAdapter.setDataSource(mReadDatas);
            }
            break;
        // Request 257 returns the list screen's OAPermissionUserListBean list, which replaces the
        // grid's members outright instead of being merged.
        case 257:
            // Pending pick ids are not touched here; only the displayed members change.
            if(isSelecttype) {
                ArrayList<OAPermissionUserListBean> arrayList = data.getExtras().getParcelableArrayList("extra:list");
                ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> newAddList = new ArrayList<>();
                if (arrayList != null && arrayList.size() > 0) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        newAddList.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean(arrayList.get(i).member_id,arrayList.get(i).member_name, arrayList.get(i).avatar));
                    }
                }
                // A null or empty result leaves only the two placeholder tiles.
                mDatas.clear();
                mDatas.addAll(newAddList);
                mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_permission_add_selector));
                mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_permission_list_selector));
                mWriteAdapter.setDataSource(mDatas);
            }else{
                // The same replacement for the view grid.
                ArrayList<OAPermissionUserListBean> arrayList = data.getExtras().getParcelableArrayList("extra:list");
                ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> newAddList = new ArrayList<>();
                if (arrayList != null && arrayList.size() > 0) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        newAddList.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean(arrayList.get(i).member_id,arrayList.get(i).member_name, arrayList.get(i).avatar));
                    }
                }
                // The view grid is rebuilt from the returned list, followed by its placeholders.
                mReadDatas.clear();
                mReadDatas.addAll(newAddList);
                mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_permission_add_selector));
                mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_permission_list_selector));
                mReadAdapter.setDataSource(mReadDatas);
            }
            break;
        }
    }
}
