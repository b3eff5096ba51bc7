package com.app.tophr.biz;

import com.app.tophr.db.DaoSharedPreferences;

/**
 * Base of the biz classes: the logged-in user's tokens.
 */
public abstract class BaseBiz {

    protected String getCurrentTokenCode() {
        return DaoSharedPreferences.getInstance().getCurrentTokenCode();
    }

    protected String getCurrentTokenInfo() {
        return DaoSharedPreferences.getInstance().getCurrentTokenInfo();
    }
}
