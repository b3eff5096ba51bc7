/*
 * Hosts a screen whose content is one of several child fragments, chosen by the type field of a
 * MyShopsBean parsed from a JSON string cached in DaoSharedPreferences. GetMasterIndexBiz fetches
 * that JSON and stores it, then updataview either hides the empty view and hands the type to
 * replaceView, or shows the empty view and, once, a prompt to create a company. notifydata sends a
 * new setting through SetMasterIndexBiz, and its success fetches again so the same path redraws
 * the screen. The unread count from GetCommunicationWorkNewsBiz toggles the new-message tag, and
 * the company count from GetMineBuyPackageCountBiz decides where the create-company flow leads.
 */
package com.app.tophr.oa.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.biz.GetCommunicationWorkNewsBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.mine.activity.MinePackageOpenActivity;
import com.app.tophr.mine.activity.MinePaidPackageListAcitivity;
import com.app.tophr.mine.biz.GetMineBuyPackageCountBiz;
import com.app.tophr.oa.activity.MyMasterSelectActivity;
import com.app.tophr.oa.activity.OAOperationRecordListActivity;
import com.app.tophr.oa.biz.GetMasterIndexBiz;
import com.app.tophr.oa.biz.SetMasterIndexBiz;
import com.app.tophr.setting.activity.SettingRealNameActivity;
import com.app.tophr.shop.activity.CreateFeeCompanyActivity;
import com.app.tophr.shop.activity.NewsDetailActivity;
import com.app.tophr.shop.bean.MyShopsBean;
import com.app.tophr.shop.biz.CheckFreeUseBiz;
import com.app.tophr.utils.CustomDialog;
import com.google.gson.Gson;

public class MyMasterIndexFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Reused by every replaceView call; each call begins a fresh transaction and commits it before
     * returning.
     */
    private FragmentTransaction transaction;
    /**
     * Child currently shown in master_index_fragment, null until the first replaceView.
     * replaceView hides it before showing the next one, onHiddenChanged forwards to it, and
     * onClick checks its type to choose where the record button leads.
     */
    private Fragment mFragment = null;

    private RelativeLayout mTitleView;
    private ImageView mnewstag;
    //peizhi
    private GetMasterIndexBiz mGetMasterIndexBiz;//获取屏幕配置
    private SetMasterIndexBiz mSetMasterIndexBiz;//修改屏幕配置


    /**
     * Children are created lazily by replaceView and reused across calls, except the news child,
     * which is rebuilt on every type-0 call.
     */
    private NewsIndexFragment mNewsIndexFragment;
    private MyShopIndexFragment mShopIndexFragment;
    private OAhomeFragment mOAhomeFragment;
    private GroupHomeFragment mGroupHomeFragment;
    private HomeIndexFragment mHomeIndexFragment;
    /**
     * Last parsed config, handed to every child and to the activities opened from onClick; null
     * while the empty view is showing.
     */
    private MyShopsBean mShopsBean;

    private boolean isunread = false;

    private Dialog dialog;
    private TextView mRecordtv;
    /**
     * Set on the first showBusDialog call whatever the auth value, so updataview offers the create
     * prompt at most once per fragment instance.
     */
    private boolean isShowed;

    private RelativeLayout mEmptyView;

    private TextView mEmptyChoice;
    private TextView mEmptyCreate;

    private GetMineBuyPackageCountBiz mGetMineBuyPackageCountBiz;
    private Dialog mCustomDialog;
    /**
     * Company count from the last successful package-count request; it stays 0 before a reply or
     * after a failure, so a free-use result other than 1 then leads to the buy-package prompt
     * instead of the paid package list.
     */
    private int mCompanycount = 0;


    private GetCommunicationWorkNewsBiz mGetCommunicationWorkNewsBiz;//获取工作动态

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String mTag) {
        return inflater.inflate(R.layout.fragment_my_master_index, container, false);
    }

    @Override
    protected void findView() {
        mTitleView = (RelativeLayout) findViewById(R.id.title_view);
        mnewstag = (ImageView) findViewById(R.id.new_message_tag);

        mRecordtv = (TextView) findViewById(R.id.master_record_tv);
        mEmptyView = (RelativeLayout) findViewById(R.id.empty_view);

        mEmptyChoice = (TextView) findViewById(R.id.to_choice_list);
        mEmptyCreate = (TextView) findViewById(R.id.to_create_list);
        // setFlags replaces all paint flags with the underline flag alone, so any other flags
        // already on these paints are cleared.
        mEmptyChoice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mEmptyCreate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


        mTitleView.setOnClickListener(this);
        mEmptyChoice.setOnClickListener(this);
        mEmptyCreate.setOnClickListener(this);
        mRecordtv.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        // The fetched JSON is written to preferences and updataview reads it back from there, so
        // on failure the screen is redrawn from whatever config was cached earlier, or the empty
        // view if none was.
        mGetMasterIndexBiz = new GetMasterIndexBiz(new GetMasterIndexBiz.OnListener() {
            @Override
            public void onSuccess(String result) {
                DaoSharedPreferences.getInstance().setShowMasterIndex("");
                DaoSharedPreferences.getInstance().setShowMasterIndex(result);
                dismissProgressDialog();
                updataview();
            }

            @Override
            public void onFail(String message, int code) {
                dismissProgressDialog();
                ToastUtil.show(getActivity(), message);
                updataview();
            }
        });
        // The loading dialog is closed in both callbacks of the biz created above.
        showLoadingProgressDialog();
        mGetMasterIndexBiz.request();
        mGetCommunicationWorkNewsBiz = new GetCommunicationWorkNewsBiz(new GetCommunicationWorkNewsBiz.OnGetWorkNewsListener() {
            @Override
            public void onGetSuccess(String total, String unreadNum) {
                // Empty or literal "null" counts become "0" before parsing; only the unread count
                // decides the tag, e.g. unreadNum "null" gives 0 and hides it, while "3" shows it.
                total = TextUtils.isEmpty(total) || "null".equals(total) ? "0" : total;
                unreadNum = TextUtils.isEmpty(unreadNum) || "null".equals(unreadNum) ? "0" : unreadNum;
                int countt = Integer.valueOf(total).intValue();
                int countu = Integer.valueOf(unreadNum).intValue();
                if (countu > 0) {
                    mnewstag.setVisibility(View.VISIBLE);
                } else {
                    mnewstag.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(getActivity(), message);
            }
        });
        // setrefresh and onResume repeat this request with the same arguments.
        mGetCommunicationWorkNewsBiz.request(0, 50);

        // A saved change triggers a new fetch, whose success path stores the result and redraws
        // through updataview.
        mSetMasterIndexBiz = new SetMasterIndexBiz(new SetMasterIndexBiz.OnListener() {
            @Override
            public void onSuccess() {
                mGetMasterIndexBiz.request();
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(getContext(), message);
            }
        });
        // Only companyCount is kept; it feeds mCompanycount for the create-company branches.
        mGetMineBuyPackageCountBiz = new GetMineBuyPackageCountBiz(new GetMineBuyPackageCountBiz.Callback() {
            @Override
            public void onSuccess(int packageCount, int companyCount, int extra) {
                mCompanycount = companyCount;
            }

            @Override
            public void onFailure(String errorInfo, int errorType) {

            }
        });
        mGetMineBuyPackageCountBiz.request();

    }

    /**
     * Rebuilds the screen from the cached config string. A parsed bean hides the empty view and
     * selects the child by its type; an empty string, or JSON that Gson maps to null such as a
     * null literal, shows the empty view and, on the first such call only, showBusDialog.
     */
    private void updataview() {
        String showString = DaoSharedPreferences.getInstance().getShowMasterIndex();
        if (!TextUtils.isEmpty(showString)) {
            mShopsBean = new Gson().fromJson(showString, MyShopsBean.class);
            if (mShopsBean != null) {
                // Looks the empty view up again from the fragment root if the field is unset when
                // a response arrives.
                if (mEmptyView == null)
                    mEmptyView = (RelativeLayout) getView().findViewById(R.id.empty_view);
                mEmptyView.setVisibility(View.GONE);
                replaceView(mShopsBean.type);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                if (!isShowed)
                    showBusDialog();
            }
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            if (!isShowed) {
                showBusDialog();
            }
        }
    }

    /**
     * Marks the prompt as offered before anything else, so even when auth is not 1 and nothing is
     * shown, updataview never calls here again. The dialog is built once and kept in dialog; a
     * call while it is showing returns early.
     */
    private void showBusDialog() {
        isShowed = true;
        if (DaoSharedPreferences.getInstance().getAuth() != 1) {
            return;
        }
        if (dialog != null && dialog.isShowing())
            return;
        if (dialog == null)
            dialog = new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("您可以创建公司，是否前往创建?")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                            // auth is read again at click time; any value other than 1 leads to
                            // the real-name prompt instead of the free-use check.
                            if (DaoSharedPreferences.getInstance().getAuth() == 1) {
                                // CheckFreeUseBiz decides the branch: use 1 offers a free company;
                                // otherwise a positive mCompanycount opens the paid package list
                                // and 0 opens the buy-package prompt with type 3. For example,
                                // companyCount 2 and use 0 open MinePaidPackageListAcitivity with
                                // from_where "3".
                                new CheckFreeUseBiz(new CheckFreeUseBiz.OnCreateListener() {
                                    @Override
                                    public void onCreateOk(int use) {
                                        if (use == 1) {
                                            showFeeCompanyDialog();
                                        } else {
                                            if (mCompanycount > 0) {
                                                Intent intent = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                                                // from_where is put as the String "3" here, while
                                                // showBuyPackageDialog puts it as an int.
                                                intent.putExtra("extra:from_where", "3");
                                                startActivity(intent);
                                            } else {
                                                showBuyPackageDialog(3);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCreateFail(String errorinfo, int errorCode) {
                                        ToastUtil.show(getActivity(), errorinfo);
                                    }
                                }).request();
                            } else {
                                new CustomDialog.Builder(getContext())
                                        .setMessage("您尚未实名，请前往实名认证！")
                                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(getContext(), SettingRealNameActivity.class);
                                                intent.putExtra("extra:sex", "0");
                                                // Started for result with request code 148, the same
                                                // code used by the create link in onClick.
                                                startActivityForResult(intent, 148);
                                            }
                                        })
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create().show();

                            }
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    }).create();
        dialog.show();
    }

    /**
     * Real-name prompt that opens SettingRealNameActivity with a plain startActivity, unlike the
     * for-result launches elsewhere in this class.
     */
    private void showDialog() {
        new CustomDialog.Builder(getActivity())
                .setTitle("您尚未未实名")
                .setMessage("使用此功能需要实名制\n是否前往实名?")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), SettingRealNameActivity.class);
                        intent.putExtra("extra:sex", "0");
                        startActivity(intent);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Shows the child for shopType, hiding the previous one in the same transaction. Type 0 builds
     * a new NewsIndexFragment from the bean and removes the old one; 1 and 2 share
     * MyShopIndexFragment, 3 and 5 share OAhomeFragment, 4 uses GroupHomeFragment and 6 uses
     * HomeIndexFragment. Any other type matches no case, so the previous child is hidden and then
     * shown again.
     */
    public synchronized void replaceView(int shopType) {
        transaction = getChildFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        if (shopType == 0) {
            // master_xiangqing_icon for type 0 and master_dongtai_icon for every other type; set
            // before the switch, so type 6 sets it even though that case then hides the button.
            mRecordtv.setBackgroundResource(R.drawable.master_xiangqing_icon);
        } else {
            mRecordtv.setBackgroundResource(R.drawable.master_dongtai_icon);
        }
        switch (shopType) {
            case 0:
                if (mNewsIndexFragment != null) {
                    transaction.remove(mNewsIndexFragment);
                }
                mNewsIndexFragment = NewsIndexFragment.newInstance(mShopsBean);
                transaction.add(R.id.master_index_fragment, mNewsIndexFragment);
                mRecordtv.setVisibility(View.VISIBLE);
                mFragment = mNewsIndexFragment;
                break;
            case 1:
            case 2:
                if (mShopIndexFragment == null) {
                    mShopIndexFragment = MyShopIndexFragment.newInstance();
                    mShopIndexFragment.setmMyShopsBean(mShopsBean);
                    transaction.add(R.id.master_index_fragment, mShopIndexFragment);
                } else if (!mShopIndexFragment.isAdded() && mShopIndexFragment.isRemoving() && !mShopIndexFragment.isVisible()) {
                    mShopIndexFragment = MyShopIndexFragment.newInstance();
                    if (!mShopIndexFragment.isVisible()) {
                        mShopIndexFragment.setmMyShopsBean(mShopsBean);
                    }
                    transaction.add(R.id.master_index_fragment, mShopIndexFragment);
                } else {
                    mShopIndexFragment.setmMyShopsBean(mShopsBean);
                }
                mRecordtv.setVisibility(View.VISIBLE);
                mFragment = mShopIndexFragment;
                break;

            case 3:
            case 5:
                if (mOAhomeFragment == null) {
                    mOAhomeFragment = OAhomeFragment.newInstance();
                    mOAhomeFragment.setmMyShopsBean(mShopsBean);
                    transaction.add(R.id.master_index_fragment, mOAhomeFragment);
                } else if (!mOAhomeFragment.isAdded() && mOAhomeFragment.isRemoving() && !mOAhomeFragment.isVisible()) {
                    mOAhomeFragment = OAhomeFragment.newInstance();
                    if (!mOAhomeFragment.isVisible()) {
                        mOAhomeFragment.setmMyShopsBean(mShopsBean);
                    }
                    transaction.add(R.id.master_index_fragment, mOAhomeFragment);
                } else {
                    mOAhomeFragment.setmMyShopsBean(mShopsBean);
                }
                mRecordtv.setVisibility(View.VISIBLE);
                mFragment = mOAhomeFragment;
                break;
            case 4:
                if (mGroupHomeFragment == null) {
                    mGroupHomeFragment = GroupHomeFragment.newInstance();
                    mGroupHomeFragment.setmMyShopsBean(mShopsBean);
                    transaction.add(R.id.master_index_fragment, mGroupHomeFragment);
                } else if (!mGroupHomeFragment.isAdded() && mGroupHomeFragment.isRemoving() && !mGroupHomeFragment.isVisible()) {
                    mGroupHomeFragment = GroupHomeFragment.newInstance();
                    if (!mGroupHomeFragment.isVisible()) {
                        mGroupHomeFragment.setmMyShopsBean(mShopsBean);
                    }
                    transaction.add(R.id.master_index_fragment, mGroupHomeFragment);
                } else {
                    mGroupHomeFragment.setmMyShopsBean(mShopsBean);
                }
                mRecordtv.setVisibility(View.VISIBLE);
                mFragment = mGroupHomeFragment;
                break;
            case 6:
                if (mHomeIndexFragment == null) {
                    mHomeIndexFragment = HomeIndexFragment.newInstance();
                    mHomeIndexFragment.setmMyShopsBean(mShopsBean);
                    transaction.add(R.id.master_index_fragment, mHomeIndexFragment);
                } else if (!mHomeIndexFragment.isAdded() && mHomeIndexFragment.isRemoving() && !mHomeIndexFragment.isVisible()) {
                    mHomeIndexFragment = HomeIndexFragment.newInstance();
                    if (!mHomeIndexFragment.isVisible()) {
                        mHomeIndexFragment.setmMyShopsBean(mShopsBean);
                    }
                    transaction.add(R.id.master_index_fragment, mHomeIndexFragment);
                } else {
                    mHomeIndexFragment.setmMyShopsBean(mShopsBean);
                }
                // HomeIndexFragment is the only child for which the record button is hidden.
                mRecordtv.setVisibility(View.GONE);
                mFragment = mHomeIndexFragment;
                break;

        }
        // show undoes the hide above when mFragment is unchanged, which is what keeps the previous
        // child on screen for an unmatched type.
        transaction.show(mFragment);
        // commitAllowingStateLoss lets this run from network callbacks after the host state is
        // saved, at the cost that the change can be lost if that state is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Public refresh hook that repeats both startup fetches, each only once initialize has created
     * its biz.
     */
    public void setrefresh() {
        if (mGetCommunicationWorkNewsBiz != null) {
            mGetCommunicationWorkNewsBiz.request(0, 50);
        }

        if (mGetMasterIndexBiz != null) {
            mGetMasterIndexBiz.request();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only OA, group and shop children receive the hidden state; news and home-index children
        // are not told.
        if (mFragment instanceof OAhomeFragment || mFragment instanceof GroupHomeFragment || mFragment instanceof MyShopIndexFragment) {
            mFragment.onHiddenChanged(hidden);
        }
    }

    /**
     * Stores a new screen setting: type 1 is sent as 1 and any other type as 3, e.g. notifydata(2,
     * cate) sends request(3, cate). The biz objects are created here when initialize has not yet
     * made them, and success re-fetches so updataview redraws.
     */
    public void notifydata(int type, String showCate) {

        if (mSetMasterIndexBiz == null) {
            mSetMasterIndexBiz = new SetMasterIndexBiz(new SetMasterIndexBiz.OnListener() {
                @Override
                public void onSuccess() {
                    if (mGetMasterIndexBiz == null) {
                        mGetMasterIndexBiz = new GetMasterIndexBiz(new GetMasterIndexBiz.OnListener() {
                            @Override
                            public void onSuccess(String result) {
                                DaoSharedPreferences.getInstance().setShowMasterIndex("");
                                DaoSharedPreferences.getInstance().setShowMasterIndex(result);
                                dismissProgressDialog();
                                updataview();
                            }

                            @Override
                            public void onFail(String message, int code) {
                                ToastUtil.show(getActivity(), message);
                                updataview();
                            }
                        });
                    }
                    mGetMasterIndexBiz.request();
                }

                @Override
                public void onFail(String message, int code) {
                    ToastUtil.show(getContext(), message);
                }
            });
        }
        if (type == 1) {
            mSetMasterIndexBiz.request(1, showCate);
        } else {
            mSetMasterIndexBiz.request(3, showCate);
        }
    }

    @Override
    public void onClick(View v) {
        // The title bar and the empty-view choice link both open MyMasterSelectActivity with the
        // current bean, which is null while no config has been parsed.
        if (v.getId() == R.id.title_view) {
            Intent intent = new Intent(getActivity(), MyMasterSelectActivity.class);
            intent.putExtra("extra:shop_item", mShopsBean);
            startActivity(intent);
        } else if (v.getId() == R.id.to_choice_list) {
            Intent intent = new Intent(getActivity(), MyMasterSelectActivity.class);
            intent.putExtra("extra:shop_item", mShopsBean);
            startActivity(intent);
        } else if (v.getId() == R.id.to_create_list) {
            // Same create-company flow as the positive button of showBusDialog, including the
            // real-name fallback.
            if (DaoSharedPreferences.getInstance().getAuth() == 1) {
                new CheckFreeUseBiz(new CheckFreeUseBiz.OnCreateListener() {
                    @Override
                    public void onCreateOk(int use) {
                        if (use == 1) {
                            showFeeCompanyDialog();
                        } else {
                            if (mCompanycount > 0) {
                                Intent intent = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                                intent.putExtra("extra:from_where", "3");
                                startActivity(intent);
                            } else {
                                showBuyPackageDialog(3);
                            }
                        }
                    }

                    @Override
                    public void onCreateFail(String errorinfo, int errorCode) {
                        ToastUtil.show(getActivity(), errorinfo);
                    }
                }).request();

            } else {
                new CustomDialog.Builder(getContext())
                        .setMessage("您尚未实名，请前往实名认证！")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(getContext(), SettingRealNameActivity.class);
                                intent.putExtra("extra:sex", "0");
                                startActivityForResult(intent, 148);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();

            }
        } else if (v.getId() == R.id.master_record_tv) {
            // Only the news child leads to its detail page with the bean's news_id; other children
            // open the operation record list. The button is GONE for type 6, so that child's state
            // never reaches here.
            if (mFragment instanceof NewsIndexFragment) {
                Bundle b = new Bundle();
                b.putString("extra:news_id", mShopsBean.news_id);
                startActivityForResult(NewsDetailActivity.class, b, 256);
            } else {
                startActivity(new Intent(getActivity(), OAOperationRecordListActivity.class));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mGetCommunicationWorkNewsBiz != null) {
            mGetCommunicationWorkNewsBiz.request(0, 50);
        }

        if (mGetMasterIndexBiz != null)
            mGetMasterIndexBiz.request();
    }

    /**
     * Offers a free trial company; declining falls back to the same check as a non-free result, so
     * mCompanycount decides between the paid package list and the buy-package prompt.
     */
    private void showFeeCompanyDialog() {
        // mCustomDialog holds whichever of this and the buy-package dialog was built last; each
        // call builds a new one.
        mCustomDialog = new CustomDialog.Builder(getActivity())
                .setMessage("您是否要快速创建免费公司进行体验？")
                .setTitle("温馨提示")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), CreateFeeCompanyActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mCompanycount > 0) {
                            Intent intent = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                            intent.putExtra("extra:from_where", "3");
                            startActivity(intent);
                        } else {
                            showBuyPackageDialog(3);
                        }
                    }
                }).create();
        mCustomDialog.show();
    }

    /**
     * type is forwarded as the int extra from_where to MinePackageOpenActivity; every call in this
     * class passes 3.
     */
    private void showBuyPackageDialog(final int type) {
        mCustomDialog = new CustomDialog.Builder(getActivity())
                .setMessage("您未开通套餐，是否前往开通？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), MinePackageOpenActivity.class);
                        intent.putExtra("extra:from_where", type);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        mCustomDialog.show();
    }

}
