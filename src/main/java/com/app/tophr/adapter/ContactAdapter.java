/*
 * Shows contacts grouped under letter headers and lets a list jump by letter through
 * SectionIndexer. Each row's section is the value PinyinComparator.initial returns for the user's
 * name. A header shows on a row only when that row is the first in the list with that section, so
 * the users must already be ordered by initial for each group to stay together under one header.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.tophr.R;
import com.app.tophr.bean.CommunicationUser;
import com.app.tophr.widget.PinyinComparator;

import java.util.List;

/**
 * Contact rows sorted by initial letter, with the letter over the first row of each group; the
 * sections are the letters themselves.
 */
public class ContactAdapter extends BaseAbsAdapter<CommunicationUser> implements SectionIndexer {
    private final ImageLoader mImageLoader;

    public ContactAdapter(Context context, List<CommunicationUser> users) {
        super(context);
        mImageLoader = new ImageLoader(context);
        setDataSource(users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.contact_adapter, null);
        }
        CommunicationUser user = getItem(position);
        TextView letter = (TextView) convertView.findViewById(R.id.catalog_tv);
        letter.setText(String.valueOf(PinyinComparator.initial(user.getUserName())));
        // Example: initials A, A and B at rows 0 to 2 give first positions 0, 0 and 2, so headers
        // show on rows 0 and 2 and are hidden on row 1.
        letter.setVisibility(getPositionForSection(getSectionForPosition(position)) == position ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(user.getUserName());
        mImageLoader.DisplayImage(user.getHeadUrl(), (ImageView) convertView.findViewById(R.id.head_iv), null, false, true);
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Scans from the top and returns the first row whose name has this initial, or -1 when none
     * does.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (PinyinComparator.initial(getItem(i).getUserName()) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return PinyinComparator.initial(getItem(position).getUserName());
    }
}
