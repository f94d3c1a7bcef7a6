/*
 * Process-wide handler for uncaught exceptions. init stores the context and installs this as the
 * default handler. On a crash it may schedule an app restart, starts a CrashReportThread that
 * appends the crash to a daily log file through saveCrashLog, and then kills the process. A saved
 * flag and a timestamp in preferences decide whether a restart is scheduled and whether a report
 * is written.
 */
package com.pellezo.reader.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pellezo.reader.utils.AppUtils;
import com.pellezo.reader.utils.EnvironmentUtil;
import com.pellezo.reader.utils.PreferenceHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance = new CrashHandler();

    /**
     * Set by init and read by saveCrashLog, uncaughtException and CrashReportThread, so init must
     * run before any crash reaches this handler.
     */
    Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Appends one crash block. The device id is written only when the file is new, followed by a
     * separator, the current user's name (empty when no user is loaded), a timestamp, and the
     * stack trace with line feeds widened to CRLF.
     */
    String saveCrashLog(Throwable throwable) {
        Log.e("error", throwable.toString());
        StringBuffer report = new StringBuffer();
        String logLocation = buildLogPath(context);
        File crashFile = new File(logLocation);
        try {
            if (!crashFile.exists()) {
                crashFile.getParentFile().mkdirs();
                crashFile.createNewFile();
                report.append(AppUtils
                        .getDeviceId(context));
            }
            report.append(
                    "\r\n\r\n\r\n\r\ncrash==================================================\r\n")
                    .append("\r\n user: "
                            + (PelleZoApp.userManager != null && PelleZoApp.userManager.user != null ? PelleZoApp.userManager.user
                            .getName() : "") + " \r\n");
            StringWriter stackTrace = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stackTrace);
            throwable.printStackTrace(printWriter);
            report.append(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ":\r\n\r\n")
                    .append(stackTrace.toString().replace("\n", "\r\n")).append("\r\n\r\n");
            // The writer opens in append mode, so every crash on the same day collects in one
            // file.
            FileWriter fileWriter = new FileWriter(logLocation, true);
            fileWriter.write(report.toString());
            printWriter.close();
            fileWriter.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Builds one file per calendar day from the log directory, the package name and the yyyyMMdd
     * date.
     */
    private String buildLogPath(Context context) {
        return EnvironmentUtil.getLogDir() + "/"
                + context.getPackageName() + "-"
                + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt";
    }

    public void init(Context context) {
        this.context = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		throwable.printStackTrace();
		// Skips the restart when the stored crash time is under 60 seconds old. For example, a
		// crash 30000 ms after the stored time gives 30000 < 60000, so no restart is scheduled and
		// a crash-on-launch loop stops.
		boolean needRestart = true;
		try {
			String lastCrashTime = PreferenceHelper
					.getString("is_save_carsh_log_Time", "");
			if (!TextUtils.isEmpty(lastCrashTime)) {
				long crashTime = Long.parseLong(lastCrashTime);
				if (System.currentTimeMillis() - crashTime < 60 * 1000) {
					needRestart = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (needRestart) {
			Intent intent = context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent restartIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager mgr = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			// Relaunches the launcher activity 1.5 seconds from now, after this process has been
			// killed below.
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1500,
					restartIntent);
		}

		// Starts the report thread and stores the crash time only while the saved flag is still
		// empty.
		if (TextUtils.isEmpty(PreferenceHelper.getString("is_save_carsh_log",
				""))) {
			CrashReportThread reportThread = new CrashReportThread(this, throwable);
			reportThread.start();
			PreferenceHelper.putString("is_save_carsh_log", "save");
			PreferenceHelper.putString("is_save_carsh_log_Time",
					String.valueOf(System.currentTimeMillis()));
		}
		try {
			// Gives the report thread half a second before the process is killed.
			Thread.sleep(500L);
		} catch (InterruptedException e) {
		}
		
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
