/*
 * Reads and writes a first-launch flag and a cached user-info string as preference entries through
 * PreferenceHelper. init creates the single instance, and getInstance only returns it, so
 * getInstance yields null until init has been called. The instance holds no state of its own; the
 * keys are static constants.
 */
package com.pellezo.reader.common;

import android.content.Context;

import com.pellezo.reader.utils.PreferenceHelper;

/**
 * 本地轻量级数据库
 */

public class AppSetting {

    private static AppSetting mInstance = null;
    //用于判断是否是第一次启动APP
    private static final String IS_FIRST_OPEN_APP = "guide_activity";
    private static final String CACHE_USER_INFO = "cache_user_info";

    /**
     * The context is not used, because all storage goes through PreferenceHelper.
     */
    private AppSetting(Context context) {

    }

    public synchronized static AppSetting init(Context context) {
        if (mInstance == null) {
            mInstance = new AppSetting(context);
        }
        return mInstance;
    }

    public static AppSetting getInstance() {
        return mInstance;
    }

    /**
     * 是否第一次启动APP
     */
    public boolean getGuideFlag() {
        // Defaults to true when the flag was never stored, so a fresh install reads as a first
        // launch until setGuideFlag(false) is called.
        return PreferenceHelper.getBoolean(IS_FIRST_OPEN_APP, true);
    }

    public void setGuideFlag(boolean guideFlag) {
        PreferenceHelper.putBoolean(IS_FIRST_OPEN_APP, guideFlag);
    }

    /**
     * 缓存客户信息
     */
    public String getCacheUserInfo() {
        // Returns an empty string when nothing has been cached, which is also what
        // AppCache.clearUserData writes.
        return PreferenceHelper.getString(CACHE_USER_INFO, "");
    }

    public void setCacheUserInfo(String value) {
        PreferenceHelper.putString(CACHE_USER_INFO, value);
    }
}
