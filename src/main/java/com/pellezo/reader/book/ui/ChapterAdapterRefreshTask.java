package com.pellezo.reader.book.ui;

class ChapterAdapterRefreshTask implements Runnable {
	
	final ChapterListTask task;
	
	ChapterAdapterRefreshTask(ChapterListTask task){
		this.task = task;
	}

	@Override
	public void run() {
		// Redraws the list and its cache marks after ChapterListTask refills chapterList.
		task.callback.activity.mChapterAdapter
		.notifyDataSetChanged();
		task.callback.activity.matchCacheStatus();
	}

}
