/*
 * Captures RspBase<ReleaseBooks> as a generic type so Gson can build the create-list reply; the
 * callback is only stored.
 */
package com.pellezo.reader.ui;

import com.google.gson.reflect.TypeToken;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.bookpage.ReleaseBooks;

class ReleaseBooksTypeToken extends TypeToken<RspBase<ReleaseBooks>> {
    final ReleaseBooksCallback callback;

    ReleaseBooksTypeToken(ReleaseBooksCallback callback) {
        this.callback = callback;
    }
}
