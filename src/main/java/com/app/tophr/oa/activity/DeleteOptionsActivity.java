/*
 * Lets the user remove options from a vote being built. initialize reads the options from a sparse
 * parcelable array in extra:list, keeps the beans in mOptions and shows their texts as a
 * multiple-choice list in the same order. Confirming returns the unchecked beans as an ArrayList
 * under the same extra. The result type therefore differs from the sparse array that was passed
 * in.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAVoteOptionsBean;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * Deletes options of a new vote: shows the options of extra:list, the checked ones are removed,
 * and the title button returns the rest as extra:list with RESULT_OK.
 */
public class DeleteOptionsActivity extends BaseActivity implements View.OnClickListener {
    private ListView mListView;
    /**
     * Filled in the same order as the list rows, so row i and mOptions.get(i) always refer to the
     * same option.
     */
    private final ArrayList<OAVoteOptionsBean> mOptions = new ArrayList<OAVoteOptionsBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_file_list);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("删除选项").setRightText(R.string.sure).setRightOnClickListener(this).build();
        // With no extras, or no such array, the screen shows an empty list and confirming returns
        // an empty list.
        SparseArray<Parcelable> array = getIntent().getExtras() == null ? null
                : getIntent().getExtras().<Parcelable>getSparseParcelableArray("extra:list");
        ArrayList<String> names = new ArrayList<String>();
        // Walks the values in the sparse array's own index order, ignoring the keys, so gaps in
        // the keys leave no empty rows.
        for (int i = 0; array != null && i < array.size(); i++) {
            OAVoteOptionsBean bean = (OAVoteOptionsBean) array.valueAt(i);
            mOptions.add(bean);
            // A null option text shows as an empty row, so it still keeps its position.
            names.add(bean.option == null ? "" : bean.option);
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_tv) {
            ArrayList<OAVoteOptionsBean> rest = new ArrayList<OAVoteOptionsBean>();
            for (int i = 0; i < mOptions.size(); i++) {
                // Checked rows are the ones being deleted. For example, with three options and row
                // 1 checked, rows 0 and 2 are returned.
                if (!mListView.isItemChecked(i)) {
                    rest.add(mOptions.get(i));
                }
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra:list", rest));
        }
        // The back text also finishes, but without a result, so the caller receives the default
        // cancelled result and keeps its options.
        finish();
    }
}
