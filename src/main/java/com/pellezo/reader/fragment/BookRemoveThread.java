/*
 * Deletes a removed book's stored data away from the calling thread: its cache entry, bookmarks,
 * novel files and novel record, then its preferences. It reaches the shelf fragment's DAO and
 * context through the confirm listener and that listener's click listener. It is started only
 * after the book has left the shelf list.
 */
package com.pellezo.reader.fragment;

import com.pellezo.reader.utils.BookCacheManager;
import com.pellezo.reader.utils.NovelManager;
import com.pellezo.reader.utils.PreferenceHelper;

class BookRemoveThread extends Thread {

    final BookShelfDeleteConfirmListener owner;
    final String bookId;

    BookRemoveThread(final BookShelfDeleteConfirmListener owner, final String id) {
        super();
        this.owner = owner;
        bookId = id;
    }

    @Override
    public void run() {
        super.run();
        BookCacheManager.getInstance().removeCache(bookId);
        owner.owner.fragment.mBookMarkDao.deleteBookMarks(bookId);
        NovelManager.getInstance(owner.owner.fragment.context).deleteNovelFiles(bookId);
        NovelManager.getInstance(owner.owner.fragment.context).deleteNovel(bookId, owner.owner.fragment.context);
        PreferenceHelper.clearBook(bookId);
    }
}
