/*
 * Downloads one URL over HttpURLConnection into the app's file directory, naming the file after
 * the last path segment. Progress and failures reach an optional DownloadListener from inside
 * download, on the calling thread, so download blocks until the whole body is read. The size,
 * progress and file fields persist afterwards and can be replayed with reportProgress.
 */
package com.pellezo.reader.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {
    DownloadListener listener;
    private int totalSize;// 文件总大小
    private int downloadedSize;// 下载的大小
    private File file = null;

    @SuppressWarnings("resource")
    public File download(String urlstr) {
        // Without mounted external storage nothing is fetched and the current file field is
        // returned: null on a new downloader, or the result of an earlier download.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return file;

        }

        Log.i("url", "download - " + urlstr);

        try {
            URL url = new URL(urlstr);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            // 获取文件总大小
            totalSize = connection.getContentLength();
            // A missing or unknown Content-Length, reported as -1, counts as failure, so responses
            // without a length are never saved.
            if (totalSize <= 0) {
                if (listener != null) {
                    listener.onError();
                }

                return null;
            }
            downloadedSize = 0;

            InputStream inputStream = connection.getInputStream();

            // Everything after the last slash becomes the name, query string included.
            final String filename = urlstr.substring(urlstr.lastIndexOf("/") + 1);
            Log.i("url", "filename - " + filename);

            file = new File(EnvironmentUtil.getFileDir(), filename);

            FileOutputStream outputStream = new FileOutputStream(file);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(
                    inputStream);
            byte[] buffer = new byte[1024];
            int count = 0;
            // Reads up to 1024 bytes at a time and reports cumulative progress after every chunk.
            while ((count = bufferedInputStream.read(buffer)) != -1) {// 开始循环下载

                outputStream.write(buffer, 0, count);
                downloadedSize += count;
                if (listener != null) {
                    listener.onProgress(downloadedSize, totalSize, file);
                }

                AppLogger.logInfo("totalSize = " + totalSize + " && progress = " + downloadedSize);

            }
            outputStream.flush();
            outputStream.close();
            bufferedInputStream.close();
            inputStream.close();
            connection.disconnect();

        } catch (MalformedURLException e) {
            if (listener != null) {
                listener.onError();
            }

            e.printStackTrace();
            return null;// 下载失败!
        } catch (IOException e) {
            if (listener != null) {
                listener.onError();
            }
            e.printStackTrace();
            return null;// 下载失败!

        }

        return file;

    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Sends the latest counts and file to the given listener, which must not be null.
     */
    public void reportProgress(DownloadListener listener) {

        listener.onProgress(downloadedSize, totalSize, file);

    }
}
