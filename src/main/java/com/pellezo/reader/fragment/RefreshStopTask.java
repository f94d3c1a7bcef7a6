/*
 * Runnable that clears the refreshing state of the fragment's mRefreshAndLoadMoreView when run; it
 * is the counterpart of RefreshStartTask.
 */
package com.pellezo.reader.fragment;

 class RefreshStopTask implements Runnable {
	RefreshStopTask(BookShelfFragment fragment) {
		this.fragment = fragment;
	}
    final BookShelfFragment fragment;

    @Override
    public void run() {
		fragment.mRefreshAndLoadMoreView.setRefreshing(false);
	}
}
