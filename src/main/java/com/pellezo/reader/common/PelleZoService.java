/*
 * Background service that fetches chapter rules and the site list over HTTP on every start
 * command. ChapterRuleCallback saves rules through the shared two-thread executor, and
 * SiteListCallback receives the site list. The static start and stop helpers check the instance
 * field, set in onCreate and cleared in onDestroy, to decide whether to send an intent.
 */
package com.pellezo.reader.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.pellezo.reader.db.RuleDao;
import com.pellezo.reader.db.SiteDao;
import com.pellezo.reader.utils.ApiUrls;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PelleZoService extends Service{
    private static PelleZoService instance;

    /**
     * Returns true only when a start intent was sent. instance is set only once onCreate runs, so
     * two calls made before that both send an intent.
     */
    public static boolean start(Context context) {
        boolean started = false;
        if (instance != null) {
            started = false;
        }
        else {
            Intent intent = new Intent();
            intent.setClass(context, PelleZoService.class);
            context.startService(intent);
            started = true;
        }
        return started;
    }

    /**
     * Returns true only when a running instance was seen and a stop intent was sent.
     */
    public static boolean stop(Context context) {
        boolean stopped = false;
        if (instance == null) {
            stopped = false;
        }
        else {
            Intent intent = new Intent();
            intent.setClass(context, PelleZoService.class);
            context.stopService(intent);
            stopped = true;
        }
        return stopped;
    }

    private void loadChapterRules(Context context){
        RuleDao dao = new RuleDao(this);
        OkHttpUtils.get().url(ApiUrls.chapterRuleUrl()).build().execute(new ChapterRuleCallback(this, dao));}

    private void loadSites(Context context){
        SiteDao dao = new SiteDao(this);
        OkHttpUtils.get().url(ApiUrls.siteUrl()).build().execute(new SiteListCallback(this, dao));
    }

    /**
     * Shared with ChapterRuleCallback, which submits rule-saving tasks here; the fixed pool runs
     * at most two at once.
     */
    ExecutorService executor = Executors.newFixedThreadPool(2);
    private Handler handler = new ServiceHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both requests go out on every start command, not only the first.
        loadChapterRules(this);
        loadSites(this);
        return super.onStartCommand(intent, flags, startId);
    }
}
