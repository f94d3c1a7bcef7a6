package com.pellezo.reader.fragment;

import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.RspBase;

 /**
  * Gives Gson the raw RspBase type; owner only ties the token to its callback.
  */
 class RuleListTypeToken extends
		TypeToken<RspBase> {
	RuleListTypeToken(RuleListCallback callback) {
		this.owner = callback;
	}
    final RuleListCallback owner;

}
