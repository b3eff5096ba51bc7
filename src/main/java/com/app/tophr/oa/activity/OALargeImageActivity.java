package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.tophr.R;
import com.app.tophr.oa.util.OAImageLoader;
import com.app.tophr.utils.TitleBuilder;

/**
 * Shows the picture "extra:image" large; 删除 returns RESULT_OK with its "extra:position".
 */
public class OALargeImageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_large_image_activity);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText(title)
                .setRightText("删除").setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        OAImageLoader.displayImage(getIntent().getStringExtra("extra:image"), (ImageView) findViewById(R.id.large_image));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_tv) {
            setResult(RESULT_OK, new Intent().putExtra("extra:position", getIntent().getIntExtra("extra:position", -1)));
        }
        finish();
    }
}
