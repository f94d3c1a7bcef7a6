/*
 * Gives Gson the full generic type RspBase<List<ChapterRuleBean>> for parsing chapter-rule
 * responses; the callback passed in is kept in owner.
 */
package com.pellezo.reader.common;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.chapter.ChapterRuleBean;

import java.util.List;

class ChapterRuleTypeToken extends com.google.gson.reflect.TypeToken<RspBase<List<ChapterRuleBean>>> {
    final ChapterRuleCallback owner;

    ChapterRuleTypeToken(ChapterRuleCallback callback) {
        this.owner = callback;
    }
}
