package com.app.tophr.widget.moments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view around the cover image of the moments header.
 */
public class ImgScrollView extends ScrollView {

    public ImgScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
