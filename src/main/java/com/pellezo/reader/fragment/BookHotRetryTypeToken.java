package com.pellezo.reader.fragment;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.bookpage.BookHotMainData;

import java.util.List;

/**
 * Subclassing captures RspBase<List<BookHotMainData>> at runtime so Gson can build the typed list
 * for the retry callback.
 */
class BookHotRetryTypeToken extends com.google.gson.reflect.TypeToken<RspBase<List<BookHotMainData>>> {

    final BookHotRetryCallback owner;

    BookHotRetryTypeToken(final BookHotRetryCallback callback) {
        super();
        owner = callback;
    }
}
