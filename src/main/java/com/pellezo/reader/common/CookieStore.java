/*
 * Cookies live only in a map from request host to that host's list, so they last only as long as
 * this object. add replaces a stored cookie with the same name, domain and path before storing the
 * new one, and get prunes expired cookies while collecting matches. Both methods are synchronized,
 * so concurrent requests never see a half-updated list.
 */
package com.pellezo.reader.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps the server's cookies in memory, per host, so a login's session cookie goes with later
 * requests. A newer cookie replaces the one of the same name, domain and path; expired ones are
 * dropped.
 */
class CookieStore {
    private final Map<String, List<Cookie>> cookies = new HashMap<String, List<Cookie>>();

    CookieStore(Context context) {
    }

    synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<Cookie>();
        // The lookup uses the exact host of the URL; OkHttp's Cookie.matches then also checks
        // domain, path and the secure flag.
        List<Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies != null) {
            Iterator<Cookie> iterator = hostCookies.iterator();
            while (iterator.hasNext()) {
                Cookie cookie = iterator.next();
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // still scanning the rest of the list.
                    iterator.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    synchronized void add(HttpUrl url, Cookie cookie) {
        List<Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            hostCookies = new ArrayList<Cookie>();
            cookies.put(url.host(), hostCookies);
        }
        Iterator<Cookie> iterator = hostCookies.iterator();
        while (iterator.hasNext()) {
            Cookie old = iterator.next();
            // Only a cookie matching in all three fields is replaced; one with another path is
            // kept beside the new one.
            if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                    && old.path().equals(cookie.path())) {
                iterator.remove();
            }
        }
        // An already-expired cookie still removes its stored namesake but is not added, so the
        // server can delete a cookie by sending it expired.
        if (cookie.expiresAt() >= System.currentTimeMillis()) {
            hostCookies.add(cookie);
        }
    }
}
