/*
 * Wraps one private SharedPreferences file named "tophr", with typed getters and setters for the
 * session tokens, user id, cached profile, company and store choices, and privacy switches.
 * getInstance rebuilds the singleton whenever App.getInstance() returns a different object than
 * the one it was built from. Every setter writes through apply(). The profile is the only value
 * also held in a field: getUserInfo parses the stored JSON once, and setUserInfo replaces both the
 * field and the stored copy.
 */
package com.app.tophr.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.tophr.app.App;
import com.app.tophr.bean.UserInfo;
import com.google.gson.Gson;

/**
 * The logged-in user's token, profile and flags, kept in SharedPreferences.
 */
public class DaoSharedPreferences {
    /**
     * Name of the preferences file, opened in private mode.
     */
    private static final String FILE = "tophr";
    private static final String TOKEN_CODE = "token_code";
    private static final String TOKEN_INFO = "token_info";
    private static final String RONG_CLOUD_TOKEN = "rong_cloud_token";
    private static final String USER_ID = "user_id";
    private static final String USER_INFO = "user_info";
    private static final String FIRST_USE_MY_INFO = "first_use_my_info";
    private static final String HAS_PASSWORD = "has_password";
    private static final String HAS_STORE = "has_store";
    /**
     * Guarded by the synchronized getInstance.
     */
    private static DaoSharedPreferences sInstance;
    private final Context mContext;
    private final SharedPreferences mPreferences;
    /**
     * In-memory copy of the profile, filled lazily by getUserInfo and replaced by setUserInfo.
     */
    private UserInfo mUserInfo;

    private DaoSharedPreferences(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** One instance per application object (the host makes a new one for each test). */
    public static synchronized DaoSharedPreferences getInstance() {
        // The identity check on mContext replaces the instance when the application object
        // changes, and the new instance starts with an empty profile cache.
        if (sInstance == null || sInstance.mContext != App.getInstance()) {
            sInstance = new DaoSharedPreferences(App.getInstance());
        }
        return sInstance;
    }

    public String getCurrentTokenCode() {
        // Returns an empty string, not null, when nothing is stored, and every string getter in
        // this class does the same.
        return mPreferences.getString(TOKEN_CODE, "");
    }

    public void setCurrentTokenCode(String tokenCode) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get that follows sees the new value.
        mPreferences.edit().putString(TOKEN_CODE, tokenCode).apply();
    }

    public String getCurrentTokenInfo() {
        return mPreferences.getString(TOKEN_INFO, "");
    }

    public void setCurrentTokenInfo(String tokenInfo) {
        mPreferences.edit().putString(TOKEN_INFO, tokenInfo).apply();
    }

    public void setRongCloudToken(String token) {
        // Written under rong_cloud_token, and this class has no getter for that key.
        mPreferences.edit().putString(RONG_CLOUD_TOKEN, token).apply();
    }

    public String getUserId() {
        return mPreferences.getString(USER_ID, "");
    }

    public void setUserId(String userId) {
        mPreferences.edit().putString(USER_ID, userId).apply();
    }

    /** The stored profile; callers may change its fields in place. Never null. */
    public UserInfo getUserInfo() {
        if (mUserInfo == null) {
            // When nothing is stored, the "{}" default makes Gson build a UserInfo whose fields
            // keep their default values.
            mUserInfo = new Gson().fromJson(mPreferences.getString(USER_INFO, "{}"), UserInfo.class);
        }
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        // The cache holds the same object the caller passed in. Later changes the caller makes
        // show up in getUserInfo, but they reach storage only through another setUserInfo.
        mUserInfo = userInfo;
        mPreferences.edit().putString(USER_INFO, new Gson().toJson(userInfo)).apply();
    }

    /** True until the intro of the "Me" tab has been seen. */
    public boolean isFirstUseMyInfo() {
        // Defaults to true, so a fresh install counts as first use until setFirstUseMyInfo(false)
        // is called.
        return mPreferences.getBoolean(FIRST_USE_MY_INFO, true);
    }

    public void setFirstUseMyInfo(boolean firstUse) {
        mPreferences.edit().putBoolean(FIRST_USE_MY_INFO, firstUse).apply();
    }

    public void setHasPassWord(String hasPassWord) {
        // Kept as a string, not a boolean, and getHasPassWord returns "" until this has been
        // called.
        mPreferences.edit().putString(HAS_PASSWORD, hasPassWord).apply();
    }

    public boolean getIsHasStroe() {
        // Returns false while has_store has never been stored.
        return mPreferences.getBoolean(HAS_STORE, false);
    }

    public String getHasPassWord() {
        return mPreferences.getString(HAS_PASSWORD, "");
    }

    public void setLoginName(String loginName) {
        mPreferences.edit().putString("login_name", loginName).apply();
    }

    public void setLoginPwd(String loginPwd) {
        mPreferences.edit().putString("login_pwd", loginPwd).apply();
    }

    public void setShowMasterIndex(String showMasterIndex) {
        mPreferences.edit().putString("show_master_index", showMasterIndex).apply();
    }

    public int getAuth() {
        UserInfo userInfo = getUserInfo();
        // The null branch matters only if the profile parses to null; otherwise this returns the
        // profile's auth field, read through the cache.
        return userInfo == null ? 0 : userInfo.auth;
    }

    /** The id of the user's current company or organisation. */
    public String getCompanyId() {
        return mPreferences.getString("company_id", "");
    }

    public void setCompanyId(String companyId) {
        mPreferences.edit().putString("company_id", companyId).apply();
    }

    public String getCompanyName() {
        return mPreferences.getString("company_name", "");
    }

    public void setCompanyName(String companyName) {
        mPreferences.edit().putString("company_name", companyName).apply();
    }

    /** Privacy: others nearby may find the user. */
    public boolean getIsShowNearyby() {
        // Defaults to true, so a user who never set the switch is visible nearby.
        return mPreferences.getBoolean("is_show_nearby", true);
    }

    public void setIsShowNearby(boolean show) {
        mPreferences.edit().putBoolean("is_show_nearby", show).apply();
    }

    /** Privacy: strangers may view the user's profile. */
    public boolean getIsShowStranger() {
        // Defaults to true, as the other privacy switches do.
        return mPreferences.getBoolean("is_show_stranger", true);
    }

    public void setIsShowStranger(boolean show) {
        mPreferences.edit().putBoolean("is_show_stranger", show).apply();
    }

    /** Privacy: strangers may chat with the user. */
    public boolean getIsTalkStranger() {
        // Shares its key and default with isReceiveMsgFromStranger.
        return mPreferences.getBoolean("is_talk_stranger", true);
    }

    public void setIsTalkStranger(boolean talk) {
        mPreferences.edit().putBoolean("is_talk_stranger", talk).apply();
    }

    /** "1" once this device has uploaded the phone's contacts. */
    public String getHasContactToNet() {
        return mPreferences.getString("has_contact_to_net", "");
    }

    public void setHasContactToNet(String hasContactToNet) {
        mPreferences.edit().putString("has_contact_to_net", hasContactToNet).apply();
    }

    /** The store page last opened: its company, id and name. */
    public void setShopcompanyId(String companyId) {
        mPreferences.edit().putString("shop_company_id", companyId).apply();
    }

    public void setShopId(String shopId) {
        mPreferences.edit().putString("shop_id", shopId).apply();
    }

    public void setShopName(String shopName) {
        mPreferences.edit().putString("shop_name", shopName).apply();
    }

    /** Privacy: strangers may chat with the user (the "is_talk_stranger" setting). */
    public boolean isReceiveMsgFromStranger() {
        // Reads the same key with the same default as getIsTalkStranger, so both always agree, and
        // setIsTalkStranger changes both.
        return mPreferences.getBoolean("is_talk_stranger", true);
    }

    public String getShowMasterIndex() {
        return mPreferences.getString("show_master_index", "");
    }
}
