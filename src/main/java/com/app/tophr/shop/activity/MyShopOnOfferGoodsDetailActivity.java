/*
 * Shows one shop goods item to its owner and lets them toggle recommendation, discount and
 * member-goods flags, change the discount value, put it on or off shelf, delete, edit or share it.
 * initialize reads the goods and shop from the launching intent, builds three request helpers
 * whose callbacks drive the UI, renders the intent copy, then fetches fresh detail that replaces
 * mGoods and renders again. bUpdate is true while updateUI sets checkboxes, so their listeners do
 * not send requests during rendering. The b...Change and bShelve flags record what a pending
 * update touched; onUpdateSuccess reads them to pick the toast and refresh icons, then clears
 * them.
 */
package com.app.tophr.shop.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.bean.Banner;
import com.app.tophr.bean.Shop;
import com.app.tophr.common.EventCommon;
import com.app.tophr.shop.adapter.MyShopGoodsAdapter;
import com.app.tophr.shop.bean.Goods;
import com.app.tophr.shop.biz.MyShopDelGoodsBiz;
import com.app.tophr.shop.biz.MyShopDelGoodsBiz.OnDelListener;
import com.app.tophr.shop.biz.MyShopGetGoodsDetailBiz;
import com.app.tophr.shop.biz.MyShopGetGoodsDetailBiz.OnGetGoodsDetailListener;
import com.app.tophr.shop.biz.MyShopUpdateGoodsBiz;
import com.app.tophr.shop.biz.MyShopUpdateGoodsBiz.OnUpdateListener;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.EditTextUtil;
import com.app.tophr.widget.AdBanner;
import com.app.tophr.widget.BelowView;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 商品管理界面
 * 
 */
public class MyShopOnOfferGoodsDetailActivity extends BaseActivity implements OnClickListener, OnItemClickListener
{
    /** 广告图片以及导航 */
    private AdBanner mAdBanner;

    /** 商品名字 */
    private TextView mGoodsNameTv;

    /** 推荐标签 */
    private ImageView mRecommendTagIv;

    /** 零售价 */
    private TextView mPriceTv;

    /** 已售出 */
    private TextView mSalesTv;

    /** 库存 */
    private TextView mStockTv;

    /** 商品详情 */
    private TextView mContentTv;

    /** 上下架status */
    private ImageView mShelveIv;

    /** 是否为折扣商品 */
    private CheckBox mDiscountCb;

    /** 是否推荐 */
    private CheckBox mCommandCb;

    /** 商品详情页 设置 option Menu */
    private ImageView mSettingIv;

    /** 设置下拉菜单 */
    private PopupWindow mSettingPopupWindow;

    /** 商品助手 */
    private BelowView mBelowView;

    /** 商品助手所需要展示列表 */
    private ListView mBelowList;

    /**
     * Shop passed in by extra; it is only forwarded to the modify screen.
     */
    private Shop mShop;

    /**
     * Current goods; replaced by each non-null detail response, and some of its fields are
     * overwritten locally before the modify screen is opened.
     */
    private Goods mGoods;

    /**
     * Sends recommend, discount, member-goods and shelve changes; its success callback reads the
     * change flags to update icons and pick the toast.
     */
    private MyShopUpdateGoodsBiz mMysMyShopUpdateGoodsBiz;

    /**
     * Loads the goods detail; a non-null result re-renders the screen and rebuilds the menu.
     */
    private MyShopGetGoodsDetailBiz mMyShopGetGoodsDetailBiz;

    /**
     * Deletes the goods; a non-empty success result closes this screen.
     */
    private MyShopDelGoodsBiz mMyShopDelGoodsBiz;

    /** 标签表示推荐的设置 */
    private String mCommand;

    /**
     * "1" or "0" from the discount checkbox; null until that checkbox's state changes.
     */
    private String mDiscount;

    /**
     * Discount value as typed, kept unformatted; unchecking resets it to "10".
     */
    protected String mDiscountNum;

    /**
     * "1" or "0" from the member-goods checkbox; null until it changes.
     */
    protected String mMemberGoods;

    /** 确认对话框 */
    private Dialog mCustomDialog;

    /**
     * Set by the recommend listener so onUpdateSuccess shows or hides the recommend tag; cleared
     * there.
     */
    private boolean bCommandChange;

    /**
     * Set whenever the discount checkbox changes; cleared on update success.
     */
    private boolean bDiscountChange;

    /**
     * Set whenever the member-goods checkbox changes; cleared on update success.
     */
    private boolean bMemberGoodsChange;

    /** 是否发起了上下架请求 */
    private boolean bShelve;

    /** 商品状态 */
    private boolean bShelveStatus;

    /**
     * Member-goods toggle; a user change is sent at once.
     */
    private CheckBox mMemberGoodsCb;

    /**
     * True only while updateUI runs, so setChecked calls made there reach the listeners without
     * sending requests.
     */
    private boolean bUpdate;

    /** 底部按钮栏 */
    private LinearLayout mBottomLL;

    /**
     * Value dialog opened by checking the discount box; its cancel button unchecks the box again.
     */
    private AlertDialog mDiscountDialog;

    /**
     * Discount label; enabled only while the discount is on, and tapping it opens the second value
     * dialog.
     */
    private TextView mDiscountTv;

    /** 是否点击 */
    protected boolean mIsTouch;

    /**
     * Value dialog opened from the label; cancelling it leaves the checkbox as it is.
     */
    private AlertDialog mDiscountDialog1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String action)
    {
        // Only inflates the layout; view wiring lives in findView and data loading in initialize.
        setContentView(R.layout.my_shop_on_offer_goods_detail_activity);
    }

    @Override
    protected void findView()
    {
        mBottomLL = (LinearLayout) findViewById(R.id.ll_bottom_group);
        mGoodsNameTv = (TextView) findViewById(R.id.goods_name);
        mRecommendTagIv = (ImageView) findViewById(R.id.recommend_tag_iv);
        mPriceTv = (TextView) findViewById(R.id.price_tv);
        mSalesTv = (TextView) findViewById(R.id.sales_tv);
        mStockTv = (TextView) findViewById(R.id.jh_tv);
        mContentTv = (TextView) findViewById(R.id.content_tv);
        mShelveIv = (ImageView) findViewById(R.id.shelve_iv);
        mDiscountTv = (TextView) findViewById(R.id.isdiscountgoods_tv);
        mDiscountCb = (CheckBox) findViewById(R.id.check_discount);
        mCommandCb = (CheckBox) findViewById(R.id.check_rec);
        mMemberGoodsCb = (CheckBox) findViewById(R.id.check_member_goods);
        mSettingIv = (ImageView) findViewById(R.id.goods_detail_setting_iv);

        mAdBanner = (AdBanner) findViewById(R.id.detail_banner_ad);
        // Banner and settings clicks are routed to onClick below.
        mAdBanner.setOnClickListener(this);
        mSettingIv.setOnClickListener(this);

        findViewById(R.id.back_btn).setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // Back button reports RESULT_OK just as onBackPressed does.
                setResult(RESULT_OK);
                finish();
            }
        });

        mDiscountTv.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                showDiscountDialog1();
            }
        });
        // Marks a finger release on the discount box so the check listener can tell a user tap
        // from setChecked in updateUI.
        mDiscountCb.setOnTouchListener(new OnTouchListener()
        {

            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                if (MotionEvent.ACTION_UP == event.getAction())
                {
                    mIsTouch = true;
                }
                // Returning false lets the checkbox still handle the touch and toggle itself.
                return false;
            }
        });

        mDiscountCb.setOnCheckedChangeListener(new OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                bDiscountChange = true;
                if (isChecked)
                {
                    mDiscount = "1";
                    // Only a user tap opens the value dialog; the request is sent from that
                    // dialog's confirm button, not here.
                    if (mIsTouch)
                    {
                        showDiscountDialog();
                    }
                    mDiscountTv.setEnabled(true);
                }
                else
                {
                    // Unchecking resets the value to "10"; e.g. loaded discount "1", user
                    // unchecks, mDiscount "0" differs, so discount "0" with number "10" is sent.
                    mDiscount = "0";
                    mDiscountNum = "10";
                    mDiscountTv.setText("是否为折扣商品：");
                    // Outside updateUI, the request goes out only when the loaded goods has a
                    // discount value and that value differs from mDiscount.
                    if (!bUpdate)
                    {
                        if (null != mGoods && null != mGoods.discount)
                        {
                            if (!mGoods.discount.equals(mDiscount))
                            {
                                mMysMyShopUpdateGoodsBiz.requestDiscount(mGoods.goods_id, mDiscount, mDiscountNum);
                            }
                        }
                    }

                    mDiscountTv.setEnabled(false);
                }

                // Reset so a later programmatic setChecked does not open the dialog.
                mIsTouch = false;
            }
        });
        mCommandCb.setOnCheckedChangeListener(new OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                bCommandChange = true;
                if (isChecked)
                {
                    mCommand = "1";
                }
                else
                {
                    mCommand = "0";
                }
                // A user toggle sends the recommend flag immediately; toggles made inside updateUI
                // are skipped.
                if (!bUpdate)
                {
                    mMysMyShopUpdateGoodsBiz.requestRecommand(mGoods.goods_id, mCommand);
                }

            }
        });

        mMemberGoodsCb.setOnCheckedChangeListener(new OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                bMemberGoodsChange = true;
                if (isChecked)
                {
                    mMemberGoods = "1";
                }
                else
                {
                    mMemberGoods = "0";
                }
                // Same rule as the recommend box: sent at once unless updateUI is running.
                if (!bUpdate)
                {
                    mMysMyShopUpdateGoodsBiz.requestMemberGoods(mGoods.goods_id, mMemberGoods);
                }
            }
        });
    }

    @Override
    protected void initialize()
    {
        // The launcher must supply the goods extra, since its goods_id is requested at the end of
        // this method.
        mGoods = getIntent().getParcelableExtra("extra:goods_item");
        mShop = getIntent().getParcelableExtra("extra:shop_item");
        mMyShopDelGoodsBiz = new MyShopDelGoodsBiz(new OnDelListener()
        {

            @Override
            public void onDelFail(String message, int statusCode)
            {
                ToastUtil.show(MyShopOnOfferGoodsDetailActivity.this, message);
            }

            @Override
            public void onDelSuccess(String data)
            {
                // Only non-empty data counts as deleted; the screen then returns RESULT_OK and
                // closes.
                if (!TextUtils.isEmpty(data))
                {
                    ToastUtil.show(MyShopOnOfferGoodsDetailActivity.this, "删除成功！");
                    setResult(RESULT_OK);
                    finish();
                }

            }
        });
        mMysMyShopUpdateGoodsBiz = new MyShopUpdateGoodsBiz(new OnUpdateListener()
        {

            @Override
            public void onUpdateSuccess(String data)
            {

                // The menu is closed on every update response, success or failure.
                mBelowView.dismissBelowView();
                String tip = "修改";
                if (!TextUtils.isEmpty(data))
                {
                    if (bCommandChange)
                    {

                        // The recommend tag follows the value just sent: "1" shows it, "0" hides
                        // it.
                        if (mCommand.equals("1"))
                        {
                            mRecommendTagIv.setVisibility(View.VISIBLE);
                        }
                        else if (mCommand.equals("0"))
                        {
                            mRecommendTagIv.setVisibility(View.GONE);
                        }
                    }
                    if (bDiscountChange)
                    {
                        tip = "修改";
                    }
                    if (bMemberGoodsChange)
                    {
                        tip = "修改";
                    }
                    // bShelve comes from the shelve dialog; the tip reflects the status before the
                    // change, so an on-shelf item (true) reports taking off shelf.
                    if (bShelve)
                    {
                        if (bShelveStatus)
                        {
                            tip = "下架";
                        }
                        else
                        {
                            tip = "上架";
                        }
                        // 修改上下架的图标
                        updateShelveUI();
                        // updateShelveUI flips bShelveStatus, and the menu is rebuilt so its
                        // adapter receives the new status.
                        setBelowView();
                    }

                    // Cleared together so the next success reports only its own change.
                    bCommandChange = false;
                    bDiscountChange = false;
                    bMemberGoodsChange = false;
                    bShelve = false;

                    ToastUtil.show(MyShopOnOfferGoodsDetailActivity.this, tip + "成功！");
                }

            }

            @Override
            public void onUpdateFail(String message, int statusCode)
            {
                mBelowView.dismissBelowView();
                ToastUtil.show(MyShopOnOfferGoodsDetailActivity.this, message);

            }
        });
        mMyShopGetGoodsDetailBiz = new MyShopGetGoodsDetailBiz(new OnGetGoodsDetailListener()
        {

            @Override
            public void onGetGoodsDetailSuccess(Goods goods)
            {
                // A null result keeps the current goods and screen.
                if (goods != null)
                {
                    mGoods = goods;
                    updateUI();
                    setBelowView();
                }
            }

            @Override
            public void onGetGoodsDetailFail(String message, int statusCode)
            {
                ToastUtil.show(MyShopOnOfferGoodsDetailActivity.this, message);
            }
        });

        // Renders the intent copy first and builds the menu, which onClick and the update
        // callbacks use; the network detail re-renders later.
        updateUI();
        setBelowView();

        mMyShopGetGoodsDetailBiz.request(mGoods.goods_id);
    }

    private void updateUI()
    {
        // Checkbox listeners read this and skip sending while the loaded values are applied.
        bUpdate = true;
        if (null != mGoods)
        {

            mGoodsNameTv.setText(mGoods.goods_name);
            mPriceTv.setText("零售价：  ¥" + mGoods.goods_price);
            mSalesTv.setText("已售出： " + mGoods.salenum + "件");
            mStockTv.setText("库存： " + mGoods.storage + "件");
            mContentTv.setText(mGoods.goods_content);
            // Status 0 means off shelf: off-sale icon, bottom bar hidden; 1 means on shelf; any
            // other value leaves the earlier state.
            if (mGoods.status == 0)
            {
                bShelveStatus = false;
                mShelveIv.setBackgroundResource(R.drawable.icon_offsale);
                mBottomLL.setVisibility(View.GONE);
            }
            else if (mGoods.status == 1)
            {
                bShelveStatus = true;
                mShelveIv.setBackgroundResource(R.drawable.icon_shelves_o);
                mBottomLL.setVisibility(View.VISIBLE);
            }

            // A null recommend leaves the checkbox and tag as they were.
            if (null != mGoods.recommend)
            {
                if (mGoods.recommend.equals("0"))
                {
                    mCommandCb.setChecked(false);
                    mRecommendTagIv.setVisibility(View.GONE);
                }
                else
                {
                    mCommandCb.setChecked(true);
                    mRecommendTagIv.setVisibility(View.VISIBLE);
                }
            }

            if (null != mGoods.discount)
            {
                // Discount counts as off when it is "0" or has no number; e.g. discount "1" with
                // discount_num "8.50" checks the box and labels it 8.5.
                if (mGoods.discount.equals("0") || TextUtils.isEmpty(mGoods.discount_num))
                {
                    // If this changes the state, the listener runs its unchecked branch, setting
                    // mDiscount "0" and mDiscountNum "10", but sends nothing while bUpdate is
                    // true.
                    mDiscountCb.setChecked(false);
                    mDiscountTv.setEnabled(false);
                }
                else
                {
                    // The listener may run here, but mIsTouch is false so no dialog opens.
                    mDiscountCb.setChecked(true);
                    mDiscountTv.setText("已设为" + removeZeroEnd(mGoods.discount_num) + "折商品：");
                    mDiscountTv.setEnabled(true);
                }
            }
            if (mGoods.card != null)
            {
                if (mGoods.card.equals("0"))
                {
                    mMemberGoodsCb.setChecked(false);
                }
                else
                {
                    mMemberGoodsCb.setChecked(true);
                }
            }

            // One banner per goods image, in order; mGoods.img must be non-null.
            ArrayList<Banner> list = new ArrayList<Banner>();
            for (int i = 0; i < mGoods.img.size(); i++)
            {
                Banner banner = new Banner();
                banner.img = mGoods.img.get(i).img;
                list.add(i, banner);
            }

            EventCommon.showBanners(mAdBanner, list);
            // Clears the shared banner item click handler so banner taps do nothing.
            EventCommon.setOnItemClickListener(null);
        }
        bUpdate = false;
    }

    private void updateShelveUI()
    {
        // Called after a shelve success with the pre-change status: true (was on shelf) now shows
        // off-sale and hides the bar; then the flag is flipped to match.
        if (bShelveStatus)
        {
            mShelveIv.setBackgroundResource(R.drawable.icon_offsale);
            mBottomLL.setVisibility(View.GONE);
        }
        else
        {
            mShelveIv.setBackgroundResource(R.drawable.icon_shelves_o);
            mBottomLL.setVisibility(View.VISIBLE);
        }
        bShelveStatus = !bShelveStatus;
    }

    /**
     * 商品助手
     * 
     */
    private void setBelowView()
    {
        // Builds a new popup on each call, replacing the previous mBelowView; list positions map
        // to cases in onItemClick.
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setWidth(LayoutParams.MATCH_PARENT);
        mBelowView.setHeight(LayoutParams.MATCH_PARENT);
        mBelowList = (ListView) view.findViewById(R.id.popup_list);
        mBelowList.setOnItemClickListener(this);
        MyShopGoodsAdapter adapter = new MyShopGoodsAdapter(this);
        // The adapter receives the current shelve status when built, which is why it is rebuilt
        // after a shelve change.
        adapter.setShelveStatus(bShelveStatus);
        mBelowList.setAdapter(adapter);
        String[] task_details = getResources().getStringArray(R.array.my_open_shop_goods);
        ArrayList<String> baseInfoList = new ArrayList<String>();
        for (int i = 0; i < task_details.length; i++)
        {
            baseInfoList.add(task_details[i]);
        }
        adapter.setDataSource(baseInfoList);

        // Touching the popup's root view closes it; returning false lets the event carry on.
        view.setOnTouchListener(new OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        switch (id)
        {
        case R.id.detail_banner_ad:
            EventCommon.setOnItemClickListener(null);
            break;
        case R.id.goods_detail_setting_iv:
            // Tapping the settings icon toggles the menu; isSettingPopupShowing reads
            // mSettingPopupWindow.
            if (isSettingPopupShowing())
            {
                mBelowView.dismissBelowView();
            }
            else
            {
                // Shown below the settings icon with zero offsets.
                mBelowView.showBelowView(view, true, 0, 0);
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 123 is the request code used when opening the modify screen; on OK initialize runs
        // again, re-reading the original extras and refetching detail.
        if (resultCode == RESULT_OK && requestCode == 123)
        {
            initialize();
        }
    }

    @Override
    protected void onReceiveBroadcast(int action)
    {
        super.onReceiveBroadcast(action);
        switch (action)
        {
        // Broadcast action 52 refetches the detail, which re-renders through updateUI.
        case 52:
            mMyShopGetGoodsDetailBiz.request(mGoods.goods_id); // 更新商品信息
            break;
        default:
            break;
        }
    }

    /**
     * 显示商品上下架Dialog
     * 
     */
    private void showShelveDialog()
    {
        // Dialog wording follows the current status: on shelf offers taking off, off shelf offers
        // putting on.
        String action;
        if (bShelveStatus)
        {
            action = "下架";
        }
        else
        {
            action = "上架";
        }
        mCustomDialog = new CustomDialog.Builder(this).setMessage("确定是否" + action).setTitle(action)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // bShelve lets onUpdateSuccess treat the response as a shelve change; the
                        // target is the opposite status, true sending 0 and false sending 1.
                        bShelve = true;
                        int shelve;
                        if (bShelveStatus)
                        {
                            shelve = 0;
                        }
                        else
                        {
                            shelve = 1;
                        }

                        // mCommand and mDiscount are passed as they currently stand.
                        mMysMyShopUpdateGoodsBiz.requestShelve(mGoods.goods_id, shelve, mCommand, mDiscount);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).create();
        mCustomDialog.show();
    }

    /**
     * 显示删除Dialog
     * 
     */
    private void showDeleteDialog()
    {
        mCustomDialog = new CustomDialog.Builder(this).setMessage("是否删除该商品").setTitle("删除")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Only a confirmed dialog sends the delete; success closes the screen.
                        mMyShopDelGoodsBiz.request(mGoods.goods_id);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).create();
        mCustomDialog.show();
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // Closes the popup so it is not left attached to a finished activity.
        mBelowView.dismissBelowView();
    }

    /**
     * 设置下拉菜单是否弹出
     */
    private boolean isSettingPopupShowing()
    {
        // True only when mSettingPopupWindow exists and is showing.
        return mSettingPopupWindow != null && mSettingPopupWindow.isShowing();
    }

    @Override
    public void onBackPressed()
    {
        // Every back press reports RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void showDiscountDialog()
    {
        // The dialog is shown first and then its window content is replaced with the custom
        // layout.
        mDiscountDialog = new AlertDialog.Builder(this).create();
        mDiscountDialog.show();
        // Not cancelable, so only the two buttons close it.
        mDiscountDialog.setCancelable(false);
        Window window = mDiscountDialog.getWindow();
        window.setContentView(R.layout.dialog_discount_tip);

        TextView tipTv = (TextView) window.findViewById(R.id.login_dialog_tip_tv);
        final EditText mDiscountEt = (EditText) window.findViewById(R.id.discount_et);
        TextView cancelTv = (TextView) window.findViewById(R.id.login_dialog_cancle);
        TextView loginTv = (TextView) window.findViewById(R.id.login_dialog_login);

        WindowManager m = getWindowManager();
        int width = m.getDefaultDisplay().getWidth();
        int height = m.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams p = mDiscountDialog.getWindow().getAttributes();
        // Width is the screen width minus 80 pixels; e.g. 1080 gives 1000.
        p.width = width - 80;
        mDiscountDialog.getWindow().setAttributes(p);
        // Clearing these flags lets the EditText in the dialog take focus and input, and the
        // keyboard is asked to show.
        mDiscountDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDiscountDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        cancelTv.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                mDiscountDialog.dismiss();
                // Unchecking runs the checkbox listener's unchecked branch, resetting the value to
                // "10".
                mDiscountCb.setChecked(false);
            }
        });

        EditTextUtil.editWatcher(mDiscountEt);
        loginTv.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                String discountNum = mDiscountEt.getText().toString();
                // Accepts digits with an optional point and fraction, or a point then digits: "8",
                // "8.", "8.5", ".5" pass; "-1" and "8.5.1" do not.
                if (TextUtils.isEmpty(discountNum) || !discountNum.matches("\\d+\\.?\\d*|\\.\\d+"))
                {
                    ToastUtil.show(MyShopOnOfferGoodsDetailActivity.this, "请输入折扣数值");
                }
                else
                {

                    // compareTo not -1 means the value is 10 or more, which is rejected; 9.99
                    // passes.
                    if (new BigDecimal(discountNum).compareTo(new BigDecimal("10")) != -1)
                    {
                        ToastUtil.show(MyShopOnOfferGoodsDetailActivity.this, "折扣数值需小于10");
                    }
                    else
                    {
                        // Rejects values at or below 0.99; e.g. 0.99 is rejected while 1 and 0.995
                        // pass.
                        if ((new BigDecimal("0.99").compareTo(new BigDecimal(discountNum))) != -1)
                        {
                            ToastUtil.show(MyShopOnOfferGoodsDetailActivity.this, "折扣数值需大于1");
                        }
                        else
                        {
                            mDiscountDialog.dismiss();
                            // The raw input is stored and sent; only the label uses the trimmed
                            // form.
                            mDiscountNum = discountNum;
                            mDiscountTv.setText("已设为" + removeZeroEnd(mDiscountNum) + "折商品：");
                            // mDiscount is "1" here from the checkbox listener; writing it to
                            // mGoods.discount means a later uncheck differs and sends "0".
                            if (!bUpdate)
                            {
                                mMysMyShopUpdateGoodsBiz.requestDiscount(mGoods.goods_id, mDiscount, mDiscountNum);
                                mGoods.discount = mDiscount;
                            }
                        }
                    }
                }

            }
        });

    }

    /**
     * Same dialog and checks as showDiscountDialog, opened from the label; cancel keeps the
     * checkbox, and mGoods.discount is not written.
     */
    private void showDiscountDialog1()
    {
        mDiscountDialog1 = new AlertDialog.Builder(this).create();
        mDiscountDialog1.show();
        mDiscountDialog1.setCancelable(false);
        Window window = mDiscountDialog1.getWindow();
        window.setContentView(R.layout.dialog_discount_tip);

        TextView tipTv = (TextView) window.findViewById(R.id.login_dialog_tip_tv);
        final EditText mDiscountEt = (EditText) window.findViewById(R.id.discount_et);
        TextView cancelTv = (TextView) window.findViewById(R.id.login_dialog_cancle);
        TextView loginTv = (TextView) window.findViewById(R.id.login_dialog_login);

        WindowManager m = getWindowManager();
        int width = m.getDefaultDisplay().getWidth();
        int height = m.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams p = mDiscountDialog1.getWindow().getAttributes();
        p.width = width - 80;
        mDiscountDialog1.getWindow().setAttributes(p);
        mDiscountDialog1.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDiscountDialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        cancelTv.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                mDiscountDialog1.dismiss();
            }
        });

        EditTextUtil.editWatcher(mDiscountEt);
        loginTv.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                String discountNum = mDiscountEt.getText().toString();
                if (TextUtils.isEmpty(discountNum) || !discountNum.matches("\\d+\\.?\\d*|\\.\\d+"))
                {
                    ToastUtil.show(MyShopOnOfferGoodsDetailActivity.this, "请输入折扣数值");
                }
                else
                {

                    if (new BigDecimal(discountNum).compareTo(new BigDecimal("10")) != -1)
                    {
                        ToastUtil.show(MyShopOnOfferGoodsDetailActivity.this, "折扣数值需小于10");
                    }
                    else
                    {
                        if ((new BigDecimal("0.99").compareTo(new BigDecimal(discountNum))) != -1)
                        {
                            ToastUtil.show(MyShopOnOfferGoodsDetailActivity.this, "折扣数值需大于1");
                        }
                        else
                        {
                            mDiscountDialog1.dismiss();
                            mDiscountNum = discountNum;
                            mDiscountTv.setText("已设为" + removeZeroEnd(mDiscountNum) + "折商品：");
                            if (!bUpdate)
                            {
                                // The label is enabled only while the discount is on, so this
                                // resends the current mDiscount with the new value.
                                mMysMyShopUpdateGoodsBiz.requestDiscount(mGoods.goods_id, mDiscount, mDiscountNum);
                            }
                        }
                    }
                }

            }
        });

    }

    // 移除多余的0
    private String removeZeroEnd(String amount)
    {
        // Trims only when a point appears after the first character; e.g. "8.50" gives "8.5",
        // "9.00" gives "9", "10" is unchanged, ".50" is left as is.
        if (amount.indexOf(".") > 0)
        {
            amount = amount.replaceAll("0+?$", "");// 去掉多余的0
            amount = amount.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return amount;
    }

    /**
     * Positions follow the order of the menu's string array: edit, delete, shelve, share.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        switch (position)
        {
        case 0:
        {
            // Copies only the locally changed flags into mGoods before passing it on, and waits
            // for result 123.
            mGoods.recommend = mCommand == null ? mGoods.recommend : mCommand;
            mGoods.discount = mDiscount == null ? mGoods.discount : mDiscount;
            mGoods.discount_num = mDiscountNum == null ? mGoods.discount_num : mDiscountNum;
            mGoods.card = mMemberGoods == null ? mGoods.card : mMemberGoods;
            Intent intent = new Intent();
            intent.setClass(this, MyShopModifyGoodsActivity.class);
            intent.putExtra("extra:goods_item", mGoods);
            intent.putExtra("extra:shop_item", mShop);
            startActivityForResult(intent, 123);
            mBelowView.dismissBelowView();
            break;
        }
        case 1:
            showDeleteDialog();
            break;

        case 2:
            showShelveDialog();
            break;
        case 3:
        {
            // Share screen gets an empty URL and type 0, plus the goods id, logo, name and
            // content.
            Intent intent = new Intent(this, ShareGoodsDetailActivity.class);
            intent.putExtra("extra:share_id", mGoods.goods_id);
            intent.putExtra("extra:share_url", "");
            intent.putExtra("extra:share_image_url", mGoods.logo);
            intent.putExtra("extra:share_title", mGoods.goods_name);
            intent.putExtra("extra:share_content", mGoods.goods_content);
            intent.putExtra("extra:share_type", 0);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            mBelowView.dismissBelowView();
            break;

        }

        default:
            break;
        }
    }

}
