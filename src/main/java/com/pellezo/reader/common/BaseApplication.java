/*
 * Keeps the main activity's handler on the application object, so any component holding the
 * application can fetch it once it has been set.
 */
package com.pellezo.reader.common;

import android.app.Application;

import com.pellezo.reader.ui.MainActivity;

abstract class BaseApplication extends Application{
    private MainActivity.MyHandler mainHandler;
    public MainActivity.MyHandler getHandler() {
        return mainHandler;
    }
    public void setMainHandler(MainActivity.MyHandler mainHandler) {
        this.mainHandler = mainHandler;
    }
}
