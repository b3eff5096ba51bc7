/*
 * Shows a paged list of approval items requested for one user id taken from the launching intent.
 * Pull-down reloads from page 1, pull-up asks for the next page, and `onResume` also reloads page
 * 1. Every request goes through `ApproveListBiz.requestleader` and is guarded by the `isrequest`
 * flag, which `onSuccess` and `onFailure` clear. Tapping a row opens `ApproveDetailsActivity`. The
 * adapter's clock callback fetches the item's approval details and then shows a popup; the popup's
 * buttons dial or text the pending checker with the lowest position.
 */
package com.app.tophr.oa.activity;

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

public class OAApproveLeaderActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, ApproveListBiz.Callback, ApproveListAdapter.OnClockListener, View.OnClickListener {
    /**
     * Static, so it is shared by every instance of this screen; `initialize` overwrites it from
     * the `extra:type_id` extra, defaulting to 3.
     */
    public static int institutiontype = 3;
    /**
     * Static user id passed to every `requestleader` call; being shared across instances is why
     * `onResume` re-reads it from this instance's intent.
     */
    public static String mcheckuserid;
    /**
     * Next page to request: reset to 1 for a full reload and advanced in `onSuccess` only when a
     * non-empty page arrives.
     */
    private int mPage = 1;
    private String type = "1";
    private String status = "";
    /**
     * True while a list request is outstanding. Every trigger checks it, so a second pull or tap
     * during a load sends nothing.
     */
    private boolean isrequest = false;

    private PullToRefreshListView mPullToRefreshListView;

    private ApproveListAdapter mAdapter;
    private ArrayList<ApproveListBean> mList;

    private ApproveListBiz mApproveListBiz;

    private OAEmptyView mEmptyView;

    private ApproveListBean mApproveListBean;
    private OAApproveDetailsBean detailBean;
    private PopupView mPopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.activity_approve_type_from_me);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        // `BOTH` lets the list fire both pull-down and pull-up, routed to `onPullDownToRefresh`
        // and `onPullUpToRefresh`.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        String extra = getIntent().getStringExtra("extra:info");
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        mcheckuserid = getIntent().getStringExtra("extra:id");
        new TitleBuilder(this).setTitleText(extra).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this);

        // The popup and its click listeners are built here so that `onClock` can show it later.
        setPopupView();

        mList = new ArrayList<ApproveListBean>();
        mAdapter = new ApproveListAdapter(this);
        mAdapter.setOnClockListener(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        // The adapter is handed the same `mList` instance that `onSuccess` clears and fills, then
        // passes to the adapter again.
        mAdapter.setDataSource(mList);
        mAdapter.setshownewtis(false);
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.work_shenpi_wofaqide_img01);

        mApproveListBiz = new ApproveListBiz(this);

        // The flag is set right after the call, so a reload from `onResume` will not start a
        // second request while this one is pending.
        if (!isrequest) {
            mApproveListBiz.requestleader(mPage, mcheckuserid);
            isrequest = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        ApproveListBean approveListBean = (ApproveListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", approveListBean.id);
        if (!TextUtils.isEmpty(approveListBean.approve_type))
            bundle.putString("extra:title", approveListBean.approve_type);
        // Forwards the intent's own type extra, with the same default of 3, rather than the static
        // field.
        bundle.putInt("extra:type_id", getIntent().getIntExtra("extra:type_id", 3));
        // Opens the detail screen with request code `0x100`.
        startActivityForResult(ApproveDetailsActivity.class, bundle, 0x00000100);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The page is reset even when the request is skipped as pending, so the pending result is
        // then treated as page 1 and replaces the list.
        mPage = 1;
        if (!isrequest) {
            mApproveListBiz.requestleader(mPage, mcheckuserid);
            isrequest = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // `mPage` already points past the last page that returned rows, so this fetches the
        // following page.
        if (!isrequest) {
            mApproveListBiz.requestleader(mPage, mcheckuserid);
            isrequest = true;
        }
    }

    /**
     * Reload entry point for other code. The null check makes it do nothing until `initialize` has
     * created `mApproveListBiz`.
     */
    public void setRefresh() {
        if (mApproveListBiz != null) {
            mPage = 1;
            if (!isrequest) {
                mApproveListBiz.requestleader(mPage, mcheckuserid);
                isrequest = true;
            }
        }
    }

    @Override
    public void onSuccess(int code, List<ApproveListBean> list) {
        // Stops the indicator for either pull direction, and the flag is cleared so that the next
        // trigger can send a request.
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;

        // A page-1 result replaces the list instead of appending to it. Example: at page 1 the
        // server returns 10 rows, so the list is cleared, 10 rows are added and `mPage` becomes 2.
        // If page 2 then comes back empty, the 10 rows stay, the empty view stays hidden and
        // `mPage` stays 2.
        if (mPage == 1 && mList != null) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyView.setVisible(false);
            mPage++;
        } else if (mList == null || mList.size() <= 0) {
            // Tapping the empty view hides it and reloads from page 1.
            mEmptyView.setVisible(true).setFirstText(R.string.empty_from_me_approve_info).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mEmptyView.setVisible(false);
                    mPage = 1;
                    if (!isrequest) {
                        mApproveListBiz.requestleader(mPage, mcheckuserid);
                        isrequest = true;
                    }
                }
            });
        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String msg, int code) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // The failure view is shown even when earlier pages are still listed, and its retry
        // restarts at page 1.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEmptyView.setVisible(false);
                mPage = 1;
                if (!isrequest) {
                    mApproveListBiz.requestleader(mPage, mcheckuserid);
                    isrequest = true;
                }
            }
        });
        ToastUtil.show(this, msg);
    }

    @Override
    public void onClock(final ApproveListBean approveListBean) {
        // Kept so that the SMS button can build its message from the tapped row's `member_name`
        // and title.
        mApproveListBean = approveListBean;
        detailBean = new OAApproveDetailsBean();
        // Fetches the tapped item's details by id. The popup, anchored to the list view, is shown
        // only once they arrive, so the phone and SMS buttons read the fetched checkers.
        new OAApproveDetailsBiz(new OAApproveDetailsBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAApproveDetailsBean bean) {
                detailBean = bean;
                mPopupView.showView(mPullToRefreshListView);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(OAApproveLeaderActivity.this, msg);
            }
        }).request(approveListBean.id);
    }

    @Override
    public void onClick(View v) {
        // Handles the three popup buttons and the title bar's back image, whose listener
        // `initialize` set to this activity.
        switch (v.getId()) {
            case R.id.phone_tv:
                mPopupView.dismissView();
                String phoneto = "";
                if (detailBean == null) {
                    ToastUtil.show(this, "电话号码异常,无法拨打");
                    return;
                }
                if (detailBean.checker == null || detailBean.checker.size() <= 0) {
                    ToastUtil.show(this, "电话号码异常,无法拨打");
                    return;
                }
                OAApproveDetailsCheckerBean OAApproveDetailsCheckerBean = new OAApproveDetailsCheckerBean();
                // `min` being 0 means no pending checker has been chosen yet. Example: checkers
                // (pending, position 3, phone A), (done, position 1) and (pending, position 2,
                // phone B) give A first, then B, because 2 < 3.
                int min = 0;
                // pick the pending checker with the lowest position
                for (int i = 0; i < detailBean.checker.size(); i++) {
                    if (detailBean.checker.get(i).status == 0) {
                        if (min == 0) {
                            min = detailBean.checker.get(i).position;
                            OAApproveDetailsCheckerBean = detailBean.checker.get(i);
                            phoneto = detailBean.checker.get(i).phone;
                        } else if (min > detailBean.checker.get(i).position) {
                            min = detailBean.checker.get(i).position;
                            OAApproveDetailsCheckerBean = detailBean.checker.get(i);
                            phoneto = detailBean.checker.get(i).phone;
                        }
                    }
                }
                // Reached when no checker is pending or the chosen one has no phone number.
                if (TextUtils.isEmpty(phoneto)) {
                    ToastUtil.show(this, "电话号码异常,无法拨打");
                    return;
                }
                Intent phone = new Intent();
                // The dialer opens with the number; it needs no permission, unlike a direct call.
                phone.setAction("android.intent.action.DIAL");
                Uri data = Uri.parse("tel:" + phoneto);
                phone.setData(data);
                startActivity(phone);
                break;
            // Uses the same selection of the lowest-position pending checker as the phone button.
            case R.id.sms_tv:
                mPopupView.dismissView();
                if (detailBean == null) {
                    ToastUtil.show(this, "电话号码异常,无法拨打");
                    return;
                }
                if (detailBean.checker == null || detailBean.checker.size() <= 0) {
                    ToastUtil.show(this, "电话号码异常,无法拨打");
                    return;
                }
                OAApproveDetailsCheckerBean OAApproveDetailsCheckerBeanB = new OAApproveDetailsCheckerBean();
                int minB = 0;
                String phonetoB = null;
                for (int i = 0; i < detailBean.checker.size(); i++) {
                    if (detailBean.checker.get(i).status == 0) {
                        if (minB == 0) {
                            minB = detailBean.checker.get(i).position;
                            OAApproveDetailsCheckerBeanB = detailBean.checker.get(i);
                            phonetoB = detailBean.checker.get(i).phone;
                        } else if (minB > detailBean.checker.get(i).position) {
                            minB = detailBean.checker.get(i).position;
                            OAApproveDetailsCheckerBeanB = detailBean.checker.get(i);
                            phonetoB = detailBean.checker.get(i).phone;
                        }
                    }
                }

                if (TextUtils.isEmpty(phonetoB)) {
                    ToastUtil.show(this, "电话号码异常,无法拨打");
                    return;
                }
                // `smsto:` opens a messaging app addressed to the chosen checker's number, and
                // `sms_body` pre-fills the text.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phonetoB));
                String status = TextUtils.isEmpty(mApproveListBean.status) ? "-1" : mApproveListBean.status;
                Integer.valueOf(status);
                // The reminder names the tapped row's member and title, from `mApproveListBean`
                // stored in `onClock`.
                intent.putExtra("sms_body", "【示例应用】" + mApproveListBean.member_name + "催您审批他的" + mApproveListBean.title + ",请去示例应用查看全部");
                startActivity(intent);
                break;
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
            case R.id.left_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // `mcheckuserid` is static and shared by every open instance of this screen, so it is
        // re-read from this instance's own intent before the reload.
        super.onResume();
        // Returning to this screen reloads from page 1 unless a request is pending. The null
        // check skips this until mApproveListBiz has been created.
        mcheckuserid = getIntent().getStringExtra("extra:id");
        if (!isrequest && mApproveListBiz != null) {
            mPage = 1;
            mApproveListBiz.requestleader(mPage, mcheckuserid);
            isrequest = true;
        }
    }

    /**
     * 设置弹窗
     */
    private void setPopupView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent; `PopupView` is given the view to display.
        View view = inflater.inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(this, view);
        view.findViewById(R.id.phone_tv).setOnClickListener(this);
        view.findViewById(R.id.sms_tv).setOnClickListener(this);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        // A touch that reaches the popup's root view dismisses it, and returning false leaves the
        // event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
    }

    private void showdialog(final CallPhoneBean cpbean) {
        new CustomDialog.Builder(this).setTitle(cpbean.title)
                .setMessage(cpbean.content).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                if (cpbean.type.equals("1") || cpbean.type.equals("2")) {
                    intent = new Intent(OAApproveLeaderActivity.this, MyPersonIdentifyActivity.class);
                } else if (cpbean.type.equals("3")) {
                    intent = new Intent(OAApproveLeaderActivity.this, MemberOpenActivity.class);
                }
                startActivity(intent);
                dialog.dismiss();
            }

        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
