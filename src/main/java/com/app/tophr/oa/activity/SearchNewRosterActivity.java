/*
 * Lets a user search company members by keyword and act on one result through a pop-up dialog. The
 * search box calls search on the keyboard search action or an Enter release, and search sends one
 * request through OASearchMemberListBiz. Results arrive in the callback set in initialize, which
 * copies each OAMemberListBean into a NewRosterPeopleSortModel and refreshes the adapter, or shows
 * the empty view. Tapping a row opens a dialog chosen by mPermission. Edit screens opened from the
 * fuller dialog return with request code 313, and that result re-runs the last keyword search. A
 * group-creation chain through CommAddGroupChatBiz and OAEditMemberBiz runs from the result
 * callback when isNeedReCreate and mGroupStatus allow it.
 */
package com.app.tophr.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.activity.RongPersonDetailActivity;
import com.app.tophr.activity.RongStrangerPersonDetailActivity;
import com.app.tophr.bean.CommunicationUser;
import com.app.tophr.biz.CommAddGroupChatBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.adapter.NewSearchRosterPeopleSortAdapter;
import com.app.tophr.oa.bean.NewRosterPeopleSortModel;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.biz.DepartmentAndMemberBiz;
import com.app.tophr.oa.biz.GetRosterNewPeopleMessageTagBiz;
import com.app.tophr.oa.biz.OAEditMemberBiz;
import com.app.tophr.oa.biz.OAPermissionListBiz;
import com.app.tophr.oa.biz.OASearchMemberListBiz;
import com.app.tophr.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

public class SearchNewRosterActivity extends BaseActivity implements OnClickListener, AdapterView.OnItemClickListener {

    private ListView mPeopleListView;
    private EditText tvSearch;
    /**
     * Backing list shared with mAdapter; it is cleared and refilled on each non-empty result, and
     * cleared by the cancel button.
     */
    private ArrayList<NewRosterPeopleSortModel> mList;
    private NewSearchRosterPeopleSortAdapter mAdapter;
    private OASearchMemberListBiz mMemberListBiz;
    private int userstatus;

    private OAEmptyView mEmptyView;
    private boolean mPermission = false;//权限(true==管理)
    private boolean ishasdefault = false;

    private CommAddGroupChatBiz mCommAddGroupChatBiz;
    /**
     * Gates group creation in the result callback; it is reset there, so creation happens at most
     * once per time it is set.
     */
    private boolean isNeedReCreate = false;
    /**
     * Group creation runs only while this equals 1.
     */
    private int mGroupStatus;
    private String mGroupName;
    private String mGroupId;
    private boolean ispause = false;
    /**
     * Taken from the launching intent and passed on unchanged to RosterChangeDepartmentActivity.
     */
    private String fromtype;
    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;

    private OAPermissionListBiz mPermissionListBiz;
    /**
     * Last submitted keyword, kept so that onActivityResult can repeat the same search after an
     * edit.
     */
    private String keyWord;
    private GetRosterNewPeopleMessageTagBiz mMessageTagBiz;
    private TextView mNewPeopleTag;
    private int mTitleType;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        // Only sets the layout; initialize uses mPeopleListView, so findView must have run before
        // initialize.
        setContentView(R.layout.activity_oa_search_new_roster);
    }


    @Override
    protected void findView() {
        mPeopleListView = (ListView) findViewById(R.id.all_people_list);
        mPeopleListView.setOnItemClickListener(this);
        tvSearch = (EditText) findViewById(R.id.tvSearch);
        mEmptyView = new OAEmptyView(this);

        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the keyboard's search action or a hardware Enter key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // IME actions may arrive without a key event
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        keyWord = tvSearch.getText().toString();
                        search(keyWord);
                        return true;
                    }
                    // The Enter key-down is consumed without searching, so one key press triggers
                    // only one search, on key-up.
                    return true;

                }
                // Any other editor action is left to the default handling.
                return false;
            }
        });
        findViewById(R.id.left_img_btn).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);

    }


    /**
     * An empty or null keyword shows a toast and sends nothing, so no request is made until the
     * user types something.
     */
    private void search(String tag) {
        if (TextUtils.isEmpty(tag)) {
            ToastUtil.show(this, "请输入关键字");
        } else {
            // Sends a single request; the rows are replaced later in the OASearchMemberListBiz
            // callback, not here.
            mMemberListBiz.requestCompanyMember("500", 1, tag);
        }
    }

    @Override
    protected void initialize() {
        // If the extras are missing, mPermission stays false and every tap opens the plain dialog.
        Intent intent = getIntent();
        if (intent != null) {
            mPermission = intent.getBooleanExtra("extra:permission", false);
            fromtype = intent.getStringExtra("extra:from_where");
        }
        mList = new ArrayList<NewRosterPeopleSortModel>();

        mAdapter = new NewSearchRosterPeopleSortAdapter(this, mList);
        mAdapter.setAuthVisibleAuth(true);
        mPeopleListView.setAdapter(mAdapter);
        // Routes taps that the adapter reports to the same dialog choice as onItemClick, so both
        // entry points behave alike.
        mAdapter.setmOnitemonclicklisener(new NewSearchRosterPeopleSortAdapter.onitemonclicklisener() {
            @Override
            public void onitemclickforpeople(NewRosterPeopleSortModel model) {
                if (mPermission) {
                    showDialog(model);
                } else {
                    shownormalDialog(model);
                }
            }
        });
        /**
         * 所有员工
         */
        mMemberListBiz = new OASearchMemberListBiz();
        mMemberListBiz.setOnCallbackListener(new OASearchMemberListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAMemberListBean> list) {
                // An empty result only hides the list and shows the empty view; mList keeps its
                // previous rows, hidden until the next non-empty result.
                if (list.size() == 0) {
                    //显示空布局
                    mPeopleListView.setVisibility(View.GONE);
                    mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                    mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                } else {
                    mEmptyView.setVisible(false);
                    mPeopleListView.setVisibility(View.VISIBLE);
                    // Clearing before the refill makes each search replace the rows instead of
                    // appending to them.
                    mList.clear();
                    List<NewRosterPeopleSortModel> models = new ArrayList<>();
                    for (OAMemberListBean bean : list) {
                        NewRosterPeopleSortModel model = new NewRosterPeopleSortModel();
                        model.name = bean.name;
                        model.nickname = bean.nickname;
                        model.auth = bean.auth;
                        model.tag = bean.tag;
                        model.avatar = bean.avatar;
                        model.phone = bean.phone;
                        model.id = Integer.valueOf(bean.id);
                        model.friend = bean.friend;
                        model.department_id = bean.department_id;
                        model.department_name = bean.department_name;
                        model.myjobclass = bean.myjobclass;
                        model.sup_name = bean.sup_name;
                        models.add(model);
                    }
                    mList.addAll(models);
                    mAdapter.updateListView(mList);

                }

                // The flag is reset before creatNewGroup runs, so results that arrive later do not
                // create a second group; the full raw list is passed, even when it is empty.
                if (isNeedReCreate) {
                    if (mGroupStatus == 1) {
                        isNeedReCreate = false;
                        creatNewGroup(list);
                    }
                }
            }

            // Failures change nothing on screen, and no message is shown.
            @Override
            public void onFailure(String error, int state) {

            }
        });
        // A created group's id and name are kept in fields, then written back through upGroupdata;
        // a failure shows the error text only.
        mCommAddGroupChatBiz = new CommAddGroupChatBiz(new CommAddGroupChatBiz.OnAddGroupListener() {
            @Override
            public void onAddGroupSuccess(String groupId, String groupName) {
                mGroupId = groupId;
                mGroupName = groupName;
                upGroupdata(mGroupId, mGroupName);
            }


            @Override
            public void onAddGroupFail(String error, int state) {
                ToastUtil.show(SearchNewRosterActivity.this, error);
            }
        });

    }

    /**
     * The parameters shadow the fields of the same name. On success the member request is sent
     * directly with an empty keyword, which bypasses the empty check in search, and its results
     * replace the rows through the usual callback.
     */
    private void upGroupdata(String mGroupId, String mGroupName) {
        new OAEditMemberBiz(new OAEditMemberBiz.OnEditListener() {
            @Override
            public void onEditSuccess() {
                ToastUtil.show(SearchNewRosterActivity.this, "创建成功");
                mMemberListBiz.requestCompanyMember("300", 1, "");
            }

            @Override
            public void onEditFailure(String error, int state) {
                ToastUtil.show(SearchNewRosterActivity.this, error);
            }
        }).updataGroupid(mGroupId, mGroupName);
    }

    /**
     * Builds the member list for the new group and names the group after the company name held in
     * DaoSharedPreferences.
     */
    private void creatNewGroup(List<OAMemberListBean> list) {
        List<CommunicationUser> userList = toCommunicationUsers(list);
        mCommAddGroupChatBiz.requestCustomname(userList, DaoSharedPreferences.getInstance().getCompanyName());
    }

    private List<CommunicationUser> toCommunicationUsers(List<OAMemberListBean> list) {
        List<CommunicationUser> users = new ArrayList<>();
        for (OAMemberListBean memberListBean : list) {
            CommunicationUser user = new CommunicationUser();
            user.setId(memberListBean.id);
            user.setTelephone(memberListBean.phone);
            user.setHeadUrl(memberListBean.avatar);
            user.setUserName(memberListBean.name);
            // Only the string "1" marks a friend; any other value gives false.
            user.setFriend(memberListBean.friend.equals("1") ? true : false);
            users.add(user);
        }
        return users;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_btn:
                finish();
                break;
            case R.id.tvCancel:
                // Cancel clears the text and the rows but leaves keyWord unchanged.
                tvSearch.setText("");
                mList.clear();
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Handles only taps on the people list; it picks the same dialog as the adapter listener.
        if (parent == mPeopleListView) {
            //获取到当前item
            NewRosterPeopleSortModel model = mAdapter.getItem(position);
            if (mPermission) {
                showDialog(model);
            } else {
                shownormalDialog(model);
            }
        }
    }

    /**
     * Plain dialog for users without manage permission: it hides third_tv and offers only a
     * profile view, dialling and cancel.
     */
    private void shownormalDialog(final NewRosterPeopleSortModel model) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View contentView = LayoutInflater.from(this).inflate(R.layout.roster_show_dialog, null);
        TextView textView = (TextView) contentView.findViewById(R.id.second_tv);
        TextView tv = (TextView) contentView.findViewById(R.id.third_tv);
        tv.setVisibility(View.GONE);
        textView.setText("拨打电话(" + model.name + ")");
        contentView.findViewById(R.id.first_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The constant is on the left, so a null friend value goes to the stranger profile
                // instead of throwing.
                if ("1".equals(model.friend)) {
                    Intent intent = new Intent(SearchNewRosterActivity.this, RongPersonDetailActivity.class);
                    // The detail screens receive the member id as a string under the same key,
                    // whichever screen is chosen.
                    intent.putExtra("extra:member_id", String.valueOf(model.id));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchNewRosterActivity.this, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", String.valueOf(model.id));
                    startActivity(intent);
                }

                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.second_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number and needs no permission.
                intent.setAction(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + model.phone);
                intent.setData(data);
                startActivity(intent);

                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.roster_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Management dialog: besides the profile and dialling actions, it opens the department change
     * screen (forth_tv) and the office selection screen (third_tv).
     */
    private void showDialog(final NewRosterPeopleSortModel model) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View contentView = LayoutInflater.from(this).inflate(R.layout.roster_show_dialog, null);
        TextView textView = (TextView) contentView.findViewById(R.id.second_tv);
        textView.setText("拨打电话(" + model.name + ")");
        contentView.findViewById(R.id.first_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("1".equals(model.friend)) {
                    Intent intent = new Intent(SearchNewRosterActivity.this, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", String.valueOf(model.id));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchNewRosterActivity.this, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", String.valueOf(model.id));
                    startActivity(intent);
                }

                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.forth_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchNewRosterActivity.this, RosterChangeDepartmentActivity.class);
                intent.putExtra("people", model);
                intent.putExtra("extra:from_where", fromtype);
                // Both edit screens use request code 313, so an OK result from either one
                // refreshes the search.
                startActivityForResult(intent, 313);
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.second_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + model.phone);
                intent.setData(data);
                startActivity(intent);

                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.third_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchNewRosterActivity.this, OARosterSelectOfficeListActivity.class);
                // The cast requires myjobclass to hold an ArrayList of Parcelable items when the
                // code runs.
                intent.putParcelableArrayListExtra("extra:info", (ArrayList<? extends Parcelable>) model.myjobclass);
                intent.putExtra("extra:member_id", ("" + model.id));
                startActivityForResult(intent, 313);
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.roster_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or any result other than OK, leaves the rows unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 313:
                // Re-runs the stored keyword so that the rows show the edited member's new data.
                search(keyWord);
                break;
            default:
                break;
        }
    }

}
