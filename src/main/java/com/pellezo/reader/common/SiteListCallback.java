/*
 * Handles a site-list response: the JSON is parsed through SiteListTypeToken into
 * RspBase<List<SiteBean>>, and a SiteSaveTask is queued on the service's executor to store the
 * list only when status is 1 and data is non-null.
 */
package com.pellezo.reader.common;

import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.SiteBean;
import com.pellezo.reader.db.SiteDao;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

class SiteListCallback extends RspCallback<List<SiteBean>> {
    final PelleZoService service;
    final SiteDao siteDao;

    SiteListCallback(PelleZoService service, SiteDao siteDao) {
        this.service = service;
        this.siteDao = siteDao;
    }

    @Override
    public void onSuccess(String response) {
        try {
            RspBase rsp = GsonUtils.createGson().fromJson(response, (new SiteListTypeToken(this)).getType());
            if (rsp.getStatus() == 1 && rsp.getData() != null) {
                this.service.executor.execute(new SiteSaveTask(this, rsp));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
}
