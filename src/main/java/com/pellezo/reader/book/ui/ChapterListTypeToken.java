/*
 * Captures the generic type RspBase<List<ChapterBean>> so that Gson can parse the new-chapters
 * reply in NewChaptersTask.
 */
package com.pellezo.reader.book.ui;

import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.chapter.ChapterBean;

import java.util.List;

class ChapterListTypeToken extends TypeToken<RspBase<List<ChapterBean>>> {
	
	final NewChaptersTask task;
	
	ChapterListTypeToken(NewChaptersTask task){
		this.task = task;
	}
	
}
