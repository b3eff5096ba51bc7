/*
 * Draws one bar per period of deal counts, scaled so that the largest count fills the view's
 * height, and turns a tap into the index of the bar under it. setData swaps the list and redraws.
 * The callback set with setmChartViewonClickCallback receives indices into that same list.
 */
package com.app.tophr.oa.newcrm.xclchartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.tophr.oa.newcrm.bean.BusinessTotalListBean;

import java.util.ArrayList;
import java.util.List;

/** Bar chart of the deals per period (year, quarter or month); a tap on a bar reports its index. */
public class OaCrmTotalStackBarChartView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<BusinessTotalListBean> mData = new ArrayList<>();
    private ChartViewonClickCallback mCallback;

    public OaCrmTotalStackBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF2A7FD4);
    }

    public void setData(List<BusinessTotalListBean> data, int type) {
        mData = data == null ? new ArrayList<BusinessTotalListBean>() : data;
        invalidate();
    }

    public void setmChartViewonClickCallback(ChartViewonClickCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // max starts at 1 so the division below never divides by zero, even when every count is 0.
        int max = 1;
        for (BusinessTotalListBean bean : mData) {
            max = Math.max(max, bean.getBusiness_count());
        }
        // Each bar gets an equal slot: with counts 2 and 4 on a 400x200 view, slots are 200 wide,
        // the first bar spans x 50 to 150 from top 100, and the second fills the whole height.
        float width = getWidth() / (float) Math.max(1, mData.size());
        for (int i = 0; i < mData.size(); i++) {
            float top = getHeight() * (1 - mData.get(i).getBusiness_count() / (float) max);
            canvas.drawRect(i * width + width / 4, top, (i + 1) * width - width / 4, getHeight(), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mCallback != null && !mData.isEmpty() && getWidth() > 0) {
            // An x of 250 on a 400-wide view with 2 bars gives index 1; taps past either edge are
            // clamped to the first or last bar.
            int index = (int) (event.getX() * mData.size() / getWidth());
            mCallback.onChartViewClick(Math.min(mData.size() - 1, Math.max(0, index)));
        }
        // Returning true for ACTION_DOWN too keeps the gesture coming to this view; without it,
        // ACTION_UP would never arrive.
        return true;
    }

    public interface ChartViewonClickCallback {
        void onChartViewClick(int index);
    }
}
