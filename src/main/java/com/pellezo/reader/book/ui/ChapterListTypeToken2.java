/*
 * Captures the generic type RspBase<List<ChapterBean>> for Gson: a subclass of TypeToken keeps its
 * type argument at runtime, and ChapterListCallback2 reads it through getType().
 */
package com.pellezo.reader.book.ui;

import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.chapter.ChapterBean;

import java.util.List;

class ChapterListTypeToken2 extends TypeToken<RspBase<List<ChapterBean>>> {

    final ChapterListCallback2 callback;

    ChapterListTypeToken2(ChapterListCallback2 callback) {
        super();
        this.callback = callback;
    }
}
