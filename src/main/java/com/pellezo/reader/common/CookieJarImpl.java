/*
 * OkHttp cookie jar that keeps cookies in a CookieStore built on the application context. It
 * returns the stored cookies for each outgoing request URL and adds every cookie a response sets.
 */
package com.pellezo.reader.common;

import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

class CookieJarImpl implements CookieJar {
    private final CookieStore cookieStore;
    final PelleZoApp app;

    CookieJarImpl(PelleZoApp app) {
        this.app = app;
        this.cookieStore = new CookieStore(app.getApplicationContext());
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return this.cookieStore.get(url);
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // A null or empty list is skipped; otherwise each cookie is added one by one under the
        // response URL.
        if ((cookies != null) && (cookies.size() > 0)) {
            Iterator<Cookie> iterator = cookies.iterator();
            while (iterator.hasNext()) {
                Cookie cookie = iterator.next();
                this.cookieStore.add(url, cookie);
            }
        }
    }
}
