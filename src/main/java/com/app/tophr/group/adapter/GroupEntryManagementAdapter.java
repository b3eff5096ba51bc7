/*
 * Shows incoming requests from other club organizations to link with the user's organization, one
 * row per GroupEntryListBean, with agree and reject buttons. Each button opens a confirmation
 * dialog through showPopView. Only a confirmed dialog passes the item and a decision code (1
 * agree, -1 reject) to the registered onClickCallBack. The caller owns the list and refreshes it
 * through setData.
 */
package com.app.tophr.group.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.tophr.R;
import com.app.tophr.group.entity.GroupEntryListBean;
import com.app.tophr.utils.CustomDialog;

import java.util.List;

public class GroupEntryManagementAdapter extends EasyRVAdapter<GroupEntryListBean> {
    /**
     * Receives confirmed decisions; may stay null, in which case confirming only closes the
     * dialog.
     */
    private onClickCallBack mCallback;

    public GroupEntryManagementAdapter(Context context, List<GroupEntryListBean> entityList, int... layoutItemId) {
        super(context, entityList, layoutItemId);
    }

    public void setCallback(onClickCallBack callback) {
        mCallback = callback;
    }

    /**
     * With isClear true the current rows are replaced by mNewsData; with false the new rows are
     * appended after the existing ones, as for paging.
     */
    public void setData(List<GroupEntryListBean> mNewsData, boolean isClear) {
        if (isClear) {
            clear();
            addAll(mNewsData);
        } else {
            addAll(mNewsData);
        }
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, final GroupEntryListBean item) {
        if (item != null) {
            holder.setImageUrl(R.id.group_head_icon, item.getApply_log());
            holder.setText(R.id.group_name_tv, item.getName());

            // An apply_type of "2" selects the prompt asking to make the user's organization the
            // requester's superior; any other value selects the subordinate prompt.
            if (item.getApply_type().equals("2")) {
                holder.setText(R.id.group_request_tv, "请求添加您成为他的上级社团组织，是否同意?");
            } else {
                holder.setText(R.id.group_request_tv, "请求添加您成为他的下级社团组织，是否同意?");
            }

            holder.setOnClickListener(R.id.group_unagree_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 marks a rejection; the same code reaches the callback unchanged.
                    showPopView(item, -1);
                }
            });

            holder.setOnClickListener(R.id.group_agree_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showPopView(item, 1);

                }
            });
        }
    }

    /**
     * Picks the dialog title and message from the type code; a code other than 1 or -1 leaves both
     * null.
     */
    private void showPopView(final GroupEntryListBean item, final int type) {
        String title = null, message = null;
        if(type == 1){
            title = "确认加入";
            message = "你是否确认添加";
        }else if(type == -1){
            title = "确认拒绝";
            message = "你是否确认拒绝添加";
        }

        new CustomDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback runs before dismissal and only on the positive button;
                        // cancelling just closes the dialog.
                        if (mCallback != null) {
                            mCallback.onclick(item, type);
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();

    }

    public interface onClickCallBack {
        void onclick(GroupEntryListBean groupEntryBean, int type);
    }

}
