/*
 * A subclass of Gson's TypeToken, so the full generic type, including the list's element type, is
 * kept at runtime for the parse.
 */
package com.pellezo.reader.ui;

import com.google.gson.reflect.TypeToken;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.bookpage.BookHotMainData;

import java.util.List;

/**
 * Carries RspBase<List<BookHotMainData>>. MySelfReleaseCallback passes its getType() to the parse.
 */
class MySelfReleaseTypeToken extends TypeToken<RspBase<List<BookHotMainData>>> {
    final MySelfReleaseCallback owner;

    MySelfReleaseTypeToken(MySelfReleaseCallback owner) {
        this.owner = owner;
    }
}
