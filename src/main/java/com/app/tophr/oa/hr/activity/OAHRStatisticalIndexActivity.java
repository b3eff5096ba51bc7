/*
 * Copies three intent extras into public static fields in initialize, then adds
 * OAHRManagementFragment to hr_container unless one is already there. The title bar's back image
 * finishes the activity.
 */
package com.app.tophr.oa.hr.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.tophr.R;
import com.app.tophr.bean.Shop;
import com.app.tophr.oa.fragment.OAHRManagementFragment;
import com.app.tophr.utils.TitleBuilder;

/**
 * HR statistics home: hosts OAHRManagementFragment, which reads the permissions and the company
 * (extra:permission, extra:read_permission, extra:shop_detail) from the static fields set here.
 */
public class OAHRStatisticalIndexActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * The fields are static, so the values outlive this activity and a later launch overwrites
     * them for every reader.
     */
    public static boolean mPermission;
    public static boolean mReadPermission;
    public static Shop mshop;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_hr_statistical_index_activity);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText(title).build();
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        mshop = getIntent().getParcelableExtra("extra:shop_detail");
        // The fields are set before the fragment is added so it can read them. The check keeps a
        // recreated activity, whose fragment the manager restores, from adding a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.hr_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.hr_container, new OAHRManagementFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
