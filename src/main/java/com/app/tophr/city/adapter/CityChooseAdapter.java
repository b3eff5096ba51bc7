/*
 * Feeds a pinned-header city list in which cities are grouped by the upper-cased first character
 * of firstNamePy, used as an int section code. A row shows its group header only when it is the
 * first row of that section. The "#" group is labelled as the current city and the "&" group as
 * hot cities. Row 0 is drawn in red with a location icon. As scroll listener it passes the first
 * visible position to PinnedHeaderListView.configureHeaderView, while getPinnedHeaderState and
 * configurePinnedHeader serve the PinnedHeaderAdapter side.
 */
package com.app.tophr.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.tophr.R;
import com.app.tophr.bean.City;
import com.app.tophr.city.widget.PinnedHeaderListView;

import java.util.List;
import java.util.Locale;

public class CityChooseAdapter extends BaseAdapter implements SectionIndexer,PinnedHeaderListView.PinnedHeaderAdapter,AbsListView.OnScrollListener{
    
    private Context mContext;
    private LayoutInflater mInflater;
    private List<City> mDatas;
	private int mLocationPosition = -1;
    public CityChooseAdapter(Context context,List<City> datas){
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        this.mContext=context;
    }
    
    public int getCount() {
        return mDatas.size();
    }
    
    public Object getItem(int position) {
        return mDatas.get(position);
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_city_choose_list, null);
            holder.header = (LinearLayout)convertView.findViewById(R.id.item_header);
            holder.letter = (TextView)convertView.findViewById(R.id.item_letter);
            holder.name = (TextView)convertView.findViewById(R.id.item_name);
            holder.locationIcon = (ImageView) convertView.findViewById(R.id.icon_location);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        
        // Example: rows "#", "&", "A", "A": row 3 has section 'A' (65), and
        // getPositionForSection(65) returns 2, so row 3 hides its header while row 2 shows "A".
        int section = getSectionForPosition(position);
        if(getPositionForSection(section) == position){
            holder.header.setVisibility(View.VISIBLE);
            if ("#".equals(mDatas.get(position).firstNamePy)) {
            	holder.letter.setText("当前城市");
			} else if("&".equals(mDatas.get(position).firstNamePy)){
				holder.letter.setText("热门城市");
			}else {
				holder.letter.setText(mDatas.get(position).firstNamePy);
			}
        }else{
            holder.header.setVisibility(View.GONE);
        }
        // Row 0 is styled as the located city; every other row explicitly resets color and icon so
        // recycled views do not keep the highlight.
        if (position == 0) {
        	holder.name.setTextColor(mContext.getResources().getColor(R.color.red));
        	holder.locationIcon.setVisibility(View.VISIBLE);
		}else {
			holder.name.setTextColor(mContext.getResources().getColor(R.color.oa_black_txt));
			holder.locationIcon.setVisibility(View.GONE);
		}
        holder.name.setText(mDatas.get(position).cityName);
        return convertView;
    }
    
    private class ViewHolder{
       private LinearLayout header;
       private TextView letter;
       private TextView name;
       private ImageView locationIcon;
    }
    
    public Object[] getSections() {
        return null;
    }
    
    /**
     * Linear scan that returns the first row whose upper-cased first character equals the section
     * code, or -1 when none does; each call is O(n), and getView makes one per bound row.
     */
    public int getPositionForSection(int section) {
        for(int index=0;index<getCount();index++){
            if(mDatas.get(index).firstNamePy.toUpperCase(Locale.CHINA).charAt(0)==section){
                return index;
            }
        }
        return -1;
    }
    
    /**
     * Requires a non-null, non-empty firstNamePy at the given position, because charAt(0) throws
     * on an empty string.
     */
    public int getSectionForPosition(int position) {
        return mDatas.get(position).firstNamePy.toUpperCase(Locale.CHINA).charAt(0);
    }

	/**
	 * 返回悬停标题的状态
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		// Returns 0 for a negative position, 2 when the next row opens a new section (this row is
		// the last of its group), and 1 otherwise. Example: rows "A", "A", "B" at position 1: the
		// section of row 2 is 'B', its first row is 2, and 1 == 2 - 1, so the result is 2.
		if (position < 0) {
			return 0;
		}
		if (mLocationPosition == -1 || mLocationPosition != position) {
			mLocationPosition = -1;
			// With a single row there is no next row to compare, so the state is 1.
			if (mDatas.size() > 1) {
				int section = getSectionForPosition(position + 1);
				int nextSectionPosition = getPositionForSection(section);
				if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
					return 2;
				}
			}
			return 1;
		}
		return 0;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// Labels the floating header from the given row with the same "#" and "&" mapping as
		// getView, so the pinned and in-list headers read the same.
		String sectionStr = mDatas.get(position).firstNamePy;
        if ("#".equals(sectionStr)) {
        	((TextView)(header.findViewById(R.id.item_letter))).setText("当前城市");
		} else if("&".equals(sectionStr)){
			((TextView)(header.findViewById(R.id.item_letter))).setText("热门城市");
		}else {
			((TextView)(header.findViewById(R.id.item_letter))).setText(sectionStr);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView receives the first visible position; any other AbsListView
		// is ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}
}
