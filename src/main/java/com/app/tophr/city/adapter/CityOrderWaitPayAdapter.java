/*
 * Shows one buyer order per row. The status label comes from buyer_status indexed into STATUS, and
 * the count sums each goods line's goods_num. The detail button reports the row's position and
 * parsed status to the OrderListener set through cityUpdateOrderStatus.
 */
package com.app.tophr.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.city.bean.CityOrderBean;

/**
 * 我的订单: one order a row (store, status, goods count, amount); its button asks the
 * OrderListener to open the detail.
 */
public class CityOrderWaitPayAdapter extends BaseAbsAdapter<CityOrderBean> {
    /**
     * Indexed by buyer_status from 0 (已取消) to 7, and both 6 and 7 show 售后进行中.
     */
    private static final String[] STATUS = {"已取消", "待付款", "待发货", "待收货", "待评价", "交易完成", "售后进行中", "售后进行中"};
    private OrderListener mListener;

    public CityOrderWaitPayAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the listener that the detail button reports to. A later call replaces it.
     */
    public void cityUpdateOrderStatus(OrderListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_order_wait_pay_item, null);
        }
        final CityOrderBean order = getItem(position);
        // A null status becomes -1, which shows an empty label and is still passed to the
        // listener. A non-numeric string throws NumberFormatException from Integer.valueOf.
        final int status = order.buyer_status == null ? -1 : Integer.valueOf(order.buyer_status);
        // Sums goods_num over the order's goods, so two lines of 2 and 3 give "共5件商品". A null
        // goods list gives 0.
        int count = 0;
        if (order.goods != null) {
            for (int i = 0; i < order.goods.size(); i++) {
                count += order.goods.get(i).goods_num;
            }
        }
        ((TextView) convertView.findViewById(R.id.store_name_tv)).setText(order.store_name);
        ((TextView) convertView.findViewById(R.id.status_tv)).setText(status >= 0 && status < STATUS.length ? STATUS[status] : "");
        ((TextView) convertView.findViewById(R.id.goods_number_tv)).setText("共" + count + "件商品 合计¥" + order.total_pay_amount);
        // The handler captures this bind's position and status. It is set again on every bind, so
        // a recycled row reports its current order.
        convertView.findViewById(R.id.detail_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // With no listener set, the button does nothing.
                    mListener.jumpToDetail(position, status);
                }
            }
        });
        return convertView;
    }

    /** type is the order's buyer_status. */
    public interface OrderListener {
        void jumpToDetail(int pos, int type);
    }
}
