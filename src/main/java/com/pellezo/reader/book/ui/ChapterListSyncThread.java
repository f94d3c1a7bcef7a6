package com.pellezo.reader.book.ui;

import android.text.TextUtils;

import com.pellezo.reader.utils.NovelManager;

class ChapterListSyncThread extends Thread {

    final ChapterListCallback2 callback;

    ChapterListSyncThread(ChapterListCallback2 callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void run() {
        // The list returned by withNovelId replaces the activity's list before it is saved under
        // the same bookId and the new source, or the current site when the source is unchanged.
        callback.activity.chapterList = NovelManager.getInstance(callback.activity).withNovelId(callback.activity.chapterList, callback.bookId);
        NovelManager.getInstance(callback.activity).saveChapters(callback.activity.chapterList, callback.bookId,
                TextUtils.isEmpty(callback.changeSource) ? callback.activity.siteId : callback.changeSource, callback.activity);
    }
}
