/*
 * Links the update dialog's ok action to AppUtils.startDownloadUpdate, passing the context and APK
 * address captured when the dialog was built.
 */
package com.pellezo.reader.utils;

import android.content.Context;

import com.pellezo.reader.view.OkListener;

final class DownloadConfirmListener implements OkListener {
    final Context context;
    final String apkUrl;

    DownloadConfirmListener(Context context, String apkUrl) {
        this.context = context;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onOk() {
        AppUtils.startDownloadUpdate(context, apkUrl);
    }
}
