/*
 * Started service that caches novels by id, with one worker thread per novel. onStartCommand reads
 * the novel id and name, builds a DownloadTask with its own notification id, stores it in the
 * tasks map and starts a DownNovelRunnable. Handlers and listeners update the notification and
 * remove finished tasks, and the service stops once the map is empty.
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

public class DownNovelService extends Service {
    /**
     * Keyed by novel id; an id present in the map means that novel is still being cached.
     */
    protected Map<String,DownloadTask> tasks;
    private static DownNovelService instance;
    //通知到顶部状态栏
    protected NotificationManager notificationManager = null;
    protected Timer timer;
    private int taskCount = 0;
    private final int period = 500;
    private int notifyId = 0;

    protected void installApk(File file) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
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
        String novelId = intent.getExtras().getString("novelid");
        String name = intent.getExtras().getString("novelname");
        String siteid = intent.getExtras().getString("siteid");
        // 定义通知
        NotificationBean notification = new NotificationBean(this, R.mipmap.ic_launcher, name + "开始缓存", System.currentTimeMillis());
        // A novel already in the map only gets a toast; no second thread starts.
        if(tasks.containsKey(novelId)){
            Toast.makeText(instance, name+"已经存在缓存列表", Toast.LENGTH_SHORT).show();
        } else {
            DownloadTask task = new DownloadTask();
            // The novel id is stored in the url field, so the downloader receives the id as its
            // URL and the map and handlers key on it.
            task.setUrl(novelId);
            task.setNotifyID(notifyId++);
            task.setNotification(notification);
            task.setTitle(name);
            tasks.put(novelId,task);

            DownNovelRunnable runnable= new DownNovelRunnable(this, task);
            Thread th = new Thread(runnable);
            th.start();
        }
        // Returns the default start mode from super, which is why the null-intent restart is
        // handled above.
        return super.onStartCommand(intent, flags, startId);
    }
}
