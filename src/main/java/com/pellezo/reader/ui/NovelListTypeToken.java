package com.pellezo.reader.ui;

import com.google.gson.reflect.TypeToken;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;

import java.util.List;

/**
 * Carries the generic type RspBase<List<NovelMainData>>. LibraryAddSearchCallback passes getType() to
 * the Gson call.
 */
class NovelListTypeToken extends TypeToken<RspBase<List<NovelMainData>>> {
    final LibraryAddSearchCallback owner;

    NovelListTypeToken(LibraryAddSearchCallback owner) {
        this.owner = owner;
    }
}
