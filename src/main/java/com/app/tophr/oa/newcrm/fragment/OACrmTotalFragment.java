/*
 * Shows a CRM summary: headline totals, a three-slot leaderboard, a stacked bar chart of business
 * counts per period, and a header naming one period's count. Every load goes through
 * mGetOANewCRMTotalInfoBiz with the current period type and year. Its success callback keeps the
 * bean and passes it to updataview, which redraws all of these parts; a failure only shows a
 * toast. Two bottom pickers change the type and the year, and each re-requests; setrefresh repeats
 * the last request. initialize depends on the views bound in findView, because it writes the type
 * label before the first request, which loads by month for the current year.
 */
package com.app.tophr.oa.newcrm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.newcrm.activity.OACRMCustomerListActivity;
import com.app.tophr.oa.newcrm.activity.OANewCRMLeaderboardListActivity;
import com.app.tophr.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.tophr.oa.newcrm.adapter.OANewCRMTotalLeaderboardAdapter;
import com.app.tophr.oa.newcrm.bean.BusinessRankListBean;
import com.app.tophr.oa.newcrm.bean.BusinessTotalListBean;
import com.app.tophr.oa.newcrm.bean.OANewCRMTotalBean;
import com.app.tophr.oa.newcrm.biz.GetOANewCRMTotalInfoBiz;
import com.app.tophr.oa.newcrm.xclchartview.OaCrmTotalStackBarChartView;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.oa.util.Util;
import com.app.tophr.widget.UnScrollGridView;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.List;

public class OACrmTotalFragment extends BaseFragment implements  View.OnClickListener {
    private TextView mAllsumtv;// 所有成交额
    private TextView mComplietv; //完成额;
    private TextView mAllCustomertv;//所有客户;
    private TextView mAllBusinesstv;//  所有商机
    private UnScrollGridView lateGv;
    private TextView mChoiceTypetv;
    private TextView mSecondChoiceTypetv;
    private TextView mChoiceTitletv;
    private TextView mChoiceResulttv;
    /**
     * Period type sent with every request: 1 is by year, 2 by quarter, 3 by month. It matches the
     * picker position plus one in showchoiceDialog.
     */
    private int mSelecttype = 1; //第一个选择类型 默认按年
    /**
     * Four-digit year string from the "yyyy" pattern. It stays empty until initialize or the year
     * picker sets it.
     */
    private String mSelectyear = "";//选择年份
    private GetOANewCRMTotalInfoBiz mGetOANewCRMTotalInfoBiz;
    /**
     * Holds the latest bean from onSuccess. The loops in updataview declare a local of the same
     * name, so they read the bean argument and not this field.
     */
    private OANewCRMTotalBean totalBean;
    private OANewCRMTotalLeaderboardAdapter mLeaderboardAdapter;
    private OaCrmTotalStackBarChartView mStackview;
    private LinearLayout mHorizonLL;
    /**
     * Recomputed on every leaderboard tap: "1" when either static permission flag on
     * OANewCrmIndexListActivity is true, otherwise "0".
     */
    private String ispermission;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String mTag) {
        // Inflated without attaching to container. BaseFragment is expected to attach it.
        return inflater.inflate(R.layout.fragment_oa_crm_total, container, false);
    }

    @Override
    protected void findView() {
        mAllsumtv = (TextView) findViewById(R.id.total_all_sum_tv);
        mComplietv = (TextView) findViewById(R.id.total_complie_sum_tips_tv);
        mAllCustomertv = (TextView) findViewById(R.id.total_all_customer_num_tv);
        mAllBusinesstv = (TextView) findViewById(R.id.total_business_all_sum_tv);
        mAllCustomertv.setOnClickListener(this);
        findViewById(R.id.total_all_customer_num_tips_tv).setOnClickListener(this);
        lateGv = (UnScrollGridView) findViewById(R.id.leaderboard_gv);
        // The adapter starts with no data. updataview fills it with exactly three beans after each
        // successful load.
        mLeaderboardAdapter = new OANewCRMTotalLeaderboardAdapter<>(getActivity());
        lateGv.setAdapter(mLeaderboardAdapter);
        mChoiceTypetv = (TextView) findViewById(R.id.total_choice_type_tv);
        mSecondChoiceTypetv = (TextView) findViewById(R.id.total_select_choice_type);
        mChoiceTitletv = (TextView) findViewById(R.id.total_select_choice_title_tv);
        mChoiceResulttv = (TextView) findViewById(R.id.total_select_choice_result_tv);
        mChoiceTypetv.setOnClickListener(this);
        mSecondChoiceTypetv.setOnClickListener(this);
        findViewById(R.id.leaderboard_rl).setOnClickListener(this);
        mStackview = (OaCrmTotalStackBarChartView) findViewById(R.id.stack_barchart);
        // Taps on the three leaderboard slots open that member's customer list, but only with
        // permission and a real member id.
        lateGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 有管理权限或查看权限才可进入客户列表
                if (OANewCrmIndexListActivity.mPermission||OANewCrmIndexListActivity.mReadPermission){
                    ispermission="1";
                }else {
                    ispermission="0";
                }

                // Both conditions must hold. A user with neither flag, or a tap on an empty
                // padding bean, does nothing.
                if(ispermission.equals("1") && !TextUtils.isEmpty(((BusinessRankListBean) mLeaderboardAdapter.getItem(position)).getMember_id())){
                    Intent intent = new Intent(OACrmTotalFragment.this.getContext(), OACRMCustomerListActivity.class);
                    // Both permission flags are forwarded so the customer list can apply the same
                    // access rules.
                    intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                    intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
                    // Padding entries are empty beans without a member id, so a tap on a filler
                    // slot opens nothing.
                    intent.putExtra("extra:id", ((BusinessRankListBean) mLeaderboardAdapter.getItem(position)).getMember_id());

                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void initialize() {
        // One listener serves every request this fragment makes, so every successful load,
        // whatever the type or year, ends in updataview.
        mGetOANewCRMTotalInfoBiz = new GetOANewCRMTotalInfoBiz(new GetOANewCRMTotalInfoBiz.OnListener() {
            @Override
            public void onSuccess(OANewCRMTotalBean oaCRMTotalBean) {
                totalBean = oaCRMTotalBean;
                updataview(oaCRMTotalBean);
            }

            @Override
            public void onFail(String error, int errorCode) {
                // On failure the views keep the previous data; only the error text is shown.
                ToastUtil.show(OACrmTotalFragment.this.getContext(),error);
            }


        });
        // Replaces the field default of 1 so the first load is by month. The "按月" label matches
        // picker position 2, which maps to type 3.
        mSelecttype = 3;
        mChoiceTypetv.setText("按月");
        // The current year becomes the default year, so the quarter and month pickers can request
        // at once without a year choice.
        mSelectyear = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        mGetOANewCRMTotalInfoBiz.request(mSelecttype, mSelectyear);

    }

    /**
     * Rebuilds every data-driven view from one response. Order matters only in that the header is
     * chosen before the chart click callback is replaced.
     */
    private void updataview(OANewCRMTotalBean bean) {
        mAllsumtv.setText(bean.getTotal_amount());
        mComplietv.setText(bean.getDone_amount() + "元");
        mAllCustomertv.setText(bean.getCustomer_total_num());
        mAllBusinesstv.setText(bean.getBusiness_total_num());
        // 排行榜固定显示3项，不足时补空项
        List<BusinessRankListBean> mbeanlist = new ArrayList<>();
        // Pads short lists. For example, one ranked entry becomes that entry plus two empty beans,
        // so the grid always has three cells.
        if (bean.getBusiness_rank_list().size()<3){
            mbeanlist.addAll(bean.getBusiness_rank_list());
            for (int i = 0; i < 3 - bean.getBusiness_rank_list().size(); i++) {
                mbeanlist.add(new BusinessRankListBean());
            }
        }else {
            // Longer lists are cut to their first three entries, so a list of five keeps indexes 0
            // to 2.
            for (int i = 0; i < bean.getBusiness_rank_list().size(); i++) {
                if (i<3){
                    mbeanlist.add(bean.getBusiness_rank_list().get(i));
                }
            }
        }

        mLeaderboardAdapter.setDataSource(mbeanlist);
        String year = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");  //系统年
        String month = OATimeUtils.getTime(System.currentTimeMillis(), "MM");//系统月
        // parseInt drops the leading zero, so "08" becomes 8. Month ids are therefore compared as
        // "8", not "08", further down.
        int mSystemmonth = Integer.parseInt(month);
        // 当前月份所在季度
        int mSystemquarter;
        // Maps the month to its quarter: 1–3 gives 1, 4–6 gives 2, 7–9 gives 3, 10–12 gives 4. For
        // example, month 8 fails the first three tests and lands in the else branch as quarter 3.
        if (Integer.valueOf(month) <= 3) {
            mSystemquarter = 1;
        } else if (Integer.valueOf(month) <= 6) {
            mSystemquarter = 2;
        } else if (Integer.valueOf(month)>9) {
            mSystemquarter = 4;
        } else {
            mSystemquarter = 3;
        }

        //优先选择获取当前时间的大小段
        boolean falg = false;
        // Only an entry for the current year that fits one of the three branches sets the flag.
        // When several entries match, the last one written wins.
        if (bean != null && bean.getBusiness_total_list() != null && bean.getBusiness_total_list().size() > 0) {
            for (BusinessTotalListBean totalBean : bean.getBusiness_total_list()) {
                // Only entries for the current system year are considered, whatever year the user
                // picked.
                if (totalBean.getYear_id().equals(year)) {
                    // A monthly entry matches only when its month id equals the current month
                    // without a leading zero.
                    if (!TextUtils.isEmpty(totalBean.getMonth_id()) && totalBean.getMonth_id().equals(mSystemmonth + "")) { //获取系统月份
                        StringBuilder tittle = new StringBuilder();
                        tittle.append(totalBean.getYear_id()).append("年");
                        if (!TextUtils.isEmpty(totalBean.getMonth_id())) {
                            tittle.append(totalBean.getMonth_id()).append("月");
                        }
                        tittle.append(",总数");
                        mChoiceResulttv.setText(totalBean.getBusiness_count() + "单");
                        mSecondChoiceTypetv.setText(totalBean.getYear_id());
                        mChoiceTitletv.setText(tittle.toString());

                    } else if (!TextUtils.isEmpty(totalBean.getQuarter_id()) && totalBean.getQuarter_id().equals(mSystemquarter + "")) {
                        StringBuilder tittle = new StringBuilder();
                        tittle.append(totalBean.getYear_id()).append("年");
                        if (!TextUtils.isEmpty(totalBean.getQuarter_id())) {
                            tittle.append("第" + totalBean.getQuarter_id()).append("季度");
                        }
                        tittle.append(",总数");
                        mChoiceResulttv.setText(totalBean.getBusiness_count() + "单");
                        mSecondChoiceTypetv.setText(totalBean.getYear_id());
                        mChoiceTitletv.setText(tittle.toString());

                    } else if (TextUtils.isEmpty(totalBean.getMonth_id()) && TextUtils.isEmpty(totalBean.getQuarter_id())) {
                        String tittle = totalBean.getYear_id();
                        mChoiceResulttv.setText(totalBean.getBusiness_count() + "单");
                        mSecondChoiceTypetv.setText(totalBean.getYear_id());
                        mChoiceTitletv.setText(tittle + "年,总数");
                    } else {
                        // A current-year entry for another month or quarter is skipped and leaves
                        // falg unchanged.
                        continue;
                    }
                    falg = true;
                }
            }
        }
        // Used only when no entry matches the current period. The header then falls back to the
        // first entry in the list.
        if (!falg) {
            if (bean != null && bean.getBusiness_total_list() != null && bean.getBusiness_total_list().size() > 0) {
                // The first entry may belong to another year or period, so the same three tests
                // are repeated on it alone.
                BusinessTotalListBean totalBean = bean.getBusiness_total_list().get(0);
                if (!TextUtils.isEmpty(totalBean.getMonth_id()) && totalBean.getMonth_id().equals(mSystemmonth + "")) {
                    StringBuilder tittle = new StringBuilder();
                    tittle.append(totalBean.getYear_id()).append("年");
                    if (!TextUtils.isEmpty(totalBean.getMonth_id())) {
                        tittle.append(totalBean.getMonth_id()).append("月");
                    }
                    tittle.append(",总数");
                    mChoiceResulttv.setText(totalBean.getBusiness_count() + "单");
                    mSecondChoiceTypetv.setText(totalBean.getYear_id());
                    mChoiceTitletv.setText(tittle.toString());

                } else if (!TextUtils.isEmpty(totalBean.getQuarter_id()) && totalBean.getQuarter_id().equals(mSystemquarter + "")) {
                    StringBuilder tittle = new StringBuilder();
                    tittle.append(totalBean.getYear_id()).append("年");
                    if (!TextUtils.isEmpty(totalBean.getQuarter_id())) {
                        tittle.append("第" + totalBean.getQuarter_id()).append("季度");
                    }
                    tittle.append(",总数");
                    mChoiceResulttv.setText(totalBean.getBusiness_count() + "单");
                    mSecondChoiceTypetv.setText(totalBean.getYear_id());
                    mChoiceTitletv.setText(tittle.toString());

                } else if (TextUtils.isEmpty(totalBean.getMonth_id()) && TextUtils.isEmpty(totalBean.getQuarter_id())) {
                    String tittle = totalBean.getYear_id();
                    mChoiceResulttv.setText(totalBean.getBusiness_count() + "单");
                    mSecondChoiceTypetv.setText(totalBean.getYear_id());
                    mChoiceTitletv.setText(tittle + "年,总数");
                } else {
                    // The first entry fits no period rule, so its count and year are still shown,
                    // but the title is cleared.
                    mChoiceResulttv.setText(totalBean.getBusiness_count() + "单");
                    mSecondChoiceTypetv.setText(totalBean.getYear_id());
                    mChoiceTitletv.setText("");
                }

            } else {
                // With no period data at all, the header shows zero orders and blank year and
                // title.
                mChoiceResulttv.setText("0单");
                mSecondChoiceTypetv.setText("");
                mChoiceTitletv.setText("");
            }
        }

        // The chart receives the full list and the current type, so bar order follows list order.
        mStackview.setData(bean.getBusiness_total_list(), mSelecttype);
        mStackview.setmChartViewonClickCallback(new OaCrmTotalStackBarChartView.ChartViewonClickCallback() {
            @Override
            public void onChartViewClick(int index) {
                // The index is taken as a position in this call's bean list. The callback closes
                // over this bean and is replaced on every update.
                BusinessTotalListBean mdata = bean.getBusiness_total_list().get(index);
                StringBuilder tittle = new StringBuilder();
                tittle.append(mdata.getYear_id()).append("年");
                // The quarter and the month are each appended when present. A month entry with
                // month id 5 gives the year, "年", then "5月", ",总单数".
                if (!TextUtils.isEmpty(mdata.getQuarter_id())) {
                    tittle.append("第" + mdata.getQuarter_id()).append("季度");
                }
                if (!TextUtils.isEmpty(mdata.getMonth_id())) {
                    tittle.append(mdata.getMonth_id()).append("月");
                }
                tittle.append(",总单数");
                // Only the count and title change on a bar tap; the year selector text is left as
                // it was.
                mChoiceResulttv.setText(mdata.getBusiness_count() + "单");
                mChoiceTitletv.setText(tittle.toString());
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.total_choice_type_tv:
                showchoiceDialog();
                break;
            case R.id.total_select_choice_type:
                showBrithdayDialog();
                break;
            case R.id.total_all_customer_num_tips_tv:
            case R.id.total_all_customer_num_tv:
                // Customer taps emit true on Event.PUSH_TO_CUSTOMER_LIST instead of starting an
                // activity here.
                Event.PUSH_TO_CUSTOMER_LIST.onNext(true);
                break;
            case R.id.leaderboard_rl:
                // The leaderboard list opens with both permission flags, like the single-member
                // customer list.
                Intent intent = new Intent(this.getContext(), OANewCRMLeaderboardListActivity.class);
                intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
                startActivity(intent);
                break;
        }
    }

    //选择按年 季度  月份
    private void showchoiceDialog() {
        List<String> itemlist = new ArrayList<>();
        itemlist.add("按年");
        itemlist.add("按季");
        itemlist.add("按月");
        // Hides the keyboard first so the bottom wheel is not covered.
        AppUtil.hideSoftInput(getActivity());
        Util.alertBottomWheelCustomOption(getContext(), "请选择", itemlist,
                new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        mChoiceTypetv.setText(itemlist.get(postion));
                        // Positions 0, 1 and 2 map to types 1, 2 and 3, the same values updataview
                        // passes to the chart.
                        mSelecttype = postion + 1;  //选择类型  年-季度-月份
                        if (mSelecttype == 1) {
                            // By-year mode hides and clears the year selector but still sends the
                            // stored mSelectyear with the request.
                            mSecondChoiceTypetv.setVisibility(View.GONE);
                            mSecondChoiceTypetv.setText("");
                            mGetOANewCRMTotalInfoBiz.request(mSelecttype, mSelectyear);
                        } else {
                            mSecondChoiceTypetv.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(mSelectyear)) {
                                mGetOANewCRMTotalInfoBiz.request(mSelecttype, mSelectyear);
                            } else {
                                // With no year chosen, quarter or month mode sends no request;
                                // only the year text is cleared.
                                mSecondChoiceTypetv.setText("");
                            }
                        }
                    }
                }, 0);
    }

    //选择年份
    private void showBrithdayDialog() {
        AppUtil.hideSoftInput(getActivity());
        Util.alertTimerPicker(getContext(), TimePickerView.Type.YEAR, "yyyy",
                new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String data) {
                        // The picker returns the year in "yyyy" form. It becomes both the label
                        // and the year sent with the current type.
                        mSecondChoiceTypetv.setText(data);
                        mSelectyear = data;
                        mGetOANewCRMTotalInfoBiz.request(mSelecttype, mSelectyear);
                    }
                });
    }

    //刷新数据
    public void setrefresh() {
        // Calls before initialize has built the request helper are ignored. Otherwise the stored
        // type and year are reused unchanged.
        if (mGetOANewCRMTotalInfoBiz != null) {
            mGetOANewCRMTotalInfoBiz.request(mSelecttype, mSelectyear);
        }

    }
}
