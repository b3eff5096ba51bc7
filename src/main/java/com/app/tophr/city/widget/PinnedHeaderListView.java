package com.app.tophr.city.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that keeps the group header of the first visible row pinned at its top; the next
 * group's first row pushes it up. The adapter tells the state and fills the header.
 */
public class PinnedHeaderListView extends ListView {
    private View mHeaderView;
    private boolean mHeaderVisible;
    private int mHeaderTop;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called on each scroll with the first visible position. */
    public void configureHeaderView(int position) {
        if (!(getAdapter() instanceof PinnedHeaderAdapter) || getChildCount() == 0) {
            return;
        }
        PinnedHeaderAdapter adapter = (PinnedHeaderAdapter) getAdapter();
        int state = adapter.getPinnedHeaderState(position);
        mHeaderVisible = state != 0;
        if (mHeaderVisible) {
            mHeaderView = getAdapter().getView(position, mHeaderView, this);
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mHeaderView.layout(0, 0, getWidth(), mHeaderView.getMeasuredHeight());
            adapter.configurePinnedHeader(mHeaderView, position, 255);
            int bottom = getChildAt(0).getBottom();
            mHeaderTop = state == 2 && bottom < mHeaderView.getHeight() ? bottom - mHeaderView.getHeight() : 0;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible && mHeaderView != null) {
            canvas.save();
            canvas.translate(0, mHeaderTop);
            mHeaderView.draw(canvas);
            canvas.restore();
        }
    }

    /** The adapter side: 0 no header, 1 header pinned, 2 header being pushed up. */
    public interface PinnedHeaderAdapter {
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }
}
