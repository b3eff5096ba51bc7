package com.app.tophr.utils;

import android.text.TextUtils;

/**
 * How a user's own name is shown.
 */
public class NameShowUtil {

    /** The nickname; the real name when there is no nickname. */
    public static String showSelfName(String name, String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        return TextUtils.isEmpty(name) ? "" : name;
    }

    /** Another member's name: the nickname, else the real name, else the member id. */
    public static String showName(String memberId, String name, String nickname) {
        String shown = showSelfName(name, nickname);
        return TextUtils.isEmpty(shown) ? memberId : shown;
    }
}
