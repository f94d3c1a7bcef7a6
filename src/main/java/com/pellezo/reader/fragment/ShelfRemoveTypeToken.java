/*
 * TypeToken subclass over the raw RspBase type, so getType carries no type argument for the
 * reply's data.
 */
package com.pellezo.reader.fragment;

import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.RspBase;

 class ShelfRemoveTypeToken extends
		TypeToken<RspBase> {
	ShelfRemoveTypeToken(ShelfRemoveCallback callback) {
		this.owner = callback;
	}
    final ShelfRemoveCallback owner;

}
