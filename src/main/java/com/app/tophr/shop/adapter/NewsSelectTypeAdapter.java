/*
 * Lists ArticleType rows, each with a name and two buttons. A tap on either button goes to one
 * OnTextClickListener together with the row position and an action code. getView rewires both
 * buttons through bind on every call, so a reused row always reports its current position.
 */
package com.app.tophr.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.shop.bean.ArticleType;

/**
 * Article type rows: the name, then edit (action 1) and delete (action 2) buttons.
 */
public class NewsSelectTypeAdapter extends BaseAbsAdapter<ArticleType> {
    /**
     * May stay null, in which case taps are ignored. It is read at tap time, so it can be set
     * after rows already exist.
     */
    private OnTextClickListener mListener;

    public NewsSelectTypeAdapter(Context context) {
        super(context);
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.news_select_type_item, null);
        }
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(getItem(position).ac_name);
        bind(convertView.findViewById(R.id.edit_tv), position, 1);
        bind(convertView.findViewById(R.id.delete_tv), position, 2);
        return convertView;
    }

    /**
     * Replaces any earlier listener on the reused button. position and action are captured for
     * this binding only.
     */
    private void bind(View button, final int position, final int action) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTextClick(position, action, v);
                }
            }
        });
    }

    public interface OnTextClickListener {
        void onTextClick(int position, int action, View v);
    }
}
