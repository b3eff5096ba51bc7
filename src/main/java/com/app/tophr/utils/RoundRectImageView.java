/*
 * Clips an ImageView's drawing to a rounded rectangle the size of the view, with an 8 dp corner
 * radius unless a subclass passes another.
 */
package com.app.tophr.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view with rounded corners.
 */
public class RoundRectImageView extends ImageView {
    private final Path mPath = new Path();
    private final float mRadiusDp;

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 8);
    }

    protected RoundRectImageView(Context context, AttributeSet attrs, float radiusDp) {
        super(context, attrs);
        mRadiusDp = radiusDp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is recomputed from dp on each draw, so 8 dp at density 3 gives 24 px corners;
        // the path is reset first so earlier outlines do not pile up.
        float r = mRadiusDp * getResources().getDisplayMetrics().density;
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
