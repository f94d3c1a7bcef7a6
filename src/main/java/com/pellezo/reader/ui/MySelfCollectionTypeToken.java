package com.pellezo.reader.ui;

import com.google.gson.reflect.TypeToken;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.bookpage.BookHotMainData;

import java.util.List;

/**
 * Carries RspBase<List<BookHotMainData>>. Its getType() is passed to the Gson parse in
 * MySelfCollectionCallback.
 */
class MySelfCollectionTypeToken extends TypeToken<RspBase<List<BookHotMainData>>> {
    final MySelfCollectionCallback owner;

    MySelfCollectionTypeToken(MySelfCollectionCallback owner) {
        this.owner = owner;
    }
}
