/*
 * Robolectric tests that drive the social screens (friend and stranger profiles, profile and
 * privacy settings, friend applications, payment QR) against the `Backend` rule. The rule hands
 * out scripted replies or failures per request path and records each request. Each test registers
 * its replies before building an activity, because `setup()` already sends the screen's first
 * request. The test then checks view texts, started intents, toasts and the recorded request
 * bodies. `PhoneContacts` gives the contact upload a single address-book row.
 */
package com.app.tophr;

import static com.app.tophr.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.app.tophr.activity.CommunicationOtherMomentsActivity;
import com.app.tophr.activity.CommunicationPaymentActivity;
import com.app.tophr.activity.CommunicationSettingActivity;
import com.app.tophr.activity.ConversationActivity;
import com.app.tophr.activity.NewFriendsActivity;
import com.app.tophr.activity.RongAddFriendSayHelloActivity;
import com.app.tophr.activity.RongPersonDetailActivity;
import com.app.tophr.activity.RongPersonSettingActivity;
import com.app.tophr.activity.RongStrangerPersonDetailActivity;
import com.app.tophr.app.App;
import com.app.tophr.db.DaoSharedPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.RongIM;

import java.io.IOException;

/** Friend and stranger profiles, their settings and the pages they open. */
@RunWith(RobolectricTestRunner.class)
public class SocialProfileTest {
    /**
     * Member-detail path used by every profile test. `backend.count(DETAIL)` adds up requests from
     * every activity opened within one test, which is why later checks expect 2 or 3.
     */
    private static final String DETAIL = "Communication/Friends/memberDetail";

    /**
     * A fresh rule instance per test, so scripted replies and recorded requests do not leak
     * between tests.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Runs before every test so the screens find a logged-in user before they send their
        // requests.
        Backend.login();
    }

    /**
     * Builds a member-detail reply for member "9" whose `member_name` doubles as the phone number.
     * `black` becomes `black_status` and `look` becomes `hasAuthLook`, both as strings. For
     * example, `detail("1", "0")` describes a blacklisted member whose moments may be looked at.
     * `stranger_to_photo` is fixed at 0.
     */
    private static String detail(String black, String look) {
        return "{\"member\":{\"member_id\":\"9\",\"nickname\":\"阿木\",\"member_name\":\"13900000000\","
                + "\"auth\":1,\"vip\":1,\"avatar\":\"\",\"stranger_to_circle\":1,\"stranger_to_photo\":0},\"black_status\":\"" + black + "\","
                + "\"is_friend_phone\":\"1\",\"hasAuthLook\":\"" + look + "\",\"moment_friend_open\":\"0\","
                + "\"moment_imglist\":[\"http://server.example/m1.png\"],\"photo_imglist\":[]}";
    }

    /**
     * The `member_id` extra "9" matches the member in `detail`. The request check at 71 relies on
     * the screen copying this extra into the posted body.
     */
    private static Activity open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen,
                new Intent().putExtra("extra:member_id", "9")).setup().get();
    }

    @Test
    public void friendProfileShowsDetailsChatsAndOpensMoments() throws IOException {
        backend.reply(DETAIL, detail("0", "0"));
        Activity activity = open(RongPersonDetailActivity.class);

        assertTrue(backend.await(DETAIL).body.contains("\"member_id\":\"9\""));
        // Lets the reply reach the views before their texts are read.
        Backend.settle();
        assertEquals("昵称：阿木", text(activity, R.id.nick_tv));
        assertEquals("手机号：13900000000", text(activity, R.id.phone_tv));
        assertEquals("VIP会员", text(activity, R.id.vip_btn));

        activity.findViewById(R.id.btn_sendmsg).performClick();
        // The message button registers a private chat as "id/nickname" in the `RongIM` instance.
        assertTrue(RongIM.getInstance().privateChats.contains("9/阿木"));

        activity.findViewById(R.id.moment_rl).performClick();
        Intent moments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunicationOtherMomentsActivity.class.getName(), moments.getComponent().getClassName());
        assertEquals("9", moments.getStringExtra("extra:member_id"));

        activity.findViewById(R.id.album_rl).performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.app.tophr.activity.RongAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album is opened with `from_where` 2 when reached from a friend's profile.
        assertEquals(2, album.getIntExtra("extra:from_where", 0));
        activity.findViewById(R.id.add_black_btn).performClick(); // dials the member
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000000", call.getDataString());

        activity.findViewById(R.id.img_right).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(RongPersonSettingActivity.class.getName(), settings.getComponent().getClassName());
        // Returning `RESULT_OK` from the settings page makes the friend profile finish itself.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null); // e.g. blacklisted there
        assertTrue(activity.isFinishing());
    }

    @Test
    public void strangerProfileAddsFriendAndOpensWhatItMay() throws IOException {
        backend.reply(DETAIL, detail("0", "1"));
        // `look` "1" together with `black_status` "0" gives a stranger who is not blacklisted, so
        // the add-friend label shows.
        Activity activity = open(RongStrangerPersonDetailActivity.class);
        backend.await(DETAIL);
        assertEquals("加为好友", text(activity, R.id.add_btn));
        assertEquals("昵称：阿木", text(activity, R.id.nick_tv));

        // Ticking the look checkbox is what sets `extra:is_check` to true in the greeting intent
        // below.
        Screens.reachAndTap(activity, activity.findViewById(R.id.look_cb));
        activity.findViewById(R.id.add_btn).performClick();
        Intent hello = shadowOf(activity).getNextStartedActivity();
        assertEquals(RongAddFriendSayHelloActivity.class.getName(), hello.getComponent().getClassName());
        assertTrue(hello.getBooleanExtra("extra:is_check", false));

        activity.findViewById(R.id.album_rl).performClick(); // stranger_to_photo 0: only the notice
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.moment_rl).performClick();
        Intent moments = shadowOf(activity).getNextStartedActivity();
        // Moments opened from a stranger profile are marked as not from a friend.
        assertFalse(moments.getBooleanExtra("extra:is_friend", true));

        activity.findViewById(R.id.btnChat).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The chat goes out as a URI rather than a component. The title is percent-encoded, and so
        // is the colon in the `extra:isFriend` key (`%3A`). Resolving it through the package
        // manager shows that `ConversationActivity` is registered for this URI.
        assertEquals("rong://com.app.tophr/conversation/private?targetId=9&title=%E9%98%BF%E6%9C%A8&extra%3AisFriend=0",
                chat.getData().toString());
        assertEquals(ConversationActivity.class.getName(),
                activity.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
    }

    @Test
    public void blacklistedStrangerIsRemovedThroughTheSettings() throws IOException {
        backend.reply(DETAIL, detail("1", "1"));
        // An empty JSON string counts as a successful removal.
        backend.reply("Communication/Friends/blacklistRemove", "\"\"");
        Activity activity = open(RongStrangerPersonDetailActivity.class);
        backend.await(DETAIL);
        assertEquals("移除黑名单", text(activity, R.id.add_btn));

        activity.findViewById(R.id.img_right).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // Built from the captured intent, so the settings page receives the same `member_id` extra
        // as the profile.
        Activity setting = Robolectric.buildActivity(RongPersonSettingActivity.class, settings).setup().get();
        assertEquals("移除黑名单", text(setting, R.id.black_btn));
        setting.findViewById(R.id.black_btn).performClick();
        assertTrue(backend.await("Communication/Friends/blacklistRemove").body.contains("\"member_id\":\"9\""));
        // A successful removal finishes the settings page with `RESULT_OK`, and that result is fed
        // back to the profile at 146.
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());

        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null); // the profile reloads
        Backend.until(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first detail request came from `setup()`, so a count of 2 proves the result
                // triggered a reload.
                return backend.count(DETAIL) == 2;
            }
        });
    }

    @Test
    public void privacySwitchesShowTheServerAndPostEachChange() throws IOException {
        // Server state: `nearby` on, `meminfo_to_stranger` off, `receive_msg_from_stranger` on.
        backend.reply("Index/memberSetInfo", "{\"nearby\":\"1\",\"meminfo_to_stranger\":\"0\","
                + "\"receive_msg_from_stranger\":\"1\"}");
        backend.reply("Index/memberSet", "\"\"");
        Activity activity = Robolectric.buildActivity(CommunicationSettingActivity.class).setup().get();
        backend.await("Index/memberSetInfo");
        // The string "0" received for `meminfo_to_stranger` is stored in preferences as false.
        assertFalse(DaoSharedPreferences.getInstance().getIsShowStranger());

        activity.findViewById(R.id.switch1_tv).performClick();
        // Switch 1 flips `nearby` from 1 to 0. Each post carries all three settings as numbers,
        // and the other two keep their server values.
        assertTrue(backend.await("Index/memberSet").body.contains("\"nearby\":0,\"meminfo_to_stranger\":0,"
                + "\"receive_msg_from_stranger\":1"));
        activity.findViewById(R.id.switch2_tv).performClick();
        // Each click's reply is applied before the next click, so the next post starts from the
        // updated state. Here `nearby` is still 0 while `meminfo_to_stranger` becomes 1.
        Backend.settle();
        assertTrue(backend.await("Index/memberSet").body.contains("\"nearby\":0,\"meminfo_to_stranger\":1,"));
        activity.findViewById(R.id.switch3_tv).performClick();
        Backend.settle();
        assertTrue(backend.await("Index/memberSet").body.contains("\"receive_msg_from_stranger\":0"));
        // Turning off messages from strangers is also written to preferences.
        assertFalse(DaoSharedPreferences.getInstance().getIsTalkStranger());

        backend.fail("Index/memberSet", "设置失败");
        activity.findViewById(R.id.switch3_tv).performClick();
        Backend.until(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three successful posts plus the failing one make 4 `memberSet` requests.
                return backend.count("Index/memberSet") == 4;
            }
        });
        Backend.settle();
        // The failure message given to `backend.fail` is shown as a toast.
        assertEquals("设置失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendApplicationsUploadContactsOpenAndDelete() throws IOException {
        // Registers the provider under the contacts authority, so the contact query reads the
        // single row from `PhoneContacts`.
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
        backend.reply("Communication/Friends/phoneToNet", "\"\"");
        backend.reply("Communication/Friends/applyList", "[{\"id\":\"a1\",\"apply_type\":1,\"apply_status\":1,"
                + "\"apply_member_id\":\"9\",\"nickname\":\"阿木\"}]");
        backend.reply("Communication/Friends/applyDel", "\"\"");
        App.isNeedCheckNewDevices = true;
        Activity activity = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();

        activity.findViewById(R.id.btn_upcontacts_tv).performClick(); // a new device: the prompt shows
        assertTrue(backend.await("Communication/Friends/phoneToNet").body
                .contains("[{\"phone\":\"13900000000\",\"phone_name\":\"阿木\"}]"));
        // After the upload, the application list is requested with `type` "2".
        assertTrue(backend.await("Communication/Friends/applyList").body.contains("\"type\":\"2\""));
        // Once the upload has run, the app no longer reports a new device.
        assertFalse(App.getInstance().isnewdevices());

        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Creates the row views so `getChildAt(0)` returns the first application.
        shadowOf(list).populateItems();
        assertEquals("阿木", text(list.getChildAt(0), R.id.name_tv));
        shadowOf(list).performItemClick(0);
        Intent applicant = shadowOf(activity).getNextStartedActivity();
        // An application with `apply_type` 1 and `apply_status` 1 opens the detail page of
        // `apply_member_id`.
        assertEquals(RongPersonDetailActivity.class.getName(), applicant.getComponent().getClassName());
        assertEquals("9", applicant.getStringExtra("extra:member_id"));

        // A long click on this application shows a confirmation dialog. Its positive button posts
        // `applyDel` with the application's `id`.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(backend.await("Communication/Friends/applyDel").body.contains("\"id\":\"a1\""));
        Backend.until(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A second `applyList` request shows the list reloads after a deletion.
                return backend.count("Communication/Friends/applyList") == 2;
            }
        });
    }

    @Test
    public void paymentQrShowsTheGivenCodeOrTheUsersOwn() throws IOException {
        Activity given = Robolectric.buildActivity(CommunicationPaymentActivity.class, new Intent()
                .putExtra("extra:jump_to_home_shop_type", 1).putExtra("extra:qr_url", "http://server.example/qr.png"))
                .setup().get();
        // Type 1 with a `qr_url` shows the given code, so no request for the user's own code is
        // sent (count 0 at 228).
        assertEquals("收款码", text(given, R.id.title_tv));
        assertEquals(0, backend.count("Member/Pay/myPayQr"));

        // Type 2 asks the server for the user's own code. The scripted failure message comes back
        // as a toast.
        backend.fail("Member/Pay/myPayQr", "未开通收款");
        Activity own = Robolectric.buildActivity(CommunicationPaymentActivity.class,
                new Intent().putExtra("extra:jump_to_home_shop_type", 2)).setup().get();
        backend.await("Member/Pay/myPayQr");
        assertEquals("未开通收款", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendProfileKeepsWhatTheMemberHidesAndUnblocks() throws IOException {
        // Turns `is_friend_phone` to "0" so the phone number is shown as hidden. `hasAuthLook` "1"
        // blocks the moments page.
        backend.reply(DETAIL, detail("0", "1").replace("\"is_friend_phone\":\"1\"", "\"is_friend_phone\":\"0\""));
        Activity hidden = open(RongPersonDetailActivity.class);
        backend.await(DETAIL);
        assertEquals("手机号：保密", text(hidden, R.id.phone_tv));
        hidden.findViewById(R.id.moment_rl).performClick(); // hasAuthLook 1: only the notice
        hidden.findViewById(R.id.album_rl).performClick();
        // A single null covers both clicks: neither the moments click nor the album click started
        // an activity.
        assertNull(shadowOf(hidden).getNextStartedActivity());

        // `black_status` "1" turns the message button into the remove-from-blacklist button.
        backend.reply(DETAIL, detail("1", "0"));
        backend.fail("Communication/Friends/blacklistRemove", "操作失败");
        Activity blocked = open(RongPersonDetailActivity.class);
        Backend.until(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The hidden-profile open made the first detail request, so this second open
                // brings the count to 2.
                return backend.count(DETAIL) == 2;
            }
        });
        Backend.settle();
        assertEquals("移除黑名单", text(blocked, R.id.btn_sendmsg));
        blocked.findViewById(R.id.btn_sendmsg).performClick();
        assertTrue(backend.await("Communication/Friends/blacklistRemove").body.contains("\"member_id\":\"9\""));
        assertEquals("操作失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A failed removal shows the server's message and leaves the profile open.
        assertFalse(blocked.isFinishing());

        backend.fail(DETAIL, "用户不存在");
        open(RongPersonDetailActivity.class);
        Backend.until(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The third profile opened in this test, answered with a failure whose message
                // appears as a toast.
                return backend.count(DETAIL) == 3;
            }
        });
        Backend.settle();
        assertEquals("用户不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyAcceptedOrExpiredApplicationsCanBeDeleted() throws IOException {
        DaoSharedPreferences.getInstance().setHasContactToNet("1"); // not a new device: no prompt
        // This item has `apply_type` 2 and `apply_status` 0 and carries `member_id` instead of
        // `apply_member_id`.
        backend.reply("Communication/Friends/applyList", "[{\"id\":\"a2\",\"apply_type\":2,\"apply_status\":0,"
                + "\"member_id\":\"11\",\"nickname\":\"小林\"}]");
        Activity activity = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        backend.await("Communication/Friends/applyList");
        ListView list = (ListView) activity.findViewById(R.id.listview);
        shadowOf(list).populateItems();
        assertEquals("等待验证", text(list.getChildAt(0), R.id.state_tv));

        // Shown dialogs from earlier in the run stay in the list, so the count is compared before
        // and after rather than checked for zero.
        int dialogs = ShadowDialog.getShownDialogs().size();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        shadowOf(list).performItemClick(0); // a waiting application opens the application page
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("11", page.getStringExtra("extra:member_id"));
        // A waiting application opens the application page for member 11 with `add_new_friend` 2.
        assertEquals(2, page.getIntExtra("extra:add_new_friend", 0));
    }

    /** The phone's address book: one contact. */
    public static class PhoneContacts extends android.content.ContentProvider {
        /**
         * Only `query` returns data; the other overrides return null or 0.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                String[] selectionArgs, String sortOrder) {
            // Values are placed by position, so the caller's projection must list the name column
            // first, then the number, and have exactly two columns. Otherwise
            // `MatrixCursor.addRow` throws `IllegalArgumentException`.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"阿木", "13900000000"});
            return cursor;
        }
    }
}
