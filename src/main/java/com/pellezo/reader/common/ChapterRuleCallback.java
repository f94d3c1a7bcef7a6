/*
 * Handles the chapter-rule HTTP response. It parses the body into a status-wrapped list of rules
 * and, when the server reports success, passes saving to the owning service's executor, so the
 * database write leaves the callback thread.
 */
package com.pellezo.reader.common;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.chapter.ChapterRuleBean;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.db.RuleDao;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

class ChapterRuleCallback extends RspCallback<List<ChapterRuleBean>> {
    final RuleDao dao;
    final PelleZoService service;
    ChapterRuleCallback(PelleZoService service, RuleDao dao) {
        super();
        this.service = service;
        this.dao = dao;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // 解析为 RspBase<List<ChapterRuleBean>>
            RspBase<List<ChapterRuleBean>> rsp = GsonUtils.createGson()
                    .fromJson(response, new ChapterRuleTypeToken(this).getType());
            // Only status 1 with a non-null list is saved. Any other status, or a parse failure
            // caught below, leaves the stored rules untouched.
            if ((rsp.getStatus() == 1) && (rsp.getData() != null)) {
                service.executor.execute(new ChapterRuleSaveTask(this, rsp));
            }
        } catch (IllegalStateException ex){
            ex.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
