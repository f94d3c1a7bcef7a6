/*
 * Runs on the looper of the thread that created it, which is the service's main thread because
 * DownNovelRunnable is built in onStartCommand. It turns novel download messages into notification
 * updates, installs, failure toasts and service shutdown. Progress messages carry the percent in
 * arg1, the notification id in arg2 and the task in obj. After completion or failure the service
 * stops once its task map is empty.
 */
package com.pellezo.reader.common;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pellezo.reader.R;
import com.pellezo.reader.bean.DownloadTask;
import com.pellezo.reader.utils.FileDownloader;

import java.io.File;

class DownNovelHandler extends Handler {
    final DownNovelService service;
    private com.pellezo.reader.utils.FileDownloader downloader;

    public DownNovelHandler(DownNovelService service, FileDownloader downloader) {
        this.service = service;
        this.downloader = downloader;
    }

    /**
     * stopSelf(-1) stops the service whatever the latest start id is; it is the same call the
     * no-argument stopSelf makes.
     */
    private void stopIfIdle(){
        if(service.tasks.isEmpty()){
            service.stopSelf(-1);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 258 is the progress code the novel listener posts on each timer tick.
            case 258: // 下载中
            {
                DownloadTask task = (DownloadTask)msg.obj;
                task.getNotification().contentView.setProgressBar(R.id.downloadProgress, 100, msg.arg1, false);
                task.getNotification().contentView.setTextViewText(R.id.downloadText, task.getTitle() + msg.arg1 + "%");
                service.notificationManager.notify(msg.arg2,task.getNotification());
                System.out.println("DOWN_LOADING --> mNotifyId --> " + msg.arg2 + " --> " + msg.arg1+"%");
            }
            break;
            case MessageId.DOWNLOAD_COMPLETE: // 下载完成
            {

                // Drops progress messages still in the queue, so none can overwrite the
                // notification after completion.
                removeMessages(258);
                stopIfIdle();//控制service的生命周期
            }
            break;
            case MessageId.DOWNLOAD_APK_SUCC: // 安装包下载完成
            {
                removeMessages(258);
                File apkFile = (File) msg.obj;
                service.installApk(apkFile);
                stopIfIdle();//控制service的生命周期
            }
            break;
            case MessageId.DOWNLOAD_FAILED: // 下载失败
            {
                // 下载完毕后变换通知形式
                ((DownloadTask) msg.obj).getNotification().contentView.setProgressBar(R.id.downloadProgress, 100, msg.arg1, false);
                ((DownloadTask) msg.obj).getNotification().contentView.setTextViewText(R.id.downloadText, "下载" + msg.arg1+ "%");
                service.notificationManager.notify(((DownloadTask) msg.obj).getNotifyID(),((DownloadTask) msg.obj).getNotification());
                removeMessages(258);
                // Removing the novel id lets the user request caching for the same novel again.
                service.tasks.remove(((DownloadTask) msg.obj).getUrl());
                Toast.makeText(service, "下载失败",Toast.LENGTH_SHORT).show();
                stopIfIdle();//控制service的生命周期
            }
            break;

        }
    }
}
