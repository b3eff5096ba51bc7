/*
 * Displays a single picture full screen and lets the user ask for it to be removed. initialize
 * hands the picture's address from the intent to OAImageLoader. The delete button echoes back the
 * position the caller passed in, so the result says which picture it concerns.
 */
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
 * Shows an option's picture (extra:image) large; the delete button returns its extra:position
 * with RESULT_OK so the picture is taken off.
 */
public class OALargeImageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImage;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_large_image);
    }

    @Override
    protected void findView() {
        mImage = (ImageView) findViewById(R.id.item_image);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("图片").setRightText("删除").setRightOnClickListener(this).build();
        OAImageLoader.displayImage(getIntent().getStringExtra("extra:image"), mImage);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_tv) {
            // If the caller sent no extra:position, -1 is returned in its place.
            setResult(RESULT_OK, new Intent().putExtra("extra:position", getIntent().getIntExtra("extra:position", -1)));
        }
        // Back closes without setting a result, so the caller gets RESULT_CANCELED.
        finish();
    }
}
