/*
 * IntentService whose onHandleIntent does nothing; its constructor passes a null worker-thread
 * name.
 */
package com.pellezo.reader.common;

import android.app.IntentService;
import android.content.Intent;

public class HandleTaskService extends IntentService {


    @Override
    protected void onHandleIntent(Intent intent) {

    }

    protected HandleTaskService() {
        super(null);
    }
}
