package com.app.tophr.oa.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.bean.Shop;
import com.app.tophr.biz.HttpConstants;
import com.app.tophr.city.activity.CityCompanyDetailActivity;
import com.app.tophr.mine.activity.MineExpansionPackageBuyActivity;
import com.app.tophr.mine.activity.MineRenewFeePackageActivity;
import com.app.tophr.oa.activity.AnnouncementReleaseActivity;
import com.app.tophr.oa.activity.OAAnnouncementStatisticalIndexActivity;
import com.app.tophr.oa.activity.OAAttendanceActivity;
import com.app.tophr.oa.activity.OAAttendanceExceptionActivity;
import com.app.tophr.oa.activity.OAEventActivity;
import com.app.tophr.oa.activity.OAEventReleaseActivity;
import com.app.tophr.oa.activity.OAHomeRecordListActivity;
import com.app.tophr.oa.activity.OAManageActivity;
import com.app.tophr.oa.activity.OAMeetingReleaseActivity;
import com.app.tophr.oa.activity.OAMeetingStatisticalIndexActivity;
import com.app.tophr.oa.activity.OAPolicyActivity;
import com.app.tophr.oa.activity.OAPolicyReleaseActivity;
import com.app.tophr.oa.activity.OAVoteActivity;
import com.app.tophr.oa.activity.VoteReleaseActivity;
import com.app.tophr.oa.biz.OAPermissionListBiz;
import com.app.tophr.shop.activity.ShareGoodsDetailActivity;
import com.app.tophr.shop.bean.MyShopsBean;
import com.app.tophr.utils.CustomDialog;
import java.util.ArrayList;

/**
 * Handles every click on the company OA home screen. Most entries are gated by the shop's package
 * in combo_info: first the member limit, then expiry, and a null combo_info counts as expired.
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener {

    private int selecttoptype = 0;

    private MyShopsBean mMyShopsBean;
    private Shop mShop;

    private ArrayList<String> mDatas;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.master_attendance_tv://主管签到
                // The member-limit check comes first, so a package that is both over its limit and
                // expired shows the member message. A null combo_info skips this check and is
                // stopped by the expiry check below.
                if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~\n");
                    return;
                }
                // Only getIs_expire() == 0 lets the user through; any other value, or a missing
                // combo_info, blocks with the renewal message.
                if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                Intent mastersignintent = new Intent(getContext(), OAAttendanceActivity.class);
                // Permission code 1000 is accepted beside each feature's own code throughout this
                // method, so holders of 1000 pass every branch.
                boolean isSign = isPermission(1, 6) || isPermission(1, 1000);
                mastersignintent.putExtra("extra:permission", isSign);
                mastersignintent.putExtra("extra:type_id", 3);
                startActivity(mastersignintent);
                break;
            case R.id.close_ll://发布
                if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                // selecttoptype picks the tab being released: 0 to 4 as the inline comments name
                // them. Any other value releases nothing.
                if (selecttoptype == 0) {//公告
                    if (!isPermission(1, 5) && !isPermission(1, 1000)) {
                        ToastUtil.show(getContext(), "您没有权限...");
                        return;
                    }
                    Bundle noticeBundle = new Bundle();
                    noticeBundle.putInt("extra:type_id", 3);
                    startActivity(new Intent(getContext(), AnnouncementReleaseActivity.class), noticeBundle);
                } else if (selecttoptype == 1) {//活动
                    if (!isPermission(1, 10) && !isPermission(1, 1000)) {
                        ToastUtil.show(getContext(), "您没有权限...");
                        return;
                    }
                    Bundle eventBundle = new Bundle();
                    eventBundle.putInt("extra:type_id", 3);
                    startActivity(new Intent(getContext(), OAEventReleaseActivity.class), eventBundle);
                } else if (selecttoptype == 2) {//政策
                    if (!isPermission(1, 11) && !isPermission(1, 1000)) {
                        ToastUtil.show(getContext(), "您没有权限...");
                        return;
                    }
                    Intent titeIntent = new Intent(getContext(), OAPolicyReleaseActivity.class);
                    Bundle policyBundle = new Bundle();
                    // The policy screen reads this value under the "extra:title" key, set as an
                    // intent extra.
                    policyBundle.putInt("extra:title", 3);
                    titeIntent.putExtras(policyBundle);
                    startActivity(titeIntent);
                } else if (selecttoptype == 3) {//会议
                    if (!isPermission(1, 9) && !isPermission(1, 1000)) {
                        ToastUtil.show(getContext(), "您没有权限...");
                        return;
                    }
                    Bundle mettingBundle = new Bundle();
                    mettingBundle.putInt("extra:type_id", 3);
                    startActivity(new Intent(getContext(), OAMeetingReleaseActivity.class), mettingBundle);
                } else if (selecttoptype == 4) {
                    startActivity(new Intent(getContext(), VoteReleaseActivity.class));
                }
                break;
            case R.id.right_tv://公司管理
                // Company management needs at least one entry in mDatas; null or empty does
                // nothing.
                if (mDatas == null || mDatas.size() < 1)
                    return;
                Bundle managerbBndle = new Bundle();
                // Index 0 opens the management screen on the first entry of the list.
                managerbBndle.putInt("extra:index", 0);
                managerbBndle.putString("extra:title", getString(R.string.company_management));
                managerbBndle.putStringArrayList("extra:list", mDatas);
                startIntent(OAManageActivity.class, managerbBndle);
                break;
            case R.id.logo_iv://公司详情
                // Details open only when the bean is present and its status is exactly "1"; a
                // missing bean shows the same closed message.
                if (mMyShopsBean == null || !mMyShopsBean.status.equals("1")) {
                    ToastUtil.show(getContext(), "公司已关闭");
                    return;
                }
                Intent intent = new Intent(getContext(), CityCompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", mMyShopsBean);
                startActivity(intent);
                break;
            case R.id.master_share_view:
                if (mMyShopsBean == null) return;
                Intent shareIntent = new Intent(getContext(), ShareGoodsDetailActivity.class);
                // Sharing needs a non-empty store_id; the bean itself was already checked for null
                // above.
                if (TextUtils.isEmpty(mMyShopsBean.store_id)) {
                    ToastUtil.show(getContext(), "id is null");
                    return;
                }
                shareIntent.putExtra("extra:share_id", mMyShopsBean.store_id);
                shareIntent.putExtra("extra:share_url", HttpConstants.O_IN_BASE_URL + "Home/Paper/AppDownload");
                shareIntent.putExtra("extra:share_image_url", mMyShopsBean.logo);
                shareIntent.putExtra("extra:share_title", mMyShopsBean.name);
                // Without mShop the share content extra is left out entirely.
                if (mShop != null)
                    shareIntent.putExtra("extra:share_content", mShop.address);
                shareIntent.putExtra("extra:share_type", 2);
                startActivity(shareIntent);
                // Applied right after startActivity so the share screen fades in and out instead
                // of using the default transition.
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.signinExceptionBtn:
                //考勤异常
                startActivity(new Intent(getActivity(), OAAttendanceExceptionActivity.class));
                break;
            case R.id.open_more_record_rl:
                //记录列表
                if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                Intent companyIntent = new Intent(getContext(), OAHomeRecordListActivity.class);
                companyIntent.putExtra("extra:id", mMyShopsBean.company_id);
                startActivity(companyIntent);
                break;
            case R.id.add_people_num_tv://扩展人数
                // Only expiry is checked here. Being over the member limit is the state this
                // screen resolves, as the other messages send the user to expand the member count.
                if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                    ToastUtil.show(getContext(), "当前套餐已过期，请先续费~");
                    return;
                }
                Intent mintent = new Intent(getContext(), MineExpansionPackageBuyActivity.class);
                mintent.putExtra("extra:id", mShop.combo_info.getStore_id());
                mintent.putExtra("extra:from_where", mShop.combo_info.getStore_type());
                startActivity(mintent);
                break;
            case R.id.open_detail_ll://活动公告
                if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                // Stays null when selecttoptype is outside 0 to 4, and the launch below is then
                // skipped.
                Intent detailIntent = null;
                if (selecttoptype == 0) {//公告
                    // Each tab repeats the package checks before building its screen, so a tab
                    // stays gated on its own if the outer checks change.
                    if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    detailIntent = new Intent(getContext(), OAAnnouncementStatisticalIndexActivity.class);
                    boolean isnotice = isPermission(1, 5) || isPermission(1, 1000);
                    detailIntent.putExtra("extra:permission", isnotice);
                } else if (selecttoptype == 1) {//活动
                    if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    detailIntent = new Intent(getContext(), OAEventActivity.class);
                    boolean events = isPermission(1, 10) || isPermission(1, 1000);
                    detailIntent.putExtra("extra:permission", events);
                } else if (selecttoptype == 2) {//政策
                    if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    detailIntent = new Intent(getContext(), OAPolicyActivity.class);
                    boolean policys = isPermission(1, 11) || isPermission(1, 1000);
                    detailIntent.putExtra("extra:permission", policys);
                    detailIntent.putExtra("extra:title", mMyShopsBean.type);
                } else if (selecttoptype == 3) {//会议
                    if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    detailIntent = new Intent(getContext(), OAMeetingStatisticalIndexActivity.class);
                    boolean isMeet = isPermission(1, 9) || isPermission(1, 1000);
                    detailIntent.putExtra("extra:permission", isMeet);
                    // The meeting screen gets owner status separately, and only code 1000 grants
                    // it.
                    detailIntent.putExtra("extra:isowner", isPermission(1, 1000));
                } else if (selecttoptype == 4) {//投票
                    if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    detailIntent = new Intent(getContext(), OAVoteActivity.class);
                    // Voting takes its permission from code 1000 alone; there is no per-feature
                    // code here.
                    boolean voets = isPermission(1, 1000);
                    detailIntent.putExtra("extra:permission", voets);
                }
                if (detailIntent != null) {
                    startActivity(detailIntent);
                }
                break;
            case R.id.open_mine_package_tv://续费
                // Renewal is not gated by expiry or member count, so it stays reachable while the
                // package is expired.
                Intent renewIntent = new Intent(getContext(), MineRenewFeePackageActivity.class);
                renewIntent.putExtra("extra:id", mShop.combo_info.getStore_id());
                renewIntent.putExtra("extra:from_where", mShop.combo_info.getStore_type());
                renewIntent.putExtra("extra:combo_id", mShop.combo_info.getCombo_id());
                startActivity(renewIntent);
                break;
            case R.id.signGoOutTxt:
                //外出签到
                CustomDialog customDialog = new CustomDialog.Builder(getActivity()).setTitle("签到").setMessage("是否在该位置进行外勤签到？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                customDialog.show();
                break;

        }
    }

}
