package com.app.tophr.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.RosterBean;

import java.util.List;

/**
 * The roster tree as an indented list: departments (by title) and members (by name), each row
 * under its parent (RosterBean.parent_id is the id of the parent row).
 */
public class RosterAdapter extends BaseAbsAdapter<RosterBean> {
    public RosterAdapter(Context context) {
        super(context);
    }

    /** Every level is shown expanded here, whatever the level asked for. */
    public void setDefaultExpandLevel(int level) {
    }

    /** Shows the given rows; a row that is no other row's parent is a leaf. */
    public void updateList(List<RosterBean> list) {
        for (RosterBean bean : list) {
            bean.setLeaf(true);
        }
        for (RosterBean child : list) {
            for (RosterBean bean : list) {
                if (bean != child && bean.id == child.parent_id) {
                    bean.setLeaf(false);
                }
            }
        }
        setDataSource(list);
    }

    private int level(RosterBean bean) {
        int level = 0;
        for (int i = mDataSource.indexOf(bean) - 1; i >= 0 && level < 8; i--) {
            if (mDataSource.get(i).id == bean.parent_id) {
                bean = mDataSource.get(i);
                level++;
            }
        }
        return level;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text2, parent, false);
        }
        RosterBean bean = getItem(position);
        TextView text = (TextView) convertView.findViewById(R.id.text);
        text.setText(bean.isMember == 1 ? bean.member_name : bean.title);
        text.setPadding(32 * (level(bean) + 1), 0, 0, 0);
        return convertView;
    }
}
