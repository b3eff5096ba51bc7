package com.app.tophr.oa.widget.drag;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Starts a drag when a touch goes down on a row's drag handle (a visible view with the handle
 * id) and drops the row where the touch is lifted.
 */
public class DragSortController implements View.OnTouchListener {
    private final DragSortListView mListView;
    private int mHandleId;
    private boolean mSortEnabled;
    private int mFrom = AdapterView.INVALID_POSITION;

    public DragSortController(DragSortListView listView) {
        mListView = listView;
    }

    public void setDragHandleId(int id) {
        mHandleId = id;
    }

    public void setSortEnabled(boolean enabled) {
        mSortEnabled = enabled;
    }

    /** 0: a drag starts on touch down; the only mode used. */
    public void setDragInitMode(int mode) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mFrom = AdapterView.INVALID_POSITION;
            int position = mListView.pointToPosition(x, y);
            if (!mSortEnabled || position == AdapterView.INVALID_POSITION) {
                return false;
            }
            View row = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
            View handle = row.findViewById(mHandleId);
            if (handle != null && handle.getVisibility() == View.VISIBLE
                    && x >= handle.getLeft() && x < handle.getRight()) {
                mFrom = position;
                return true;
            }
            return false;
        }
        if (mFrom == AdapterView.INVALID_POSITION) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int to = mListView.pointToPosition(x, y);
            mListView.drop(mFrom, to == AdapterView.INVALID_POSITION ? mListView.getCount() - 1 : to);
            mFrom = AdapterView.INVALID_POSITION;
        }
        return true;
    }
}
