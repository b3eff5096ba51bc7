/*
 * Shows a paged list of CRM customers with pull-to-refresh, a two-column filter panel, and remove
 * or delete actions on long press. initialize creates one business object per server call and
 * sends the source, category, intention and tracker lookups before loading the first page;
 * setRefresh sends the same calls again. setRequest is the paged entry point: isrequest guards it,
 * and selectsecid together with mgrouptypechoiceid (written by the label adapter's setSelectpos)
 * decides which filter it uses. initType builds the filter panel only after the category lookup
 * succeeds. Clicks in that panel call requestnew directly, putting the chosen id into one of four
 * argument slots.
 */
package com.app.tophr.oa.newcrm.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.oa.activity.OACRMNewMessageListActivity;
import com.app.tophr.oa.bean.CrmIndexListBean;
import com.app.tophr.oa.bean.CustomSourceBean;
import com.app.tophr.oa.bean.CustomerCategoryBean;
import com.app.tophr.oa.biz.DeleteCrmCustomerBiz;
import com.app.tophr.oa.biz.GetCrmIndexListBiz;
import com.app.tophr.oa.biz.GetCustomerCategryBiz;
import com.app.tophr.oa.biz.GetCustomerSourceBiz;
import com.app.tophr.oa.biz.RemoveCrmCustomerList;
import com.app.tophr.oa.newcrm.activity.OANewCRMAddCustomerActivity;
import com.app.tophr.oa.newcrm.activity.OANewCRMDetailActivity;
import com.app.tophr.oa.newcrm.activity.OANewCRMSearchListActivity;
import com.app.tophr.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.tophr.oa.newcrm.adapter.OANewCrmIndexAdapter;
import com.app.tophr.oa.newcrm.bean.OANewCRMCustomerTrackerBean;
import com.app.tophr.oa.newcrm.bean.OANewCrmSelectTypeBean;
import com.app.tophr.oa.newcrm.biz.GetCustomerIntentionBiz;
import com.app.tophr.oa.newcrm.biz.GetCustomerTrackerBiz;
import com.app.tophr.oa.widget.OAEmptyView;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户列表
 */
public class OACrmCustomIndexFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Refreshable customer list. findView enables pulling from both ends: pulling down reloads
     * page 1 and pulling up loads the page held in mPage.
     */
    private PullToRefreshListView mListView;

    /**
     * Lookup results that feed the second filter column. Each stays null until its own lookup
     * succeeds, and each success replaces it with a new list.
     */
    private ArrayList<OANewCrmSelectTypeBean> mIntentionlist;
    /**
     * Rows loaded so far across all pages. It is cleared whenever a page-1 response arrives, and
     * it is handed to mAdapter after every successful load.
     */
    private ArrayList<CrmIndexListBean> mList;
    private ArrayList<OANewCrmSelectTypeBean> mCategorylist;
    private ArrayList<OANewCrmSelectTypeBean> mSourcetypelist;
    private ArrayList<OANewCRMCustomerTrackerBean> mTrackerlist;

    private OANewCrmIndexAdapter mAdapter;

    /**
     * Filter panel toggled by the choice_type_view click. Every list load and onPause hide it
     * again.
     */
    private View mSelectTypeview;
    private View mSelectTypeEmptyview;
    /**
     * Next page to request. It starts at 1 and rises by one only when a response carries rows, so
     * an empty page leaves it unchanged and a later pull-up asks for the same page again.
     */
    private int mPage = 1;
    /**
     * Passed only to the three lookup requests; the customer list request carries no page size.
     */
    private int mPageSize = 50;
    /**
     * True while a setRequest call is waiting for a reply. Both result callbacks clear it, and
     * setRequest returns early while it is set.
     */
    private boolean isrequest = false;
    private boolean ispause = false;
    private OAEmptyView mEmptyView;
    /**
     * Each business object is built once in initialize with its callbacks. Its listener then runs
     * when the request made through it completes.
     */
    private GetCrmIndexListBiz mGetCrmIndexListBiz;
    private GetCustomerIntentionBiz mGetCustomerIntentionBiz;
    private GetCustomerSourceBiz mGetCustomerSourceBiz;
    private GetCustomerCategryBiz mGetCustomerCategryBiz;
    private GetCustomerTrackerBiz mGetCustomerTrackerBiz;
    private DeleteCrmCustomerBiz mDeleteCrmCustomerBiz;
    private RemoveCrmCustomerList mRemoveCrmCustomerList;


    private LinearLayout mSearchlay;

    private TitleBuilder mTitleBuilder;

    /**
     * 新消息数
     */
    private TextView msgtipstv;
    /**
     * 对话框
     */
    private Dialog mCustomDialog;

    /**
     * 左边选择类型
     */
    private List<String> mtypeList = new ArrayList<>();
    private ListView groupTypeLv;
    private ListView groupSecondTypeLv;
    /**
     * Left-column label highlighted when initType runs. It is always set to the first group name,
     * and the clear action and onPause restore it.
     */
    private String lable;
    /**
     * Second-column label to highlight. Resetting a filter puts it back to the "全部" (all) entry,
     * which is the first row of every second list.
     */
    private String mSecondLable;
    /**
     * "1" when either static permission flag is set, otherwise "0". setRequest computes it, and
     * the filter clicks reuse the last computed value.
     */
    private String ispermission;
    private OACrmCustomerLabelAdapter adapter;
    private OACrmCustomerSecondAdapter mSecondAdapter;
    /**
     * 右边搜索详细分类
     */
    private List<OANewCrmSelectTypeBean> mSecondtypeList = new ArrayList<>();

    private TextView mClearTypetv;
    /**
     * Index of the selected filter group: 0 category, 1 intention, 2 source, 3 tracker. It stays
     * -1 until the label adapter's setSelectpos writes it.
     */
    private int mgrouptypechoiceid = -1;
    /**
     * Id chosen in the second column. While it is empty, setRequest sends no filter.
     */
    private String selectsecid = "";
    private String selectsecname = "";

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String extra) {
        return inflater.inflate(R.layout.fragment_crm_customer_list, container, false);
    }

    @Override
    protected void findView() {
        // Every tappable view here routes to this fragment's onClick, which tells them apart by
        // view id.
        mChoiceTyperl = (RelativeLayout) findViewById(R.id.choice_type_view);
        mSearchlay = (LinearLayout) findViewById(R.id.search_lay);
        mSelectTypeview = findViewById(R.id.crm_search_type);
        mClearTypetv = (TextView) findViewById(R.id.clear_search_tv);
        mSelectTypeEmptyview = findViewById(R.id.search_type_empty);
        mSelectTypeview.setOnClickListener(this);
        mChoiceTyperl.setOnClickListener(this);
        mSearchlay.setOnClickListener(this);
        mClearTypetv.setOnClickListener(this);
        mSelectTypeEmptyview.setOnClickListener(this);

        msgtipstv = (TextView) findViewById(R.id.crm_index_new_tips_tv);

        msgtipstv.setOnClickListener(this);

        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        // BOTH allows pull-down refresh and pull-up paging on the same list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 1, so the success callback clears mList
                // before appending.
                mPage = 1;
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mPage already points one past the last page that returned rows, so this fetches
                // the next page.
                setRequest(mPage);
            }
        });

        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Subtracts one from the list position, so position 0 is treated as the row before
                // the first data item. Status 0 offers removing the record; status 1 offers
                // deletion, but only when the static edit permission is set.
                if (mAdapter.getItem(position - 1).getStatus() == 0) {
                    mCustomDialog = new CustomDialog.Builder(getContext())
                            .setMessage("移除客户记录")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {

                                    // The position is captured as final, so the id is read from
                                    // the adapter when the user confirms, not when the dialog
                                    // opens.
                                    mRemoveCrmCustomerList.request(mAdapter.getItem(position - 1).getId());

                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();

                    mCustomDialog.show();
                } else if (mAdapter.getItem(position - 1).getStatus() == 1 && OANewCrmIndexListActivity.mPermission) {
                    mCustomDialog = new CustomDialog.Builder(getContext())
                            .setMessage("是否删除客户")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {

                                    mDeleteCrmCustomerBiz.request(mAdapter.getItem(position - 1).getId());

                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();

                    mCustomDialog.show();
                }
                // Returning true marks the long press as handled, so the list does not also
                // deliver an item click for it.
                return true;
            }
        });
    }

    @Override
    protected void initialize() {
        // The empty view wraps the fragment's root view, so it is created here, after findView,
        // when getView() is available.
        mEmptyView = new OAEmptyView(getView());
        mList = new ArrayList<>();
        mAdapter = new OANewCrmIndexAdapter(getContext());

        mListView.setAdapter(mAdapter);

        // Handles every customer-list response, whether it came from setRequest or from a direct
        // requestnew call in the filter panel.
        mGetCrmIndexListBiz = new GetCrmIndexListBiz(new GetCrmIndexListBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmIndexListBean> mldata, int count) {
                // Ends the refresh animation and hides the filter panel, so a filter choice closes
                // the panel once its results arrive.
                mListView.onRefreshComplete();
                mSelectTypeview.clearFocus();
                mListView.hasFocus();
                mSelectTypeview.setVisibility(View.GONE);
                // Releases the setRequest guard before the rows are handled, so a later pull can
                // start a new request.
                isrequest = false;
                // On page 1 the new rows replace the old ones; on later pages they are appended.
                if (mPage == 1) {
                    if (mList != null && mList.size() > 0) {
                        mList.clear();
                    }
                }
                if (mldata != null && mldata.size() > 0) {
                    mEmptyView.setVisible(false);
                    mList.addAll(mldata);
                    // Example: page 1 returns 50 rows, so mList holds 50 and mPage becomes 2. The
                    // next pull-up asks for page 2; if that comes back empty, the user sees
                    // "暂无更多数据" and mPage stays 2.
                    mPage++;
                } else {
                    // An empty first page shows the empty view with its text and image; an empty
                    // later page only shows a toast.
                    if (mPage == 1) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                    } else {
                        ToastUtil.show(getContext(), "暂无更多数据");
                    }
                }
                // The count from the response fills the new-message banner. For example, count 3
                // is formatted into R.string.oa_message_tips_tv, and a count of 0 hides the
                // banner.
                if (count > 0) {
                    String strtip_1 = String.format(getResources().getString(R.string.oa_message_tips_tv), count);
                    msgtipstv.setText(strtip_1);
                    msgtipstv.setVisibility(View.VISIBLE);
                } else {
                    msgtipstv.setVisibility(View.GONE);
                }
                // Rebinds the adapter to the same mList instance after each response, including
                // when nothing was added.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String error, int errorCode) {
                mListView.onRefreshComplete();
                mSelectTypeview.clearFocus();
                mListView.hasFocus();
                mSelectTypeview.setVisibility(View.GONE);
                isrequest = false;
                // On failure the empty view shows a retry text, and tapping it reloads from page
                // 1. The rows already shown stay in the adapter.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        mPage = 1;
                        setRequest(mPage);
                    }
                });
            }
        });

        // After a delete or a removal succeeds, the list reloads from page 1 so the changed row is
        // gone.
        mDeleteCrmCustomerBiz = new DeleteCrmCustomerBiz(new DeleteCrmCustomerBiz.OnListener() {
            @Override
            public void onSuccess(String mesg) {
                mPage = 1;
                setRequest(mPage);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getContext(), error);
            }
        });

        mRemoveCrmCustomerList = new RemoveCrmCustomerList(new RemoveCrmCustomerList.OnListener() {
            @Override
            public void onSuccess(String mesg) {
                mPage = 1;
                setRequest(mPage);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getContext(), error);
            }
        });
        mGetCustomerIntentionBiz = new GetCustomerIntentionBiz(new GetCustomerIntentionBiz.OnListener() {
            @Override
            public void onSuccess(List<OANewCrmSelectTypeBean> mldata) {
                // Replaced wholesale on each success. The filter panel copies this list when group
                // 1 is clicked, so it reflects the latest lookup.
                mIntentionlist = new ArrayList<>();
                mIntentionlist.addAll(mldata);

            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getContext(), error);
            }
        });
        // Source beans are copied into OANewCrmSelectTypeBean so they can share the second adapter
        // with categories and intentions. Only id, name and sort are copied.
        mGetCustomerSourceBiz = new GetCustomerSourceBiz(new GetCustomerSourceBiz.OnListener() {
            @Override
            public void onSuccess(List<CustomSourceBean> mldata) {
                mSourcetypelist = new ArrayList<>();
                if (mldata != null && mldata.size() > 0) {
                    for (CustomSourceBean bean : mldata) {
                        OANewCrmSelectTypeBean data = new OANewCrmSelectTypeBean();
                        data.setId(bean.getId());
                        data.setSource_name(bean.getSource_name());
                        data.setSort(bean.getSort());
                        mSourcetypelist.add(data);
                    }
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getContext(), error);
            }
        });
        mGetCustomerCategryBiz = new GetCustomerCategryBiz(new GetCustomerCategryBiz.OnListener() {
            @Override
            public void onSuccess(List<CustomerCategoryBean> mldata) {
                // Always non-null after this callback, even when the reply is empty. initType
                // relies on that when it adds the list without a null check.
                mCategorylist = new ArrayList<>();
                if (mldata != null && mldata.size() > 0) {
                    for (CustomerCategoryBean bean : mldata) {
                        OANewCrmSelectTypeBean data = new OANewCrmSelectTypeBean();
                        data.setId(bean.getId());
                        data.setCategory_name(bean.getCategory_name());
                        data.setSort(bean.getSort());
                        mCategorylist.add(data);
                    }
                }

                // The filter panel is built here and nowhere else, so it exists only after a
                // successful category lookup. It is rebuilt, with new adapters, each time
                // setRefresh repeats the lookup.
                initType();

            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getContext(), error);
            }
        });

        // Tracker entries keep their own bean type. The second adapter detects them with
        // instanceof, and the second-column click casts to this type when group 3 is selected.
        mGetCustomerTrackerBiz = new GetCustomerTrackerBiz(new GetCustomerTrackerBiz.OnListener() {
            @Override
            public void onSuccess(List<OANewCRMCustomerTrackerBean> mldata) {
                mTrackerlist = new ArrayList<>();
                mTrackerlist.addAll(mldata);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getContext(), error);
            }
        });

        // The lookups run with the page size and the starting page (1 here). Their callbacks may
        // arrive in any order, which is why the group click checks the intention, source and
        // tracker lists for null.
        mGetCustomerSourceBiz.request(mPageSize, mPage);
        mGetCustomerCategryBiz.request(mPageSize, mPage);
        mGetCustomerIntentionBiz.request(mPageSize, mPage);
        // The tracker lookup takes an int flag: 1 when either permission is set, otherwise 0.
        int permission = 0;
        if (OANewCrmIndexListActivity.mPermission || OANewCrmIndexListActivity.mReadPermission) {
            permission = 1;
        }
        mGetCustomerTrackerBiz.request(permission);

        // First page load. It runs after the lookups are sent, but it does not wait for them.
        setRequest(mPage);
    }


    /**
     * Public reload that repeats the lookups and then loads page 1. It keeps the current
     * selectsecid and group, so any active filter is applied again.
     */
    public void setRefresh() {
        mPage = 1;
        mGetCustomerSourceBiz.request(mPageSize, mPage);
        mGetCustomerCategryBiz.request(mPageSize, mPage);
        mGetCustomerIntentionBiz.request(mPageSize, mPage);
        int permission = 0;
        if (OANewCrmIndexListActivity.mPermission || OANewCrmIndexListActivity.mReadPermission) {
            permission = 1;
        }
        mGetCustomerTrackerBiz.request(permission);
        setRequest(mPage);
    }

    /**
     * Sends one list request unless one is already waiting. The group index picks which argument
     * slot carries selectsecid: category third, intention fourth, source fifth, tracker sixth.
     */
    public void setRequest(int mpage) {
        if (isrequest) {
            return;
        }
        isrequest = true;
        // The permission flag is recomputed on every call from the activity's static fields.
        if (OANewCrmIndexListActivity.mPermission || OANewCrmIndexListActivity.mReadPermission) {
            ispermission = "1";
        } else {
            ispermission = "0";
        }
        // A non-empty selectsecid with a group index outside 0 to 3 sends nothing. In that case
        // isrequest stays true until some other request's callback clears it.
        if (!TextUtils.isEmpty(selectsecid)) {
            if (mgrouptypechoiceid == 3) {//负责人
                // This branch passes the field mPage rather than the parameter. The two are equal
                // for every caller shown, because each one passes mPage.
                mGetCrmIndexListBiz.requestnew(ispermission, "", "", "", "", selectsecid, mPage);
            } else if (mgrouptypechoiceid == 2) {//客户来源
                mGetCrmIndexListBiz.requestnew(ispermission, "", "", "", selectsecid, "", mpage);
            } else if (mgrouptypechoiceid == 0) {//客户类型
                mGetCrmIndexListBiz.requestnew(ispermission, "", selectsecid, "", "", "", mpage);
            } else if (mgrouptypechoiceid == 1) {//业务意向
                mGetCrmIndexListBiz.requestnew(ispermission, "", "", selectsecid, "", "", mpage);
            }
        } else {
            // With no second-column choice, every filter slot is empty.
            mGetCrmIndexListBiz.requestnew(ispermission, "", "", "", "", "", mpage);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_iv:
                startIntent(OANewCRMAddCustomerActivity.class);
                break;
            case R.id.search_lay:
            case R.id.logsearchLay:
                // The search screen receives both permission flags as extras, in the same way as
                // the message and detail screens.
                Intent intent_1 = new Intent(getContext(), OANewCRMSearchListActivity.class);
                intent_1.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                intent_1.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
                startActivity(intent_1);

                break;
            case R.id.choice_type_view:
                // Shows the filter panel if it is hidden, and hides it otherwise.
                if (mSelectTypeview.getVisibility() == View.GONE) {
                    mSelectTypeview.hasFocus();
                    mSelectTypeview.setVisibility(View.VISIBLE);
                    mListView.clearFocus();
                } else {
                    mSelectTypeview.clearFocus();
                    mListView.hasFocus();
                    mSelectTypeview.setVisibility(View.GONE);
                }
                break;
            case R.id.crm_index_new_tips_tv://消息新
                Intent intent_msg = new Intent(getContext(), OACRMNewMessageListActivity.class);
                intent_msg.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                intent_msg.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
                startActivity(intent_msg);
                break;
            case R.id.search_type_empty:
                mSelectTypeview.clearFocus();
                mListView.hasFocus();
                mSelectTypeview.setVisibility(View.GONE);
                break;
            // Resets the filter to "all" and reloads page 1 with no filter. This call goes
            // straight to requestnew, so it neither checks nor sets isrequest.
            case R.id.clear_search_tv://清空
                selectsecid = "";
                selectsecname = "";
                mSecondLable = "全部";
                // These views and adapters exist only after initType has run. Before the category
                // lookup succeeds, the visual reset is skipped but the reload still happens.
                if (mSecondAdapter != null && adapter != null && groupTypeLv != null) {
                    mSecondAdapter.setSecondLable(mSecondLable);
                    adapter.setLable(lable);
                    adapter.setSelectpos(0);
                    // The simulated click on group 0 rebuilds the second column with the category
                    // list, headed by the "全部" entry.
                    groupTypeLv.performItemClick(null, 0, 0);
                }
                mPage = 1;
                mGetCrmIndexListBiz.requestnew(ispermission, "", "", "", "", "", mPage);
                mSelectTypeview.clearFocus();
                mListView.hasFocus();
                mSelectTypeview.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Filter toggle row, bound in findView.
     */
    private RelativeLayout mChoiceTyperl;

    /**
     * Opens the detail screen only for status-1 rows, passing the row id and both permission
     * flags; other rows show a toast instead. Subtracts one from the position, as the long-press
     * handler does.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<CrmIndexListBean> mldata = mAdapter.getDataSource();
        if (mldata.get(position - 1).getStatus() == 1) {
            Intent intent = new Intent(getContext(), OANewCRMDetailActivity.class);
            intent.putExtra("extra:user_id", mAdapter.getDataSource().get(position - 1).getId());
            intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
            intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
            startActivity(intent);
        } else {
            ToastUtil.show(getContext(), "您已不再负责该客户资料");
        }
    }

    /**
     * Builds both filter columns. The left column lists four fixed group names, whose positions 0
     * to 3 match the group indexes used by setRequest. The right column starts with "全部" plus the
     * categories, because group 0 is preselected.
     */
    private void initType() {
        mtypeList = new ArrayList<String>();
        mtypeList.add("客户类别");
        mtypeList.add("业务意向");
        mtypeList.add("客户来源");
        mtypeList.add("负责人");
        lable = mtypeList.get(0);
        mSecondLable = "全部";
        groupTypeLv = (ListView) findViewById(R.id.group_type_lv);
        adapter = new OACrmCustomerLabelAdapter(getContext());
        groupTypeLv.setAdapter(adapter);
        adapter.setLable(lable);
        // setSelectpos also writes mgrouptypechoiceid, so this resets the fragment's group index
        // to 0.
        adapter.setSelectpos(0);
        adapter.setDataSource(mtypeList);
        // Clicking a group highlights it, stores its index, and refills the right column with a
        // leading "全部" entry (id "0") followed by that group's lookup list. It does not send a
        // request by itself.
        groupTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setLable(mtypeList.get(position));
                adapter.setSelectpos(position);
                // Rebuilt on each click, so entries from the previous group never carry over.
                mSecondtypeList = new ArrayList<>();
                mSecondAdapter.setSecondLable(mSecondLable);
                // Tells the second adapter which name field to show. It is set before the new data
                // arrives, so the redraw uses the right field.
                mSecondAdapter.setDatatype(position);
                if (position == 0) {
                    OANewCrmSelectTypeBean data_1 = new OANewCrmSelectTypeBean();
                    data_1.setId("0");
                    data_1.setCategory_name("全部");
                    data_1.setSort("0");
                    mSecondtypeList.add(data_1);
                    // No null check is needed: this listener exists only after the category
                    // callback has filled mCategorylist.
                    mSecondtypeList.addAll(mCategorylist);
                    mSecondAdapter.setDataSource(mSecondtypeList);
                } else if (position == 1) {
                    OANewCrmSelectTypeBean data_1 = new OANewCrmSelectTypeBean();
                    data_1.setId("0");
                    data_1.setIntention_name("全部");
                    data_1.setSort("0");
                    mSecondtypeList.add(data_1);
                    if (mIntentionlist != null) {
                        mSecondtypeList.addAll(mIntentionlist);
                    }
                    mSecondAdapter.setDataSource(mSecondtypeList);
                } else if (position == 2) {
                    OANewCrmSelectTypeBean data_1 = new OANewCrmSelectTypeBean();
                    data_1.setId("0");
                    data_1.setSource_name("全部");
                    data_1.setSort("0");
                    mSecondtypeList.add(data_1);
                    if (mSourcetypelist != null) {
                        mSecondtypeList.addAll(mSourcetypelist);
                    }
                    mSecondAdapter.setDataSource(mSecondtypeList);
                } else if (position == 3) {
                    // Trackers use their own bean type, so a separate list is built. The leading
                    // "全部" entry uses tracker id "0".
                    ArrayList<OANewCRMCustomerTrackerBean> mdata = new ArrayList<>();
                    OANewCRMCustomerTrackerBean data_1 = new OANewCRMCustomerTrackerBean();
                    data_1.setTracker_id("0");
                    data_1.setTracker_name("全部");
                    mdata.add(0, data_1);
                    if (mTrackerlist != null) {
                        mdata.addAll(mTrackerlist);
                    }
                    mSecondAdapter.setDataSource(mdata);
                }
                adapter.notifyDataSetChanged();
            }
        });
        groupSecondTypeLv = (ListView) findViewById(R.id.group_second_type_lv);
        mSecondAdapter = new OACrmCustomerSecondAdapter(getContext());
        groupSecondTypeLv.setAdapter(mSecondAdapter);
        // Initial right column for group 0, mirroring the group-0 branch of the click listener.
        mSecondtypeList = new ArrayList<>();
        OANewCrmSelectTypeBean data_1 = new OANewCrmSelectTypeBean();
        data_1.setId("0");
        data_1.setCategory_name("全部");
        data_1.setSort("0");
        mSecondtypeList.add(data_1);
        mSecondtypeList.addAll(mCategorylist);
        // Taken from the first row, so the label is "全部" and that row starts highlighted.
        mSecondLable = mSecondtypeList.get(0).getCategory_name();
        mSecondAdapter.setSecondLable(mSecondLable);
        mSecondAdapter.setDataSource(mSecondtypeList);
        // Picking a second-column entry stores its id and name and reloads page 1 with that id in
        // the slot for the current group. Choosing "全部" sends id "0", not an empty filter.
        groupSecondTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The group comes from the label adapter's getSelectpos, which always matches
                // mgrouptypechoiceid because setSelectpos writes both. Group 3 rows are tracker
                // beans and are cast as such.
                if (adapter.getSelectpos() == 3) {
                    selectsecid = ((OANewCRMCustomerTrackerBean) mSecondAdapter.getDataSource().get(position)).getTracker_id();
                    selectsecname = ((OANewCRMCustomerTrackerBean) mSecondAdapter.getDataSource().get(position)).getTracker_name();
                    mPage = 1;
                    // Direct request: it skips the isrequest guard and uses the last ispermission
                    // value that setRequest computed.
                    mGetCrmIndexListBiz.requestnew(ispermission, "", "", "", "", selectsecid, mPage);
                } else {
                    selectsecid = ((OANewCrmSelectTypeBean) mSecondAdapter.getDataSource().get(position)).getId();
                    if (adapter.getSelectpos() == 2) {
                        selectsecname = ((OANewCrmSelectTypeBean) mSecondAdapter.getDataSource().get(position)).getSource_name();
                        mPage = 1;
                        mGetCrmIndexListBiz.requestnew(ispermission, "", "", "", selectsecid, "", mPage);
                    } else if (adapter.getSelectpos() == 0) {
                        selectsecname = ((OANewCrmSelectTypeBean) mSecondAdapter.getDataSource().get(position)).getCategory_name();
                        mPage = 1;
                        mGetCrmIndexListBiz.requestnew(ispermission, "", selectsecid, "", "", "", mPage);
                    } else if (adapter.getSelectpos() == 1) {
                        selectsecname = ((OANewCrmSelectTypeBean) mSecondAdapter.getDataSource().get(position)).getIntention_name();
                        mPage = 1;
                        mGetCrmIndexListBiz.requestnew(ispermission, "", "", selectsecid, "", "", mPage);
                    }

                }
                // Highlights the chosen entry by its name. Because highlighting compares names,
                // entries with the same name would all be highlighted.
                mSecondAdapter.setSecondLable(selectsecname);
                mSecondAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Right-column adapter. It shows one of three name fields of OANewCrmSelectTypeBean, chosen by
     * datatype, or the tracker name of a tracker bean, and it marks the row whose name equals
     * msecondable.
     */
    public class OACrmCustomerSecondAdapter extends BaseAbsAdapter {
        public OACrmCustomerSecondAdapter(Context context) {
            super(context);
        }

        private String msecondable;
        private int datatype = 0;

        /**
         * Notifies the list, so the highlight redraws at once. msecondable must be set before rows
         * are drawn, because getView calls equals on it.
         */
        public void setSecondLable(String mlable) {
            msecondable = mlable;
            notifyDataSetChanged();
        }

        public String getMsecondable() {
            return msecondable;
        }

        public void setMsecondable(String msecondable) {
            this.msecondable = msecondable;
        }

        public int getDatatype() {
            return datatype;
        }

        public void setDatatype(int datatype) {
            this.datatype = datatype;
        }

        private final class Holder {

            public TextView financeSecondTypeNameTv;
            public TextView financeSecondTipstv;
        }

        /**
         * Reuses the row view and its Holder when one is supplied, and inflates a new row
         * otherwise.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = mInflater.inflate(R.layout.item_choice_finance_second_type, null);
                holder.financeSecondTypeNameTv = (TextView) convertView.findViewById(R.id.finance_second_type_name_tv);
                holder.financeSecondTipstv = (TextView) convertView.findViewById(R.id.check_tips_tv);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // instanceof picks the bean type. Tracker rows ignore datatype, and a datatype outside
            // 0 to 2 leaves the text unchanged on a reused row.
            if (getItem(position) instanceof OANewCrmSelectTypeBean) {
                OANewCrmSelectTypeBean data = (OANewCrmSelectTypeBean) getItem(position);
                if (datatype == 0) {
                    holder.financeSecondTypeNameTv.setText(data.getCategory_name());
                    // A match gives blue text and a visible check mark; any other row gets grey
                    // text and an invisible mark that still keeps its space.
                    if (msecondable.equals(data.getCategory_name())) {
                        holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
                        holder.financeSecondTipstv.setVisibility(View.VISIBLE);
                    } else {
                        holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
                        holder.financeSecondTipstv.setVisibility(View.INVISIBLE);
                    }
                } else if (datatype == 1) {
                    holder.financeSecondTypeNameTv.setText(data.getIntention_name());
                    if (msecondable.equals(data.getIntention_name())) {
                        holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
                        holder.financeSecondTipstv.setVisibility(View.VISIBLE);
                    } else {
                        holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
                        holder.financeSecondTipstv.setVisibility(View.INVISIBLE);
                    }
                } else if (datatype == 2) {
                    holder.financeSecondTypeNameTv.setText(data.getSource_name());
                    if (msecondable.equals(data.getSource_name())) {
                        holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
                        holder.financeSecondTipstv.setVisibility(View.VISIBLE);
                    } else {
                        holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
                        holder.financeSecondTipstv.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (getItem(position) instanceof OANewCRMCustomerTrackerBean) {
                OANewCRMCustomerTrackerBean data = (OANewCRMCustomerTrackerBean) getItem(position);
                holder.financeSecondTypeNameTv.setText(data.getTracker_name());
                if (msecondable.equals(data.getTracker_name())) {
                    holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
                    holder.financeSecondTipstv.setVisibility(View.VISIBLE);
                } else {
                    holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
                    holder.financeSecondTipstv.setVisibility(View.INVISIBLE);
                }
            }

            return convertView;
        }

    }

    /**
     * Left-column adapter over the four group names. It highlights the row whose text equals
     * lable, and it copies the selected index into the fragment's mgrouptypechoiceid.
     */
    public class OACrmCustomerLabelAdapter extends BaseAbsAdapter<String> {
        private String lable;

        public void setLable(String mlable) {
            lable = mlable;
            notifyDataSetChanged();
        }

        public String getLable() {
            return lable;
        }

        private int selectpos;

        public int getSelectpos() {
            return selectpos;
        }

        /**
         * Writes the fragment's group index as well, so setRequest and later clicks use the group
         * chosen here.
         */
        public void setSelectpos(int selectpos) {
            this.selectpos = selectpos;
            mgrouptypechoiceid = selectpos;
        }

        public OACrmCustomerLabelAdapter(Context context) {
            super(context);
        }

        private final class Holder {
            public TextView warehouseTypeNameTv;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String mclassify = getItem(position);
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = mInflater.inflate(R.layout.item_choice_finance_type, null);
                holder.warehouseTypeNameTv = (TextView) convertView.findViewById(R.id.warehouse_type_name_tv);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.warehouseTypeNameTv.setText(mclassify);
            // The selected group gets blue text on a white background; the others get grey text on
            // the app background color.
            if (lable.equals(mclassify)) {
                holder.warehouseTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
                convertView.setBackgroundResource(R.color.white);
            } else {
                holder.warehouseTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
                convertView.setBackgroundResource(R.color.app_background);
            }
            return convertView;
        }

    }


    /**
     * Leaving the fragment hides the panel and resets the filter state to "all" in group 0. It
     * does not reload the list, so the rows stay as they were loaded.
     */
    @Override
    public void onPause() {
        super.onPause();
        ispause = true;
        mSelectTypeview.clearFocus();
        mSelectTypeview.setVisibility(View.GONE);
        selectsecid = "";
        selectsecname = "";
        mSecondLable = "全部";
        // The adapters exist only after initType has run, so the visual reset is skipped if the
        // category lookup never succeeded.
        if (mSecondAdapter != null && adapter != null) {
            mSecondAdapter.setSecondLable(mSecondLable);
            adapter.setLable(lable);
            adapter.setSelectpos(0);
        }
    }

}
