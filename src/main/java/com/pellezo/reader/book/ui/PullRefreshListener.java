package com.pellezo.reader.book.ui;

import android.support.v4.widget.bu;

class PullRefreshListener implements bu {

	final BookChapterActivity activity;

	PullRefreshListener(BookChapterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Asks the server for the chapter directory again, passing false.
	 */
	@Override
	public void a() {
		activity.getDIRFromServer(false);
	}

}
