/*
 * Strokes a white arc clockwise from the top, its sweep proportional to the last value passed to
 * setProgress, and redraws on each change.
 */
package com.app.tophr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring: the arc drawn grows with setProgress(0..100).
 */
public class TasksCompletedView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // Six density-independent pixels, so 12 px at density 2.
        mPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFFFFFFF);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mPaint.getStrokeWidth();
        // Insetting by the stroke width keeps the arc inside the view. The sweep is 360 * progress
        // / 100 degrees from -90 (the top), so 25 gives 90 degrees.
        canvas.drawArc(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), -90,
                360f * mProgress / 100, false, mPaint);
    }
}
