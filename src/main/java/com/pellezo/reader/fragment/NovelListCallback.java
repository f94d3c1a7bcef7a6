/*
 * Parses a successful RspCallback reply into RspBase<List<NovelMainData>> using
 * NovelListTypeToken, then reads the novel list when the status is 1 and data is present.
 */
package com.pellezo.reader.fragment;

import com.google.gson.Gson;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

 class NovelListCallback extends RspCallback<List<NovelMainData>> {
	NovelListCallback(BookShelfFragment fragment) {
		this.fragment = fragment;
		
	}
    final BookShelfFragment fragment;

	@Override
	public void onSuccess(String response) {
		Gson gson = GsonUtils.createGson();
		// Gson builds the list from the token's full generic type, so its elements are NovelMainData.
		RspBase<List<NovelMainData>> datas = gson
				.fromJson(response, new NovelListTypeToken(this).getType());
		// The parse result must be non-null here, since it is dereferenced directly; Gson returns
		// null for an empty body. Any status other than 1 leaves the reply unused.
		if (datas.getStatus() == 1) {
			if (datas.getData() != null) {
				List<NovelMainData> novels = datas.getData();
			}
		}
	}
	
}
