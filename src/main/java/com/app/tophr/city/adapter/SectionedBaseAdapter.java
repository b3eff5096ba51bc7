/*
 * Flattens sections into one ListView position space, where each section takes one header slot
 * plus its item count. locate walks the sections, subtracting each section's size, to turn a flat
 * position into a section and an in-section position, with -1 marking the header. getItem,
 * getItemId, getItemViewType, isEnabled and getView all route through it to the subclass's
 * per-section methods, and getCount uses the same sizes.
 */
package com.app.tophr.city.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter made of sections: each section is a header row followed by its item rows.
 * Subclasses give the counts and the views per (section, position).
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
    private static final int HEADER = 0;
    private static final int ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            // The +1 is the header row, so sections of 2 and 3 items give 7 rows.
            count += getCountForSection(s) + 1;
        }
        return count;
    }

    /** {section, position in section}; position -1 is the section's header. */
    private int[] locate(int flat) {
        for (int s = 0; s < getSectionCount(); s++) {
            int size = getCountForSection(s) + 1;
            // With sections of 2 and 3 items (sizes 3 and 4): flat 4 fails 4<3 and becomes 1, then
            // passes 1<4 and returns {1, 0}, the first item of section 1. Flat 3 returns {1, -1},
            // that section's header.
            if (flat < size) {
                return new int[]{s, flat - 1};
            }
            flat -= size;
        }
        // Reached for a position at or past getCount(), or for any position when there are no
        // sections.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final Object getItem(int flat) {
        int[] at = locate(flat);
        // Headers have no item, so this returns null for them, and getItemId returns -1.
        return at[1] < 0 ? null : getItem(at[0], at[1]);
    }

    @Override
    public final long getItemId(int flat) {
        int[] at = locate(flat);
        return at[1] < 0 ? -1 : getItemId(at[0], at[1]);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the ListView recycle header views only as headers and item views only
        // as items.
        return 2;
    }

    @Override
    public int getItemViewType(int flat) {
        return locate(flat)[1] < 0 ? HEADER : ITEM;
    }

    @Override
    public boolean isEnabled(int flat) {
        // Headers report as disabled, so the list does not treat them as clickable.
        return locate(flat)[1] >= 0;
    }

    @Override
    public final View getView(int flat, View convertView, ViewGroup parent) {
        int[] at = locate(flat);
        return at[1] < 0 ? getSectionHeaderView(at[0], convertView, parent)
                : getItemView(at[0], at[1], convertView, parent);
    }
}
