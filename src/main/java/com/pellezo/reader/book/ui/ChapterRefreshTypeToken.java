/*
 * Captures the generic type RspBase<List<ChapterBean>> so that Gson can parse the directory reply
 * in ChapterRefreshCallback.
 */
package com.pellezo.reader.book.ui;

import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.chapter.ChapterBean;

import java.util.List;

class ChapterRefreshTypeToken extends TypeToken<RspBase<List<ChapterBean>>> {
	
	final ChapterRefreshCallback callback;
	
	ChapterRefreshTypeToken(ChapterRefreshCallback callback){
		this.callback = callback;
	}
	
}
