/*
 * Stand-in for the maker's library (com.app.library), not served: a small working replacement
 * with only the members that the app's files call.
 */
package com.app.library.widget.recyclerview;

import android.view.View;

/** Taps on a RecyclerView row (or one of its views), with the row's data. */
public interface OnRvItemClickListener {
    void onItemClick(View view, int subViewIndex, Object data);

    void onLongClick(View view, int subViewIndex, Object data);
}
