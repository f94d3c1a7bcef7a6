/*
 * Gives Gson the full generic type RspBase<List<SiteBean>> for parsing site lists; the creating
 * callback is kept in owner.
 */
package com.pellezo.reader.common;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.SiteBean;

import java.util.List;

class SiteListTypeToken extends com.google.gson.reflect.TypeToken<RspBase<List<SiteBean>>> {
    final SiteListCallback owner;

    SiteListTypeToken(SiteListCallback callback) {
        this.owner = callback;
    }
}
