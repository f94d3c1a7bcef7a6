package com.pellezo.reader.common;

import android.content.Context;

import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.utils.ImageLoaderHelper;
import com.pellezo.reader.utils.PreferenceHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The application: runs the app-wide set-up once and holds the logged-in user and the novel map.
 */
public class PelleZoApp extends BaseApplication {
    public static PelleZoApp instance;
    public static Context appContext;
    /**
     * The one holder of the logged-in user; session is the same object.
     */
    public static UserManager userManager;
    public static UserManager session;
    /**
     * Novels by id, filled by the shelf seed and the info screen, read when the shelf reloads.
     */
    public static final HashMap<String, NovelMainData> novelMap = new HashMap<String, NovelMainData>();

    public static PelleZoApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // Preferences first: the crash handler and the user holder read them.
        PreferenceHelper.init(this);
        CrashHandler.getInstance().init(this);
        ImageLoaderHelper.initLoader(this);
        userManager = session = UserManager.getInstance(this);
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(this))
                .connectTimeout(HttpConfig.CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(HttpConfig.CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(HttpConfig.CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(client);
        PelleZoService.start(this);
    }
}
