/*
 * Shows delivery addresses for CityManageGoodsAddressActivity and turns row actions into calls on
 * that activity. The edit and delete icons share this adapter as click listener and carry their
 * row's CityAddressListBean as tag, so onClick can read the item back from the clicked view. The
 * default-address CheckBox relies on the single isCheckPress flag. Its touch listener sets the
 * flag, and the change listener acts only while the flag is set, so setChecked calls made during
 * binding are ignored.
 */
package com.app.tophr.city.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.city.activity.CityManageGoodsAddressActivity;
import com.app.tophr.city.bean.CityAddressListBean;

public class CityManageGoodsAddressAdapter extends BaseAbsAdapter<CityAddressListBean> implements View.OnClickListener{


	private CityManageGoodsAddressActivity mActivity;

	/**
	 * Shared by all rows; set by any checkbox touch and cleared once the resulting change is
	 * handled.
	 */
	private boolean isCheckPress;
	public CityManageGoodsAddressAdapter(CityManageGoodsAddressActivity activity) {
		super(activity);
		this.mActivity = activity;
	}
	@Override
	public View getView(final int position, View view, ViewGroup paramViewGroup) {
		final CityAddressListBean info = getItem(position);
		final Holder holder;
		if(view == null){
			holder = new Holder();
			view = mInflater.inflate(R.layout.manage_goods_addressl_item, null);
			holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
			holder.phoneTv = (TextView) view.findViewById(R.id.phone_tv);
			holder.labelTv = (TextView) view.findViewById(R.id.label_tv);
			holder.addressTv = (TextView) view.findViewById(R.id.address_tv);
			holder.deleIv = (ImageView) view.findViewById(R.id.dele_iv);
			holder.editIv = (ImageView) view.findViewById(R.id.edit_iv);
			holder.defaultCb = (CheckBox) view.findViewById(R.id.default_cb);
			view.setTag(holder);
		}else {
			holder = (Holder) view.getTag();
		}
		// A null item returns the row unbound, so a recycled row keeps whatever it showed before.
		if (info == null) {
			return view;
		}
		holder.nameTv.setText(info.name);
		holder.phoneTv.setText(info.phone);
		holder.addressTv.setText(info.address);
		holder.labelTv.setText(info.label);
		// Only the labels 公司, 家 and 学校 set a background color; a null label skips the comparisons,
		// which avoids calling equals on null.
		if (info.label != null) {
			if (info.label.equals("公司")) {
				holder.labelTv.setBackgroundColor(Color.parseColor("#1da2fd"));
			}else if(info.label.equals("家")){
				holder.labelTv.setBackgroundColor(Color.parseColor("#ff7e00"));
			}else if(info.label.equals("学校")){
				holder.labelTv.setBackgroundColor(Color.parseColor("#3cc360"));
			}
		}
		// The row's item is stored on each control so the shared listeners can tell which address
		// was acted on.
		holder.deleIv.setTag(info);
		holder.deleIv.setOnClickListener(this);
		holder.editIv.setTag(info);
		holder.editIv.setOnClickListener(this);
		holder.defaultCb.setTag(info);
		// Returns false so the touch still reaches the CheckBox and toggles it normally; the flag
		// marks the next change as user-made.
		holder.defaultCb.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
				isCheckPress = true;
				return false;
			}
		});
		//判断是否为默认地址，以便回显示
		holder.defaultCb.setOnCheckedChangeListener(null);
		// Only the exact string "1" counts as default. The change listener was removed just before
		// this, so restoring the state of a recycled row does not call the activity.
		if (info.is_default != null && info.is_default.equals("1")) {
			holder.defaultCb.setChecked(true);
		}else {
			holder.defaultCb.setChecked(false);
		}
		holder.defaultCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton paramCompoundButton,boolean paramBoolean) {
				// The user tried to uncheck: the flag is cleared before the box is re-checked, so
				// the onCheckedChanged call that setChecked(true) triggers finds the flag false
				// and does nothing.
				if(isCheckPress && !paramBoolean){
					ToastUtil.show(mContext, "无法取消默认设置");
					isCheckPress = false;
					holder.defaultCb.setChecked(true);
				}else if(isCheckPress && paramBoolean){
					CityAddressListBean addressListBean = (CityAddressListBean) paramCompoundButton.getTag();
					isCheckPress = false;
					// The user checked a new default: the address id read from the box's tag is
					// passed to the activity.
					mActivity.setDefaultAddress(addressListBean.address_id);
				}
			}
		});
		return view;
	}
	
	@Override
	public void onClick(View paramView) {
		// The tag was set in getView for both icons; ids other than edit and delete fall through
		// without action.
		CityAddressListBean addressListBean = (CityAddressListBean) paramView.getTag();
		switch (paramView.getId()) {
		case R.id.edit_iv://编辑
			mActivity.editAddress(addressListBean);
			break;

		case R.id.dele_iv://删除
			mActivity.deleAddress(addressListBean.address_id);
			break;
		default:
			break;
		}
		
	}
	
	private class Holder{
		private TextView nameTv;
		private TextView phoneTv;
		private TextView labelTv;
		private TextView addressTv;
		private ImageView deleIv;
		private ImageView editIv;
		private CheckBox defaultCb;
	}

}
