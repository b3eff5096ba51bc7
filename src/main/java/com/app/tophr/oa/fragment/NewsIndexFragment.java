/*
 * Shows a bare title text for a news-site home page, with the shop's name appended when one is
 * set.
 */
package com.app.tophr.oa.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.tophr.shop.bean.MyShopsBean;

/**
 * A home page of the larger program (新闻站首页); here it only shows its title and the page's name.
 */
public class NewsIndexFragment extends Fragment {
    private MyShopsBean mMyShopsBean;

    /**
     * The bean is kept in a field, not in the arguments Bundle, so a fragment the system recreates
     * shows only the bare title.
     */
    public static NewsIndexFragment newInstance(MyShopsBean bean) {
        NewsIndexFragment fragment = new NewsIndexFragment();
        fragment.setmMyShopsBean(bean);
        return fragment;
    }

    public void setmMyShopsBean(MyShopsBean bean) {
        mMyShopsBean = bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(getContext());
        // A null bean or null name gives just 新闻站首页, while a name "A" gives 新闻站首页：A.
        title.setText("新闻站首页" + (mMyShopsBean == null || mMyShopsBean.name == null ? "" : "：" + mMyShopsBean.name));
        return title;
    }
}
