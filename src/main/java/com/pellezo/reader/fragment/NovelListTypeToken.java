/*
 * TypeToken subclass that keeps RspBase<List<NovelMainData>> as a runtime Type for Gson, and holds
 * the NovelListCallback that created it.
 */
package com.pellezo.reader.fragment;

import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;

import java.util.List;

 class NovelListTypeToken extends TypeToken<RspBase<List<NovelMainData>>> {

	NovelListTypeToken(NovelListCallback owner) {
		this.owner = owner;
	}
    final NovelListCallback owner;

}
