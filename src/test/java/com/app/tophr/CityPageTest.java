/*
 * Opens the store and company pages from a StoreInfo or MyShopsBean extra and answers their detail
 * request from the DETAIL template. The tests then check the rendered fields, the activities
 * started by taps, and the requests sent for the friend and join actions. DETAIL takes the friend
 * flag as %s and isingroup as %d, so one fixture switches between a stranger and a friend owner,
 * and between outside and inside the company. BARE drops the banner, manager and comment arrays so
 * the pages can be checked without those sections. Replies are queued before the setup or tap that
 * requests them.
 */
package com.app.tophr;

import static com.app.tophr.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.tophr.activity.ImagePagerActivity;
import com.app.tophr.activity.PoiRouteaSearchActivity;
import com.app.tophr.activity.RongPersonDetailActivity;
import com.app.tophr.activity.RongStrangerPersonDetailActivity;
import com.app.tophr.city.activity.CityAllCommentActivtiy;
import com.app.tophr.city.activity.CityCompanyDetailActivity;
import com.app.tophr.city.activity.CityShopDetailActivity;
import com.app.tophr.city.bean.StoreDetail;
import com.app.tophr.city.bean.StoreInfo;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.activity.ApproveReleaseActivity;
import com.app.tophr.oa.hr.activity.OARecruitmentJobOfferListActivity;
import com.app.tophr.shop.bean.MyShopsBean;

import io.rong.imkit.RongIM;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The store and company pages: what they show, contacting the owner, joining and quitting. */
@RunWith(RobolectricTestRunner.class)
public class CityPageTest {
    private static final String STORE = "Store/Store/storeDetail";
    private static final String COMPANY = "Store/Company/companyDetail";
    private static final String JOIN = "Store/Store/orginze_replay";
    /**
     * 98%% is a format escape: after String.format the page receives 98% and shows it after its
     * rating label. Member 8 is both the owner and a type-1 manager; member 9 is a type-2 manager
     * with a name.
     */
    private static final String DETAIL = "{\"store_id\":\"5\",\"company_id\":\"12\",\"store_name\":\"小面馆\",\"level\":\"4\","
            + "\"praise\":\"98%%\",\"description\":\"手工面\",\"viewcount\":\"20\",\"telephone\":\"075500000\","
            + "\"owner\":{\"member_id\":\"8\",\"nickname\":\"老板\"},\"friend\":\"%s\",\"isingroup\":%d,\"job_count\":\"3\","
            + "\"banner\":[{\"img\":\"http://server.example/b.png\"}],\"manager\":[{\"member_id\":\"8\",\"type\":\"1\",\"nickname\":\"老板\"},"
            + "{\"member_id\":\"9\",\"type\":\"2\",\"nickname\":\"小李\",\"name\":\"李四\"}],"
            + "\"comment\":[{\"nickname\":\"小王\",\"comment\":\"好吃\"}]}";
    /** DETAIL without banners, managers and comments. */
    private static final String BARE = DETAIL.substring(0, DETAIL.indexOf(",\"banner\"")) + "}";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    @Test
    public void storePageShowsTheStoreAndContactsTheOwner() throws Exception {
        // friend "0" and isingroup 0 make the owner a stranger and leave the viewer outside the
        // company.
        backend.reply(STORE, String.format(DETAIL, "0", 0));
        StoreInfo store = new StoreInfo();
        store.store_id = "5";
        CityShopDetailActivity page = Robolectric.buildActivity(CityShopDetailActivity.class,
                new Intent().putExtra("extra:shop_item", store)).setup().get();
        assertEquals("5", new JSONObject(backend.await(STORE).body).getString("store_id"));
        View root = page.getWindow().getDecorView();
        assertEquals("小面馆", text(root, R.id.shop_name));
        assertEquals("好评率 : 98%", text(root, R.id.shop_favorable));
        assertEquals("老板", text(root, R.id.keeper_tv));
        ListView managers = (ListView) root.findViewById(R.id.customer_service_lv);
        // The first manager row shows the type-2 entry as nickname with the name in brackets, so
        // member 8 is not the first row.
        assertEquals("小李(李四)", text(managers.getChildAt(0), R.id.cuotom_name));
        ListView comments = (ListView) root.findViewById(R.id.evaluate_lv);
        assertEquals("好吃", text(comments.getChildAt(0), R.id.content_tv));
        ShadowActivity shadow = shadowOf(page);

        // With friend 0 the owner link opens the stranger profile for member 8.
        root.findViewById(R.id.shopkeeper_name).performClick();
        Intent owner = shadow.getNextStartedActivity();
        assertEquals(RongStrangerPersonDetailActivity.class.getName(), owner.getComponent().getClassName());
        assertEquals("8", owner.getStringExtra("extra:member_id"));

        root.findViewById(R.id.check_more).performClick();
        Intent all = shadow.getNextStartedActivity();
        assertEquals(CityAllCommentActivtiy.class.getName(), all.getComponent().getClassName());
        assertEquals("5", all.getStringExtra("extra:shop_id"));

        // The route screen receives the parsed StoreDetail, checked by its store_name.
        Screens.reachAndTap(page, root.findViewById(R.id.location_address));
        Intent route = shadow.getNextStartedActivity();
        assertEquals(PoiRouteaSearchActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("小面馆", ((StoreDetail) route.getParcelableExtra("extra:shop_detail")).store_name);

        // The banner tap passes the banner image URLs as image_urls.
        root.findViewById(R.id.banner_ad).performClick();
        Intent pictures = shadow.getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals("http://server.example/b.png", pictures.getStringArrayExtra("image_urls")[0]);

        // A manager row tap starts a private chat. RongIM records it as member id and nickname,
        // and it is checked as the newest entry.
        managers.performItemClick(managers.getChildAt(0), 0, 0);
        assertEquals("9/小李", RongIM.getInstance().privateChats.get(RongIM.getInstance().privateChats.size() - 1));

        backend.reply("Member/Friend/applyFriend", "{}");
        root.findViewById(R.id.add_friend).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the dialog is confirmed, applyFriend is sent with the owner's member_id 8 as
        // friend_id.
        assertEquals("8", new JSONObject(backend.await("Member/Friend/applyFriend").body).getString("friend_id"));
    }

    @Test
    public void companyPageJoinsThenOpensTheQuitApproval() throws Exception {
        // friend "1" and isingroup 0 make the owner a friend while the viewer has not joined.
        backend.reply(COMPANY, String.format(DETAIL, "1", 0));
        MyShopsBean company = new MyShopsBean();
        company.store_id = "12";
        CityCompanyDetailActivity page = Robolectric.buildActivity(CityCompanyDetailActivity.class,
                new Intent().putExtra("extra:shop_item", company)).setup().get();
        assertEquals("12", new JSONObject(backend.await(COMPANY).body).getString("store_id"));
        View root = page.getWindow().getDecorView();
        // Loading the page stores the reply's company_id 12, not its store_id 5, as the current
        // company.
        assertEquals("12", DaoSharedPreferences.getInstance().getCompanyId());
        // job_count 3 becomes the count in the job tab's label.
        assertEquals("招聘职位(3)", text(root, R.id.job_tv));
        Screens.reachAndTap(page, root.findViewById(R.id.job_tv));
        Intent jobs = shadowOf(page).getNextStartedActivity();
        assertEquals(OARecruitmentJobOfferListActivity.class.getName(), jobs.getComponent().getClassName());
        assertEquals("12", jobs.getStringExtra("extra:company_id"));
        // Outside the company the join label offers to apply, and quitting is disabled.
        assertEquals("申请加入", text(root, R.id.join_group_tv));
        assertFalse(root.findViewById(R.id.quit_group_tv).isEnabled());
        // With friend 1 the owner link opens the friend profile instead of the stranger one.
        root.findViewById(R.id.shopkeeper_name).performClick();
        assertEquals(RongPersonDetailActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Both replies are queued before the tap. The join reply answers the request, and the
        // second company reply, with isingroup 1, answers the reload that follows.
        backend.reply(JOIN, "{}");
        backend.reply(COMPANY, String.format(DETAIL, "1", 1));
        root.findViewById(R.id.join_group_tv).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject join = new JSONObject(backend.await(JOIN).body);
        assertEquals("12", join.getString("company_id"));
        // The join request carries the company id and type 1.
        assertEquals(1, join.getInt("type"));
        // After the reload the label shows the joined state and quitting becomes enabled.
        Backend.until(() -> backend.count(COMPANY) == 2);
        Backend.settle();
        assertEquals("已加入", text(root, R.id.join_group_tv));
        assertTrue(root.findViewById(R.id.quit_group_tv).isEnabled());

        // Quitting opens an approval form with type_id 3 instead of calling the backend, and the
        // join count of 1 shows that no further join was sent.
        root.findViewById(R.id.quit_group_tv).performClick();
        Intent quit = shadowOf(page).getNextStartedActivity();
        assertEquals(ApproveReleaseActivity.class.getName(), quit.getComponent().getClassName());
        assertEquals("离职审批", quit.getStringExtra("extra:key"));
        assertEquals(3, quit.getIntExtra("extra:type_id", 0));
        assertEquals(1, backend.count(JOIN));
    }

    @Test
    public void theOwnerSeesNoFriendActionsCallsNeedALoginAndPagesFillWithoutBanners() throws Exception {
        // BARE keeps both placeholders, so it is formatted like DETAIL. The owner entry is then
        // rewritten to member 7. The page treats that member as the viewer: it hides the friend
        // action and the join and quit row, and tapping the owner only shows a toast.
        backend.reply(COMPANY, String.format(BARE, "0", 0).replace("\"member_id\":\"8\",\"nickname\":\"老板\"}",
                "\"member_id\":\"7\",\"nickname\":\"我\"}"));
        MyShopsBean company = new MyShopsBean();
        company.store_id = "12";
        CityCompanyDetailActivity page = Robolectric.buildActivity(CityCompanyDetailActivity.class,
                new Intent().putExtra("extra:shop_item", company)).setup().get();
        backend.await(COMPANY);
        View root = page.getWindow().getDecorView();
        assertEquals(View.GONE, root.findViewById(R.id.add_friend).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.quit_or_join_group_ll).getVisibility());
        assertEquals("招聘职位(3)", text(root, R.id.job_tv));
        root.findViewById(R.id.shopkeeper_name).performClick();
        assertEquals("当前用户是店主", ShadowToast.getTextOfLatestToast());

        // The phone icon dials the telephone field through ACTION_DIAL. Once the token code is
        // cleared, the same tap opens the login screen instead.
        root.findViewById(R.id.phone_icon).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:075500000", call.getDataString());
        DaoSharedPreferences.getInstance().setCurrentTokenCode("");
        root.findViewById(R.id.phone_icon).performClick();
        assertEquals(com.app.tophr.city.activity.LoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // The store page built from BARE still shows the owner nickname but hides the manager
        // section and comment list, because the reply has no such arrays.
        backend.reply(STORE, String.format(BARE, "0", 0));
        StoreInfo store = new StoreInfo();
        store.store_id = "5";
        View shop = Robolectric.buildActivity(CityShopDetailActivity.class,
                new Intent().putExtra("extra:shop_item", store)).setup().get().getWindow().getDecorView();
        backend.await(STORE);
        assertEquals("老板", text(shop, R.id.shopkeeper_name));
        assertEquals(View.GONE, shop.findViewById(R.id.shop_manager_ll).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.evaluate_lv).getVisibility());
    }

}
