/*
 * Shows one vote loaded by the id passed in the intent, lets the user pick options and submit
 * them, and, for an ended vote, works out a share for each option and for abstentions. initialize
 * sends the detail request. The onSuccess(bean) callback then fills mDatas, parses mStatus and
 * isMulti, and uses the check flag and the status to choose which views show and whether option
 * taps are handled. onItemClick flips the select flags in mDatas. The confirm button joins the
 * selected ids and sends them through OAVoteSubmitBiz, whose onSuccess() closes the screen with
 * RESULT_OK. Both click handlers rely on fields that only the detail callback sets, so they do
 * little before it has run.
 */
package com.app.tophr.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.activity.RongPersonDetailActivity;
import com.app.tophr.activity.RongStrangerPersonDetailActivity;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.adapter.OAVoteDetailsOptionsAdapter;
import com.app.tophr.oa.adapter.OAVoteResultAdapter;
import com.app.tophr.oa.bean.OAVoteDetailsBean;
import com.app.tophr.oa.bean.OAVoteOptionsBean;
import com.app.tophr.oa.bean.OAVoteResultBean;
import com.app.tophr.oa.biz.OAVoteDetailsBiz;
import com.app.tophr.oa.biz.OAVoteSubmitBiz;
import com.app.tophr.oa.util.OAImageLoader;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.BelowView;
import com.app.tophr.widget.UnScrollListView;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 投票-内容
 */
public class OAVoteDetailsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OAVoteDetailsBiz.OnCallbackListener, OAVoteSubmitBiz.OnCallbackListener {

    // 标题
    private TitleBuilder mTitleBuilder;
    // 投票id
    private String subject_id = null;
    // 头像
    private ImageView mAvatar;
    // 姓名
    private TextView mTvName;
    // 时间
    private TextView mTvTime;
    // 状态
    private TextView mTvStatus;
    // 投票题目
    private TextView mTvSubject;
    // 选项
    private UnScrollListView mListView;
    // 是否已投
    private TextView mTvHas;
    // 确认投票
    private TextView mBtnConfirm;
    /**
     * tips
     */
    private TextView mTvTips;
    /**
     * 投票结果
     */
    private TextView mTvResults;
    /**
     * 投票结果列表
     */
    private UnScrollListView mResultList;
    /**
     * 底部view
     */
    private BelowView mBelowView;
    // 详情请求id
    private String mID;
    // 提交投票类
    private OAVoteSubmitBiz mVoteSubmitBiz;
    // 选项 Adapter
    private OAVoteDetailsOptionsAdapter mAdapter;
    // 投票结果 Adapter
    private OAVoteResultAdapter mResultAdapter;
    // 选项 数据源
    private ArrayList<OAVoteOptionsBean> mDatas;
    // 投票结果 数据源
    private ArrayList<OAVoteResultBean> mList = new ArrayList<>();
    // 投票状态
    private int mStatus = -1;
    // 存放bean
    private OAVoteDetailsBean mOaVoteDetailsBean;
    // 是否审核
    private String mCheck;
    // 是否多选 true:多选，false:单选
    private boolean isMulti;

    @Override
    protected void onCreate(Bundle savedInstanceState, String name) {
        setContentView(R.layout.oa_activity_vote_details);
    }

    @Override
    protected void findView() {
        mAvatar = (ImageView) findViewById(R.id.vote_avatar);
        mTvName = (TextView) findViewById(R.id.vote_tv_name);
        mTvTime = (TextView) findViewById(R.id.vote_tv_time);
        mTvStatus = (TextView) findViewById(R.id.vote_tv_status);
        mTvSubject = (TextView) findViewById(R.id.vote_tv_subject);
        mListView = (UnScrollListView) findViewById(R.id.vote_list);
        mTvHas = (TextView) findViewById(R.id.vote_tv_has);
        mBtnConfirm = (TextView) findViewById(R.id.vote_btn_confirm);
        mTvTips = (TextView) findViewById(R.id.vote_tv_tips);
        mTvResults = (TextView) findViewById(R.id.vote_tv_result);
        mResultList = (UnScrollListView) findViewById(R.id.vote_result_list);
        // Both the avatar and the confirm button go through onClick below, which switches on the
        // view id.
        mAvatar.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.vote).build();
        // getExtras() is assumed to be non-null. The same id is used for the detail request and is
        // passed on to the notice screen.
        mID = getIntent().getExtras().getString("extra:id");
        mDatas = new ArrayList<>();
        // The adapter starts empty and is filled only in onSuccess. The option tap listener is not
        // set here either, because onSuccess decides per state whether taps are handled.
        mAdapter = new OAVoteDetailsOptionsAdapter(this);
        mListView.setAdapter(mAdapter);
        // The request runs through the biz object, and its result comes back through
        // onSuccess(OAVoteDetailsBean) or onFailure.
        new OAVoteDetailsBiz(this).request(mID);
        mVoteSubmitBiz = new OAVoteSubmitBiz(this);
        setBelowView();
    }

    private void setBelowView() {
        // Builds a full-size popup from the announcement layout with a single "知会" text item. Its
        // click goes to this activity's onClick.
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setOnClickListener(this);
        text.setText("知会");
        // Any touch on the popup dismisses it. Returning false leaves the touch unconsumed, so it
        // still reaches the child views.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.left_tv:
            case R.id.left_iv:// 返回
                onBackPressed();
                break;
            case R.id.right_tv:// 知会
                // Notice type 5 tells the member selection screen that the notice is about a vote.
                intent = new Intent(this, SelectMembersNoticeListActivity.class);
                // 通知类型
                intent.putExtra("extra:notice_type", 5);
                intent.putExtra("extra:id", mID);
                // The vote's member list is passed on only when it is non-empty, so the selection
                // screen gets no empty extra. The cast assumes the bean holds an ArrayList.
                if (mOaVoteDetailsBean != null && mOaVoteDetailsBean.getMember_in() != null
                        && mOaVoteDetailsBean.getMember_in().size() > 0) {
                    intent.putStringArrayListExtra("otherMembernameList"
                            , (ArrayList<String>) mOaVoteDetailsBean.getMember_in());
                }
                startActivity(intent);
                break;
            case R.id.vote_avatar:// 头像：跳转
                if (mOaVoteDetailsBean == null) {
                    break;
                }
                // A friend value of "1" opens the contact detail screen. Any other value,
                // including null, opens the stranger detail screen. Both screens get the creator's
                // member_id.
                if ("1".equals(mOaVoteDetailsBean.getFriend())) {
                    intent = new Intent(this, RongPersonDetailActivity.class);// 融云通讯录-联系人详情
                    intent.putExtra("extra:member_id", mOaVoteDetailsBean.getMember_id());
                    startActivity(intent);
                } else {
                    intent = new Intent(this, RongStrangerPersonDetailActivity.class);// 融云通讯录-联系人详情
                    intent.putExtra("extra:member_id", mOaVoteDetailsBean.getMember_id());
                    startActivity(intent);
                }
                break;
            case R.id.vote_btn_confirm:// 确定按钮
                // Collects the ids of options whose select is "1" as a comma list. For example,
                // chosen ids 3 and 7 give "3,7,".
                StringBuilder builder = new StringBuilder();
                // 获得已选择个数
                int isSelectCount = 0;
                for (int i = 0; i < mDatas.size(); i++) {
                    if ("1".equals(mDatas.get(i).select)) {
                        // 条目个数
                        isSelectCount++;
                        builder.append(mDatas.get(i).id);
                        builder.append(",");
                    }
                }
                if (isSelectCount < 1) {
                    ToastUtil.show(this, "请选择");
                    return;
                }
                // subject_id is set only by the detail callback, so submitting before the details
                // arrive stops here.
                if (TextUtils.isEmpty(subject_id)) {
                    ToastUtil.show(this, "投票id异常,无法提交");
                    return;
                }
                String strId = builder.toString().trim();
                // Drops the trailing comma, for example "3,7," becomes "3,7". This is safe because
                // the earlier check guarantees at least one id.
                strId = strId.substring(0, builder.length() - 1);
                mVoteSubmitBiz.request(subject_id, strId);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps only change selections while the vote is in progress (1). Not started (0) and ended
        // (2) only show a toast. Any other status, such as the -1 default, does nothing.
        switch (mStatus) {
            case 1:// 进行中
                OAVoteOptionsBean bean = (OAVoteOptionsBean) parent.getItemAtPosition(position);
                // 选项状态
                String select = bean.select;
                // In single-choice mode every option is cleared first. Because the tapped option's
                // old value was captured above, tapping the option that is already chosen leaves
                // nothing selected, and tapping another option moves the choice to it.
                if (!isMulti) {
                    for (OAVoteOptionsBean optionsBean : mDatas) {
                        optionsBean.select = "0";
                    }
                }
                // Values other than "0" or "1" are left as they are, so the option stays cleared
                // in single-choice mode.
                if ("0".equals(select)) {
                    // 选上
                    bean.select = "1";
                } else if ("1".equals(select)) {
                    // 划掉
                    bean.select = "0";
                }
                mAdapter.setDataSource(mDatas);
                break;
            case 0:// 未开始
                ToastUtil.show(this, "投票还未开始");
                break;
            case 2:// 已结束
                ToastUtil.show(this, "投票已结束");
                break;
        }
    }

    @Override
    public void onSuccess(OAVoteDetailsBean bean) {
        this.mOaVoteDetailsBean = bean;
        this.subject_id = bean.getId();
        this.mDatas.clear();
        // Uses a fresh result list so that a repeated callback does not append the percentages a
        // second time.
        this.mList = new ArrayList<>();
        // 选项
        ArrayList<OAVoteOptionsBean> option = (ArrayList<OAVoteOptionsBean>) bean.getOptions();
        this.mDatas.addAll(option);// 填入数据
        mAdapter.setDataSource(this.mDatas);
        // 头像
        OAImageLoader.displayImage(bean.getAvatar(), mAvatar);
        // 姓名
        String member_name = bean.getMember_name();
        mTvName.setText(TextUtils.isEmpty(member_name) ? "" : member_name);
        // 时间
        String startTime = OATimeUtils.getTime(bean.getTime_start(), "MM/dd HH:mm");
        String endTime = OATimeUtils.getTime(bean.getTime_end(), "MM/dd HH:mm");
        mTvTime.setText(startTime + " - " + endTime);
        // 投票状态
        String status = bean.getStatus();
        // A null or empty status becomes -1, which matches no case here or in onItemClick, so no
        // status-specific views or taps are set up.
        this.mStatus = Integer.valueOf(TextUtils.isEmpty(status) ? "-1" : status);
        // 是否多选
        if ("0".equals(bean.getIs_multi())) {
            isMulti = false;
            mTvSubject.setText(bean.getSubject() + "(单选)");
        } else if ("1".equals(bean.getIs_multi())) {
            isMulti = true;
            mTvSubject.setText(bean.getSubject() + "(多选)");
        }
        // 是否审核通过
        mCheck = bean.getCheck();
        // A check value of "0" means not yet reviewed and "2" means rejected. Both hide voting and
        // results and turn off taps. Any other value falls through to the status switch.
        if ("0".equals(mCheck)) {// 未审核
            // 是否已投
            mTvHas.setVisibility(View.GONE);
            mBtnConfirm.setVisibility(View.GONE);
            mTvTips.setVisibility(View.GONE);
            mTvResults.setVisibility(View.GONE);
            mResultList.setVisibility(View.GONE);
            mListView.setOnItemClickListener(null);
            mTvStatus.setVisibility(View.VISIBLE);
            // 状态
            mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_red);
            // An unreviewed vote whose status is anything other than not started is labelled as
            // expired.
            if (mStatus != 0) {// 非未开始
                mTvStatus.setText("投票过期");
            } else {
                mTvStatus.setText("未审核");
            }
        } else if ("2".equals(mCheck)) {// 审核拒绝：状态栏只显示审核拒绝
            // 是否已投
            mTvHas.setVisibility(View.GONE);
            mBtnConfirm.setVisibility(View.GONE);
            mTvTips.setVisibility(View.GONE);
            mTvResults.setVisibility(View.GONE);
            mResultList.setVisibility(View.GONE);
            mListView.setOnItemClickListener(null);
            mTvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setText("审核拒绝");
            // 状态
            mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_red);
        } else {// 未开始、进行中、已结束
            // 人数/票
            int voteCount = bean.getVote_count();
            // voteCount is the total number of votes, shown in the status label and used as the
            // turnout in the percentages below.
            switch (mStatus) {
                case 0:// 未开始
                    // 是否已投
                    mTvHas.setVisibility(View.GONE);
                    mBtnConfirm.setVisibility(View.GONE);
                    mTvTips.setVisibility(View.GONE);
                    mTvResults.setVisibility(View.GONE);
                    mResultList.setVisibility(View.GONE);
                    // Taps are handled here only so that onItemClick can show the "not started"
                    // toast.
                    mListView.setOnItemClickListener(this);
                    break;
                case 1:// 进行中
                    mResultList.setVisibility(View.GONE);
                    mTvStatus.setVisibility(View.VISIBLE);
                    mTvStatus.setText("进行中,共" + voteCount + "票");
                    // 状态
                    mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_blue);
                    // vote：0.未投 1.已投
                    if ("0".equals(bean.getVote())) {
                        mTvHas.setVisibility(View.GONE);
                        mBtnConfirm.setVisibility(View.VISIBLE);
                        mTvTips.setVisibility(View.VISIBLE);
                        mListView.setOnItemClickListener(this);
                    } else if ("1".equals(bean.getVote())) {
                        mTvHas.setVisibility(View.VISIBLE);
                        mBtnConfirm.setVisibility(View.GONE);
                        mTvTips.setVisibility(View.GONE);
                        mListView.setOnItemClickListener(null);
                    }
                    break;
                case 2:// 已结束
                    // 当前用户是否存在投票字段里
                    boolean isHasMember = false;
                    // Tapping an ended vote only shows the "ended" toast.
                    mListView.setOnItemClickListener(this);
                    // The current user's stored name is matched against the vote's member names.
                    // On a match, a right title button "知会" is added, which onClick handles as
                    // right_tv.
                    String userName = DaoSharedPreferences.getInstance().getUserInfo().name;
                    if (!TextUtils.isEmpty(userName) && bean.getMember_in() != null && bean.getMember_in().size() > 0) {
                        for (String un : bean.getMember_in()) {
                            if (userName.equals(un) && !isHasMember) {
                                isHasMember = true;
                            }
                        }
                        if (isHasMember) {
                            mTitleBuilder.setRightText("知会").setRightOnClickListener(this).build();
                        }
                    }
                    mTvStatus.setVisibility(View.VISIBLE);
                    mTvStatus.setText("已结束,共" + voteCount + "票");
                    // 状态
                    mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_gray);
                    // 投票结果
                    if (bean.getMember_in() != null && bean.getMember_in().size() > 0) {
                        // 总占比票数
                        int totalOptionCount = 0;
                        // 原部门人数
                        int ndepartmentUserCount = bean.getMember_in().size();
                        for (OAVoteOptionsBean optionsBean : option) {
                            totalOptionCount += optionsBean.count;
                        }
                        // A zero total becomes 1, so every option shows 0.00% instead of a NaN,
                        // which new BigDecimal would reject.
                        if (totalOptionCount == 0) {
                            totalOptionCount = 1;
                        }
                        // Each share is the option's share of the choices scaled by turnout. With
                        // counts 3 and 1 (total 4), voteCount 4 and 5 members, turnout is 80, so
                        // option 1 gives 75 × 80 / 100 = 60.00% and option 2 gives 20.00%.
                        for (int i = 0; i < option.size(); i++) {
                            OAVoteResultBean resultBean = new OAVoteResultBean();
                            // 占比
                            BigDecimal bigDecimalResult = new BigDecimal(
                                    (((option.get(i).count * 100.0 / totalOptionCount) * (voteCount * 100.0 / ndepartmentUserCount)) / 100.00)
                            ).setScale(2, BigDecimal.ROUND_HALF_UP);
                            resultBean.title = "选项" + (i + 1);
                            resultBean.result = option.get(i).count + "票," + bigDecimalResult + "%";
                            mList.add(resultBean);
                        }

                        // 弃权
                        int luzichu = ndepartmentUserCount - voteCount;
                        // The abstention row is added only when some members did not vote.
                        // Continuing the example, 5 − 4 = 1 gives 20.00%, so the rows add up to
                        // 100%.
                        if (luzichu > 0) {
                            OAVoteResultBean resultBean = new OAVoteResultBean();
                            // 占比
                            BigDecimal bigDecimalResult = new BigDecimal((luzichu * 100.0 / ndepartmentUserCount)).setScale(2, BigDecimal.ROUND_HALF_UP);
                            resultBean.title = "弃权";
                            resultBean.result = "　" + bigDecimalResult + "%";
                            mList.add(resultBean);
                        }

                        mTvHas.setVisibility(View.GONE);
                        mBtnConfirm.setVisibility(View.GONE);
                        mTvTips.setVisibility(View.GONE);
                        mTvResults.setVisibility(View.VISIBLE);
                        mListView.setOnItemClickListener(this);
                        mResultList.setVisibility(View.VISIBLE);
                        // A new result adapter is attached on every ended-state callback and given
                        // the freshly built list.
                        mResultAdapter = new OAVoteResultAdapter(this);
                        mResultList.setAdapter(mResultAdapter);
                        mResultAdapter.setDataSource(mList);
                    } else {
                        mTvResults.setVisibility(View.GONE);
                        mResultList.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Any failure is shown as a toast. Prefixing an empty string turns a null message into the
     * text "null".
     */
    @Override
    public void onFailure(String msg, int errorNo) {
        ToastUtil.show(this, "" + msg);
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "投票成功");
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }
}
