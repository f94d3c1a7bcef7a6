/*
 * Captures the generic type RspBase<NovelMainData> for Gson in NovelInfoCallback.
 */
package com.pellezo.reader.book.ui;

import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;

class NovelInfoTypeToken extends TypeToken<RspBase<NovelMainData>> {
	
	final NovelInfoCallback callback;
	
	NovelInfoTypeToken(NovelInfoCallback callback){
		this.callback = callback;
	}
	
}
