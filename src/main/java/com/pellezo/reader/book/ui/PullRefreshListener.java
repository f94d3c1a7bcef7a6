/*
 * Connects the chapter list's pull-down gesture to a new directory request from the server.
 */
package com.pellezo.reader.book.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final BookChapterActivity activity;

	PullRefreshListener(BookChapterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// The argument is the flag the activity passes through when it reloads the directory.
		activity.getDIRFromServer(false);
	}

}
