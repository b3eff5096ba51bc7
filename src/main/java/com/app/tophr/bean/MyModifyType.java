package com.app.tophr.bean;

/**
 * What PersonalModifyActivity edits; its type travels in "extra:comefrom".
 */
public enum MyModifyType {
    MODIFY_NICK_NAME(1);

    private final int mType;

    MyModifyType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
