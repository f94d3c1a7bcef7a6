/*
 * Gson type token for a response wrapping a list of NovelMainData; subclassing TypeToken keeps the
 * generic type, which erasure would otherwise lose at runtime.
 */
package com.pellezo.reader.fragment;

import com.google.gson.reflect.TypeToken;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;

import java.util.List;

class BookShelfListType extends TypeToken<RspBase<List<NovelMainData>>> {
    final BookShelfFragment shelfFragment;

    BookShelfListType(BookShelfFragment fragment) {
        super();
        shelfFragment = fragment;
    }
}
