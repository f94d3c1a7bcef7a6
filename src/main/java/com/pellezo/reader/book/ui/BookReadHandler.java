package com.pellezo.reader.book.ui;

import android.os.Handler;
import android.os.Message;

import com.pellezo.reader.utils.LoadingDialogHelper;

/**
 * Dispatches on msg.what. Codes other than 256, 263, 265 and 272 are ignored.
 */
class BookReadHandler extends Handler {

    final BookReadActivity activity;

    BookReadHandler(BookReadActivity activity) {
        // The no-argument Handler binds to the creating thread's Looper, so create this on the UI
        // thread.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 256:
                activity.updateTime();
                break;
            case 263:
                activity.handNovelContent();
                break;
            case 265:
                LoadingDialogHelper.getInstance().dismiss();
                break;
            case 272:
                LoadingDialogHelper.getInstance().show(activity, "加载中...");
                break;
        }
    }
}
