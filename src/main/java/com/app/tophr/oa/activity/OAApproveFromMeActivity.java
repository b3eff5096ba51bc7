/*
 * Shows a paged, pull-to-refresh list of approval requests queried with type "1" and an empty
 * status, and lets the user open one or remind its pending checker by SMS or phone call. Every
 * load goes through ApproveListBiz.request and is guarded by isrequest, so a new request starts
 * only after onSuccess or onFailure has cleared the flag. onSuccess replaces the list when mPage
 * is 1 and appends otherwise, advancing mPage only when rows arrive. The clock button on a row
 * (onClock) fetches that row's details into detailBean before showing the popup, whose SMS and
 * phone buttons contact the pending checker with the smallest position.
 */
package com.app.tophr.oa.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.activity.MyPersonIdentifyActivity;
import com.app.tophr.bean.CallPhoneBean;
import com.app.tophr.oa.adapter.ApproveListAdapter;
import com.app.tophr.oa.bean.ApproveListBean;
import com.app.tophr.oa.bean.OAApproveDetailsBean;
import com.app.tophr.oa.bean.OAApproveDetailsCheckerBean;
import com.app.tophr.oa.biz.ApproveListBiz;
import com.app.tophr.oa.biz.OAApproveDetailsBiz;
import com.app.tophr.oa.widget.OAEmptyView;
import com.app.tophr.shop.activity.MemberOpenActivity;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

public class OAApproveFromMeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
        AdapterView.OnItemClickListener, ApproveListBiz.Callback, ApproveListAdapter.OnClockListener,
        View.OnClickListener {
    private PullToRefreshListView mPullToRefreshListView;
    private OAEmptyView mEmptyView;
    /**
     * Backing list shared with the adapter; it is cleared when a page-1 response arrives and then
     * refilled.
     */
    private ArrayList<ApproveListBean> mList;
    private ApproveListAdapter mAdapter;
    private ApproveListBiz mApproveListBiz;
    /**
     * Next page to request; it starts at 1 and is incremented only after a non-empty response, so
     * after page 1 returns rows a pull-up asks for page 2.
     */
    private int mPage = 1;
    private String type = "1"; // 1：我发起的
    private String status = ""; // 空为全部
    /**
     * True from a request call until its onSuccess or onFailure; every request site checks it, so
     * overlapping pulls, resumes and retries are dropped rather than queued.
     */
    private boolean isrequest = false;
    private PopupView mPopupView;
    /**
     * Row whose clock button was tapped last; the SMS text reads member_name and title from it and
     * the detail request uses its id.
     */
    private ApproveListBean mApproveListBean;
    /**
     * Details for mApproveListBean, replaced by the fetched bean when the detail request succeeds;
     * the popup buttons search its checker list.
     */
    private OAApproveDetailsBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceKey) {
        setContentView(R.layout.activity_approve_type_from_me);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        // BOTH enables pull-down (onPullDownToRefresh, reload from page 1) and pull-up
        // (onPullUpToRefresh, load the next page).
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("我发起的").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this);
        setPopupView();
        mList = new ArrayList<ApproveListBean>();
        mAdapter = new ApproveListAdapter(this);
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        // The adapter gets the same mList instance that onSuccess later fills and hands back to
        // it.
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.work_shenpi_wofaqide_img01);
        mApproveListBiz = new ApproveListBiz(this);
        // First load of page 1; setting the flag right after the call makes any reload attempted
        // while it is pending, such as the one in onResume, a no-op.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        ApproveListBean approveListBean = (ApproveListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", approveListBean.id);
        // The title extra is put only when approve_type is non-empty, so the detail screen may
        // receive no title at all.
        if (!TextUtils.isEmpty(approveListBean.approve_type)) {
            bundle.putString("extra:title", approveListBean.approve_type);
        }
        bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
        // Request code 256 is matched in onActivityResult, where RESULT_OK reloads the list from
        // page 1.
        startActivityForResult(ApproveDetailsActivity.class, bundle, 256);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting to page 1 makes onSuccess clear the list before adding the new rows.
        if (!isrequest) {
            mPage = 1;
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Reuses mPage as it stands: if the last response was empty, mPage was not advanced and
        // the same page is asked for again.
        if (!isrequest) {
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    /**
     * Public entry to reload from page 1; the null check covers calls made before initialize has
     * created the biz object.
     */
    public void setRefresh() {
        if (mApproveListBiz != null) {
            mPage = 1;
            if (!isrequest) {
                mApproveListBiz.request(mPage, type, status);
                isrequest = true;
            }
        }
    }

    @Override
    public void onSuccess(int current_page, List<ApproveListBean> data) {
        // Ends the pull indicator and clears the in-flight flag before the data is handled, so the
        // next gesture can start a request.
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // Example: with two pages loaded mPage is 3; a pull-down sets it to 1, this response
        // clears the list, adds the page-1 rows and leaves mPage at 2.
        if (mPage == 1) {
            if (mList != null)
                mList.clear();
        }
        if (data != null && data.size() > 0) {
            mList.addAll(data);
            mEmptyView.setVisible(false);
            mPage++;
        } else if (mList == null || mList.size() <= 0) {
            // Tapping the empty view hides it and retries from page 1 unless a request is still
            // pending.
            mEmptyView.setVisible(true).setFirstText(R.string.empty_from_me_approve_info)
                    .setOnClickListener(new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mEmptyView.setVisible(false);
                            mPage = 1;
                            if (!isrequest) {
                                mApproveListBiz.request(mPage, type, status);
                                isrequest = true;
                            }

                        }
                    });
        }
        // Handing the list back to the adapter is what refreshes the visible rows after clear or
        // addAll.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String error_info, int current_page) {
        // On failure the current rows are kept, but the empty view is shown with a retry tap and
        // the server message is toasted.
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEmptyView.setVisible(false);
                mPage = 1;
                if (!isrequest) {
                    mApproveListBiz.request(mPage, type, status);
                    isrequest = true;
                }

            }
        });
        ToastUtil.show(this, error_info);
    }

    @Override
    public void onClock(ApproveListBean approveListBean) {
        // Stored before the asynchronous detail request because the popup buttons read it after
        // the request returns.
        mApproveListBean = approveListBean;
        // Replaces any earlier row's details before the fetch starts.
        detailBean = new OAApproveDetailsBean();
        new OAApproveDetailsBiz(new OAApproveDetailsBiz.OnCallbackListener() {

            @Override
            public void onSuccess(OAApproveDetailsBean json) {
                detailBean = json;
                // The popup is shown only after the details arrive, anchored on the list view; a
                // failed fetch only shows a toast.
                mPopupView.showView(mPullToRefreshListView);
            }

            @Override
            public void onFailure(String error_info, int current_page) {
                ToastUtil.show(OAApproveFromMeActivity.this, error_info);
            }
        }).request(mApproveListBean.id);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the three popup buttons and the title bar's back image.
        switch (v.getId()) {
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.sms_tv:// 短信提醒
                String smsphone = null;
                mPopupView.dismissView();
                if (detailBean == null) {
                    ToastUtil.show(OAApproveFromMeActivity.this, "电话号码异常,无法拨打");
                    return;
                }

                if (detailBean.checker == null || detailBean.checker.size() <= 0) {
                    ToastUtil.show(OAApproveFromMeActivity.this, "电话号码异常,无法拨打");
                    return;
                }
                // Among checkers with status 0, keeps the one with the smallest position; e.g.
                // pending positions 3, 1, 2 select the checker at 1 and its phone. Because 0 marks
                // "none chosen yet", a pending checker at position 0 can be replaced by a later
                // pending one.
                int minposition = 0;
                OAApproveDetailsCheckerBean checkerBean = new OAApproveDetailsCheckerBean();
                for (int i = 0; i < detailBean.checker.size(); i++) {
                    if (detailBean.checker.get(i).status == 0) {// 0：待审批
                        if (minposition == 0) {
                            checkerBean = detailBean.checker.get(i);
                            smsphone = detailBean.checker.get(i).phone;
                            minposition = checkerBean.position;
                        } else {
                            if (minposition > detailBean.checker.get(i).position) {
                                checkerBean = detailBean.checker.get(i);
                                minposition = detailBean.checker.get(i).position;
                                smsphone = detailBean.checker.get(i).phone;
                            }
                        }
                    }
                }
                // No pending checker, or one without a phone, ends here with a toast.
                if (TextUtils.isEmpty(smsphone)) {
                    ToastUtil.show(OAApproveFromMeActivity.this, "电话号码异常,无法拨打");
                    return;
                }
                // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the checker;
                // the sms_body extra prefills the text with the applicant's name and the request
                // title.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsphone));
                Integer status = null;
                status = Integer.valueOf(TextUtils.isEmpty(mApproveListBean.status) ? "-1" : mApproveListBean.status);
                intent.putExtra("sms_body",
                        "【互啪互】" + mApproveListBean.member_name + "催您审批他的" + mApproveListBean.title + ",请去互啪互查看全部");
                startActivity(intent);
                break;
            case R.id.phone_tv:// 电话提醒
                mPopupView.dismissView();
                String phone = null;
                if (detailBean == null) {
                    ToastUtil.show(OAApproveFromMeActivity.this, "电话号码异常,无法拨打");
                    return;
                }

                if (detailBean.checker == null || detailBean.checker.size() <= 0) {
                    ToastUtil.show(OAApproveFromMeActivity.this, "电话号码异常,无法拨打");
                    return;
                }
                // Same pending-checker selection as the SMS branch, smallest position first.
                int min = 0;
                OAApproveDetailsCheckerBean bean = new OAApproveDetailsCheckerBean();
                for (int i = 0; i < detailBean.checker.size(); i++) {
                    if (detailBean.checker.get(i).status == 0) {// 0：待审批
                        if (min == 0) {
                            bean = detailBean.checker.get(i);
                            phone = detailBean.checker.get(i).phone;
                            min = bean.position;
                        } else {
                            if (min > detailBean.checker.get(i).position) {
                                bean = detailBean.checker.get(i);
                                min = detailBean.checker.get(i).position;
                                phone = detailBean.checker.get(i).phone;
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(OAApproveFromMeActivity.this, "电话号码异常,无法拨打");
                    return;
                }
                Intent intents = new Intent();
                // ACTION_DIAL opens the dialer with the number and needs no permission.
                intents.setAction(Intent.ACTION_DIAL);
                intents.setData(Uri.parse("tel:" + phone));
                startActivity(intents);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the activity returns to the foreground unless a request is
        // pending; the null check covers a resume before initialize has run.
        if (!isrequest && mApproveListBiz != null) {
            mPage = 1;
            mApproveListBiz.request(mPage, type, status);
            isrequest = true;
        }
    }

    /**
     * Builds the popup once; its three buttons route to onClick, and touches that reach the root
     * view itself dismiss it, with false leaving the event unconsumed.
     */
    private void setPopupView() {
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(this, view);
        view.findViewById(R.id.phone_tv).setOnClickListener(this);
        view.findViewById(R.id.sms_tv).setOnClickListener(this);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
    }

    /**
     * Shows a confirm dialog from a CallPhoneBean; OK opens the identity page for type "1" or "2"
     * and the membership page for type "3", and Cancel only closes the dialog.
     */
    private void showdialog(final CallPhoneBean callPhoneBean) {
        new CustomDialog.Builder(this).setTitle(callPhoneBean.title).setMessage(callPhoneBean.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        if (callPhoneBean.type.equals("1") || callPhoneBean.type.equals("2")) {
                            intent = new Intent(OAApproveFromMeActivity.this, MyPersonIdentifyActivity.class);
                        } else if (callPhoneBean.type.equals("3")) {
                            intent = new Intent(OAApproveFromMeActivity.this, MemberOpenActivity.class);
                        }
                        OAApproveFromMeActivity.this.startActivity(intent);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();// 取消
                    }
                }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the detail screen started with code 256 reloads the list
        // from page 1.
        if (requestCode == 256) {
            if (resultCode == Activity.RESULT_OK) {
                if (!isrequest) {
                    mPage = 1;
                    mApproveListBiz.request(mPage, type, status);
                    isrequest = true;
                }
            }
        }
    }
}
