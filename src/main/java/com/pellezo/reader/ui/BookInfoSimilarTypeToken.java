/*
 * Captures RspBase<List<NovelMainData>> as a generic type so Gson can build the similar-books
 * reply; the callback is only stored.
 */
package com.pellezo.reader.ui;

import com.google.gson.reflect.TypeToken;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;

import java.util.List;

class BookInfoSimilarTypeToken extends TypeToken<RspBase<List<NovelMainData>>> {
    final BookInfoSimilarCallback callback;

    BookInfoSimilarTypeToken(BookInfoSimilarCallback callback) {
        this.callback = callback;
    }
}
