/*
 * Redraws only the current page canvas for the activity's siteId and then requests a view redraw,
 * which is allowed from any thread. Failures are printed and ignored.
 */
package com.pellezo.reader.book.ui;

import com.pellezo.reader.book.helper.BookPageFactory;

class CurPageRepaintRunnable implements Runnable {
	final BookReadActivity activity;

	CurPageRepaintRunnable(BookReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.pagefactory.paint(activity.siteId, activity.mCurPageCanvas, BookPageFactory.PageIndex.current);
			activity.mBookContentView.postInvalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
