package com.pellezo.reader.common;

import android.content.Context;

import com.pellezo.reader.utils.PreferenceHelper;

public class CacheManager {
    private static CacheManager instance = null;

    private CacheManager(Context paramContext) {
    }

    public static CacheManager getInstance() {
        return instance;
    }

    public static synchronized CacheManager getInstance(Context paramContext) {
        if (instance == null) {
            instance = new CacheManager(paramContext);
        }

        return instance;
    }

    public String loadUserInfo() {
        return PreferenceHelper.getString("cache_user_info", "");
    }


    public void saveUserInfo(String paramString) {
        PreferenceHelper.putString("cache_user_info", paramString);
    }
}
