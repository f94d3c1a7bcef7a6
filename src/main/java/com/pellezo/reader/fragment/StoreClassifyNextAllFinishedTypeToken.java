package com.pellezo.reader.fragment;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;

import java.util.List;

/**
 * Subclassing captures RspBase<List<NovelMainData>> at runtime so Gson can build the typed list
 * for the all-categories finished callback.
 */
class StoreClassifyNextAllFinishedTypeToken extends com.google.gson.reflect.TypeToken<RspBase<List<NovelMainData>>> {

    final StoreClassifyNextAllFinishedCallback owner;

    StoreClassifyNextAllFinishedTypeToken(final StoreClassifyNextAllFinishedCallback callback) {
        super();
        owner = callback;
    }
}
