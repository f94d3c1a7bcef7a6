/*
 * Runnable that switches the fragment's mRefreshAndLoadMoreView into its refreshing state when
 * run.
 */
package com.pellezo.reader.fragment;

 class RefreshStartTask implements Runnable {
	RefreshStartTask(BookShelfFragment fragment) {
		this.fragment = fragment;
	}

    final BookShelfFragment fragment;

	@Override
	public void run() {
		fragment.mRefreshAndLoadMoreView.setRefreshing(true);
	}
}
