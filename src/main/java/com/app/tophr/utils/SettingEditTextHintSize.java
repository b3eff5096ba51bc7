/*
 * Shows a hint at a given size in dp, leaving the size of the typed text as it is.
 */
package com.app.tophr.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

/**
 * Sets an EditText's hint in its own text size.
 */
public class SettingEditTextHintSize {

    public static void SetHintSize(EditText editText, String hint, int sizeDp) {
        SpannableString text = new SpannableString(hint);
        // true makes the size dp, so 14 gives 14 dp on every screen density; the span covers the
        // whole hint.
        text.setSpan(new AbsoluteSizeSpan(sizeDp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(text);
    }
}
