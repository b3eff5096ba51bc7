/*
 * Loads every image in the device's external media store into a multiple-choice list of display
 * names, keeping a matching LocalFile per row. On confirm, the checked rows are written into the
 * shared list in LocalImageHelper. If the count exceeds the slots left, the screen rejects the
 * choice and stays open; otherwise it sets the helper's result flag and finishes with RESULT_OK.
 */
package com.app.tophr.widget.release_moment;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to "extra:max" images of the phone's gallery, less those the caller already holds, and
 * hands them on through LocalImageHelper.
 */
public class LocalAlbumActivity extends BaseActivity implements View.OnClickListener {
    private ListView mListView;
    /**
     * Kept in the same order as the names in the adapter, so a list position indexes both.
     */
    private final List<LocalImageHelper.LocalFile> mFiles = new ArrayList<>();
    private int mMax;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.local_album_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list_view);
        findViewById(R.id.sure_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Slots left: the requested maximum (9 if absent) minus the images the opening screen
        // already holds. With 3 already held, 6 remain.
        mMax = getIntent().getIntExtra("extra:max", 9) - LocalImageHelper.getInstance().getCurrentSize();
        List<String> names = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.ORIENTATION}, null, null, null);
        if (cursor != null) {
            // Cursor columns follow the projection: 0 is the id, 1 the display name, 2 the
            // orientation.
            while (cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                // The same content uri is stored as both the original and the thumbnail.
                mFiles.add(new LocalImageHelper.LocalFile(uri.toString(), uri.toString(), cursor.getInt(2)));
                names.add(cursor.getString(1));
            }
            cursor.close();
        }
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    @Override
    public void onClick(View v) {
        // The shared list is emptied first, so each confirm replaces earlier picks instead of
        // adding to them.
        List<LocalImageHelper.LocalFile> checked = LocalImageHelper.getInstance().getCheckedItems();
        checked.clear();
        SparseBooleanArray positions = mListView.getCheckedItemPositions();
        for (int i = 0; i < mFiles.size(); i++) {
            // The checked-position array reports false for rows never checked.
            if (positions.get(i)) {
                checked.add(mFiles.get(i));
            }
        }
        // Over the limit, the shared list is emptied again so the caller finds nothing picked, and
        // the toast names the limit.
        if (checked.size() > mMax) {
            checked.clear();
            ToastUtil.show(this, "最多选择" + mMax + "张");
            return;
        }
        // The flag is set before finishing so that the opening screen can check isResultOk when it
        // resumes.
        LocalImageHelper.getInstance().setResultOk(true);
        setResult(RESULT_OK);
        finish();
    }
}
