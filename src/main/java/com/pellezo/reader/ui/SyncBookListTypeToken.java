/*
 * Captures raw RspBase as a type for Gson, which is enough to read the status; the callback is
 * only stored.
 */
package com.pellezo.reader.ui;

import com.google.gson.reflect.TypeToken;

import com.pellezo.reader.bean.RspBase;

class SyncBookListTypeToken extends TypeToken<RspBase> {
    final SyncBookListCallback callback;

    SyncBookListTypeToken(SyncBookListCallback callback) {
        this.callback = callback;
    }
}
