/*
 * Shows a grid of log categories. Each label from the oa_log_manage string array is paired with
 * the icon at the same index in mIcon. Tapping a cell opens OALogQueryActivity with the zero-based
 * position as "extra:status". There, 0, 1 and 2 select daily, weekly and monthly handling.
 */
package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.tophr.R;
import com.app.tophr.utils.TitleBuilder;

public class OALogManageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * getView indexes this array by grid position, and the count comes from mItems, so the string
     * array must not have more entries than there are icons.
     */
    private int[] mIcon = {R.drawable.oa_icon_daily, R.drawable.oa_icon_weekly, R.drawable.oa_icon_monthly};
    private String[] mItems;
    private GridView mGridView;

    @Override
    protected void onCreate(Bundle bundle, String TAG) {
        setContentView(R.layout.oa_activity_log_mamage);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.log_management).setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mGridView = (GridView) findViewById(R.id.log_grid);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // mItems is loaded before the adapter is set because getCount reads its length.
        mItems = getResources().getStringArray(R.array.oa_log_manage);
        mGridView.setAdapter(new MyAdapter());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The zero-based position is sent as-is, so the first cell opens daily mode (0).
        bundle.putInt("extra:status", position);
        startIntent(OALogQueryActivity.class, bundle);
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItems.length;
        }

        @Override
        public Object getItem(int i) {
            // onItemClick uses only the position, so getItem and getItemId are not read here.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated and its holder stored in the tag only when there is no
            // recycled view; a recycled row reuses its holder.
            if (view == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                view = inflater.inflate(R.layout.oa_item_log_manage, null);
                holder.image = (ImageView) view.findViewById(R.id.item_image);
                holder.text = (TextView) view.findViewById(R.id.item_text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.image.setImageResource(mIcon[i]);
            holder.text.setText(mItems[i]);
            return view;
        }

        private class ViewHolder {
            private TextView text;
            private ImageView image;
        }
    }
}
