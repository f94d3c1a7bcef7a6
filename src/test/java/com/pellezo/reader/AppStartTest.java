/*
 * Checks the splash timing by advancing the main looper's clock. Nothing may start at 1400 ms, but
 * by 1600 ms MainActivity must be started and the splash finishing, which brackets the 1500 ms
 * hand-over. The test then builds MainActivity from that very intent and waits for the shelf
 * notice fetched from the test server. Last, it switches through three tabs and saves each one as
 * a PNG via save.
 */
package com.pellezo.reader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.pellezo.reader.ui.MainActivity;
import com.pellezo.reader.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the splash hands over to the main screen after 1500 ms. Also the README's start
 * example: it saves a picture of each tab under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void splashLeadsToMainScreen() throws Exception {
        // Sets reader.base_url before any activity is built, so the app's first requests already
        // go to the test server.
        TestServer.start();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // idleFor moves the looper's clock forward and runs only the messages due by then, so the
        // delayed hand-over fires in the second step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.get().isFinishing());

        // Built from the intent the splash sent, so MainActivity sees the same extras as in the
        // app.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the notice the shelf asks for shows in the shelf's strip
        TextView notice = (TextView) main.findViewById(R.id.horn_tip_txt);
        // The notice comes from a network reply posted to the main thread; waitFor idles the
        // looper and fails after 10 s.
        TestServer.waitFor(() -> notice.getText().length() > 0);
        assertEquals("欢迎使用书友阁阅读，新书《星河剑主》正在连载中！", notice.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.horn_tips_layout).getVisibility());
        // A relative path, resolved against the working directory of the test run; mkdirs simply
        // returns false when the directory exists.
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int tab = 0; tab < 3; tab++) {
            ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
            // Gives the newly shown tab 1.5 s of real time for its own requests to answer before
            // it is drawn.
            TestServer.settle(1500);
            save(main, new File(dir, "tab" + tab + ".png"));
        }
    }

    /**
     * Renders the window off screen: the decor view is measured and laid out at exactly 480x800
     * px, drawn into a bitmap, and written out as PNG.
     */
    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force this size whatever display Robolectric simulates, so every
        // screenshot has the same dimensions.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 is ignored; an existing file is
            // overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
