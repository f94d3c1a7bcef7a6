/*
 * Process-wide holder of the signed-in user, loaded once from the cached JSON on the first
 * getInstance. clearUser and saveUser update both the field and the cache.
 */
package com.pellezo.reader.common;

import android.content.Context;

import com.pellezo.reader.bean.User;
import com.pellezo.reader.utils.GsonUtils;

public  class UserManager {
    private static UserManager instance = null;
    public User user = null;

    private UserManager(Context context){
        // Creates the CacheManager first, because the no-argument getInstance below returns null
        // until then.
        CacheManager.getInstance(context);
        String userJson = CacheManager.getInstance().loadUserInfo();
        user = GsonUtils.fromJson(userJson, User.class);
    }
    public static synchronized UserManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserManager(context);
        }
        return instance;
    }

    public void clearUser(){
        this.user = null;
        CacheManager.getInstance().saveUserInfo("");
    }
    public void saveUser(User user) {
        // A null user is ignored, so clearing the user must go through clearUser.
        if (user == null) {
            return;
        }
        this.user = user;
        CacheManager.getInstance().saveUserInfo(GsonUtils.toJson(user));
    }
}
