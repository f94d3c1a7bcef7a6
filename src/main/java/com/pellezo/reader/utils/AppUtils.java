/*
 * Gathers app-wide helpers: a persisted device id, asset text reading, package version lookup,
 * network checks and the self-update flow. The update flow runs showUpdateDialog, then
 * DownloadConfirmListener.onOk, then startDownloadUpdate. That method opens a progress
 * notification, creates a FileDownloader with a DownloadProgressListener and starts an
 * UpdateDownloadThread. The static downloader, NOTIFICATION_ID and lastProgressTime fields are
 * shared with those classes.
 */
package com.pellezo.reader.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pellezo.reader.view.TipsDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class AppUtils {

    /**
     * Read by UpdateDownloadThread on its own thread, so it must be assigned before that thread
     * starts. It is replaced for each download started.
     */
    static FileDownloader downloader;
    static int NOTIFICATION_ID = 1001; // 下载通知ID
    /**
     * Wall-clock milliseconds of the last notification update. DownloadProgressListener uses it to
     * drop updates that arrive less than 500 ms apart.
     */
    static long lastProgressTime;
    private static Thread downloadThread;

    /**
     * 获取设备ID
     */
    public static String getDeviceId(Context context) {
        // A stored id is returned as is. Only a generated random id is ever stored, so an id read
        // from telephony is looked up again on each call. This method reads PreferenceHelper, so
        // PreferenceHelper.init must have run first.
        String deviceId = PreferenceHelper.getString("devicesID", "");
        if (deviceId.length() == 0) {
            try {
                // Sources are tried in order: device id, SIM serial, phone number, then
                // ro.serialno. Any lookup that throws (for example without the phone permission)
                // or returns null becomes "", which sends control to the next source.
                deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                        .getDeviceId();
            } catch (Exception e) {
                deviceId = null;
            }
            if (deviceId == null)
                deviceId = "";
        }
        if (deviceId.length() == 0) {

            try {
                deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                        .getSimSerialNumber();
            } catch (Exception e) {
                deviceId = null;
            }
            if (deviceId == null)
                deviceId = "";
        }
        if (deviceId.length() == 0) {
            try {
                deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                        .getLine1Number();
            } catch (Exception e) {
                deviceId = null;
            }
            if (deviceId == null)
                deviceId = "";
        }
        if (deviceId.length() == 0) {
            try {
                // SystemProperties is a hidden platform class, so it is reached through
                // reflection. It returns "unknown" when ro.serialno is absent. Any reflection
                // failure leaves deviceId as "" from the previous step.
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                deviceId = (String) systemPropertiesClass.getMethod("get",
                        new Class[]{String.class, String.class}).invoke(systemPropertiesClass,
                        new Object[]{"ro.serialno", "unknown"});
            } catch (Exception e) {
            }
        }
        // "0" and "unknown" count as no id. The fallback is a random UUID with its dashes removed,
        // which gives 32 hex characters. It is saved under devicesID so later calls reuse it.
        if ((deviceId.length() == 0) || ("0".equals(deviceId)) || ("unknown".equals(deviceId))) {
            deviceId = UUID.randomUUID().toString().replaceAll("-", "");
            PreferenceHelper.putString("devicesID", deviceId);
        }
        return deviceId;
    }

    /**
     * 读取assets文件
     */
    public static String readAssetText(Context context, String name) {
        // Decodes the asset bytes as UTF-8. If the asset cannot be opened or read, the method
        // returns "".
        String text = "";
        try {
            InputStream input = context.getAssets().open(name);
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer);
            input.close();

            text = new String(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    public static void showUpdateDialog(Context context, boolean mandatory, String updateMessage, String downloadUrl) {
        TipsDialog dialog = new TipsDialog(context);
        dialog.setTitle("发现新版本");
        dialog.setMessage(updateMessage);
        if (!mandatory) {
            dialog.setCancelListener(null);
        } else {
            // For a mandatory update, the dialog can no longer be dismissed with the back key or
            // by touching outside it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        // Confirming the dialog starts the download at downloadUrl.
        dialog.setOkListener(new DownloadConfirmListener(context, downloadUrl));
        dialog.show();
    }

    /**
     * 安装App文件
     */
    public static boolean installApk(Context context, File file) {
        boolean result = false;
        // Returns false without starting anything when the file is null, missing or a directory.
        // The file Uri with the package-archive MIME type hands the APK to the system installer.
        // NEW_TASK lets a non-Activity context start the installer.
        if (null != file && file.exists() && file.isFile()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            result = true;
        }
        return result;
    }

    /**
     * 获取AppVersionName
     */
    public static String getVersionName(Context context) {
        // Stays "1.0" when the package lookup throws.
        String versionName = "1.0";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        // Stays 1 when the package lookup throws.
        int versionCode = 1;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static void startDownloadUpdate(Context context, String downloadUrl) {
        // Does nothing for an empty URL, or when a task is already registered under
        // NOTIFICATION_ID. showProgress registers that task before the thread starts, and
        // cancelTask removes it on completion or error. So a second confirmation during a download
        // starts no second download.
        if (!TextUtils.isEmpty(downloadUrl) && !DownloadNotifier.getInstance().hasTask(NOTIFICATION_ID)) {
            DownloadNotifier.getInstance().showProgress(context, NOTIFICATION_ID, "新版本");
            downloader = new FileDownloader();
            downloader.setListener(new DownloadProgressListener(context));
            downloadThread = new UpdateDownloadThread(downloadUrl);
            downloadThread.start();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                // Counts as connected only when an active network exists, reports itself connected
                // and available, and is in state CONNECTED. Any exception yields false.
                if (info != null && info.isConnected() && (info.getState() == NetworkInfo.State.CONNECTED)
                        && info.isAvailable())
                    result = true;
            }
        } catch (Exception e) {

        }

        return result;
    }

    public static void openWirelessSettings(Context context) {
        Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        context.startActivity(wifiSettingsIntent);
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is checked. With no active network, or one that is not wifi, the
        // result is false.
        NetworkInfo wifiInfo = cm.getActiveNetworkInfo();
        if (wifiInfo != null && wifiInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
}
