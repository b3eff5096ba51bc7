package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAVoteOptionsBean;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * Deletes vote options: the options of "extra:list" (a sparse array) are shown with check boxes;
 * 删除 returns the unchecked ones as the list "extra:list" with RESULT_OK.
 */
public class DeleteOptionsActivity extends BaseActivity implements View.OnClickListener {
    private SparseArray<Parcelable> mOptions;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_delete_options_activity);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText(title)
                .setRightText("删除").setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.options_list);
    }

    @Override
    protected void initialize() {
        mOptions = getIntent().getExtras().getSparseParcelableArray("extra:list");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        for (int i = 0; i < mOptions.size(); i++) {
            String option = ((OAVoteOptionsBean) mOptions.valueAt(i)).option;
            adapter.add((i + 1) + "." + (TextUtils.isEmpty(option) ? "" : option));
        }
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_tv) {
            SparseBooleanArray checked = mListView.getCheckedItemPositions();
            ArrayList<Parcelable> left = new ArrayList<>();
            for (int i = 0; i < mOptions.size(); i++) {
                if (!checked.get(i)) {
                    left.add(mOptions.valueAt(i));
                }
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra:list", left));
        }
        finish();
    }
}
