/*
 * Gson type token for a response wrapper whose payload is a chapter list.
 */
package com.pellezo.reader.book;

import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.chapter.ChapterBean;

import java.util.List;

final class ChapterListType extends TypeToken<RspBase<List<ChapterBean>>> {
    }
