/*
 * An EditText subclass with no added behaviour; its constructor only forwards context and
 * attributes.
 */
package com.app.tophr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's text field.
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
