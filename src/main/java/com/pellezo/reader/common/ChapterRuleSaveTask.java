package com.pellezo.reader.common;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.chapter.ChapterRuleBean;

import java.util.List;

/**
 * Saves every chapter rule of the reply into rule_table; an incomplete item is skipped, so it
 * neither stops the others nor reaches the crash handler.
 */
class ChapterRuleSaveTask implements Runnable {
    final ChapterRuleCallback callback;
    final RspBase<List<ChapterRuleBean>> rsp;

    ChapterRuleSaveTask(ChapterRuleCallback callback, RspBase<List<ChapterRuleBean>> rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    @Override
    public void run() {
        for (ChapterRuleBean bean : rsp.getData()) {
            try {
                callback.dao.saveRule(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
