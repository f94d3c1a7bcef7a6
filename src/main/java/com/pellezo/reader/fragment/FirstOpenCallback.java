/*
 * Callback for a string HTTP request that sets the isFirstOpenApp preference to true on any
 * response. It then parses the body into an RspBase holding a NovelMainData list, using
 * FirstOpenTypeToken's generic type, and checks for status 1 with a non-empty list. Errors leave
 * the preference untouched.
 */
package com.pellezo.reader.fragment;

import okhttp3.Call;

import com.zhy.http.okhttp.callback.StringCallback;

import com.google.gson.Gson;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.utils.GsonUtils;
import com.pellezo.reader.utils.PreferenceHelper;

import java.util.List;

 /**
  * Handles the first-open request through StringCallback's onError and onResponse.
  */
 class FirstOpenCallback extends StringCallback {
	 FirstOpenCallback(BookShelfFragment fragment) {
		this.fragment = fragment;
	}
    final BookShelfFragment fragment;

	@Override
	public void onError(Call call, Exception e) {
		// request errors are ignored
	}

	@Override
	public void onResponse(String response) {
		// The flag is written before parsing, so it is set even when the body is malformed and
		// fromJson throws.
		PreferenceHelper.putBoolean("isFirstOpenApp", true);
		Gson gson = GsonUtils.createGson();
		RspBase<List<NovelMainData>> datas = gson
				.fromJson(response, new FirstOpenTypeToken(this).getType());
		if (datas != null && datas.getStatus() == 1 && datas.getData() != null
			&& datas.getData().size() > 0) {
		}
	}

}
