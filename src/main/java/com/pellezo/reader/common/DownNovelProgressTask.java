/*
 * Timer task that polls one novel download every 500 ms. It creates a DownNovelListener, registers
 * it on the downloader, and on each tick asks the downloader to report progress to that listener.
 * The listener cancels this task when the download finishes or fails.
 */
package com.pellezo.reader.common;

import android.os.Handler;

import com.pellezo.reader.bean.DownloadTask;
import com.pellezo.reader.utils.FileDownloader;

import java.util.TimerTask;

class DownNovelProgressTask extends TimerTask {
    final DownNovelService service;
    Handler handler;
    private com.pellezo.reader.utils.FileDownloader downloader;
    private com.pellezo.reader.utils.DownloadListener listener;
    public DownloadTask task;

    public DownNovelProgressTask(DownNovelService service,FileDownloader downloader,Handler handler,DownloadTask task) {
        this.service = service;
        this.handler = handler;
        this.downloader = downloader;
        this.task = task;
        listener= new DownNovelListener(this, service);
        this.downloader.setListener(listener);
    }

    @Override
    public void run() {
        downloader.reportProgress(listener);
    }
}
