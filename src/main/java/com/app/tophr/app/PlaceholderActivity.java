package com.app.tophr.app;

import android.os.Bundle;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.tophr.R;

/**
 * A screen of the larger program that this one only opens: it shows its title (the manifest
 * label) and nothing more.
 */
public abstract class PlaceholderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.placeholder_activity);
        ((TextView) findViewById(R.id.title_tv)).setText(title);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
    }
}
