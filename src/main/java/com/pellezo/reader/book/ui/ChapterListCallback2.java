/*
 * Handles the chapter-list HTTP response. It parses the JSON into a status-wrapped chapter list
 * and decides whether that list differs from the activity's current one. If it does, or a source
 * change is in progress, the list is installed and renumbered, and then either the source is
 * switched or the main reading flow continues. A ChapterListSyncThread then persists the list off
 * this callback. Whether parsing succeeds, throws, or the request errors, a null or empty chapter
 * list on the activity ends in the error dialog.
 */
package com.pellezo.reader.book.ui;

import okhttp3.Call;

import android.text.TextUtils;

import com.zhy.http.okhttp.callback.StringCallback;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.chapter.ChapterBean;
import com.pellezo.reader.utils.GsonUtils;
import com.pellezo.reader.utils.NovelManager;

import java.util.List;

class ChapterListCallback2 extends StringCallback {

    final BookReadActivity activity;
    final String changeSource;
    final String bookId;

    ChapterListCallback2(BookReadActivity activity, String changeSource, String bookId) {
        super();
        this.activity = activity;
        this.changeSource = changeSource;
        this.bookId = bookId;
    }

    @Override
    public void onResponse(String response) {
        RspBase<List<ChapterBean>> rspBase;
        try {
            // The TypeToken subclass carries the full generic type so Gson can build the nested
            // List<ChapterBean>; a malformed body throws into the outer catch.
            rspBase = GsonUtils.createGson().fromJson(response, new ChapterListTypeToken2(this).getType());
            // Only status 1 with at least one chapter counts as usable; any other response leaves
            // the activity's list untouched.
            if (rspBase.getStatus() == 1 && rspBase.getData() != null && rspBase.getData().size() > 0) {
                boolean isUpdate = false;
                try {
                    // Different sizes mean an update. With equal sizes, for example 120 on each
                    // side, the ids of the chapters at index 119 are compared instead.
                    if (activity.chapterList.size() != rspBase.getData().size()) {
                        isUpdate = true;
                    } else {
                        // 通过最后一章的ID来判断目录列表是否更新了
                        if (!rspBase.getData().get(rspBase.getData().size() - 1).getId().equals(activity.chapterList.get(activity.chapterList.size() - 1).getId())) {
                            isUpdate = true;
                        } else {
                            // mLoadEndCata becomes true only when the list is unchanged; any
                            // install below resets it to false.
                            activity.mLoadEndCata = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ((TextUtils.isEmpty(changeSource) ? isUpdate : true)) { // 换源时无论目录是否更新都要执行
                    activity.chapterList = rspBase.getData();
                    // Positions are rewritten as 0 to size-1, so each chapter's position equals
                    // its index in the new list.
                    for (int i = 0, size = activity.chapterList.size(); i < size; i++) {
                        activity.chapterList.get(i).setPosition(i);
                    }
                    if (!TextUtils.isEmpty(changeSource)) { // 换源开始
                        // chapterPosition indexes the new list. If the new source has fewer
                        // chapters, it is clamped to the new source's last chapter.
                        activity.chapterPosition = activity.checkPagePosition(activity.chapterPosition);
                        // siteId, chapterid, chapterName and chapterUrl are all reloaded from the
                        // clamped chapter, so they describe one chapter in the new source before
                        // singleChangeSource uses them.
                        ChapterBean chapterBean = activity.chapterList.get(activity.chapterPosition);
                        activity.siteId = chapterBean.getSiteid();
                        activity.chapterid = chapterBean.getId();
                        activity.chapterName = chapterBean.getName();
                        activity.chapterUrl = chapterBean.getUrl();
                        activity.singleChangeSource(changeSource, activity.chapterUrl, activity.chapterName, chapterBean.getOid());
                        // The novel stored under this bookId is deleted here; the sync thread
                        // started below saves the new list under changeSource.
                        NovelManager.getInstance(activity).deleteNovel(bookId, activity);
                    } else {
                        activity.nextMainFlow();
                    }
                    activity.mLoadEndCata = false;
                    // The thread reads chapterList, bookId and changeSource through this callback
                    // and saves them without blocking the response handler.
                    new ChapterListSyncThread(this).start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block also runs after a parse exception, so whenever the activity still
            // has no chapters, the error dialog is shown.
            if (activity.chapterList == null || activity.chapterList.size() == 0) {
                activity.showErrorDialog();
            }
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        // A network error only surfaces when no chapters are in memory; with a list already
        // loaded, it is silent.
        if (activity.chapterList == null || activity.chapterList.size() == 0) {
            activity.showErrorDialog();
        }
    }
}
