package com.pellezo.reader.common;

import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

class CookieJarImpl implements CookieJar {
    private final CookieStore cookieStore;
    final PelleZoApp app;

    CookieJarImpl(PelleZoApp owner2) {
        app = owner2;
        this.cookieStore = new CookieStore(owner2.getApplicationContext());
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl paramHttpUrl) {
        return this.cookieStore.get(paramHttpUrl);
    }

    @Override
    public void saveFromResponse(HttpUrl paramHttpUrl, List<Cookie> paramList) {
        if ((paramList != null) && (paramList.size() > 0)) {
            Iterator<Cookie> localIterator = paramList.iterator();
            while (localIterator.hasNext()) {
                Cookie cookie = localIterator.next();
                this.cookieStore.add(paramHttpUrl, cookie);
            }
        }
    }
}
