/*
 * An activity that shows two swipeable tabs, one listing OA entries the user created and one
 * listing entries the user joined, with a "新建" title action that checks several conditions before
 * creation. initialize builds the title bar, the two list fragments and the slide pager, prepares
 * the "not open" popup and requests package counts. onResume and page selection refresh the
 * fragments, and onResume also requests the counts again. The count callback stores OpenCount in
 * mCompanycount, and the create flow later reads it to choose between the paid package list and a
 * buy-package dialog.
 */
package com.app.tophr.oa.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.tophr.R;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.fragment.MyCreateOAListFragment;
import com.app.tophr.fragment.MyJoinOAListFragment;
import com.app.tophr.group.activity.CreateGroupActivity;
import com.app.tophr.mine.activity.MinePackageOpenActivity;
import com.app.tophr.mine.activity.MinePaidPackageListAcitivity;
import com.app.tophr.mine.biz.GetMineBuyPackageCountBiz;
import com.app.tophr.setting.activity.SettingRealNameActivity;
import com.app.tophr.shop.activity.CompanyInitActivity;
import com.app.tophr.shop.activity.CreateFeeCompanyActivity;
import com.app.tophr.shop.activity.MyShopInitActivity;
import com.app.tophr.shop.activity.NewsInitActivity;
import com.app.tophr.shop.activity.OfficeInitActivity;
import com.app.tophr.shop.bean.MyShopsBean;
import com.app.tophr.shop.biz.CheckFreeUseBiz;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.BelowView;
import com.app.tophr.widget.PopupView;

public class MyMasterSelectActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,AdapterView.OnItemClickListener,View.OnClickListener
{
    /**
     * Read from the "extra:shop_item" intent extra and returned by getmSelectBean; it is null when
     * the starting intent has no such extra.
     */
    private MyShopsBean mSelectBean;
    private SlidePagerCommon mSlidePagerCommon;
    private MyCreateOAListFragment mMyCreateOAListFragment;
    private MyJoinOAListFragment mMyJoinOAListFragment;
    private ViewPager mViewPage;
    private ImageView mCreateTag;
    private ImageView mJoinTag;
    private TextView mCreateTv;
    private TextView mJoinTv;
    private int selectPs=0;
    /**
     * Popup built in noOpenFounction; list positions 2, 6 and 7 show it, and its sure button hides
     * it.
     */
    private PopupView mNoOpenFunctionView;
    private BelowView mBelowView;
    private TextView mSureTv;
    private ListView mBelowList;
    private Dialog mCustomDialog;
    private boolean isFirst=true;
    private TitleBuilder mTitleBuilder;
    private GetMineBuyPackageCountBiz mGetMineBuyPackageCountBiz;
    /**
     * Open-package count from the last successful request, 0 until one succeeds; a failed request
     * leaves the previous value in place.
     */
    private int mCompanycount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.fragment_my_master_list);
    }

    @Override
    protected void findView() {
        mCreateTv=(TextView)findViewById(R.id.mine_create_type_title_tv);
        mJoinTv=(TextView)findViewById(R.id.mine_join_type_title_tv);
        mCreateTag=(ImageView)findViewById(R.id.my_create_new_message_tag);
        mJoinTag=(ImageView)findViewById(R.id.my_join_type_new_message_tag);
    }
    @Override
    protected void initialize() {
        mSelectBean=getIntent().getParcelableExtra("extra:shop_item");
        mTitleBuilder=new TitleBuilder(this);
        mTitleBuilder.setTitleText("请选择");
        // The right text and the left image both route clicks to this activity's onClick, which
        // tells them apart by R.id.right_tv and R.id.left_iv.
        mTitleBuilder.setRightText("新建").setRightOnClickListener(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this);
        mTitleBuilder.setLeftTVVisibe(false);
        mTitleBuilder.build();
        mMyCreateOAListFragment=new MyCreateOAListFragment();
        mMyJoinOAListFragment=new MyJoinOAListFragment();
        mSlidePagerCommon=new SlidePagerCommon(this);
        // The radio ids, the cursor anchors and the fragments in buildViewPager are all passed in
        // the same order, so index 0 is the created list and index 1 the joined list everywhere.
        mSlidePagerCommon.addSlideRadioId((RadioGroup)findViewById(R.id.radio_group),R.id.mine_create_rb, R.id.mine_join_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.mine_create_rl), findViewById(R.id.mine_join_rl));//开辟动画
        mViewPage=(ViewPager)findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(),mViewPage,mMyCreateOAListFragment,mMyJoinOAListFragment);//加载画面
        mSlidePagerCommon.setOnPageChangeListener(this);
        // Selects the first tab at startup, before any swipe happens.
        mSlidePagerCommon.onPageSelected(0);
        noOpenFounction();
        // Only OpenCount is kept; BuyCount and AddCount are ignored, and a failure shows nothing
        // to the user.
        mGetMineBuyPackageCountBiz=new GetMineBuyPackageCountBiz(new GetMineBuyPackageCountBiz.Callback() {
            @Override
            public void onSuccess(int BuyCount,int OpenCount,int AddCount) {
                mCompanycount=OpenCount;
            }
            @Override
            public void onFailure(String msg, int errorNo) {
            }
        });
        // The same request runs again in onResume, so the count is read again after the user
        // returns from a package screen opened here.
        mGetMineBuyPackageCountBiz.request();
    }

    public MyShopsBean getmSelectBean() {
        return mSelectBean;
    }
    /**
     * Moves the radio state, the cursor and the pager to tab ps, then reloads that tab's fragment;
     * any ps other than 0 reloads the joined list.
     */
    public void setRefresh(int ps){
        mSlidePagerCommon.onPageSelected(ps);//设置画面
        mSlidePagerCommon.slideCursor(ps);
        mViewPage.setCurrentItem(ps);
        if(ps==0){mMyCreateOAListFragment.setRefresh();}
        else{mMyJoinOAListFragment.setRefresh();}
    }
    @Override
    public void onPageSelected(int ps) {
        changetabview(ps);
        if(ps==0){mMyCreateOAListFragment.setRefresh();}
        else if(ps==1){mMyJoinOAListFragment.setRefresh();}//刷新我加入的数据
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
    /**
     * Gives the selected tab title comunication_sib_color and resets the other title to
     * commo_text_color.
     */
    private void changetabview(int ps) {//颜色的变化

            if(ps==0){
                mCreateTv.setTextColor(getResources().getColor(R.color.comunication_sib_color));
                mJoinTv.setTextColor(getResources().getColor(R.color.commo_text_color));
            }
             else if( ps==1){
                mJoinTv.setTextColor(getResources().getColor(R.color.comunication_sib_color));
                mCreateTv.setTextColor(getResources().getColor(R.color.commo_text_color));
            }


    }
    @Override
    public void onResume() {
        super.onResume();
        // Both lists reload on every resume, whichever tab is showing.
        mMyCreateOAListFragment.setRefresh();
        mMyJoinOAListFragment.setRefresh();
        mGetMineBuyPackageCountBiz.request();
    }
    /**
     * GONE rather than INVISIBLE, so a hidden tag takes no layout space; setCreateTag works the
     * same way for the created tab.
     */
    public void setJoinTag(boolean isVisi){
        if(isVisi){
            mJoinTag.setVisibility(View.VISIBLE);
        }else{
            mJoinTag.setVisibility(View.GONE);
        }
    }
    public void setCreateTag(boolean isVisi){
        if(isVisi){
            mCreateTag.setVisibility(View.VISIBLE);
        }else{
            mCreateTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_iv:
                finish();
                break;
            case R.id.mine_create_type_title_tv:
                mSlidePagerCommon.onPageSelected(0);
                break;
            case R.id.mine_join_type_title_tv:
                mSlidePagerCommon.onPageSelected(1);
                break;
            case R.id.right_tv:
                // Only an auth value of exactly 1 starts the create check; any other value shows
                // the real-name prompt instead.
                if(DaoSharedPreferences.getInstance().getAuth()==1) {
                    CheckFreeUseBiz checkFreeUseBiz=new CheckFreeUseBiz(new CheckFreeUseBiz.OnCreateListener() {
                        @Override
                        public void onCreateOk(final int isFreeCompanyCreator) {
                            // A result of 1 offers a free company first. Otherwise, with for
                            // example mCompanycount 2, the paid package list opens with from_where
                            // "3" as a String; with 0, the buy-package dialog opens, which passes
                            // 3 as an int.
                            if(isFreeCompanyCreator==1)
                            {
                                showFeeCompanyDialog();
                            } else{
                                if(mCompanycount>0)
                                {
                                    Intent mIntent = new Intent(MyMasterSelectActivity.this, MinePaidPackageListAcitivity.class);
                                    mIntent.putExtra("extra:from_where", "3");
                                    startActivity(mIntent);
                                }
                                else
                                {
                                    showBuyPackageDialog(3);//套餐引导
                                }
                            }
                        }

                        @Override
                        public void onCreateFail(String msg, int errorNo) {
                        }
                    });
                    checkFreeUseBiz.request();
                }else{
                    new CustomDialog.Builder(this).setMessage("您尚未实名，请前往实名认证！").setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent it = new Intent(MyMasterSelectActivity.this,
                                            SettingRealNameActivity.class);
                                    it.putExtra("extra:sex", "0");
                                    startActivityForResult(it, 0X94);
                                }
                            }).setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
                break;
            case R.id.sure:
                // mNoOpenFunctionView is created in initialize through noOpenFounction, so it
                // exists before this button can be clicked.
                mNoOpenFunctionView.dismissView();
                break;

        }
    }
    @Override
    public void onBackPressed() {
        // Calls finish directly, without running the base back handling.
        finish();
    }
    @Override
    protected void onReceiveBroadcast(int what) {
        super.onReceiveBroadcast(what);
        switch (what){
            // Broadcast 83 reloads only the created list; other codes reach only the base handler.
            case 83:
                mMyCreateOAListFragment.setRefresh();
                break;

        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The positions follow the row order of the below list: 0 opens the shop setup, 1 the
        // company setup, 3 the office, 4 the notice and 5 group creation, while 2, 6 and 7 show
        // the "not open" popup.
        if(parent == mBelowList)
        {
            switch (position){
                case 0:
                    startActivity(new Intent(this,MyShopInitActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(this, CompanyInitActivity.class));
                    break;
                case 2:
                    // The popup is anchored to whichever pager child has focus at that moment.
                    mNoOpenFunctionView.showView(mViewPage.getFocusedChild());
                    break;
                case 3://办公室
                    startActivity(new Intent(this,OfficeInitActivity.class));
                    break;
                case 4://公告
                    startActivity(new Intent(this,NewsInitActivity.class));
                    break;
                case 5://群管理
                    startActivity(new Intent(this,CreateGroupActivity.class));
                    break;
                case 6:
                    mNoOpenFunctionView.showView(mViewPage.getFocusedChild());
                    break;
                case 7:
                    mNoOpenFunctionView.showView(mViewPage.getFocusedChild());
                    break;
            }
            // Runs after every position, including ones with no case, so any tap closes the below
            // view.
            mBelowView.dismissBelowView();
        }

    }
    private void noOpenFounction(){
        // Inflated with a null parent because the PopupView hosts it; the sure button is wired to
        // this activity's onClick.
        View mNoOpenFunctionLayout = LayoutInflater.from(this)
                .inflate(R.layout.popup_no_open_function, null);
        mNoOpenFunctionView=new PopupView(this,mNoOpenFunctionLayout);
        mSureTv=(TextView)mNoOpenFunctionLayout.findViewById(R.id.sure);
        mSureTv.setOnClickListener(this);
    }
    /**
     * Declining the free company falls back to the same choice as the non-free path: the paid
     * package list when mCompanycount is above 0, otherwise the buy-package dialog.
     */
    private void showFeeCompanyDialog(){
        mCustomDialog=new CustomDialog.Builder(this).setMessage("您是否要快速创建免费公司进行体验？").setTitle("温馨提示").setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent it = new Intent(MyMasterSelectActivity.this,CreateFeeCompanyActivity.class);
                        startActivity(it);
                    }
                }).setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(mCompanycount>0)
                        {
                            Intent mIntent = new Intent(MyMasterSelectActivity.this, MinePaidPackageListAcitivity.class);
                            mIntent.putExtra("extra:from_where", "3");
                            startActivity(mIntent);
                        }
                        else
                        {
                            showBuyPackageDialog(3);//套餐引导
                        }
                    }
                }).create();
        mCustomDialog.show();
    }
    /**
     * type is passed on as an int extra to MinePackageOpenActivity; cancel only closes the dialog.
     * Each call replaces the dialog held in mCustomDialog.
     */
    private void showBuyPackageDialog(final int type) {
        mCustomDialog=new CustomDialog.Builder(this).setMessage("您未开通套餐，是否前往开通？").setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent mIntent = new Intent(MyMasterSelectActivity.this, MinePackageOpenActivity.class);
                        mIntent.putExtra("extra:from_where", type);
                        startActivity(mIntent);
                    }
                }).setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mCustomDialog.show();
    }

}
