/*
 * Receives progress from the FileDownloader on the timer thread and posts it to the handler. When
 * the file on disk reaches the total size, it cancels the timer task, reports completion and frees
 * the task's URL.
 */
package com.pellezo.reader.common;

import java.io.File;

class DownLoadListener implements com.pellezo.reader.utils.DownloadListener{
    final ProgressTask progressTask;
    final DownLoadService service;

    DownLoadListener(ProgressTask progressTask, DownLoadService service) {
        this.progressTask = progressTask;
        this.service = service;
    }

    @Override
    public void onError() {
        progressTask.cancel();
        progressTask.handler.obtainMessage(MessageId.DOWNLOAD_FAILED,progressTask.task).sendToTarget();
    }

    @Override
    public void onProgress(int downLoadSize, int totalSize, File apkFile) {

        if(totalSize > 0){
            // The multiplication is done in long so large sizes cannot overflow an int. For
            // example, 512 of 2048 bytes gives 51200 / 2048 = 25.
            int progress = (int) (downLoadSize * 100L / totalSize);
            progressTask.handler.obtainMessage(258, progress,progressTask.task.getNotifyID(),progressTask.task).sendToTarget();
        }

        // Completion is detected only when the reported total equals the length of the file on
        // disk.
        if(totalSize > 0 && apkFile != null && totalSize == (int) apkFile.length())
        {
            progressTask.cancel();
            // Type 0 only marks the task complete. Any other type sends the file, and the handler
            // then installs it.
            if (progressTask.task.getType() == 0) {
                progressTask.handler.obtainMessage(MessageId.DOWNLOAD_COMPLETE, 0,progressTask.task.getNotifyID(),progressTask.task.getNotification()).sendToTarget();
            } else {
                progressTask.handler.obtainMessage(MessageId.DOWNLOAD_APK_SUCC, 0,progressTask.task.getNotifyID(),apkFile).sendToTarget();
            }
            progressTask.service.tasks.remove(progressTask.task.getUrl());

            System.out.println("DOWN_COMPLETE ==> totalSize ==> " + totalSize);
        }
    }
}
