package com.pellezo.reader;

import android.os.Looper;

import bookserver.BookServer;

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
