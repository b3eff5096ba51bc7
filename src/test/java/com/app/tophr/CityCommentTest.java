/*
 * Checks the store comment screen under Robolectric: the first load for shop 5, paging when the
 * last item shows, posting a comment, and how blank input and failed replies are handled. Replies
 * come from the Backend rule. Each test reads the posted bodies and counts requests per path to
 * tell whether a load or post happened.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tophr.city.activity.CityAllCommentActivtiy;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** All comments of a store: the paged list and posting a comment. */
@RunWith(RobolectricTestRunner.class)
public class CityCommentTest {
    private static final String LIST = "Store/Comment/commentList";
    private static final String ADD = "Store/Comment/addComment";
    /**
     * One comment entry, with its text filled into %s by String.format.
     */
    private static final String COMMENT = "{\"nickname\":\"小王\",\"comment\":\"%s\",\"add_time\":\"2026-12-01\"}";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    @Test
    public void listShowsTheCommentsAndAPostedCommentReloadsIt() throws Exception {
        backend.reply(LIST, "[" + String.format(COMMENT, "好吃") + "," + String.format(COMMENT, "实惠") + "]");
        CityAllCommentActivtiy screen = Robolectric.buildActivity(CityAllCommentActivtiy.class,
                new Intent().putExtra("extra:shop_id", "5")).setup().get();
        JSONObject asked = new JSONObject(backend.await(LIST).body);
        assertEquals("5", asked.getString("store_id"));
        // Pages count from 0. The count label shows 2 for the two entries, and the second comment
        // is child 2 of the list, one past its index.
        assertEquals(0, asked.getInt("page"));
        assertEquals("2", text(screen.findViewById(R.id.recomment_count_tv)));
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("实惠", text(list.getChildAt(2).findViewById(R.id.content_tv)));

        // Calling onLastItemVisible directly asks for page 1. The reply file is the same, so only
        // the request shows the page number.
        screen.onLastItemVisible();
        Backend.until(() -> backend.count(LIST) == 2);
        assertEquals(1, new JSONObject(backend.await(LIST).body).getInt("page"));

        backend.reply(ADD, "{}");
        ((EditText) screen.findViewById(R.id.recomment_et)).setText(" 环境不错 ");
        screen.findViewById(R.id.sent_rela).performClick();
        JSONObject sent = new JSONObject(backend.await(ADD).body);
        assertEquals("5", sent.getString("store_id"));
        assertEquals("环境不错", sent.getString("comment"));
        Backend.until(() -> backend.count(LIST) == 3);
        assertEquals(0, new JSONObject(backend.await(LIST).body).getInt("page"));
    }

    @Test
    public void anEmptyCommentIsNotSentAndFailuresToast() throws Exception {
        // Both paths answer with status 400, and the error text becomes the toast.
        backend.fail(LIST, "店铺不存在");
        backend.fail(ADD, "请先登录");
        CityAllCommentActivtiy screen = Robolectric.buildActivity(CityAllCommentActivtiy.class,
                new Intent().putExtra("extra:shop_id", "5")).setup().get();
        backend.await(LIST);
        assertEquals("店铺不存在", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.recomment_et)).setText("  ");
        screen.findViewById(R.id.sent_rela).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        Backend.settle();
        assertEquals(0, backend.count(ADD));
        ((EditText) screen.findViewById(R.id.recomment_et)).setText("好");
        screen.findViewById(R.id.sent_rela).performClick();
        backend.await(ADD);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // A failed post does not reload the list, so only the first load is counted.
        assertEquals(1, backend.count(LIST));
    }

    /**
     * A helper for a view already found; the other tests call Screens.text with a parent and an
     * id.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
