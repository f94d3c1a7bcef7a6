package com.pellezo.reader.book;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.pellezo.reader.R;
import com.pellezo.reader.TestServer;
import com.pellezo.reader.book.ui.BookReadActivity;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.ui.BookInfoActivity;
import com.pellezo.reader.utils.PreferenceHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;


import java.time.Duration;

import static com.pellezo.reader.TestServer.waitFor;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the reader tests: set-up, opening a novel in the reader, touching and looking at its page. */
final class ReaderSteps {
    private ReaderSteps() {
    }

    /** Fresh bus, saved font size, server, storage and the service's rules and sites. */
    static Application setUp() throws Exception {
        TestServer.resetApp();
        PreferenceHelper.putInt("bookFontSize", 25);
        TestServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestServer.loadRules();
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the novel as book info's Read button does (not on the shelf: novelType 1). */
    static ActivityController<BookReadActivity> reader(String novelid) {
        Application app = RuntimeEnvironment.getApplication();
        PelleZoApp.novelMap.remove(novelid);
        Intent info = new Intent(app, BookInfoActivity.class).putExtra("isFromShelf", true)
                .putExtra("novelid", novelid).putExtra("siteid", "1");
        BookInfoActivity a = buildActivity(BookInfoActivity.class, info).setup().get();
        waitFor(() -> PelleZoApp.novelMap.containsKey(novelid));
        a.findViewById(R.id.btnRead).performClick();
        ActivityController<BookReadActivity> c = buildActivity(BookReadActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        BookReadActivity r = c.get();
        waitFor(() -> r.getChapterid() != null && ink(shown(r)) > 0);
        return c;
    }

    static BookReadActivity open(String novelid) {
        return reader(novelid).get();
    }

    /** The page the reader shows, as drawn by its content view. */
    static Bitmap shown(BookReadActivity r) {
        View v = r.findViewById(R.id.viewReadContentContainer);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Pixels below the title that differ from the page's background. */
    static int ink(Bitmap b) {
        int bg = b.getPixel(1, b.getHeight() - 1), n = 0;
        for (int y = b.getHeight() / 10; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                n += b.getPixel(x, y) != bg ? 1 : 0;
            }
        }
        return n;
    }

    /** A finger from fx0 to fx1 (fractions of the width) across the page; a slide is let run. */
    static void swipe(BookReadActivity r, float fx0, float fx1) {
        View v = r.findViewById(R.id.viewReadContentContainer);
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * fx0, y, 0));
        if (fx0 != fx1) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, v.getWidth() * (fx0 + fx1) / 2, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, v.getWidth() * fx1, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A key press; a page slide is let run. */
    static void key(BookReadActivity r, int code) {
        r.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Centre tap shows the menu; then the menu entry is clicked. */
    static void menu(BookReadActivity r, int id) {
        swipe(r, 0.5f, 0.5f);
        r.findViewById(id).performClick();
    }
}
