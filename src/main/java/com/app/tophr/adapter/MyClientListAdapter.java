/*
 * Lists clients, showing each one's name and an avatar loaded through ImageLoader. Rows are
 * inflated once and then reused through the holder stored in the view's tag.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.tophr.R;
import com.app.tophr.bean.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class MyClientListAdapter extends BaseAbsAdapter<UserInfo> {
    private ImageLoader mImageLoader;
    private DisplayImageOptions mDisplayImageOptions;

    public MyClientListAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserInfo item = getItem(position);
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.my_client_list_adapter, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.headIv = (ImageView) convertView.findViewById(R.id.head_iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        //加载设置信息
        holder.nameTv.setText(TextUtils.isEmpty(item.name) ? "" : item.name);
        //加载头像
        holder.headIv.setImageResource(R.drawable.com_default_head_ic);
        mImageLoader.DisplayImage(item.avatar, holder.headIv, null, false, true);
        return convertView;
    }

    private class Holder {
        private TextView nameTv;
        private TextView timeTv;
        private ImageView headIv;
    }
}
