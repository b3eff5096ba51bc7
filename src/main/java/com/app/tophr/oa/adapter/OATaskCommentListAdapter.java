/*
 * Shows task comments in two-line rows: the first line is built from the author, an optional reply
 * target and the text, and the formatted time goes below.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.oa.bean.OACommentListBean;

/** Comments on a task: who (replying to whom) and what. */
public class OATaskCommentListAdapter extends BaseAbsAdapter<OACommentListBean> {

    public OATaskCommentListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        OACommentListBean bean = getItem(position);
        // The reply part is added only when reply_member_name is non-null and non-empty: author
        // "A", reply "B" and content "ok" give "A 回复 B: ok", while no reply name gives "A: ok".
        String replyTo = bean.reply_member_name == null || bean.reply_member_name.isEmpty() ? "" : " 回复 " + bean.reply_member_name;
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.member_name + replyTo + ": " + bean.content);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.time_format);
        return convertView;
    }
}
