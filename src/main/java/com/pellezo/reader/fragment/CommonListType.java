/*
 * Gson type token for RspBase<List<NovelMainData>>, created by CommonDataCallback to parse list
 * responses; subclassing TypeToken keeps the generic type at runtime.
 */
package com.pellezo.reader.fragment;

import com.google.gson.reflect.TypeToken;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;

import java.util.List;

class CommonListType extends TypeToken<RspBase<List<NovelMainData>>> {

    final CommonDataCallback owner;

    CommonListType(CommonDataCallback commonDataCallback) {
        super();
        owner = commonDataCallback;
    }
}
