package com.app.tophr.oa.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.tophr.R;

/** The empty/error notice of a screen: the view empty_view (layout oa_empty_view) in its layout. */
public class OAEmptyView {
    private final View mView;

    public OAEmptyView(Activity activity) {
        this(activity.findViewById(R.id.empty_view));
    }

    public OAEmptyView(View view) {
        mView = view.getId() == R.id.empty_view ? view : view.findViewById(R.id.empty_view);
    }

    public OAEmptyView setVisible(boolean visible) {
        mView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public OAEmptyView setFirstText(String text) {
        ((TextView) mView.findViewById(R.id.empty_text)).setText(text);
        return this;
    }

    public OAEmptyView setOnClickListener(View.OnClickListener listener) {
        mView.setOnClickListener(listener);
        return this;
    }
}
