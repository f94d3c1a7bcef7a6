/*
 * Captures RspBase<List<NovelMainData>> as a generic type so Gson can build a rank page reply; the
 * callback is only stored.
 */
package com.pellezo.reader.ui;

import com.google.gson.reflect.TypeToken;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;

import java.util.List;

class RankBooksTypeToken extends TypeToken<RspBase<List<NovelMainData>>> {
    final RankBooksCallback callback;

    RankBooksTypeToken(RankBooksCallback callback) {
        this.callback = callback;
    }
}
