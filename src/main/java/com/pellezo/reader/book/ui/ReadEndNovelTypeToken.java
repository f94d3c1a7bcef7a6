/*
 * Captures the generic type RspBase<List<NovelMainData>> for Gson in ReadEndNovelCallback.
 */
package com.pellezo.reader.book.ui;

import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;

import java.util.List;

class ReadEndNovelTypeToken extends TypeToken<RspBase<List<NovelMainData>>> {
	
	final ReadEndNovelCallback callback;
	
	ReadEndNovelTypeToken(ReadEndNovelCallback callback){
		this.callback = callback;
	}
	
}
