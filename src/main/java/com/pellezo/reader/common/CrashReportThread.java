/*
 * Background thread that writes the crash log, then prepares a looper on itself so it can show the
 * restart toast. Looper.loop then blocks until the process is killed.
 */
package com.pellezo.reader.common;

import android.os.Looper;
import android.widget.Toast;

class CrashReportThread extends Thread {
    final Throwable throwable;
    final  CrashHandler owner;

    CrashReportThread(CrashHandler crashHandler, Throwable throwable) {
        this.owner = crashHandler;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        owner.saveCrashLog(throwable);
        Looper.prepare();
        Toast.makeText(owner.context, "很抱歉,程序出现异常,需要重启应用", Toast.LENGTH_SHORT).show();
        Looper.loop();
    }
}
