package com.app.tophr.app;

import android.app.Application;
import android.text.TextUtils;

import com.app.tophr.bean.UserInfo;
import com.app.tophr.db.DaoSharedPreferences;

/**
 * The application: a process-wide Context for the biz classes and the login state.
 */
public class App extends Application {
    private static App sInstance;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
                com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
    }

    /** Logged in while a token is stored; logging out empties it. */
    public boolean isLogined() {
        return !TextUtils.isEmpty(DaoSharedPreferences.getInstance().getCurrentTokenCode());
    }

    public UserInfo getUserInfo() {
        return DaoSharedPreferences.getInstance().getUserInfo();
    }

    private com.app.tophr.db.Dao mDao;

    public com.app.tophr.db.Dao getDao() {
        if (mDao == null) {
            mDao = new com.app.tophr.db.Dao(this);
        }
        return mDao;
    }

    /** Whether the user created the company whose pages are open (set by its home page). */
    private boolean mCompanyCreater;

    public boolean getCompanyCreater() {
        return mCompanyCreater;
    }

    public void setCompanyCreater(boolean companyCreater) {
        mCompanyCreater = companyCreater;
    }

    /** Until the user answers the contacts-upload prompt once in this run. */
    public static boolean isNeedCheckNewDevices = true;

    /** A new device: this device has not yet uploaded the phone's contacts. */
    public boolean isnewdevices() {
        return !"1".equals(com.app.tophr.db.DaoSharedPreferences.getInstance().getHasContactToNet());
    }
}
