/*
 * Subclassing TypeToken keeps the full generic type RspBase<List<ChapterSource>> at runtime, so
 * Gson can parse the sources reply in NovelSourceFetchTask. The owner is only stored.
 */
package com.pellezo.reader.book.ui;

import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.chapter.ChapterSource;

import java.util.List;

class ChapterSourceListTypeToken extends TypeToken<RspBase<List<ChapterSource>>> {
			                    	final NovelSourceFetchTask owner;
			                    	ChapterSourceListTypeToken(NovelSourceFetchTask owner){
			                    		this.owner = owner;
			                    	}
							      };
