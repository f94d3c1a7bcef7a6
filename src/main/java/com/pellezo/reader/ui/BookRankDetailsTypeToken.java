/*
 * Captures RspBase<BookHotDetail> as a generic type so Gson can build the book-list detail reply;
 * the callback is only stored.
 */
package com.pellezo.reader.ui;

import com.google.gson.reflect.TypeToken;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.bookpage.BookHotDetail;

class BookRankDetailsTypeToken extends TypeToken<RspBase<BookHotDetail>> {
    final BookRankDetailsCallback callback;

    BookRankDetailsTypeToken(BookRankDetailsCallback callback) {
        this.callback = callback;
    }
}
