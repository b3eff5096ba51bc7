/*
 * Checks the uploaded-files screen against replies registered on the Backend rule. The first test
 * loads two files and deletes one through a long-press dialog. It also checks that the scan icon
 * asks the scanner for file upload and that submit returns the list as its result. The second test
 * checks that an empty reply shows the empty view and hides submit.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.activity.CaptureActivity;
import com.app.tophr.group.entity.MyFileEntity;
import com.app.tophr.oa.activity.WebMyFileActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** My uploaded files against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyFileTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Runs before each test, so every activity below is built after login.
        Backend.login();
    }

    @Test
    public void listDeleteAndReturnMyFilesOrScanToUpload() throws Exception {
        // These replies are registered before the activity is built, because its first list
        // request is sent during setup().
        backend.reply("1008", "[{\"id\":\"1\",\"name\":\"合同.pdf\",\"url\":\"http://files.example/1.pdf\",\"time\":\"1765900800\"},"
                + "{\"id\":\"2\",\"name\":\"报价.xls\",\"url\":\"http://files.example/2.xls\",\"time\":\"1765900800\"}]");
        backend.reply("Oa/OaAttach/removeAttach", "\"\"");
        WebMyFileActivity files = Robolectric.buildActivity(WebMyFileActivity.class).setup().get();
        // The first request asks for page 1.
        assertEquals(1, new JSONObject(backend.await("1008").body).getInt("page"));
        ListView list = ((PullToRefreshListView) files.findViewById(R.id.list)).getRefreshableView();
        // The header sits at position 0, so the two files are positions 1 and 2.
        assertEquals(3, list.getCount()); // the pull header and two files
        assertEquals(View.VISIBLE, files.findViewById(R.id.file_btn_submit).getVisibility());
        // Position 2 is the second file. Confirming the dialog sends the removal request, and its
        // body carries that file's url.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("http://files.example/2.xls", new JSONObject(backend.await("Oa/OaAttach/removeAttach").body).getString("url"));

        files.findViewById(R.id.right_iv).performClick();
        Intent scan = shadowOf(files).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra("extra:is_up_file_annex", false));

        files.findViewById(R.id.file_btn_submit).performClick();
        // The result holds the first file, the one the delete above did not target.
        ArrayList<MyFileEntity> result = shadowOf(files).getResultIntent().getParcelableArrayListExtra("files");
        assertEquals("合同.pdf", result.get(0).name);
        assertTrue(files.isFinishing());
    }

    @Test
    public void noFilesShowsTheUploadAddressToCopy() throws Exception {
        // An empty array gives the empty state.
        backend.reply("1008", "[]");
        WebMyFileActivity files = Robolectric.buildActivity(WebMyFileActivity.class).setup().get();
        backend.await("1008");
        assertEquals(View.VISIBLE, files.findViewById(R.id.file_empty_view).getVisibility());
        assertEquals(View.GONE, files.findViewById(R.id.file_btn_submit).getVisibility());
    }
}
