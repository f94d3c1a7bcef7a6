/*
 * Handler owned by PelleZoService. Every message falls through to the default branch and is
 * ignored.
 */
package com.pellezo.reader.common;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {
    final PelleZoService service;

    ServiceHandler(PelleZoService pelleZoService) {
        service = pelleZoService;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return;
        }
    }
}
