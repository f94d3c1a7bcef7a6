/*
 * Started service that downloads files by URL, with one worker thread per task. onStartCommand
 * builds a DownloadTask with its own notification id, stores it in the tasks map keyed by URL and
 * starts a DownLoadRunnable. Handlers and listeners then update the notification, install packages
 * and remove finished tasks from the map, and the service stops once the map is empty. All running
 * tasks share the timer and the map.
 */
package com.pellezo.reader.common;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.widget.Toast;

import com.pellezo.reader.R;
import com.pellezo.reader.bean.DownloadTask;
import com.pellezo.reader.bean.NotificationBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class DownLoadService extends Service {
    /**
     * Keyed by download URL; a URL present in the map means that download is still in progress.
     */
    protected Map<String,DownloadTask> tasks;
    private static DownLoadService instance;
    //通知到顶部状态栏
    protected NotificationManager notificationManager = null;
    protected Timer timer;
    private int taskCount = 0;
    private final int period = 500;
    private int notifyId = 0;

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context.
     */
    protected void installApk(File file) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);

    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 新建一个计时器,运行后台任务
        timer = new Timer();
        notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        tasks = new HashMap<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) { // 粘性服务被系统重启时没有intent,也没有任务
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String downurl = intent.getExtras().getString("url");
        int filetype = intent.getExtras().getInt("fileType");
        String title = "";
        if (filetype == 0) {
            // For type 0 the title is the last path segment without its extension, so
            // ".../books/story.txt" gives "story". A name whose only dot is its first character
            // keeps that dot.
            title = downurl.substring(downurl.lastIndexOf("/")+1);
            if (title.lastIndexOf(".") > 0) {
                title = title.substring(0, title.lastIndexOf("."));
            }
        } else {
            title = "快读安装包";
        }
        // 定义通知
        NotificationBean notification = new NotificationBean(this, R.mipmap.ic_launcher, title+" 开始下载", System.currentTimeMillis());
        System.out.println("NotifyId = " + notifyId);
        // A URL that is already downloading only raises a toast; no second thread starts.
        if(tasks.containsKey(downurl)){
            Toast.makeText(instance, "已存在此下载任务", Toast.LENGTH_SHORT).show();
        }else{
            DownloadTask task = new DownloadTask();
            task.setUrl(downurl);
            // Each accepted task takes the next id, so concurrent downloads get separate
            // notifications.
            task.setNotifyID(notifyId++);
            task.setNotification(notification);
            task.setType(filetype);
            task.setTitle(title);
            tasks.put(downurl, task);
            DownLoadRunnable runnable= new DownLoadRunnable(this, task);
            Thread th = new Thread(runnable);
            th.start();
        }
        // Returns the default start mode from super, which is why the null-intent restart is
        // handled above.
        return super.onStartCommand(intent, flags, startId);
    }
}
