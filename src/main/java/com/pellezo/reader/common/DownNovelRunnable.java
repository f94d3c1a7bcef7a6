/*
 * Sets up one novel download: a new FileDownloader, a DownNovelHandler, and a
 * DownNovelProgressTask that registers its listener. run starts the 500 ms polling on the service
 * timer, then runs the download on this worker thread.
 */
package com.pellezo.reader.common;

import android.os.Handler;

import com.pellezo.reader.bean.DownloadTask;

import java.util.TimerTask;

class DownNovelRunnable implements Runnable{
    final DownNovelService service;
    private com.pellezo.reader.utils.FileDownloader downloader;
    private DownloadTask task;
    private Handler handler;
    private TimerTask timerTask;

    public DownNovelRunnable(DownNovelService service, DownloadTask task) {
        this.service = service;
        downloader = new com.pellezo.reader.utils.FileDownloader();
        this.task = task;
        handler = new DownNovelHandler(service, downloader);
        timerTask = new DownNovelProgressTask(service, downloader, handler, this.task);
    }

    @Override
    public void run() {
        // Polling starts before the download, so progress is reported from the beginning.
        service.timer.schedule(timerTask, 0, 500);
        downloader.download(task.getUrl());
    }
}
