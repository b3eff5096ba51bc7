/*
 * Lists approval requests fetched page by page through ApproveListBiz with type "1" and an empty
 * status, and lets the user nudge the next pending approver by phone or SMS. Pull-down, pull-up,
 * setRefresh and the empty-view retry all check the isrequest flag so only one list request runs
 * at a time; onSuccess or onFailure clears it. A row tap opens ApproveDetailsActivity. The
 * adapter's clock callback instead loads that item's details with OAApproveDetailsBiz and, on
 * success, shows a popup whose phone, SMS and cancel buttons land in onClick. onClick reads
 * detailBean and mApproveListBean, so it relies on onClock having stored them first.
 */
package com.app.tophr.oa.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.activity.MyPersonIdentifyActivity;
import com.app.tophr.bean.CallPhoneBean;
import com.app.tophr.oa.activity.ApproveDetailsActivity;
import com.app.tophr.oa.activity.OAApproveNewListActivity;
import com.app.tophr.oa.adapter.ApproveListAdapter;
import com.app.tophr.oa.bean.ApproveListBean;
import com.app.tophr.oa.bean.OAApproveDetailsBean;
import com.app.tophr.oa.bean.OAApproveDetailsCheckerBean;
import com.app.tophr.oa.biz.ApproveListBiz;
import com.app.tophr.oa.biz.OAApproveDetailsBiz;
import com.app.tophr.oa.widget.OAEmptyView;
import com.app.tophr.shop.activity.MemberOpenActivity;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class OaApproveFromMeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, ApproveListBiz.Callback, ApproveListAdapter.OnClockListener, View.OnClickListener {

    private PullToRefreshListView mPullToRefreshListView;
    private ApproveListBiz mApproveListBiz;
    private ArrayList<ApproveListBean> mList;
    private ApproveListAdapter mAdapter;
    /**
     * Next page to request; the refresh and retry paths reset it to 1, and a page-1 reply replaces
     * the list.
     */
    private int mPage = 1;
    private OAEmptyView mEmptyView;
    private PopupView mPopupView;
    private String type = "1";//类型:0 收到的,1发出的
    private String status = "";//类型:0 待审核,1已同意,-1已拒绝
    private boolean isrequest = false;//是否请求

    public OaApproveFromMeFragment() {
    }
    /**
     * Attaches an empty argument Bundle; nothing in this class reads from it.
     */
    public static OaApproveFromMeFragment newInstance() {
        OaApproveFromMeFragment fragment = new OaApproveFromMeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String mStrFuncToken) {
        return inflater.inflate(R.layout.oa_approve_type_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        // BOTH enables pull-down to refresh and pull-up for the next page, which reach
        // onPullDownToRefresh and onPullUpToRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null,null,null);
        mPullToRefreshListView.setUpLoadLabel(null,null,null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // The popup is built before any request so that onClock can show it as soon as details
        // arrive.
        setPopupView();
        mList = new ArrayList<>();
        mAdapter = new ApproveListAdapter(getContext());
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.work_shenpi_wofaqide_img01);
        mApproveListBiz = new ApproveListBiz(this);
        // The flag is raised right after sending and stays up until onSuccess or onFailure, so the
        // pull and retry paths do nothing meanwhile.
        if (!isrequest){
            mApproveListBiz.request(mPage, type,status);
            isrequest = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        ApproveListBean bean = (ApproveListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", bean.id);
        // The type id is read from a static field of OAApproveNewListActivity at tap time, not
        // stored in this fragment.
        bundle.putInt("extra:type_id",OAApproveNewListActivity.institutiontype);
        startActivityForResult(ApproveDetailsActivity.class,bundle,256);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // mPage is reset only when no request is running, so a running reply keeps its own page.
        if (!isrequest){
            mPage = 1;
            mApproveListBiz.request(mPage,type,status);
            isrequest = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up sends the current mPage, which onSuccess has already moved past the last page
        // that returned rows.
        if (!isrequest){
            mApproveListBiz.request(mPage,type,status);
            isrequest = true;
        }
    }
    /**
     * Public entry for the host; it does nothing until initialize has created the biz object.
     * mPage is set to 1 before the running-request check, so a reply already in flight is then
     * handled as a first page.
     */
    public void setRefresh(){
        if (mApproveListBiz!=null){
            mPage = 1;
            if (!isrequest){
                mApproveListBiz.request(mPage,type,status);
                isrequest = true;
            }
        }
    }



    @Override
    public void onSuccess(int inMsgs, List<ApproveListBean> data) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // The cast needs the host to be OAApproveNewListActivity; isAdded keeps it from running
        // once the fragment has left its activity.
        if (isAdded()){
            ((OAApproveNewListActivity)getContext()).setMsgTips(inMsgs);
        }


        // A first-page reply clears the existing rows whether or not new rows follow, so an empty
        // refresh leaves an empty list.
        if (mPage == 1 && mList != null) {
            mList.clear();
        }
        if (data != null && data.size() > 0) {
            mList.addAll(data);
            mEmptyView.setVisible(false);
            // mPage advances only when rows arrive, so a pull-up after an empty page asks for the
            // same page again.
            mPage++;
        } else {
            // The empty view appears only when no rows are shown at all; an empty later page keeps
            // the rows already loaded.
            if (mList == null || mList.size() <= 0) {
                mEmptyView.setVisible(true).setFirstText(R.string.empty_from_me_approve_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mEmptyView.setVisible(false);
                        mPage = 1;
                        if (!isrequest){
                            mApproveListBiz.request(mPage,type,status);
                            isrequest = true;
                        }
                    }
                });
            }
        }
        // The adapter gets the list on every path, so a page-1 clear shows even when the reply is
        // empty.
        mAdapter.setDataSource(mList);
    }



    @Override
    public void onFailure(String msg, int errorNo) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // Any failure shows the empty view with a retry that restarts from page 1; rows already in
        // mList are left as they are.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEmptyView.setVisible(false);
                mPage = 1;
                if (!isrequest){
                    mApproveListBiz.request(mPage,type,status);
                    isrequest = true;
                }
            }
        });
        ToastUtil.show(getContext(), msg);
    }

    private OAApproveDetailsBean detailBean;
    private ApproveListBean mApproveListBean;
    @Override
    public void onClock(ApproveListBean mApproveListBean) {
        // Kept for the SMS branch of onClick, which builds its message from this item's
        // member_name and title.
        this.mApproveListBean = mApproveListBean;
        // Replacing detailBean drops the previous item's details before the new ones are fetched.
        detailBean = new OAApproveDetailsBean();
        new OAApproveDetailsBiz(new OAApproveDetailsBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAApproveDetailsBean data) {
                detailBean = data;
                // The popup opens only after the details load; on failure nothing is shown and no
                // message appears.
                mPopupView.showView(mPullToRefreshListView);

            }

            @Override
            public void onFailure(String error_code, int status_code) {

            }
        }).request(this.mApproveListBean.id);

    }

    @Override
    public void onClick(View view) {
        // The three ids are the popup buttons wired in setPopupView; each branch first dismisses
        // the popup.
        switch (view.getId()) {
            case R.id.phone_tv:
                //打电话
                mPopupView.dismissView();
                if (detailBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                if (detailBean.checker == null || detailBean.checker.size() <= 0) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;

                }
                // Among checkers with status 0 this picks the one with the lowest position and
                // keeps its phone: pending checkers at positions 3, 1 and 2 give the one at 1. A
                // temp of 0 means none has been picked yet.
                OAApproveDetailsCheckerBean bean = new OAApproveDetailsCheckerBean();
                int temp = 0;
                String phone_number = null;
                for (int i = 0; i < detailBean.checker.size(); i++) {
                    if (detailBean.checker.get(i).status == 0) {
                        if (temp == 0) {
                            temp = detailBean.checker.get(i).position;
                            bean = detailBean.checker.get(i);
                            phone_number = detailBean.checker.get(i).phone;
                        } else {
                            if (temp > detailBean.checker.get(i).position) {//比较
                                bean = detailBean.checker.get(i);
                                temp = detailBean.checker.get(i).position;
                                phone_number = detailBean.checker.get(i).phone;
                            }
                        }
                    }
                }
                // A null or empty phone ends here with a toast, which also covers the case where
                // no checker is pending.
                if (TextUtils.isEmpty(phone_number)) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                Intent intent = new Intent();
                // The dialer opens with the number; it needs no permission, unlike a direct call.
                intent.setAction("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + phone_number));
                startActivity(intent);
                break;
            case R.id.sms_tv:
                //发短信
                mPopupView.dismissView();
                if (detailBean == null) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                if (detailBean.checker == null || detailBean.checker.size() <= 0) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;

                }
                // Same choice as the phone branch: the pending checker with the lowest position
                // supplies the number.
                OAApproveDetailsCheckerBean bean1 = new OAApproveDetailsCheckerBean();
                int temp1 = 0;
                String phone_number1 = null;
                for (int i = 0; i < detailBean.checker.size(); i++) {
                    if (detailBean.checker.get(i).status == 0) {
                        if (temp1 == 0) {
                            temp1 = detailBean.checker.get(i).position;
                            bean1 = detailBean.checker.get(i);
                            phone_number1 = detailBean.checker.get(i).phone;
                        } else {
                            if (temp1 > detailBean.checker.get(i).position) {//比较
                                bean1 = detailBean.checker.get(i);
                                temp1 = detailBean.checker.get(i).position;
                                phone_number1 = detailBean.checker.get(i).phone;
                            }
                        }
                    }
                }



                if (TextUtils.isEmpty(phone_number1)) {
                    ToastUtil.show(getContext(), "电话号码异常,无法拨打");
                    return;
                }
                // ACTION_SENDTO with a smsto URI opens a messaging app addressed to that checker,
                // and sms_body pre-fills the text from the stored list item.
                Uri smsuri = Uri.parse("smsto:" + phone_number1);
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsuri);
                Integer approve_status = Integer.valueOf(TextUtils.isEmpty(mApproveListBean.status) ? "-1" : mApproveListBean.status);
                sendIntent.putExtra("sms_body", "【示例圈】" + mApproveListBean.member_name + "催您审批他的" + mApproveListBean.title + ",请去示例圈查看全部");
                startActivity(sendIntent);
                break;
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;

        }
    }


    private void setPopupView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(getContext(), contentView);
        contentView.findViewById(R.id.phone_tv).setOnClickListener(this);
        contentView.findViewById(R.id.sms_tv).setOnClickListener(this);
        contentView.findViewById(R.id.cancel_tv).setOnClickListener(this);
        // Touches on the popup's background, outside the three buttons, close it; returning false
        // leaves the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mPopupView.dismissView();
                return false;
            }
        });
    }
    /**
     * Builds a two-button dialog from bean's title and content. Confirming opens
     * MyPersonIdentifyActivity for type "1" or "2" and MemberOpenActivity for "3"; for any other
     * type the intent stays null.
     */
    private void showdialog(final CallPhoneBean bean) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle(bean.title);
        builder.setMessage(bean.content);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent=null;
                if (bean.type.equals("1")||bean.type.equals("2")){
                    intent=new Intent(getContext(), MyPersonIdentifyActivity.class);
                }else if (bean.type.equals("3")){
                    intent=new Intent(getContext(), MemberOpenActivity.class);
                }
                startActivity(intent);
                dialog.dismiss();
            }});
        // Cancel only closes the dialog; create().show() displays it right away.
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

    }
}
