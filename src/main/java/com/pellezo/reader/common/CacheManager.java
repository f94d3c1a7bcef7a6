/*
 * Process-wide holder that reads and writes the cached user-info string in preferences under one
 * fixed key. The Context-taking getInstance must run first; until then the no-argument getInstance
 * returns null.
 */
package com.pellezo.reader.common;

import android.content.Context;

import com.pellezo.reader.utils.PreferenceHelper;

public class CacheManager {
    private static CacheManager instance = null;

    /**
     * The context is accepted but not kept; storage goes through PreferenceHelper.
     */
    private CacheManager(Context context) {
    }

    public static CacheManager getInstance() {
        return instance;
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }

        return instance;
    }

    public String loadUserInfo() {
        // Returns empty text when nothing has been saved yet.
        return PreferenceHelper.getString("cache_user_info", "");
    }


    public void saveUserInfo(String userInfo) {
        PreferenceHelper.putString("cache_user_info", userInfo);
    }
}
