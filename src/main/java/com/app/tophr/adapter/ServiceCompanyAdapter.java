/*
 * Binds each service company to a row with its store name, address and logo. The logo is loaded
 * through the ImageLoader created once in the constructor and used for every row.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.tophr.R;
import com.app.tophr.bean.ServiceCompanyBean;

/**
 * Service company rows: logo, name, address.
 */
public class ServiceCompanyAdapter extends BaseAbsAdapter<ServiceCompanyBean> {
    private final ImageLoader mImageLoader;

    public ServiceCompanyAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in full, so every field and the logo are set again on each
        // bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.service_company_adapter, null);
        }
        ServiceCompanyBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(item.getStore_name());
        ((TextView) convertView.findViewById(R.id.addr_tv)).setText(item.getAddress());
        mImageLoader.DisplayImage(item.getLogo(), (ImageView) convertView.findViewById(R.id.logo_iv), null, false, true);
        return convertView;
    }
}
