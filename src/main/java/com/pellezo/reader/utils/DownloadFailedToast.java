/*
 * Shows a short download-failed toast with the listener's context.
 * DownloadProgressListener.onError posts it to the UI thread.
 */
package com.pellezo.reader.utils;

import android.widget.Toast;

class DownloadFailedToast implements Runnable {
    final DownloadProgressListener listener;

    DownloadFailedToast(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.context, "下载失败", Toast.LENGTH_SHORT).show();
    }
}
