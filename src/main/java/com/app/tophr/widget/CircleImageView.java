/*
 * Draws the image through a circular clip centred in the view, then strokes an unclipped ring just
 * inside that circle when a colour is set.
 */
package com.app.tophr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView clipped to a circle, with a border ring of a settable colour (0: none).
 */
public class CircleImageView extends ImageView {
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();
    private int mBorderColor;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels converted to pixels, so 2 dp is 4 px at density 2.
        mBorderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shorter side sets the circle, so a 200 by 100 view gets radius 50.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mClip.reset();
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Saves and restores around the clip so that the ring drawn afterwards is not cut by it.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderColor != 0) {
            mBorderPaint.setColor(mBorderColor);
            // Pulling in by half the stroke keeps the whole ring inside the circle: radius 50 with
            // a 4 px stroke is drawn at 48.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    radius - mBorderPaint.getStrokeWidth() / 2, mBorderPaint);
        }
    }
}
