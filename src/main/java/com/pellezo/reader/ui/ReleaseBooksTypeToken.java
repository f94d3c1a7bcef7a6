package com.pellezo.reader.ui;

import com.google.gson.reflect.TypeToken;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.bookpage.ReleaseBooks1;

/**
 * The subclass's type argument keeps the generic response type available at run time.
 */
class ReleaseBooksTypeToken extends TypeToken<RspBase<ReleaseBooks1>> {
    /**
     * Stored but never read.
     */
    final ReleaseBooksCallback callback;

    ReleaseBooksTypeToken(ReleaseBooksCallback callback) {
        this.callback = callback;
    }
}
