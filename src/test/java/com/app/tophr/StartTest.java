/*
 * Drives a first launch from start to finish. It starts a BackendStandIn over the directory named
 * by the sample.data property, sets up MainActivity, checks that it hands off to the first-user
 * intro, taps through the intro, and then checks the home tab and the Me tab. Once the name field
 * has text, it prints every visible non-empty text under the decor view and draws the view tree
 * into a 480×800 bitmap saved as start.png under screenshot.dir. The backend is stopped in a
 * finally block whether or not an assertion fails.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.tophr.activity.MainActivity;
import com.app.tophr.oa.activity.OaFirstUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the launcher as a first-time user would, with the backend stand-in serving the
 * sample data in stubs/sample-data: after the intro the home tab shows (no home page set yet, so it
 * offers to choose or create one), then the Me tab; prints the texts the screen shows and writes a
 * screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void start() throws Exception {
        // new File(null) throws NullPointerException, so a missing sample.data property fails
        // here, before start is called or the try block is entered.
        BackendStandIn backend = new BackendStandIn(new File(System.getProperty("sample.data")));
        backend.start();
        try {
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The intro is started by MainActivity itself, and getNextStartedActivity takes that
            // intent from the shadow's queue; if nothing was started, intro is null and the next
            // line throws.
            Intent intro = shadowOf(main).getNextStartedActivity();
            assertEquals(OaFirstUserActivity.class.getName(), intro.getComponent().getClassName());
            // The intro is built from the captured intent so it gets whatever extras MainActivity
            // put on it; main stays the activity that is inspected afterwards.
            Activity introScreen = Robolectric.buildActivity(OaFirstUserActivity.class, intro).setup().get();
            introScreen.findViewById(R.id.start_btn).performClick();
            Backend.settle();
            assertEquals(View.VISIBLE, main.findViewById(R.id.to_choice_list).getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.new_message_tag).getVisibility());
            main.findViewById(R.id.me_tab_tv).performClick();
            // The name field fills only once the Me tab's data has been handled, so the check
            // given to until is non-empty text rather than a fixed value.
            Backend.until(() -> ((TextView) main.findViewById(R.id.name_tv)).length() > 0);
            Backend.settle();

            View root = main.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("The screen shows:" + texts);
            // EXACTLY specs force a 480×800 frame whatever the emulated display is, and layout at
            // the origin matches the bitmap's size so the whole tree lands inside it.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            // Drawing yields real pixels only because the class runs in NATIVE graphics mode.
            root.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("screenshot.dir"), "start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect;
                // try-with-resources closes the file even if compress throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png);
            // The name is asserted last so the text dump and the screenshot are produced even when
            // it is wrong.
            assertEquals("林小雨", ((TextView) main.findViewById(R.id.name_tv)).getText().toString());
        } finally {
            backend.stop();
        }
    }

    /**
     * Walks the tree depth first in pre-order, appending each non-empty TextView's text on its own
     * indented line; a view that is INVISIBLE or GONE is skipped together with all its children.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
