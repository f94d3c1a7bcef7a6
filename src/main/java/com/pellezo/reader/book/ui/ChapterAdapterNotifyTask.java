/*
 * Runs on the UI thread after ChapterCacheTask has reordered the chapter list, redrawing the list
 * and, only for a cache refresh, re-matching cache marks.
 */
package com.pellezo.reader.book.ui;

class ChapterAdapterNotifyTask implements Runnable {
	
	final ChapterCacheTask task;
	
	ChapterAdapterNotifyTask(ChapterCacheTask task){
		this.task = task;
	}

	@Override
	public void run() {
		task.callback.activity.mChapterAdapter
		.notifyDataSetChanged();
		if (task.callback.refreshCache) {
			task.callback.activity.matchCacheStatus();
		}
	}

}
