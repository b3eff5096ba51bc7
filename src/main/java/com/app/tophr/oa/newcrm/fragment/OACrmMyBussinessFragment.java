/*
 * Shows a paged, pull-to-refresh list of business records, plus a banner that reports how many new
 * messages there are. Pulling down resets to page 1 and fetches the message count again. Pulling
 * up asks for the page after mPage. setRequest lets only one list request run at a time. The
 * success callback copies mRequestPage into mPage before updataview decides whether to replace the
 * rows or append to them. A DELETE_SINGLE event carrying an id deletes that record, and a
 * successful delete reloads page 1.
 */
package com.app.tophr.oa.newcrm.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.oa.activity.OACRMNewMessageListActivity;
import com.app.tophr.oa.adapter.OACRMMyBussinessAdapter;
import com.app.tophr.oa.bean.CrmCutomerDetailBean;
import com.app.tophr.oa.bean.CrmIndexListBean;
import com.app.tophr.oa.biz.DeleteCrmBusinessBiz;
import com.app.tophr.oa.biz.GetCrmIndexListBiz;
import com.app.tophr.oa.newcrm.activity.OANewCRMBusinessDetailActivity;
import com.app.tophr.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.tophr.oa.newcrm.biz.GetOAMyBusinessListBiz;
import com.app.tophr.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OACrmMyBussinessFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private TextView crm_index_new_tips_tv;
    private PullToRefreshListView mListView;
    private OACRMMyBussinessAdapter mAdapter;
    private OAEmptyView mEmptyView;
    /**
     * Last page whose result was accepted, starting at 1. Only the list success callback and the
     * empty-page rollback in updataview move it forward or back.
     */
    private int mPage = 1;
    /**
     * Holds the rows of every loaded page in order. It is cleared only when a page-1 result
     * arrives.
     */
    private List<CrmCutomerDetailBean.BusinessListBean> mDataList = new ArrayList<>();
    private String mCustomerId;
    private GetOAMyBusinessListBiz mGetOAMyBusinessListBiz;
    private CrmCutomerDetailBean oaMyBusinessBean;
    private Dialog mCustomDialog;
    private DeleteCrmBusinessBiz mDeleteCrmBusinessBiz;
    private GetCrmIndexListBiz mGetCrmIndexListBiz;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Left null when the fragment has no arguments.
            mCustomerId = bundle.getString("extra:id");
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_crm_my_business, container, false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        // BOTH turns on pull-down and pull-up, which the listener below handles.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        crm_index_new_tips_tv = (TextView) findViewById(R.id.crm_index_new_tips_tv);
        crm_index_new_tips_tv.setOnClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                // The pull-down also fetches the new-message count again for the banner.
                mGetCrmIndexListBiz.requestnew("1", "", "", "", "", "", 1);

                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the next page without changing mPage. For example, with mPage at 2 this
                // requests 3, and mPage becomes 3 only if that request succeeds.
                setRequest(mPage + 1);
            }
        });
        mAdapter = new OACRMMyBussinessAdapter(getContext(), "");
        mListView.setAdapter(mAdapter);

        // Each emitted string is a record id. Empty ids are ignored, and so are events that arrive
        // before initialize has created the delete biz.
        addSubscription(Event.DELETE_SINGLE.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (!TextUtils.isEmpty(s) && mDeleteCrmBusinessBiz != null) {
                    mDeleteCrmBusinessBiz.request(s);
                }
            }
        }));
    }

    @Override
    protected void initialize() {

        mGetOAMyBusinessListBiz = new GetOAMyBusinessListBiz(new GetOAMyBusinessListBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmCutomerDetailBean.BusinessListBean> businessBean) {
                mListView.onRefreshComplete();
                isrequest = false;
                // mPage is set before updataview runs, so its page-1 check sees the page that was
                // just loaded.
                mPage = mRequestPage;
                // A null list skips updataview entirely, so neither the empty view nor the
                // no-more-data toast is shown.
                if (businessBean != null) {
                    updataview(businessBean);
                }

            }

            @Override
            public void onFail(String msg, int state) {
                mListView.onRefreshComplete();
                // On failure mPage is left unchanged, so the next pull-up asks for the same page
                // again.
                isrequest = false;
                ToastUtil.show(getContext(), msg);
            }
        });

        mDeleteCrmBusinessBiz = new DeleteCrmBusinessBiz(new DeleteCrmBusinessBiz.OnListener() {
            @Override
            public void onSuccess(String data) {
                // After a deletion the whole list is reloaded from page 1, so the deleted row
                // drops out.
                mPage = 1;
                setRequest(mPage);
            }

            @Override
            public void onFail(String msg, int state) {
                ToastUtil.show(getContext(), msg);
            }
        });

        // The empty view is built from the fragment's root view, so getView must already return
        // the inflated layout here.
        mEmptyView = new OAEmptyView(getView());
        // The first list request goes through the same single-request gate that pulls use.
        setRequest(mPage);

        mGetCrmIndexListBiz = new GetCrmIndexListBiz(new GetCrmIndexListBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmIndexListBean> userBeen, int count) {
                // A positive count shows the formatted tip. Zero or less hides the banner.
                if (count > 0) {
                    String tips = String.format(getResources().getString(R.string.oa_message_tips_tv), count);
                    crm_index_new_tips_tv.setText(tips);
                    crm_index_new_tips_tv.setVisibility(View.VISIBLE);
                } else {
                    crm_index_new_tips_tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg, int state) {

            }
        });
        mGetCrmIndexListBiz.requestnew("1", "", "", "", "", "", 1);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crm_index_new_tips_tv:
                Intent intent = new Intent(getContext(), OACRMNewMessageListActivity.class);
                // These values come from static fields of the index activity, not from this
                // fragment.
                intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
                startActivity(intent);
                break;
        }
    }

    private void updataview(List<CrmCutomerDetailBean.BusinessListBean> businessBean) {
        if (businessBean != null && businessBean.size() > 0) {
            // Page 1 replaces the rows and later pages append. The adapter is handed the same list
            // object each time.
            if (mPage == 1) {
                mDataList.clear();
            }
            mDataList.addAll(businessBean);
            mAdapter.setDataSource(mDataList);
        } else {
            // An empty result on page 1 clears the list and shows the empty view. On later pages
            // the loaded rows stay, a toast is shown and mPage steps back to the last page with rows.
            if (mPage == 1) {
                mDataList.clear();
                mAdapter.setDataSource(null);
                mEmptyView.setVisible(true).setFirstText("\u6682\u65e0\u5185\u5bb9");
                mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                mListView.setEmptyView(mEmptyView.getmView());
            } else {
                // Undoes the page advance made in onSuccess. For example, after page 3 comes back
                // empty mPage drops from 3 to 2, so the next pull-up asks for page 3 again.
                mPage--;
                ToastUtil.show(getContext(), "\u6682\u65e0\u66f4\u591a\u6570\u636e");
            }
        }
    }


    /**
     * Reloads the message count and page 1. The list reload happens only once initialize has
     * created the list biz.
     */
    public void setRefresh() {
        mGetCrmIndexListBiz.requestnew("1", "", "", "", "", "", 1);
        if (mGetOAMyBusinessListBiz != null) {
            mPage = 1;
            setRequest(mPage);
        }
    }
    /**
     * True while a list request is in flight. Both callbacks reset it to false.
     */
    private boolean isrequest = false;
    private int mRequestPage = 1;
    public void setRequest(int page) {
        // While a request is running, a new pull is dropped and its refresh indicator stopped. The
        // page is not queued.
        if (isrequest) {
            mListView.onRefreshComplete();
        }else {
            isrequest = true;
            // Saves the requested page so the success callback can commit it into mPage.
            mRequestPage = page;
            mGetOAMyBusinessListBiz.request(page);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only taps on the inner ListView open a detail screen.
        if (mListView.getRefreshableView() == parent) {
            Intent intent = new Intent(getContext(), OANewCRMBusinessDetailActivity.class);
            // position is offset by the list header
            intent.putExtra("extra:id", mAdapter.getItem(position - 1).getId());
            // The host activity must be an OANewCrmIndexListActivity, otherwise this cast throws
            // ClassCastException.
            intent.putExtra("extra:permission", ((OANewCrmIndexListActivity) getContext()).ismPermission());
            intent.putExtra("extra:read_permission", ((OANewCrmIndexListActivity) getContext()).ismReadPermission());
            startActivity(intent);
        }
    }
}
