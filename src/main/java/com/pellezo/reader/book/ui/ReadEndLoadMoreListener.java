/*
 * Requests the next page of end-of-book novel suggestions when more may exist; otherwise ends the
 * load-more state.
 */
package com.pellezo.reader.book.ui;

import com.pellezo.reader.view.ActionCallback;

class ReadEndLoadMoreListener implements ActionCallback {

	final BookReadEndActivity activity;

	ReadEndLoadMoreListener(BookReadEndActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		if (activity.mHasMore) {
			// Clearing isPull makes the response callback append the new page instead of replacing
			// the list.
			activity.isPull = false;
			activity.page++;
			activity.getDataFromServer();
		} else {
			activity.mLoadMoreListView.loadMoreComplete();
			activity.mLoadMoreListView.setHaveMoreData(false);
		}
	}

}
