/*
 * Repaints the next-page canvas for the activity's siteId. Unlike the current-page variant it does
 * not call postInvalidate, and failures are printed.
 */
package com.pellezo.reader.book.ui;

import com.pellezo.reader.book.helper.BookPageFactory;

class NextPageRepaintRunnable implements Runnable {
	final BookReadActivity activity;

	NextPageRepaintRunnable(BookReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.pagefactory.paint(activity.siteId, activity.mNextPageCanvas,
					BookPageFactory.PageIndex.next);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
