package com.app.tophr.oa.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list whose rows can be dragged to another place: the controller set as its touch listener
 * reports a finished drag, and the drop listener moves the row.
 */
public class DragSortListView extends ListView {
    private DropListener mDropListener;
    private boolean mDragEnabled;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    /** The controller that draws the dragged row; this list keeps no floating copy. */
    public void setFloatViewManager(DragSortController controller) {
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** Ends a drag from one position to another. */
    void drop(int from, int to) {
        if (mDragEnabled && mDropListener != null && from != to) {
            mDropListener.drop(from, to);
        }
    }

    public interface DropListener {
        void drop(int from, int to);
    }
}
