/*
 * Lists finance categories and lets the user give each one a statistics type from a bottom wheel
 * picker. The constructor fills statuslist with expense labels when selectType is 2 and with
 * income labels otherwise. getView shows each row's current type from total_category_id and makes
 * the whole row open the picker. When the user chooses, showstatus writes the label into the row
 * and reports the category id, company id and a numeric type code to the listener. The code sent
 * back is one that getView turns into the same label.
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
import com.app.tophr.oa.bean.OAFinanceTypeListBean;
import com.app.tophr.oa.util.Util;

import java.util.ArrayList;

/**
 * 费用统计设置类型
 */
public class AnalysisFinaceCheckTypeAdapter extends BaseAbsAdapter<OAFinanceTypeListBean> {
    private ArrayList<String> mTypeId = new ArrayList<>();  //所有类型id
    private ArrayList<String> statuslist = new ArrayList<>();  //可选的统计类型名称

    private onchecktypelistener mOnchecktypelistener;
    /**
     * The value 2 selects the four expense labels, which use codes 1 to 4. Any other value selects
     * the two income labels, which use codes 5 and 6.
     */
    private int selectType = 0;
    public AnalysisFinaceCheckTypeAdapter(Context context, int selectType) {
        super(context);
        this.selectType = selectType;
        if (selectType == 2) {
            statuslist.add("其它费用");
            statuslist.add("管理费用");
            statuslist.add("营业费用");
            statuslist.add("财务费用");
        } else {
            statuslist.add("其它收入");
            statuslist.add("主营收入");
        }
    }

    public void setmOnchecktypelistener(onchecktypelistener Onchecktypelistener) {
        this.mOnchecktypelistener = Onchecktypelistener;
    }


    public ArrayList<String> getStatuslist() {
        return statuslist;
    }

    /**
     * A new list changes the picker's options and the label it writes into the row. The code sent
     * to the listener is still computed from the picked position and selectType, and getView still
     * uses its fixed labels for codes 1 to 6.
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
        OAFinanceTypeListBean item = getItem(i);
        holder.nameTv.setText(TextUtils.isEmpty(item.getCategory_name()) ? "" : item.getCategory_name());
        // Codes 1 to 6 map to fixed labels. Any other code shows the layout prompt 请选择.
        if (item.getTotal_category_id() == 1){
            holder.selectTv.setText("其它费用");
        }else if (item.getTotal_category_id() == 2){
            holder.selectTv.setText("管理费用");
        }else if (item.getTotal_category_id() == 3){
            holder.selectTv.setText("营业费用");
        }else if (item.getTotal_category_id() == 4){
            holder.selectTv.setText("财务费用");
        }else if (item.getTotal_category_id() == 5){
            holder.selectTv.setText("其它收入");
        }else if (item.getTotal_category_id() == 6){
            holder.selectTv.setText("主营收入");
        }else {
            holder.selectTv.setText("请选择");
        }
        final Holder finalHolder = holder;

        // The click listener is replaced on every bind, so a recycled row opens the picker for the
        // item it now shows. finalHolder is needed because the anonymous class can only capture
        // effectively final locals.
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
                // The text is set right away, so the row shows the choice at once. The bean itself
                // is not changed here, so rebinding the row shows its stored code until the data
                // is reloaded.
                selectTv.setText( statuslist.get(postion));
                if (mOnchecktypelistener != null){
                       // The zero-based picker position is turned into a code by adding an offset.
                       // In expense mode position 2 (营业费用) sends 3. In income mode position 1
                       // (主营收入) sends 6. Each code matches the label getView shows for it.
                       if (selectType == 2){
                           mOnchecktypelistener.setchecktype(id,company_id,(postion+1));

                       }else {
                           mOnchecktypelistener.setchecktype(id,company_id,(postion+5));

                       }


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
