package com.app.tophr.widget.moments;

import android.content.Context;
import android.util.AttributeSet;

import com.app.tophr.utils.RoundRectImageView;

/**
 * An ImageView drawn with rounded corners (the avatar in the moments header).
 */
public class RoundCornerImageView extends RoundRectImageView {

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 6);
    }
}
