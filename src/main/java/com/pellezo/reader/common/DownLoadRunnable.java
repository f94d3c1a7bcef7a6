/*
 * Sets up one download: a new FileDownloader, a DownLoadHandler, and a ProgressTask that registers
 * the listener on the downloader. run first starts the 500 ms progress polling on the service
 * timer, then runs the download on this worker thread.
 */
package com.pellezo.reader.common;

import android.os.Handler;

import com.pellezo.reader.bean.DownloadTask;

import java.util.TimerTask;

class DownLoadRunnable implements Runnable{
    final DownLoadService service;
    private com.pellezo.reader.utils.FileDownloader downloader;
    private DownloadTask task;
    private Handler handler;
    private TimerTask timerTask;

    public DownLoadRunnable(DownLoadService service, DownloadTask task) {
        this.service = service;
        downloader = new com.pellezo.reader.utils.FileDownloader();
        this.task = task;
        handler = new DownLoadHandler(service, downloader);
        timerTask = new ProgressTask(service, downloader, handler, this.task);
    }

    @Override
    public void run() {
        // Polling is scheduled before the download starts, so it runs from the first byte. The
        // progress task cancels itself on completion or error.
        service.timer.schedule(timerTask, 0, 500);
        downloader.download(task.getUrl());
    }
}
