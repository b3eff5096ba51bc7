/*
 * Checks the news station screens against replies registered on the Backend rule. It covers
 * editing and saving the station profile, closing and deleting the station from its menu, writing
 * and publishing an article with a chosen type and one uploaded photo, and adding, renaming and
 * deleting article types. Every request is checked by parsing the body of the call that the rule
 * records for its path. Popups are found across all window roots instead of through the activity.
 * Confirm taps are spaced apart by a sleep.
 */
package com.app.tophr;

import static com.app.tophr.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.shop.activity.MyOpenShopActivity;
import com.app.tophr.shop.activity.NewsCreateArticleActivity;
import com.app.tophr.shop.activity.NewsDetailActivity;
import com.app.tophr.shop.activity.NewsSelectTypeActivity;
import com.app.tophr.widget.release_moment.LocalImageHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The news station: its profile, writing an article and the article types. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked photos are decoded for real
public class NewsTest {
    /**
     * The single banner entry is what makes the banner label read one selected. Its id "b1" must
     * come back in the save request.
     */
    private static final String STATION = "{\"news_id\":\"3\",\"news_name\":\"日报\",\"keyword\":\"科技\",\"phone\":\"0755\","
            + "\"news_content\":\"每日新闻\",\"logo\":\"\",\"status\":\"1\",\"banner\":[{\"id\":\"b1\",\"img\":\"\"}]}";
    /**
     * Two types with ids 1 and 2. Behind the pull header they sit at list positions 1 and 2.
     */
    private static final String TYPES = "[{\"ac_id\":\"1\",\"ac_name\":\"要闻\"},{\"ac_id\":\"2\",\"ac_name\":\"体育\"}]";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    @Test
    public void stationProfileShowsAndSavesItsEdits() throws Exception {
        NewsDetailActivity screen = openStation();
        assertEquals("日报", text(screen, R.id.news_name_et));
        assertEquals("科技", text(screen, R.id.search_key_et));
        assertEquals("已选1张", text(screen, R.id.banner_tv));

        // An empty keyword must stop the save before any request. The count of 0 below proves
        // this.
        type(screen, R.id.search_key_et, "");
        screen.findViewById(R.id.commit_tv).performClick();
        assertEquals("您尚未填写搜索关键字！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.count("News/Index/editNews"));

        type(screen, R.id.search_key_et, "财经");
        // The reply is registered before the click that sends the request.
        backend.reply("News/Index/editNews", "{\"news_id\":\"3\"}");
        screen.findViewById(R.id.commit_tv).performClick();
        JSONObject body = new JSONObject(backend.await("News/Index/editNews").body);
        assertEquals("3", body.getString("news_id"));
        assertEquals("财经", body.getString("keyword"));
        assertEquals("b1", body.getJSONArray("banner").getJSONObject(0).getString("id"));
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void stationMenuClosesAndDeletes() throws Exception {
        NewsDetailActivity screen = openStation();
        // Menu item 0 closes the station, sending status "0". Item 1 deletes it after a confirm
        // dialog, sending status "-1".
        ListView menu = menu(screen, R.id.news_detail_setting_iv);
        assertEquals("关闭", menu.getAdapter().getItem(0));
        backend.reply("News/Index/setStatus", "\"\"");
        menu.performItemClick(null, 0, 0);
        assertEquals("0", new JSONObject(backend.await("News/Index/setStatus").body).getString("status"));
        assertEquals("关闭新闻台成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MyOpenShopActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A fresh screen is opened for the delete half, with its own detail request.
        screen = openStation();
        menu(screen, R.id.news_detail_setting_iv).performItemClick(null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The first setStatus call is already counted. Waiting for a count of 2 makes sure the
        // await below reads the delete request, not the close one.
        Backend.until(() -> backend.count("News/Index/setStatus") == 2);
        assertEquals("-1", new JSONObject(backend.await("News/Index/setStatus").body).getString("status"));
        assertEquals("删除新闻台成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void articleIsWrittenWithTypeAndPhotosAndPublished() throws Exception {
        NewsCreateArticleActivity write = Robolectric.buildActivity(NewsCreateArticleActivity.class,
                new Intent().putExtra("extra:news_id", "3")).setup().get();
        type(write, R.id.et_title, "开幕");
        // Menu item 1 publishes. While no type is chosen it only shows a toast.
        menu(write, R.id.right_iv).performItemClick(null, 1, 1);
        assertEquals("您尚未选择文章类型！", ShadowToast.getTextOfLatestToast());

        write.findViewById(R.id.type_tv).performClick();
        Intent toTypes = shadowOf(write).getNextStartedActivity();
        NewsSelectTypeActivity types = openTypes(toTypes);
        ListView list = ((PullToRefreshListView) types.findViewById(R.id.type_lv)).getRefreshableView();
        // Position 2 is the second type, id "2", because position 0 is the pull header. Its result
        // is passed back to the writer by hand through receiveResult.
        list.performItemClick(null, 2, 2);
        shadowOf(write).receiveResult(toTypes, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("体育", text(write, R.id.type_tv));

        // A real 40x40 PNG is written because photos are decoded under native graphics mode.
        File photo = new File(write.getFilesDir(), "a.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        write.findViewById(R.id.btn_picture).performClick();
        Intent toAlbum = shadowOf(write).getNextStartedActivity();
        assertEquals(8, toAlbum.getIntExtra("extra:photo_size", 0));
        // Fills the shared LocalImageHelper selection the way the album screen would. The
        // RESULT_OK delivered next then makes the writer upload this photo.
        LocalImageHelper.getInstance().getCheckedItems().add(new LocalImageHelper.LocalFile(Uri.fromFile(photo).toString(), "", 0));
        LocalImageHelper.getInstance().setResultOk(true);
        backend.reply("Store/Upload/article", "[{\"id\":\"p1\",\"img\":\"\"}]");
        shadowOf(write).receiveResult(toAlbum, Activity.RESULT_OK, null);
        // The upload body names the "article" kind. The reply's image id "p1" is what the publish
        // request must carry.
        assertTrue(backend.await("Store/Upload/article").body.contains("article"));

        type(write, R.id.et_content, "今天开幕");
        backend.reply("News/Article/addArticle", "\"\"");
        menu(write, R.id.right_iv).performItemClick(null, 1, 1);
        JSONObject body = new JSONObject(backend.await("News/Article/addArticle").body);
        assertEquals("3", body.getString("news_id"));
        assertEquals("开幕", body.getString("title"));
        assertEquals("2", body.getString("ac_id"));
        assertEquals("p1", body.getJSONArray("img").getJSONObject(0).getString("id"));
        assertEquals("文章发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
    }

    @Test
    public void typesAreAddedRenamedAndDeleted() throws Exception {
        // The intent marks type "1" as the one already chosen.
        NewsSelectTypeActivity types = openTypes(new Intent().putExtra("extra:news_id", "3").putExtra("extra:article_type", "1"));
        types.findViewById(R.id.right_tv).performClick();
        // The name matches an existing type, so the confirm is refused with a toast and the popup
        // stays open for the next name.
        type(popup(R.id.edit_type_name), "要闻");
        sure();
        assertEquals("该类型已存在，请重新填写！", ShadowToast.getTextOfLatestToast());
        type(popup(R.id.edit_type_name), "财经");
        backend.reply("News/Type/addType", "{\"ac_id\":\"4\",\"ac_name\":\"财经\"}");
        sure();
        JSONObject body = new JSONObject(backend.await("News/Type/addType").body);
        assertEquals("3", body.getString("news_id"));
        assertEquals("财经", body.getString("ac_name"));
        // A second typeList request shows the list was reloaded after the add.
        Backend.until(() -> backend.count("News/Type/typeList") == 2);

        ListView list = ((PullToRefreshListView) types.findViewById(R.id.type_lv)).getRefreshableView();
        Backend.settle();
        // Row 1 is type "1", so its edit popup is filled with that type's current name.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.edit_tv).performClick();
        assertEquals("要闻", ((EditText) popup(R.id.edit_type_name)).getText().toString());
        type(popup(R.id.edit_type_name), "头条");
        backend.reply("News/Type/editType", "{\"ac_id\":\"1\",\"ac_name\":\"头条\"}");
        sure();
        body = new JSONObject(backend.await("News/Type/editType").body);
        assertEquals("1", body.getString("ac_id"));
        assertEquals("头条", body.getString("ac_name"));
        Backend.until(() -> backend.count("News/Type/typeList") == 3);

        Backend.settle();
        // Row 2 is type "2", so the delete request below must carry ac_id "2".
        list.getAdapter().getView(2, null, list).findViewById(R.id.delete_tv).performClick();
        backend.reply("News/Type/delType", "\"\"");
        sure();
        assertEquals("2", new JSONObject(backend.await("News/Type/delType").body).getString("ac_id"));
        Backend.until(() -> backend.count("News/Type/typeList") == 4);

        // The back icon starts the article writer and passes the type id list, whose first entry
        // is "2", then finishes.
        types.findViewById(R.id.left_iv).performClick();
        Intent back = shadowOf(types).getNextStartedActivity();
        assertEquals(NewsCreateArticleActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("2", back.getStringArrayListExtra("extra:list").get(0));
        assertTrue(types.isFinishing());
    }

    /**
     * Registers the detail reply, builds the station screen for news id "3", and checks that the
     * detail request asked for that id.
     */
    private NewsDetailActivity openStation() throws Exception {
        backend.reply("News/Index/detail", STATION);
        NewsDetailActivity screen = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("extra:news_id", "3")).setup().get();
        assertEquals("3", new JSONObject(backend.await("News/Index/detail").body).getString("news_id"));
        return screen;
    }

    /**
     * Registers the two-type reply before building, because the type list is requested during
     * setup(). Also checks that the request carries news id "3".
     */
    private NewsSelectTypeActivity openTypes(Intent intent) throws Exception {
        backend.reply("News/Type/typeList", TYPES);
        NewsSelectTypeActivity types = Robolectric.buildActivity(NewsSelectTypeActivity.class, intent).setup().get();
        assertEquals("3", new JSONObject(backend.await("News/Type/typeList").body).getString("news_id"));
        return types;
    }

    /** Taps the popup's confirm; a tap within half a second of the last one is ignored by design. */
    private static void sure() throws InterruptedException {
        // Tests call sure() more than once in a row. The 600 ms sleep keeps each tap outside the
        // half-second window after the previous one.
        Thread.sleep(600);
        popup(R.id.sure).performClick();
    }

    private static View popup(int id) {
        // Popups live in their own windows, so every root window is searched. Only a view that is
        // shown counts, which skips copies left in popups that were dismissed. The first match
        // wins, and an AssertionError is thrown when none is found.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("not shown: " + id);
    }

    private static ListView menu(Activity screen, int button) {
        // Tapping the button opens its popup menu, and the menu's list is then looked up among the
        // open windows.
        Screens.tap(screen, screen.findViewById(button));
        return (ListView) popup(R.id.popup_list);
    }

    private static void type(Activity screen, int id, String text) {
        type(screen.findViewById(id), text);
    }

    /**
     * The cast fails with a ClassCastException if the id does not point to an EditText.
     */
    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }
}
