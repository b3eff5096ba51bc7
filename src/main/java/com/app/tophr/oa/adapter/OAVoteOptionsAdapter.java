/*
 * Holds the options of a vote being written in a SparseArray keyed by option index and draws one
 * editable row per entry. List positions follow the array's order, but the picture callback
 * reports the key, not the position. Typed text is written straight into the option bean, so the
 * array from getArray already holds the edits.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.tophr.R;
import com.app.tophr.oa.bean.OAVoteOptionsBean;
import com.app.tophr.oa.util.OAImageLoader;

/**
 * The options of a new vote: the typed words go straight into the option, and the picture
 * button reports its option's index to the listener.
 */
public class OAVoteOptionsAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Keys are option indexes and need not be consecutive; getCount and getItem work by position
     * over the keys in ascending order.
     */
    private SparseArray<OAVoteOptionsBean> mArray = new SparseArray<OAVoteOptionsBean>();
    private OnOptionsListener mListener;

    public OAVoteOptionsAdapter(Context context) {
        mContext = context;
    }

    /**
     * The array passed in is kept as-is; it is the one getArray returns and the one the text
     * watchers edit.
     */
    public void setData(SparseArray<OAVoteOptionsBean> array) {
        mArray = array;
        notifyDataSetChanged();
    }

    public SparseArray<OAVoteOptionsBean> getArray() {
        return mArray;
    }

    public void setOnOptionsListener(OnOptionsListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mArray.size();
    }

    @Override
    public OAVoteOptionsBean getItem(int position) {
        return mArray.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call instead of reusing convertView; reusing it would
        // add a second TextWatcher to the same EditText, and typing would then also write into the
        // bean bound earlier.
        View view = LayoutInflater.from(mContext).inflate(R.layout.oa_item_vote_option, parent, false);
        final OAVoteOptionsBean bean = getItem(position);
        EditText option = (EditText) view.findViewById(R.id.item_option);
        option.setHint("选项" + (position + 1));
        // The text is set before the watcher is added, so filling in the stored value does not
        // fire afterTextChanged.
        option.setText(bean.option);
        option.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                bean.option = s.toString();
            }
        });
        ImageView image = (ImageView) view.findViewById(R.id.item_image);
        if (bean.image == null || bean.image.length() == 0) {
            image.setImageResource(R.drawable.oa_icon_tupian);
        } else {
            OAImageLoader.displayImage(bean.image, image, R.drawable.oa_icon_tupian);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // keyAt maps the row back to its option index: with keys 0 and 3, tapping the
                    // second row reports 3, not 1.
                    mListener.onOptionsImages(mArray.keyAt(position));
                }
            }
        });
        return view;
    }

    public interface OnOptionsListener {
        void onOptionsImages(int index);
    }
}
