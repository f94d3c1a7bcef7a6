/*
 * Restarts the end-of-book suggestions from page 1 on a pull-down gesture.
 */
package com.pellezo.reader.book.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class ReadEndRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final BookReadEndActivity activity;

	ReadEndRefreshListener(BookReadEndActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// isPull makes ReadEndNovelCallback clear the old list before adding the first page.
		activity.isPull = true;
		activity.page = 1;
		activity.getDataFromServer();
	}

}
