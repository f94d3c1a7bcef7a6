/*
 * Leaves the welcome screen on any handler message: MainActivity is started, then the welcome
 * activity is finished so Back does not return to it.
 */
package com.pellezo.reader.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class WelcomeHandlerCallback implements Handler.Callback {

    WelcomeHandlerCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    final WelcomeActivity activity;

    @Override
    public boolean handleMessage(Message msg) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
