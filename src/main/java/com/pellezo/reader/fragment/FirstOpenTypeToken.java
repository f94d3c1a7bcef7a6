/*
 * Gson TypeToken subclass whose superclass captures RspBase<List<NovelMainData>>, so getType
 * returns the full generic type for FirstOpenCallback's parse.
 */
package com.pellezo.reader.fragment;

import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;

import java.util.List;

 class FirstOpenTypeToken extends TypeToken<RspBase<List<NovelMainData>>> {
	FirstOpenTypeToken(FirstOpenCallback callback) {
		this.owner = callback;
	}

    final FirstOpenCallback owner;
}
