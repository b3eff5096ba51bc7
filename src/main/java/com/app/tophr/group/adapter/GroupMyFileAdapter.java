/*
 * Binds the user's file list to list rows, each showing a type icon chosen by file extension, the
 * name and a formatted date. Rename, delete, tap and long-press on a row are forwarded to four
 * optional listeners that the owner registers through setters. Delete and rename pass the file's
 * id (and name); tap and long-press pass the row position. A listener left unset makes its action
 * do nothing. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.app.tophr.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.group.entity.MyFileEntity;
import com.app.tophr.oa.util.OATimeUtils;

public class GroupMyFileAdapter extends BaseAbsAdapter<MyFileEntity> {

    public GroupMyFileAdapter(Context context) {
        super(context);
    }

    /**
     * 我的文件删除接口
     **/
    public interface DeleteListener {
        void delete(String id);
    }

    /**
     * Optional; when null, tapping delete does nothing.
     */
    private DeleteListener deleteListener;

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * 我的文件重命名接口
     **/
    public interface RenameListener {
        void rename(String id, String name);
    }

    /**
     * Optional; receives the file id together with its current name so the caller can prefill a
     * rename prompt.
     */
    private RenameListener renameListener;

    public void setRenameListener(RenameListener renameListener) {
        this.renameListener = renameListener;
    }

    /**
     * 我的文件内容点击接口
     **/
    public interface ContentClickListener {
        void contentClick(int position);
    }

    /**
     * Optional; receives the adapter position, not the file id, so the caller must look the item
     * up itself.
     */
    private ContentClickListener contentClickListener;

    public void setContentClickListener(ContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    /**
     * 我的文件内容长按接口
     **/
    public interface ContentLongClickListener {
        void contentLongClick(int position);
    }

    private ContentLongClickListener contentLongClickListener;

    public void setContentLongClickListener(ContentLongClickListener contentLongClickListener) {
        this.contentLongClickListener = contentLongClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view; otherwise the views found
        // earlier are taken back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.group_my_file_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.tvRename = (TextView) convertView.findViewById(R.id.tvRename);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tvDelete);
            holder.content_view = (RelativeLayout) convertView.findViewById(R.id.content_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyFileEntity item = getItem(position);

        // A null suffix (empty name or no dot) matches no extension and falls through to the final
        // branch.
        String suffix = getSuffix(item.name);
        if (".ppt".equals(suffix)
                || ".pptx".equals(suffix)
                || ".pdf".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.icon_pdf);
        } else if (".xls".equals(suffix)
                || ".xlsx".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.icon_excel);
        } else if (".doc".equals(suffix)
                || ".docx".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.icon_word);
        } else if (".png".equals(suffix)
                || ".jpg".equals(suffix)
                || ".gif".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.oa_icon_tupian);
        } else {
            holder.icon.setImageResource(R.drawable.oa_icon_tupian);
        }

        // A null or empty name shows as an empty string.
        holder.name.setText(TextUtils.isEmpty(item.name) ? "" : item.name);
        // The stored time is formatted with the "yyyy-MM-dd" pattern.
        holder.time.setText(OATimeUtils.getTime(item.time, "yyyy-MM-dd"));

        // Listeners are set again on every bind, so a recycled row always reports the item and
        // position it currently shows.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.delete(item.id);
                }
            }
        });
        holder.tvRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (renameListener != null) {
                    renameListener.rename(item.id, item.name);
                }
            }
        });
        holder.content_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentClickListener != null) {
                    contentClickListener.contentClick(position);
                }
            }
        });
        holder.content_view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (contentLongClickListener != null) {
                    contentLongClickListener.contentLongClick(position);
                }
                // Returning true consumes the long press, so it is not also delivered as a normal
                // click.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Returns the text from the last dot to the end, in lower case. For example,
     * "Report.Final.PDF" gives ".pdf". An empty or null name, or a name with no dot, gives null.
     */
    private String getSuffix(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        int index = fileName.lastIndexOf(".");
        if (index < 0) {
            return null;
        }
        return fileName.substring(index, fileName.length()).toLowerCase();
    }

    private class ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView time;
        private TextView tvRename;
        private TextView tvDelete;
        private RelativeLayout content_view;
    }

}
