package com.app.tophr.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A column of values to pick one from; a tap selects a value and reports it.
 */
public class PickerView extends ListView {
    private List<String> mData;
    private onSelectListener mListener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onSelect(mData.get(position));
                }
            }
        });
    }

    public void setData(List<String> data) {
        mData = data;
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, data));
    }

    public void setOnSelectListener(onSelectListener listener) {
        mListener = listener;
    }

    /** Marks the value at this index as picked, without reporting it. */
    public void setSelected(int position) {
        setItemChecked(position, true);
        setSelection(position);
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
