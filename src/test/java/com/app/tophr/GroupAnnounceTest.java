/*
 * Drives the announcement screens with Robolectric, logging in before each test and setting
 * backend replies per path before each screen is built. Releasing checks the content first and
 * then posts the group id, title and content. The tests expect a GROUP text message to the group,
 * led by the @all marker, to appear in RongIMClient's sent list only when the post is accepted,
 * with the screen finishing with RESULT_OK. When the post is refused, the sent list is unchanged
 * and the screen stays open. Searching needs a keyword, posts it, fills the list and opens the
 * detail screen for the tapped row.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.activity.CommunicationAnnouncementDetailActivity;
import com.app.tophr.activity.CommunicationReleaseAnnouActivity;
import com.app.tophr.activity.CommunicationSearchAnnouActivity;
import com.app.tophr.bean.Announcement;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.IOException;

/** Group announcements: posting one (and @all in the group chat), searching and opening one. */
@RunWith(RobolectricTestRunner.class)
public class GroupAnnounceTest {
    /**
     * JUnit builds a new test object for each test method, so every test gets its own Backend
     * instance.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Runs before each test, so every screen below is built after the login step.
        Backend.login();
    }

    @Test
    public void announcementIsPostedAndAnnouncedToAllInTheChat() throws IOException {
        // The reply body is an empty JSON string, and in this test that is enough for the post to
        // count as accepted.
        backend.reply("Communication/Group/announAdd", "\"\"");
        Activity activity = Robolectric.buildActivity(CommunicationReleaseAnnouActivity.class,
                new Intent().putExtra("extra:group_id", "g1")).setup().get();

        // Both fields are still empty, so the click must stop at the content check, which the
        // toast asserts.
        activity.findViewById(R.id.sure_tv).performClick();
        assertEquals("请输入公告内容!", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.title_et)).setText("周会");
        ((EditText) activity.findViewById(R.id.content_et)).setText("周五三点开会");
        // The client instance is shared, so the size is taken first and the new message is then
        // read at index before.
        int before = RongIMClient.getInstance().sent.size();
        activity.findViewById(R.id.sure_tv).performClick();
        // The match is a plain substring, so it depends on the keys appearing in this order: the
        // group id from the intent extra, then title, then content.
        assertTrue(backend.await("Communication/Group/announAdd").body
                .contains("\"group_id\":\"g1\",\"title\":\"周会\",\"content\":\"周五三点开会\""));

        // The entry at the old size is the first message sent by this click.
        Message sent = RongIMClient.getInstance().sent.get(before);
        assertEquals("g1", sent.getTargetId());
        assertEquals(Conversation.ConversationType.GROUP, sent.getConversationType());
        // The chat text is the @all marker, a newline and then the content only; the title is not
        // sent to the chat.
        assertEquals("@所有人\n周五三点开会", ((TextMessage) sent.getContent()).getContent());
        // The release screen returns RESULT_OK to its caller and closes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void announcementsAreSearchedAndOpened() throws IOException {
        // The search goes to the index.php path; the reply holds one announcement, and its id n1
        // is checked later in the detail intent.
        backend.reply("index.php", "[{\"id\":\"n1\",\"title\":\"周会\",\"content\":\"周五三点开会\"}]");
        Activity activity = Robolectric.buildActivity(CommunicationSearchAnnouActivity.class).setup().get();
        // With an empty keyword, the click only shows the toast.
        activity.findViewById(R.id.search_tv).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.search_et)).setText("周会");
        activity.findViewById(R.id.search_tv).performClick();
        // The keyword is sent under keywords in the request body.
        assertTrue(backend.await("index.php").body.contains("\"keywords\":\"周会\""));
        // The rows live in the ListView that the pull-to-refresh wrapper holds, not in the wrapper
        // itself.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.refresh_list_view)).getRefreshableView();
        // populateItems creates the child views, so getChildAt can return a row without a layout
        // pass.
        shadowOf(list).populateItems();
        // Header views come first, so the first data row is at index getHeaderViewsCount().
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("周会", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());

        // Clicking that same position, headers included, starts the detail screen.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunicationAnnouncementDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole Announcement as a parcelable under
        // extra:announ_item, and its id must be n1.
        assertEquals("n1", ((Announcement) detail.getParcelableExtra("extra:announ_item")).id);
    }

    @Test
    public void aRefusedAnnouncementStaysOutOfTheChat() throws IOException {
        // The post path fails with this message, and the screen must show exactly that text as its
        // toast.
        backend.fail("Communication/Group/announAdd", "无权发布");
        Activity activity = Robolectric.buildActivity(CommunicationReleaseAnnouActivity.class,
                new Intent().putExtra("extra:group_id", "g1")).setup().get();
        ((EditText) activity.findViewById(R.id.content_et)).setText("周五三点开会");
        // The same snapshot as above, so the check below counts only messages sent by this click.
        int before = RongIMClient.getInstance().sent.size();
        activity.findViewById(R.id.sure_tv).performClick();
        // The toast and the sent-list checks come after the post has been made, so the await comes
        // first.
        backend.await("Communication/Group/announAdd");
        assertEquals("无权发布", ShadowToast.getTextOfLatestToast());
        // No chat message is sent when the post is refused.
        assertEquals(before, RongIMClient.getInstance().sent.size());
        // After the failure the screen does not finish.
        assertTrue(!activity.isFinishing());
    }
}
