/*
 * Drives the event detail screen end to end under Robolectric. Before each action it queues a
 * backend reply for the path the action calls, and afterwards it reads back the request the screen
 * sent. The test loads the detail and its comments, downloads the single attachment, deletes the
 * user's own comment through a confirmation dialog, and opens the visibility screen to hide the
 * event. The steps must run in this order, because each one acts on the screen state the previous
 * one left. The logged-in user's member id 7, set in setUp, is what ties the user to one comment
 * in the list.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tophr.bean.UserInfo;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.activity.OAEventsChangeShowNewsActivity;
import com.app.tophr.oa.activity.OAEventsDetailsActivity;

import java.io.File;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** News/event detail: attachments, comments, and showing or hiding it. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
        UserInfo me = new UserInfo();
        // Member id 7 matches only the last comment in the comment reply below, so that comment is
        // the one the user can delete.
        me.member_id = "7";
        DaoSharedPreferences.getInstance().setUserInfo(me);
    }

    @Test
    public void detailDownloadsAnAttachmentDeletesMyCommentAndHidesTheNews() throws Exception {
        backend.reply("Event/Index/detail", "{\"title\":\"年会\",\"author\":\"行政部\",\"content\":\"周五晚上\",\"views\":\"1500\","
                + "\"comment_count\":\"1\",\"status\":\"1\",\"pic\":[],\"file\":[{\"name\":\"议程.pdf\",\"url\":\"http://server.example/f/agenda\"}]}");
        // Nine copies of a comment by member 9, each ending in a comma, so the joined list puts
        // the user's comment (id 71) at position 9.
        String others = String.join("", Collections.nCopies(9, "{\"id\":\"70\",\"member_id\":\"9\",\"content\":\"好\"},"));
        backend.reply("Event/Comment/lists", "[" + others + "{\"id\":\"71\",\"member_id\":\"7\",\"member_name\":\"张三\",\"content\":\"参加\"}]");
        OAEventsDetailsActivity activity = Robolectric.buildActivity(OAEventsDetailsActivity.class,
                new Intent().putExtra("extra:id", "8").putExtra("extra:permission", true)).setup().get();
        // The id passed as extra:id comes back as the id field of the detail request body.
        assertEquals("8", new JSONObject(backend.await("Event/Index/detail").body).getString("id"));
        backend.await("Event/Comment/lists");
        assertEquals("年会", ((TextView) activity.findViewById(R.id.event_tv_title)).getText().toString());
        // A views value of 1500 is shown as 1000+ rather than as the raw number.
        assertEquals("阅读　1000+", ((TextView) activity.findViewById(R.id.event_tv_number)).getText().toString());

        ListView annex = (ListView) activity.findViewById(R.id.event_list_annex);
        backend.reply("f/agenda", "\"pdf\"");
        // Tapping the only attachment row requests its url path; the file then appears under
        // download/ with the attachment's name.
        annex.performItemClick(annex.getAdapter().getView(0, null, annex), 0, 0);
        backend.await("f/agenda");
        final File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/议程.pdf");
        // The download finishes asynchronously, so the test polls for the file instead of checking
        // it once.
        Backend.until(saved::exists);

        ListView comments = (ListView) activity.findViewById(R.id.event_list_comment);
        Screens.reachAndTap(activity, comments.getChildAt(9)); // my own comment, below nine others: delete it
        // The reply is queued before the dialog's positive button sends the delete.
        backend.reply("Event/Comment/delete", "\"\"");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete request names comment 71 and carries creator_flag 0.
        JSONObject delete = new JSONObject(backend.await("Event/Comment/delete").body);
        assertEquals("71", delete.getString("id"));
        assertEquals("0", delete.getString("creator_flag"));

        // right_tv on the detail starts the visibility screen, and that intent is reused to build
        // it.
        activity.findViewById(R.id.right_tv).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(OAEventsChangeShowNewsActivity.class.getName(), show.getComponent().getClassName());
        OAEventsChangeShowNewsActivity setting = Robolectric.buildActivity(OAEventsChangeShowNewsActivity.class, show).setup().get();
        CheckBox shown = (CheckBox) setting.findViewById(R.id.event_show_cb);
        // The box starts checked for status 1, so one click unchecks it, and saving sends status 0
        // for event 8 and closes with RESULT_OK.
        shown.performClick();
        assertFalse(shown.isChecked());
        backend.reply("Event/Index/show", "\"\"");
        setting.findViewById(R.id.right_tv).performClick();
        JSONObject hide = new JSONObject(backend.await("Event/Index/show").body);
        assertEquals("8", hide.getString("id"));
        assertEquals("0", hide.getString("status"));
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());

        // Loads are counted before RESULT_OK is fed back, and the test waits for exactly one more,
        // so a successful change reloads the detail.
        int loads = backend.count("Event/Index/detail");
        shadowOf(activity).receiveResult(show, Activity.RESULT_OK, null);
        Backend.until(() -> backend.count("Event/Index/detail") == loads + 1);
    }
}
