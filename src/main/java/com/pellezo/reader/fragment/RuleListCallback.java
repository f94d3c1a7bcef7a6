package com.pellezo.reader.fragment;

import com.google.gson.Gson;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.chapter.ChapterRuleBean;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

 /**
  * Handles the rule list reply by parsing it into an RspBase.
  */
 class RuleListCallback extends RspCallback<List<ChapterRuleBean>> {
	RuleListCallback(BookShelfFragment fragment) {
		this.fragment = fragment;
	}
    final BookShelfFragment fragment;

    @Override
    public void onSuccess(String response) {
		Gson gson = GsonUtils.createGson();
		// The token's type is the raw RspBase, so the parsed data has no element type.
		RspBase datas = gson
				.fromJson(response, new RuleListTypeToken(this).getType());
		if (datas.getStatus() == 1) {
			datas.getData();
		}
	}
}
