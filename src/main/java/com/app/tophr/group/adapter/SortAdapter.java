/*
 * Backs an alphabetically grouped contact list with a section index. It keeps its own copy of
 * SortModel rows and shows a letter header only above the first row of each letter group. It can
 * also show a verified or unverified badge on each row. A row's section is the character code of
 * its letter field. getView compares that section with the first position holding the same code to
 * decide whether to show the header. The list is expected to arrive already sorted by letter.
 */
package com.app.tophr.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.tophr.R;
import com.app.tophr.group.entity.SortModel;
import com.app.tophr.oa.util.OAImageLoader;

import java.util.ArrayList;

public class SortAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    /**
     * An adapter-owned list; callers' lists are copied into it, so changing the caller's list has
     * no effect until updateListView runs.
     */
    private ArrayList<SortModel> mList = new ArrayList<SortModel>();

    /** 是否显示实名认证标签 **/
    private boolean mAuthVisibleAuth = false;

    public SortAdapter(Context context, ArrayList<SortModel> list) {
        mContext = context;
        // mList is created empty with the field, so this clear does nothing at construction; a
        // null or empty list leaves the adapter empty.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
    }

    public void setAuthVisibleAuth(boolean needAuth) {
        mAuthVisibleAuth = needAuth;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     * 
     * @param list
     */
    public void updateListView(ArrayList<SortModel> list) {
        // Replaces the contents rather than appending; a null or empty list empties the adapter.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.mList != null ? this.mList.size() : 0;
    }

    public SortModel getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.oa_item_contact_list, null);
            viewHolder.avatar = (ImageView) view
                    .findViewById(R.id.item_avatar);
            viewHolder.latter = (TextView) view
                    .findViewById(R.id.item_letter);
            viewHolder.name = (TextView) view
                    .findViewById(R.id.item_name);
            viewHolder.auth = (TextView) view
                    .findViewById(R.id.item_auth);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // 根据position获取分类的首字母的Char ascii值
        SortModel mContent = getItem(position);
        OAImageLoader.displayImage(mContent.avatar, viewHolder.avatar);
        // A header shows only on the first row of its group. For letters A, A, B: row 1 has
        // section 65 and getPositionForSection(65) returns 0, so its header is hidden. Row 2 has
        // section 66, which maps to row 2 itself, so "B" is shown.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.latter.setVisibility(View.VISIBLE);
            viewHolder.latter.setText(mContent.letter);
        } else {
            viewHolder.latter.setVisibility(View.GONE);
        }
        // Falls back to the nickname when the name is empty.
        viewHolder.name
                .setText(!TextUtils.isEmpty(mContent.name) ? mContent.name
                        : mContent.nickname);

        if (mAuthVisibleAuth) {
            viewHolder.auth.setVisibility(View.VISIBLE);
            // Only an auth value of "1" counts as verified (blue label); anything else, including
            // null, shows the grey unverified label.
            if ("1".equals(mContent.auth)) {
                viewHolder.auth.setText("已实名");
                viewHolder.auth
                        .setBackgroundResource(R.drawable.oa_btn_blue_normal);
            } else {
                viewHolder.auth.setText("未实名");
                viewHolder.auth
                        .setBackgroundResource(R.drawable.oa_btn_deepgray_normal);
            }
        } else {
            viewHolder.auth.setVisibility(View.GONE);
        }

        return view;

    }

    public Object[] getSections() {
        return null;
    }

    /**
     * Scans from the top for the first row whose upper-cased first letter equals sectionIndex,
     * returning -1 if there is none. Each call is linear in the list size, and getView calls it
     * once per row.
     */
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).letter;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the character code of the letter's first character, for example 65 for "A". The
     * letter is used as stored, without case conversion.
     */
    public int getSectionForPosition(int position) {
        return mList.get(position).letter.charAt(0);
    }

    private class ViewHolder {
        ImageView avatar;
        TextView latter;
        TextView name;
        TextView auth;
    }

}
