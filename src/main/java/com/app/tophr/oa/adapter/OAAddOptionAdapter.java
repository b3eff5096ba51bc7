/*
 * Edits option texts, one EditText row per entry of a SparseArray keyed by row position, and
 * writes what is typed back into that same array, which getArray returns. Because ListView reuses
 * row views, each EditText carries its current position as a tag, refreshed in every getView, and
 * its single TextWatcher reads that tag to know which key to write. The index field keeps the last
 * touched row so focus can be put back when rows are rebound.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.app.tophr.R;

public class OAAddOptionAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private SparseArray<String> mArray;
	/**
	 * -1 means no row has been touched yet.
	 */
	private Integer index = -1;

	public OAAddOptionAdapter(Context context, SparseArray<String> list) {
		this.mInflater = LayoutInflater.from(context);
		this.mArray = list;
	}

	public SparseArray<String> getArray() {
		return mArray;
	}

	@Override
	public int getCount() {
		// Always at least two rows: a null array or one with a single entry gives 2, three entries
		// give 3. Rows look up entries by position as key, so keys 0..size-1 line up with rows.
		return (mArray != null && mArray.size() > 1) ? mArray.size() : 2;
	}

	@Override
	public Object getItem(int position) {
		// SparseArray.get returns null for a key with no entry.
		return mArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.oa_radio_inputbox_item, null);
			holder.optionEdt = (EditText) convertView
					.findViewById(R.id.option_edt);
			holder.optionEdt.setTag(position);
			holder.optionEdt.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {// 判断只有UP的时候才获取
						// Records the touched row so getView can give it focus again; returning
						// false lets the EditText still handle the touch itself.
						index = (Integer) v.getTag();
					}
					return false;
				}
			});

			class MyTextWatcher implements TextWatcher {
				private ViewHolder mHolder;

				public MyTextWatcher(ViewHolder holder) {
					this.mHolder = holder;
				}

				@Override
				public void afterTextChanged(Editable s) {
					// The row is read from the tag when the text changes, because the view may now
					// be bound to another position. Empty text only clears an option that already exists.
					int position = (Integer) mHolder.optionEdt.getTag();
					// Non-empty text is stored under the row key, adding the entry if it is
					// missing.
					if (!TextUtils.isEmpty(s)) {
						String content = mArray.get(position);
						content = s.toString();
						mArray.put(position, content);
					} else if (mArray.indexOfKey(position) >= 0) {
						mArray.put(position, "");
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}
			}
			holder.optionEdt.addTextChangedListener(new MyTextWatcher(holder));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// The tag must be updated before setText below, because setText fires the watcher,
			// which would otherwise write this row's text under the old position.
			holder.optionEdt.setTag(position);
		}
		// setText here also fires afterTextChanged, which writes the same text back, or for empty
		// text only resets an existing entry to "".
		if (!TextUtils.isEmpty(mArray.get(position))) { // 有数据,则填充已有的数据，没有的话，只显示hint
			holder.optionEdt.setText(mArray.get(position));
		} else {
			// The hint is 1-based: position 0 reads 选项1.
			holder.optionEdt.setHint("选项" + (position + 1) + "（请输入选项内容）");
			holder.optionEdt.setText("");
		}
		holder.optionEdt.clearFocus();// 先清除焦点,显示hint
		// Only the row last touched with ACTION_UP asks for focus again after clearFocus.
		if ((index != -1) && index == position) { // 当前获取焦点的输入框下标与当前view下标一致时重新获取焦点
			holder.optionEdt.requestFocus();
		}
		return convertView;
	}

	private class ViewHolder {
		private EditText optionEdt;

	}
}
