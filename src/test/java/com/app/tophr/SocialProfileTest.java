package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.tophr.activity.CommunicationOtherMomentsActivity;
import com.app.tophr.activity.RongPersonDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;

import java.io.IOException;

/** Friend and stranger profiles, their settings and the pages they open. */
@RunWith(RobolectricTestRunner.class)
public class SocialProfileTest {
    private static final String DETAIL = "Communication/Friends/memberDetail";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    private static String detail(String black, String look) {
        return "{\"member\":{\"member_id\":\"9\",\"nickname\":\"阿木\",\"member_name\":\"13900000000\","
                + "\"auth\":1,\"vip\":1,\"avatar\":\"\"},\"black_status\":\"" + black + "\","
                + "\"is_friend_phone\":\"1\",\"hasAuthLook\":\"" + look + "\",\"moment_friend_open\":\"0\","
                + "\"moment_imglist\":[\"http://server.example/m1.png\"],\"photo_imglist\":[]}";
    }

    private static Activity open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen,
                new Intent().putExtra("extra:member_id", "9")).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void friendProfileShowsDetailsChatsAndOpensMoments() throws IOException {
        backend.reply(DETAIL, detail("0", "0"));
        Activity activity = open(RongPersonDetailActivity.class);

        assertTrue(backend.await(DETAIL).body.contains("\"member_id\":\"9\""));
        Backend.settle();
        assertEquals("昵称：阿木", text(activity, R.id.nick_tv));
        assertEquals("手机号：13900000000", text(activity, R.id.phone_tv));
        assertEquals("VIP会员", text(activity, R.id.vip_btn));

        activity.findViewById(R.id.btn_sendmsg).performClick();
        assertTrue(RongIM.getInstance().privateChats.contains("9/阿木"));

        activity.findViewById(R.id.moment_rl).performClick();
        Intent moments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunicationOtherMomentsActivity.class.getName(), moments.getComponent().getClassName());
        assertEquals("9", moments.getStringExtra("extra:member_id"));
    }
}
