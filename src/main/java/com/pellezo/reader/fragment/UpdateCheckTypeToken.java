/*
 * TypeToken subclass capturing RspBase<List<NovelMainData>>, so UpdateCheckCallback's Gson parse
 * builds NovelMainData elements for the list.
 */
package com.pellezo.reader.fragment;

import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;

import java.util.List;

 class UpdateCheckTypeToken extends TypeToken<RspBase<List<NovelMainData>>> {

    UpdateCheckTypeToken(UpdateCheckCallback owner) {
        this.owner = owner;
	}
    final UpdateCheckCallback owner;
}
