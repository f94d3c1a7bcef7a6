package com.pellezo.reader.ui;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.bookpage.BookHotMainData;

import java.util.List;

/**
 * Carries RspBase<List<BookHotMainData>>. Its b() is passed to the Gson parse in
 * MySelfCollectionCallback.
 */
class MySelfCollectionTypeToken extends com.google.gson.b.a<RspBase<List<BookHotMainData>>> {
    final MySelfCollectionCallback owner;

    MySelfCollectionTypeToken(MySelfCollectionCallback owner) {
        this.owner = owner;
    }
}
