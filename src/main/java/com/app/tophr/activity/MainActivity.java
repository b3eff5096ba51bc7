package com.app.tophr.activity;

import android.os.Bundle;

import com.app.library.activity.BaseFragmentActivity;
import com.app.tophr.R;
import com.app.tophr.fragment.MineFragment;

/**
 * The app's main screen: it hosts the "Me" tab.
 */
public class MainActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.main_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new MineFragment()).commit();
        }
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
    }
}
