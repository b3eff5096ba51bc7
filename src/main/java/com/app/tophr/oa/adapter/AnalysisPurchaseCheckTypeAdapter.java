/*
 * Lists purchase order types and lets the user give each one of four fixed cost categories from a
 * bottom wheel picker. getView shows each row's current category by using total_category_id as a
 * 1-based index into statuslist, and makes the whole row open the picker. showstatus writes the
 * chosen label into the row and reports the type id, company id and 1-based code to the listener.
 * A code sent back this way shows as the same label on the next bind.
 */
package com.app.tophr.oa.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.purchase.bean.PurchaseOrderTypeBean;
import com.app.tophr.oa.util.Util;

import java.util.ArrayList;

/**
 * 设置采购类型
 */
public class AnalysisPurchaseCheckTypeAdapter extends BaseAbsAdapter<PurchaseOrderTypeBean> {
    private ArrayList<String> mTypeId = new ArrayList<>();  //所有类型id
    private ArrayList<String> statuslist = new ArrayList<>();  //可选的统计类型名称

    private onchecktypelistener mOnchecktypelistener;

    public AnalysisPurchaseCheckTypeAdapter(Context context) {
        super(context);
        statuslist.add("其它");
        statuslist.add("办公费用");
        statuslist.add("后勤费用");
        statuslist.add("固定资产");
    }

    public void setmOnchecktypelistener(onchecktypelistener Onchecktypelistener) {
        this.mOnchecktypelistener = Onchecktypelistener;
    }


    public ArrayList<String> getStatuslist() {
        return statuslist;
    }

    /**
     * The new list drives both the labels shown for stored codes and the picker options. Its order
     * therefore decides which code each label stands for.
     */
    public void setStatuslist(ArrayList<String> statuslist) {
        this.statuslist = statuslist;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        if (view == null) {
            holder = new Holder();
            view = mInflater.inflate(R.layout.item_analysis_finace_type, null);
            holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
            holder.selectTv = (TextView) view.findViewById(R.id.select_check_type);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        PurchaseOrderTypeBean item = getItem(i);
        holder.nameTv.setText(TextUtils.isEmpty(item.getCategory_name()) ? "" : item.getCategory_name());
        // total_category_id is a 1-based index into statuslist, so 3 shows 后勤费用. A code of zero or
        // less shows the layout prompt 请选择. A code above the list size throws
        // IndexOutOfBoundsException.
        if (item.getTotal_category_id() > 0){
            holder.selectTv.setText(statuslist.get(item.getTotal_category_id()-1));
        } else {
            holder.selectTv.setText("请选择");
        }

        final Holder finalHolder = holder;

        // Set again on each bind, so a recycled row opens the picker for the item it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showstatus(finalHolder.selectTv,item.getId(),item.getCompany_id());
            }
        });
        return view;
    }


    private void showstatus(final TextView selectTv,final String id, final String company_id) {
        Util.alertBottomWheelCustomOption(mContext, "请选择", statuslist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                // Only the visible text changes here. The bean keeps its old code until the data
                // is reloaded.
                selectTv.setText( statuslist.get(postion));
                if (mOnchecktypelistener != null){
                       // Adding 1 turns the picker's zero-based position into the stored code.
                       // Picking 固定资产 at position 3 sends 4, and getView turns 4 back into index
                       // 3.
                       mOnchecktypelistener.setchecktype(id,company_id,(postion+1));
                }
            }
        }, 0);
    }
    private class Holder {
        private TextView nameTv;
        private TextView selectTv;//选择费用类型
    }

    /**
     * 接口回调
     */
    public interface onchecktypelistener {
        void setchecktype(String category_id, String company_id,int checktype);
    }

}
