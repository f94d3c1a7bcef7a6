/*
 * Captures RspBase<List<NovelMainData>> as a generic type that Gson can use; the callback is only
 * stored.
 */
package com.pellezo.reader.ui;

import com.google.gson.reflect.TypeToken;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;

import java.util.List;

class BookInfoAuthorTypeToken extends TypeToken<RspBase<List<NovelMainData>>> {
    final BookInfoAuthorCallback callback;

    BookInfoAuthorTypeToken(BookInfoAuthorCallback callback) {
        this.callback = callback;
    }
}
