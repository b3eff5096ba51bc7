/*
 * The "mine" tab fragment shows the signed-in user's header (blurred background, round avatar,
 * gender icon, nickname, membership badge) and routes taps on its entries to other screens,
 * sending many to login first when no one is logged in. initialize either hands off to a first-use
 * screen or shows default images and asks GetMineBiz for the user's data. On success updateUI
 * fills the header and downloads the avatar on a worker thread. The handler then blurs that avatar
 * into the background. Blur and download threads share mStackBlurManager, mBitmapDrawable and
 * mImageBitmap, and report back only through string-tagged messages to the handler.
 */
package com.app.tophr.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.activity.AllVipIntrActivity;
import com.app.tophr.activity.MyMessageActivity;
import com.app.tophr.activity.MyOrderActivity;
import com.app.tophr.activity.MyPersonInfoActivity;
import com.app.tophr.app.App;
import com.app.tophr.bean.MyIndexBean;
import com.app.tophr.biz.GetMineBiz;
import com.app.tophr.city.activity.CItyPromotionActivity;
import com.app.tophr.city.activity.CityOrderManageActivity;
import com.app.tophr.city.activity.LoginActivity;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.mine.activity.MineWalletActivity;
import com.app.tophr.mine.activity.MyConcemActivity;
import com.app.tophr.mine.activity.MyFootPrintActivity;
import com.app.tophr.oa.activity.OaFirstUserActivity;
import com.app.tophr.setting.activity.SettingHomeActivity;
import com.app.tophr.setting.activity.SettingPersonalDataActivity;
import com.app.tophr.shop.activity.MemberOpenActivity;
import com.app.tophr.shop.activity.MyOpenShopActivity;
import com.app.tophr.widget.CircleImageView;
import com.app.tophr.widget.StackBlurManager;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private ImageView mBackgroundIv;// 背景图片
    private ImageView mSexIv;//性别
    private Button mVipBtn;//vip
    private TextView mNickNameTv;// 昵称
    private CircleImageView mHeadCiv;// 头像
    private StackBlurManager mStackBlurManager;
    private BitmapDrawable mBitmapDrawable;
    /**
     * Incremented by every blurBitmap call; volatile so blur threads read the newest number when
     * comparing it with the one they captured.
     */
    private volatile int mBlurSeq;
    /**
     * Written by the avatar download thread and read by the handler after the "downLoadBitmap"
     * message arrives.
     */
    private Bitmap mImageBitmap;
    private GetMineBiz mGetMineBiz;
    /**
     * Latest user data from GetMineBiz; null until the first successful request, which the promote
     * entry checks before passing it on.
     */
    private MyIndexBean index;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String user_id) {

        // attachToRoot is false: the container only supplies layout parameters and the fragment
        // machinery adds the view itself.
        return inflater.inflate(R.layout.mine_fragment, container, false);
    }

    @Override
    protected void findView() {
        mBackgroundIv = (ImageView) findViewById(R.id.title_bg);
        mSexIv = (ImageView) findViewById(R.id.sex_iv);
        mVipBtn = (Button) findViewById(R.id.vip_btn);
        mNickNameTv = (TextView) findViewById(R.id.name_tv);
        mHeadCiv = (CircleImageView) findViewById(R.id.circle_iv);
        findViewById(R.id.order_tv).setOnClickListener(this);
        findViewById(R.id.favor_tv).setOnClickListener(this);
        findViewById(R.id.foot_tv).setOnClickListener(this);
        findViewById(R.id.vip_btn).setOnClickListener(this);
        findViewById(R.id.setting_tv).setOnClickListener(this);
        findViewById(R.id.promote_tv).setOnClickListener(this);
        findViewById(R.id.wallet_tv).setOnClickListener(this);
        mHeadCiv.setOnClickListener(this);
        // These views need no field, so they only get the shared listener; onClick tells them
        // apart by id.
        for (int id : new int[] {R.id.promotion_layout, R.id.enough_to_remember_layout, R.id.load_tv,
                R.id.person_tv, R.id.logined_layout, R.id.pay_tv, R.id.comment_tv, R.id.logistics_tv,
                R.id.return_tv, R.id.more_order_layout, R.id.renew_tv, R.id.my_shop_layout,
                R.id.all_vip_tv, R.id.my_message_tv}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initialize() {
        // On first use only the first-use screen is opened, with extra value 1; mStackBlurManager
        // and mGetMineBiz then stay null, which is why onReceiveBroadcast null-checks the biz.
        if (DaoSharedPreferences.getInstance().isFirstUseMyInfo()) {//判断是否第一次使用
            Intent i = new Intent(getActivity(), OaFirstUserActivity.class);
            i.putExtra("extra:comefrom", 1);
            getActivity().startActivity(i);
        } else {
            // Must exist before blurBitmap runs, since its thread locks on this object.
            mStackBlurManager = new StackBlurManager();
            Bitmap back = BitmapFactory.decodeResource(getResources(),
                    R.drawable.my_shop_manage_default_bg);
            Bitmap head = BitmapFactory.decodeResource(getResources(),
                    R.drawable.mine_defalut_head_ic);
            // The default background is blurred off the UI thread with strength 16; the default
            // avatar is shown unblurred right away.
            blurBitmap(mBackgroundIv, back, 16);
            mHeadCiv.setImageBitmap(head);
            // 0 is a fully transparent ARGB colour, so the circle shows no border.
            mHeadCiv.setBorderColor(0);


            // Success stores the bean before updateUI, which reads only the field; failure shows
            // the error text and ignores errorCode.
            mGetMineBiz = new GetMineBiz(new GetMineBiz.OnIndexListener() {
                @Override
                public void onListSuccess(MyIndexBean bean) {
                    index = bean;
                    updateUI();
                    // An empty or null has_paypwd is skipped, so the stored payment-password flag
                    // keeps its previous value.
                    if (!TextUtils.isEmpty(index.has_paypwd)) {
                        DaoSharedPreferences.getInstance().setHasPassWord(index.has_paypwd);
                    }
                }

                @Override
                public void onListFail(String error, int errorCode) {
                    ToastUtil.show(getActivity(), error);
                }
            });
            mGetMineBiz.request();
        }
    }

    private void updateUI() {
        if (index != null) {
            // Only "0", "1" and "2" are handled; any other gender value leaves the icon as it was.
            if (index.gender.equals("0")) {//未知
                mSexIv.setVisibility(View.GONE);
            } else if (index.gender.equals("1")) {//男
                mSexIv.setVisibility(View.VISIBLE);
                mSexIv.setBackgroundResource(R.drawable.mine_sex_man_ic);
            } else if (index.gender.equals("2")) {//女
                mSexIv.setVisibility(View.VISIBLE);
                mSexIv.setBackgroundResource(R.drawable.mine_sex_women_ic);
            }
            mNickNameTv.setText(index.nickname);
            // Non-VIP users get a badge chosen by auth ("1" means real-name, anything else
            // ordinary); VIP "1" and "2" share one background and differ only in text; other
            // values leave the button untouched.
            if (index.vip.equals("0")) {
                if (index.auth.equals("1")) {
                    mVipBtn.setText("实名用户");
                    mVipBtn.setBackgroundResource(R.drawable.rong_detail_auth_no_vipl_bg);
                } else {
                    mVipBtn.setText("普通用户");
                    mVipBtn.setBackgroundResource(R.drawable.rong_detail_no_vipl_bg);
                }

            } else if (index.vip.equals("1")) {
                mVipBtn.setText("VIP用户");
                mVipBtn.setBackgroundResource(R.drawable.rong_detail_vipl_bg);
            } else if (index.vip.equals("2")) {
                mVipBtn.setText("超级VIP");
                mVipBtn.setBackgroundResource(R.drawable.rong_detail_vipl_bg);
            }

            // The download runs on its own thread because network access is not allowed on the UI
            // thread; if it yields null, no message is sent and the default avatar stays.
            if (index.avatar_thumb != null) {
                //加个线程下载下来
                new Thread() {
                    @Override
                    public void run() {
                        mImageBitmap = ImageUtil.returnBitmap(index.avatar_thumb);
                        if (mImageBitmap != null) {
                            Message msg = new Message();
                            msg.obj = "downLoadBitmap";
                            handler.sendMessage(msg);
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * 添加高斯模糊
     */
    private void blurBitmap(final ImageView imgBlur, final Bitmap bitmap, final int po) {
        // Calls use the shared mStackBlurManager one at a time, and only the latest call stores
        // its result.
        final int seq = ++mBlurSeq;
        // Example: initialize starts call 1, then the avatar arrives and starts call 2 while call
        // 1 still waits or works; call 1 sees 1 != 2 and returns, so only call 2 stores a drawable
        // and messages the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // setImage, process and returnBlurredImage work on the manager's own state, so
                    // the lock keeps two calls from mixing one image into another's result.
                    synchronized (mStackBlurManager) {
                        mStackBlurManager.setImage(bitmap);
                        mStackBlurManager.process(po);
                        // The drawable is built before the sequence check, so a superseded call
                        // still does the full blur before discarding it.
                        BitmapDrawable drawable = new BitmapDrawable(mStackBlurManager.returnBlurredImage());
                        if (seq != mBlurSeq) {
                            return;
                        }
                        mBitmapDrawable = drawable;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent outside the try, so the handler runs once per latest call even when the
                // blur throws; a superseded call sends nothing. It then shows whatever
                // mBitmapDrawable holds, which is null before any blur has finished.
                Message msg = handler.obtainMessage();
                msg.obj = "mBitmapDrawable";
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 更新UI
     */
    Handler handler = new Handler() {
        // Messages are told apart by the string in obj; both senders always set it.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj.equals("mBitmapDrawable")) {
                mBackgroundIv.setImageDrawable(mBitmapDrawable);
            } else if (msg.obj.equals("downLoadBitmap")) {
                // Runs on the handler's thread, so this blurBitmap call raises mBlurSeq and
                // supersedes a default-background blur still in progress.
                if (mImageBitmap != null) {
                    blurBitmap(mBackgroundIv, mImageBitmap, 16);
                    mHeadCiv.setImageBitmap(mImageBitmap);
                    // 去掉外框颜色.
                    mHeadCiv.setBorderColor(0);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Login-gated entries open LoginActivity when logged out; load_tv, person_tv and
        // logined_layout use request code 35 for it, the others a plain start.
        switch (v.getId()) {
            case R.id.promotion_layout://推广
                if (App.getInstance().isLogined()) {
                    startIntent(CItyPromotionActivity.class);
                } else {
                    startIntent(LoginActivity.class);
                }

                break;
            case R.id.enough_to_remember_layout://足迹
                if (App.getInstance().isLogined()) {
                    startIntent(MyFootPrintActivity.class);
                } else {
                    startIntent(LoginActivity.class);
                }
                break;
            case R.id.load_tv://登录
                startActivityForResult(LoginActivity.class, 35);
                break;
            case R.id.person_tv://登录后我的资料
                if (App.getInstance().isLogined()) {
                    startIntent(getActivity(), MyPersonInfoActivity.class);
                } else {
                    startActivityForResult(LoginActivity.class, 35);
                }
                break;
            case R.id.logined_layout://登录后我的资料
                if (App.getInstance().isLogined()) {
                    startIntent(getActivity(), MyPersonInfoActivity.class);
                } else {
                    startActivityForResult(LoginActivity.class, 35);
                }
                break;

            // MyOrderActivity reads the tab from "extra:orderType": 1 to pay, 2 to receive, 3 to
            // review, 5 returns; more_order_layout sends no type.
            case R.id.pay_tv://待付款
                if (App.getInstance().isLogined()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("extra:orderType", 1);

                    startActivity(intent);
                } else {
                    startIntent(LoginActivity.class);
                }
                break;
            case R.id.comment_tv://待评价
                if (App.getInstance().isLogined()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("extra:orderType", 3);
                    startActivity(intent);
                } else {
                    startIntent(LoginActivity.class);
                }
                break;
            case R.id.logistics_tv://待收货
                if (App.getInstance().isLogined()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("extra:orderType", 2);
                    startActivity(intent);
                } else {
                    startIntent(LoginActivity.class);
                }
                break;
            case R.id.return_tv://退单
                if (App.getInstance().isLogined()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("extra:orderType", 5);
                    startActivity(intent);
                } else {
                    startIntent(LoginActivity.class);
                }
                break;

            case R.id.more_order_layout:
                if (App.getInstance().isLogined()) {
                    startIntent(getActivity(), MyOrderActivity.class);
                } else {
                    startIntent(LoginActivity.class);
                }
                break;
            case R.id.renew_tv://开通会员
                startIntent(MemberOpenActivity.class);
                break;
            case R.id.my_shop_layout://我的店铺
                if (App.getInstance().isLogined()) {
                    if (DaoSharedPreferences.getInstance().getIsHasStroe()) {
                        startIntent(getActivity(), MyOpenShopActivity.class);
                    } else {
                        startIntent(getActivity(), MyOpenShopActivity.class);
                    }
                } else {
                    startIntent(LoginActivity.class);
                }
                break;
            // From here on, no entry checks login before opening its screen.
            case R.id.circle_iv:// 点击查看个人资料
                startIntent(SettingPersonalDataActivity.class);
                break;
            case R.id.vip_btn://点击开通VIP
                startIntent(MemberOpenActivity.class);
                break;
            case R.id.setting_tv://设置
                startIntent(SettingHomeActivity.class);
                break;
            case R.id.promote_tv://推广赚
                // The bean is attached only once loaded; before that the promotion screen gets no
                // "extra:bean".
                Intent intent = new Intent(getActivity(), CItyPromotionActivity.class);
                if (index != null) {
                    intent.putExtra("extra:bean", index);
                }
                startActivity(intent);
                break;
            case R.id.wallet_tv:// 我的钱包
                startIntent(MineWalletActivity.class);
                break;

            case R.id.all_vip_tv://所有VIP
                startIntent(AllVipIntrActivity.class);
                break;
            case R.id.favor_tv://我的关注
                startIntent(MyConcemActivity.class);
                break;
            case R.id.order_tv://所有订单
                // All orders opens CityOrderManageActivity, not the MyOrderActivity used by the
                // order-status entries.
                startActivity(new Intent(getActivity(), CityOrderManageActivity.class));
                break;
            case R.id.my_message_tv://我的消息
                startIntent(MyMessageActivity.class);
                break;
            case R.id.foot_tv://我的足迹
                // Unlike enough_to_remember_layout, this footprint entry opens without a login
                // check.
                startActivity(new Intent(getActivity(), MyFootPrintActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        // The base class handles the action first, then this fragment reacts to codes 3, 48 and
        // 80.
        super.onReceiveBroadcast(action);

        // Actions 3 and 48 both reload the user data, and do nothing after the first-use path
        // because mGetMineBiz is then null.
        if (action == 3) {//重新请求网络
            if (mGetMineBiz != null) {
                mGetMineBiz.request();
            }
        } else if (action == 48) {//重新请求网络
            if (mGetMineBiz != null) {
                mGetMineBiz.request();
            }
        } else if (action == 80) {//重新初始化
            // Rerunning initialize checks first use again and otherwise builds a new blur manager
            // and biz, resets the default images and requests again.
            initialize();
        }
    }
}
