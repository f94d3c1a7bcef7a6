/*
 * Runs the update download for the given URL on its own thread using AppUtils.downloader, which
 * must be set before start.
 */
package com.pellezo.reader.utils;

final class UpdateDownloadThread extends Thread {
    final String url;

    UpdateDownloadThread(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        AppUtils.downloader.download(url);
    }
}
