/*
 * Keeps download notifications in a map keyed by task id and draws progress into them.
 * showProgress must come first: it caches the NotificationManager and registers the builder.
 * updateProgress reuses that builder and ignores unknown ids. cancelTask removes both the
 * notification and the entry, and hasTask reports whether an id is registered. One lazily created
 * instance is shared through getInstance.
 */
package com.pellezo.reader.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 在通知栏显示下载进度
 */
public class DownloadNotifier {

    private static DownloadNotifier instance;
    /**
     * Keys are String.valueOf(taskId), so task 1001 is stored as "1001". An entry exists from
     * showProgress until cancelTask.
     */
    private Map<String, NotificationCompat.Builder> downloadTasks = new HashMap<String, NotificationCompat.Builder>();
    /**
     * Static, and set by the first showProgress call. updateProgress and cancelTask use it
     * directly, so showProgress must have run before them.
     */
    private static NotificationManager notificationManager;

    public static DownloadNotifier getInstance() {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                instance = new DownloadNotifier();
            }
        }
        return instance;
    }


    private static String formatSize(long sizeBytes) {
        String formatSize;
        // G at 1 GiB or more; M and K only strictly above 1 MiB and 1 KiB. So 1536 gives "1.5K"
        // and exactly 1024 gives "1024B". String.format uses the default locale, so the decimal
        // mark may differ.
        if (sizeBytes >= 1024 * 1024 * 1024) {
            formatSize = String.format("%.1fG", sizeBytes * 1.0 / (1024 * 1024 * 1024));
        } else if (sizeBytes > 1024 * 1024) {
            formatSize = String.format("%.1fM", sizeBytes * 1.0 / (1024 * 1024));
        } else if (sizeBytes > 1024) {
            formatSize = String.format("%.1fK", sizeBytes * 1.0 / 1024);
        } else {
            formatSize = sizeBytes + "B";
        }
        return formatSize;
    }

    private static String formatPercent(long contentLength, float fTransferred) {
        String transRate = "";

        // A negative value, or a transferred count above the length, returns "" with no percent
        // sign.
        if (contentLength < 0 || fTransferred < 0 || contentLength < fTransferred) {
            return transRate;
        }
        double dfTransferred = fTransferred * 100.0;
        double dContentLength = contentLength;

        try {
            // Rounds transferred*100/length to two places, then cuts at the point, so 512 of 2048
            // gives "25.00" and then "25%". A zero length makes the division throw. The throw is
            // caught, leaving just "%".
            transRate = new BigDecimal(dfTransferred + "").divide(new BigDecimal(dContentLength + ""), 2,
                    BigDecimal.ROUND_HALF_UP).toString();
            if (transRate.indexOf(".") > 0) {
                transRate = transRate.substring(0, transRate.indexOf("."));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        transRate = transRate + "%";

        return transRate;
    }

    /**
     * 更新下载时的进度值,并在通知栏进行显示
     */
    public void updateProgress(int taskId, int total, int progress) {
        NotificationCompat.Builder notification = downloadTasks.get(String.valueOf(taskId));
        if (notification != null) {
            String percent = formatPercent(total, progress);
            // total is the bar maximum, so progress is drawn in the units the downloader reports.
            notification.setProgress(total, progress, false);
            notification.setContentText("正在下载" + percent + " 已接收" + formatSize(progress));
            notificationManager.notify(taskId, notification.build());
        }
    }

    /**
     * 启动通知
     *
     * @param context  上下文
     * @param taskId   任务编号
     * @param filename 任务名
     */
    public void showProgress(Context context, int taskId, String filename) {

        // 获取通知系统服务
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // 显示通知内容
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
        // Ongoing keeps the notification from being swiped away during the download. The bar
        // starts at 0 of 100 until the first update.
        notification.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(filename).setWhen(System.currentTimeMillis()).setOngoing(true)
                .setTicker("开始下载 " + filename).setProgress(100, 0, false);

        // 发出通知
        notificationManager.notify(taskId, notification.build());

        // Registered after posting, so hasTask reports true from here until cancelTask.
        downloadTasks.put(String.valueOf(taskId), notification);
    }

    public boolean hasTask(int taskId) {
        return downloadTasks.get(String.valueOf(taskId)) != null;
    }

    /**
     * 取消通知
     */
    public void cancelTask(int taskId) {
        notificationManager.cancel(taskId);
        downloadTasks.remove(String.valueOf(taskId));
    }
}
