/*
 * Captures RspBase<NovelMainData> as a generic type so Gson can build the detail reply; the
 * callback is only stored.
 */
package com.pellezo.reader.ui;

import com.google.gson.reflect.TypeToken;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;

class BookInfoTypeToken extends TypeToken<RspBase<NovelMainData>> {
    final BookInfoLoadCallback callback;

    BookInfoTypeToken(BookInfoLoadCallback callback) {
        this.callback = callback;
    }
}
