/*
 * A CheckBox subclass with no added behaviour; its constructor only forwards context and
 * attributes.
 */
package com.app.tophr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * An on/off switch.
 */
public class SwitchButton extends CheckBox {
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
