package com.pellezo.reader.ui;

import com.pellezo.reader.bean.RspBase;

/**
 * Raw RspBase: only the status is read.
 */
class SyncBookListTypeToken extends com.google.gson.b.a<RspBase> {
    final SyncBookListCallback callback;

    SyncBookListTypeToken(SyncBookListCallback callback) {
        this.callback = callback;
    }
}
