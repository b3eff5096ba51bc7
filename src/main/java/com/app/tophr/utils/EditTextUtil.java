/*
 * Attaches listeners to an EditText: editWatcher trims digits past the second decimal after each
 * edit, and scrollEdit lets a field scroll its own text instead of its scrolling parent while a
 * finger is down.
 */
package com.app.tophr.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Input helpers: money fields keep at most two decimals; a long text field scrolls inside its page.
 */
public class EditTextUtil {

    public static void editWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: for "12.345" the dot is at index 2 and three digits follow it, so
                // everything from index 5 on is deleted, leaving "12.34"; text without a dot is
                // left alone.
                int dot = s.toString().indexOf('.');
                if (dot >= 0 && s.length() - dot - 1 > 2) {
                    s.delete(dot + 3, s.length());
                }
            }
        });
    }

    public static void scrollEdit(EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the finger is down the parent is told not to intercept, and ACTION_UP
                // releases it; returning false still lets the EditText handle the event itself.
                v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
                return false;
            }
        });
    }
}
