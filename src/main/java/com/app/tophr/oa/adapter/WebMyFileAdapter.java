/*
 * Fills a list of the user's files, each row showing an icon chosen by file extension, the name, a
 * date formatted with the pattern yyyy-MM-dd and a checkbox. Tapping a row toggles the checkbox
 * and writes the result into the entity's ischeck. Because getView reads ischeck back on every
 * bind, selections survive view recycling and can be collected from the entities.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.group.entity.MyFileEntity;
import com.app.tophr.oa.util.OATimeUtils;

public class WebMyFileAdapter extends BaseAbsAdapter<MyFileEntity> {

    public WebMyFileAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are inflated once and their child views cached in the tag, so recycled rows skip
        // the findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.web_my_file_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyFileEntity item = getItem(position);
        // The suffix is lowercased and keeps its dot, so "Report.PDF" matches ".pdf"; a name
        // without a dot gives null and falls to the last branch.
        String suffix = getSuffix(item.name);
        // Presentations share the PDF icon.
        if (".ppt".equals(suffix) || ".pptx".equals(suffix) || ".pdf".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.icon_pdf);
        } else if (".xls".equals(suffix) || ".xlsx".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.icon_excel);
        } else if (".doc".equals(suffix) || ".docx".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.icon_word);
        } else if (".png".equals(suffix) || ".jpg".equals(suffix) || ".gif".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.oa_icon_tupian);
        } else {
            holder.icon.setImageResource(R.drawable.oa_icon_tupian);
        }
        holder.name.setText(TextUtils.isEmpty(item.name) ? "" : item.name);
        holder.time.setText(OATimeUtils.getTime(item.time, "yyyy-MM-dd"));
        holder.checkBox.setChecked(item.ischeck);
        // The anonymous listener needs a final reference to this row's holder.
        final ViewHolder finalHolder = holder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换选择状态
                finalHolder.checkBox.toggle();
                // Storing the new state on the entity keeps it when this view is recycled for
                // another row.
                item.ischeck = finalHolder.checkBox.isChecked();
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView time;
        private CheckBox checkBox;
    }

    /**
     * 获取文件后缀
     *
     * @param fileName 文件名
     * @return 小写的后缀（含"."），没有则为 null
     */
    private String getSuffix(String fileName) {
        String suffix = null;
        if (TextUtils.isEmpty(fileName)) {
            return suffix;
        }
        // lastIndexOf picks the final dot, so "plan.v2.docx" gives ".docx", and a trailing dot as
        // in "notes." gives ".".
        int index = fileName.lastIndexOf(".");
        if (index < 0) {
            return suffix;
        }
        return fileName.substring(index, fileName.length()).toLowerCase();
    }
}
