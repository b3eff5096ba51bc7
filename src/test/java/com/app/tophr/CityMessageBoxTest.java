/*
 * Covers the message box screen under Robolectric. It checks the summary list built from the
 * messageIndex reply, opening the order and user boxes, the settings round trip, and a failed
 * load. The list is measured and laid out by hand so its rows exist. Request counts on the index
 * path show whether the screen loaded again.
 */
package com.app.tophr;

import static com.app.tophr.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.app.tophr.city.activity.CityMessageBoxActivity;
import com.app.tophr.city.activity.CityMessageBoxOrderMessageActivity;
import com.app.tophr.city.activity.CityMessageBoxSettingActivity;
import com.app.tophr.city.activity.CityMessageBoxUserMessageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The message box: its four summaries, opening each box and the settings. */
@RunWith(RobolectricTestRunner.class)
public class CityMessageBoxTest {
    private static final String INDEX = "Member/Message/messageIndex";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    @Test
    public void showsTheSummariesAndOpensEachBox() throws Exception {
        // Only the order and news summaries are sent. The order has text and is_new 1; news has
        // empty text and is_new 0.
        backend.reply(INDEX, "{\"order\":{\"message_body\":\"您的订单已发货\",\"is_new\":1},"
                + "\"news\":{\"message_body\":\"\",\"is_new\":0}}");
        CityMessageBoxActivity box = Robolectric.buildActivity(CityMessageBoxActivity.class).setup().get();
        backend.await(INDEX);
        ListView list = (ListView) box.findViewById(android.R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // Five child views: the order box is child 1 and the news box child 2.
        assertEquals(5, list.getChildCount());
        View order = list.getChildAt(1);
        assertEquals("订单消息", text(order, R.id.name_tv));
        assertEquals("您的订单已发货", text(order, R.id.content_tv));
        assertEquals(View.VISIBLE, order.findViewById(R.id.is_news_img).getVisibility());
        // An empty message body shows a placeholder text, and is_new 0 hides the new-message
        // image.
        assertEquals("暂无内容", text(list.getChildAt(2), R.id.content_tv));
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.is_news_img).getVisibility());

        ShadowActivity shadow = shadowOf(box);
        // Item clicks pass the list position: 1 opens the order box and 4 the user box.
        list.performItemClick(order, 1, 0);
        assertEquals(CityMessageBoxOrderMessageActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(list.getChildAt(4), 4, 0);
        assertEquals(CityMessageBoxUserMessageActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());

        // Settings open for a result with request code 149. Receiving a result, even a cancelled
        // one, triggers a second index load.
        box.findViewById(R.id.setting_iv).performClick();
        ShadowActivity.IntentForResult setting = shadow.getNextStartedActivityForResult();
        assertEquals(CityMessageBoxSettingActivity.class.getName(), setting.intent.getComponent().getClassName());
        assertEquals(149, setting.requestCode);
        shadow.receiveResult(setting.intent, android.app.Activity.RESULT_CANCELED, null);
        Backend.settle();
        assertEquals(2, backend.count(INDEX));
    }

    @Test
    public void aFailedLoadToastsAndBackLeavesTheBox() throws Exception {
        backend.fail(INDEX, "请先登录");
        CityMessageBoxActivity box = Robolectric.buildActivity(CityMessageBoxActivity.class).setup().get();
        backend.await(INDEX);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) box.findViewById(android.R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // After the failed load the box names still show, and the content is empty rather than the
        // placeholder.
        assertEquals("订单消息", text(list.getChildAt(1), R.id.name_tv));
        assertEquals("", text(list.getChildAt(1), R.id.content_tv));
        box.findViewById(R.id.back_ib).performClick();
        assertTrue(box.isFinishing());
    }

}
