/*
 * OK-button handler for the non-Wi-Fi dialog: it keeps cacheBook's arguments and calls startCache
 * with them, so the download begins only after the user confirms.
 */
package com.pellezo.reader.utils;

import android.content.Context;

import com.pellezo.reader.view.OkListener;

class CacheConfirmListener implements OkListener {
    final BookCacheManager manager;
    final Context context;
    final String url;
    final String novelid;

    CacheConfirmListener(BookCacheManager manager, Context context, String url, String novelid) {
        this.manager = manager;
        this.context = context;
        this.url = url;
        this.novelid = novelid;
    }

    @Override
    public void onOk() {
        manager.startCache(context, url, novelid);
    }
}
