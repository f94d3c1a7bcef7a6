/*
 * Starts the pull-to-refresh spinner of the chapter list; must be posted to the UI thread.
 */
package com.pellezo.reader.book.ui;

class LoadingShowTask implements Runnable {
	
	final BookChapterActivity activity;
	
	LoadingShowTask(BookChapterActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mRefreshAndLoadMoreView.setRefreshing(true);
	}

}
