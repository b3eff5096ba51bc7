package com.app.tophr.oa.adapter;

import android.content.Context;

import com.app.tophr.oa.bean.OAAnnexBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The attachment grid of an approval form: ApproveAnnexAdapter under the names the form adapter
 * uses (setDataSource, onAnnexListener).
 */
public class OAApproveAnnexAdapter extends ApproveAnnexAdapter {
    public OAApproveAnnexAdapter(Context context) {
        super(context);
    }

    public void setDataSource(List<OAAnnexBean> list) {
        setData(list == null ? null : new ArrayList<OAAnnexBean>(list));
    }

    public interface onAnnexListener extends OnAnnexListener {
    }
}
