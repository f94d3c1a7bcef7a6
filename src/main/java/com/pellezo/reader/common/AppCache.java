/*
 * Keeps the logged-in User in memory and mirrors it as JSON in preferences through AppSetting.
 * init must run before anything else, because it initializes AppSetting and reads the stored JSON
 * back into user. save and clearUserData then update PelleZoApp.userManager.user and the stored
 * JSON together.
 */
package com.pellezo.reader.common;

import android.content.Context;

import com.pellezo.reader.bean.User;
import com.pellezo.reader.utils.GsonUtils;

public class AppCache {

    private static AppCache mInstance = null;
    public User user = null;

    private AppCache(Context context) {
        // This must come before getInstance below, which returns null until AppSetting.init has
        // run.
        AppSetting.init(context);

        String userInfo = AppSetting.getInstance().getCacheUserInfo();
        user = GsonUtils.fromJson(userInfo, User.class);
    }

    public synchronized static AppCache init(Context context) {
        if (mInstance == null) {
            mInstance = new AppCache(context);
        }
        return mInstance;
    }

    public void save(User user)
    {
        // A null user is ignored, so this cannot be used to log out; clearUserData does that.
        if (user != null) {
            PelleZoApp.userManager.user = user;
            AppSetting.getInstance().setCacheUserInfo(GsonUtils.toJson(user));
        }
    }

    public void clearUserData() {
        PelleZoApp.userManager.user = null;
        AppSetting.getInstance().setCacheUserInfo("");
    }
}
