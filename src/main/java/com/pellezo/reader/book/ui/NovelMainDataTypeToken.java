/*
 * Captures RspBase<NovelMainData> as a runtime Type so Gson can parse the novel info reply in
 * NovelSourceFetchTask.
 */
package com.pellezo.reader.book.ui;

import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;

class NovelMainDataTypeToken extends TypeToken<RspBase<NovelMainData>> {
			        	final NovelSourceFetchTask owner;
			        	NovelMainDataTypeToken(NovelSourceFetchTask owner){
			        		this.owner = owner;
			        	}
				      };
