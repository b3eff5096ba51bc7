/*
 * Drives the checkout and treasure payment screens under Robolectric against a scripted backend.
 * Each test queues replies for endpoint paths and opens a screen through payScreen or
 * treasureScreen, which wait for the wallet call. It then taps the payment rows and the confirm
 * button, and checks the request bodies the backend recorded, the latest toast and whether the
 * screen is finishing. Balance payments pass through a password dialog that is found by walking
 * the shown dialogs with find. The static fields on PayTask and WXAPIFactory are set just before
 * the confirm tap whose outcome the test expects to change.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.app.tophr.activity.DiscoverTreasurePayActivity;
import com.app.tophr.activity.NearbyPayConfirmActivity;
import com.app.tophr.setting.activity.SettingPayPasswordActivity;
import com.app.tophr.shop.bean.Goods;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

/** The payment panels: balance with the pay password, Alipay, WeChat; the treasure payment, then the treasure. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Endpoint paths, used both to queue replies and to await or count the requests recorded for
     * them.
     */
    private static final String WALLET = "Member/Wallet/account";
    private static final String PAY = "Member/Pay/pay";
    private static final String TREASURE = "Communication/TreasurePacket/treasureAdd";

    @Rule
    public Backend backend = new Backend();

    /**
     * Every test starts logged in with a pay reply queued, so any test reaching the pay call gets
     * an answer unless it overrides it, as the refused-payment test does with fail.
     */
    @Before
    public void setUp() throws IOException {
        Backend.login();
        backend.reply(PAY, "{\"notify_url\":\"http://server.example/notify\"}");
    }

    /**
     * The wallet reply must be queued before setup, since the screen asks for it while starting;
     * the cash decides whether the balance row is usable. One goods line of 2 at 12.50 makes the
     * order total 25.00.
     */
    private Activity payScreen(String cash) throws IOException {
        backend.reply(WALLET, "{\"cash\":\"" + cash + "\"}");
        Goods goods = new Goods();
        goods.goods_name = "面";
        goods.goods_num = 2;
        goods.goods_price = new BigDecimal("12.50");
        ArrayList<Goods> list = new ArrayList<Goods>();
        list.add(goods);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyPayConfirmActivity.class)
                .putExtra("extra:pay_id", "P11").putExtra("extra:goods_list", list);
        Activity activity = Robolectric.buildActivity(NearbyPayConfirmActivity.class, intent).setup().get();
        backend.await(WALLET);
        return activity;
    }

    /**
     * Depth-first search returning the first view in pre-order of the given type whose text, when
     * text is non-null, matches exactly. The TextView cast runs only when text is given, so text
     * lookups need a TextView subtype such as Button. It returns null when nothing matches or root
     * is null.
     */
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((android.widget.TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void balanceIsPaidWithThePayPassword() throws IOException {
        // has_paypwd 1 makes confirm open the password panel instead of sending the user to set a
        // password.
        backend.reply("Member/Index/mine", "{\"has_paypwd\":\"1\"}");
        Activity activity = payScreen("100.00");
        assertEquals(View.GONE, activity.findViewById(R.id.lack_balance_tv).getVisibility());
        activity.findViewById(R.id.oin_rela).performClick();
        activity.findViewById(R.id.confirm_tv).performClick();
        backend.await("Member/Index/mine");

        // Keeps the last dialog that is still showing and holds an EditText. If none qualifies,
        // panel stays null and the lookups below fail.
        View panel = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            View root = dialog.getWindow().getDecorView();
            panel = dialog.isShowing() && find(root, EditText.class, null) != null ? root : panel;
        }
        find(panel, EditText.class, null).setText("123456");
        find(panel, Button.class, "确认支付").performClick();

        // The body must carry the order id from the intent, the typed password, type 0 for balance
        // and the amount 25.00, from 2 × 12.50.
        String body = backend.await(PAY).body;
        assertTrue(body.contains("\"pay_id\":\"P11\"") && body.contains("\"pay_password\":\"123456\"")
                && body.contains("\"type\":\"0\"") && body.contains("\"amount\":\"25.00\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alipayAndWechatAnswerUnpaidUnlessTheServiceSaysPaid() throws IOException {
        // Cash 0 keeps the balance out of play, so only the Alipay and WeChat rows are tried.
        Activity activity = payScreen("0");
        activity.findViewById(R.id.ali_rela).performClick();
        activity.findViewById(R.id.confirm_tv).performClick();
        // Alipay is sent as type 1. With no paid status set, the cancelled toast appears and the
        // screen stays open.
        assertTrue(backend.await(PAY).body.contains("\"type\":\"1\""));
        Backend.until(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.wechat_rela).performClick();
        // Picking WeChat unchecks Alipay, so the rows act as a single choice.
        assertFalse(((CheckBox) activity.findViewById(R.id.ali_rb)).isChecked());
        activity.findViewById(R.id.confirm_tv).performClick();
        // The WeChat attempt makes a second pay request and, without the request flag, asks the
        // user to install WeChat.
        Backend.until(() -> backend.count(PAY) == 2);
        Backend.until(() -> "请安装微信后再支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        WXAPIFactory.sNextReqTaken = true;
        activity.findViewById(R.id.confirm_tv).performClick();
        Backend.until(activity::isFinishing);

        // A fresh screen is needed because the previous one has finished. With status 9000 set,
        // the Alipay attempt now finishes it.
        Activity again = payScreen("0");
        PayTask.sNextResultStatus = "9000";
        again.findViewById(R.id.ali_rela).performClick();
        again.findViewById(R.id.confirm_tv).performClick();
        Backend.until(again::isFinishing);
    }

    @Test
    public void balanceNeedsEnoughCashAndAPayPassword() throws IOException {
        // Cash 10.00 is below the 25.00 total, so the shortage notice shows and tapping the row
        // leaves its box unchecked; confirm then finds no method chosen.
        Activity poor = payScreen("10.00");
        assertEquals(View.VISIBLE, poor.findViewById(R.id.lack_balance_tv).getVisibility());
        poor.findViewById(R.id.oin_rela).performClick();
        assertFalse(((CheckBox) poor.findViewById(R.id.o_in_rb)).isChecked());
        poor.findViewById(R.id.confirm_tv).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        // has_paypwd 0 makes confirm open the set-password screen, with its title extra, instead
        // of the password panel.
        backend.reply("Member/Index/mine", "{\"has_paypwd\":\"0\"}");
        Activity activity = payScreen("100.00");
        activity.findViewById(R.id.oin_rela).performClick();
        activity.findViewById(R.id.confirm_tv).performClick();
        backend.await("Member/Index/mine");
        assertEquals("您还未设置支付密码，请先设置", ShadowToast.getTextOfLatestToast());
        Intent set = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingPayPasswordActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("设置支付密码", set.getStringExtra("extra:title"));
    }

    /**
     * Same wallet-first order as payScreen. The amount 20.00, the count 5 and the map point are
     * what the treasure requests are checked against.
     */
    private Activity treasureScreen() throws IOException {
        backend.reply(WALLET, "{\"cash\":\"100.00\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverTreasurePayActivity.class)
                .putExtra("extra:amount", "20.00").putExtra("extra:number", "5").putExtra("extra:body", "来找我")
                .putExtra("extra:poi_item", new PoiItem("p1", new LatLonPoint(39.9, 116.4), "天安门", ""));
        Activity activity = Robolectric.buildActivity(DiscoverTreasurePayActivity.class, intent).setup().get();
        backend.await(WALLET);
        return activity;
    }

    @Test
    public void treasureIsPaidFromTheBalanceThenSent() throws IOException {
        backend.reply("Member/Index/mine", "{\"has_paypwd\":\"1\"}");
        backend.reply(TREASURE, "\"\"");
        Activity activity = treasureScreen();
        activity.findViewById(R.id.oin_rela).performClick();
        activity.findViewById(R.id.confirm_tv).performClick();
        backend.await("Member/Index/mine");
        View panel = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            View root = dialog.getWindow().getDecorView();
            panel = dialog.isShowing() && find(root, EditText.class, null) != null ? root : panel;
        }
        find(panel, EditText.class, null).setText("654321");
        find(panel, Button.class, "确认支付").performClick();

        // On the balance path, the treasure call itself carries the password and pay_type 0, with
        // the longitude 116.4 taken from the map point.
        String body = backend.await(TREASURE).body;
        assertTrue(body.contains("\"pay_password\":\"654321\"") && body.contains("\"amount\":\"20.00\"")
                && body.contains("\"number\":\"5\"") && body.contains("\"longitude\":\"116.4\"") && body.contains("\"pay_type\":0"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void treasureIsSentOnlyOnceAlipaySaysPaid() throws IOException {
        // On the Alipay path the screen first creates a recharge of the treasure amount, then pays
        // the returned pay_id R1 as type 1. No treasure call may happen while the payment is
        // unpaid.
        backend.reply("Member/Wallet/createRecharge", "{\"pay_id\":\"R1\",\"order_amount\":\"20.00\"}");
        backend.reply(TREASURE, "\"\"");
        Activity activity = treasureScreen();
        activity.findViewById(R.id.ali_rela).performClick();
        activity.findViewById(R.id.confirm_tv).performClick();
        assertTrue(backend.await("Member/Wallet/createRecharge").body.contains("\"amount\":\"20.00\""));
        String pay = backend.await(PAY).body;
        assertTrue(pay.contains("\"pay_id\":\"R1\"") && pay.contains("\"type\":\"1\""));
        Backend.until(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, backend.count(TREASURE));

        // Once the status is set, a second confirm completes the payment. Only then is the
        // treasure sent, with an empty password and pay_type 1.
        PayTask.sNextResultStatus = "9000";
        activity.findViewById(R.id.confirm_tv).performClick();
        String body = backend.await(TREASURE).body;
        assertTrue(body.contains("\"pay_password\":\"\"") && body.contains("\"pay_type\":1"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedPaymentIsShownAndTheScreenStays() throws IOException {
        // The pay call fails with this message; the screen shows the server's text as a toast and
        // stays open.
        backend.fail(PAY, "订单已关闭");
        Activity activity = payScreen("0");
        activity.findViewById(R.id.wechat_rela).performClick();
        activity.findViewById(R.id.confirm_tv).performClick();
        assertTrue(backend.await(PAY).body.contains("\"type\":\"2\""));
        assertEquals("订单已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
