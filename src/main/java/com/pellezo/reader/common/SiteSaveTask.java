/*
 * Writes each SiteBean of the parsed reply through the callback's siteDao, one at a time.
 */
package com.pellezo.reader.common;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.SiteBean;

import java.util.List;

/**
 * Saves every site of the reply into site_table; a failing item is skipped.
 */
class SiteSaveTask implements Runnable {
    final SiteListCallback callback;
    final RspBase rsp;

    SiteSaveTask(SiteListCallback callback, RspBase rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    @Override
    public void run() {
        for (SiteBean bean : (List<SiteBean>) rsp.getData()) {
            // Each save has its own try, so one failure is logged and the loop moves on to the
            // next site.
            try {
                callback.siteDao.saveSite(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
