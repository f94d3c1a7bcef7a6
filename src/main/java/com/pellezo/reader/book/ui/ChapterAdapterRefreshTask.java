/*
 * Replaces the chapter activity's list with freshly queried chapters on the UI thread, then
 * redraws the list and cache marks.
 */
package com.pellezo.reader.book.ui;

import com.pellezo.reader.bean.chapter.ChapterBean;

import java.util.List;

class ChapterAdapterRefreshTask implements Runnable {
	
	final ChapterListTask task;
	final List<ChapterBean> chapters;
	
	ChapterAdapterRefreshTask(ChapterListTask task, List<ChapterBean> chapters){
		this.task = task;
		this.chapters = chapters;
	}

	@Override
	public void run() {
		// Clears the list and refills it in place, so the adapter keeps the same list object it
		// was built with.
		task.callback.activity.chapterList.clear();
		task.callback.activity.chapterList.addAll(chapters);
		// Redraws the list and its cache marks after chapterList is refilled.
		task.callback.activity.mChapterAdapter
		.notifyDataSetChanged();
		task.callback.activity.matchCacheStatus();
	}

}
