/*
 * Shows roster search results, one member per row: the name, then tag and department below it. The
 * constructor and updateListView both pass the list to BaseAbsAdapter's setDataSource.
 * setAuthVisibleAuth decides whether verified members get the " 已认证" suffix; it does not redraw by
 * itself, so rows update on the next bind. Only a tap on the name text reaches the listener, which
 * gets the row's model.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.NewRosterPeopleSortModel;

import java.util.List;

/**
 * Members found by the roster search: name (with "已认证" when verified and that is shown), tag
 * and department; a tap on the name reports the member.
 */
public class NewSearchRosterPeopleSortAdapter extends BaseAbsAdapter<NewRosterPeopleSortModel> {
    private boolean mAuthVisible;
    private onitemonclicklisener mListener;

    public NewSearchRosterPeopleSortAdapter(Context context, List<NewRosterPeopleSortModel> list) {
        super(context);
        setDataSource(list);
    }

    public void setAuthVisibleAuth(boolean visible) {
        mAuthVisible = visible;
    }

    public void setmOnitemonclicklisener(onitemonclicklisener listener) {
        mListener = listener;
    }

    public void updateListView(List<NewRosterPeopleSortModel> list) {
        setDataSource(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_roster_child, parent, false);
        }
        final NewRosterPeopleSortModel model = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.item_name);
        // With name "Li" and auth "1", the name shows as "Li 已认证" when the flag is on. Any other
        // auth value, or the flag off, shows "Li".
        name.setText(model.name + (mAuthVisible && "1".equals(model.auth) ? " 已认证" : ""));
        ((TextView) convertView.findViewById(R.id.item_dept)).setText(
                (TextUtils.isEmpty(model.tag) ? "" : model.tag + " ")
                        + (TextUtils.isEmpty(model.department_name) ? "" : model.department_name));
        // Set on each bind, so a recycled row reports its current model; mListener is read at tap
        // time.
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onitemclickforpeople(model);
                }
            }
        });
        return convertView;
    }

    public interface onitemonclicklisener {
        void onitemclickforpeople(NewRosterPeopleSortModel model);
    }
}
