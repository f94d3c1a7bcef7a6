/*
 * Handles FileDownloader callbacks for the app update. It throttles progress updates to the
 * notification. On completion it installs the APK only when the package name and signatures match
 * the running app, then clears the notification. The context must be an Activity, because onError
 * casts it to one.
 */
package com.pellezo.reader.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.Arrays;

final class DownloadProgressListener implements DownloadListener {
    final Context context;

    DownloadProgressListener(Context context) {
        this.context = context;
    }

    @Override
    public void onError() {
        ((Activity) context).runOnUiThread(new DownloadFailedToast(this));
        DownloadNotifier.getInstance().cancelTask(AppUtils.NOTIFICATION_ID);
    }

    @Override
    public void onProgress(int progress, int total, File saveFile) {
        // Completion means progress at or above a positive total. With an unknown total of 0 or
        // less, calls keep going through the throttled branch.
        if (progress >= total && total > 0) {
            DownloadNotifier.getInstance().updateProgress(AppUtils.NOTIFICATION_ID, total, progress);

            if (saveFile != null && saveFile.exists() && hasMatchingSignature(this.context, saveFile)) {
                AppUtils.installApk(this.context, saveFile);
            }
            DownloadNotifier.getInstance().cancelTask(AppUtils.NOTIFICATION_ID);
        } else {
            long current = System.currentTimeMillis();
            long deltaMs = current - AppUtils.lastProgressTime;
            // Example: updates at 1000 ms and 1300 ms; the second is dropped because its delta is
            // 300. A zero or negative delta, such as after a clock change, is let through.
            if (0 < deltaMs && deltaMs < 500) {
                return;
            }
            AppUtils.lastProgressTime = current;
            DownloadNotifier.getInstance().updateProgress(AppUtils.NOTIFICATION_ID, total, progress);
        }
    }

    private static boolean hasMatchingSignature(Context context, File apkFile) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Rejects an archive that cannot be parsed, carries no signatures or declares another
            // package. Arrays.equals then compares both signature arrays element by element in
            // order. Any exception means no install.
            if (archive == null || installed == null || archive.signatures == null
                    || archive.signatures.length == 0 || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }
}
