/*
 * Captures the generic type RspBase<List<ChapterBean>> for Gson; the constructor keeps nothing
 * from its argument.
 */
package com.pellezo.reader.utils;

import com.google.gson.reflect.TypeToken;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.chapter.ChapterBean;

import java.util.List;

class ChapterListTypeToken
  extends TypeToken<RspBase<List<ChapterBean>>>
{
  ChapterListTypeToken(BookCacheManager manager) {}
}
