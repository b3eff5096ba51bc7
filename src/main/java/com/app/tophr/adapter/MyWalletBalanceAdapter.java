/*
 * Shows one wallet transaction per row. The type label and the signed change come from order_type
 * and balance, followed by the time and the resulting balance from amount. Rows are recycled
 * through a Holder kept in the view's tag.
 */
package com.app.tophr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.bean.CashDeal;

/**
 * 我的钱包：余额
 * 
 */
public class MyWalletBalanceAdapter extends BaseAbsAdapter<CashDeal> {

	public MyWalletBalanceAdapter(Context context) {
		super(context);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CashDeal item = getItem(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.my_wallet_balance_adapter, null);
			holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.amountTv = (TextView) convertView.findViewById(R.id.amount_tv);
			holder.feeTv = (TextView) convertView.findViewById(R.id.fee_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// Types 1 and 3 are shown as outgoing with a minus sign, and types 2 and 4 as incoming
		// with a plus: order_type 2 with balance 50 gives +50元.
		switch (item.order_type) {
		case 1:
			holder.typeTv.setText("消费");
			holder.feeTv.setText("-"+item.balance+"元");
			break;
		case 2:
			holder.typeTv.setText("充值");
			holder.feeTv.setText("+"+item.balance+"元");
			break;
		case 3:
			holder.typeTv.setText("转账");
			holder.feeTv.setText("-"+item.balance+"元");
			break;
		case 4:
			holder.typeTv.setText("收益到账");
			holder.feeTv.setText("+"+item.balance+"元");
			break;

		// Any other order_type clears typeTv and feeTv.
		default:
			holder.typeTv.setText("");
			holder.feeTv.setText("");
			break;
		}
		// Time and balance are set on every bind whatever the type, so recycled rows do not keep
		// old values in these two views.
		holder.timeTv.setText(item.time);
		// The amount field is what appears as 余额; for example, amount 120 shows 余额：120元.
		holder.amountTv.setText("余额："+item.amount+"元");
		return convertView;
	}

	private class Holder {
		private TextView typeTv;
		private TextView timeTv;
		private TextView amountTv;
		private TextView feeTv;
	}

}
