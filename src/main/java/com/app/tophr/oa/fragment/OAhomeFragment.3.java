package com.app.tophr.oa.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.adapter.MyDiscoverAdapter;
import com.app.tophr.adapter.PeopleRecordListAdapter;
import com.app.tophr.bean.Shop;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.adapter.OAhomecommentListAdapter;
import com.app.tophr.oa.bean.EmployeesLocationBean;
import com.app.tophr.oa.bean.OAAnnouncementListBean;
import com.app.tophr.oa.bean.OAAttendanceSettingBean;
import com.app.tophr.oa.bean.OAEventsListBean;
import com.app.tophr.oa.bean.OAHomeNoticationMessageBean;
import com.app.tophr.oa.bean.OAMeetingListBean;
import com.app.tophr.oa.bean.OAPermissionJobListBean;
import com.app.tophr.oa.bean.OAPolicyListBean;
import com.app.tophr.oa.bean.OAVoteListBean;
import com.app.tophr.oa.bean.PeopleRecordListBean;
import com.app.tophr.oa.biz.GetEmployeesLocationBiz;
import com.app.tophr.oa.biz.GetNoticationMessageBiz;
import com.app.tophr.oa.biz.GetRecordListBiz;
import com.app.tophr.oa.biz.OAAnnouncementListBiz;
import com.app.tophr.oa.biz.OAEventsListBiz;
import com.app.tophr.oa.biz.OAMeetingListBiz;
import com.app.tophr.oa.biz.OAPermissionListBiz;
import com.app.tophr.oa.biz.OAPolicyListBiz;
import com.app.tophr.oa.biz.OAVoteListBiz;
import com.app.tophr.oa.widget.OAEmptyView;
import com.app.tophr.shop.bean.MyShopsBean;
import com.app.tophr.shop.biz.GetMyCompanyIndexBiz;
import com.app.tophr.utils.GlideRoundTransform;
import com.app.tophr.utils.LocationUtils;
import com.app.tophr.widget.CommunicationGridView;
import com.bumptech.glide.Glide;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen of the OA module. It shows the company card, the shop map with employee markers,
 * module badges, a three-item list card and recent records. It also handles the permission-list,
 * geocode, marker, info-window and location callbacks.
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener, AMapLocationListener {

    private MyShopsBean mMyShopsBean;
    private ImageView mLogoIv, mnewsmsgiv, mannouncementmsgiv, mpolicymsgiv, mmeetingmsgiv, mvotemsgiv;
    private TextView mShopNameTv, mCurrentPeoplenumtv, mTotalPeoplenumtv, mOutTimetv, mAddPeopleNumtv;
    private CommunicationGridView mRecordGridView;
    private LinearLayout mRecordEmptyview;
    private MyDiscoverAdapter mOfficeAdapter, mToolsAdapter;
    private ArrayList<String> mDatas;
    /**
     * Reset to a fresh list just before each permission request.
     */
    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();
    private PeopleRecordListAdapter mRecordListAdapter;
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
    private OAPermissionListBiz mPermissionListBiz;
    private OAAnnouncementListBiz mAnnouncementListBiz;
    private GetRecordListBiz mGetRecordListBiz;
    private OAMeetingListBiz mMeetingListBiz;
    private OAEventsListBiz mEventListBiz;
    private OAVoteListBiz mVoteListBiz;
    private GetEmployeesLocationBiz mGetEmployeesLocationBiz;
    private OAPolicyListBiz mPolicyListBiz;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;
    private OAPermissionJobListBean oaPermissionJobListBean;
    private Shop mShop;
    private OAHomeNoticationMessageBean mMessageBean;
    private TextureMapView mMapView;
    private AMap mAMap;
    private OAhomecommentListAdapter mCommentAddapter;
    private OAEmptyView mEmptyView;
    private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList;
    private ArrayList<OAEventsListBean> mNewsList;
    private ArrayList<OAPolicyListBean> mPolicyList;
    private ArrayList<OAMeetingListBean> mMeetingList;
    private ArrayList<OAVoteListBean> mVoteList;
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    private OAAttendanceSettingBean bean;
    @SuppressWarnings("unused")
    private double lng;

    /**
     * These flags mark a request as in flight. Each callback clears its flag on both success and
     * failure, so a request that never answers blocks any later guarded call.
     */
    public boolean isindexrequest = false;
    public boolean isnotiyrequest = false;
    public boolean ispermissionrequest = false;
    public boolean isrecordrequest = false;
    public boolean isemployeesrequest = false;


    @Override
    protected void initialize() {
        // All five list callbacks share this one empty view and the single mCommentAddapter, so
        // whichever list answers last decides what the home card shows and whether the empty hint
        // is visible.
        mEmptyView = new OAEmptyView(getView());
        // When mMyShopsBean is null, the logo, name, company index, permission and
        // employee-location requests are all skipped. The map then stays where it is.
        if (mMyShopsBean != null) {
            if (!TextUtils.isEmpty(mMyShopsBean.logo)) {
                Glide.with(this)
                        .load(mMyShopsBean.logo)
                        .placeholder(R.drawable.com_default_head_ic)//加载中显示图片
                        .transform(new GlideRoundTransform(getContext()))
                        .error(R.drawable.com_default_head_ic)//加载错误显示图片
                        .into(mLogoIv);
            } else {
                mLogoIv.setImageResource(R.drawable.com_default_head_ic);
            }
            // "- -" stands in for a missing name, here and in both branches of the shop result.
            mShopNameTv.setText(TextUtils.isEmpty(mMyShopsBean.name) ? "- -" : mMyShopsBean.name);
        }
        //获取店铺信息
        mGetMyCompanyIndexBiz = new GetMyCompanyIndexBiz(new GetMyCompanyIndexBiz.OnListener() {
            @Override
            public void onSuccess(Shop shop) {
                isindexrequest = false;
                if (shop != null) {
                    mShop = shop;
                    if (!TextUtils.isEmpty(mShop.latitude) && !TextUtils.isEmpty(mShop.longitude)) {
                        // Only emptiness is checked. A latitude or longitude that is not a number
                        // makes parseDouble throw NumberFormatException.
                        final LatLng latLng = new LatLng(Double.parseDouble(mShop.latitude), Double.parseDouble(mShop.longitude));
                        // clear() drops the markers already on the map. The camera is moved only
                        // inside the cache-removal callback, after onResume and reloadMap, so the
                        // move is applied to the reloaded map rather than the one being cleared.
                        mAMap.clear();
                        mAMap.removecache(new AMap.OnCacheRemoveListener() {
                            @Override
                            public void onRemoveCacheFinish(boolean b) {
                                mMapView.onResume();
                                mAMap.reloadMap();
                                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                            }
                        });
                    }
                    if (!TextUtils.isEmpty(shop.logo)) {
                        Glide.with(getContext())
                                .load(mMyShopsBean.logo)
                                .placeholder(R.drawable.com_default_head_ic)//加载中显示图片
                                .transform(new GlideRoundTransform(getContext()))
                                .error(R.drawable.com_default_head_ic)//加载错误显示图片
                                .into(mLogoIv);
                        // The store name comes from the shop result whether or not a logo is
                        // present.
                        mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                    } else {
                        Glide.with(getContext())
                                .load(R.drawable.com_default_head_ic)
                                .placeholder(R.drawable.com_default_head_ic)//加载中显示图片
                                .transform(new GlideRoundTransform(getContext()))
                                .error(R.drawable.com_default_head_ic)//加载错误显示图片
                                .into(mLogoIv);
                        mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                    }
                    if (shop.combo_info != null) {
                        mCurrentPeoplenumtv.setText("" + shop.combo_info.getCurrent_member_num());
                        mTotalPeoplenumtv.setText("/" + shop.combo_info.getSupport_member_num());
                        // A full or overfull plan shows the current count in red, for example
                        // 20/20 or 21/20. Below the limit, such as 19/20, it shows in blue.
                        if (shop.combo_info.getCurrent_member_num() >= shop.combo_info.getSupport_member_num()) {
                            mCurrentPeoplenumtv.setTextColor(getResources().getColor(R.color.red_txt));
                        } else {
                            mCurrentPeoplenumtv.setTextColor(getResources().getColor(R.color.blue_txt));
                        }
                        if (shop.combo_info != null && !TextUtils.isEmpty(shop.combo_info.getCombo_expire_time())) {
                            mOutTimetv.setText(shop.combo_info.getLatest_expire_time().substring(0, 10));
                        }
                    }
                    // This block runs only if the permission list has already arrived. If the shop
                    // result comes first, the add-people button is left as it was. Combo id "100"
                    // always hides the button; otherwise it is made visible when any group is
                    // named "创始人", and this path never hides it.
                    if (shop != null && oaPermissionJobListBean != null) {
                        if ("100".equals(shop.combo_info.getCombo_id())) {
                            mAddPeopleNumtv.setVisibility(View.GONE);
                        } else {
                            for (OAPermissionJobListBean.MyAllgroupBean bean : oaPermissionJobListBean.getMyallgroup()) {
                                if (!TextUtils.isEmpty(bean.name) && bean.name.equals("创始人")) {
                                    mAddPeopleNumtv.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(String s, int i) {
                isindexrequest = false;
                // Without a shop location, the camera falls back to the device position at zoom
                // 19, closer than the zoom 16 used for the shop.
                LatLng latLng = new LatLng(LocationUtils.getInstance(getContext()).getLatitude(),
                        LocationUtils.getInstance(getContext()).getLongitude());
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19));
                ToastUtil.show(getContext(), s);
            }
        });
        // The company id and name are saved when the request is sent, not when it succeeds, so
        // they are stored even if the index request fails.
        if (mMyShopsBean != null) {
            mGetMyCompanyIndexBiz.request(mMyShopsBean.store_id);
            //保存公司的id和名字
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.company_id);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
        }
        mDatas = new ArrayList<String>();
        mPermissionListBiz = new OAPermissionListBiz(this);
        // The guard keeps a second permission request from starting while one is pending.
        // permissbeanList is reset before each request.
        if (!ispermissionrequest) {
            if (mMyShopsBean != null) {
                ispermissionrequest = true;
                permissbeanList = new ArrayList<OAPermissionJobListBean.MyAllgroupBean>();
                mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.company_id, 1);
            }

        }
        mGetNoticationMessageBiz = new GetNoticationMessageBiz(new GetNoticationMessageBiz.OnNoticyMessageListener() {
            @Override
            public void onSuccess(OAHomeNoticationMessageBean bean) {
                isnotiyrequest = false;
                mMessageBean = bean;
                mOfficeAdapter.setMessageBean(mMessageBean);
                mToolsAdapter.setMessageBean(mMessageBean);
                // Each module's dot shows only for a count above zero. Both grid adapters get the
                // same bean, so their badges match these dots.
                if (mMessageBean.getNotice() > 0) {
                    mannouncementmsgiv.setVisibility(View.VISIBLE);
                } else {
                    mannouncementmsgiv.setVisibility(View.GONE);
                }
                if (mMessageBean.getEvent() > 0) {
                    mnewsmsgiv.setVisibility(View.VISIBLE);
                } else {
                    mnewsmsgiv.setVisibility(View.GONE);
                }
                if (mMessageBean.getRule() > 0) {
                    mpolicymsgiv.setVisibility(View.VISIBLE);
                } else {
                    mpolicymsgiv.setVisibility(View.GONE);
                }


                if (mMessageBean.getMeeting() > 0) {
                    mmeetingmsgiv.setVisibility(View.VISIBLE);
                } else {
                    mmeetingmsgiv.setVisibility(View.GONE);
                }

                if (mMessageBean.getVote() > 0) {
                    mvotemsgiv.setVisibility(View.VISIBLE);
                } else {
                    mvotemsgiv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String content, int flag) {
                isnotiyrequest = false;
                ToastUtil.show(getContext(), content);
            }
        });
        // Guarded like the permission request, so re-running initialize does not send a second
        // notification request while one is pending.
        if (!isnotiyrequest) {
            isnotiyrequest = true;
            mGetNoticationMessageBiz.request();
        }
        mAnnouncementListBiz = new OAAnnouncementListBiz(new OAAnnouncementListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAAnnouncementListBean oaAnnouncementListBean) {
                // A new list is built on every response instead of reusing the old one, which
                // keeps earlier subList views valid.
                mAnnouncementList = new ArrayList<>();
                mAnnouncementList.clear();
                if (oaAnnouncementListBean.data != null && oaAnnouncementListBean.data.size() > 0) {
                    mEmptyView.setVisible(false);
                    mAnnouncementList.addAll(oaAnnouncementListBean.data);
                } else {
                    mEmptyView
                            .setVisible(true)
                            .setImage(R.drawable.master_quesheng_gonggao)
                            .setFirstText("暂无公告哟~");
                }
                if (mAnnouncementList != null) {
                    // The home card shows at most three items; with 7 announcements only indices 0
                    // to 2 go to the adapter. subList is a view backed by mAnnouncementList, which
                    // is safe only because each response builds a fresh list and never modifies it
                    // afterwards.
                    if (mAnnouncementList.size() > 3) {
                        mCommentAddapter.setDataSource(mAnnouncementList.subList(0, 3));
                    } else {
                        mCommentAddapter.setDataSource(mAnnouncementList);
                    }
                }

            }

            @Override
            public void onFailure(String error, int errorNum) {
                ToastUtil.show(getContext(), error);
            }
        });

        mEventListBiz = new OAEventsListBiz(new OAEventsListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String message, List<OAEventsListBean> beans) {
                // Same pattern as announcements: a fresh list per response, capped at three items
                // for the card.
                mNewsList = new ArrayList<>();
                if (beans != null && beans.size() > 0) {
                    mNewsList.addAll(beans);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView
                            .setVisible(true)
                            .setImage(R.drawable.master_quesheng_xinwen)
                            .setFirstText("暂无新闻哟~");
                }
                if (mNewsList != null) {
                    if (mNewsList.size() > 3) {
                        mCommentAddapter.setDataSource(mNewsList.subList(0, 3));
                    } else {
                        mCommentAddapter.setDataSource(mNewsList);
                    }
                }
            }

            @Override
            public void onFailure(String error, int errorNum) {
                ToastUtil.show(getContext(), error);
            }
        });

        mPolicyListBiz = new OAPolicyListBiz(new OAPolicyListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String message, List<OAPolicyListBean> beans) {
                mPolicyList = new ArrayList<>();
                if (beans != null && beans.size() > 0) {
                    mPolicyList.addAll(beans);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView
                            .setVisible(true)
                            .setImage(R.drawable.master_qusheng_zhidu)
                            .setFirstText("暂无制度哟~");
                }
                if (mPolicyList != null) {
                    if (mPolicyList.size() > 3) {
                        mCommentAddapter.setDataSource(mPolicyList.subList(0, 3));
                    } else {
                        mCommentAddapter.setDataSource(mPolicyList);
                    }
                }

            }

            @Override
            public void onFailure(String error, int errorNum) {
                ToastUtil.show(getContext(), error);
            }
        });

        mMeetingListBiz = new OAMeetingListBiz(new OAMeetingListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String message, List<OAMeetingListBean> beans) {
                mMeetingList = new ArrayList<>();
                if (beans != null && beans.size() > 0) {
                    mMeetingList.addAll(beans);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView
                            .setVisible(true)
                            .setImage(R.drawable.master_quesheng_huiyi)
                            .setFirstText("暂无会议哟~");
                }
                if (mMeetingList != null) {
                    if (mMeetingList.size() > 3) {
                        mCommentAddapter.setDataSource(mMeetingList.subList(0, 3));
                    } else {
                        mCommentAddapter.setDataSource(mMeetingList);
                    }
                }

            }

            // Unlike the other lists, a failed meeting request shows no toast and leaves the card
            // unchanged.
            @Override
            public void onFailure(String error, int errorNum) {
            }
        });

        mVoteListBiz = new OAVoteListBiz(new OAVoteListBiz.OnCallbackListener() {

            @Override
            public void onSuccess(String message, List<OAVoteListBean> beans) {
                mVoteList = new ArrayList<>();
                if (beans != null && beans.size() > 0) {
                    mVoteList.addAll(beans);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView
                            .setVisible(true)
                            .setImage(R.drawable.master_quesheng_toupiao)
                            .setFirstText("暂无投票哟~");
                }
                if (mVoteList != null) {
                    if (mVoteList.size() > 3) {
                        mCommentAddapter.setDataSource(mVoteList.subList(0, 3));
                    } else {
                        mCommentAddapter.setDataSource(mVoteList);
                    }
                }

            }

            @Override
            public void onFailure(String error, int errorNum) {
                ToastUtil.show(getContext(), error);
            }
        });
        // Only the announcement list is requested during initialize. The event, policy, meeting
        // and vote callbacks fill the same card when their bizzes are requested.
        mAnnouncementListBiz.request("20", "1");

        mGetRecordListBiz = new GetRecordListBiz(new GetRecordListBiz.OnListener() {

            @Override
            public void onSuccess(List<PeopleRecordListBean> list) {
                isrecordrequest = false;
                // An empty or null list shows the empty layout in place of the grid.
                if (list != null && list.size() > 0) {
                    mRecordEmptyview.setVisibility(View.GONE);
                    mRecordGridView.setVisibility(View.VISIBLE);

                } else {
                    mRecordEmptyview.setVisibility(View.VISIBLE);
                    mRecordGridView.setVisibility(View.GONE);
                }
                // The record grid shows at most two entries; a list of 5 passes only the first 2.
                if (list != null && list.size() > 2) {
                    mRecordListAdapter.setDataSource(list.subList(0, 2));
                } else {
                    mRecordListAdapter.setDataSource(list);
                }
            }

            @Override
            public void onFail(String Msg, int ErrNo) {
                isrecordrequest = false;
                ToastUtil.show(getContext(), Msg);
            }
        });

        mGetEmployeesLocationBiz = new GetEmployeesLocationBiz(new GetEmployeesLocationBiz.OnListener() {
            @Override
            public void onSuccess(List<EmployeesLocationBean> list) {
                mEmployeesLocationBeanList = new ArrayList<>();
                // The result list is kept as returned, replacing the new ArrayList created on the
                // line above.
                mEmployeesLocationBeanList = list;
                isemployeesrequest = false;
                // An empty or null result leaves the markers already on the map untouched.
                if (list != null && list.size() > 0) {
                    upmapmarker(list);
                }
            }

            @Override
            public void onFail(String Msg, int ErrNo) {
                isemployeesrequest = false;
                ToastUtil.show(getContext(), Msg);
            }
        });
        // Employee locations are requested only when a non-empty company id is known.
        if (mMyShopsBean != null) {
            if (!TextUtils.isEmpty(mMyShopsBean.company_id)) {
                mGetEmployeesLocationBiz.request(mMyShopsBean.company_id);
            }
        }
        //每日考勤部分
        initAttendance();
    }


}
