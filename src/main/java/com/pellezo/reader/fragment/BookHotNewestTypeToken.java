package com.pellezo.reader.fragment;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.bookpage.BookHotMainData;

import java.util.List;

/**
 * Subclassing captures RspBase<List<BookHotMainData>> at runtime so Gson can build the typed list
 * for the newest books callback.
 */
class BookHotNewestTypeToken extends com.google.gson.reflect.TypeToken<RspBase<List<BookHotMainData>>> {

    final BookHotNewestCallback owner;

    BookHotNewestTypeToken(final BookHotNewestCallback callback) {
        super();
        owner = callback;
    }
}
