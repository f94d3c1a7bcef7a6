/*
 * The reply is parsed with the raw RspBase type from ShelfRemoveTypeToken, so the data field gets
 * no type argument, unlike the ChapterRuleBean list named in the superclass. Only status 1 reaches
 * the data read.
 */
package com.pellezo.reader.fragment;

import com.google.gson.Gson;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.chapter.ChapterRuleBean;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

 /**
  * Handles the reply to a shelf removal by parsing it into an RspBase.
  */
 class ShelfRemoveCallback extends RspCallback<List<ChapterRuleBean>> {
	ShelfRemoveCallback(BookShelfFragment fragment) {
		this.fragment = fragment;
	}
    final BookShelfFragment fragment;

    @Override
    public void onSuccess(String response) {
		Gson gson = GsonUtils.createGson();
		// The body must parse to a non-null object, because the status check below dereferences
		// the result directly.
		RspBase datas = gson
				.fromJson(response, new ShelfRemoveTypeToken(this).getType());
		if (datas.getStatus() == 1) {
			datas.getData();
		}
	}
}
