/*
 * Turns message codes sent to it into calls on the reading activity: refreshing the clock,
 * processing fetched chapter content, and showing or dismissing the loading dialog through the
 * LoadingDialogHelper singleton.
 */
package com.pellezo.reader.book.ui;

import android.os.Handler;
import android.os.Message;

import com.pellezo.reader.common.MessageId;
import com.pellezo.reader.utils.LoadingDialogHelper;

/**
 * Dispatches on msg.what. Codes other than UPDATE_CUR_TIME, UPDATE_NOVEL_CONTENT, FETCH_CONTENT_SUCC
 * and SHOW_DIALOG are ignored.
 */
class BookReadHandler extends Handler {

    final BookReadActivity activity;

    BookReadHandler(BookReadActivity activity) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates this
        // object, so every activity call below runs on that thread.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MessageId.UPDATE_CUR_TIME:
                activity.updateTime();
                break;
            case MessageId.UPDATE_NOVEL_CONTENT:
                activity.handNovelContent();
                break;
            case MessageId.FETCH_CONTENT_SUCC:
                LoadingDialogHelper.getInstance().dismiss();
                break;
            case MessageId.SHOW_DIALOG:
                LoadingDialogHelper.getInstance().show(activity, "加载中...");
                break;
        }
    }
}
