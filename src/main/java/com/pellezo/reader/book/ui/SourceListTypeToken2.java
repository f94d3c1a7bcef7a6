/*
 * Captures the generic type RspBase<List<ChapterSource>> for Gson in SourceListCallback2.
 */
package com.pellezo.reader.book.ui;

import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.chapter.ChapterSource;

import java.util.List;

class SourceListTypeToken2 extends TypeToken<RspBase<List<ChapterSource>>> {
	
	final SourceListCallback2 callback;
	
	SourceListTypeToken2(SourceListCallback2 callback){
		this.callback = callback;
	}
	
}
