/*
 * A pull-to-refresh list whose header row shows one member's profile above the moment rows:
 * avatar, cover image or a setup tip, nickname, the name of a linked newspaper or store, an
 * unread-reply reminder and an empty-state block. The constructors build the header once through
 * initHeadView, and initView then fills it from a Member and keeps that member for later taps.
 * Every header tap goes through onClick, which switches on the view id and opens a detail or
 * message screen. Taps on the shop name and avatar read the stored member, so they do nothing
 * until initView has run.
 */
package com.app.tophr.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.activity.CommunicationMomentsNewsListActivity;
import com.app.tophr.activity.CommunicationOtherMomentsActivity;
import com.app.tophr.bean.Member;
import com.app.tophr.bean.Moments;
import com.app.tophr.bean.RemindMsg;
import com.app.tophr.city.activity.CityCompanyDetailActivity;
import com.app.tophr.city.activity.CityNewsDeskDetailActivity;
import com.app.tophr.city.activity.CityShopDetailActivity;
import com.app.tophr.city.bean.StoreInfo;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.shop.bean.MyShopsBean;
import com.app.tophr.widget.moments.ImgScrollView;
import com.app.tophr.widget.moments.RoundCornerImageView;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 沟通-朋友圈
 *
 */
public class CommunicationMomentsList extends PullToRefreshListView implements View.OnClickListener {

    /**
     * Host callback for taps on head_rela; whatever the host supplies runs from onClick.
     */
    private OnClickHeadView mOnClickHeadView;
    private ImgScrollView mScrollView;
    private ImageView mHeadBgIv;
    private RoundCornerImageView mHeadIv;
    private TextView mShopNameTv;
    private TextView mCreditTv;
    private TextView mUserNameTv;
    private ImageView mProgressIv;
    private TextView mTipsTv;
    private TextView mRemindNumTv;
    private ImageView mRemindIv;
    private Context mContext;
    private RelativeLayout mRemindLayout;
    /**
     * Member last passed to initView; the shop-name and avatar branches of onClick read it and
     * return early while it is null.
     */
    private Member mMember;
    /**
     * Header row inflated from circle_header and added above the list rows; the header views below
     * are looked up inside it.
     */
    private View headView;
    private View emptyLay;
    private ImageView emptyimg;

    /**
     * Shows the replier's avatar in setRemindIsShow; it is assigned in the two-argument
     * constructor.
     */
    private ImageLoader mImageLoader;

    /**
     * Builds the header during construction so that every later setter finds its views already
     * cached.
     */
    public CommunicationMomentsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initHeadView(context);
        mImageLoader = new ImageLoader(context);
    }

    public CommunicationMomentsList(Context context) {
        super(context);
        this.mContext = context;
        initHeadView(context);
    }


    public CommunicationMomentsList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.mContext = context;
        initHeadView(context);
    }

    /**
     * Lets the host decide what a tap on the area above the avatar does.
     */
    public interface OnClickHeadView {

        public void onClickBg();
    }

    public void setOnClickHeadView(OnClickHeadView listener) {

        this.mOnClickHeadView = listener;
    }

    /**
     * Inflates the header, adds it to the inner ListView, caches its child views and routes their
     * clicks to this class; each constructor calls it exactly once.
     */
    private void initHeadView(Context context) {
        headView = LayoutInflater.from(context).inflate(
                R.layout.circle_header, null);
        this.getRefreshableView().addHeaderView(headView);
        mScrollView = (ImgScrollView) this.findViewById(R.id.scrollView1);
        mHeadIv = (RoundCornerImageView) headView.findViewById(R.id.head_image);
        mHeadIv.setOnClickListener(this);
        mHeadBgIv = (ImageView) headView.findViewById(R.id.imageView1);
        mProgressIv = (ImageView) headView.findViewById(R.id.circleprogress);
        mShopNameTv = (TextView) headView.findViewById(R.id.shop_name_tv);
        mCreditTv = (TextView) headView.findViewById(R.id.credit_tv);
        mUserNameTv = (TextView) headView.findViewById(R.id.name_tv);
        mTipsTv = (TextView) headView.findViewById(R.id.tips_tv);
        // setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds are
        // set from the icon's minimum size first; the icon sits above the tip text.
        Drawable drawable = getResources().getDrawable(R.drawable.moment_dianjishezi_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTipsTv.setCompoundDrawables(null, drawable, null, null);

        mRemindNumTv = (TextView) headView.findViewById(R.id.remind_content_tv);
        mRemindIv = (ImageView) headView.findViewById(R.id.remind_iv);
        mRemindLayout = (RelativeLayout) headView.findViewById(R.id.msg_remind_layout);
        emptyLay = headView.findViewById(R.id.emptyLay);
        emptyimg = (ImageView) headView.findViewById(R.id.emptyImg);
        // Empty-state picture for this list; showEmptyView toggles the block that holds it.
        emptyimg.setBackgroundResource(R.drawable.moment_mine_quesheng_icon);

        // All four listeners point at this object, so onClick tells them apart by view id.
        headView.findViewById(R.id.msg_remind_layout).setOnClickListener(this);
        headView.findViewById(R.id.head_rela).setOnClickListener(this);
        mCreditTv.setOnClickListener(this);
        mShopNameTv.setOnClickListener(this);
        // Returning true lets every frame draw; the listener detaches itself on the first pass
        // where the header has been measured taller than zero.
        headView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        if (headView.getMeasuredHeight() > 0) {
                            headView.getViewTreeObserver()
                                    .removeOnPreDrawListener(this);
                        }
                        return true;
                    }
                });

        // Opaque white in ARGB form, so pressed or selected rows show white instead of the default
        // highlight.
        ColorDrawable colorDrawable = new ColorDrawable(0xFFFFFFFF);

        this.getRefreshableView().setSelector(colorDrawable);
        // Lets focusable views inside rows, such as buttons, take focus and clicks instead of the
        // whole row.
        this.getRefreshableView().setItemsCanFocus(true);
    }

    public void SetDataSource(List<Moments> data) {
    }

    //控制emptyLay
    public void showEmptyView(boolean isShow) {
        // The empty block lives inside the header, so hiding it with GONE frees its space while
        // the profile part stays visible.
        if (isShow) {
            emptyLay.setVisibility(View.VISIBLE);
        } else {
            emptyLay.setVisibility(View.GONE);
        }
    }

    //适配器
    public void setAdapter(ArrayAdapter<Moments> adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Leaves the header in the same state as initView does for a non-empty moment_cover: tip
     * hidden but still taking its space, cover shown.
     */
    public void setHeadBg(Bitmap bitmap) {
        mTipsTv.setVisibility(View.INVISIBLE);
        mHeadBgIv.setVisibility(View.VISIBLE);
        mHeadBgIv.setImageBitmap(bitmap);
    }

    /**
     * Glide loads the URL asynchronously; the default head drawable shows while loading and stays
     * if the load fails.
     */
    public void setHeadBg(String url){
        mTipsTv.setVisibility(View.INVISIBLE);
        mHeadBgIv.setVisibility(View.VISIBLE);
        Glide.with(mContext)
                .load(url)
                .placeholder(R.drawable.com_default_head_ic)
                .error(R.drawable.com_default_head_ic)
                .into(mHeadBgIv);
    }

    /**
     * Fills the header from the member and stores it for onClick; call it after construction and
     * again whenever the member changes, since every field is overwritten.
     */
    public void initView(Context context, Member member) {
        mMember = member;
        ImageLoader mImageLoader = new ImageLoader(context);
        Glide.with(mContext)
                .load( member.avatar)
                .placeholder(R.drawable.com_default_head_ic)
                .error(R.drawable.com_default_head_ic)
                .into(mHeadIv);
        // An empty or null cover shows the tip and removes the cover image (GONE); otherwise the
        // tip is made INVISIBLE so the layout keeps its space.
        if (TextUtils.isEmpty(member.moment_cover)) {
            mTipsTv.setVisibility(View.VISIBLE);
            mHeadBgIv.setVisibility(View.GONE);

        } else {
            mTipsTv.setVisibility(View.INVISIBLE);
            mHeadBgIv.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(member.moment_cover)
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .into(mHeadBgIv);
        }
        mUserNameTv.setText(member.nickname);

        // Only the exact string "1" counts as enabled. work_type is parsed as an integer: 0 shows
        // the newspaper name, and 1 to 4 all show the store name. Any other value leaves the label
        // as it was. For example, work_type "3" with a non-null store shows store_name.
        if (mMember != null && !TextUtils.isEmpty(mMember.work_in_moments) && mMember.work_in_moments.equals("1")) {
                findViewById(R.id.shop_layout).setVisibility(View.VISIBLE);
                if (mMember.work_type != null) {
                    switch (Integer.valueOf(mMember.work_type)) {
                        case 0:
                            //报纸
                            if (mMember.news != null) {
                                mShopNameTv.setText(mMember.news.news_name);
                            }
                            break;
                        case 1:
                        case 2:
                            //店铺
                        case 3:
                        case 4:
                            //公司社团组织
                            if (mMember.store != null) {
                                mShopNameTv.setText(mMember.store.store_name);
                            }
                            break;
                    }
                }
            // For anyone but the logged-in user the head_rela tap is detached. This runs only in
            // the enabled branch, so when work_in_moments isn't "1" the listener from initHeadView
            // stays attached.
            if (!mMember.member_id.equals(DaoSharedPreferences.getInstance().getUserId())) {
                headView.findViewById(R.id.head_rela).setOnClickListener(null);
            }
        } else {
            // The shop row stays visible with a fixed label rather than being hidden, and taps on
            // it return early in onClick because work_in_moments isn't "1".
            findViewById(R.id.shop_layout).setVisibility(View.VISIBLE);
            mShopNameTv.setText("未开启");
        }

    }

    /**
     * Null or a reply_num of "0" hides the reminder. Any other count shows it together with the
     * replier's avatar.
     */
    public void setRemindIsShow(RemindMsg msg) {
        if (msg == null) {
            mRemindLayout.setVisibility(View.GONE);
            return;
        }
        if (msg.reply_num.equals("0")) {
            mRemindLayout.setVisibility(View.GONE);
        } else {
            mRemindLayout.setVisibility(View.VISIBLE);
            // For example, reply_num "3" shows "3条新消息".
            mRemindNumTv.setText(msg.reply_num + "条新消息");
            mImageLoader.DisplayImage(msg.reply_avatar, mRemindIv, null, false, true);
        }
    }

    @Override
    public void onClick(View v) {

        // Each case matches one of the listeners wired in initHeadView.
        switch (v.getId()) {
            case R.id.shop_name_tv:
                //进入店铺
                if (mMember == null || !"1".equals(mMember.work_in_moments )){
                    return;
                }
                if (mMember.work_type != null) {
                    // Unlike initView, the target screen differs by type: 0 opens the newspaper, 1
                    // and 2 the shop, and 3 and 4 the company screen. Values outside 0 to 4 do
                    // nothing.
                    switch (Integer.valueOf(mMember.work_type)) {
                        case 0:
                            if (mMember.news == null) {
                                return;
                            }
                            Intent newsIntent = new Intent(mContext, CityNewsDeskDetailActivity.class);
                            newsIntent.putExtra("extra:news_id", mMember.news.news_id);
                            mContext.startActivity(newsIntent);
                            break;
                        case 1:
                        case 2:
                            if (mMember.store == null) {
                                return;
                            }
                            // A status of 0 means closed: the user gets a toast and no screen
                            // opens.
                            if(mMember.store.status == 0){
                                ToastUtil.show(mContext, "店铺已关闭");
                                return;
                            }
                            // The shop screen receives only the name and id, wrapped in a
                            // StoreInfo, plus a shop_type of 1.
                            StoreInfo storeInfo = new StoreInfo();
                            storeInfo.store_name = mMember.store.store_name;
                            storeInfo.store_id = mMember.store.store_id;
                            Intent storeIntent = new Intent(mContext, CityShopDetailActivity.class);
                            storeIntent.putExtra("extra:shop_type", 1);
                            storeIntent.putExtra("extra:shop_item", storeInfo);
                            mContext.startActivity(storeIntent);
                            break;
                        case 3:
                            if (mMember.store == null) {
                                return;
                            }
                            if(mMember.store.status == 0){
                                ToastUtil.show(mContext, "公司已关闭");
                                return;
                            }
                            MyShopsBean myShopsBean = new MyShopsBean();
                            myShopsBean.store_id = mMember.store.store_id;
                            myShopsBean.company_id = mMember.store.company_id;
                            myShopsBean.name = mMember.store.store_name;
                            // The company screen is opened only when both id and name are
                            // non-empty; otherwise a toast explains that the info is unavailable.
                            if (TextUtils.isEmpty(myShopsBean.store_id) || TextUtils.isEmpty(myShopsBean.name)) {
                                ToastUtil.show(mContext, "无法获取该公司信息");
                                return;
                            }
                            Intent companyIntent = new Intent(mContext, CityCompanyDetailActivity.class);
                            companyIntent.putExtra("extra:shop_item", myShopsBean);
                            mContext.startActivity(companyIntent);
                            break;
                        case 4:
                            if (mMember.store == null) {
                                return;
                            }
                            if(mMember.store.status == 0){
                                ToastUtil.show(mContext, "社团组织已关闭");
                                return;
                            }
                            MyShopsBean myShopsBean2 = new MyShopsBean();
                            myShopsBean2.store_id = mMember.store.store_id;
                            myShopsBean2.company_id = mMember.store.company_id;
                            myShopsBean2.name = mMember.store.store_name;
                            if (TextUtils.isEmpty(myShopsBean2.store_id) || TextUtils.isEmpty(myShopsBean2.name)) {
                                ToastUtil.show(mContext, "无法获取该社团组织信息");
                                return;
                            }
                            Intent companyIntent2 = new Intent(mContext, CityCompanyDetailActivity.class);
                            // Same screen and bean as case 3, plus a jump_to_home_shop_type extra
                            // of 3 that sets it apart.
                            companyIntent2.putExtra("extra:jump_to_home_shop_type", 3);
                            companyIntent2.putExtra("extra:shop_item", myShopsBean2);
                            mContext.startActivity(companyIntent2);
                            break;
                    }
                }
                break;
            case R.id.msg_remind_layout:
                // Passing null hides the reminder right away, before the message list opens.
                setRemindIsShow(null);
                Intent intent2 = new Intent(mContext, CommunicationMomentsNewsListActivity.class);
                mContext.startActivity(intent2);
                break;
            case R.id.head_rela:


                //头像上部分点击
                mOnClickHeadView.onClickBg();
                break;

            case R.id.head_image:
                // An avatar tap needs a member with a non-empty id; otherwise it is ignored.
                if (mMember == null || TextUtils.isEmpty(mMember.member_id)) {
                    return;
                }
                    // This opens the shown member's page, and is_friend is always true.
                    Intent detailIntent = new Intent(mContext, CommunicationOtherMomentsActivity.class);
                    detailIntent.putExtra("extra:member_id", mMember.member_id);
                    detailIntent.putExtra("extra:member_name", mMember.nickname);
                    detailIntent.putExtra("extra:is_friend", true);
                    mContext.startActivity(detailIntent);
                break;
        }
    }
}
