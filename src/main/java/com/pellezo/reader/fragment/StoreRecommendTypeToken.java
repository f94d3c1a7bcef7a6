/*
 * Subclassing TypeToken keeps RspBase<List<NovelMainData>> as a runtime Type, so Gson can parse
 * pages for StoreRecommendDataCallback.
 */
package com.pellezo.reader.fragment;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;

import java.util.List;

class StoreRecommendTypeToken extends com.google.gson.reflect.TypeToken<RspBase<List<NovelMainData>>> {

    final StoreRecommendDataCallback owner;

    StoreRecommendTypeToken(final StoreRecommendDataCallback callback) {
        super();
        owner = callback;
    }
}
