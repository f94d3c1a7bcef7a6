/*
 * Gson type token for a response wrapping a list of NovelClassifyData; subclassing TypeToken keeps
 * that generic type available at runtime for parsing.
 */
package com.pellezo.reader.fragment;

import com.google.gson.reflect.TypeToken;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelClassifyData;

import java.util.List;

class  StoreClassifyListType extends TypeToken<RspBase<List<NovelClassifyData>>> {
    final StoreClassifyFragment classifyFragment;

    StoreClassifyListType(StoreClassifyFragment fragment) {
        super();
        classifyFragment = fragment;
    }
}
