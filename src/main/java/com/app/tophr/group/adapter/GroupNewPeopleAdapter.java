/*
 * Lists people asking to join the user's club organization, showing avatar and name, with agree
 * and reject buttons on each row. A button opens a confirmation dialog naming the person. Only a
 * confirmed dialog passes the item and a decision code (1 agree, 2 reject) to the registered
 * onClickCallBack. Rows are replaced or appended through setData.
 */
package com.app.tophr.group.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.tophr.R;
import com.app.tophr.group.entity.GroupNewPeopleBean;
import com.app.tophr.utils.CustomDialog;

import java.util.List;

public class GroupNewPeopleAdapter extends EasyRVAdapter<GroupNewPeopleBean> {

    /**
     * Receives confirmed decisions; when null, confirming only closes the dialog.
     */
    private onClickCallBack mCallback;

    public GroupNewPeopleAdapter(Context context, List<GroupNewPeopleBean> entityList, int... layoutItemId) {
        super(context, entityList, layoutItemId);
    }

    public void setCallback(onClickCallBack callback) {
        mCallback = callback;
    }

    /**
     * isClear true replaces the current rows with mNewsData; false appends them after the existing
     * rows.
     */
    public void setData(List<GroupNewPeopleBean> mNewsData, boolean isClear) {
        if (isClear) {
            clear();
            addAll(mNewsData);
        } else {
            addAll(mNewsData);
        }
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, final GroupNewPeopleBean item) {
        if (item != null) {
            holder.setImageUrl(R.id.head_iv, item.getAvatar());
            holder.setText(R.id.name_tv, item.getName());

            holder.setOnClickListener(R.id.group_unagree_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rejection uses code 2 here, unlike the -1 used by the organization request
                    // list.
                    showPopView(item, 2);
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
     * Builds the title, and a message that includes the applicant's name, from the type code; a
     * code other than 1 or 2 leaves both null.
     */
    private void showPopView(final GroupNewPeopleBean item, final int type) {
        String title = null, message = null;
        if(type == 1){
            title = "确认加入";
            message = "你是否确认" + item.getName() + "加入本社团组织";
        }else if(type == 2){
            title = "确认拒绝";
            message = "你是否确认拒绝" + item.getName() + "加入本社团组织";
        }

        new CustomDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback fires only from the positive button, before the dialog is
                        // dismissed; cancel just closes it.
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
        void onclick(GroupNewPeopleBean groupNewPeopleBean, int type);
    }

}
