/*
 * Binds each friend application to a row: the avatar loaded by Glide over a default head, the
 * nickname, the message and a status label. setData only passes the list on to the base adapter.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.bean.ApplyFriend;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Friend applications: the applicant, the message and the state of the application.
 */
public class NewFriendsAdapter extends BaseAbsAdapter<ApplyFriend> {

    public NewFriendsAdapter(Context context) {
        super(context);
    }

    public void setData(List<ApplyFriend> data) {
        setDataSource(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.new_friends_item, parent, false);
        ApplyFriend item = getItem(position);
        Glide.with(mContext).load(item.avatar).placeholder(R.drawable.com_default_head_ic)
                .into((ImageView) view.findViewById(R.id.avatar_iv));
        ((TextView) view.findViewById(R.id.name_tv)).setText(item.nickname);
        ((TextView) view.findViewById(R.id.content_tv)).setText(item.message);
        ((TextView) view.findViewById(R.id.state_tv)).setText(item.apply_status == 1 ? "已添加"
                : item.apply_status == 0 ? "等待验证" : "已过期");
        return view;
    }
}
