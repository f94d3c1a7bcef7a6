package com.pellezo.reader;

import android.app.Application;
import android.os.Looper;

import com.pellezo.reader.book.RequestCenter;
import com.pellezo.reader.common.PelleZoService;
import com.pellezo.reader.db.RuleDao;
import com.pellezo.reader.db.SiteDao;
import com.pellezo.reader.utils.NovelManager;
import com.pellezo.reader.utils.PreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import bookserver.BookServer;
import de.greenrobot.event.EventBus;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the book server stand-in once and points the app at it (system property reader.base_url).
 */
public final class TestServer {
    private static BookServer server;

    private TestServer() {
    }

    public static synchronized String start() {
        if (server == null) {
            server = BookServer.start();
        }
        System.setProperty("reader.base_url", server.baseUrl());
        return server.baseUrl();
    }

    /**
     * The app's singletons outlive each test's application: a fresh bus, preferences of this
     * application, and the shelf's and chapters' holders emptied.
     */
    public static void resetApp() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field prefs = PreferenceHelper.class.getDeclaredField("preferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        PreferenceHelper.init(RuntimeEnvironment.getApplication());
        RequestCenter.mTempList = null;
        RequestCenter.mBookDao = null;
        NovelManager.instance = null;
    }

    /**
     * PelleZoApp starts PelleZoService, which Robolectric only records: runs it until the rules and
     * sites of the server are stored.
     */
    public static void loadRules() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(PelleZoService.class).create().startCommand(0, 1);
        waitFor(() -> new RuleDao(app).queryRule("2") != null && new SiteDao(app).querySiteName("2") != null);
    }

    /**
     * Lets requests in flight answer for this long, running the main looper meanwhile.
     */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /**
     * Idles the main looper until the condition holds (answers arrive on the main thread).
     */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
