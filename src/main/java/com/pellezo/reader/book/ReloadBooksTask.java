/*
 * Rebuilds the bookshelf from the local book table, most recently read first. For each book it
 * merges summary data looked up by book id (cover, latest chapter name and time, a new-chapter
 * flag), derives read progress and unread count text, and saves the book back. Afterwards it
 * replaces RequestCenter.mTempList with the refreshed books, posts "get_books_racks" on EventBus,
 * and calls RequestCenter.updateNewChapters for each book flagged new.
 */
package com.pellezo.reader.book;

import android.content.Context;
import android.text.TextUtils;

import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.utils.PreferenceHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class ReloadBooksTask implements Runnable {
        /**
         * Raw map from book id to NovelMainData, checked before PelleZoApp.novelMap; it may be
         * null, and its values are cast without checks.
         */
        final HashMap cacheMap;
        final Context context;

        ReloadBooksTask( HashMap cacheMap, Context context) {
            this.cacheMap = cacheMap;
            this.context = context;
        }

        @Override
        public void run() {
            List<Book> books = RequestCenter.mBookDao.queryBooks(" order by readTime DESC");
            for (Book book : books) {
                String id = book.getId();
                // Seeds the update time from preferences so a book keeps its last known time when
                // no summary data is found below.
                book.setLastUpdateTime(PreferenceHelper.getString("last_time_" + id, ""));
                // The passed map takes priority over the app-wide novelMap. cacheMap may be
                // null.
                NovelMainData novelMainData = cacheMap != null ? (NovelMainData) cacheMap.get(id) : null;
                if (novelMainData == null) {
                    novelMainData = PelleZoApp.novelMap.get(book.getId());
                }
                if (novelMainData != null) {
                    if (novelMainData.getNovel() != null) {
                        book.setCoverUrl(novelMainData.getNovel().getCover());
                    }
                    // Each field is read in its own try block, so a null getLast() or a bad value
                    // only skips that field and the rest still apply.
                    try {
                        if (!TextUtils.isEmpty(novelMainData.getLast().getTime())) {
                            book.setUpdateInfo(novelMainData.getLast().getName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!TextUtils.isEmpty(novelMainData.getLast().getTime())) {
                            book.setLastUpdateTime(novelMainData.getLast().getTime());
                            PreferenceHelper.putString("last_time_" + id, novelMainData.getLast().getTime());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Numeric comparison, e.g. latest id "120" against lastCid "118" marks the
                        // book new; if either fails to parse, the flag keeps its previous value.
                        if (Integer.parseInt(novelMainData.getLast().getId()) > Integer.parseInt(book.getLastCid())) {
                            book.setNew(true);
                        } else {
                            book.setNew(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Book savedBook = RequestCenter.mBookDao.findBook(book.getId());
                    int totalCount;
                    int readPosition;
                    if (savedBook != null) {
                        // Stored chapter id plus one, e.g. "4" gives position 5; a non-numeric id
                        // jumps to the outer catch and leaves the progress fields unset.
                        readPosition = Integer.parseInt(savedBook.getReadChapterId()) + 1;
                        try {
                            totalCount = savedBook.getReadCount();
                        } catch (Exception e) {
                            e.printStackTrace();
                            totalCount = 0;
                        }
                    } else {
                        totalCount = 0;
                        readPosition = 1;
                    }
                    // Fallback chain for the total: saved read count, then the book's lastCid,
                    // then the latest id from the summary, and finally the read position itself so
                    // the total is never zero. If lastCid does not parse, the summary step is
                    // skipped.
                    if (totalCount == 0) {
                        if (totalCount == 0) {
                            try {
                                totalCount = Integer.parseInt(book.getLastCid());
                                // fall back to the latest chapter id from the server data
                                if (totalCount == 0) {
                                    try {
                                        totalCount = Integer.parseInt(novelMainData.getLast().getId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (totalCount == 0) {
                            totalCount = readPosition;
                        }
                    }
                    // E.g. position 5 of 120 gives "5/120" and "115未读"; when nothing is left
                    // unread the count text is cleared.
                    book.setReadPageTxt(readPosition + "/" + totalCount);
                    totalCount -= readPosition;
                    if (totalCount > 0) {
                        book.setNoReadCount(totalCount + "未读");
                    } else {
                        book.setNoReadCount("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RequestCenter.mBookDao.saveBook(book);
            }
            // A new list object is assigned, so code still holding the old list reference does not
            // see these books.
            RequestCenter.mTempList = new ArrayList<>();
            RequestCenter.mTempList.clear();
            RequestCenter.mTempList.addAll(books);
            // The event is posted before any new-chapter request is issued.
            EventBus.getDefault().post("get_books_racks");
            for (Book book : RequestCenter.mTempList) {
                if (book.isNew()) {
                    RequestCenter.updateNewChapters(context, book.getId(), book.getSiteId(), String.valueOf(book.getReadCount()));
                }
            }
        }
    }
