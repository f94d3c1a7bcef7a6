/*
 * Static wrapper over one private SharedPreferences file. init must run before any getter or
 * setter, because those use the preferences field directly. Each write commits synchronously.
 */
package com.pellezo.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private static SharedPreferences preferences = null;

    /**
     * 初始化PreferenceHelper
     */
    public static synchronized void init(Context context) {
        // Later init calls keep the first instance, so the context passed first decides.
        if (preferences == null) {
            preferences = context.getSharedPreferences("Dushu_Preference", Context.MODE_PRIVATE);
        }
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        // commit writes to disk on the calling thread; its success flag is ignored here.
        preferences.edit().putInt(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public static void remove(String key) {
        preferences.edit().remove(key).commit();
    }

    /**
     * Removes the per-book keys of the book id: its download state and last update time.
     */
    public static void clearBook(String id) {
        // The key prefixes must match, spelling included, those used where these values are
        // written.
        remove("DonloadState_" + id);
        remove("last_time_" + id);
    }

}
